/*
 * Bottom popup with two share targets and a cancel button. init must run before showMoreWindow,
 * because init inflates mContent, which showMoreWindow animates. Any click dismisses the popup.
 * The two share buttons then build text from the summary and the link with "uid" appended, attach
 * the image path if there is one, post through the social controller and toast the result.
 */
package com.caltatix.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.caltatix.R;
import com.caltatix.entity.ShareInfo;
import com.caltatix.util.AbToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * 邀请好友的分享窗口: 从底部弹出, 可分享到微信好友或微信朋友圈.
 * 分享内容为 ShareInfo 的摘要、链接(链接后附邀请 id "uid")和图片, 通过友盟分享(UMSocialService)发出.
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {

    /**
     * share sets the share content on this controller before each post.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    private Activity mActivity;
    private ShareInfo mInfo;
    private String mShareId;
    private View mContent;

    /**
     * @param info    分享内容, 可为 null(尚未取到)
     * @param shareId 邀请 id, 可为 null
     */
    public MoreWindow(Activity activity, ShareInfo info, String shareId) {
        super(activity);
        mActivity = activity;
        mInfo = info;
        mShareId = shareId;
    }

    /** 创建窗口内容 */
    public void init() {
        mContent = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wx_share_custom, null);
        mContent.findViewById(R.id.wx_share_linear_friend).setOnClickListener(this);
        mContent.findViewById(R.id.wx_share_linear_friendster).setOnClickListener(this);
        mContent.findViewById(R.id.tv_cancel).setOnClickListener(this);
        setContentView(mContent);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and a non-null background together let back presses and
        // outside taps dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 在屏幕底部显示窗口, 内容在 duration 毫秒内自下而上滑入
     */
    public void showMoreWindow(View anchor, int duration) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // A from-Y of 1 relative to self starts the content one full content height below its
        // place and slides it up to 0.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(duration);
        mContent.startAnimation(in);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so cancel only closes the popup, and the share paths run after it is
        // gone.
        dismiss();
        if (v.getId() == R.id.wx_share_linear_friend) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.wx_share_linear_friendster) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    private void share(SHARE_MEDIA platform) {
        if (mInfo == null) {
            AbToastUtil.showToast(mActivity, "暂无分享内容，请稍后再试");
            return;
        }
        String link = mInfo.getExternal_link_title();
        if (link != null && mShareId != null) {
            // Uses "&" when the link already has a query: "a?x=1" becomes "a?x=1&uid=7", and "a"
            // becomes "a?uid=7"; with no link or no id the link is unchanged.
            link = link + (link.contains("?") ? "&" : "?") + "uid=" + mShareId;
        }
        StringBuilder text = new StringBuilder();
        if (mInfo.getContent_summary() != null) {
            text.append(mInfo.getContent_summary());
        }
        if (link != null) {
            // The newline is added only when both summary and link exist; with neither, the shared
            // text is empty.
            text.append(text.length() > 0 ? "\n" : "").append(link);
        }
        mController.setShareContent(text.toString());
        if (mInfo.getAttach_path() != null) {
            mController.setShareMedia(new UMImage(mActivity, mInfo.getAttach_path()));
        }
        mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode) {
                // Any code other than ST_CODE_SUCCESSED shows the failure toast.
                AbToastUtil.showToast(mActivity, eCode == StatusCode.ST_CODE_SUCCESSED ? "分享成功" : "分享失败");
            }
        });
    }
}
