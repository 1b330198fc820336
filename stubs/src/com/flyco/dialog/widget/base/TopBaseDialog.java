// Stand-in for FlycoDialog's TopBaseDialog (com.flyco.dialog.widget.base), which no registry serves.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A BaseDialog shown at the top of the screen, full width. The library's effect on animateView
 * (the screen behind) is left out: the view is accepted and not touched.
 */
public abstract class TopBaseDialog<T extends TopBaseDialog<T>> extends BaseDialog<T> {

    public TopBaseDialog(Context context, View animateView) {
        super(context);
    }

    public TopBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.TOP);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
