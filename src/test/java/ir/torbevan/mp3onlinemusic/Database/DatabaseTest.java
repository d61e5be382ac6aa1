/*
 * Exercises the local database under Robolectric: a bookmark is stored once per song id, read back
 * with all its fields and deleted by id, while a like is stored under a text id and found by the
 * int id.
 */
package ir.torbevan.mp3onlinemusic.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ir.torbevan.mp3onlinemusic.Moduls.favmodule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Database db = new Database(RuntimeEnvironment.getApplication());

    private void bookmark(int id, String title) {
        db.Insertbookmark(new ArrayList<>(Arrays.asList(new favmodule(id, title, "artist " + id, "image " + id, "date " + id))));
    }

    @Test
    public void bookmarksAreKeptOncePerSongAndRemovedById() {
        bookmark(7, "First");
        bookmark(3, "Other");
        // The second insert with id 7 is ignored: the count stays 2, and the kept title is First,
        // not Again.
        bookmark(7, "Again");
        assertTrue(db.IsBookmark(7));
        assertFalse(db.IsBookmark(8));

        ArrayList<favmodule> all = db.GetAllfavorite();
        assertEquals(2, all.size());
        favmodule first = all.get(1);
        assertEquals(7, first.getId());
        assertEquals("First", first.getTitle());
        assertEquals("artist 7", first.getArtist());
        assertEquals("image 7", first.getLinkimage());
        assertEquals("date 7", first.getDate());

        db.DeleteBookmark(7);
        // Deleting id 9, which was never stored, changes nothing and throws nothing.
        db.DeleteBookmark(9);
        assertFalse(db.IsBookmark(7));
        assertEquals(1, db.GetAllfavorite().size());
        assertEquals(3, db.GetAllfavorite().get(0).getId());
    }

    @Test
    public void likesAreFoundByTheSongIdTheyWereStoredUnder() {
        assertFalse(db.IsLike(12));
        // The like is stored as the text "12" but looked up by the int 12, so the lookup must
        // match across the two types.
        db.Insertlike("12");
        assertTrue(db.IsLike(12));
        assertFalse(db.IsLike(1));

        db.DeleteAll(Database.TABLE_NAME_LIKE);
        assertFalse(db.IsLike(12));
    }
}
