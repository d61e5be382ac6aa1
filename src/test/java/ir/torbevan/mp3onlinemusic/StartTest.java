/*
 * Covers the splash screen, which fetches the catalogue into static lists in Constant and then
 * launches MainActivity. The first test checks what the lists hold, and that a second splash run
 * leaves them at the same sizes, so a reload does not add to them. The second test points the HTTP
 * proxy at a port with nothing listening and expects an error toast, no next screen and a
 * finishing splash.
 */
package ir.torbevan.mp3onlinemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import ir.torbevan.mp3onlinemusic.Activity.MainActivity;
import ir.torbevan.mp3onlinemusic.Activity.Splash;
import ir.torbevan.mp3onlinemusic.Utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

public class StartTest extends AppTest {

    @Test
    public void splashLoadsTheCatalogueAndOpensTheMainScreen() throws Exception {
        final Splash splash = start(Splash.class, new Intent());
        Intent next = waitFor(() -> nextStarted(splash));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, Constant.slide.size());
        assertEquals(4, Constant.slide.get(1).getId());
        assertEquals(12, Constant.mainitems.size());
        assertEquals("Baran-e Paeizi", Constant.mainitems.get(0).getTitle());
        assertEquals(2, Constant.mainalbums.size());
        assertEquals("Kaveh Rad", Constant.allartists.get(2).getName());
        assertEquals("http://www.advert.example/", Constant.mainadvert.getLink());
        assertEquals("https://t.me/example_bot", Constant.mainmenu.getBot_tel());

        final Splash again = start(Splash.class, new Intent());
        waitFor(() -> nextStarted(again));
        assertEquals(2, Constant.slide.size());
        assertEquals(12, Constant.mainitems.size());
        assertEquals(3, Constant.mainartists.size());
        assertEquals(2, Constant.mainalbums.size());
        assertEquals(3, Constant.allartists.size());
    }

    @Test
    public void aServerOutOfReachShowsTheErrorAndClosesTheSplash() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Binding to port 0 picks a free port. Closing the socket right away leaves that port with
        // nothing listening, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        try {
            final Splash splash = start(Splash.class, new Intent());
            assertEquals("خطای دریافت داده ها", waitFor(AppTest::toast));
            ShadowLooper.idleMainLooper();
            // No activity was started after the failure, so nextStarted gives null.
            assertNull(nextStarted(splash));
            assertTrue(splash.isFinishing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
