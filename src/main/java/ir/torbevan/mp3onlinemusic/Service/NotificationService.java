/*
 * On its start action this foreground service builds an ongoing, low-importance notification that
 * names the current song's title and artist, then promotes itself with it. The song comes from
 * song(), which reads a static field on MusicDetails; a subclass overrides it to name a phone file
 * instead. On API 26 and above the channel is created first, since notifications there need one.
 * Any other action does nothing, and destroying the service removes the notification.
 */
package ir.torbevan.mp3onlinemusic.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import ir.torbevan.mp3onlinemusic.Activity.MusicDetails;
import ir.torbevan.mp3onlinemusic.Moduls.datamusic;
import ir.torbevan.mp3onlinemusic.R;

/**
 * Keeps a notification of the song now playing on the song screen. MusicDetails starts it with
 * the startforeground action when playback starts and stops it when playback pauses or ends.
 */
public class NotificationService extends Service {

    public static final String STARTFOREGROUND_ACTION = "ir.torbevan.mp3onlinemusic.action.startforeground";
    private static final String CHANNEL_ID = "playback";
    /**
     * A fixed id, so repeated start commands replace the one notification instead of adding new
     * ones.
     */
    private static final int NOTIFICATION_ID = 101;

    /**
     * The song that the notification names.
     */
    protected datamusic song() {
        return MusicDetails.Datamusic;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the start action builds the notification; a null intent or any other action falls
        // straight through to the return.
        if (intent != null && STARTFOREGROUND_ACTION.equals(intent.getAction())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            }
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.play)
                    .setContentTitle(song().getTitle())
                    .setContentText(song().getArtist())
                    .setOngoing(true)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        // START_NOT_STICKY: after the process is killed the system does not recreate the service.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
