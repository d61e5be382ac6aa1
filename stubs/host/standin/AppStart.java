// Stand-in for the phone that hosts the app: starts the app as a launcher would, in Robolectric,
// with the server stand-in beside it, and prints what the home page lists.
// mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import ir.torbevan.mp3onlinemusic.Activity.MainActivity;
import ir.torbevan.mp3onlinemusic.Activity.Splash;
import ir.torbevan.mp3onlinemusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.startServer();
        final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = Host.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        print(main, "New", R.id.list_latest);
        print(main, "Best", R.id.list_newest);
        print(main, "Albums", R.id.list_albums);
        print(main, "Artists", R.id.list_artist);
    }

    /**
     * Prints each row of one home page list as its views show it: its texts, or a count of covers.
     */
    private static void print(MainActivity main, String name, int list) {
        RecyclerView view = main.findViewById(list);
        RecyclerView.Adapter adapter = view.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(Host.texts(holder.itemView, ", "));
        }
        boolean covers = rows.stream().allMatch(String::isEmpty);
        System.out.println(name + ": " + (covers ? rows.size() + " covers" : String.join(" | ", rows)));
    }
}
