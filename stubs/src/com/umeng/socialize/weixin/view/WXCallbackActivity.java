// Stand-in for the Umeng social SDK's WXCallbackActivity (com.umeng.socialize.weixin.view), which no registry serves.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat returns to after a share or login. There is no WeChat here, so there is
 * nothing to hand on: it closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
