/*
 * Shows the entries of one group from a caller's list as cards with an image, a title, a subtitle
 * and a view count, and opens MusicDetails for a card when it is tapped. The constructor filters
 * by group and copies each match into a new mainitem. The adapter therefore owns its rows, and
 * later changes to the caller's list do not reach it. Binding reads only this copied list, and the
 * tap handler passes the row's id on to the details screen.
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
import ir.torbevan.mp3onlinemusic.Moduls.mainitem;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.ArrayList;

public class adapter_mainitems extends RecyclerView.Adapter<adapter_mainitems.MyViewHolder> {

    /**
     * Filled only by the constructor through addlist, in the same order as the matching entries in
     * the caller's list.
     */
    private ArrayList<mainitem> List = new ArrayList<>();
    Context context;
    Activity activity;
    Setting setting = new Setting();

    public adapter_mainitems(Context context, ArrayList<mainitem> list,int group) {
        // the field is read before it is assigned, so activity stays null
        activity = (Activity) this.context;
        this.context = context;
        List.clear();
        // Example: entries in groups 1, 2, 1 with group 1 keep the first and third entries, giving
        // two rows in their original order. A group that matches nothing gives an empty list and
        // zero rows.
        for (int i=0; i<list.size(); i++) {
            if (group==list.get(i).getGroup()) {
                addlist(list,i);
            }
        }
    }

    /**
     * Builds a fresh mainitem from the seven getters of the entry at index i, so the adapter holds
     * its own objects rather than the caller's.
     */
    private void addlist(ArrayList<mainitem> list, int i) {
        List.add(new mainitem(list.get(i).getId(),list.get(i).getRate(),list.get(i).getGroup(),
                list.get(i).getTitle(),list.get(i).getSubtitle(),list.get(i).getImage(),list.get(i).getView()));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        public TextView title,subtitle,txt_view;
        public CardView card;

        public MyViewHolder(View itemView) {
            super(itemView);
            img =  itemView.findViewById(R.id.item_image);
            title =  itemView.findViewById(R.id.item_title);
            subtitle =  itemView.findViewById(R.id.item_subtitle);
            txt_view =  itemView.findViewById(R.id.txt_view);
            card =  itemView.findViewById(R.id.item_card);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homefragment, parent, false);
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
        holder.txt_view.setText(Setting.PersianNumber(List.get(position).getView()));

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is put as getId returns it, not turned into a string as in the artist
                // adapter, so the extra's type follows getId. The cast to Activity requires an
                // Activity context, or the tap throws ClassCastException.
                Intent intent =new Intent(context,MusicDetails.class);
                intent.putExtra("id",List.get(position).getId());
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only the rows that matched the group at construction.
        if (List.size()==0) {
            return 0;
        } else {
            return List.size();
        }
    }

}
