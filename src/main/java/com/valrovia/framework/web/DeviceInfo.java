/*
 * Collects device facts. Static methods read Build fields, while instance methods use the
 * telephony and window services fetched once from the first Context passed to getInstance. getUid
 * takes the first non-empty value of IMEI, IMSI and a random id, and toString gathers every value
 * into one JSON object.
 */
package com.valrovia.framework.web;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.valrovia.framework.util.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfo {

    private static DeviceInfo instance = null;
    private TelephonyManager tm;
    private WindowManager wm;

    private DeviceInfo(Context context) {
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        // True only while instance is null, so later calls ignore their Context and reuse the
        // first one's services.
        if (!(instance instanceof DeviceInfo)) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isEmulator() {
        if (Build.MODEL.toLowerCase(Locale.CHINA).equals("sdk")) {

        }

        return true;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI.toLowerCase(Locale.CHINA);
    }

    public String getImsi() {
        String imsi = tm.getSubscriberId();
        // A null from the service becomes the empty string, so getUid can test it with isEmpty.
        return imsi == null ? "" : imsi;
    }

    public String getImei() {
        String imei = tm.getDeviceId();
        return imei == null ? "" : imei;
    }

    public String getUid() {

        // Try to use IMEI (changeless) at first.
        String uid = getImei();
        if (TextUtils.isEmpty(uid)) {
            // Try to use SIM IMSI (changeable) as alternative.
            uid = getImsi();

            // Or use a random uid
            if (TextUtils.isEmpty(uid)) {
                // Without its four dashes the random id is a 32-character hex string. It is not
                // stored, so each call that reaches this point returns a new one.
                uid = UUID.randomUUID().toString();
                uid = uid.replaceAll("-", "");
            }
        }

        return uid;
    }

    public int[] getScreenPixels() {
        int[] pixels = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        pixels[0] = dm.widthPixels;
        pixels[1] = dm.heightPixels;

        Logger.debug("width=" + pixels[0] + ", height=" + pixels[1]);

        return pixels;
    }

    public ScreenSize getScreenSize() {
        int[] pixels = getScreenPixels();

        // Only the width is compared. For example, 720 fails the test against 720 and passes
        // against 1080, giving XH; any width of 1080 or more gives XXH.
        if (pixels[0] < 320) {
            return ScreenSize.L;
        } else if (pixels[0] < 480) {
            return ScreenSize.M;
        } else if (pixels[0] < 720) {
            return ScreenSize.H;
        } else if (pixels[0] < 1080) {
            return ScreenSize.XH;
        } else {
            return ScreenSize.XXH;
        }
    }

    @Override
    public String toString() {
        // JSONObject keeps sdk as a number and the other values as strings. With no IMEI or IMSI,
        // the uid changes on every call.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("os", getOsVersion());
        map.put("model", getModel());
        map.put("sdk", getSdkVersion());
        map.put("cpu", getCpuAbi());
        map.put("imsi", getImsi());
        map.put("imei", getImei());
        map.put("uid", getUid());
        int[] pixels = getScreenPixels();
        map.put("pixel", pixels[0] + "*" + pixels[1]);
        JSONObject json = new JSONObject(map);
        return json.toString();
    }

}
