/*
 * Checks that a home-page row adapter keeps only the items of its own group in list order, binds
 * the title and the view count in Persian digits, shows nothing for an unknown group, and keeps
 * the count it had when built.
 */
package ir.torbevan.mp3onlinemusic.Adapters;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import ir.torbevan.mp3onlinemusic.Moduls.mainitem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.appcompat.app.AppCompatActivity;

@RunWith(RobolectricTestRunner.class)
public class adapter_mainitemsTest {

    private static mainitem song(int id, int group) {
        return new mainitem(id, 3, group, "song " + id, "artist", "http://www.musicstream.example/images/album1.png", "" + id);
    }

    @Test
    public void aRowListsOnlyItsGroupInOrder() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<mainitem> items = new ArrayList<>(Arrays.asList(song(1, 1), song(2, 2), song(3, 1), song(4, 2)));
        FrameLayout parent = new FrameLayout(activity);

        adapter_mainitems first = new adapter_mainitems(activity, items, 1);
        assertEquals(2, first.getItemCount());
        adapter_mainitems.MyViewHolder holder = first.onCreateViewHolder(parent, 0);
        // Position 1 of the group 1 row is the second group 1 item, song 3.
        first.onBindViewHolder(holder, 1);
        assertEquals("song 3", holder.title.getText().toString());
        assertEquals("۳", holder.txt_view.getText().toString());

        // Group 5 matches nothing, so the count is 0; a group 1 song added after construction
        // leaves the first adapter at 2.
        assertEquals(0, new adapter_mainitems(activity, items, 5).getItemCount());
        items.add(song(5, 1));
        assertEquals(2, first.getItemCount());
    }
}
