/*
 * Drives the main screen through Robolectric with the shared state reset by AppTest. openMain
 * starts Splash and then the screen it launches, show taps a tab and waits for the pager, and list
 * finds a RecyclerView by its adapter type. Each test taps views, then checks the next started
 * intent's screen, id extra and service code, or the row texts, which join each row's strings with
 * spaces and show numbers in Persian digits.
 */
package ir.torbevan.mp3onlinemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import ir.torbevan.mp3onlinemusic.Activity.MainActivity;
import ir.torbevan.mp3onlinemusic.Activity.Mataleb;
import ir.torbevan.mp3onlinemusic.Activity.MusicDetails;
import ir.torbevan.mp3onlinemusic.Activity.MusicDetailsSDCard;
import ir.torbevan.mp3onlinemusic.Activity.Splash;
import ir.torbevan.mp3onlinemusic.Adapters.adapter_favorites;
import ir.torbevan.mp3onlinemusic.Adapters.adapter_files;
import ir.torbevan.mp3onlinemusic.Adapters.adapter_mainartist;
import ir.torbevan.mp3onlinemusic.Adapters.adapter_mataleb;
import ir.torbevan.mp3onlinemusic.Database.Database;
import ir.torbevan.mp3onlinemusic.Moduls.favmodule;
import ir.torbevan.mp3onlinemusic.Utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import standin.Host;

import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTest {

    private static final String COVER = "http://www.musicstream.example/images/album1.png";

    /**
     * waitFor polls until Splash has started its next screen, and that same intent starts
     * MainActivity, so any extras Splash set are kept.
     */
    private MainActivity openMain() throws Exception {
        final Splash splash = start(Splash.class, new Intent());
        return start(MainActivity.class, waitFor(() -> nextStarted(splash)));
    }

    private static void show(MainActivity main, int tab) throws Exception {
        ((ViewGroup) main.findViewById(R.id.ntb)).getChildAt(tab).performClick();
        waitFor(() -> ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem() == tab);
    }

    /**
     * The whole window is searched; for the artist adapter only a list with a GridLayoutManager
     * matches, so an artist list laid out otherwise is passed over.
     */
    private static RecyclerView list(MainActivity main, Class<?> adapter) {
        return find(main.getWindow().getDecorView(), RecyclerView.class, l -> adapter.isInstance(l.getAdapter())
                && !(adapter == adapter_mainartist.class && !(l.getLayoutManager() instanceof GridLayoutManager)));
    }

    /**
     * Each call consumes one started intent; id is compared as an object, so the Integer 4 and the
     * String "4" differ, and a missing service extra reads as 0.
     */
    private static void assertOpened(MainActivity main, Class<?> screen, Object id, int service) {
        Intent intent = nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getExtras().get("id"));
        assertEquals(service, intent.getIntExtra("service", 0));
    }

    @Test
    public void homeShowsItsRowsAndOpensWhatIsTapped() throws Exception {
        MainActivity main = openMain();
        // The main screen opens on pager item 3, the home page.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("Baran-e Paeizi Kaveh Rad ۲۵۰۰", rows(main.findViewById(R.id.list_latest)).get(0));
        assertEquals("Khorshid Leila Navid ۹۱۰۰", rows(main.findViewById(R.id.list_newest)).get(0));
        assertEquals(Arrays.asList("Sina Arman", "Leila Navid", "Kaveh Rad"), rows(main.findViewById(R.id.list_artist)));

        ViewGroup slides = (ViewGroup) ((ViewGroup) main.findViewById(R.id.slider)).getChildAt(0);
        // Slides load asynchronously, so the test waits until at least two exist before tapping
        // the second.
        waitFor(() -> slides.getChildCount() > 1);
        slides.getChildAt(1).performClick();
        assertOpened(main, MusicDetails.class, 4, 0);
        ((RecyclerView) main.findViewById(R.id.list_latest)).getChildAt(0).findViewById(R.id.item_card).performClick();
        assertOpened(main, MusicDetails.class, 6, 0);
        rows(main.findViewById(R.id.list_albums));
        ((RecyclerView) main.findViewById(R.id.list_albums)).getChildAt(1).performClick();
        // Albums open Mataleb with a string id and service 300; artists use 200, and the two more
        // links use id "0" with 400 and 500.
        assertOpened(main, Mataleb.class, "2", 300);
        ((RecyclerView) main.findViewById(R.id.list_artist)).getChildAt(0).findViewById(R.id.item_card).performClick();
        assertOpened(main, Mataleb.class, "1", 200);
        main.findViewById(R.id.more_new).performClick();
        assertOpened(main, Mataleb.class, "0", 400);
        main.findViewById(R.id.more_beh).performClick();
        assertOpened(main, Mataleb.class, "0", 500);
        main.findViewById(R.id.advent1).performClick();
        assertEquals(Uri.parse("http://www.advert.example/"), nextStarted(main).getData());
        main.findViewById(R.id.more_artist).performClick();
        // More artists starts no screen; it moves the pager to item 2, the artists tab.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void artistsTabListsEveryArtist() throws Exception {
        MainActivity main = openMain();
        show(main, 2);
        RecyclerView grid = waitFor(() -> list(main, adapter_mainartist.class));
        assertEquals(Arrays.asList("Sina Arman", "Leila Navid", "Kaveh Rad"), rows(grid));
        // Tapping the third cell opens Mataleb for artist "3" with service 200.
        grid.getChildAt(2).findViewById(R.id.item_card).performClick();
        assertOpened(main, Mataleb.class, "3", 200);
    }

    @Test
    public void searchListsTheSongsThatMatchTheTypedText() throws Exception {
        MainActivity main = openMain();
        show(main, 1);
        EditText text = waitFor(() -> main.findViewById(R.id.edt_search));
        text.setText("baran");
        main.findViewById(R.id.img_search).performClick();
        List<String> found = rows(waitFor(() -> list(main, adapter_mataleb.class)));
        assertEquals(2, found.size());
        assertTrue(found.get(0).startsWith("Baran-e Paeizi Kaveh Rad"));
        assertTrue(found.get(1).startsWith("Baran Sina Arman"));

        text.setText("Navid");
        // The keyboard's search action starts a search too, besides the search button.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Until the answer comes, the rows shown are still what the adapter holds.
        assertEquals(2, list(main, adapter_mataleb.class).getAdapter().getItemCount());
        RecyclerView results = list(main, adapter_mataleb.class);
        // The wait ends only when the first row shows a Khorshid song, which shows the list now
        // holds the new answer and not the old rows.
        waitFor(() -> results.getChildCount() > 0 && Host.texts(results.getChildAt(0), " ").startsWith("Khorshid"));
        assertEquals(2, rows(results).size());
    }

    @Test
    public void favouritesListTheBookmarksAndRefreshOnAPull() throws Exception {
        Database db = new Database(app);
        // The bookmark is stored before the main screen opens, so the tab's first load must read
        // it.
        db.Insertbookmark(new java.util.ArrayList<>(Arrays.asList(new favmodule(2, "Shab-e Mahtab", "Sina Arman", COVER, "1403/03/02"))));
        MainActivity main = openMain();
        show(main, 0);
        RecyclerView favourites = waitFor(() -> list(main, adapter_favorites.class));
        assertEquals(Arrays.asList("Shab-e Mahtab Sina Arman ۱۴۰۳/۰۳/۰۲"), rows(favourites));

        db.Insertbookmark(new java.util.ArrayList<>(Arrays.asList(new favmodule(5, "Kooh", "Kaveh Rad", COVER, ""))));
        // A pull reloads the list, so the bookmark added after the first load appears as a second
        // row.
        pull((SwipeRefreshLayout) favourites.getParent());
        waitFor(() -> list(main, adapter_favorites.class).getChildCount() == 2);
        list(main, adapter_favorites.class).getChildAt(1).performClick();
        assertOpened(main, MusicDetails.class, 5, 0);
    }

    /**
     * The phone's audio as MediaStore reports it: a file with no embedded art, and one that is
     * corrupt.
     */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row gives three values by position for the columns the app asks for; selection,
            // arguments and order are ignored, so every query gets both files.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/Music/Rain.mp3", "Seasons", "Sara"});
            cursor.addRow(new Object[]{"/sdcard/Music/Broken.mp3", "Seasons", "Sara"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void filesTabAsksForStorageThenListsThePhonesAudio() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        // Reading the second file's metadata throws, which checks that one unreadable file does
        // not stop the listing.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/sdcard/Music/Broken.mp3"), new IllegalArgumentException());
        MainActivity main = openMain();
        show(main, 4);
        SwipeRefreshLayout files = waitFor(() -> (SwipeRefreshLayout) list(main, adapter_files.class).getParent());
        pull(files);
        // Without the storage permission a pull only asks for it and loads nothing.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(Constant.dataSDCard.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pull(files);
        assertEquals(Arrays.asList("Rain.mp3 Sara", "Broken.mp3 Sara"), rows(list(main, adapter_files.class)));
        // The first file has no embedded art, yet its image is not null, so the listing supplies a
        // picture when the file has none.
        assertTrue(Constant.dataSDCard.get(0).getaImage() != null);
        list(main, adapter_files.class).getChildAt(0).performClick();
        Intent player = nextStarted(main);
        assertEquals(MusicDetailsSDCard.class.getName(), player.getComponent().getClassName());
        // A phone file opens MusicDetailsSDCard with its index in the list as the position extra.
        assertEquals(0, player.getIntExtra("position", -1));
    }

    @Test
    public void drawerOpensItsLinksAndBackClosesItFirst() throws Exception {
        MainActivity main = openMain();
        View menu = (View) main.findViewById(R.id.list).getParent();
        assertFalse(menu.isShown());
        main.findViewById(R.id.ic_menu).performClick();
        assertTrue(menu.isShown());
        // Back with the drawer open only closes it and keeps the activity alive.
        main.onBackPressed();
        assertFalse(menu.isShown());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.ic_menu).performClick();
        RecyclerView items = main.findViewById(R.id.list);
        // The third drawer row is the Telegram channel link, and following it also closes the
        // drawer.
        assertEquals("کانال تلگرام", rows(items).get(2));
        ImageView icon = items.getChildAt(2).findViewById(R.id.icon);
        assertEquals(R.drawable.drawer_channel, shadowOf(icon.getDrawable()).getCreatedFromResId());
        items.getChildAt(2).performClick();
        Intent link = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://t.me/example_channel"), link.getData());
        assertFalse(menu.isShown());

        // shareapp accepts a null view; its chooser intent wraps a send intent whose text is
        // checked below.
        main.shareapp(null);
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.google.com", share.getStringExtra(Intent.EXTRA_TEXT));
        main.onBackPressed();
        // With the drawer closed, back finishes the activity and starts no other screen.
        assertTrue(main.isFinishing());
        assertNull(nextStarted(main));
    }
}
