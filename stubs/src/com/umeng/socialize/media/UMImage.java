// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media), which no registry serves.
package com.umeng.socialize.media;

import android.content.Context;

/** A share image given by its URL; nothing is fetched. */
public class UMImage {

    /**
     * The context and URL are both ignored and the image holds nothing, unlike the Umeng SDK's
     * UMImage, which keeps the URL for the share.
     */
    public UMImage(Context context, String url) {
    }
}
