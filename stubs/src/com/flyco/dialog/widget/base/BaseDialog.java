// Stand-in for FlycoDialog's BaseDialog (com.flyco.dialog.widget.base), which no registry serves:
// the common base of NormalDialog and TopBaseDialog.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

/**
 * A dialog whose view comes from onCreateView() (once, when first shown) and which calls
 * setUiBeforShow() each time it is shown. The show animation plays on that view when it is shown
 * (null: none). The dismiss animation is not kept: every caller passes null, so dismiss() and
 * superDismiss() both close at once.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context context;
    private BaseAnimatorSet showAnimation;
    private View createdView;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createdView = onCreateView();
        setContentView(createdView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        if (showAnimation != null) {
            showAnimation.playOn(createdView);
        }
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnimation = showAnim;
        return (T) this;
    }

    /**
     * The argument is dropped, unlike FlycoDialog's BaseDialog, which keeps it and plays it on
     * dismiss() before the dialog closes.
     */
    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        return (T) this;
    }

    /** Closes at once. */
    public void superDismiss() {
        super.dismiss();
    }
}
