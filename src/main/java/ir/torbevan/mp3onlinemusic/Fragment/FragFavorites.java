/*
 * Shows the saved favorites in a vertical list and reloads them from the database when the user
 * pulls to refresh. The constructor fills the static Dataitems from Database.GetAllfavorite and
 * wraps it in an adapter_favorites. The refresh listener repeats that load with the same Database
 * instance, then stops the spinner.
 */
package ir.torbevan.mp3onlinemusic.Fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.torbevan.mp3onlinemusic.Adapters.adapter_favorites;
import ir.torbevan.mp3onlinemusic.Database.Database;
import ir.torbevan.mp3onlinemusic.Moduls.favmodule;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.ArrayList;

public class FragFavorites {
    /**
     * Static, so it is shared by every instance and keeps the last loaded list between
     * constructions; each load replaces the reference with a new list from the database.
     */
    public static ArrayList<favmodule> Dataitems=new ArrayList<>();
    RecyclerView recyclerView; adapter_favorites adapter;
    Setting setting=new Setting();
    public FragFavorites(Context context, View view, int i) {
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        // Logs the size held before this instance loads, which is whatever an earlier instance
        // left.
        Log.e("martis=> ",Dataitems.size()+"");
        Database db = new Database(context);
        Dataitems = db.GetAllfavorite();
        adapter = new adapter_favorites(context, Dataitems);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        final SwipeRefreshLayout mSwipeRefreshLayout =view.findViewById(R.id.swipeToRefresh4Maps);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.colortab3, R.color.colorAccent, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Empties the list still held by the current adapter before the reference
                        // is replaced by the fresh query result.
                        Dataitems.clear();
                        Dataitems = db.GetAllfavorite();
                        adapter = new adapter_favorites(context, Dataitems);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The spinner stops only after the new adapter is in place.
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                }
        );


    }


}
