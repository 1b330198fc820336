// Stand-in for the Umeng social SDK's SocializeListeners (com.umeng.socialize.controller.listener), which no registry serves.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocializeListeners {

    /** The outcome of UMSocialService.postShare; eCode is StatusCode.ST_CODE_SUCCESSED on success. */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode);
    }
}
