/*
 * Reuses the parent's dialog unchanged and only narrows the callback type; newInstance builds this
 * subclass and stores title, message and listener through the inherited init.
 */
package com.caltatix.fragment.dialog;

/**
 * 版本更新提示对话框: 与 AbAlertDialogFragment 相同 (标题 + 内容 + "确定"/"取消"按钮), 回调接口不同.
 * <p>
 * Create it with {@link #newInstance(String, String, AbDialogToOnClickListener)}, then show it with
 * {@code show(fragmentManager, tag)}.
 */
public class AbAlertDialogFragmentTo extends AbAlertDialogFragment {

    /** 对话框按钮的回调 */
    public static interface AbDialogToOnClickListener extends AbDialogOnClickListener {
    }

    /**
     * The To listener extends AbDialogOnClickListener, so init stores it in the same field.
     */
    public static AbAlertDialogFragmentTo newInstance(String title, String message,
            AbDialogToOnClickListener listener) {
        AbAlertDialogFragmentTo fragment = new AbAlertDialogFragmentTo();
        fragment.init(title, message, listener);
        return fragment;
    }
}
