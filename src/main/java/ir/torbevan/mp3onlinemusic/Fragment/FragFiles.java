/*
 * Lists audio files on the device in a vertical list backed by the shared Constant.dataSDCard, and
 * rebuilds that list on pull to refresh. The refresh clears the shared list and checks the storage
 * read permission. Only when that permission is already granted does it query MediaStore through
 * getAllAudioFromDevice, which builds one audiomodel per row with its name, album, artist, path
 * and a cover bitmap. When the permission is missing, the request is raised and the list stays
 * empty until a later refresh.
 */
package ir.torbevan.mp3onlinemusic.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.torbevan.mp3onlinemusic.Adapters.adapter_files;
import ir.torbevan.mp3onlinemusic.Moduls.audiomodel;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.ArrayList;
import java.util.List;

public class FragFiles {
    RecyclerView recyclerView;
    Setting setting = new Setting();
    adapter_files adapter;
    /**
     * Kept for checkPermissions, which needs the Activity to check and request permissions outside
     * the constructor.
     */
    Context context;

    public FragFiles(Context context, View view, int i) {
        this.context = context;

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setHasFixedSize(true);
        // Shows whatever Constant.dataSDCard already holds; the constructor itself runs no query.
        adapter = new adapter_files(this.context, Constant.dataSDCard);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        final SwipeRefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh4Maps);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.colortab3, R.color.colorAccent, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Cleared before the permission check, so a refused permission leaves an
                        // empty list on screen.
                        Constant.dataSDCard.clear();
                        if (checkPermissions()) {
                            // getAllAudioFromDevice returns a new list, so Constant.dataSDCard
                            // then points at a different object than before.
                            Constant.dataSDCard = getAllAudioFromDevice(context);
                        }

                        adapter = new adapter_files(FragFiles.this.context, Constant.dataSDCard);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                }
        );
    }

    /**
     * Runs on the calling thread, which is the UI thread when called from onRefresh. Each file
     * costs one metadata read and one bitmap decode, after a read of the art's size. Returns an
     * empty list when the query yields no cursor.
     */
    public List<audiomodel> getAllAudioFromDevice(final Context context) {
        Log.e("martis=> ", "1002");

        List<audiomodel> tempAudioList = new ArrayList<>();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.ArtistColumns.ARTIST,};
        // With no selection or sort order, every row of the external audio table comes back in the
        // provider's order; the projection order fixes the column indexes 0, 1 and 2 read below.
        Cursor c = context.getContentResolver().query(uri, projection, null, null, null);

        if (c != null) {

            while (c.moveToNext()) {

                audiomodel audioModel = new audiomodel();
                String path = c.getString(0);
                String album = c.getString(1);
                String artist = c.getString(2);
                // The name is the part after the last slash: for "/music/a.mp3" lastIndexOf gives
                // 6 and the name is "a.mp3". A path without a slash is kept whole, since -1 + 1 is
                // 0.
                String name = path.substring(path.lastIndexOf("/") + 1);
                audioModel.setaName(name);
                audioModel.setaAlbum(album);
                audioModel.setaArtist(artist);
                audioModel.setaPath(path);
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                byte[] art1 = null;
                try {
                    mmr.setDataSource(path);
                    art1 = mmr.getEmbeddedPicture();
                } catch (RuntimeException e) {
                    // A file that is missing, unreadable or corrupt is listed all the same.
                    e.printStackTrace();
                }
                // Released in its own try, so a failure here does not drop the entry being built.
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (art1 != null) {
                    // Decoded no wider than the screen that shows it, the player's cover being the
                    // widest, so that large art does not fill the memory song by song.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(art1, 0, art1.length, options);
                    // Integer division of art width by screen width. For 3000px art on a 1080px
                    // screen it gives 2, halving each side; art narrower than the screen gives 0,
                    // which the decoder treats as 1.
                    options.inSampleSize = options.outWidth / context.getResources().getDisplayMetrics().widthPixels;
                    options.inJustDecodeBounds = false;
                    audioModel.setaImage(BitmapFactory.decodeByteArray(art1, 0, art1.length, options));
                } else {
                    // Rows without embedded art get the place_holder mipmap, decoded anew for each
                    // such row.
                    Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.place_holder);
                    audioModel.setaImage(bm);
                }


                Log.e("martis :" + name, " Album :" + album);
                Log.e("martis :" + path, " Artist :" + artist);

                tempAudioList.add(audioModel);
            }
            c.close();
        } else {
            Log.e("martis :", " c is null");
        }
        return tempAudioList;
    }

    /**
     * Request code sent with the permission request, for the Activity's result callback to match.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    public String[] permissions1 = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Returns true only when every permission in permissions1 is granted. Otherwise it asks for
     * the missing ones and returns false at once, without waiting for the user's answer.
     */
    public boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions1) {
            result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }


}
