// Stand-in for the FlycoDialog samples' ViewFindUtils (com.flyco.dialogsamples.utils), which no registry serves.
package com.flyco.dialogsamples.utils;

import android.view.View;

public class ViewFindUtils {

    /** view.findViewById(id); null when view has no such child. */
    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }
}
