/*
 * Lists entries with an image, a title, a subtitle, and view and like counts, each with a bookmark
 * toggle backed by the local Database, and opens MusicDetails when a card is tapped. The bookmark
 * icon is chosen from the stored state on every bind. The tap handler looks up that state again
 * before it deletes or inserts, so the icon follows the database rather than a flag on the entry.
 * The caller's list is kept by reference, not copied.
 */
package ir.torbevan.mp3onlinemusic.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.torbevan.mp3onlinemusic.Activity.MusicDetails;
import ir.torbevan.mp3onlinemusic.Database.Database;
import ir.torbevan.mp3onlinemusic.Moduls.favmodule;
import ir.torbevan.mp3onlinemusic.Moduls.matlabitem;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.ArrayList;

public class adapter_mataleb extends RecyclerView.Adapter<adapter_mataleb.MyViewHolder> {

    private ArrayList<matlabitem> List = new ArrayList<>();
    Context context;
    Activity activity;
    Setting setting = new Setting();
    Database dbase;


    public adapter_mataleb(Context context, ArrayList<matlabitem> list) {
        // the field is read before it is assigned, so activity stays null
        activity = (Activity) this.context;
        this.context = context;
        this.List=list;
        // One helper serves the adapter's whole lifetime, because each Database call opens its own
        // connection and closes it before returning.
        dbase=new Database(this.context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img,img_bookmark;
        public TextView title,subtitle,view_,like;
        public CardView card;

        public MyViewHolder(View itemView) {
            super(itemView);
            img =  itemView.findViewById(R.id.img_image);
            img_bookmark =  itemView.findViewById(R.id.img_bookmark);
            title =  itemView.findViewById(R.id.txt_title);
            subtitle =  itemView.findViewById(R.id.txt_subtitle);
            view_ =  itemView.findViewById(R.id.txt_view);
            like =  itemView.findViewById(R.id.txt_like);
            card =  itemView.findViewById(R.id.item_card);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matlab, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder , final int position) {
        Picasso.with(context)
                .load(List.get(position).getImage())
                .fit()
                .placeholder(R.mipmap.place_holder)
                .error(R.mipmap.place_error)
                .into(holder.img);
        holder.title.setText(List.get(position).getTitle());
        holder.subtitle.setText(List.get(position).getSubtitle());
        holder.view_.setText(Setting.PersianNumberWithSeragham(List.get(position).getView()));
        holder.like.setText(Setting.PersianNumberWithSeragham(List.get(position).getLike()));

        // The stored state is read on every bind because a recycled holder may still show the icon
        // of the row it held before. This costs one SELECT per bound row.
        if (dbase.IsBookmark(Integer.valueOf(List.get(position).getId()))) {
            holder.img_bookmark.setImageResource(R.drawable.bookmark);
        } else {
            holder.img_bookmark.setImageResource(R.drawable.bookmark_outline);
        }

        holder.img_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decision comes from the database, not from the icon, so a row that was
                // bookmarked or removed through another path still toggles the right way.
                if(dbase.IsBookmark(Integer.valueOf(List.get(position).getId()))) {
                    dbase.DeleteBookmark(Integer.valueOf(List.get(position).getId()));
                    holder.img_bookmark.setImageResource(R.drawable.bookmark_outline);
                    setting.toast(context,"\u0627\u0632 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc\u0647\u0627 \u0628\u0631\u062f\u0627\u0634\u062a\u0647 \u0634\u062f",4);
                } else {
                    // Insertbookmark stores only the first element of the list it receives, so a
                    // one-item list carries the bookmark. Title, subtitle and image fill the
                    // title, artist and linkimage columns, and the date column gets an empty
                    // string.
                    ArrayList<favmodule> list = new ArrayList<>();
                    list.add(new favmodule(List.get(position).getId(),List.get(position).getTitle(),List.get(position).getSubtitle(),
                            List.get(position).getImage(),""));
                    dbase.Insertbookmark(list);
                    holder.img_bookmark.setImageResource(R.drawable.bookmark);
                    setting.toast(context,"\u0628\u0647 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc\u0647\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f",4);
                }
            }
        });

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as the home cards: the id is passed as getId returns it, and the
                // fade transition needs context to be an Activity.
                Intent intent =new Intent(context,MusicDetails.class);
                intent.putExtra("id",List.get(position).getId());
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Zero rows leaves the list empty; the adapter adds no placeholder row.
        if (List.size()==0) {
            return 0;
        } else {
            return List.size();
        }
    }
}
