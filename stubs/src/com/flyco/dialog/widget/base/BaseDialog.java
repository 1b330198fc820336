// Stand-in for FlycoDialog's BaseDialog (com.flyco.dialog.widget.base), which no registry serves:
// the common base of NormalDialog and TopBaseDialog.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

/**
 * A dialog whose view comes from onCreateView() (once, when first shown) and which calls
 * setUiBeforShow() each time it is shown. The show animation plays on that view when it is shown;
 * dismiss() plays the dismiss animation first, superDismiss() closes at once. A null animation
 * means none.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context context;
    private BaseAnimatorSet showAnimation;
    private BaseAnimatorSet dismissAnimation;
    private View createdView;
    private boolean dismissing;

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
            showAnimation.playOn(createdView, null);
        }
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnimation = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnimation = dismissAnim;
        return (T) this;
    }

    @Override
    public void dismiss() {
        if (dismissAnimation == null || createdView == null) {
            superDismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismissAnimation.playOn(createdView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                superDismiss();
            }
        });
    }

    /** Closes at once, without the dismiss animation. */
    public void superDismiss() {
        super.dismiss();
    }
}
