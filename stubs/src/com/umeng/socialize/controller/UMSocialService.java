// Stand-in for the Umeng social SDK's UMSocialService (com.umeng.socialize.controller), which no registry serves.
// Only what the app's code calls: the configuration holding the SSO handlers, and the share. Nothing is sent.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * The share controller (from UMServiceFactory.getUMSocialService). postShare shares the text and
 * image set before it to one platform.
 */
public interface UMSocialService {

    SocializeConfig getConfig();

    void setShareContent(String content);

    void setShareMedia(UMImage image);

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);
}
