// Stand-in for the Umeng social SDK's SocializeConfig (com.umeng.socialize.bean), which no registry serves.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * What UMSocialService.getConfig() returns. No SSO login is registered in this stand-in.
 */
public class SocializeConfig {

    /** The SSO handler waiting for requestCode's activity result; null: none. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
