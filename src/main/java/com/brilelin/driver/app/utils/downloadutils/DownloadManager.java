/*
 * Downloads one APK at a time over HttpURLConnection on a background thread and writes it into the
 * app's external Downloads directory, or the cache directory when that is unavailable. A progress
 * notification is posted whenever the whole percentage changes. On the main thread the code then
 * either opens the package installer or deletes the file and shows a failure toast. Callers
 * configure the singleton with the fluent setters and then call download; the URL and target file
 * are fixed at that moment.
 */
package com.brilelin.driver.app.utils.downloadutils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.brilelin.driver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 安装包下载：后台线程下载到应用外部文件目录，通知栏显示进度，下载完成后打开安装界面
 */
public class DownloadManager {

    /**
     * Must match the authority of a FileProvider the app declares. Otherwise getUriForFile throws
     * and installApk only prints the error.
     */
    private static final String AUTHORITY = "com.brilelin.driver.fileProvider";
    private static final String CHANNEL_ID = "apk_download";
    /**
     * One id for every progress update and for the cancel, so the updates replace a single
     * notification.
     */
    private static final int NOTIFY_ID = 3001;

    private static volatile DownloadManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String apkName;
    private String apkUrl;
    private int smallIcon;
    /** 预计大小（字节），服务器未给出 Content-Length 时用于计算进度 */
    private String apkSize;
    /**
     * volatile because it is set on the caller's thread and cleared on the download thread.
     */
    private volatile boolean downloading;

    private DownloadManager(Context context) {
        // Only the application context is kept, so the singleton holds no Activity. Later
        // getInstance calls ignore the Activity they pass in.
        this.context = context.getApplicationContext();
    }

    public static DownloadManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(activity);
                }
            }
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    /**
     * 开始下载；已有下载进行中时忽略
     */
    public void download() {
        // An empty URL or name returns silently, with no message to the user.
        if (downloading || TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName)) {
            return;
        }
        downloading = true;
        // Copied so that a setter call during the download cannot change the URL being fetched.
        final String url = apkUrl;
        final File file = new File(downloadDir(), apkName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    ok = doDownload(url, file);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleared before finish runs, so a new download may start while the installer
                    // is opening. An exception leaves ok false and counts as failure.
                    downloading = false;
                }
                finish(ok, file);
            }
        }, "apk-download").start();
    }

    private File downloadDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, so internal cache
        // storage is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private boolean doDownload(String url, File file) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(60000);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            int code = conn.getResponseCode();
            // Any non-2xx status, including a redirect the connection did not follow, fails before
            // the file is opened for writing.
            if (code < 200 || code >= 300) {
                return false;
            }
            // getContentLength gives -1 when the length is unknown, which switches to the size set
            // through setApkSize.
            long total = conn.getContentLength();
            if (total <= 0) {
                total = parseSize(apkSize);
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long count = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                count += len;
                if (total > 0) {
                    // Example: with total 2,000,000 bytes, the first 8192-byte read gives
                    // 819200/2000000 = 0%. Notifying only on change caps updates near 101, and min
                    // clamps to 100 when the fallback size is too small.
                    int progress = (int) Math.min(100, count * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        notifyProgress(progress);
                    }
                }
            }
            out.flush();
            // An empty body counts as failure, so finish deletes the empty file.
            return count > 0;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            conn.disconnect();
        }
    }

    /**
     * Empty or non-numeric sizes return -1, which turns progress notifications off when the server
     * also gives no length.
     */
    private long parseSize(String size) {
        try {
            return TextUtils.isEmpty(size) ? -1 : Long.parseLong(size.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Creating a channel with an existing id does not add a second channel, so this runs on every
     * call. The channel's visible name is the current apkName.
     */
    private NotificationManager notificationManager() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, apkName, NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    private void notifyProgress(int progress) {
        NotificationManager nm = notificationManager();
        if (nm == null) {
            return;
        }
        // Falls back to the app logo when no icon was set. OnlyAlertOnce silences repeat updates,
        // and ongoing keeps the user from swiping the notification away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon != 0 ? smallIcon : R.mipmap.ic_logo_driver)
                .setContentTitle(apkName)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        nm.notify(NOTIFY_ID, builder.build());
    }

    /**
     * Called on the download thread. The notification is cancelled there, and the rest is posted
     * to the main looper because Toast needs a Looper thread.
     */
    private void finish(final boolean ok, final File file) {
        NotificationManager nm = notificationManager();
        if (nm != null) {
            nm.cancel(NOTIFY_ID);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    installApk(file);
                } else {
                    // Removes any partly written file so a failed download leaves nothing behind.
                    file.delete();
                    Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void installApk(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, AUTHORITY, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is required because the context is the application context, not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
