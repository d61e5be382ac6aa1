/*
 * Shows one song fetched from the server by the int "id" extra and streams it through
 * Constant.mediaPlayer, a static player that outlives this screen. onCreate stops any song that is
 * playing and posts a request in getdata; its reply fills the static Datamusic and calls Action,
 * which binds the views and listeners and then starts PlayStream. The static mUpdateTimeTask,
 * posted on the static handler, moves the clock and seekbar once a second while the song plays.
 * Leaving the screen releases the player only when it is not playing, so a playing song keeps
 * going along with its notification service.
 */
package ir.torbevan.mp3onlinemusic.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import ir.torbevan.mp3onlinemusic.Database.Database;
import ir.torbevan.mp3onlinemusic.Moduls.datamusic;
import ir.torbevan.mp3onlinemusic.Moduls.favmodule;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Service.NotificationService;
import ir.torbevan.mp3onlinemusic.Utils.BottomsheetDownloadDialog;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.FontTextView;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicDetails extends AppCompatActivity {

    /**
     * The activity itself, used for toasts, the database, dialogs and the request queue.
     */
    public Context context = this;
    public ImageView img_mainimage,img_prev10,img_repeat,img_next10,img_like,img_bookmark;
    /**
     * These views are static, and every onCreate binds them again through initview, so static code
     * such as mUpdateTimeTask always writes to the views of the newest screen.
     */
    public static ImageView img_playpause;
    public static SeekBar seekbar_progress,seekbar_setvol;
    public static FontTextView txt_currenttime,txt_lasttime,txt_title,txt_date,txt_like,txt_view,txt_mataleb,txt_musicmatn,txt_download,txt_comment;
    public static Setting setting=new Setting();//create object from class setting
    /**
     * Static and replaced in every onCreate, so it holds the song of the screen opened last; its
     * fields are set only when the getdata reply arrives.
     */
    public static datamusic Datamusic;
    Database dbase;
    /**
     * Read by the completion listener set in PlayStream, so a toggle takes effect at the end of
     * the song that is playing.
     */
    Boolean isrepeat=false;
    private BottomsheetDownloadDialog bottomsheetdownloaddialog;
    /**
     * The dialog of the request in flight, the song's or a like's; one at a time, as it covers
     * the screen.
     */
    ProgressDialog pd;

    /**
     * Static, so removeCallbacks from any instance, or from releaseMP, cancels the same scheduled
     * task.
     */
    public static Handler handler = new Handler();//update seek bar

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_details);
        Log.e("martis=> ", "music id: "+getIntent().getIntExtra("id",0));
        // A missing extra gives 0, which is still sent to the server as the id "0".
        int id=getIntent().getIntExtra("id",0);

        if (Constant.mediaPlayer != null) {
            // A song left playing by an earlier screen stops at once, before this screen's song is
            // even fetched; a paused player is kept until PlayStream releases it.
            if(Constant.mediaPlayer.isPlaying()){releaseMP();}
        }


        // The update task below runs only for online songs, so it must not stay off after a phone
        // file has played.
        Constant.isPlayingfromSDCard = false;
        dbase=new Database(context);
        Datamusic = new datamusic();
        initview();
        getdata(id);
        // Runs after initview because it needs seekbar_setvol to be bound.
        initVolume();
    }

    private void initview() {
        seekbar_progress=findViewById(R.id.seekbar_progress);
        seekbar_setvol=findViewById(R.id.seekbar_setvol);
        txt_title=findViewById(R.id.txt_title);
        txt_currenttime=findViewById(R.id.txt_currenttime);
        txt_lasttime=findViewById(R.id.txt_lasttime);
        txt_date=findViewById(R.id.txt_date);
        txt_like=findViewById(R.id.txt_like);
        txt_view=findViewById(R.id.txt_view);
        txt_mataleb=findViewById(R.id.txt_mataleb);
        txt_musicmatn=findViewById(R.id.txt_musicmatn);
        txt_comment=findViewById(R.id.txt_comment);
        txt_download=findViewById(R.id.txt_download);
        img_mainimage = findViewById(R.id.img_mainimage);
        img_prev10=findViewById(R.id.img_prev10);
        img_repeat=findViewById(R.id.img_repeat);
        img_playpause=findViewById(R.id.img_playpause);
        img_next10=findViewById(R.id.img_next10);
        img_like=findViewById(R.id.img_like);
        img_bookmark=findViewById(R.id.img_bookmark);
    }

    /**
     * Asks the server for the song's details as a POST with a type and an id. Volley calls back on
     * the main thread, so the listeners may touch views directly.
     */
    private void getdata(final int id) {
        pd=new ProgressDialog(this);
        pd.setMessage("Please wait...");
        pd.show();

        StringRequest request=new StringRequest(Request.Method.POST, "http://api.example/app/getdata.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("martis=>",response);
                pd.dismiss();
                try {
                    JSONObject jobj=new JSONObject(response);
                    JSONArray jarray=jobj.getJSONArray("MUSICDETAIL");

                    // Only the first entry of MUSICDETAIL is used; an empty array throws
                    // JSONException, which shows the error toast and stops there.
                    JSONObject js=jarray.getJSONObject(0);
                    Datamusic.setId(""+js.getInt("id"));
                    Datamusic.setTitle(js.getString("title"));
                    Datamusic.setArtist(js.getString("artist"));
                    Datamusic.setLinksound128(js.getString("linksound128"));
                    Datamusic.setLinksound320(js.getString("linksound320"));
                    Datamusic.setLinkimage(js.getString("linkimage"));
                    Datamusic.setView(js.getString("view"));
                    Datamusic.setLike(js.getString("like"));
                    Datamusic.setDate(js.getString("date"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply or an unknown song leaves nothing to show or play.
                    setting.toast(context,"خطای دریافت داده ها",3);
                    return;
                }catch (Exception e){e.printStackTrace();}
                Action();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setting.toast(context,"خطای دریافت داده ها",3);
                pd.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String ,String> maps=new Hashtable<>();
                maps.put("type","GETMUSICDETAIL");
                maps.put("id",""+id);
                return maps;
            }
        };
        // A 10 second timeout with zero retries, so one slow reply ends in the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue= Constant.requestQueue(context);
        queue.add(request);
    }

    /**
     * Binds the fetched song to the screen and wires every control. Before the reply arrives none
     * of these listeners exist, so taps on the controls do nothing.
     */
    private void Action()
    {
        txt_title.setText(Datamusic.getTitle()+" "+Datamusic.getArtist());
        txt_date.setText(setting.PersianNumber(Datamusic.getDate()));
        txt_like.setText(setting.PersianNumber(Datamusic.getLike()));
        txt_view.setText(setting.PersianNumber(Datamusic.getView()));
        Picasso.with(context).load(Datamusic.getLinkimage()).fit().
                placeholder(R.mipmap.place_holder).error(R.mipmap.place_error).
                into(img_mainimage);
        try {

        // The icons mirror the local database, not the server. A non-numeric id throws
        // NumberFormatException, which leaves both icons as the layout draws them.
        if (dbase.IsBookmark(Integer.valueOf(Datamusic.getId()))){
            img_bookmark.setImageResource(R.drawable.bookmark);}
        else {
            img_bookmark.setImageResource(R.drawable.bookmark_outline);
        }

            if (dbase.IsLike(Integer.valueOf(Datamusic.getId()))){
                img_like.setImageResource(R.mipmap.heartfull);
            }
            else {
                img_like.setImageResource(R.mipmap.heart);
            }

        }catch (NumberFormatException e){e.printStackTrace();}


        // Pausing also stops the clock and the notification service; resuming starts both again.
        // With no player, the tap is ignored.
        img_playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.mediaPlayer!= null) {
                    if (Constant.mediaPlayer.isPlaying()) {
                        Constant.mediaPlayer.pause();
                        img_playpause.setImageResource(R.mipmap.play);
                        handler.removeCallbacks(mUpdateTimeTask);
                        DestroyNotif();
                    }
                    else {
                        Constant.mediaPlayer.start();
                        img_playpause.setImageResource(R.mipmap.pause);
                        handler.post(mUpdateTimeTask);
                        ShowNotif();
                    }
                }
            }
        });


        seekbar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only drags by the user seek. The update task calls setProgress with fromUser
                // false, so its moves never loop back into seekTo.
                if(Constant.mediaPlayer!=null && b)
                {
                    Constant.mediaPlayer.seekTo(setting.progressToTimer(seekBar.getProgress(),Constant.mediaPlayer.getDuration()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        img_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only flips the flag and reports it; the current playback is not touched.
                if (isrepeat)
                {
                    isrepeat=false;
                    setting.toast(context,"تکرار خاموش",4);
                }
                else {
                    isrepeat=true;
                    setting.toast(context,"تکرار روشن",4);
                }
            }
        });

        img_prev10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back 5 seekbar progress units, converted to a position by progressToTimer.
                // Like play, it does nothing while there is no player.
                if(Constant.mediaPlayer!=null) {
                    // For example, from progress 50 this asks progressToTimer for the position at
                    // 45 and seeks there; the update task then moves the bar.
                    Constant.mediaPlayer.seekTo(setting.progressToTimer(
                            seekbar_progress.getProgress() -5,Constant.mediaPlayer.getDuration()));
                }
            }
        });

        img_next10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Constant.mediaPlayer!=null) {
                    Constant.mediaPlayer.seekTo(setting.progressToTimer(
                            seekbar_progress.getProgress() +5,Constant.mediaPlayer.getDuration()));
                }
            }
        });

        img_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles on the database's answer rather than on the icon, so the two cannot
                // drift apart; an insert takes a one-item list built from the fetched fields.
                if (dbase.IsBookmark(Integer.valueOf(Datamusic.getId()))){
                    dbase.DeleteBookmark(Integer.valueOf(Datamusic.getId()));
                    img_bookmark.setImageResource(R.drawable.bookmark_outline);
                    setting.toast(context,"از علاقه مندیها برداشته شد", 4);
                }
                else {
                    ArrayList<favmodule>arrayList=new ArrayList<>();
                    arrayList.add(new favmodule(Integer.valueOf(Datamusic.getId()),Datamusic.getTitle(),
                            Datamusic.getArtist(),Datamusic.getLinkimage(),Datamusic.getDate()));
                    dbase.Insertbookmark(arrayList);
                    img_bookmark.setImageResource(R.drawable.bookmark);
                    setting.toast(context,"به علاقه مندیها اضافه شد", 4);
                }

            }
        });

        img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A like is sent only if none is stored locally; there is no path that takes a
                // like back.
                if (!dbase.IsLike(Integer.valueOf(Datamusic.getId())))
                {
                    sendtoserverlike(Datamusic.getId());
                }

            }
        });

        txt_musicmatn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the id on as a String extra, the form in which Datamusic holds it.
                Intent intent=new Intent(context,MusicMatn.class);
                intent.putExtra("id",Datamusic.getId());
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });

        txt_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new bottom sheet is made on every tap.
                bottomsheetdownloaddialog=new BottomsheetDownloadDialog();
                bottomsheetdownloaddialog.show(getSupportFragmentManager(),bottomsheetdownloaddialog.getTag());
            }
        });

        txt_mataleb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(context,Mataleb.class);
                in.putExtra("id",Datamusic.getId());
                // Constant.OTHERMUSIC goes with the id as the "service" extra.
                in.putExtra("service",Constant.OTHERMUSIC);
                startActivity(in);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });

        txt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ShowComment for this song, the id again passed as a String.
                Intent in=new Intent(context,ShowComment.class);
                in.putExtra("id",Datamusic.getId());
                startActivity(in);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });

        //start stream

        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                // This hands the work straight back to the UI thread. PlayStream prepares the
                // stream in the background there, so the screen does not wait while it buffers.
                MusicDetails.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayStream(Datamusic.getLinksound128());
                    }
                });
            }
        });
        // Starts the stream only after every listener above is set.
        thread.start();
    }

    /**
     * Posts a like for the song and, on any successful reply, stores it locally and fills the
     * heart; the body of the reply is not read.
     */
    private void sendtoserverlike(final String id) {
        pd=new ProgressDialog(this);
        pd.setMessage("Please wait...");
        // Unlike the song's dialog, this one can be dismissed by the user while the request is
        // still in flight.
        pd.setCancelable(true);
        pd.show();

        StringRequest request=new StringRequest(Request.Method.POST, "http://api.example/app/getdata.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                // Uses Datamusic's id rather than the parameter; both carry the same value when
                // called from the like button.
                dbase.Insertlike(Datamusic.getId());
                img_like.setImageResource(R.mipmap.heartfull);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setting.toast(context,"خطای ارسال داده ها",3);
                pd.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String ,String> maps=new Hashtable<>();
                maps.put("type","SENDLIKE");
                maps.put("id",""+id);
                return maps;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(10000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue= Constant.requestQueue(context);
        queue.add(request);
    }

    /**
     * Ties seekbar_setvol to the music stream's volume. For example, with a maximum of 15 and a
     * current level of 7, the bar spans 0 to 15 and starts at 7.
     */
    private void initVolume() {
        try {
            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int maxvolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentvolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            seekbar_setvol.setMax(maxvolume);
            seekbar_setvol.setProgress(currentvolume);
            // The listener is set after setProgress, so the initial value is not written back to
            // the AudioManager.
            seekbar_setvol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Every change, by the user or not, sets the volume; flag 0 shows no system
                    // volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Replaces the shared player with a new one that prepares in the background. It never calls
     * start(), so playback begins when the play button is tapped, which waits until it is ready.
     */
    public void PlayStream(String url)
    {
        // Releasing first also cancels the clock, so it cannot read a player that is not yet
        // prepared.
        releaseMP();
        // Play and the seek controls wait until the player is ready.
        img_playpause.setEnabled(false);
        img_prev10.setEnabled(false);
        img_next10.setEnabled(false);
        seekbar_progress.setEnabled(false);
        try {
            // The new player is stored straight into the shared field, so play, the seeks and the
            // update task all act on it.
            Constant.mediaPlayer=new MediaPlayer();
            Constant.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Constant.mediaPlayer.setDataSource(this, Uri.parse(url));
            Constant.mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            setting.toast(context,"خطای دریافت داده ها",3);
        }

        // This runs on the UI thread, which also receives the prepared callback, so setting the
        // listener right after prepareAsync is still in time.
        Constant.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                img_playpause.setEnabled(true);
                img_prev10.setEnabled(true);
                img_next10.setEnabled(true);
                seekbar_progress.setEnabled(true);
            }
        });

        // A stream that cannot be had, now or while it plays, is let go, so that play finds no
        // player to act on.
        Constant.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                releaseMP();
                img_playpause.setImageResource(R.mipmap.play);
                DestroyNotif();
                setting.toast(context,"خطای دریافت داده ها",3);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });

        // The listener is attached even when the data source threw.
        Constant.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.e("martis=> ", "oncomplete");
                // Repeat plays the song again from its start, the clock going on with it.
                if (isrepeat)
                {
                    mediaPlayer.start();
                    handler.post(mUpdateTimeTask);
                }
                else {
                    img_playpause.setImageResource(R.mipmap.play);
                    DestroyNotif();
                }
            }
        });
    }


    /**
     * Moves the clock and the seekbar to the player's position, then schedules itself again one
     * second later only while the song is playing. When playback has stopped, it shows the play
     * icon and stops rescheduling itself.
     */
    public static Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            //get total music duration
            if (!Constant.isPlayingfromSDCard)
            {
                // Duration and position are in milliseconds, and both are read before the null
                // check further down.
                long totalDuration=Constant.mediaPlayer.getDuration();
                long currentDuration=Constant.mediaPlayer.getCurrentPosition();
                txt_lasttime.setText(setting.PersianNumber(""+setting.milliSecondsToTimer(totalDuration)));
                txt_currenttime.setText(setting.PersianNumber(""+setting.milliSecondsToTimer(currentDuration)));
                // The percentage becomes the seekbar position, which the seek handlers turn back
                // into a time through progressToTimer.
                int progress=setting.getProgressPercentage(currentDuration,totalDuration);
                seekbar_progress.setProgress(progress);
                if(Constant.mediaPlayer!=null)
                {
                    if (Constant.mediaPlayer.isPlaying())
                    {
                        //Repeat update time every 1sec
                        handler.postDelayed(this,1000);
                        img_playpause.setImageResource(R.mipmap.pause);
                    }
                    else {
                        img_playpause.setImageResource(R.mipmap.play);
                    }
                }
            }

        }
    };

    /**
     * Releases and forgets the shared player and stops the clock. It is static, so code without an
     * instance of this screen can call it.
     */
    public static void releaseMP() {
        if(Constant.mediaPlayer!=null)
        {
            try {
                // If release throws, the exception is only logged, the field keeps the old player
                // and the clock is not cancelled.
                Constant.mediaPlayer.release();
                Constant.mediaPlayer=null;
                handler.removeCallbacks(mUpdateTimeTask);
            }catch (Exception e){e.printStackTrace();}
        }
    }

    @Override
    protected void onDestroy() {
        // Keeps a playing song alive after the screen closes; only a paused or finished player is
        // released and its notification stopped.
        super.onDestroy();
        // The clock and the dialog go with the screen, whose views they hold.
        handler.removeCallbacks(mUpdateTimeTask);
        // pd is always set, because onCreate calls getdata, which creates it before any other code
        // runs.
        pd.dismiss();
        if(Constant.mediaPlayer!=null)
        {
            if (!Constant.mediaPlayer.isPlaying())
            {
                releaseMP();
                handler.removeCallbacks(mUpdateTimeTask);
                DestroyNotif();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does the same check as onDestroy, which runs later as well; releaseMP does nothing once
        // the field is null.
        super.onBackPressed();
        if(Constant.mediaPlayer!=null)
        {
            if (!Constant.mediaPlayer.isPlaying())
            {
                releaseMP();
                handler.removeCallbacks(mUpdateTimeTask);
                DestroyNotif();
            }
        }
    }

    public void backkey(View view) {
        // Lets a view in the layout act as the back button; the View parameter is not used.
        onBackPressed();
    }

    public void sharekey(View vi){
        // Shares text made of a fixed Persian label, the song title and a link that ends in the
        // song's id.
        setting.Share(context,"آهنگ جدید "+Datamusic.getTitle()+
                "\nhttp://share.example/"+Datamusic.getId());
    }

    private void ShowNotif()
    {
        // Starts NotificationService with its STARTFOREGROUND_ACTION; it is called each time play
        // resumes from the button.
        Intent in=new Intent(this, NotificationService.class);
        in.setAction(NotificationService.STARTFOREGROUND_ACTION);
        startService(in);
    }

    private void DestroyNotif()
    {
        Intent in=new Intent(this, NotificationService.class);
        in.setAction("ir.torbevan.mp3onlinemusic.action.stopforeground");
        // stopService ends the service named by the intent's class whatever action string is set
        // on it.
        stopService(in);
    }
}
