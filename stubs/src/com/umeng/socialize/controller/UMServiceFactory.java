// Stand-in for the Umeng social SDK's UMServiceFactory (com.umeng.socialize.controller), which no registry serves.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Gives the share controller. This stand-in sends nothing anywhere: postShare reports success at
 * once.
 */
public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new Controller();
    }

    private static class Controller implements UMSocialService {
        private final SocializeConfig config = new SocializeConfig();

        @Override
        public SocializeConfig getConfig() {
            return config;
        }

        /**
         * Empty here, so the share text is dropped, unlike the Umeng SDK, where it is kept and
         * sent with the next postShare.
         */
        @Override
        public void setShareContent(String content) {
        }

        /**
         * Empty here, so the image is dropped, unlike the Umeng SDK, where it is kept and sent
         * with the next postShare.
         */
        @Override
        public void setShareMedia(UMImage image) {
        }

        @Override
        public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            if (listener != null) {
                listener.onStart();
                listener.onComplete(platform, StatusCode.ST_CODE_SUCCESSED);
            }
        }
    }
}
