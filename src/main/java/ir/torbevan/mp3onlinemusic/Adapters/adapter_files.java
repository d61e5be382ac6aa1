/*
 * Lists audio files held as audiomodel items, each with a name, an artist and an optional bitmap.
 * A tap opens MusicDetailsSDCard with only the row's index in the "position" extra, not the file's
 * data. The adapter holds the list it is given and reads it on every bind.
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

import ir.torbevan.mp3onlinemusic.Activity.MusicDetailsSDCard;
import ir.torbevan.mp3onlinemusic.Database.Database;
import ir.torbevan.mp3onlinemusic.Moduls.audiomodel;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.ArrayList;
import java.util.List;

public class adapter_files extends RecyclerView.Adapter<adapter_files.MyViewHolder> {
    Activity activity;
    Context context;
    private List<audiomodel> List = new ArrayList<>();
    Database dbase;
    Setting setting = new Setting();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        public TextView title, subtitle;
        public CardView card;

        public MyViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img_image);
            title = view.findViewById(R.id.txt_title);
            subtitle = view.findViewById(R.id.txt_subtitle);
            card = view.findViewById(R.id.item_card);
        }
    }

    /**
     * c starts MusicDetailsSDCard on a tap; the list is stored as the caller's own object, not
     * copied.
     */
    public adapter_files(Context c, List<audiomodel> _List) {
        this.activity = (Activity) this.context;
        this.context = c;
        this.List = _List;
        dbase = new Database(this.context);
    }

    @Override
    public adapter_files.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_files, parent, false);

        adapter_files.MyViewHolder vh = new adapter_files.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final adapter_files.MyViewHolder holder, final int position) {

        // Only items that carry a bitmap set the image; for a null bitmap the ImageView is not
        // touched.
        if(List.get(position).getaImage() != null){
            holder.img.setImageBitmap(List.get(position).getaImage());
        }

        holder.title.setText(List.get(position).getaName());
        holder.subtitle.setText(List.get(position).getaArtist());

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MusicDetailsSDCard.class);
                // The adapter index at bind time is sent; the third row sends 2.
                intent.putExtra("position", position);
                // No transition override is applied here, so the default activity animation runs.
                context.startActivity(intent);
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
