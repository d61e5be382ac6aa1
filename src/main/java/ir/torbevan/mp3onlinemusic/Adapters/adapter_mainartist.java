/*
 * Binds a list of artist entries, each with an image, a name and an id, to a RecyclerView, and
 * opens the Mataleb screen for an artist when its image is tapped. The constructor keeps the
 * caller's list itself rather than a copy, so later changes to that list show here once the
 * adapter is notified. Images load through Picasso with placeholder and error drawables, and the
 * name is set as plain text.
 */
package ir.torbevan.mp3onlinemusic.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import ir.torbevan.mp3onlinemusic.Activity.Mataleb;
import ir.torbevan.mp3onlinemusic.Moduls.mainartist;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.FontTextView;

import java.util.ArrayList;

public class adapter_mainartist extends RecyclerView.Adapter<adapter_mainartist.MyViewHolder> {

    /**
     * Only a default; the constructor replaces it with the caller's list, which must not be null
     * or getItemCount throws.
     */
    private ArrayList<mainartist> List = new ArrayList<>();
    Context context;
    Activity activity;

    public adapter_mainartist(Context context, ArrayList<mainartist> list) {
        // the field is read before it is assigned, so activity stays null
        activity = (Activity) this.context;
        this.context = context;
        this.List=list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CircularImageView img;
        FontTextView txt_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            img =  itemView.findViewById(R.id.item_card);
            txt_name = itemView.findViewById(R.id.txt_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homefragment_artist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder , final int position) {
        // Concatenating with the empty string turns whatever getImage returns into a String for
        // load, and fit() scales the bitmap to the view's bounds.
        Picasso.with(context)
                .load(""+List.get(position).getImage())
                .fit()
                .placeholder(R.mipmap.place_holder)
                .error(R.mipmap.place_error)
                .into(holder.img);

        holder.txt_name.setText(List.get(position).getName());


        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id travels as a String extra next to Constant.ARTISTS under "service". The
                // later cast of context to Activity needs the adapter to have been built with an
                // Activity, or the tap throws ClassCastException.
                Intent intent=new Intent(context,Mataleb.class);
                Log.e("martis=>100 ",""+List.get(position).getId());
                intent.putExtra("id",""+List.get(position).getId());
                intent.putExtra("service",Constant.ARTISTS);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (List.size()==0) {
            return 0;
        } else {
            return List.size();
        }
    }

}
