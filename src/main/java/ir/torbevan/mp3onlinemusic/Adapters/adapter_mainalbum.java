/*
 * Shows album covers as clickable cards. The constructor's type picks either the home-page row
 * layout or the "more" row layout. A tap opens Mataleb with the album id as a string under "id"
 * and Constant.ALBUM under "service". All rows of one adapter share a layout, because the choice
 * depends on the adapter's type and not on viewType.
 */
package ir.torbevan.mp3onlinemusic.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.torbevan.mp3onlinemusic.Activity.Mataleb;
import ir.torbevan.mp3onlinemusic.Moduls.mainalbum;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Constant;

import java.util.ArrayList;

public class adapter_mainalbum extends RecyclerView.Adapter<adapter_mainalbum.MyViewHolder> {
    Activity activity;
    Context context;
    private ArrayList<mainalbum> List = new ArrayList<>();
    /**
     * Set once in the constructor; onCreateViewHolder reads it for every row and ignores viewType.
     */
    int type = 0;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img ;
        public CardView card;

        public MyViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.item_image);
            card = view.findViewById(R.id.item_card);
        }
    }

    /**
     * c must be an Activity, since the click handler casts it to apply the fade transition.
     */
    public adapter_mainalbum(Context c , ArrayList<mainalbum> _List,int _type) {
        this.activity = (Activity) this.context;
        this.context = c;
        this.List = _List;
        this.type = _type;
    }

    @Override
    public adapter_mainalbum.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // type 1 uses the home page layout, anything else the "more" list layout
        if(type == 1){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_homefragment_album, parent, false);
            adapter_mainalbum.MyViewHolder vh = new adapter_mainalbum.MyViewHolder(v);
            return vh;
        }else{
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_more_album, parent, false);
            adapter_mainalbum.MyViewHolder vh = new adapter_mainalbum.MyViewHolder(v);
            return vh;
        }

    }

    @Override
    public void onBindViewHolder(final adapter_mainalbum.MyViewHolder holder, final int position) {
        // Concatenating with "" turns whatever getImage returns into a String before Picasso loads
        // it; a null becomes "null".
        Picasso.with(context).load(""+List.get(position).getImage()).fit()
                .placeholder(R.mipmap.place_holder)
                .error(R.mipmap.place_error).into(holder.img);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context , Mataleb.class);
                Log.e("martis=>100 " , "" +  List.get(position).getId());
                // The id travels as a String extra, so 12 is sent as "12" rather than as an int.
                intent.putExtra("id" , ""+ List.get(position).getId());
                intent.putExtra("service" , Constant.ALBUM);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size; an empty list gives 0.
        if(List.size() == 0)
            return 0;
        else
            return List.size();
    }


}
