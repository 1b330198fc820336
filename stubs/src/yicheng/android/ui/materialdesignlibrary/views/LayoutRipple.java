// Stand-in for the material design library's LayoutRipple (yicheng.android.ui.materialdesignlibrary.views),
// which no registry serves. A plain RelativeLayout: no ripple is drawn, clicks arrive with the layout itself as view.
package yicheng.android.ui.materialdesignlibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LayoutRipple extends RelativeLayout {

    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
