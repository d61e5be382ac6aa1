/*
 * Shows saved favorites as cards with an image, title, artist and a date passed through
 * Setting.PersianNumber. A tap opens MusicDetails for the tapped item, passing its id under the
 * "id" extra with a fade transition. Images load through Picasso, with a placeholder while loading
 * and an error image on failure.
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
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.ArrayList;

public class adapter_favorites extends RecyclerView.Adapter<adapter_favorites.MyViewHolder> {
    Activity activity;
    Context context;
    private ArrayList<favmodule> List = new ArrayList<>();
    Database dbase;
    Setting setting = new Setting();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        public TextView title, subtitle, date;
        public CardView card;

        public MyViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img_image);
            title = view.findViewById(R.id.txt_title);
            subtitle = view.findViewById(R.id.txt_subtitle);
            date = view.findViewById(R.id.txt_date);
            card = view.findViewById(R.id.item_card);
        }
    }

    /**
     * c must be an Activity, because the click handler casts it to Activity to apply the fade
     * transition.
     */
    public adapter_favorites(Context c, ArrayList<favmodule> _List) {
        this.activity = (Activity) this.context;
        this.context = c;
        this.List = _List;
        dbase = new Database(this.context);
    }

    @Override
    public adapter_favorites.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);

        adapter_favorites.MyViewHolder vh = new adapter_favorites.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final adapter_favorites.MyViewHolder holder, final int position) {

        // fit() scales the image to the ImageView's measured size, so loading waits until the view
        // is laid out. place_holder shows meanwhile, and place_error shows if the load fails.
        Picasso.with(context).load(List.get(position).getLinkimage()).fit()
                .placeholder(R.mipmap.place_holder)
                .error(R.mipmap.place_error).into(holder.img);

        holder.title.setText(List.get(position).getTitle());
        holder.subtitle.setText(List.get(position).getArtist());
        holder.date.setText(setting.PersianNumber(List.get(position).getDate()));

        // position is captured when the row is bound, so if the list changes without the adapter
        // being notified, a tap opens another item's id.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MusicDetails.class);
                intent.putExtra("id", List.get(position).getId());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size; an empty list gives 0.
        if (List.size() == 0)
            return 0;
        else
            return List.size();
    }


}
