/*
 * Lets the user download the track currently held in MusicDetails.Datamusic at 128 or 320 quality
 * from a bottom sheet. Each button first runs checkPermissions. When storage write access is
 * missing, it only asks for it and returns false, so the download starts on a later tap once
 * access is granted. download then picks the link for the chosen quality and hands it to the
 * system DownloadManager, which saves it in the public Downloads folder. A toast reports either
 * the start or a missing link.
 */
package ir.torbevan.mp3onlinemusic.Utils;

import android.Manifest;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.torbevan.mp3onlinemusic.Activity.MusicDetails;
import ir.torbevan.mp3onlinemusic.R;

import java.util.ArrayList;
import java.util.List;

public class BottomsheetDownloadDialog extends BottomSheetDialogFragment {


    /**
     * Both values are passed to download and compared there to choose which of the track's links
     * to fetch.
     */
    private static final int QUALITY128  = 128;
    private static final int QUALITY320  = 320;


    /**
     * Request code sent with the permission request; the answer goes to the hosting activity,
     * because the request is made through getActivity().
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    public String[] permissions1 = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Setting setting = new Setting();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.dialog_download, container, false);
        v.findViewById(R.id.down_128).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermissions())
                    download(QUALITY128);
            }
        });

        v.findViewById(R.id.down_320).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermissions())
                    download(QUALITY320);
            }
        });
        return v;
    }

    private void download(int Quality) {
        DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(getContext().DOWNLOAD_SERVICE);
        Uri Download_Uri = null;

        // A link of five characters or fewer, such as an empty string, counts as missing and
        // leaves Download_Uri null. A quality other than the two constants also leaves it null,
        // and both cases end in the not-available toast.
        if (Quality == QUALITY128 && MusicDetails.Datamusic.getLinksound128().length() > 5)
            Download_Uri = Uri.parse(MusicDetails.Datamusic.getLinksound128());

        if (Quality == QUALITY320 && MusicDetails.Datamusic.getLinksound320().length() > 5)
            Download_Uri = Uri.parse(MusicDetails.Datamusic.getLinksound320());

        if (Download_Uri!=null) {
            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            // Wi-Fi and mobile data are both allowed, but not while roaming.
            request.setAllowedOverRoaming(false);
            request.setTitle("ترانه " + MusicDetails.Datamusic.getTitle());
            request.setDescription("Downloading...");
            request.setVisibleInDownloadsUi(true);
            // The file is named after the track title plus ".mp3" and saved in the public
            // Downloads folder; a slash in the title stays in the name, not a folder.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + MusicDetails.Datamusic.getTitle().replace('/', '_')+ ".mp3");

            // The returned download id is not kept, so nothing here follows progress; the system
            // service carries out the transfer on its own.
            downloadManager.enqueue(request);
            setting.toast(getActivity(),"شروع دانلود ترانه "+MusicDetails.Datamusic.getTitle(),4);
        }else{
            Log.e("martis=> " ,"link is null");
            setting.toast(getActivity(),"در دسترس نیست",3);
        }

    }
    @Override
    public View getView() {
        return super.getView();
    }

    //-------------------------------------------------------------------
    //for permissions
    public boolean checkPermissions() {
        int result;
        // Collects every entry of permissions1 not yet granted and asks for all of them in one
        // request. It returns true only when none is missing, and returns false right after
        // asking, without waiting for the answer.
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions1) {
            result = ContextCompat.checkSelfPermission(getActivity(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

}
