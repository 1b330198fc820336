/*
 * Builds a confirm dialog whose title and message travel in the fragment's arguments Bundle, while
 * the button callback sits in a plain field. newInstance creates the fragment and calls init.
 * Later, onCreateDialog reads the two strings back and wires the 确定 and 取消 buttons to the
 * listener.
 */
package com.caltatix.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 提示对话框: 标题 + 内容 + "确定"/"取消"按钮.
 * <p>
 * Create it with {@link #newInstance(String, String, AbDialogOnClickListener)}, then show it with
 * {@code show(fragmentManager, tag)}. The buttons close the dialog and then call the listener.
 */
public class AbAlertDialogFragment extends DialogFragment {

    /** 对话框按钮的回调 */
    public static interface AbDialogOnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * Held only in memory, unlike title and message, which go into the arguments Bundle.
     */
    private AbDialogOnClickListener mOnClickListener;

    public static AbAlertDialogFragment newInstance(String title, String message,
            AbDialogOnClickListener listener) {
        AbAlertDialogFragment fragment = new AbAlertDialogFragment();
        fragment.init(title, message, listener);
        return fragment;
    }

    /**
     * Package-private so the subclass's newInstance can reuse it; it must run before the fragment
     * is shown, since setArguments is refused once the fragment is active.
     */
    void init(String title, String message, AbDialogOnClickListener listener) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        setArguments(args);
        mOnClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The keys read here must match those written by init.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"));
        return builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Called without a null check, so every caller of newInstance must pass a
                // listener.
                mOnClickListener.onPositiveClick();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mOnClickListener.onNegativeClick();
            }
        }).create();
    }
}
