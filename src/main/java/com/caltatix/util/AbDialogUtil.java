/*
 * Keeps at most one dialog per activity, because every show method first calls removeDialog.
 * removeDialog dismisses the plain dialog tracked in DIALOGS and removes any fragment found under
 * DIALOG_TAG. Progress and message dialogs are tracked in the map, while confirm dialogs are
 * located again by tag through the activity's support FragmentManager. Both removeDialog and
 * showFragment cast the context to FragmentActivity, so any other context type throws
 * ClassCastException.
 */
package com.caltatix.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.DialogFragment;

import com.caltatix.fragment.dialog.AbAlertDialogFragment;
import com.caltatix.fragment.dialog.AbAlertDialogFragmentTo;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 对话框工具. Each screen (context) shows at most one dialog through this class: showing a new one
 * closes the previous one, and removeDialog(context) closes whichever is showing (a no-op when
 * none is). The contexts are always FragmentActivities.
 * <p>
 * Progress and message dialogs are plain dialogs; the confirm dialogs are the
 * AbAlertDialogFragment(To) DialogFragments, added under {@link #DIALOG_TAG}.
 */
public class AbDialogUtil {

    /**
     * One tag is shared by both fragment types, so removeDialog finds whichever confirm dialog is
     * present.
     */
    private static final String DIALOG_TAG = "AbDialogUtil.dialog";

    /** The plain dialog currently shown for each context. */
    private static final Map<Context, Dialog> DIALOGS = new WeakHashMap<Context, Dialog>();

    /**
     * Shows a spinner with message until removeDialog(context).
     *
     * @param indeterminateDrawable a drawable for the spinner; every caller passes 0, the default one
     */
    public static void showProgressDialog(Context context, int indeterminateDrawable, String message) {
        // Clears the previous dialog first so the new spinner replaces it rather than stacking on
        // it.
        removeDialog(context);
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        show(context, dialog);
    }

    /**
     * Shows message without buttons; back or a tap outside closes it, as does removeDialog(context).
     */
    public static void showAlertDialog(Context context, String message) {
        removeDialog(context);
        Dialog dialog = new android.app.AlertDialog.Builder(context).setMessage(message).create();
        dialog.setCanceledOnTouchOutside(true);
        show(context, dialog);
    }

    /**
     * Shows title and message with confirm and cancel buttons that call listener.
     */
    public static void showAlertDialog(Context context, String title, String message,
                                       AbAlertDialogFragment.AbDialogOnClickListener listener) {
        removeDialog(context);
        showFragment(context, AbAlertDialogFragment.newInstance(title, message, listener));
    }

    /**
     * Shows the update prompt: title and message with confirm and cancel buttons that call
     * listener.
     */
    public static void showAlertDialogTo(Context context, String title, String message,
                                         AbAlertDialogFragmentTo.AbDialogToOnClickListener listener) {
        removeDialog(context);
        showFragment(context, AbAlertDialogFragmentTo.newInstance(title, message, listener));
    }

    /**
     * Closes the dialog shown through this class for context, if any. Safe after the activity
     * saved its state.
     */
    public static void removeDialog(Context context) {
        // Taking the entry out of the map before dismissing makes a second removeDialog call for
        // the same context a no-op.
        Dialog dialog = DIALOGS.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(DIALOG_TAG);
        if (fragment != null) {
            // commitAllowingStateLoss lets the removal run after onSaveInstanceState, where a
            // plain commit would throw IllegalStateException.
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private static void show(Context context, Dialog dialog) {
        // Registered before show so that removeDialog can find it while it is on screen.
        DIALOGS.put(context, dialog);
        dialog.show();
    }

    private static void showFragment(Context context, DialogFragment fragment) {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        // The add is a transaction that runs later on the main thread, not at once.
        fm.beginTransaction().add(fragment, DIALOG_TAG).commitAllowingStateLoss();
    }
}
