/*
 * Searches the remote music catalogue and shows the hits in a vertical list. A Done or Search key,
 * an Enter key press, or a tap on the search icon sends the typed text to getdata. getdata posts
 * the text with type SEARCH through Volley and shows a modal progress dialog until an answer or an
 * error arrives. On success, the MUSICMOR array in the JSON reply becomes matlabitem rows in the
 * static Dataitems, and a new adapter_mataleb is attached.
 */
package ir.torbevan.mp3onlinemusic.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ir.torbevan.mp3onlinemusic.Adapters.adapter_mataleb;
import ir.torbevan.mp3onlinemusic.Moduls.matlabitem;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragsearch {
    /**
     * Static and shared across instances. It is cleared in place when the answer comes, just
     * before the list and its adapter are rebuilt, so an adapter already attached never sees it
     * change under it.
     */
    public static ArrayList<matlabitem> Dataitems = new ArrayList<>();
    RecyclerView recyclerView;
    adapter_mataleb adapter;
    Setting setting=new Setting();
    /**
     * Kept so the Volley callbacks can build dialogs, toasts and adapters after the constructor
     * returns.
     */
    Context context;
    public Fragsearch(Context context, View view, int i) {
        this.context=context;
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setHasFixedSize(true);

        final EditText edt_search=view.findViewById(R.id.edt_search);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter counts only on ACTION_DOWN, so the key's release does not fire a second
                // search; the event may be null, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                       (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Both triggers search for the text in edt_search.
                    getdata(edt_search.getText().toString());
                    // Returning true consumes the action, so the default editor handling does not
                    // run.
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.img_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getdata(edt_search.getText().toString());
            }
        });
    }


    /**
     * An empty query is still sent. Each call opens its own dialog, which the back key cannot
     * cancel.
     */
    private void getdata(final String query) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait...");
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://www.music.example/app/getdata.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        Log.e("nima=>", ServerResponse);
                        // Dismissed before parsing, so the dialog closes even when the reply fails
                        // to parse.
                        dialog.dismiss();
                        Dataitems.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            JSONArray items = jsonObject.getJSONArray("MUSICMOR");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject jsonObject_rec = items.getJSONObject(i);
                                // Each row takes id, name, artist, image, view and like from the
                                // server object, with an empty string as the last field.
                                Dataitems.add(new matlabitem(
                                        jsonObject_rec.getInt("music_id"),
                                        jsonObject_rec.getString("music_name"),
                                        jsonObject_rec.getString("art_name"),
                                        jsonObject_rec.getString("music_image"),
                                        jsonObject_rec.getString("view"),
                                        jsonObject_rec.getString("like"),
                                        ""
                                ));
                            }

                        } catch (JSONException e) {
                            // A malformed reply or a missing key stops the loop at that item. Rows
                            // added before it stay and are shown, and a toast reports the failure.
                            e.printStackTrace();
                            setting.toast(context, "خطای دریافت داده ها", 3);
                        } catch (Exception e) {
                            // Other exceptions are only logged, with no toast.
                            e.printStackTrace();
                        }
                        Log.e("martis=> ", Dataitems.size() + "");

                        // A new adapter is attached even after a failure, so the list shows
                        // whatever rows were parsed, possibly none.
                        adapter = new adapter_mataleb(context, Dataitems);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network failure or timeout, the previous results stay on screen.
                        setting.toast(context, "خطای دریافت داده ها", 3);
                        dialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields of the POST body.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("type", "SEARCH");
                params.put("text", query);
                return params;
            }
        };
        // A 10 second timeout with zero retries, so a request that times out fails once and goes
        // to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every search goes through the one queue of the process.
        RequestQueue requestQueue = Constant.requestQueue(context);
        requestQueue.add(stringRequest);
    }
}
