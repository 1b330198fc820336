// Stand-in for the Umeng social SDK's UMSsoHandler (com.umeng.socialize.sso), which no registry serves.
package com.umeng.socialize.sso;

import android.content.Intent;

/** A platform's single sign-on; gets the authorising activity's result. */
public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
