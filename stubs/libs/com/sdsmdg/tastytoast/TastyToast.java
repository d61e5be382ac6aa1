// Stand-in for the TastyToast library, which no registry here serves: the one call the app makes,
// shown as a plain Android toast.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    /**
     * Shows msg for length; type (1 success, 2 warning, 3 error, 4 info...) styles the real toast
     * and is not used here.
     */
    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        toast.show();
        return toast;
    }
}
