/*
 * Shows the artists returned by the server in a grid. onCreate sizes the grid from the screen
 * width and starts getdata. getdata shows a blocking progress dialog, posts a GETARTIST request
 * and fills data from the ARTIST array of the reply. Whichever listener runs dismisses the dialog,
 * and onDestroy dismisses it again.
 */
package ir.torbevan.mp3onlinemusic.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ir.torbevan.mp3onlinemusic.Adapters.adapter_mainartist;
import ir.torbevan.mp3onlinemusic.Moduls.mainartist;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity_Artist extends AppCompatActivity {

    Setting setting = new Setting();
    RecyclerView recyclerView;
    /**
     * This screen's own list, so that two screens (or one recreated while its request is in
     * flight) do not fill the same one; cleared on each load.
     */
    public ArrayList<mainartist> data = new ArrayList<>();
    adapter_mainartist adapter;
    Context context = this;
    ProgressDialog pgbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        // The column count allows 100 dp per column, minus one. For example, a 1080 px wide screen
        // at density 3 gives 1080 / 300 = 3.6, cast down to 3, so the grid uses 2 columns. The
        // span count must stay at least 1, so the screen needs at least 200 dp of width.
        float columnwidth = context.getResources().getDisplayMetrics().density * 100.0F;
        int columns = (int) (getWindowManager().getDefaultDisplay().getWidth() / columnwidth);


        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns - 1));



        getdata();



    }


    private void getdata() {

        // Each call makes a new dialog, and pgbar always refers to the latest one, which is the
        // one onDestroy dismisses.
        pgbar = new ProgressDialog(this);
        pgbar.setMessage("Please wait...");
        // Not cancelable, so the dialog stays until one of the two listeners, or the end of the
        // screen, dismisses it.
        pgbar.setCancelable(false);
        pgbar.show();

        data.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.music-app.example/app/getdata.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("torbevan=>", response);

                // The dialog closes before parsing starts, so it is gone even when the reply
                // cannot be parsed.
                pgbar.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray data2 = object.getJSONArray("ARTIST");

                    for (int i = 0; i < data2.length(); i++) {
                        JSONObject js = data2.getJSONObject(i);

                        // Each entry needs id_artist as an int and image and artist_name as
                        // strings. A missing key ends the loop, and the entries read so far are
                        // kept.
                        mainartist item = new mainartist(js.getInt("id_artist"),js.getString("image"),js.getString("artist_name"));
                        data.add(item);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    setting.toast(context, "خطای دریافت داده ها", 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The adapter is built 200 ms later on the view's thread over the same list. It
                // shows whatever data holds at that moment, including a partial list after a parse
                // error.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new adapter_mainartist(context, data);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }, 200);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setting.toast(context, "خطای دریافت داده ها", 3);

                pgbar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> mapintent = new Hashtable<>();

                // Only the type is sent; unlike the song list request, this one carries no id.
                mapintent.put("type", "GETARTIST");


                return mapintent;
            }
        };

        // One attempt with a 10 000 ms timeout. On failure the error listener shows a toast and
        // closes the dialog.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Constant.requestQueue(context).add(stringRequest);
    }

    /**
     * pgbar is set in getdata, which onCreate calls, so it is not null by the time the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog goes with the screen, even when the request is still in flight.
        pgbar.dismiss();
    }

    public void backkey(View view) {


        onBackPressed();
    }
}
