/*
 * Top-anchored share dialog offering four targets. onCreateView sets the show and dismiss
 * animations, inflates dialog_share_top and keeps the four option rows in fields. setUiBeforShow
 * uses those fields, so it has to run after onCreateView; it gives each row a click listener that
 * passes the row's label to T.showShort and then dismisses the dialog.
 */
package com.flyco.dialogsamples.extra;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.animation.FlipEnter.FlipVerticalSwingEnter;
import com.flyco.dialog.widget.base.TopBaseDialog;
import com.flyco.dialogsamples.utils.T;
import com.flyco.dialogsamples.utils.ViewFindUtils;
import com.caltatix.R;

/**
 * @describe 分享的dialog
 */
public class ShareTopDialog extends TopBaseDialog<ShareTopDialog> {
    private LinearLayout ll_wechat_friend_circle, ll_wechat_friend, ll_qq, ll_sms;

    /**
     * The animateView is handed straight to the TopBaseDialog constructor; the other constructor
     * takes only the context.
     */
    public ShareTopDialog(Context context, View animateView) {
        super(context, animateView);
    }

    public ShareTopDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Entry uses a vertical flip swing, and the dismiss animation is set to null.
        showAnim(new FlipVerticalSwingEnter());
        dismissAnim(null);
        View inflate = View.inflate(context, R.layout.dialog_share_top, null);
        ll_wechat_friend_circle = ViewFindUtils.find(inflate, R.id.ll_wechat_friend_circle);
        ll_wechat_friend = ViewFindUtils.find(inflate, R.id.ll_wechat_friend);
        ll_qq = ViewFindUtils.find(inflate, R.id.ll_qq);
        ll_sms = ViewFindUtils.find(inflate, R.id.ll_sms);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // All four rows behave the same way and differ only in the label they pass; none of them
        // does anything beyond that and closing the dialog.
        ll_wechat_friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.showShort(context, "朋友圈");
                dismiss();
            }
        });
        ll_wechat_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.showShort(context, "微信");
                dismiss();
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.showShort(context, "QQ");
                dismiss();
            }
        });
        ll_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.showShort(context, "短信");
                dismiss();
            }
        });
    }
}
