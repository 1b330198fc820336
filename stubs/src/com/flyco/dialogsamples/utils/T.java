// Stand-in for the FlycoDialog samples' toast helper (com.flyco.dialogsamples.utils.T), which no registry serves.
package com.flyco.dialogsamples.utils;

import android.content.Context;
import android.widget.Toast;

public class T {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
