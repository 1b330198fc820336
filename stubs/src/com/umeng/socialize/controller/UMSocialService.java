// Stand-in for the Umeng social SDK's UMSocialService (com.umeng.socialize.controller), which no registry serves.
// Only what the app's code calls: the configuration holding the SSO handlers. Nothing is shared or sent.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * The share controller.
 */
public interface UMSocialService {

    SocializeConfig getConfig();
}
