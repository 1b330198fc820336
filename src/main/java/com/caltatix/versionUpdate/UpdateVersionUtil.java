/*
 * Checks a server for a newer app version and, when one is found, downloads and installs the new
 * package. checkVersion posts to the server, maps the JSON reply to a Version and shows a dialog
 * whose confirm button calls doUpDate. doUpDate posts a progress notification, downloads the file
 * to external storage and feeds progress through mHandler, which redraws or cancels the
 * notification. On success, install checks the archive's package name and signatures against the
 * running app before launching the installer. The version, versionName and mNotification fields
 * carry state between these steps, so a successful checkVersion reply must come first.
 */
package com.caltatix.versionUpdate;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.caltatix.R;
import com.caltatix.fragment.dialog.AbAlertDialogFragment;
import com.caltatix.fragment.dialog.AbAlertDialogFragmentTo;
import com.caltatix.http.AbHttpClient;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.http.entity.Version;
import com.caltatix.util.AbDialogUtil;
import com.caltatix.util.AbJsonUtil;
import com.caltatix.util.LogUtils;
import com.caltatix.views.Tool;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class UpdateVersionUtil {
    private int type = -1;
    /**
     * One notification id serves the whole download, so each notify replaces the previous progress
     * and each cancel removes it.
     */
    private final static int NOTIFY_ID = 0;
    private NotificationManager mNotificationManager;
    private Context context;
    /**
     * Holds the server reply from the last successful check. doUpDate and updateApk read its
     * download address and texts, so calling them before it is set throws a NullPointerException.
     */
    private Version version;

    /**
     * The installed version code, read again on every check and increased by one when a download
     * starts.
     */
    private double versionCode;
    /**
     * The installed version name, set when a reply arrives and compared against the server's
     * version.
     */
    private String versionName;
    double oldVersion;

    /**
     * context must be able to show dialogs and start activities. The notification manager is
     * fetched once here and used for every notify and cancel.
     */
    public UpdateVersionUtil(Context context, int type) {
        this.context = context;
        this.type = type;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 检查版本
     *
     * @param http
     */
    public void checkVersion(AbHttpClient http) {
        versionCode = Tool.getAppVersionCode(context);
        String url = "https://www.update-server.example/index.php?app&todo=version ";
        // The request carries no parameters; the reply arrives through the callbacks below.
        http.postJson(url, null, new HttpJSONResponse() {
            @Override
            public void onUnLogin() {
            }

            @Override
            public void onSuccess(String message, JSONObject result) {
                try {
                    Log.e("------------", "测试数据啦-----" + result.toString());
                    // Any exception from here on, such as a null update type reaching equals,
                    // lands in the catch below and only prints a stack trace, so the user sees
                    // nothing.
                    version = AbJsonUtil.fromJson(result.toString(), Version.class);
                    versionName = Tool.getAppVersionName(context);
                    Log.e("TAG", "输出当前的版本==" + versionName);
                    if (version.getVersion() != null) {
                        // Only a positive result from Tool.compare, server version against
                        // installed name, offers an update; an equal or lower version shows
                        // nothing.
                        if (Tool.compare(version.getVersion(), versionName) > 0) { // 有新版本时
                            // Type 1 shows the server's update description, type 2 shows a fixed
                            // demand to update now, and any other type shows no dialog. In both
                            // dialogs, confirming starts doUpDate and declining just closes the
                            // dialog.
                            if (version.getUpDateType().equals("1")) {
                                    AbDialogUtil.showAlertDialogTo(context, "发现最新版本" + version.getVersion(), version.getUpdateDes(), new AbAlertDialogFragmentTo.AbDialogToOnClickListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            doUpDate();
                                        }

                                        @Override
                                        public void onNegativeClick() {
                                            AbDialogUtil.removeDialog(context);
                                        }
                                    });
                            } else if (version.getUpDateType().equals("2")) {
                                    AbDialogUtil.showAlertDialogTo(context, "发现最新版本" + version.getVersion(), "请立即更新！", new AbAlertDialogFragmentTo.AbDialogToOnClickListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            doUpDate();
                                        }

                                        @Override
                                        public void onNegativeClick() {
                                            AbDialogUtil.removeDialog(context);
                                        }
                                    });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String message) {
                // A failed request only shows its message as a toast; no retry is made.
                Tool.showTextToast(context, message);
            }
        });
    }

    /**
     * Built by setUpNotification. The handler's progress branch dereferences it, so that method
     * must run before any progress message is sent.
     */
    Notification mNotification;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * this object. Construction therefore fails on a thread without one. Download callbacks post
     * to this handler instead of changing the notification directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 0 carries an Integer percent in obj. For 5 MB of 20 MB received it is 25,
                // drawn as "25%" text and a bar at 25 of 100, then posted again under the same id.
                case 0:
                    int percent = (Integer) msg.obj;
                    RemoteViews contentview = mNotification.contentView;
                    contentview.setTextViewText(R.id.tv_progress, percent + "%");
                    contentview.setProgressBar(R.id.progressbar, 100, percent, false);
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    break;
                // what 1 removes the notification. Because it is queued after earlier progress
                // messages it runs after them, so a late progress update cannot bring the
                // notification back.
                case 1:
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
            }
        }
    };

    /**
     * Asks for confirmation with the update description, then runs the same notification, download
     * and install steps as doUpDate, differing only in the fallback file name.
     */
    private void updateApk() {
        Tool.compare(versionName, version.getVersion());
        AbDialogUtil.showAlertDialog(context,
                "是否更新到最新版本" + version.getVersion(), "更新内容:" + version.getUpdateDes(), new AbAlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        versionCode++;
                        AbDialogUtil.removeDialog(context);
                        setUpNotification();
                        String path = version.getDownUrl().trim();
                        LogUtils.e("apk下载===", "apk下载地址" + path);
                        final ProgressDialog progress = new ProgressDialog(context);
                        progress.setTitle("正在下载，请稍后...");
                        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        FinalHttp fh = new FinalHttp();
                        String newName;
                        // The new name keeps its leading slash: a path ending in /app-2.1.apk
                        // gives /app-2.1.apk, which is appended straight to the external storage
                        // directory. A path without any slash gets a fixed name.
                        if (path.contains("/")) {
                            newName = path.substring(path.lastIndexOf("/"),
                                    path.length());
                        } else {
                            newName = "/shanghaitong.apk";
                        }
                        if (Environment.MEDIA_MOUNTED.equals(Environment
                                .getExternalStorageState())) {
                            String target = Environment
                                    .getExternalStorageDirectory() + newName;
                            System.out.println(target);
                            progress.show();
                            fh.download(path, target,
                                    new AjaxCallBack<File>() {
                                        @SuppressLint("NewApi")
                                        public void onLoading(long count,
                                                              long current) {
                                            super.onLoading(count, current);
                                            // The dialog tracks raw byte counts, while its number
                                            // format shows megabytes with two decimals, for
                                            // example 3.50MB/12.00MB.
                                            progress.setMax((int) count);
                                            progress.setProgress((int) current);

                                            DecimalFormat df = new DecimalFormat("0.00");
                                            String formatCount = df.format((float) count / 1024 / 1024) + "MB";
                                            String formatCurrent = df.format((float) current / 1024 / 1024) + "MB";
                                            progress.setProgressNumberFormat(formatCurrent + "/" + formatCount);

                                            // The percent is computed in float so the fraction is
                                            // not truncated to zero before scaling: 3 of 12 bytes
                                            // gives 0.25, then 25.
                                            int loading = (int) (((float) current / (float) count) * 100);
                                            Message.obtain(mHandler, 0, loading).sendToTarget();
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            super.onSuccess(file);
                                            // The dialog and notification go first, and the cancel
                                            // message is queued behind any pending progress
                                            // updates, because install may end the process.
                                            progress.dismiss();
                                            mNotificationManager.cancel(NOTIFY_ID);
                                            Message.obtain(mHandler, 1).sendToTarget();
                                            install(file);
                                        }

                                        @Override
                                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                                            super.onFailure(t, errorNo, strMsg);
                                            downloadFailed(progress);
                                        }
                                    });
                        } else {
                            Toast.makeText(context, "未检测到sd卡", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        AbDialogUtil.removeDialog(context);
                    }
                });
    }

    /**
     * Posts the download notification with a custom layout whose progress bar and percent text the
     * handler fills in later. The notification is ongoing and uses the default sound. Tapping it
     * starts an activity of the context's own class, which reopens that screen when context is an
     * activity.
     */
    private void setUpNotification() {
        int icon = R.drawable.app_logo;
        CharSequence tickerText = "开始下载";
        long when = System.currentTimeMillis();
        mNotification = new Notification(
                icon, tickerText, when);
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotification.defaults = Notification.DEFAULT_SOUND;
        mNotification.icon = R.drawable.app_logo;
        //自定义视图布局  
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.download_notification_layout);
        //设置appname  
        contentView.setTextViewText(R.id.name, "吉米");
        mNotification.contentView = contentView;
        //点击后发起一个动作  

        Intent intent = new Intent(context, context.getClass());
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one pending intent
        // and update its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = contentIntent;
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    /**
     * Accepts the downloaded archive only if it parses, carries signatures, declares this app's
     * package name, and has a signature array equal, element by element and in order, to the
     * installed app's. Every other case, including a lookup that throws NameNotFoundException,
     * returns false.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Rejects a null or mismatched file, deleting a mismatched one and showing a
     * verification-failure toast. Otherwise it opens the system package installer on the file
     * through a file URI, then ends this app's own process right after handing off.
     */
    private void install(File file) {
        if (file == null || !isSignedLikeThisApp(file)) {
            if (file != null) {
                file.delete();
            }
            Toast.makeText(context, "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Runs once the update dialog is confirmed. It closes the dialog, posts the notification
     * before any progress can arrive, and saves the file under external storage, with progress
     * shown both in a dialog and in the notification.
     */
    private void doUpDate() {
        versionCode++;
        AbDialogUtil.removeDialog(context);
        setUpNotification();
        String path = version.getDownUrl().trim();
        LogUtils.e("apk下载===", "apk下载地址" + path);
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle("正在下载，请稍后...");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        FinalHttp fh = new FinalHttp();
        String newName;
        if (path.contains("/")) {
            newName = path.substring(path.lastIndexOf("/"),
                    path.length());
        } else {
            newName = "/caltatix.apk";
        }
        // The download starts only when external storage is mounted; otherwise a toast reports
        // that no card was found.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            String target = Environment
                    .getExternalStorageDirectory() + newName;
            System.out.println(target);
            progress.show();
            fh.download(path, target,
                    new AjaxCallBack<File>() {
                        @SuppressLint("NewApi")
                        public void onLoading(long count,
                                              long current) {
                            super.onLoading(count, current);
                            progress.setMax((int) count);
                            progress.setProgress((int) current);

                            DecimalFormat df = new DecimalFormat("0.00");
                            String formatCount = df.format((float) count / 1024 / 1024) + "MB";
                            String formatCurrent = df.format((float) current / 1024 / 1024) + "MB";
                            progress.setProgressNumberFormat(formatCurrent + "/" + formatCount);

                            // The same float percent as in updateApk, posted as a what 0 message
                            // so the notification changes only on the handler's thread.
                            int loading = (int) (((float) current / (float) count) * 100);
                            Message.obtain(mHandler, 0, loading).sendToTarget();
                        }

                        @Override
                        public void onSuccess(File file) {
                            super.onSuccess(file);
                            progress.dismiss();
                            mNotificationManager.cancel(NOTIFY_ID);
                            Message.obtain(mHandler, 1).sendToTarget();
                            install(file);
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            downloadFailed(progress);
                        }
                    });
        } else {
            Toast.makeText(context, "未检测到sd卡", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /** A failed download (either download path): the progress dialog and the notification go, and the user is told. */
    private void downloadFailed(ProgressDialog progress) {
        // The direct cancel removes the notification at once, and the queued what 1 message
        // repeats it after any progress messages still waiting in the handler.
        progress.dismiss();
        mNotificationManager.cancel(NOTIFY_ID);
        Message.obtain(mHandler, 1).sendToTarget();
        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
    }

}
