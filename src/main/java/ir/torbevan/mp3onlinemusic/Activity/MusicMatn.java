/*
 * Fetches a text for one track id from the server and shows it as formatted HTML. onCreate reads
 * the id extra and calls getdata, which shows a progress dialog, posts the request on the queue
 * from Constant, and on reply takes the "text" field of the first item in the "MUSICMATN" array.
 * Failures show an error toast and dismiss the dialog.
 */
package ir.torbevan.mp3onlinemusic.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.FontTextView;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicMatn extends AppCompatActivity {

    Context context = this;
    Setting setting = new Setting();
    FontTextView txt_matn;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_matn);

        // The extra must hold a decimal integer string; a missing or non-numeric value makes
        // Integer.valueOf throw here, in onCreate.
        String musicid = getIntent().getStringExtra("id");

        txt_matn = findViewById(R.id.txt_matn);
        getdata(Integer.valueOf(musicid));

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
                            JSONArray jsonArray = jsonObject.getJSONArray("MUSICMATN");
                            // Only the first item is used; an empty array throws a JSONException
                            // and ends up in the error toast.
                            JSONObject tag = jsonArray.getJSONObject(0);
                            // API 24 and above use the mode-taking fromHtml with compact mode;
                            // older releases fall back to the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                txt_matn.setText(Html.fromHtml(tag.getString("text"), Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                txt_matn.setText(Html.fromHtml(tag.getString("text")));

                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                            setting.toast(context, "خطای دریافت داده ها", 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
                // Hashtable rejects null values; both values here are built strings, so neither is
                // null.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("type", "GETMATN");
                params.put("id", musicid + "");

                return params;
            }

        };
        // 10-second timeout and zero retries: one attempt, so the backoff multiplier never
        // applies.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Constant.requestQueue(context);
        queue.add(request);
    }
}
