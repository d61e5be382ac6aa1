/*
 * Plays one audio file from the device's music list on a full-screen player, using the media
 * player kept in Constant so playback can go on after this screen closes. onCreate stops a playing
 * stream that did not come from this screen's list, copies the chosen entry into DatamusicSDCard,
 * binds the views, wires the controls and queues PlayStream on the UI thread. PlayStream rebuilds
 * the shared player and starts mUpdateTimeTask, a static ticker on the static handler that updates
 * the clock and progress bar once a second while playback runs; releaseMP tears both down. Leaving
 * the screen keeps a playing track and its notification, and frees a paused or finished one.
 */
package ir.torbevan.mp3onlinemusic.Activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import ir.torbevan.mp3onlinemusic.Database.Database;
import ir.torbevan.mp3onlinemusic.Moduls.datamusicsdcard;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Service.NotificationService;
import ir.torbevan.mp3onlinemusic.Service.NotificationServiceSDCard;
import ir.torbevan.mp3onlinemusic.Utils.BottomsheetDownloadDialog;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.FontTextView;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.io.IOException;

public class MusicDetailsSDCard extends AppCompatActivity {

    public Context context = this;

    /**
     * Views, handler and track are static so that the static mUpdateTimeTask and releaseMP can
     * reach them without an instance; each new screen rebinds them in initview, so the ticker
     * always writes into the views bound most recently.
     */
    public static SeekBar seekbar_progress,
            seekbar_setvol;
    public static FontTextView txt_title,
            txt_currenttime, txt_lasttime,
            txt_date, txt_like,
            txt_view, txt_mataleb,
            txt_musicmatn, txt_comment, txt_download;
    public static ImageView img_playpause;
    public ImageView
            img_mainimage,
            img_prev10,
            img_repeat,
            img_next10,
            img_like,
            img_bookmark;
    Database dbase;
    public static Setting setting = new Setting();
    public static Handler handler = new Handler();
    /**
     * Index into Constant.dataSDCard, taken from the "position" extra; it must be a valid index,
     * or the get calls in onCreate throw IndexOutOfBoundsException.
     */
    public static int musicId;
    /**
     * The track being played; PlayStream and its completion listener read the file path from here
     * rather than from the list.
     */
    public static datamusicsdcard DatamusicSDCard;
    private BottomsheetDownloadDialog bottomsheetdownloaddialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_details);

        // Only a player that is playing and came from elsewhere is stopped here; a paused foreign
        // player is left alone and is released later when PlayStream calls releaseMP.
        if (Constant.mediaPlayer != null) {
            if (Constant.mediaPlayer.isPlaying() != false) {
                if (Constant.isPlayingfromSDCard == false) {
                    releaseMP();
                    // Removes this class's update task from the handler of MusicDetails, since
                    // releaseMP only clears this class's own handler.
                    MusicDetails.handler.removeCallbacks(mUpdateTimeTask);
                    // Stops NotificationService, the notification of the other player, not this
                    // screen's NotificationServiceSDCard.
                    DestroyNotifMusicDetail();
                }
            }
        }

        musicId = getIntent().getIntExtra("position", 0);
        // Set before playback starts, because mUpdateTimeTask does nothing while this flag is
        // false.
        Constant.isPlayingfromSDCard = true;
        dbase = new Database(context);

        // Date, likes, view count, image link and id get fixed placeholder values; the views that
        // would show them are hidden in initview.
        DatamusicSDCard = new datamusicsdcard();
        DatamusicSDCard.setDate(" ");
        DatamusicSDCard.setLike("0");
        DatamusicSDCard.setView("0");
        DatamusicSDCard.setLinkimage("0");
        DatamusicSDCard.setLinksound128(Constant.dataSDCard.get(musicId).getaPath());
        DatamusicSDCard.setArtist(Constant.dataSDCard.get(musicId).getaArtist());
        DatamusicSDCard.setTitle(Constant.dataSDCard.get(musicId).getaName());
        DatamusicSDCard.setId("0");
        DatamusicSDCard.setImage(Constant.dataSDCard.get(musicId).getaImage());

        // Order matters: Action and initVolume use the views that initview binds.
        initview();
        Action();
        initVolume();
    }

    private void initview() {
        seekbar_progress =
                findViewById(R.id.seekbar_progress);
        seekbar_setvol =
                findViewById(R.id.seekbar_setvol);

        txt_title =
                findViewById(R.id.txt_title);
        txt_currenttime =
                findViewById(R.id.txt_currenttime);
        txt_lasttime =
                findViewById(R.id.txt_lasttime);
        txt_date =
                findViewById(R.id.txt_date);
        txt_like =
                findViewById(R.id.txt_like);
        txt_view =
                findViewById(R.id.txt_view);
        txt_mataleb =
                findViewById(R.id.txt_mataleb);
        txt_musicmatn =
                findViewById(R.id.txt_musicmatn);
        txt_comment =
                findViewById(R.id.txt_comment);
        txt_download =
                findViewById(R.id.txt_download);

        img_mainimage =
                findViewById(R.id.img_mainimage);
        img_prev10 =
                findViewById(R.id.img_prev10);
        img_repeat =
                findViewById(R.id.img_repeat);
        img_playpause =
                findViewById(R.id.img_playpause);
        img_next10 =
                findViewById(R.id.img_next10);
        img_like =
                findViewById(R.id.img_like);
        img_bookmark =
                findViewById(R.id.img_bookmark);

        // Date, likes, views, the bottom layout, like and bookmark are hidden because a local file
        // has none of these.
        txt_date.setVisibility(View.INVISIBLE);
        txt_like.setVisibility(View.INVISIBLE);
        txt_view.setVisibility(View.INVISIBLE);
        findViewById(R.id.bottomlayout).setVisibility(View.GONE);
        img_like.setVisibility(View.INVISIBLE);
        img_bookmark.setVisibility(View.INVISIBLE);
    }

    private void Action() {

        txt_title.setText(DatamusicSDCard.getTitle() + " " + DatamusicSDCard.getArtist());

        // Uses the bitmap stored in the list entry, or the placeholder image when the entry has
        // none.
        if (Constant.dataSDCard.get(musicId).getaImage() != null) {
            img_mainimage.setImageBitmap(Constant.dataSDCard.get(musicId).getaImage());
        } else {
            img_mainimage.setImageResource(R.mipmap.place_holder);
        }

        // Pausing also stops the ticker so the bar stays put; resuming posts it once, and it then
        // reschedules itself every second.
        img_playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.mediaPlayer != null) {
                    if (Constant.mediaPlayer.isPlaying()) {
                        Constant.mediaPlayer.pause();
                        img_playpause.setImageResource(R.mipmap.play);
                        handler.removeCallbacks(mUpdateTimeTask);
                    } else {
                        Constant.mediaPlayer.start();
                        img_playpause.setImageResource(R.mipmap.pause);
                        handler.post(mUpdateTimeTask);
                    }
                }
            }
        });

        seekbar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Seeks only on user drags; the ticker's own setProgress calls arrive with
                // fromUser false, so they do not cause a seek back.
                if (Constant.mediaPlayer != null && b) {
                    Constant.mediaPlayer.seekTo(setting.progressToTimer(seekBar.getProgress(), Constant.mediaPlayer.getDuration()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Only flips isrepeat; the flag takes effect when the track ends, in the completion
        // listener set up in PlayStream.
        img_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isrepeat) {
                    isrepeat = false;
                    setting.toast(context, "تکرار خاموش", 4);
                } else {
                    isrepeat = true;
                    setting.toast(context, "تکرار روشن", 4);
                }
            }
        });

        // Steps five units back on the progress bar's scale and converts that to milliseconds with
        // setting.progressToTimer against the track's duration; img_next10 does the same forward.
        img_prev10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.mediaPlayer != null) {
                    Constant.mediaPlayer.seekTo(setting.progressToTimer(seekbar_progress.getProgress() - 5, Constant.mediaPlayer.getDuration()));
                }
            }
        });

        img_next10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.mediaPlayer != null) {
                    Constant.mediaPlayer.seekTo(setting.progressToTimer(seekbar_progress.getProgress() + 5, Constant.mediaPlayer.getDuration()));
                }
            }
        });

        // The worker thread only posts the call back to the main thread, so PlayStream, including
        // the blocking prepare, runs on the UI thread after onCreate returns.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayStream(DatamusicSDCard.getLinksound128());
                    }
                });
            }
        });
        thread.start();

    }

    private void initVolume() {
        try {
            // The bar's range is the device's maximum volume for STREAM_MUSIC, and its starting
            // point is the current volume; any exception here is only logged, and the bar is left
            // without a listener.
            final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            seekbar_setvol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekbar_setvol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            seekbar_setvol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Every change, drag or programmatic, sets the music stream volume directly;
                    // flags 0 shows no system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does work only when the current playback came from this screen, so a ticker still posted
     * after another player takes over stops updating.
     */
    public static Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if (Constant.isPlayingfromSDCard) {
                // Needs Constant.mediaPlayer to be non-null here; releaseMP clears the player and
                // removes this task together.
                long totalDuration = Constant.mediaPlayer.getDuration();
                long currentDuration = Constant.mediaPlayer.getCurrentPosition();

                txt_lasttime.setText(Setting.PersianNumber("" + setting.milliSecondsToTimer(totalDuration)));
                txt_currenttime.setText(Setting.PersianNumber("" + setting.milliSecondsToTimer(currentDuration)));

                // The bar's position comes from setting.getProgressPercentage on the current
                // position and the total duration.
                int progress = setting.getProgressPercentage(currentDuration, totalDuration);
                seekbar_progress.setProgress(progress);

                if (Constant.mediaPlayer != null) {
                    if (Constant.mediaPlayer.isPlaying()) {
                        // Reschedules only while playing, so pause or completion ends the loop and
                        // only sets the play icon.
                        handler.postDelayed(this, 1000);
                        img_playpause.setImageResource(R.mipmap.pause);
                    } else {
                        img_playpause.setImageResource(R.mipmap.play);
                    }
                }

            }

        }
    };

    /**
     * Per-instance repeat flag, read when a track completes.
     */
    Boolean isrepeat = false;

    /**
     * Frees any earlier player first; releaseMP also removes the ticker, which is then posted
     * again once the new player starts.
     */
    public void PlayStream(String sound) {

        releaseMP();

        try {
            Constant.mediaPlayer = new MediaPlayer();
            Constant.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Constant.mediaPlayer.setDataSource(DatamusicSDCard.getLinksound128());
            // The prepare call is synchronous and blocks until the file is ready; start follows
            // right after.
            Constant.mediaPlayer.prepare();
            Constant.mediaPlayer.start();
            img_playpause.setImageResource(R.mipmap.pause);
            handler.post(mUpdateTimeTask);
            // Starts the foreground notification service only after playback has begun.
            ShowNotif();
        } catch (IllegalArgumentException e) {
            // Argument, security and state errors are only logged, and the method goes on to set
            // the completion listener.
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A file that is gone or cannot be read leaves no player for the controls to act on.
            releaseMP();
            img_playpause.setImageResource(R.mipmap.play);
            DestroyNotif();
            setting.toast(context, "خطای دریافت داده ها", 3);
            return;
        }

        // When the track ends, a repeat replays it through PlayStream, which creates a fresh
        // player; otherwise only the icon is reset.
        Constant.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.e("martis=> ", "oncomplete");
                if (isrepeat) {
                    PlayStream(DatamusicSDCard.getLinksound128());
                } else {
                    img_playpause.setImageResource(R.mipmap.play);
                }
            }
        });
    }


    /**
     * Static so other code can stop this player without an instance; it sets the shared player to
     * null so every null check treats playback as gone, and any exception from release is logged.
     */
    public static void releaseMP() {
        if (Constant.mediaPlayer != null) {
            try {
                Constant.mediaPlayer.release();
                Constant.mediaPlayer = null;
                handler.removeCallbacks(mUpdateTimeTask);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    // keep the player alive in the background while music is playing; the clock goes with the
    // screen, whose views it holds
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(mUpdateTimeTask);
        // A playing track keeps running; a paused or finished one is freed and its notification
        // stopped.
        if (Constant.mediaPlayer != null) {
            if (Constant.mediaPlayer.isPlaying() != false) {

            } else {
                releaseMP();
                handler.removeCallbacks(mUpdateTimeTask);
                DestroyNotif();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // super runs first and closes the screen; then, as in onDestroy, only a player that is not
        // playing is freed.
        super.onBackPressed();

        if (Constant.mediaPlayer != null) {
            if (Constant.mediaPlayer.isPlaying() != false) {

            } else {
                releaseMP();
                handler.removeCallbacks(mUpdateTimeTask);
                DestroyNotif();
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and behaves the same as the system back
     * key.
     */
    public void backkey(View view) {
        onBackPressed();
    }


    public void sharekey(View view) {
        // Shares a fixed text through setting.Share; nothing about the current track is added.
        setting.Share(context, "آهنگ جدید ");
    }


    // SHOW NOTIFICATION
    private void ShowNotif() {
        Intent notificationIntent = new Intent(this, NotificationServiceSDCard.class);
        // Targets NotificationServiceSDCard but uses the start action constant defined on
        // NotificationService.
        notificationIntent.setAction(NotificationService.STARTFOREGROUND_ACTION);
        startService(notificationIntent);
    }

    // DESTROY NOTIFICATION
    private void DestroyNotif() {
        Intent notificationIntent = new Intent(this, NotificationServiceSDCard.class);
        notificationIntent.setAction("ir.torbevan.mp3onlinemusic.action.stopforeground");
        // stopService matches the service component, so the service stops whatever the action
        // string says.
        stopService(notificationIntent);
    }

    // DESTROY NOTIFICATION FROM music details
    private void DestroyNotifMusicDetail() {
        // Stops the other player's NotificationService; onCreate calls this when it takes over
        // from that player.
        Intent notificationIntent = new Intent(this, NotificationService.class);
        notificationIntent.setAction("ir.torbevan.mp3onlinemusic.action.stopforeground");
        stopService(notificationIntent);
    }

}
