/*
 * Lists the comments on one track and lets the user post a new one. onCreate parses the id extra,
 * sets up a vertical RecyclerView and calls getdata; the send button opens an input dialog whose
 * submit calls sendcomment. Both requests are POSTs to the same endpoint, told apart by the "type"
 * parameter, each with one attempt and a 10-second timeout, and both cover the screen with the
 * shared ProgressDialog.
 */
package ir.torbevan.mp3onlinemusic.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ir.torbevan.mp3onlinemusic.Adapters.adapter_comment;
import ir.torbevan.mp3onlinemusic.Moduls.comment;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.FontTextView;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowComment extends AppCompatActivity {

    Context context = this;
    Setting setting = new Setting();

    RecyclerView recyclerView;
    adapter_comment adapter;
    /**
     * Filled by getdata and handed to the adapter; it is only appended to.
     */
    ArrayList<comment> data = new ArrayList<>();
    /**
     * The dialog of the request in flight, the list's or a comment's; one at a time, as it covers
     * the screen.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_comment);

        // Must hold a decimal integer string; it is parsed here for getdata and again whenever a
        // comment is sent.
        String musicid = getIntent().getStringExtra("id");

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        getdata(Integer.valueOf(musicid));

        findViewById(R.id.send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local Dialog shadows the ProgressDialog field, so the dismiss below closes
                // the input dialog, not a progress dialog.
                final Dialog dialog = new Dialog(context);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialogsendcomment);

                FontTextView txt_title = dialog.findViewById(R.id.txt_title);
                FontTextView txt_send = dialog.findViewById(R.id.txt_send);
                final EditText edt_name = dialog.findViewById(R.id.edt_name);
                final EditText edt_comment = dialog.findViewById(R.id.edt_comment);

                txt_title.setText("نظر شما ");
                txt_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Sends name and text as typed, with no empty check, and with answerto 0
                        // for a top-level comment.
                        sendcomment(Integer.valueOf(musicid), edt_name.getText().toString(), edt_comment.getText().toString(), 0);
                    }
                });
                dialog.show();

            }
        });

    }

    /**
     * Posts a new comment with type SENDCOMMENT; answerto goes out as "typecomment".
     */
    private void sendcomment(final int musicid, final String name, final String comment, final int answerto) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                "http://www.musicapp.example/app/getdata.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("martis=>", response);
                        dialog.dismiss();
                        // The reply body is only logged: any successful HTTP response shows the
                        // confirmation toast, whatever the server returned.
                        setting.toast(context, "نظر شما پس از بازبینی منتشر خواهد شد", 1);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setting.toast(context, "خطای ارسال داده ها", 3);
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("type", "SENDCOMMENT");
                params.put("id", musicid + "");
                params.put("name", name);
                params.put("comment", comment);
                params.put("typecomment", answerto + "");

                return params;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Constant.requestQueue(context);
        queue.add(request);
    }

    /**
     * Fetches the comments with type GETCOMMENT and builds one comment object per item of the
     * "COMMENT" array.
     */
    private void getdata(final int musicid) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                "http://www.musicapp.example/app/getdata.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("martis=>", response);
                        dialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("COMMENT");
                            // If a field is missing partway through, the comments already added
                            // stay, and the loop ends in the JSON error toast.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject tag = jsonArray.getJSONObject(i);
                                data.add(new comment(tag.getInt("id"),
                                        tag.getString("comment_author"),
                                        tag.getString("comment_content"),
                                        tag.getString("comment_ID"),
                                        tag.getString("comment_date"),
                                        tag.getInt("comment")));
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                            setting.toast(context, "خطای دریافت داده ها", 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try, so the adapter is set even when parsing failed,
                        // showing whatever was parsed, possibly nothing; a network error reaches
                        // only the error listener, and no adapter is set.
                        adapter = new adapter_comment(context, data, musicid);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setting.toast(context, "خطای دریافت داده ها", 3);
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("type", "GETCOMMENT");
                params.put("id", musicid + "");

                return params;
            }

        };
        // Zero retries means one attempt with a 10-second timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Constant.requestQueue(context);
        queue.add(request);
    }

    public void backkey(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog goes with the screen, even when the request is still in flight.
        dialog.dismiss();
    }
}
