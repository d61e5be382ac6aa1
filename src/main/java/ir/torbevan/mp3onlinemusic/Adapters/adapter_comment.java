/*
 * Binds a list of comment objects into rows that show either a comment card or an answer card,
 * depending on each item's type, and lets the user reply to a row through a dialog. sendcomment
 * posts the reply as a SENDCOMMENT form request. It carries the music id given to the constructor,
 * the typed name and text, and the comment_id of the row being answered. A progress dialog stays
 * up until Volley reports success or failure; the server's reply body is only logged.
 */
package ir.torbevan.mp3onlinemusic.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ir.torbevan.mp3onlinemusic.Database.Database;
import ir.torbevan.mp3onlinemusic.Moduls.comment;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.FontTextView;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class adapter_comment extends RecyclerView.Adapter<adapter_comment.MyViewHolder> {
    Activity activity;
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list object itself. The caller
     * must notify the adapter after changing that list, or rows and clicks go out of step.
     */
    private ArrayList<comment> List = new ArrayList<>();
    Database dbase;
    Setting setting = new Setting();
    /**
     * Every reply sent from this adapter uses this one music id, whichever row is answered.
     */
    public int musicid_;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The plain fields fill the comment card (card); the fields prefixed a_ fill the answer
         * card (a_card). Each bind makes only one of the two cards visible.
         */
        public TextView title, date, comment, firstchar, answer,
                a_title, a_date, a_comment, a_firstchar;
        public LinearLayout card, a_card;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_title);
            answer = view.findViewById(R.id.txt_answer);
            date = view.findViewById(R.id.txt_date);
            comment = view.findViewById(R.id.txt_comment);
            firstchar = view.findViewById(R.id.txt_icon);
            card = view.findViewById(R.id.main_comment);

            a_title = view.findViewById(R.id.atxt_title);
            a_date = view.findViewById(R.id.atxt_date);
            a_comment = view.findViewById(R.id.atxt_comment);
            a_card = view.findViewById(R.id.main_answer);
            a_firstchar = view.findViewById(R.id.atxt_icon);

        }
    }

    /**
     * c is used to build the reply Dialog and ProgressDialog, which need an Activity context to be
     * shown.
     */
    public adapter_comment(Context c, ArrayList<comment> _List, int musicidd) {
        this.activity = (Activity) this.context;
        this.context = c;
        this.List = _List;
        musicid_ = musicidd;
        dbase = new Database(this.context);
    }

    @Override
    public adapter_comment.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);

        adapter_comment.MyViewHolder vh = new adapter_comment.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final adapter_comment.MyViewHolder holder, final int position) {

        // type 1 is a regular comment, type 2 an answer; a comment sent with no name has no first
        // letter to show
        if (List.get(position).getType() == 1) {
            // Both cards get their visibility set on every bind, because a recycled holder keeps
            // the state of the row it last showed.
            holder.card.setVisibility(View.VISIBLE);
            holder.a_card.setVisibility(View.GONE);

            holder.title.setText(List.get(position).getAuthor());
            holder.date.setText(List.get(position).getDate());
            holder.comment.setText(List.get(position).getComment());
            // charAt(0) would throw on an empty string, hence the check; an author "Blue" shows
            // "B".
            holder.firstchar.setText(List.get(position).getAuthor().isEmpty() ? "" : String.valueOf(List.get(position).getAuthor().charAt(0)));
        } else if (List.get(position).getType() == 2) {
            holder.card.setVisibility(View.GONE);
            holder.a_card.setVisibility(View.VISIBLE);

            holder.a_title.setText(List.get(position).getAuthor());
            holder.a_date.setText(List.get(position).getDate());
            holder.a_comment.setText(List.get(position).getComment());
            holder.a_firstchar.setText(List.get(position).getAuthor().isEmpty() ? "" : String.valueOf(List.get(position).getAuthor().charAt(0)));
        }

        // The reply listener is set for every row, whatever its type, and captures the position
        // from bind time.
        holder.answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(context);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialogsendcomment);
                FontTextView title = dialog.findViewById(R.id.txt_title);
                FontTextView send = dialog.findViewById(R.id.txt_send);
                final EditText name = dialog.findViewById(R.id.edt_name);
                final EditText comment = dialog.findViewById(R.id.edt_comment);

                // The dialog title names the author of the comment being answered.
                title.setText("ارسال نظر برای " + List.get(position).getAuthor());

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, but its EditText views still hold their
                        // text when read on the next lines.
                        dialog.dismiss();
                        Log.e("martis=>musicid ", "" + musicid_);
                        // The answered row's comment_id is passed as the last argument and sent as
                        // typecomment.
                        sendcomment(musicid_ , name.getText().toString()
                                , comment.getText().toString() ,
                               List.get(position).getComment_id() );

                    }
                });

                dialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives 0.
        if (List.size() == 0)
            return 0;
        else
            return List.size();
    }

    /**
     * Shows a progress dialog, then posts the reply; each of the two listeners dismisses the
     * dialog.
     */
    private void sendcomment(final int musicid ,final String name,final String comment,final String id) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.musicstream.example/app/getdata.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("martis=>", response);
                        dialog.dismiss();
                        // Success here means Volley delivered an HTTP reply. The body is not
                        // inspected, so this toast appears whatever the server answered.
                        setting.toast(context,"نظر شما پس از بازبینی منتشر خواهد شد",1);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setting.toast(context,"خطای ارسال داده ها",3);
                        dialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("type", "SENDCOMMENT");
                // The int id becomes a string because form values are strings. Hashtable.put
                // throws NullPointerException on a null value, so the id from getComment_id must
                // be non-null; getText().toString() never yields null.
                params.put("id", ""+musicid);
                params.put("name", name);
                params.put("comment", comment);
                params.put("typecomment", id);
                return params;
            }
        };
        // One attempt with a ten-second timeout, the same policy as the main-data request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Constant.requestQueue(this.context).add(stringRequest);
    }



}
