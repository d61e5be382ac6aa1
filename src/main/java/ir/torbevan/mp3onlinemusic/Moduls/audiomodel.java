/*
 * Plain holder of one audio file's name, album, artist, path and cover art, filled through setters
 * and read back through getters; the album can be set but has no getter here.
 */
package ir.torbevan.mp3onlinemusic.Moduls;

import android.graphics.Bitmap;

/**
 * An audio file found on the phone.
 */
public class audiomodel {
    String aName, aAlbum, aArtist, aPath;
    /**
     * Cover art as a decoded bitmap; it stays null until setaImage is called.
     */
    Bitmap aImage;

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public void setaAlbum(String aAlbum) {
        this.aAlbum = aAlbum;
    }

    public String getaArtist() {
        return aArtist;
    }

    public void setaArtist(String aArtist) {
        this.aArtist = aArtist;
    }

    public String getaPath() {
        return aPath;
    }

    public void setaPath(String aPath) {
        this.aPath = aPath;
    }

    public Bitmap getaImage() {
        return aImage;
    }

    public void setaImage(Bitmap aImage) {
        this.aImage = aImage;
    }
}
