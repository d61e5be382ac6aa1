/*
 * Gathers helpers used across the app's screens. The player helpers convert between a 0 to 100
 * progress bar and milliseconds by way of whole seconds, so sub-second parts are dropped in both
 * directions. Every preference method opens the same private file named setting, so readers see
 * what the writers stored under the same key. The number helpers share one table that turns Latin
 * digits into Persian ones, and toast also supplies the message shown by opensite.
 */
package ir.torbevan.mp3onlinemusic.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sdsmdg.tastytoast.TastyToast;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Setting {



    // Calculate position
    public int progressToTimer(int progress, int totalDuration) {
        // Maps a 0 to 100 progress value to milliseconds through whole seconds: progress 50 with
        // 215500 ms gives 215 s, then 107.5 cut to 107, then 107000 ms.
        totalDuration = totalDuration / 1000;
        int currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration * 1000;   // return current duration in milliseconds
    }

    // Calculate position percentage
    public int getProgressPercentage(long currentDuration, long duration) {
        // Inverse of progressToTimer, again in whole seconds: 65000 ms of 200000 ms gives 65 / 200
        // = 32.5, returned as 32. A duration under 1000 ms makes totalSeconds zero, and the cast
        // then turns infinity into Integer.MAX_VALUE or NaN into 0.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (duration / 1000);
        double percentage = (((double) currentSeconds) / totalSeconds) * 100;
        return (int) percentage;
    }

    public String milliSecondsToTimer(long milliseconds) {
        // 3725000 ms splits into 1 hour, 2 minutes and 5 seconds and becomes "1:2:05". Only
        // seconds get a leading zero, and the hours part appears only when above zero, so 65000 ms
        // gives "1:05".
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        String s = "";
        if (hours > 0) {
            s = hours + ":";
        }
        s = s + minutes + ":" + ((seconds < 10) ? "0" + seconds : "" + seconds);
        return s;
    }


    public Boolean WriteUser(Context context, String iduser, String nickname,String avt) {
        // commit writes synchronously and its result is ignored, so the method returns true even
        // when the write fails.
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("USER_ID", iduser);
        editor.putString("USER_NAME", nickname);
        editor.putString("USER_IMAGE", avt);
        editor.commit();
        return   true;
    }

    public Boolean WritePreference(Context context, String key, String data) {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, data);
        editor.commit();
        return   true;
    }

    public Boolean WritePreference_integer(Context context, String key, int data) {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, data);
        editor.commit();
        return   true;
    }

    public String ReadPreference_string(Context context, String key, String data) {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_APPEND);
        return preferences.getString(key, data);
    }

    public int ReadPreference_integer(Context context, String key, Integer data) {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_APPEND);
        // data is unboxed, so a null default throws NullPointerException; a key stored as a string
        // makes getInt throw ClassCastException.
        return preferences.getInt(key, data);
    }


    public boolean Connected(Context context) {
        ConnectivityManager connManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Only checks that an active network exists; it does not test whether any server can be
        // reached.
        if (connManager.getActiveNetworkInfo() != null) {
            return true;
        }
        // Internet ram shod
        return false;
    }

    private static String[] persianNumbers = new String[]{"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};

    public static String PersianNumberWithSeragham(String data1) {
        // The input must parse as a number, or NumberFormatException propagates. DecimalFormat
        // rounds away any fraction and groups by threes with the default locale's separator, so in
        // an English locale "1234567" becomes "1,234,567" before each Latin digit is swapped for
        // its Persian form.
        data1 = new DecimalFormat("###,###,###").format(Float.parseFloat(data1));

        if (data1.isEmpty()) {
            return "";
        }
        int length = data1.length();
        String data = "";
        for (int i = 0; i < length; i++) {
            char c = data1.charAt(i);
            if ('0' <= c && c <= '9') {
                int number = Integer.parseInt(String.valueOf(c));
                data += persianNumbers[number];
            } else if (c == 1643) {
                data += "،";
            } else {
                data += c;
            }
        }
        return data;
    }

    public static String PersianNumber(String data1) {
        String data = "";
        // A null input throws inside the try and is caught, so the result is an empty string;
        // "12:05" comes back as the same text with Persian digits.
        try {
            if (data1.isEmpty()) {
                return "";
            }
            int length = data1.length();
            for (int i = 0; i < length; i++) {
                char c = data1.charAt(i);
                if ('0' <= c && c <= '9') {
                    int number = Integer.parseInt(String.valueOf(c));
                    data += persianNumbers[number];
                } else if (c == 1643) {
                    data += "،";
                } else {
                    data += c;
                }
            }
        } catch (NullPointerException ignored) {

        }

        return data;
    }
    public static boolean isEmailValid(String email) {
        String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";


        Pattern pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private    void dialog_ghavanin(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.show();
    }


    public void Premissions(Context context){

        int writek= ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readk = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        // PERMISSION_GRANTED is 0 and a denial is -1, so the OR is nonzero when either permission
        // is missing, and both are then requested together; context must be an Activity or the
        // cast below throws ClassCastException.
        int hasPermission=writek|readk;

        if (hasPermission!=PackageManager.PERMISSION_GRANTED){


            final int REQ_CODE_PERMISSIONS = 1000;
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQ_CODE_PERMISSIONS);
        }

    }


    public String CheckInteger(String a) {
        // Drops every comma, turning "1,234,567" back into "1234567".
        String[] ab = a.split(",");
        String x = "";
        for (String aB : ab) {
            x += aB;
        }
        return x;
    }

    public void AnimationAlpha(View v) {

        AlphaAnimation animate = new AlphaAnimation(0.1f, 1.0f);
        animate.setDuration(600);
        // The fade runs from 0.1 to full opacity over 600 ms, and fill-after keeps the final
        // opacity once it ends.
        animate.setFillAfter(true);
        v.startAnimation(animate);
        v.setVisibility(View.VISIBLE);

    }


    public void Share(Context context, String link) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(Intent.createChooser(share, "اشتراک گذاری"));
    }

    public void toast(Context context, String xTextShow, int xType) {
        // Shown for 2800 ms. xType is TastyToast's type, and callers here use 1, 3 and 4.
        TastyToast.makeText(context, xTextShow, 2800, xType);
    }

    public static boolean isAppInstalled (Context context, String uri){

        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            // uri is treated as a package name; NameNotFoundException is the only signal that it
            // is not installed.
            pm.getApplicationInfo(uri, 0);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public  void opensite(Context c,String link){
        Log.e("martis=>link ",link);
        try {
            // When no installed app handles the resulting intent, startActivity throws and the
            // toast is shown instead.
            Uri uri = Uri.parse(link);
            c.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ex) {
            toast(c, "هیچ اپلیکیشنی قادر به باز کردن لینک نیست!", 3);
            ex.printStackTrace();
        }
    }

    public String  KeyShared(int i){
        String  a="";
        // Maps 0 to 3 to fixed preference key names and any value outside 0 to 10 to null.
        switch (i){
            case 0:
                a="iduser";
                break;
            case 1:
                a="law";
                break;
            case 3:
                a="islogin";
                break;
            case 2:
                a="countmessageoffline";
                break;
            // keys 4 to 10 give an empty name
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                break;
            default:
                a=null;
                break;

        }
            return  a;
    }
}
