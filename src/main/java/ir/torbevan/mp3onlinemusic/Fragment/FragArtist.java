package ir.torbevan.mp3onlinemusic.Fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.torbevan.mp3onlinemusic.Adapters.adapter_mainartist;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

public class FragArtist {
    RecyclerView recyclerView;
    adapter_mainartist adapter;
    Setting setting=new Setting();
    public FragArtist(Context context, View view, int i) {
          // columnwidth is 100dp in pixels and width is in pixels, so columns counts whole 100dp
          // steps. For example, 1080px at density 3.0 gives columnwidth=300 and columns=3, which
          // makes a grid of 2.
          float columnwidth=100*context.getResources().getDisplayMetrics().density;
        int width = ((Activity)context).getWindowManager()
                .getDefaultDisplay()
                .getWidth();
        // one grid column per 100dp of screen width, minus one
        int columns=(int) (width/columnwidth);

        recyclerView = view.findViewById(R.id.recyclerview);
        // GridLayoutManager needs a span count of at least 1, so this relies on the screen being
        // at least 200dp wide.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns-1));
        // Runs 300 ms later on the UI thread, so the adapter gets Constant.allartists as it stands
        // then.
        recyclerView.postDelayed(new Runnable() {
            public void run() {
                adapter = new adapter_mainartist(context, Constant.allartists);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }, 300);

    }


}
