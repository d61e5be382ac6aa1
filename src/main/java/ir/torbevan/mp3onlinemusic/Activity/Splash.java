/*
 * Shows the splash layout, posts one form request with type GETMAINDATA and, when the reply
 * arrives, fills the static lists and objects held in Constant before opening MainActivity. The
 * reply is one JSON object whose sections are read in a fixed order: banner, new, beh, ARTIST,
 * album, GETALLARTIST, then the first entry of ADVERT and of meno. A failed request shows a toast
 * and closes the splash without opening MainActivity. A reply that fails to parse still opens it,
 * with whatever was filled before the failure.
 */
package ir.torbevan.mp3onlinemusic.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ir.torbevan.mp3onlinemusic.Moduls.mainalbum;
import ir.torbevan.mp3onlinemusic.Moduls.mainartist;
import ir.torbevan.mp3onlinemusic.Moduls.mainitem;
import ir.torbevan.mp3onlinemusic.Moduls.slider;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    Context context = this;
    /**
     * Static, so every Splash instance uses this one Setting object; here it is used only for
     * toasts.
     */
    public static Setting setting = new Setting();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The request starts from onCreate, so every fresh creation of this activity fetches
        // again, including a recreation after a configuration change.
        getdata();
    }

    /**
     * Builds a POST StringRequest with a success listener, a failure listener and a getParams
     * override that supplies the form body; nothing is sent until the request is added to the
     * queue on the last line.
     */
    private void getdata() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.musicstream.example/app/getdata.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the whole raw reply at error level before any parsing.
                        Log.e("martis=>", response);

                        // A new run of the splash in the same process loads all of it afresh.
                        Constant.slide.clear();
                        Constant.mainitems.clear();
                        Constant.mainartists.clear();
                        Constant.mainalbums.clear();
                        Constant.allartists.clear();
                        try {
                            // Each section parses the full response string into a new JSONObject.
                            // A missing key or a wrong value type throws JSONException, which
                            // skips every later section while lists already filled keep their
                            // entries. For example, if "album" is missing, slide, mainitems and
                            // mainartists are filled, mainalbums and allartists stay empty, and
                            // mainadvert and mainmenu keep their earlier values.
                            JSONArray jArray = new JSONObject(response).getJSONArray("banner");
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject josonobject = jArray.getJSONObject(i);
                                Constant.slide.add(new slider(josonobject.getString("baner_img_link")
                                        , josonobject.getInt("baner_music_id")));
                            }

                            // Items from "new" are stored with the constants 3 and 1, and items
                            // from "beh" with 4 and 2. Both sections share the one mainitems list
                            // and differ only in those two values; since the list was just
                            // cleared, "new" entries come first.
                            JSONArray njArray = new JSONObject(response).getJSONArray("new");
                            for (int i = 0; i < njArray.length(); i++) {
                                JSONObject josonobject = njArray.getJSONObject(i);
                                Constant.mainitems.add(new mainitem(josonobject.getInt("music_id"),
                                        3, 1,
                                        josonobject.getString("music_name"),
                                        josonobject.getString("art_name"),
                                        josonobject.getString("music_image"),
                                        josonobject.getString("view")));
                            }

                            JSONArray bhArray = new JSONObject(response).getJSONArray("beh");
                            for (int i = 0; i < bhArray.length(); i++) {
                                JSONObject jsonObject = bhArray.getJSONObject(i);
                                Constant.mainitems.add(new mainitem(jsonObject.getInt("music_id"),
                                        4, 2,
                                        jsonObject.getString("music_name"),
                                        jsonObject.getString("art_name"),
                                        jsonObject.getString("music_image"),
                                        jsonObject.getString("view")));
                            }

                            // ARTIST and GETALLARTIST have the same field layout and both become
                            // mainartist objects, but they go to separate lists, mainartists and
                            // allartists.
                            JSONArray artArray = new JSONObject(response).getJSONArray("ARTIST");
                            for (int i = 0; i < artArray.length(); i++) {
                                JSONObject josonobject = artArray.getJSONObject(i);
                                Constant.mainartists.add(new mainartist(josonobject.getInt("id_artist"),
                                        josonobject.getString("image"),
                                        josonobject.getString("artist_name")));
                            }

                            // Album entries keep only the numeric id and the image link.
                            JSONArray albArray = new JSONObject(response).getJSONArray("album");
                            for (int i = 0; i < albArray.length(); i++) {
                                JSONObject josonobject = albArray.getJSONObject(i);
                                Constant.mainalbums.add(new mainalbum(josonobject.getInt("id")
                                        , josonobject.getString("imagelink")));
                            }

                            JSONArray galArray = new JSONObject(response).getJSONArray("GETALLARTIST");
                            for (int i = 0; i < galArray.length(); i++) {
                                JSONObject josonobject = galArray.getJSONObject(i);
                                Constant.allartists.add(new mainartist(josonobject.getInt("id_artist"),
                                        josonobject.getString("image"),
                                        josonobject.getString("artist_name")));
                            }


                            // Only index 0 of ADVERT is read, so an empty array throws
                            // JSONException. The fields are set on the existing
                            // Constant.mainadvert object; the link comes from the key "linke"
                            // exactly as spelled in the reply.
                            JSONArray advArray = new JSONObject(response).getJSONArray("ADVERT");
                            JSONObject jsonobject = advArray.getJSONObject(0);
                            Constant.mainadvert.setImage(jsonobject.getString("imagelink"));
                            Constant.mainadvert.setLink(jsonobject.getString("linke"));

                            // Likewise only the first meno entry is used; its "tarefe" value is
                            // stored through setTarafe.
                            JSONArray mArray = new JSONObject(response).getJSONArray("meno");
                            JSONObject mjsonobject = mArray.getJSONObject(0);
                            Constant.mainmenu.setTamas(mjsonobject.getString("tamas"));
                            Constant.mainmenu.setTarafe(mjsonobject.getString("tarefe"));
                            Constant.mainmenu.setChanel_tel(mjsonobject.getString("chanel_tel"));
                            Constant.mainmenu.setBot_tel(mjsonobject.getString("bot_tel"));
                            Constant.mainmenu.setInstagram(mjsonobject.getString("instagram"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // After the toast, control falls through to startActivity below, so
                            // MainActivity still opens with partly filled data.
                            setting.toast(context, "خطای دریافت داده ها", 3);
                        } catch (Exception e) {
                            // Any other exception is only printed, with no toast, and MainActivity
                            // still opens.
                            e.printStackTrace();
                        }


                        // Reached after both a clean parse and a failed one. finish removes the
                        // splash, so Back from MainActivity does not return to it.
                        startActivity(new Intent(context, MainActivity.class));
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley calls this for a timeout, a connection failure or an error
                        // status.
                        setting.toast(context, "خطای دریافت داده ها", 3);
                        // Closed, not left waiting for nothing: opening the app again asks again.
                        finish();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable rejects null keys and values; both are literals here.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("type", "GETMAINDATA");
                return params;
            }
        };
        // The timeout is 10000 ms and there are zero retries, so exactly one attempt is made. A
        // server silent for ten seconds lands in onErrorResponse, and the backoff multiplier has
        // no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread. The Constant lists are therefore filled, and the next activity started, on the
        // UI thread.
        Constant.requestQueue(this.context).add(stringRequest);
    }

}
