/*
 * Builds the home screen from data already loaded into Constant: four horizontal lists, an advert
 * image and a slider. The constructor wires the lists first through listview, then turns each
 * entry of Constant.slide into a Slide and attaches the slides after the click listener. A slide
 * tap opens MusicDetails, the "more" links open Mataleb with a service kind, and the advert opens
 * its link. The artist link moves the shared pager to its third page.
 */
package ir.torbevan.mp3onlinemusic.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.apend.slider.model.Slide;
import ir.apend.slider.ui.Slider;
import ir.torbevan.mp3onlinemusic.Activity.Mataleb;
import ir.torbevan.mp3onlinemusic.Activity.MusicDetails;
import ir.torbevan.mp3onlinemusic.Adapters.adapter_mainalbum;
import ir.torbevan.mp3onlinemusic.Adapters.adapter_mainartist;
import ir.torbevan.mp3onlinemusic.Adapters.adapter_mainitems;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.CustomViewPager;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.ArrayList;
import java.util.List;

public class Fraghome {
    /**
     * The pager of the hosting screen, held so the artist "more" button can switch pages.
     */
    CustomViewPager viewpager;
    Setting setting = new Setting();

    public Fraghome(final Context context, View view, CustomViewPager viewPager) {
        viewpager = viewPager;
        listview(context, view);

        Slider slider = view.findViewById(R.id.slider);
        List<Slide> slides = new ArrayList<>();
        // Slide ids are the list positions, so a click position maps straight back to
        // Constant.slide.get(pos); the last argument is passed to Slide as is.
        for (int i = 0; i < Constant.slide.size(); i++) {
            slides.add(new Slide(i, Constant.slide.get(i).getLink(), 6));
        }

        slider.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                Intent intent = new Intent(context, MusicDetails.class);
                // Passes the slide's id, which MusicDetails receives under the key "id".
                intent.putExtra("id", Constant.slide.get(pos).getId());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });

        // Slides are added only after the listener is set.
        slider.addSlides(slides);
    }

    private void listview(final Context context, View view) {
        LinearLayoutManager horizontalLayoutManagaer1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager horizontalLayoutManagaer2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager horizontalLayoutManagaer3 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager horizontalLayoutManagaer4 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        RecyclerView list_latest = view.findViewById(R.id.list_latest);
        list_latest.setLayoutManager(horizontalLayoutManagaer1);
        RecyclerView list_newest = view.findViewById(R.id.list_newest);
        list_newest.setLayoutManager(horizontalLayoutManagaer2);
        RecyclerView list_albums = view.findViewById(R.id.list_albums);
        list_albums.setLayoutManager(horizontalLayoutManagaer3);
        RecyclerView list_artist = view.findViewById(R.id.list_artist);
        list_artist.setLayoutManager(horizontalLayoutManagaer4);

        // The latest and best rows share Constant.mainitems; the third argument, 1 or 2, selects
        // the mode adapter_mainitems uses.
        adapter_mainitems Latitem = new adapter_mainitems(context, Constant.mainitems, 1);
        adapter_mainitems bestitem = new adapter_mainitems(context, Constant.mainitems, 2);
        adapter_mainalbum album = new adapter_mainalbum(context, Constant.mainalbums, 1);
        adapter_mainartist mainartist = new adapter_mainartist(context, Constant.mainartists);

        list_latest.setAdapter(Latitem);
        list_newest.setAdapter(bestitem);
        list_albums.setAdapter(album);
        list_artist.setAdapter(mainartist);

        ImageView imageView = view.findViewById(R.id.advent1);
        // fit() scales the image to the ImageView bounds; the placeholder shows while loading and
        // place_error shows if loading fails.
        Picasso.with(context).load(Constant.mainadvert.getImage()).fit()
                .placeholder(R.mipmap.place_holder).error(R.mipmap.place_error).into(imageView);
        view.findViewById(R.id.advent1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setting.opensite(context, Constant.mainadvert.getLink());
            }
        });

        view.findViewById(R.id.more_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Mataleb.class);
                // Both "more" buttons send id "0" and differ only in the service constant, NEWEST
                // here and POPULAR below.
                intent.putExtra("id", "0");
                intent.putExtra("service", Constant.NEWEST);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        view.findViewById(R.id.more_beh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Mataleb.class);
                intent.putExtra("id", "0");
                intent.putExtra("service", Constant.POPULAR);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        view.findViewById(R.id.more_artist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps the shared pager to index 2 instead of opening a new screen.
                viewpager.setCurrentItem(2);
            }
        });


    }
}
