/*
 * Static helpers that read device, SIM, network, display and build information from Android system
 * services, Build fields and kernel files, and return it as strings or numbers. Most getters first
 * check the global switch (isEnabled/setEnabled) and return an empty string, 0 or false when it is
 * off, so turning it off stops those reads without changing callers. Several identifiers are kept
 * in static fields (uniqueId, deviceId, macCache, subscriberId) shared between methods, so the
 * first non-empty value read is reused for the rest of the process. The emulator verdict is
 * instead persisted in key-value storage. SIM operator codes are mapped to short or localized
 * carrier labels.
 */
package com.sdk.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sdk.framework.FrameworkHolder;
import com.sdk.identity.IdProvider;
import com.sdk.imagepicker.StringUtils;
import com.sdk.log.Logger;
import com.sdk.storage.KvStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static and the public constructor holds no state, so all shared state lives in
 * the static fields below.
 */
public class DeviceUtil2 {
    /**
     * The five operator code fields are compared by getOperatorName and getOperatorNameCn against
     * getSimOperatorFromApp's result, and the first three all map to the same label. They are
     * public and non-final, so reassigning one changes that mapping for every caller.
     */
    public static String cmccCodeMain = "46000";
    public static String cmccCodeAlt = "46002";
    public static String cmccCodeSub = "46007";
    public static String unicomCode = "46001";
    public static String telecomCode = "46003";
    /**
     * Storage namespace and key under which isEmulator and setEmulatorMode keep their verdict.
     * emulatorOffFlag (1) and emulatorOnFlag (2) are the stored values, and -1 from storage means
     * no verdict has been saved yet.
     */
    public static String cacheName = "mage_device_util";
    public static String emulatorKey = "emulator";
    public static int emulatorOffFlag = 1;
    public static int emulatorOnFlag = 2;
    /**
     * Filled from IdProvider and shared by getDeviceId2 and getUniqueId, so whichever runs first
     * fills it for both.
     */
    public static String uniqueId;
    /**
     * Filled from TelephonyManager.getDeviceId and shared by getDeviceId2 and getImei. It is set
     * only when the permission is granted.
     */
    public static String deviceId;
    /**
     * Holds only a non-empty address that is not the 02:00:00:00:00:00 placeholder, so a failed
     * read is retried on the next call.
     */
    public static String macCache;
    /**
     * Set only after a non-empty subscriber ID is read. A null or empty result leaves it unset.
     */
    public static String subscriberId;
    /**
     * Master switch read through isEnabled, default true. Some methods ignore it, for example
     * getSdkVersion, getDisplay, getManufacturer, getNetworkType2, the display, CPU and screenshot
     * helpers, isTablet and isEmulator.
     */
    public static boolean enabled = true;

    @SuppressLint({"MissingPermission"})
    public static String getPhoneNumber(@NonNull Context context) {
        if (!isEnabled())
            return "";
        return ((TelephonyManager)context.getSystemService("phone")).getLine1Number();
    }

    public static int getPhoneType2(@NonNull Context context) {
        if (!isEnabled())
            return 0;
        // When the switch is off this returns 0, a value the telephony service can also report, so
        // callers cannot tell the two cases apart.
        return ((TelephonyManager)context.getSystemService("phone")).getPhoneType();
    }

    public static String getSimCountryCode(@NonNull Context context) {
        if (!isEnabled())
            return "";
        TelephonyManager manager = (TelephonyManager)context.getSystemService("phone");
        // The country ISO is read only while the SIM state is READY. Any other state gives an
        // empty string.
        if (isSimReady(context))
            return manager.getSimCountryIso();
        return "";
    }

    @SuppressLint({"MissingPermission"})
    public static String getSimSerialNumber2(@NonNull Context context) {
        if (!isEnabled())
            return "";
        return ((TelephonyManager)context.getSystemService("phone")).getSimSerialNumber();
    }

    public static int getSimState2(@NonNull Context context) {
        if (!isEnabled())
            return 0;
        // Returns 0 when disabled, which is also SIM_STATE_UNKNOWN, so the two cases look the same
        // to callers.
        return ((TelephonyManager)context.getSystemService("phone")).getSimState();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getTotalMemory(@NonNull Context context) {
        if (!isEnabled())
            return "";
        // If reading the file throws an IOException, total stays 0 and the method formats zero
        // bytes instead of failing.
        long total = 0L;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            String line = reader.readLine();
            // For a first line such as "MemTotal:   3882316 kB", the split gives ["MemTotal:",
            // "3882316", "kB"], so parts[1] is the kilobyte count.
            String[] parts = line.split("\\s+");
            int count = parts.length;
            int index = 0;
            while (true) {
                if (index >= count)
                    break;
                String part = parts[index];
                // Logs each token, using the whole first line as the log tag.
                Log.i(line, part + "\t");
                index += 1;
            }
            // the first line of /proc/meminfo holds the total in kB
            total = Integer.valueOf(parts[1]).intValue() * 1024L;
            reader.close();
        } catch (IOException e) {
        }
        return Formatter.formatFileSize(context, total);
    }

    public static String getWifiBssid(@NonNull Context context) {
        if (!isEnabled())
            return "";
        WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
        // The BSSID is read only when NetworkUtils reports a Wi-Fi connection. Otherwise the
        // result is an empty string.
        if (NetworkUtils.isWifiConnected(context))
            return wifiManager.getConnectionInfo().getBSSID();
        return "";
    }

    public static String getWifiSsid(@NonNull Context context) {
        if (!isEnabled())
            return "";
        WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
        // WifiInfo.getSSID wraps the name in double quotes when it decodes as UTF-8, so callers
        // may need to strip them.
        if (NetworkUtils.isWifiConnected(context))
            return wifiManager.getConnectionInfo().getSSID();
        return "";
    }

    public static boolean isEmulator(Context context) {
        // a previous result is cached in storage
        int value = KvStorage.getInstance().getInt(cacheName, emulatorKey, -1);
        // Starts true and stays true when the fingerprint begins with "generic", because the whole
        // check chain below is skipped in that case.
        boolean emulator = true;
        if (value != -1) {
            if (value == emulatorOffFlag)
                return false;
            if (value == emulatorOnFlag)
                return true;
        }
        // value is reused here to mean 1 if some activity resolves a dial intent and 0 if none
        // does.
        Intent dialIntent = new Intent();
        dialIntent.setData(Uri.parse("tel:123456"));
        dialIntent.setAction("android.intent.action.DIAL");
        if (dialIntent.resolveActivity(context.getPackageManager()) != null)
            value = 1;
        else
            value = 0;
        // Checks run in order and the first match decides. A missing dialer (value 0) counts as
        // emulator only after every build-property check has failed to match.
        if (!Build.FINGERPRINT.startsWith("generic"))
            if (Build.FINGERPRINT.toLowerCase().contains("vbox"))
                emulator = true;
            else if (Build.FINGERPRINT.toLowerCase().contains("test-keys"))
                emulator = true;
            else if (Build.MODEL.contains("google_sdk"))
                emulator = true;
            else if (Build.MODEL.contains("Emulator"))
                emulator = true;
            else if (Build.MODEL.contains("MuMu"))
                emulator = true;
            else if (Build.MODEL.contains("virtual"))
                emulator = true;
            else if (Build.SERIAL.equalsIgnoreCase("android"))
                emulator = true;
            else if (Build.MANUFACTURER.contains("Genymotion"))
                emulator = true;
            else if ((Build.BRAND.startsWith("generic")) && (Build.DEVICE.startsWith("generic")))
                emulator = true;
            else if ("google_sdk".equals(Build.PRODUCT))
                emulator = true;
            else if (value == 0)
                emulator = true;
            else
                emulator = false;
        // The verdict is written before returning, so later calls take the cached branch at the
        // top.
        if (emulator) {
            KvStorage.getInstance().putInt(cacheName, emulatorKey, emulatorOnFlag);
            return true;
        }
        KvStorage.getInstance().putInt(cacheName, emulatorKey, emulatorOffFlag);
        return false;
    }

    public static boolean isTablet(Context context) {
        // Masking with 0xF keeps the screen size bits of screenLayout. Sizes 3 (large) and 4
        // (extra large) count as tablets, while 1 (small) and 2 (normal) do not.
        if ((context.getResources().getConfiguration().screenLayout & 0xF) >= 3)
            return true;
        return false;
    }

    public static boolean isSimReady(@NonNull Context context) {
        if (!isEnabled())
            return false;
        TelephonyManager manager = getTelephonyManager(context);
        // A null manager or any state other than READY gives false.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    @SuppressLint({"MissingPermission"})
    public static String getDeviceId2(@NonNull Context context) {
        if (!isEnabled())
            return "";
        // Above API 28 the telephony device ID is never read. The IdProvider ID is cached in
        // uniqueId, and the Android ID is the fallback when IdProvider is unsupported or returns
        // empty.
        if (Build.VERSION.SDK_INT > 28) {
            if (!IdProvider.isSupported())
                return getAndroidId(context);
            if (StringUtils.isEmpty(uniqueId))
                uniqueId = IdProvider.getId();
            if (!StringUtils.isEmpty(uniqueId))
                return uniqueId;
            return getAndroidId(context);
        }
        // At API 28 and below, the device ID is read once and cached in deviceId. Missing
        // permission or an empty result falls back to getAndroidId without caching, so the next
        // call tries again.
        if (StringUtils.isEmpty(deviceId)) {
            // checkSelfPermission returns 0 for PERMISSION_GRANTED, so any other value means the
            // permission is not held.
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0)
                return getAndroidId(context);
            deviceId = getTelephonyManager(context).getDeviceId();
            if (StringUtils.isEmpty(deviceId))
                return getAndroidId(context);
        }
        return deviceId;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    @SuppressLint({"MissingPermission"})
    public static String getSoftwareVersion(@NonNull Context context) {
        if (!isEnabled())
            return "";
        return ((TelephonyManager)context.getSystemService("phone")).getDeviceSoftwareVersion();
    }

    public static String getHost() {
        if (!isEnabled())
            return "";
        return Build.HOST;
    }

    public static String getIncremental() {
        if (!isEnabled())
            return "";
        return Build.VERSION.INCREMENTAL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBuildType() {
        if (!isEnabled())
            return "";
        return Build.TYPE;
    }

    public static String getUser() {
        if (!isEnabled())
            return "";
        return Build.USER;
    }

    @SuppressLint({"MissingPermission"})
    public static String getSubscriberId2(@NonNull Context context) {
        if (!isEnabled())
            return "";
        // A cached value returns immediately. Otherwise the telephony service is queried, and its
        // result is cached only when non-empty.
        if (!StringUtils.isEmpty(subscriberId))
            return subscriberId;
        TelephonyManager manager = (TelephonyManager)context.getSystemService("phone");
        String id = manager.getSubscriberId();
        if (!StringUtils.isEmpty(id)) {
            subscriberId = id;
            return id;
        }
        return id;
    }

    public static String getIpAddress2(@NonNull Context context) {
        if (!isEnabled())
            return "";
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isConnected())) {
            // Type 0 is a mobile connection: the first address that is neither loopback nor
            // link-local on any interface is returned, and it can be IPv4 or IPv6 depending on
            // enumeration order. Type 1 is Wi-Fi: the int from WifiInfo is formatted as a dotted
            // IPv4 string. Other types, no connection or a SocketException give an empty string.
            if (networkInfo.getType() == 0)
                try {
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                    while (interfaces.hasMoreElements()) {
                        Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                        while (addresses.hasMoreElements()) {
                            InetAddress address = addresses.nextElement();
                            if ((!address.isLoopbackAddress()) && (!address.isLinkLocalAddress()))
                                return address.getHostAddress().toString();
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            else if (networkInfo.getType() == 1)
                return Formatter.formatIpAddress(((WifiManager)context.getSystemService("wifi")).getConnectionInfo().getIpAddress());
        }
        return "";
    }

    public static String getMacAddress(@NonNull Context context) {
        if (!isEnabled())
            return "";
        if (!StringUtils.isEmpty(macCache))
            return macCache;
        // The source depends on API level: below 23 from WifiInfo, exactly 23 from the wlan0 sysfs
        // file, and 24 and up from the wlan0 network interface.
        int sdkVersion = Build.VERSION.SDK_INT;
        String mac;
        if (sdkVersion < 23)
            mac = getWifiMacAddress(context);
        else if (sdkVersion >= 23 && sdkVersion < 24)
            mac = getMacAddressFromFile();
        else if (Build.VERSION.SDK_INT >= 24)
            mac = getWlanMacAddress();
        else
            mac = "02:00:00:00:00:00";
        // the placeholder address is not cached
        if ((!StringUtils.isEmpty(mac)) && (!mac.toLowerCase().equals("02:00:00:00:00:00")))
            macCache = mac;
        // The placeholder, null or an empty string are returned without being cached.
        return mac;
    }

    public static String getWifiMacAddress(Context context) {
        // A null context or a missing Wi-Fi service gives the placeholder, while a failed or null
        // getConnectionInfo gives null.
        if (context == null)
            return "02:00:00:00:00:00";
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
        if (wifiManager == null)
            return "02:00:00:00:00:00";
        WifiInfo info = null;
        try {
            info = wifiManager.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null)
            return null;
        String macAddress = info.getMacAddress();
        if (!TextUtils.isEmpty(macAddress))
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        return macAddress;
    }

    public static String getMacAddressFromFile() {
        try {
            // The reader is closed by try-with-resources. The first line is returned unchanged and
            // can be null for an empty file. An IOException gives the placeholder.
            try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
                String address = reader.readLine();
                return address;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static String getNetworkCountryCode(@NonNull Context context) {
        if (!isEnabled())
            return "";
        return getTelephonyManager(context).getNetworkCountryIso();
    }

    public static String getNetworkOperator2(@NonNull Context context) {
        if (!isEnabled())
            return "";
        return getTelephonyManager(context).getNetworkOperator();
    }

    public static String getNetworkOperatorName2(@NonNull Context context) {
        if (!isEnabled())
            return "";
        return getTelephonyManager(context).getNetworkOperatorName();
    }

    public static int getNetworkType2(@NonNull Context context) {
        // Unlike its neighbours, this method does not check the enabled switch.
        return getTelephonyManager(context).getNetworkType();
    }

    public static String getSimOperator2(@NonNull Context context) {
        if (!isEnabled())
            return "";
        TelephonyManager manager = getTelephonyManager(context);
        // The numeric MCC+MNC operator string is returned only while the SIM is READY.
        if (isSimReady(context))
            return manager.getSimOperator();
        return "";
    }

    public static String getSimOperatorName(@NonNull Context context) {
        if (!isEnabled())
            return "";
        TelephonyManager manager = getTelephonyManager(context);
        if (isSimReady(context))
            return manager.getSimOperatorName();
        return "";
    }

    public static int getStatusBarHeight(@NonNull Context context) {
        try {
            // Reads the framework's internal status_bar_height resource ID through reflection on
            // R$dimen, then converts it to pixels. Any failure, such as a missing class or field,
            // gives -1.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
            int height = context.getResources().getDimensionPixelSize(resourceId);
            return height;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static TelephonyManager getTelephonyManager(@NonNull Context context) {
        return (TelephonyManager)context.getSystemService("phone");
    }

    public static String getOsVersion() {
        if (!isEnabled())
            return "";
        return Build.VERSION.RELEASE;
    }

    public static Bitmap getScreenshot(@NonNull Activity activity) {
        // Captures the full window without cutting off the status bar.
        return getScreenshotWithStatusBar(activity, false);
    }

    public static String getAvailableMemory(@NonNull Context context) {
        if (!isEnabled())
            return "";
        ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the supplied object, and availMem is then formatted in a readable
        // unit for the context.
        activityManager.getMemoryInfo(memoryInfo);
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    public static float getDensityDpi(@NonNull Context context) {
        // densityDpi is an int that is widened to float here.
        return getDisplayMetrics(context).densityDpi;
    }

    public static int getScreenHeight(@NonNull Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static float getScaledDensity(@NonNull Context context) {
        return getDisplayMetrics(context).scaledDensity;
    }

    public static float getYdpi(@NonNull Context context) {
        return getDisplayMetrics(context).ydpi;
    }

    /** When {@code cropStatusBar} is true the status bar area is cut off the top. */
    public static Bitmap getScreenshotWithStatusBar(@NonNull Activity activity, boolean cropStatusBar) {
        View decorView = activity.getWindow().getDecorView();
        // The decor view's drawing cache is enabled and built before it is read, then destroyed
        // once createBitmap has taken the region.
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap drawingCache = decorView.getDrawingCache();
        Bitmap bitmap;
        if (cropStatusBar) {
            Resources resources = activity.getResources();
            // The status bar height comes from the framework dimen through getIdentifier. With a
            // 1080x2340 screen and a 72 px bar, the crop starts at y=72 and is 1080x2268.
            int statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
            int width = getScreenWidth(activity);
            // Width and height come from getDisplayMetrics, and createBitmap needs that rectangle
            // to fit inside the drawing cache bitmap.
            bitmap = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width, getScreenHeight(activity) - statusBarHeight);
        } else {
            bitmap = Bitmap.createBitmap(drawingCache, 0, 0, getScreenWidth(activity), getScreenHeight(activity));
        }
        decorView.destroyDrawingCache();
        return bitmap;
    }

    public static String getLocalIp(boolean useIpv4) {
        if (!isEnabled())
            return "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                // Interfaces that are down are skipped, and loopback addresses are skipped below.
                if (!networkInterface.isUp())
                    continue;
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address.isLoopbackAddress())
                        continue;
                    String hostAddress = address.getHostAddress();
                    // IPv4 addresses contain no colon
                    boolean isIpv4 = hostAddress.indexOf(':') < 0;
                    // With useIpv4 the first address without a colon is returned, and IPv6
                    // addresses are passed over.
                    if (useIpv4) {
                        if (isIpv4)
                            return hostAddress;
                        continue;
                    }
                    // Otherwise the first IPv6 address is returned without its scope and
                    // upper-cased, so "fe80::1%wlan0" becomes "FE80::1". IPv4 addresses are
                    // skipped in this mode.
                    if (!isIpv4) {
                        // drop the IPv6 scope suffix
                        int scopeIndex = hostAddress.indexOf('%');
                        if (scopeIndex < 0)
                            return hostAddress.toUpperCase();
                        return hostAddress.substring(0, scopeIndex).toUpperCase();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Null is returned when nothing matches or when listing interfaces throws a
        // SocketException.
        return null;
    }

    public static float getDensity(@NonNull Context context) {
        return getDisplayMetrics(context).density;
    }

    public static int getScreenWidth(@NonNull Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static float getXdpi(@NonNull Context context) {
        return getDisplayMetrics(context).xdpi;
    }

    public static DisplayMetrics getDisplayMetrics(@NonNull Context context) {
        // A new DisplayMetrics is filled from the default display of the context's window service
        // on each call. Every screen-size and density getter goes through this.
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    @SuppressLint({"MissingPermission"})
    public static String getImei(@NonNull Context context) {
        if (!isEnabled())
            return "";
        // Above API 28 this always returns an empty string. Otherwise it shares the deviceId cache
        // with getDeviceId2, but returns an empty string instead of the Android ID when permission
        // is missing or the ID is empty.
        if (Build.VERSION.SDK_INT > 28)
            return "";
        if (StringUtils.isEmpty(deviceId)) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0)
                return "";
            deviceId = getTelephonyManager(context).getDeviceId();
            if (StringUtils.isEmpty(deviceId))
                return "";
        }
        return deviceId;
    }

    public static int getNavigationBarHeight(@NonNull Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // The height is returned only when the framework dimen exists and hasNavigationBar reports
        // a bar. Otherwise 0.
        if ((resourceId > 0) && (hasNavigationBar(context)))
            return resources.getDimensionPixelSize(resourceId);
        return 0;
    }

    public static String getAndroidId(@NonNull Context context) {
        if (!isEnabled())
            return "";
        // Reads the android_id value from secure settings through the context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    public static String getModel() {
        if (!isEnabled())
            return "";
        return Build.MODEL;
    }

    public static String getOperatorName() {
        if (!isEnabled())
            return "";
        // Uses the context held by FrameworkHolder, not a caller-supplied one. "46001" gives
        // "cucc", an unrecognised non-empty code gives "unknown", and an empty code gives "".
        String operator = getSimOperatorFromApp();
        if (StringUtils.isEmpty(operator))
            return "";
        if ((cmccCodeMain.equals(operator)) || (cmccCodeAlt.equals(operator)) || (cmccCodeSub.equals(operator)))
            return "cmcc";
        if (unicomCode.equals(operator))
            return "cucc";
        if (telecomCode.equals(operator))
            return "ctcc";
        return "unknown";
    }

    public static String getOperatorNameCn() {
        if (!isEnabled())
            return "";
        // Same mapping as getOperatorName, but it returns localized labels.
        String operator = getSimOperatorFromApp();
        if (StringUtils.isEmpty(operator))
            return "";
        if ((cmccCodeMain.equals(operator)) || (cmccCodeAlt.equals(operator)) || (cmccCodeSub.equals(operator)))
            return "中国移动";
        if (unicomCode.equals(operator))
            return "中国联通";
        if (telecomCode.equals(operator))
            return "中国电信";
        return "未知";
    }

    public static String getRadioVersion() {
        return Build.getRadioVersion();
    }

    public static String getSerial() {
        if (!isEnabled())
            return "";
        return Build.SERIAL;
    }

    public static String getSecondaryCpuAbi() {
        return Build.CPU_ABI2;
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static String getCpuFreq() {
        // Reads one line from cpu0's scaling_cur_freq, trims it and appends "Hz". Any I/O failure
        // gives "N/A". Only cpu0 is read.
        try (FileReader fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq")) {
            return new BufferedReader(fileReader).readLine().trim() + "Hz";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "N/A";
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getMaxCpuFreq() {
        String result;
        Process process = null;
        try {
            // Starts cat as a child process and collects its stdout in 24-byte chunks. The process
            // is destroyed in finally whether or not reading succeeded.
            ProcessBuilder processBuilder = new ProcessBuilder(new String[] { "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" });
            process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            byte[] buffer = new byte[24];
            String output = "";
            while (inputStream.read(buffer) != -1)
                output += new String(buffer);
            inputStream.close();
            result = output;
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the final return appends the suffix to this value as well, giving
            // "N/AHz".
            result = "N/A";
        } finally {
            if (process != null)
                process.destroy();
        }
        return result.trim() + "Hz";
    }

    public static String getMinCpuFreq() {
        String result;
        Process process = null;
        try {
            // Same process-based read as getMaxCpuFreq, but of cpu0's cpuinfo_min_freq. A failure
            // likewise yields "N/AHz".
            ProcessBuilder processBuilder = new ProcessBuilder(new String[] { "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq" });
            process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            byte[] buffer = new byte[24];
            String output = "";
            while (inputStream.read(buffer) != -1)
                output += new String(buffer);
            inputStream.close();
            result = output;
        } catch (IOException e) {
            e.printStackTrace();
            result = "N/A";
        } finally {
            if (process != null)
                process.destroy();
        }
        return result.trim() + "Hz";
    }

    public static String getSimOperatorFromApp() {
        if (!isEnabled())
            return "";
        // Depends on FrameworkHolder already holding a context, because no context is passed in.
        return ((TelephonyManager)FrameworkHolder.getInstance().getContext().getSystemService("phone")).getSimOperator();
    }

    public static String getProduct() {
        if (!isEnabled())
            return "";
        return Build.PRODUCT;
    }

    @SuppressLint({"MissingPermission"})
    public static String getUniqueId() {
        if (!isEnabled())
            return "";
        // An ID is returned only above API 28 when IdProvider is supported and gives a non-empty
        // value, which is cached in uniqueId. Every other path returns an empty string.
        if (Build.VERSION.SDK_INT > 28) {
            if (!IdProvider.isSupported())
                return "";
            if (StringUtils.isEmpty(uniqueId))
                uniqueId = IdProvider.getId();
            if (!StringUtils.isEmpty(uniqueId))
                return uniqueId;
        }
        return "";
    }

    public static String getTags() {
        return Build.TAGS;
    }

    public static String getWlanMacAddress() {
        try {
            // Scans every interface for one named wlan0, ignoring case. A null hardware address
            // gives an empty string, and no wlan0 or any exception gives the placeholder.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            int index = 0;
            while (index < interfaces.size()) {
                NetworkInterface networkInterface = interfaces.get(index);
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null)
                        return "";
                    StringBuilder builder = new StringBuilder();
                    int length = hardwareAddress.length;
                    int byteIndex = 0;
                    while (byteIndex < length) {
                        Byte value = Byte.valueOf(hardwareAddress[byteIndex]);
                        // %02X prints a Byte as unsigned, so -1 becomes "FF". Bytes {0x12, 0xAB,
                        // 0x03} build "12:AB:03:", and the trailing colon is then removed.
                        builder.append(String.format("%02X:", new Object[] { value }));
                        byteIndex += 1;
                    }
                    if (builder.length() > 0)
                        builder.deleteCharAt(builder.length() - 1);
                    return builder.toString();
                }
                index += 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static String getBluetoothAddress(@NonNull Context context) {
        if (!isEnabled())
            return "";
        // Reads the address of the default Bluetooth adapter. The context argument is not used.
        return BluetoothAdapter.getDefaultAdapter().getAddress();
    }

    public static String getBluetoothName(@NonNull Context context) {
        if (!isEnabled())
            return "";
        return BluetoothAdapter.getDefaultAdapter().getName();
    }

    public static String getBoard() {
        if (!isEnabled())
            return "";
        return Build.BOARD;
    }

    public static String getBootloader() {
        return Build.BOOTLOADER;
    }

    public static String getBuildId() {
        if (!isEnabled())
            return "";
        return Build.ID;
    }

    public static boolean isRooted() {
        if (!isEnabled())
            return false;
        // Only the single path /system/bin/su is checked.
        if (new File("/system/bin/su").exists())
            return true;
        return false;
    }

    public static String getHardware() {
        if (!isEnabled())
            return "";
        return Build.HARDWARE;
    }

    public static Bitmap getViewScreenshot(@NonNull View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // Copies the drawing cache region matching the view's own width and height before the
        // cache is destroyed.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, view.getWidth(), view.getHeight());
        view.destroyDrawingCache();
        return bitmap;
    }

    public static String getFingerprint() {
        if (!isEnabled())
            return "";
        return Build.FINGERPRINT;
    }

    public static String getBrand() {
        if (!isEnabled())
            return "";
        return Build.BRAND;
    }

    public static String getCodename() {
        if (!isEnabled())
            return "";
        return Build.VERSION.CODENAME;
    }

    public static long getBuildTime() {
        return Build.TIME;
    }

    public static boolean hasNavigationBar(@NonNull Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // Starts from the framework's config_showNavigationBar boolean and stays false if that
        // resource is missing.
        boolean shown = false;
        if (resourceId > 0)
            shown = resources.getBoolean(resourceId);
        try {
            // qemu.hw.mainkeys overrides the resource value
            Class<?> propertiesClass = Class.forName("android.os.SystemProperties");
            String mainKeys = (String)propertiesClass.getMethod("get", new Class[] { String.class }).invoke(propertiesClass, new Object[] { "qemu.hw.mainkeys" });
            // "1" means hardware keys and so no bar, and "0" forces a bar. Any other value, or a
            // reflection failure logged at debug level, keeps the resource value.
            if ("1".equals(mainKeys))
                return false;
            if ("0".equals(mainKeys))
                return true;
        } catch (Exception e) {
            Logger.debug("", e.toString());
        }
        return shown;
    }

    public static boolean hasSoftKeys(Activity activity) {
        boolean noHardwareKeys = true;
        boolean heightDiffers = true;
        // On API 17 and up, the real display height is compared with the usable height, and a
        // difference is read as on-screen keys. For example, a real 2340 against a usable 2214
        // gives true.
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            if (realSize.y == size.y)
                heightDiffers = false;
            return heightDiffers;
        }
        // Below API 17 this is true only when there is neither a permanent menu key nor a hardware
        // back key.
        boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if ((hasMenuKey) || (hasBackKey))
            noHardwareKeys = false;
        return noHardwareKeys;
    }

    public static boolean isEnabled() {
        // Almost every getter reads this first and returns an empty string, 0 or false when it is
        // off.
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setEmulatorMode(boolean emulator) {
        // Overwrites the stored verdict so that isEmulator returns it without running its checks
        // again.
        if (emulator) {
            KvStorage.getInstance().putInt(cacheName, emulatorKey, emulatorOnFlag);
            return;
        }
        KvStorage.getInstance().putInt(cacheName, emulatorKey, emulatorOffFlag);
    }

    /**
     * Instances carry no state, because every member is static.
     */
    public DeviceUtil2() {}
}
