// Stand-in for the Umeng social SDK's SHARE_MEDIA (com.umeng.socialize.bean), which no registry serves.
package com.umeng.socialize.bean;

/** The share platforms the app uses: WeChat friend and WeChat moments. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
