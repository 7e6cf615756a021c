/*
 * Records uncaught exceptions to a file and offers the report at the next start. init() must run
 * first: it stores the Application, installs this object as the default uncaught handler while
 * keeping the previous one, and checks files/crash.log. On a crash, uncaughtException hands the
 * throwable to a CrashSaveThread, which builds the report, writes it to that file and kills the
 * process. At the next init the file is read and shown in a system-alert dialog. Either button, or
 * a refused window, deletes the file, so each report appears once.
 */
package com.valrovia.framework.web;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrovia.framework.ui.ToastUtils;
import com.valrovia.framework.util.ClipboardUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Crash report & dispose module
 */
public class CrashReporter implements DialogInterface.OnClickListener, Thread.UncaughtExceptionHandler {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CrashReporter instance;

    /**
     * Set by init. handleException treats null as not initialized and lets the previous handler
     * take the crash.
     */
    Application application;
    // system default UncaughtExceptionHandler
    private Thread.UncaughtExceptionHandler defaultHandler;
    // file to save crash log
    private File crashLogFile;

    private CrashReporter() {
    }

    // get packageInfo
    private PackageInfo loadPackageInfo(Context context) {
        // Never returns null: when the package is not found the caller gets an empty PackageInfo
        // instead.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (packageInfo == null) {
            packageInfo = new PackageInfo();
        }
        return packageInfo;
    }

    public static CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    File saveCrashLog(String crashReport) {
        FileOutputStream fos = null;
        try {
            // Overwrites any earlier log, so only the latest crash is kept. A write failure is
            // printed and the same File is still returned.
            fos = new FileOutputStream(crashLogFile);
            fos.write(crashReport.getBytes());
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return crashLogFile;
    }

    final String buildReport(Context context, Throwable throwable) {
        StringBuffer sb = new StringBuffer();
        PackageInfo packageInfo = loadPackageInfo(context);

        String datetime = DateFormat.getDateTimeInstance().format(Calendar.getInstance(Locale.CHINA).getTime());

        String appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();

        // Reads the display through the stored Application, so init must have run.
        int[] pixels = getScreenSize();

        sb.append("DateTime: " + datetime + ")\n");
        sb.append("AppName: " + appName + " v" + packageInfo.versionName + "(" + packageInfo.versionCode + ")\n");
        sb.append("Android: " + android.os.Build.VERSION.RELEASE + "(" + android.os.Build.CPU_ABI + ", " + android.os.Build.MODEL + ")\n");
        sb.append("Pixels: " + pixels[0] + "x" + pixels[1] + "\n\n");
        // Only the top-level throwable's message and stack frames are written; causes are not
        // followed.
        sb.append("Exception: " + throwable.getMessage() + "\n");

        StackTraceElement[] stackElements = throwable.getStackTrace();
        for (int i = 0; i < stackElements.length; i++) {
            sb.append(stackElements[i].toString() + "\n");
        }

        return sb.toString();
    }

    private void showCrashDialog(String crashlog) {
        // Built on the Application context, which is why the window type below is set to a system
        // alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(application);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("奔溃报告");
        builder.setNegativeButton("发送报告", this);
        builder.setPositiveButton("取消", this);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        LinearLayout linearLayout = new LinearLayout(application);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(8, 3, 8, 3);

        TextView textView = new TextView(application);
        textView.setText("软件奔溃了，建议把以下数据发送给开发者以便帮助分析原因并加以解决！");
        textView.setTextColor(Color.RED);
        linearLayout.addView(textView);

        EditText editText = new EditText(application);
        editText.setText(crashlog);
        editText.setTextColor(Color.BLUE);
        linearLayout.addView(editText);

        dialog.setView(linearLayout);
        // The dialog cannot be cancelled, so the log is removed only through onClick or the
        // BadTokenException path in init.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private int[] getScreenSize() {
        int[] pixels = new int[2];
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        pixels[0] = dm.widthPixels;
        pixels[1] = dm.heightPixels;
        return pixels;
    }

    final void killProcess() {
        // Ends this process. The save thread calls this last, after the log has been written.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    // init
    public void init(Application application) {
        this.application = application;

        // UncaughtException handler
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Installed after the previous handler is saved, because uncaughtException falls back to
        // that handler.
        Thread.setDefaultUncaughtExceptionHandler(this);

        // locate crash log file
        String crashLogPath = application.getFilesDir().getAbsolutePath() + "/crash.log";
        crashLogFile = new File(crashLogPath);
        if (crashLogFile.exists()) {
            // found crash log
            String crashlog = readCrashLog();
            try {
                showCrashDialog(crashlog);
            } catch (WindowManager.BadTokenException e) {
                // Without the overlay permission the window is refused; the log goes, or every
                // start would fail on it again.
                e.printStackTrace();
                crashLogFile.delete();
            }
        }
    }

    /**
     * customize the exception
     *
     * @return true:handled Exception,false:doesn't handle
     */
    public boolean handleException(Throwable ex) {
        // A null throwable, or a call before init, returns false, and uncaughtException then
        // passes the crash to the previous handler.
        if (ex == null || application == null) {
            return false;
        }

        // start CrashSaveThread to save crash log
        new CrashSaveThread(this, ex).start();

        // Returns at once; the save thread finishes the work and kills the process.
        return true;
    }

    public String readCrashLog() {
        String strCrash = "";

        try {
            StringBuffer sb = new StringBuffer();
            FileInputStream fis = new FileInputStream(crashLogFile);
            // 读取日志文件
            BufferedReader brd = new BufferedReader(new InputStreamReader(fis, "utf-8"));
            // Reads line by line while input is ready and adds a newline after each line. Any
            // error, such as a missing file, yields the empty string.
            while (brd.ready()) {
                sb.append(brd.readLine() + "\n");
            }
            brd.close();
            fis.close();
            strCrash = sb.toString();
        } catch (Exception e) {
        }

        return strCrash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The negative button is the send-report one and the positive button only dismisses. After
        // either one, the log file is deleted.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // copy crash log and open a chat to send it
            String crashLog = readCrashLog();
            ClipboardUtils.copyToClipboard(application, crashLog);
            ToastUtils.show(application, "已复制！");

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1"));
                // Starting an activity from the Application context needs a new task. A failure,
                // such as no app handling the URI, is printed and ignored.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // delete the old log record
        crashLogFile.delete();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // When handleException accepts the crash, the save thread ends the process. The previous
        // handler runs only when handleException declines.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

}
