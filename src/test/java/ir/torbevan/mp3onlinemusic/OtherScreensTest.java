/*
 * Covers the screens other than the online player and the song lists: lyrics, the comment list
 * with its send and reply dialogs, playback of a file on the phone, and the all-artists list.
 * Tests seed the shared static lists in Constant where a screen reads them, start the screen with
 * an id or position extra, and wait for fetched data to appear. The comment tests check what was
 * sent by opening a fresh screen for the same song and reading its rows. The artist test also
 * points the HTTP proxy port at a socket that never answers, and restores the port in a finally
 * block.
 */
package ir.torbevan.mp3onlinemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.torbevan.mp3onlinemusic.Activity.MoreActivity_Artist;
import ir.torbevan.mp3onlinemusic.Activity.MusicDetailsSDCard;
import ir.torbevan.mp3onlinemusic.Activity.MusicMatn;
import ir.torbevan.mp3onlinemusic.Activity.ShowComment;
import ir.torbevan.mp3onlinemusic.Moduls.audiomodel;
import ir.torbevan.mp3onlinemusic.Moduls.slider;
import ir.torbevan.mp3onlinemusic.Service.NotificationServiceSDCard;
import ir.torbevan.mp3onlinemusic.Utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

public class OtherScreensTest extends AppTest {

    @Test
    public void lyricsShowTheSongsTextAndKeepTheBanners() throws Exception {
        // A banner is put in the shared slide list first, so the last assertion can show that
        // opening the lyrics leaves that list at one entry.
        Constant.slide.add(new slider("http://www.musicstream.example/images/banner1.png", 2));
        final MusicMatn lyrics = start(MusicMatn.class, new Intent().putExtra("id", "1"));
        final TextView text = lyrics.findViewById(R.id.txt_matn);
        waitFor(() -> text.length() > 0);
        assertEquals("Baran mibarad\nruye shahr", text.getText().toString().trim());
        assertEquals(1, Constant.slide.size());
    }

    /**
     * Opens a fresh comment screen for the song and returns the text of each row in order.
     */
    private static List<String> comments(String song) throws Exception {
        return rows(start(ShowComment.class, new Intent().putExtra("id", song)).findViewById(R.id.recyclerview));
    }

    /**
     * Works on whichever dialog opened last, either a new comment or a reply. It fills the dialog,
     * sends it and waits for the confirmation toast.
     */
    private static void send(String name, String comment) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edt_comment)).setText(comment);
        dialog.findViewById(R.id.txt_send).performClick();
        assertEquals("نظر شما پس از بازبینی منتشر خواهد شد", waitFor(AppTest::toast));
    }

    @Test
    public void commentsListAnswersUnderTheirCommentAndTakeNewOnes() throws Exception {
        // Each row reads initial, name, date, text and the reply label. An answer sits right under
        // the comment it answers and has no reply label of its own.
        assertEquals(Arrays.asList("R Reza 1403/03/05 Zibast! پاسخ", "A Admin 1403/03/06 Mamnun az shoma",
                "M Mina 1403/03/07 Aali bud پاسخ"), comments("2"));

        ShowComment screen = start(ShowComment.class, new Intent().putExtra("id", "5"));
        screen.findViewById(R.id.send_comment).performClick();
        send("Ali", "Khub bud");
        RecyclerView list = start(ShowComment.class, new Intent().putExtra("id", "5")).findViewById(R.id.recyclerview);
        // The date is set when the comment is sent, so it is matched as any non-space word.
        assertTrue(rows(list).get(0).matches("A Ali \\S+ Khub bud پاسخ"));

        // The reply button on a row opens a dialog whose title names that row's author.
        list.getChildAt(0).findViewById(R.id.txt_answer).performClick();
        assertEquals("ارسال نظر برای Ali", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
        send("Sara", "Merci");
        List<String> rows = comments("5");
        // The reply is listed right after its parent comment, giving two rows in all.
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).matches("S Sara \\S+ Merci"));

        start(ShowComment.class, new Intent().putExtra("id", "6")).findViewById(R.id.send_comment).performClick();
        // With an empty name, the row has no initial or name and starts with the date.
        send("", "Bi nam");
        assertTrue(comments("6").get(0).matches("\\S+ Bi nam پاسخ"));
    }

    @Test
    public void phoneFilePlaysAtOnceWithItsNotification() throws Exception {
        audiomodel file = new audiomodel();
        file.setaName("Rain.mp3");
        file.setaArtist("Sara");
        file.setaPath("/sdcard/Music/Rain.mp3");
        // The position extra indexes this shared list, so the file must be added before the screen
        // starts.
        Constant.dataSDCard.add(file);
        MusicDetailsSDCard player = start(MusicDetailsSDCard.class, new Intent().putExtra("position", 0));
        // A phone file starts playing on its own, with no click on play.
        waitFor(() -> Constant.mediaPlayer != null && Constant.mediaPlayer.isPlaying());
        assertEquals("Rain.mp3 Sara", ((TextView) player.findViewById(R.id.txt_title)).getText().toString());
        // The bottom layout is hidden for a phone file.
        assertFalse(player.findViewById(R.id.bottomlayout).isShown());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationServiceSDCard.class.getName(), started.getComponent().getClassName());
        NotificationServiceSDCard service = Robolectric.buildService(NotificationServiceSDCard.class, started).create().startCommand(0, 1).get();
        assertEquals("Rain.mp3", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        player.findViewById(R.id.img_playpause).performClick();
        assertFalse(Constant.mediaPlayer.isPlaying());
        // Going back releases the player and stops the phone-file notification service.
        player.backkey(null);
        assertNull(Constant.mediaPlayer);
        assertEquals(NotificationServiceSDCard.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void allArtistsScreensEachListEveryArtistOnceAndCloseTheirDialog() throws Exception {
        // Both ask before either has its answer.
        ActivityController<MoreActivity_Artist> one = Robolectric.buildActivity(MoreActivity_Artist.class).create();
        // Both screens are created before either starts, so their requests are in flight together.
        // Each must still end with the three artists exactly once.
        ActivityController<MoreActivity_Artist> two = Robolectric.buildActivity(MoreActivity_Artist.class).create();
        RecyclerView first = one.start().resume().visible().get().findViewById(R.id.recyclerview);
        RecyclerView second = two.start().resume().visible().get().findViewById(R.id.recyclerview);
        waitFor(() -> first.getAdapter() != null && second.getAdapter() != null);
        assertEquals(Arrays.asList("Sina Arman", "Leila Navid", "Kaveh Rad"), rows(first));
        assertEquals(Arrays.asList("Sina Arman", "Leila Navid", "Kaveh Rad"), rows(second));

        // A server that takes the request and does not answer until it goes.
        String port = System.getProperty("http.proxyPort");
        // The socket is bound but never accepted from, so a connection opens and no reply comes
        // until the socket closes at the end of the try.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + silent.getLocalPort());
            ActivityController<MoreActivity_Artist> closed = Robolectric.buildActivity(MoreActivity_Artist.class).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Destroying the screen while its request is pending must dismiss its loading dialog.
            closed.pause().stop().destroy();
            assertFalse(loading.isShowing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // When the socket closes, the pending request fails and the data error toast appears.
        assertEquals("خطای دریافت داده ها", waitFor(AppTest::toast));
    }
}
