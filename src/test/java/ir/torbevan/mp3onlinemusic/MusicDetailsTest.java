/*
 * Drives the online song screen through its main cases: showing and playing a song, slow and
 * broken streams, bookmarks and likes, the playback notification and downloads. Each test opens
 * the screen with a song id in the intent. It then waits until the screen has its song data and
 * the shared player in Constant.mediaPlayer exists, and clicks views while advancing the main
 * looper clock to let playback run. The player is static state, so assertions read it directly and
 * check that leaving the screen or a failure sets it back to null.
 */
package ir.torbevan.mp3onlinemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.torbevan.mp3onlinemusic.Activity.MusicDetails;
import ir.torbevan.mp3onlinemusic.Database.Database;
import ir.torbevan.mp3onlinemusic.Service.NotificationService;
import ir.torbevan.mp3onlinemusic.Utils.BottomsheetDownloadDialog;
import ir.torbevan.mp3onlinemusic.Utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class MusicDetailsTest extends AppTest {

    /**
     * Waits for both the fetched song data and the shared player, because the assertions read
     * texts from the one and play state from the other.
     */
    private static MusicDetails open(final int id) throws Exception {
        final MusicDetails song = start(MusicDetails.class, new Intent().putExtra("id", id));
        waitFor(() -> MusicDetails.Datamusic.getId() != null && Constant.mediaPlayer != null);
        return song;
    }

    private static String text(MusicDetails song, int id) {
        return ((TextView) song.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id the ImageView's drawable was built from, so icon swaps such as play to
     * pause can be compared with R ids.
     */
    private static int image(MusicDetails song, int id) {
        return shadowOf(((ImageView) song.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void songScreenShowsTheSongAndPlaysIt() throws Exception {
        Constant.isPlayingfromSDCard = true;
        MusicDetails song = open(4);
        assertEquals("Khorshid Leila Navid", text(song, R.id.txt_title));
        // The date and the view count come back in Persian digits, not in ASCII.
        assertEquals("۱۴۰۳/۰۷/۱۱", text(song, R.id.txt_date));
        assertEquals("۹۱۰۰", text(song, R.id.txt_view));
        // Opening the screen does not start playback; only the play button does.
        assertFalse(Constant.mediaPlayer.isPlaying());

        song.findViewById(R.id.img_playpause).performClick();
        assertTrue(Constant.mediaPlayer.isPlaying());
        // 61.5 s of clock passes while playing. The song is 200 s long, so the seek bar shows 60
        // or 61 whole seconds out of 200, and both give a progress of 30.
        ShadowLooper.idleMainLooper(61500, TimeUnit.MILLISECONDS);
        // The clock's last update came a moment before the player reached 61 s.
        assertEquals("۱:۰۰", text(song, R.id.txt_currenttime));
        // The total length of 200000 ms is shown as 3:20.
        assertEquals("۳:۲۰", text(song, R.id.txt_lasttime));
        assertEquals(30, ((SeekBar) song.findViewById(R.id.seekbar_progress)).getProgress());
        assertEquals(R.mipmap.pause, image(song, R.id.img_playpause));

        song.findViewById(R.id.img_next10).performClick();
        ShadowLooper.idleMainLooper();
        // idleMainLooper() without a duration moves no time, so the seek buttons are the only
        // thing that changes the position checked here.
        assertEquals(70000, Constant.mediaPlayer.getCurrentPosition());
        song.findViewById(R.id.img_prev10).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(50000, Constant.mediaPlayer.getCurrentPosition());
        song.findViewById(R.id.img_repeat).performClick();
        assertEquals("تکرار روشن", toast());
        // With repeat on, 160 s more from 50 s runs past the 200 s end. The song starts again at 0
        // and is 10 s in, so the position is 10000 and the player is still playing.
        ShadowLooper.idleMainLooper(160, TimeUnit.SECONDS);
        assertTrue(Constant.mediaPlayer.isPlaying());
        assertEquals(10000, Constant.mediaPlayer.getCurrentPosition());
        song.findViewById(R.id.img_repeat).performClick();
        assertEquals("تکرار خاموش", toast());
        ((SeekBar) song.findViewById(R.id.seekbar_setvol)).setProgress(3);
        // The volume seek bar sets STREAM_MUSIC straight to its progress value.
        assertEquals(3, ((AudioManager) song.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        song.findViewById(R.id.img_playpause).performClick();
        assertFalse(Constant.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.play, image(song, R.id.img_playpause));
        // Going back finishes the screen and releases the shared player, which leaves
        // Constant.mediaPlayer null.
        song.backkey(null);
        assertTrue(song.isFinishing());
        assertNull(Constant.mediaPlayer);
    }

    @Test
    public void aSlowStreamLeavesTheScreenFreeAndABrokenOneOrSongLeavesNoPlayer() throws Exception {
        // Every source now reports a 200 s length and takes 5000 ms to prepare, so the player
        // stays in PREPARING until the clock passes 5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 5000));
        MusicDetails song = open(2);
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(Constant.mediaPlayer).getState());
        // The controls stay disabled while the stream prepares, so they cannot act on a player
        // that is not ready.
        assertFalse(song.findViewById(R.id.img_playpause).isEnabled());
        assertFalse(song.findViewById(R.id.img_next10).isEnabled());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(song.findViewById(R.id.img_playpause).isEnabled());
        assertTrue(song.findViewById(R.id.img_next10).isEnabled());

        // A stream error shows the data error toast and drops the shared player.
        shadowOf(Constant.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals("خطای دریافت داده ها", toast());
        assertNull(Constant.mediaPlayer);
        // Clicking a seek button after the player is gone must not throw.
        song.findViewById(R.id.img_prev10).performClick();

        ShadowToast.reset();
        // Song id 99 gets no data, so the screen shows the error toast instead of building a
        // player.
        start(MusicDetails.class, new Intent().putExtra("id", 99));
        assertEquals("خطای دریافت داده ها", waitFor(AppTest::toast));
        // Lets any queued work run before checking that no player was left behind.
        ShadowLooper.idleMainLooper();
        assertNull(Constant.mediaPlayer);
    }

    @Test
    public void songScreenBookmarksLikesOnceAndShares() throws Exception {
        MusicDetails song = open(3);
        // The like count is read from the fetched song: 12 before this test likes it.
        assertEquals("۱۲", text(song, R.id.txt_like));
        Database db = new Database(app);
        // Bookmarks live in the local Database. Each click toggles the row for song 3 and swaps
        // the icon between full and outline.
        song.findViewById(R.id.img_bookmark).performClick();
        assertTrue(db.IsBookmark(3));
        assertEquals(R.drawable.bookmark, image(song, R.id.img_bookmark));
        song.findViewById(R.id.img_bookmark).performClick();
        assertFalse(db.IsBookmark(3));
        assertEquals(R.drawable.bookmark_outline, image(song, R.id.img_bookmark));

        // A like is sent and saved in the background, so the test waits for the Database to record
        // it.
        song.findViewById(R.id.img_like).performClick();
        waitFor(() -> db.IsLike(3));
        assertEquals(R.mipmap.heartfull, image(song, R.id.img_like));
        // A fresh screen shows the count raised to 13 and the full heart taken from the saved
        // like.
        MusicDetails again = open(3);
        assertEquals("۱۳", text(again, R.id.txt_like));
        assertEquals(R.mipmap.heartfull, image(again, R.id.img_like));
        // Liking an already liked song does not raise the count again; another fresh screen still
        // shows 13.
        again.findViewById(R.id.img_like).performClick();
        assertEquals("۱۳", text(open(3), R.id.txt_like));

        // Sharing starts a chooser whose wrapped intent, in EXTRA_INTENT, carries the title line
        // followed by the song's share link.
        again.sharekey(null);
        Intent share = nextStarted(again).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("آهنگ جدید Darya\nhttp://share.example/3", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notificationShowsWhilePlayingAndGoesOnPauseAndAtTheEnd() throws Exception {
        MusicDetails song = open(1);
        song.findViewById(R.id.img_playpause).performClick();
        // Robolectric does not run started services by itself, so the test builds the service from
        // the intent the screen sent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        // The foreground notification uses the song title as its title and the artist as its text.
        assertEquals("Baran", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sina Arman", shown.extras.getString(Notification.EXTRA_TEXT));

        // Pausing stops the service. Destroying it, as the system would, must also drop its
        // foreground state.
        song.findViewById(R.id.img_playpause).performClick();
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(shadowOf(service.get()).isForegroundStopped());

        song.findViewById(R.id.img_playpause).performClick();
        // Takes the start intent from the queue so it does not linger there.
        shadowOf(app).getNextStartedService();
        // 201 s passes the 200 s end. The second idle runs the work queued by completion, which
        // stops the player and the service.
        ShadowLooper.idleMainLooper(201, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertFalse(Constant.mediaPlayer.isPlaying());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void downloadAsksForStorageThenEnqueuesTheChosenLink() throws Exception {
        MusicDetails song = open(4);
        // The download link opens a bottom sheet fragment, which appears only after the looper
        // runs.
        song.findViewById(R.id.txt_download).performClick();
        ShadowLooper.idleMainLooper();
        BottomsheetDownloadDialog sheet = (BottomsheetDownloadDialog) song.getSupportFragmentManager().getFragments().get(0);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) song.getSystemService(Context.DOWNLOAD_SERVICE));

        // Without the storage permission, the click only requests it and nothing is enqueued.
        sheet.getView().findViewById(R.id.down_128).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(song).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, downloads.getRequestCount());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the same click enqueues exactly one request.
        sheet.getView().findViewById(R.id.down_128).performClick();
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://api.example/media/4-128.mp3", request.getUri().toString());
        // The pattern allows one or more slashes before the file name. The file name is the song
        // title plus .mp3, in a Download folder.
        assertTrue(request.getDestination().getPath().matches(".*/Download/+Khorshid\\.mp3"));
        assertEquals("شروع دانلود ترانه Khorshid", toast());

        // The 320 link is not available for this song: the click shows a toast and adds no
        // request.
        sheet.getView().findViewById(R.id.down_320).performClick();
        assertEquals("در دسترس نیست", toast());
        assertEquals(1, downloads.getRequestCount());
    }
}
