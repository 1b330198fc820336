// Stand-in for FlycoAnimation's BaseAnimatorSet (com.flyco.animation), which no registry serves.
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An enter/exit animation of a dialog's view: subclasses put their animators into animatorSet.
 */
public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 500;

    public abstract void setAnimation(View view);

    /** Plays the animation on view. */
    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
