/*
 * Checks the song list screen, which takes a list id and a numeric service code that selects which
 * list it fetches. Helpers read the rows, and the tests assert the counts in Persian digits with
 * grouping, the bookmark toggle on each row stored in the local Database, and the intent that
 * opens a song. Other tests compare titles for each service code and count Volley dispatcher
 * threads to see that every list goes through one request queue. A last test checks that an
 * unknown code gives an error toast and no adapter.
 */
package ir.torbevan.mp3onlinemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.torbevan.mp3onlinemusic.Activity.Mataleb;
import ir.torbevan.mp3onlinemusic.Activity.MusicDetails;
import ir.torbevan.mp3onlinemusic.Database.Database;
import ir.torbevan.mp3onlinemusic.Moduls.matlabitem;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class SongListTest extends AppTest {

    private static Mataleb open(String id, int service) {
        return start(Mataleb.class, new Intent().putExtra("id", id).putExtra("service", service));
    }

    /**
     * The adapter is set only when the data arrives, so waiting for a non-null adapter waits for
     * the list.
     */
    private static Mataleb loaded(String id, int service) throws Exception {
        Mataleb list = open(id, service);
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter());
        return list;
    }

    private static List<String> titles(Mataleb list) {
        // Reads titles from the screen's own Dataitems, in list order.
        return list.Dataitems.stream().map(matlabitem::getTitle).collect(Collectors.toList());
    }

    private static List<String> titles(String id, int service) throws Exception {
        return titles(loaded(id, service));
    }

    @Test
    public void rowsShowPersianCountsToggleTheirBookmarkAndOpenTheSong() throws Exception {
        Mataleb list = open("1", 200);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Counts are grouped by thousands and shown in Persian digits, for example 5300 as ۵,۳۰۰.
        assertEquals(Arrays.asList("Shab-e Mahtab Sina Arman ۵,۳۰۰ ۲۱۰ نشان", "Baran Sina Arman ۱,۲۰۰ ۴۰ نشان"), rows(rows));

        View bookmark = rows.getChildAt(0).findViewById(R.id.img_bookmark);
        Database db = new Database(app);
        // The first row is song id 2. Its bookmark click adds the song to the favorites and a
        // second click removes it, each with its own toast.
        bookmark.performClick();
        assertTrue(db.IsBookmark(2));
        assertEquals("Shab-e Mahtab", db.GetAllfavorite().get(0).getTitle());
        assertEquals("به علاقه مندیها اضافه شد", toast());
        bookmark.performClick();
        assertFalse(db.IsBookmark(2));
        assertEquals("از علاقه مندیها برداشته شد", toast());

        rows.getChildAt(1).performClick();
        Intent song = nextStarted(list);
        assertEquals(MusicDetails.class.getName(), song.getComponent().getClassName());
        // Clicking the second row opens MusicDetails with that song's id, 1, as an int extra.
        assertEquals(1, song.getIntExtra("id", 0));
    }

    /**
     * Counts the live Volley NetworkDispatcher threads; a new request queue would start more of
     * them.
     */
    private static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void eachServiceCodeAsksForItsOwnListThroughOneQueue() throws Exception {
        Mataleb related = loaded("1", 100);
        assertEquals(Arrays.asList("Shab-e Mahtab"), titles(related));
        long threads = requestThreads();
        assertEquals(Arrays.asList("Shab-e Mahtab", "Baran"), titles("1", 200));
        assertEquals(Arrays.asList("Khorshid", "Darya"), titles("2", 300));
        assertEquals(Arrays.asList("Baran-e Paeizi", "Kooh", "Khorshid", "Darya", "Shab-e Mahtab", "Baran"), titles("0", 400));
        assertEquals(Arrays.asList("Khorshid", "Shab-e Mahtab", "Baran-e Paeizi", "Baran", "Darya", "Kooh"), titles("0", 500));
        // No new dispatcher threads appeared after four more lists were fetched, so they all used
        // the queue the first list made.
        assertEquals(threads, requestThreads());
        // The lists opened after it left the first one its own.
        assertEquals(Arrays.asList("Shab-e Mahtab"), titles(related));
    }

    @Test
    public void anUnknownServiceCodeGetsTheErrorAndNoRows() throws Exception {
        // Service code 0 matches no list.
        Mataleb list = open("1", 0);
        assertEquals("خطای دریافت داده ها", waitFor(AppTest::toast));
        assertEquals(null, ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter());
    }
}
