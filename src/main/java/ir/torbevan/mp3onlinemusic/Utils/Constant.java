/*
 * Holds state shared by the whole process through static fields: server links, category codes, the
 * lists and objects filled from the main data, one media player, playback flags and a lazily made
 * Volley queue. The lists and flags are static and mutable, so a screen that changes them changes
 * them for every other screen until the process ends.
 */
package ir.torbevan.mp3onlinemusic.Utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import ir.torbevan.mp3onlinemusic.Moduls.audiomodel;
import ir.torbevan.mp3onlinemusic.Moduls.mainadvert;
import ir.torbevan.mp3onlinemusic.Moduls.mainalbum;
import ir.torbevan.mp3onlinemusic.Moduls.mainartist;
import ir.torbevan.mp3onlinemusic.Moduls.mainitem;
import ir.torbevan.mp3onlinemusic.Moduls.mainmenu;
import ir.torbevan.mp3onlinemusic.Moduls.slider;

import java.util.ArrayList;
import java.util.List;

public class Constant {


    public static final  String shareLink="http://www.shareapp.example/";
    public static final  String linkMainShare="http://www.google.com";


    public static final  String LinkImage="";
    public static final  String LinkMainData="http://www.musicdata.example/app/getdata.php";

    /**
     * Five distinct codes, so a value matches exactly one category.
     */
    public static final int POPULAR = 500;
    public static final int ALBUM = 300;
    public static final int ARTISTS = 200;
    public static final int OTHERMUSIC = 100;
    public static final int NEWEST = 400;


    /**
     * Null until some screen assigns one; every reader then gets the same instance.
     */
    public static MediaPlayer mediaPlayer;

    public static ArrayList<slider> slide=new ArrayList<>();
    public static ArrayList<mainitem> mainitems=new ArrayList<>();
    public static ArrayList<mainalbum> mainalbums=new ArrayList<>();
    public static ArrayList<mainartist> mainartists=new ArrayList<>();
    public static ArrayList<mainartist> allartists=new ArrayList<>();

    public static List<audiomodel> dataSDCard = new ArrayList<>();

    public static mainadvert mainadvert=new mainadvert();
    public static mainmenu mainmenu=new mainmenu();

    public static String mainbanner=null;

    public static int CurrentIDplayeing=0;

    public static Boolean isPlayingfromSDCard=false;

    private static RequestQueue requestQueue;

    /**
     * The one request queue of the process, made on first use, so that its threads are started
     * once and not again for every screen and request.
     */
    public static RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            // The application context is used rather than the caller's, so the cached queue keeps
            // no activity alive after that activity closes.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }


}
