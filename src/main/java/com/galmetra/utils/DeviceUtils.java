/*
 * Collects device identifiers and system stats for the app: Android ID, IMEI, serial number, MAC
 * and IP addresses, a per-install UUID, SIM and carrier state, CPU time from /proc, memory, and
 * screen size. Most methods read the process-wide context from App.getAppContext() rather than a
 * parameter. Most methods catch their own exceptions and fall back to null, "", 0 or false, so
 * callers have to handle empty results. getMacAddress picks a strategy by SDK level and tries
 * helpers in turn. saveDeviceId falls back from Android ID to IMEI to a random UUID.
 * getInstallationId creates its file once and then serves the value from the static installationId
 * cache.
 */
package com.galmetra.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;

import com.galmetra.App;
import com.galmetra.preference.PreferencesUtils;

import io.reactivex.annotations.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {

    public static final String TAG = "DeviceUtils";

    /**
     * Name of the file in the app's internal files directory that holds the installation UUID,
     * written by writeUuidToFile and read back by readFileContent.
     */
    public static final String INSTALLATION_FILE_NAME = "INSTALLATION";

    /**
     * Holds the result of the last getImei call. Each call resets it to null first, so it stays
     * null when the context is missing, the permission is denied or the lookup throws.
     */
    public static String imei;

    /**
     * Cache for getInstallationId. Once it is non-null, the file is not touched again. It stays
     * null after a failed read, so the next call tries again.
     */
    public static String installationId;

    /**
     * 从网络接口获取mac地址
     */
    public static String getMacFromInterfaces() {
        // Walks the interfaces in enumeration order and returns the first non-empty hardware
        // address, formatted by formatMacAddress. Interfaces with no hardware address, such as
        // loopback, format to null and are skipped.
        Enumeration<NetworkInterface> networkInterfaces = null;
        try {
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Covers the case where the interface lookup threw, leaving nothing to walk.
        if (networkInterfaces == null) {
            return null;
        }
        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaces.nextElement();
            String mac;
            try {
                mac = formatMacAddress(networkInterface.getHardwareAddress());
            } catch (SocketException e) {
                e.printStackTrace();
                // One interface failing to report its address does not stop the search over the
                // rest.
                continue;
            }
            if (mac != null) {
                return mac;
            }
        }
        return null;
    }

    /**
     * Returns null when reading the secure setting throws. The exception message is passed to
     * ExceptionUtils.logAssert as the subProject, so it reaches Logcat, while the fixed text
     * becomes the reported message.
     */
    public static String getAndroidId() {
        String androidId = null;
        Context context = App.getAppContext();
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Loger.touchTag(TAG, e.getMessage());
            ExceptionUtils.logAssert(e.getMessage(), "\u83b7\u53d6\u8bbe\u5907id\u5931\u8d25\u4e86~");
        }
        return androidId;
    }

    /**
     * 从wifi获取mac地址
     */
    public static String getWifiMacAddress(Context context) {

        // Without ACCESS_WIFI_STATE, or when reading the connection info throws, the method
        // returns "" instead of null.
        if (hasWifiPermission(context)) {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            try {
                return wifi.getConnectionInfo().getMacAddress();
            } catch (Exception e) {

            }
        }
        return "";
    }

    /**
     * 获取IMEI码
     */
    public static String getImei() {

        // Resetting here means the IMEI is looked up again on every call and is never served from
        // the cache.
        imei = null;
        Context context = App.getAppContext();
        if (context == null) {
            return imei;
        }
        // Uses hasPermission, which checks the grant for this app's package, not for a calling
        // process.
        if (!hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return imei;
        }

        try {
            if (TextUtils.isEmpty(imei)) {
                // A failure here, for example a SecurityException from the telephony service, is
                // logged and leaves imei null.
                imei = ((TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        } catch (Exception e) {
            Loger.touchTag(TAG, e.getMessage());
            ExceptionUtils.logAssert(e.getMessage(), "\u83b7\u53d6imei\u7801\u5931\u8d25\u4e86~");
        }

        return imei;
    }

    /**
     * 获取本机第一个非回环的IPv4地址
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            // 列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
                // 是否还有元素
                // 得到下一个元素
                NetworkInterface ni = en_netInterface.nextElement();
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else ip = null;
                }
                // Stops the outer walk as soon as an interface yielded an address.
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return ip;
    }

    /**
     * 获取运营商信息
     */
    public static int getCarrierType(Context con) {
        // Maps the IMSI prefix to one of three groups, 1, 2 or 3, for example "46001…" gives 2. It
        // returns 0 when the permission is missing (SecurityException), the IMSI is null or empty,
        // or no prefix matches.
        String imsi;
        try {
            imsi = ((TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return 0;
        }
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                return 1;
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                return 2;
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Unlike getLocalInetAddress, this does not filter out IPv6. It returns the host text of the
     * first non-loopback address in enumeration order, which may be in IPv6 form, or null if there
     * is none or a SocketException occurs.
     */
    public static String getIpAddress() {
        try {
            // 列举
            Enumeration en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
                // 是否还有元素
                // 得到下一个元素
                NetworkInterface ni = (NetworkInterface) en_netInterface.nextElement();
                Enumeration en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    InetAddress ip = (InetAddress) en_ip.nextElement();
                    // 跳过回环地址
                    if (!ip.isLoopbackAddress())
                        return ip.getHostAddress();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the interface that owns the first IPv4 address and renders its hardware address as
     * uppercase, colon-separated pairs. Any exception returns null, including the case where there
     * is no IPv4 address (a null lookup) or no hardware address.
     */
    public static String getMacByIp() {
        try {
            NetworkInterface netWork = NetworkInterface.getByInetAddress(getLocalInetAddress());
            byte[] by = netWork.getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < by.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                String str = Integer.toHexString(by[i] & 0xFF);
                // The int 0 plus a String concatenates to "0"+str, which pads single digits: byte
                // 0x0A gives "a", then "0a", and finally "0A" after toUpperCase.
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            return buffer.toString().toUpperCase();
        } catch (Exception e) {}
        return null;
    }

    /**
     * 保存设备id
     *
     * @param context
     */
    public static void saveDeviceId(Context context) {
        // Fallback chain: the Android ID, else the IMEI, else a random UUID with its dashes
        // removed (32 hex characters).
        String deviceId = getAndroidId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getImei();
            if (TextUtils.isEmpty(deviceId)) {
                String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                deviceId = uuid;
            }
        }
        // Writes on every call under preference key 21. When both the Android ID and the IMEI are
        // empty, each call stores a new random value over the old one.
        PreferencesUtils.putString(21, deviceId);
    }

    /**
     * 是否存在SIM卡并正常使用
     *
     * @param context
     */
    public static boolean isSimCardReady(Context context) {
        // True only in SIM_STATE_READY. A null context, any other state, or an exception gives
        // false.
        try {
            if (context != null) {
                final TelephonyManager telephony = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                int simState;
                simState = telephony.getSimState();
                if (TelephonyManager.SIM_STATE_READY == simState) {
                    return true;
                }

            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 获取手机设备串号
     */
    public static String getSerialNumber() {
        String serial = null;
        try {
            // Reads the "ro.serialno" system property through reflection on
            // android.os.SystemProperties. Any failure, such as the class or method being
            // unavailable, leaves null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // The get method is static, so the receiver argument passed to invoke is ignored.
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }


    /**
     * 获取CPU总的使用时间
     */
    public static long getCpuTotalTime() {
        // The first line of /proc/stat is the aggregate "cpu" line. time[0] is the label, and
        // fields 1 to 7 are user, nice, system, idle, iowait, irq and softirq in clock ticks.
        // Returns 0 on IOException; parse errors are not caught.
        String[] time = null;
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/stat")), 4096);
            String line = reader.readLine();
            reader.close();
            time = line.split("\\s+");
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        // The order of the terms does not matter. Example: "cpu 100 2 30 400 5 0 1" sums to 538.
        return Long.parseLong(time[1]) + Long.parseLong(time[2])
                + Long.parseLong(time[3])
                + Long.parseLong(time[5]) + Long.parseLong(time[4])
                + Long.parseLong(time[6]) + Long.parseLong(time[7]);

    }

    /**
     * 记录安装的ID
     */
    public static synchronized String getInstallationId() {
        // Synchronized so that two concurrent first calls cannot both create the file. The first
        // call writes a UUID only if the file is missing, then reads it back. Later calls return
        // the cached value.
        Context context = App.getAppContext();
        if (installationId != null) {
            return installationId;
        } else {
            File sInstallation = new File(context.getFilesDir(), INSTALLATION_FILE_NAME);
            try {
                // Writes only when the file is missing, so the same ID survives restarts until the
                // app's files are cleared.
                if (!sInstallation.exists()) {
                    writeUuidToFile(sInstallation);
                }
                // Reading back even right after writing means both paths fill the cache from the
                // file content.
                installationId = readFileContent(sInstallation);
            } catch (Exception e) {
                ExceptionUtils.logAssert(e.getMessage(), "\u83b7\u53d6sID\u5931\u8d25\u4e86~");
            }
            return installationId;
        }
    }

    /**
     * 获取是否具有 SIM 卡
     */
    public static boolean hasSimCard() {

        // Same state check as isSimCardReady, but it uses the app context and has no null or
        // exception guard, so failures propagate to the caller.
        Context context = App.getAppContext();

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (TelephonyManager.SIM_STATE_READY == telephony.getSimState()) {
            return true;
        }
        return false;
    }

    /**
     * 获取运营商名字
     */
    public static String getNetworkOperatorName() {
        // Returns null if the telephony lookup throws. Otherwise it returns whatever name
        // TelephonyManager reports, which may be empty.
        String networkOperatorName = null;
        try {
            Context context = App.getAppContext();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            networkOperatorName = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {

        }
        return networkOperatorName;
    }

    /**
     * Asks PackageManager whether this app's own package holds the permission. Any exception
     * counts as not granted.
     */
    public static boolean hasPermission(String permission) {
        Context context = App.getAppContext();
        try {
            PackageManager pm = context.getPackageManager();
            if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, context.getPackageName())) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }


    /**
     * Writes the 36-character UUID string, dashes included, as default-charset bytes, replacing
     * any existing content.
     */
    public static void writeUuidToFile(File f) throws IOException {
        FileOutputStream out = new FileOutputStream(f);
        String installationId = UUID.randomUUID().toString();
        byte[] installationByte = installationId.getBytes();
        out.write(installationByte);
        out.close();
    }

    /**
     * Sizes the buffer from the file length, so the whole file is returned, decoded with the
     * default charset. The int cast assumes the file is under 2 GB.
     */
    public static String readFileContent(File f) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        //这里读取的是UUID36个字节
        byte[] result = new byte[(int) raf.length()];
        raf.readFully(result);
        raf.close();
        return new String(result);
    }

    /**
     * Returns "" when READ_PHONE_STATE is not granted or a lookup throws. A null or empty number
     * is returned unchanged.
     */
    private String getPhoneNumber(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            String number = manager.getLine1Number();
            // Removes every "+86" occurrence, for example "+86123" becomes "123".
            return !TextUtils.isEmpty(number) && number.contains("+86") ? number.replace("+86", "") : number;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取硬件地址
     */
    public static String getMacAddress() {
        // Below M it asks WifiManager. From M up to N it reads the wlan0 address via
        // getWlanMacAddress. From N on it tries getMacByIp, then getMacFromInterfaces, then
        // busybox ifconfig.
        String mac = "02:00:00:00:00:00";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getWifiMac(App.getAppContext());
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mac = getWlanMacAddress(App.getAppContext());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Each helper is called once to test and again to assign, so a successful source is
            // queried twice.
            if (!TextUtils.isEmpty(getMacByIp())) {
                mac = getMacByIp();
            } else if (!TextUtils.isEmpty(getMacFromInterfaces())) {
                mac = getMacFromInterfaces();
            } else {
                mac = getMacFromIfconfig();
            }
        }
        return mac;
    }

    /**
     * Has no permission check and no exception handling, so a missing permission or null
     * connection info propagates to the caller.
     */
    public static String getWifiMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * 格式化mac地址,通过byte表示的地址转成常见的表示法
     */
    public static String formatMacAddress(byte[] macAddress) {
        // Null or empty input gives null rather than "".
        if (macAddress == null || macAddress.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte i : macAddress) {
            // With a Byte argument, %02X prints the unsigned 8-bit value, so -1 prints as "FF".
            // Example {0x00, 0x1A, 0xFF} gives "00:1A:FF" once the trailing colon is removed.
            sb.append(String.format("%02X:", i));
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 读取文件内容
     *
     * @param fileName
     * @return String
     * @throws Exception
     */
    public static String readFile(String fileName) throws Exception {
        // Decodes with the platform default charset.
        FileReader reader = new FileReader(fileName);
        String text = readAll(reader);
        reader.close();
        return text;
    }

    /**
     * 读取reader的全部内容
     *
     * @param reader
     * @return String
     * @throws Exception
     */
    public static String readAll(Reader reader) throws Exception {
        // Reads in 4096-char chunks until read returns -1. Example: 5000 chars take two reads,
        // 4096 then 904.
        StringBuilder text = new StringBuilder();
        char[] chars = new char[1024 * 4];
        int numRead = reader.read(chars);
        // A read that returns 0 still loops; only -1 ends the loop.
        while (numRead >= 0) {
            text.append(chars, 0, numRead);
            numRead = reader.read(chars);
        }
        return text.toString();
    }

    public static String getWlanMacAddress(Context context) {
        // Below M it tries WifiManager first, which needs ACCESS_WIFI_STATE. On any level, an
        // empty result falls through to reading the sysfs address files.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String mac = getWifiMacAddress(context);
            if (!TextUtils.isEmpty(mac)) {
                return mac;
            }
        }

        String mac = "";
        Process p = null;
        LineNumberReader input = null;
        try {
            // Reads the wlan0 address file through a child process. The text is trimmed but not
            // uppercased.
            p = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            input = new LineNumberReader(ir);

            String str = "";
            // Takes only the first line. The loop ends either on that line or at the end of the
            // stream.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    mac = str.trim();// 去空格
                    break;
                }
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path, so the reader is closed and the child process is destroyed even
            // when reading failed.
            IOUtils.closeQuietly(input);
            if (p != null) {
                p.destroy();
            }
        }
        // Falls back to eth0. Uppercasing and keeping 17 characters gives the "XX:XX:XX:XX:XX:XX"
        // form, and a shorter file throws inside the try, leaving mac as "".
        if (null == mac || "".equals(mac)) {
            try {
                mac = readFile("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mac;
    }

    /**
     * 检查WIFI权限
     *
     * @param context
     * @return 是否含有WIFI权限
     */
    public static boolean hasWifiPermission(Context context) {
        // checkCallingOrSelfPermission also considers the calling process during an IPC call.
        // Outside one, it checks this app only.
        int perm = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the physical screen diagonal in inches, computed from pixel counts and the per-axis
     * dpi. Only widthPixels, heightPixels, xdpi and ydpi affect the result.
     */
    public static float getScreenDiagonal(Context context) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        float scaleDensity = context.getResources().getDisplayMetrics().scaledDensity;
        float density = context.getResources().getDisplayMetrics().density;
        float xdpi = context.getResources().getDisplayMetrics().xdpi;
        float ydpi = context.getResources().getDisplayMetrics().ydpi;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Example: 1080 px at 420 dpi is about 2.57 in, and 1920 px at 420 dpi is about 4.57 in,
        // so the diagonal is sqrt(6.61 + 20.90), about 5.24.
        float x = width / xdpi;
        float y = height / ydpi;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Scans /proc/meminfo for MemTotal, MemFree and Active (in kB) and returns them formatted as
     * "total/active/free". A field that is never found, or an IOException, leaves it at 0.
     */
    public static String getMemoryInfo(Context context) {
        long memTotal = 0; //总内存
        long memFree = 0;  //可用剩余内存
        long memActive = 0; //活跃内存
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String memInfo;
            // Only one alternative can match per line, so exactly one of groups 2, 3 and 4 is set.
            // "Active:" needs the colon right after the word, so "Active(anon):" does not match.
            Pattern mPattern = Pattern.compile("(MemTotal:\\s+(\\w+)|MemFree:\\s+(\\w+)|Active:\\s+(\\w+))");
            while ((memInfo = br.readLine()) != null) {

                Matcher matcher = mPattern.matcher(memInfo);
                if (matcher.find()) {
                    String memTotalStr = matcher.group(2);
                    String memFreeStr = matcher.group(3);
                    String activeStr = matcher.group(4);
                    // The else-if chain reads whichever group matched this line.
                    if (!TextUtils.isEmpty(memTotalStr)) {
                        memTotal = Long.valueOf(memTotalStr);
                    } else if (!TextUtils.isEmpty(memFreeStr)) {
                        memFree = Long.valueOf(memFreeStr);
                    } else if (!TextUtils.isEmpty(activeStr)) {
                        memActive = Long.valueOf(activeStr);
                    }
                    // Stops early once all three fields are known. If any field is missing or 0,
                    // the whole file is read.
                    if (0 != memTotal && 0 != memFree && 0 != memActive) {
                        break;
                    }
                }
            }
        } catch (IOException ignored) {
        } finally {
            IOUtils.closeQuietly(br);
        }
        // Multiplying by 1024 turns kB into bytes for Formatter.formatFileSize, which renders a
        // locale-aware size. Example: MemTotal 4000000 kB becomes 4096000000 bytes before
        // formatting.
        return String.format("%s/%s/%s", Formatter.formatFileSize(context,
                memTotal * 1024), Formatter
                .formatFileSize(context, memActive * 1024), Formatter
                .formatFileSize(context, memFree * 1024));
    }


    /**
     * 获取进程占用 cpu 时间
     *
     */
    public static long getProcessCpuTime() {
        // Sums fields 14 to 17 (1-based) of /proc/<pid>/stat, which are utime, stime, cutime and
        // cstime in clock ticks. Returns 0 on IOException.
        String[] time = null;
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/"
                            + android.os.Process.myPid() + "/stat")), 4096);
            String line = reader.readLine();
            reader.close();
            time = line.split("\\s+");
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        // The array is 0-based, so indexes 13 to 16 are stat fields 14 to 17.
        return Long.parseLong(time[13]) + Long.parseLong(time[14])
                + Long.parseLong(time[15]) + Long.parseLong(time[16]);
    }

    public static String getMacFromIfconfig() {
        // A null result, meaning no output line contained "HWaddr", is replaced by the fixed
        // fallback text.
        String mac = execCommandForLine("busybox ifconfig", "HWaddr");
        if (mac == null) {
            mac = "\u7f51\u7edc\u5f02\u5e38";
        } else if (mac.length() > 0 && mac.contains("HWaddr")) {
            // Keeps the text after "HWaddr" minus the final character. Example: "eth0 … HWaddr
            // 00:11:22:33:44:55 " gives " 00:11:22:33:44:55", keeping the leading space. On a
            // command error the joined output is returned unchanged.
            mac = mac.substring(mac.indexOf("HWaddr") + 6, mac.length() - 1);
        }
        return mac;
    }

    /**
     * 执行命令并返回首个包含 strInfo 的行；读完仍未找到时返回 null，出错时返回已读到的内容
     */
    public static String execCommandForLine(String str, String strInfo) {
        // After a normal read to the end, strLine is null, which is what makes the no-match result
        // null.
        String strLine = "";
        String output = "";
        Process p = null;
        BufferedReader input = null;
        try {

            p = Runtime.getRuntime().exec(str);
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            input = new BufferedReader(ir);
            while ((strLine = input.readLine()) != null) {

                if (strLine.contains(strInfo)) {
                    return strLine;
                }
                // Lines are joined with no separator, so "ab" and "cd" become "abcd".
                output += strLine;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Replaces the return value with the text read so far, which can be "" if the command
            // failed to start.
            strLine = output;
        } finally {
            // Also runs on the early return from inside the loop, so the process is always
            // destroyed.
            IOUtils.closeQuietly(input);
            if (p != null) {
                p.destroy();
            }
        }
        return strLine;
    }

    /**
     * Opens the system app-details settings page for this package. Failures such as no activity
     * handling the action are printed and swallowed. The NonNull annotation is documentation only
     * and adds no runtime check.
     */
    public static void openAppSettings(@NonNull Activity activity) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
