// Stand-in for FlycoDialog's NormalDialog (com.flyco.dialog.widget), which no registry serves.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Alert dialog built in code: title ("温馨提示"), content and a row of buttons. Style 0 puts the
 * title on the left, style 1 centres title and content. Button i calls the i-th OnBtnClickL; a
 * button without a listener dismisses the dialog. Listeners may be set after show().
 */
public class NormalDialog extends BaseDialog<NormalDialog> {
    /**
     * Keeps the title, content and button settings that the chained setters store, builds the
     * dialog's whole view from them in onCreateView, and sizes the window to 88% of the screen
     * width in onCreate.
     */
    private String titleText = "温馨提示";
    private String contentText = "";
    private int dialogStyle = 0;
    private float titleSize = 22f;
    private String[] btnTexts = {"取消", "确定"};
    private int[] btnColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000")};
    private float[] btnSizes = {15f, 15f};
    private OnBtnClickL[] btnListeners;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog content(String content) {
        this.contentText = content;
        return this;
    }

    public NormalDialog style(int style) {
        this.dialogStyle = style;
        return this;
    }

    public NormalDialog titleTextSize(float size) {
        this.titleSize = size;
        return this;
    }

    public NormalDialog btnText(String... texts) {
        this.btnTexts = texts;
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        this.btnColors = colors;
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        this.btnSizes = sizes;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.btnListeners = listeners;
    }

    @Override
    public View onCreateView() {
        int pad = dp(15);
        int gravity = dialogStyle == 1 ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        title.setTextColor(Color.parseColor("#383838"));
        title.setGravity(gravity);
        title.setPadding(pad, pad, pad, 0);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView content = new TextView(context);
        content.setText(contentText);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        content.setTextColor(Color.parseColor("#383838"));
        content.setGravity(gravity);
        content.setPadding(pad, pad, pad, pad);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnTexts.length; i++) {
            final int index = i;
            TextView btn = new TextView(context);
            btn.setText(btnTexts[i]);
            btn.setGravity(Gravity.CENTER);
            if (i < btnColors.length) {
                btn.setTextColor(btnColors[i]);
            }
            if (i < btnSizes.length) {
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnSizes[i]);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnListeners != null && index < btnListeners.length && btnListeners[index] != null) {
                        btnListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(btn, new LinearLayout.LayoutParams(0, dp(45), 1));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Empty in this stub, unlike FlycoDialog, where this method applies the title, content and
     * button settings to the views; here onCreateView reads those settings while it builds the
     * views.
     */
    @Override
    public void setUiBeforShow() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
