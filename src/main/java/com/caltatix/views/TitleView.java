/*
 * Title bar inflated from title_view into itself. Each side slot holds an image view and a text
 * view, and the style setters show one and hide the other. The show methods make the whole slot
 * container visible and put the listener on it. A slot therefore stays hidden until its show
 * method is called, whichever style was set.
 */
package com.caltatix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatix.R;

/**
 * 顶部标题栏: 居中的标题, 左右两侧各一个按钮(图片或文字).
 * 两侧按钮默认隐藏; setXxxImageButton / setXxxTextButton 选择按钮的样式,
 * showXxxButton 使其显示并设置点击事件.
 */
public class TitleView extends RelativeLayout {

    private View titleLeft;
    private ImageView leftImageBtn;
    private TextView leftTextBtn;
    private TextView titleText;
    private View titleRight;
    private ImageView rightImageBtn;
    private TextView rightTextBtn;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's children directly under this RelativeLayout, so
        // the findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.title_view, this, true);
        titleLeft = findViewById(R.id.title_left);
        leftImageBtn = (ImageView) findViewById(R.id.left_image_btn);
        leftTextBtn = (TextView) findViewById(R.id.left_text_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        titleRight = findViewById(R.id.title_right);
        rightImageBtn = (ImageView) findViewById(R.id.right_image_btn);
        rightTextBtn = (TextView) findViewById(R.id.right_text_btn);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** 左侧按钮显示为图片 */
    public void setLeftImageButton(int resId) {
        leftImageBtn.setImageResource(resId);
        leftImageBtn.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden twin takes no space in the slot.
        leftTextBtn.setVisibility(View.GONE);
    }

    /** 左侧按钮显示为文字 */
    public void setLeftTextButton(int resId) {
        leftTextBtn.setText(resId);
        leftTextBtn.setVisibility(View.VISIBLE);
        leftImageBtn.setVisibility(View.GONE);
    }

    /** 右侧按钮显示为图片 */
    public void setRightImageButton(int resId) {
        rightImageBtn.setImageResource(resId);
        rightImageBtn.setVisibility(View.VISIBLE);
        rightTextBtn.setVisibility(View.GONE);
    }

    /** 右侧图片按钮的宽高(像素) */
    public void setRightImageButtonWidthHeight(int width, int height) {
        // Edits the existing params in place and sets them back to request a new layout; the
        // values are pixels, so a dp size needs DensityUtil.dip2px first.
        ViewGroup.LayoutParams params = rightImageBtn.getLayoutParams();
        params.width = width;
        params.height = height;
        rightImageBtn.setLayoutParams(params);
    }

    /** 右侧按钮显示为文字 */
    public void setRightTextButton(String text) {
        rightTextBtn.setText(text);
        rightTextBtn.setVisibility(View.VISIBLE);
        rightImageBtn.setVisibility(View.GONE);
    }

    public void setRightTextButton(int resId) {
        // Resolves the string and delegates, so both overloads share the same visibility switch.
        setRightTextButton(getResources().getString(resId));
    }

    /** 显示左侧按钮, 点击时调用 listener */
    public void showLeftButton(View.OnClickListener listener) {
        titleLeft.setVisibility(View.VISIBLE);
        // The listener sits on the slot container, so a tap anywhere in the slot counts, on the
        // image or the text alike.
        titleLeft.setOnClickListener(listener);
    }

    /** 显示右侧按钮, 点击时调用 listener */
    public void showRightButton(View.OnClickListener listener) {
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setOnClickListener(listener);
    }
}
