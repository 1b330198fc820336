// Stand-in for the Umeng social SDK's UMServiceFactory (com.umeng.socialize.controller), which no registry serves.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gives the share controller. This stand-in sends nothing anywhere: postShare records what is
 * shared (see {@link #posts()}) and reports success at once.
 */
public class UMServiceFactory {

    /** One share: the platform, the text and the image URL (null: no image). */
    public static class Post {
        public final SHARE_MEDIA platform;
        public final String content;
        public final String imageUrl;

        Post(SHARE_MEDIA platform, String content, String imageUrl) {
            this.platform = platform;
            this.content = content;
            this.imageUrl = imageUrl;
        }
    }

    private static final List<Post> POSTS = Collections.synchronizedList(new ArrayList<Post>());

    public static UMSocialService getUMSocialService(String descriptor) {
        return new Controller();
    }

    /** What has been shared so far, oldest first. */
    public static List<Post> posts() {
        synchronized (POSTS) {
            return new ArrayList<Post>(POSTS);
        }
    }

    private static class Controller implements UMSocialService {
        private final SocializeConfig config = new SocializeConfig();
        private String content;
        private UMImage image;

        @Override
        public SocializeConfig getConfig() {
            return config;
        }

        @Override
        public void setShareContent(String content) {
            this.content = content;
        }

        @Override
        public void setShareMedia(UMImage image) {
            this.image = image;
        }

        @Override
        public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            if (listener != null) {
                listener.onStart();
            }
            POSTS.add(new Post(platform, content, image == null ? null : image.toUrl()));
            if (listener != null) {
                listener.onComplete(platform, StatusCode.ST_CODE_SUCCESSED);
            }
        }
    }
}
