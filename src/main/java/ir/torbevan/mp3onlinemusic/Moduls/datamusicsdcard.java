package ir.torbevan.mp3onlinemusic.Moduls;

import android.graphics.Bitmap;

/**
 * A phone file on the song screen: the fields of datamusic plus the file's own art.
 */
public class datamusicsdcard extends datamusic {
    Bitmap image;

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
