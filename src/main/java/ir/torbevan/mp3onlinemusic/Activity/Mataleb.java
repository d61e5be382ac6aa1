/*
 * Shows a list of songs for an id and a service code taken from the launching intent. onCreate
 * reads both, sets up the list, then calls getdata. getdata posts a form request whose type
 * parameter is chosen by the service code. The MUSICMOR array in the reply is parsed into
 * matlabitem entries held in Dataitems, and a new adapter over that list is attached once per
 * reply.
 */
package ir.torbevan.mp3onlinemusic.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

public class Mataleb extends AppCompatActivity {

    RecyclerView recyclerView;

    /**
     * This screen's own list, so that a list opened from a song of another list does not fill the
     * one behind it; cleared at the start of each request.
     */
    public ArrayList<matlabitem> Dataitems = new ArrayList<>();
    adapter_mataleb adapter;
    Context context = this;
    Setting setting = new Setting();
    int Service = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mataleb);

        // getStringExtra returns null when the extra is absent. The id + "" below then sends the
        // text "null" rather than a null, which Hashtable.put in getParams would reject with a
        // NullPointerException.
        String id = getIntent().getStringExtra("id");
        // A missing service extra defaults to 0, and getParams uses it as it is.
        this.Service = getIntent().getIntExtra("service", 0);
        Log.e("martis=>service ", Service + "");
        Log.e("martis=>200 ", id + "");

        this.recyclerView = findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // Fixed size tells RecyclerView that changes to its items do not change the list's own
        // size, so it can skip re-measuring.
        this.recyclerView.setHasFixedSize(true);

        getdata(id + "");
    }

    public void backkey(View view) {



        onBackPressed();
    }


    /**
     * The list is cleared before sending, so a repeat call never appends to the previous reply.
     * Volley delivers the listeners on the main thread, so the adapter is set inside the listener
     * directly.
     */
    private void getdata(final String MainID) {


        Dataitems.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.music-app.example/app/getdata.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("torbevan=>", response);

                // A JSONException part way through keeps the items already added. The adapter
                // below is still attached, so the screen shows a partial or empty list together
                // with the toast.
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray data = object.getJSONArray("MUSICMOR");


                    for (int i = 0; i < data.length(); i++) {
                        JSONObject js = data.getJSONObject(i);


                        // Each entry needs every one of these keys: music_id must be an int and
                        // the others are read as strings. The last constructor field is always
                        // empty here.
                        matlabitem item = new matlabitem(js.getInt("music_id"), js.getString("music_name"), js.getString("art_name"), js.getString("music_image"), js.getString("view"), js.getString("like"), "");
                        Dataitems.add(item);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    setting.toast(context, "خطای دریافت داده ها", 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Log.e("martis=> ", Dataitems.size() + "");

                adapter = new adapter_mataleb(context, Dataitems);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setting.toast(context, "خطای دریافت داده ها", 3);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> mapintent = new Hashtable<>();


                // These are independent checks, so if two constants share a value the last
                // matching one wins. A service matching none sends no type at all, only the id.
                if (Service == Constant.ARTISTS) {
                    mapintent.put("type", "GETLISTMUSICARTIST");
                }
                if (Service == Constant.OTHERMUSIC) {
                    mapintent.put("type", "GETMATALEB");
                }
                if (Service == Constant.ALBUM) {
                    mapintent.put("type", "GETLISTMUSICALBUM");
                }
                if (Service == Constant.NEWEST) {
                    mapintent.put("type", "GETLISTMUSICNEWEST");
                }
                if (Service == Constant.POPULAR) {
                    mapintent.put("type", "GETLISTMUSICPOPULAR");
                }



                mapintent.put("id", MainID);


                return mapintent;
            }
        };

        // A 10 000 ms timeout with zero retries, so a slow reply fails after one attempt and shows
        // the error toast. The backoff multiplier has no effect when there are no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Constant.requestQueue(context).add(stringRequest);
    }


}
