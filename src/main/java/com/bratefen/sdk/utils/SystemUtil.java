/*
 * Static Android helpers for device identity, installed-package queries, network state, string
 * formatting and app metadata. Most public methods take a Context, while getIMEI, getAdresseMAC
 * and isNetworkAvailable use the process-wide FDApplication instance instead, so that instance
 * must exist before they run. Many methods catch failures and return a fallback value ("", null,
 * -1, "-1" or an empty Bundle) instead of throwing, so callers must check for these. getAdresseMAC
 * chains the private interface, file and stream readers as successive fallbacks, and invite shows
 * its failure message through ToastUtil.
 */
package com.bratefen.sdk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.bratefen.sdk.FDApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SystemUtil
{
    /**
     * Kernel sysfs file that getAddressMacByFile reads as the last fallback for the wlan0 address.
     */
    private static final String FILE_ADDRESS_MAC = "/sys/class/net/wlan0/address";

    /**
     * getAdresseMAC compares the reported address against this value to decide whether to look
     * elsewhere, and returns it when every fallback throws.
     */
    private static final String MARSHMALLOW_MAC_ADDRESS = "02:00:00:00:00:00";

    /**
     * Returns true only when the package manager resolves the package; a null context or name
     * gives false instead of throwing, and NameNotFoundException is how a missing package shows
     * up. GET_ACTIVITIES only adds the activity list to the returned info.
     */
    public static boolean isAppInstalled(Context context, String packageName)
    {
        if (context == null || packageName == null)
        {
            return false;
        }

        boolean installed = false;

        PackageManager pm = context.getPackageManager();
        try
        {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null)
            {
                installed = true;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            installed = false;
        }
        return installed;
    }

    /**
     * Opens an SMS composer with content prefilled through the "sms_body" extra. resolveActivity
     * is checked first because startActivity throws ActivityNotFoundException when no app handles
     * the intent; if nothing handles it, a long toast is shown through ToastUtil.
     */
    public static void invite(Activity activity, String content) {
        if (activity == null) {
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setType("vnd.android-dir/mms-sms");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra("sms_body", content);
        if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(sendIntent);
        } else {
            ToastUtil.showLongToast("没找到发短信的应用程序");
        }
    }

    /**
     * Each character is drawn from the 62 letters and digits with java.util.Random, so
     * getRandomString(4) might give "aZ3k"; a length of zero or less returns an empty string.
     */
    public static String getRandomString(int length)
    {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++)
        {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Reads the device ID from TelephonyManager. Any exception, such as a denied phone-state
     * permission, is logged and swallowed. A null or empty result is replaced with "", so callers
     * always get a non-null string.
     */
    public static String getIMEI()
    {
        String id = "";
        Context context = FDApplication.getInstance();
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (null == tm)
        {
            return id;
        }
        try
        {
            id = tm.getDeviceId();
        }
        catch (Exception e)
        {
            LogUtil.log("SystemUtil", "获取IMEI失败:" + e);
        }
        if (TextUtils.isEmpty(id))
        {
            id = "";
        }
        return id;
    }

    /**
     * Returns the address WifiManager reports for the current connection, or "" when the service
     * is missing, the call throws (including a null WifiInfo) or the value is null. Unlike
     * getAdresseMAC, it does no placeholder fallback.
     */
    public static String getMacAddress(Context context)
    {
        String mac = "";
        WifiManager mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (null == mWifiManager)
        {
            return mac;
        }
        try
        {
            WifiInfo info = mWifiManager.getConnectionInfo();
            mac = info.getMacAddress();
        }
        catch (Exception e)
        {
            LogUtil.log("SystemUtil", "获取Mac失败:" + e);
        }
        if (null == mac)
        {
            mac = "";
        }
        return mac;
    }

    /**
     * Resolves the Wi-Fi MAC in up to three tiers: the WifiInfo value; then, only when that equals
     * MARSHMALLOW_MAC_ADDRESS, the wlan0 network interface; then the sysfs file.
     */
    public static String getAdresseMAC()
    {

        String adresseMAC = "";

        WifiManager wifiManager = (WifiManager) FDApplication.getInstance()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if ((wifiInfo != null)
                && (MARSHMALLOW_MAC_ADDRESS.equals(wifiInfo.getMacAddress())))
        {

            try
            {
                // getAdressMacByInterface returns null only when no wlan0 interface is found or it
                // threw, and "" when the interface has no hardware address. So only the null case
                // reaches the file reader, which can toggle Wi-Fi.
                adresseMAC = getAdressMacByInterface();

                if (adresseMAC != null)
                {
                    return adresseMAC;
                }
                else
                {
                    adresseMAC = getAddressMacByFile(wifiManager);
                    return adresseMAC;
                }

            }
            catch (IOException e)
            {
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
            }
            catch (Exception e)
            {
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            }
            // Reached only when the file fallback throws, so the result is the same placeholder
            // that was reported.
            adresseMAC = "02:00:00:00:00:00";

        }
        else if ((wifiInfo != null)
                && (wifiInfo.getMacAddress() != null))
        {
            adresseMAC = wifiInfo.getMacAddress();
        }
        else
        {
            adresseMAC = "";
        }
        return adresseMAC;
    }

    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Finds the interface named wlan0 (case-insensitive) and formats its hardware address. Returns
     * "" when it has no address, and null when no such interface exists or any exception occurs.
     */
    private static String getAdressMacByInterface()
    {
        try
        {
            List<NetworkInterface> all = Collections.list(NetworkInterface
                    .getNetworkInterfaces());

            for (NetworkInterface nif : all)
            {
                if ("wlan0".equalsIgnoreCase(nif.getName()))
                {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null)
                    {
                        return "";
                    }

                    StringBuilder macBuilder = new StringBuilder();
                    for (byte b : macBytes)
                    {
                        // Each byte becomes two upper-case hex digits and a colon; Formatter
                        // treats a negative byte as unsigned, so the bytes {0x0A, -86} give
                        // "0A:AA:" before the trailing colon is removed.
                        macBuilder.append(String.format("%02X:", b));
                    }

                    // Guards an empty address array, where there is no trailing colon to delete
                    // and the result stays "".
                    if (macBuilder.length() > 0)
                    {
                        macBuilder.deleteCharAt(macBuilder.length() - 1);
                    }
                    return macBuilder.toString();
                }
            }

        }
        catch (Exception ex)
        {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }
        return null;
    }

    /**
     * Turns Wi-Fi on so the interface exposes its address, reads the sysfs file, and restores
     * Wi-Fi in finally. Wi-Fi ends enabled only if the captured state was WIFI_STATE_ENABLED, so a
     * prior disabled, enabling or unknown state ends with Wi-Fi off. Read errors reach
     * getAdresseMAC after the restore, and the file text is returned unchanged, including any line
     * break.
     */
    private static String getAddressMacByFile(WifiManager wifiMan)
            throws Exception
    {
        String ret;
        int wifiState = wifiMan.getWifiState();

        wifiMan.setWifiEnabled(true);
        try {
            File fl = new File(FILE_ADDRESS_MAC);
            FileInputStream fin = new FileInputStream(fl);
            ret = crunchifyGetStringFromStream(fin);
            fin.close();
        } finally {
            boolean enabled = WifiManager.WIFI_STATE_ENABLED == wifiState;
            wifiMan.setWifiEnabled(enabled);
        }
        return ret;
    }

    /**
     * Reads the whole stream as UTF-8 in 2048-char chunks and closes the stream in finally, even
     * when reading fails. A null stream yields the literal "No Contents" instead of throwing.
     */
    private static String crunchifyGetStringFromStream(InputStream crunchifyStream)
            throws IOException
    {
        String crunchifyResponse = "";
        if (crunchifyStream != null)
        {
            Writer crunchifyWriter = new StringWriter();

            char[] crunchifyBuffer = new char[2048];
            try
            {
                Reader crunchifyReader = new BufferedReader(new InputStreamReader(
                        crunchifyStream, "UTF-8"));
                int counter;
                while ((counter = crunchifyReader.read(crunchifyBuffer)) != -1)
                {
                    crunchifyWriter.write(crunchifyBuffer, 0, counter);
                }
            }
            finally
            {
                crunchifyStream.close();
            }
            crunchifyResponse = crunchifyWriter.toString();
        }
        else
        {
            crunchifyResponse = "No Contents";
        }

        return crunchifyResponse;
    }

    /**
     * Gives false when ConnectivityManager is missing or there is no active network; otherwise
     * reports whether the active network is available.
     */
    public static boolean isNetworkAvailable()
    {
        ConnectivityManager connectivity = (ConnectivityManager) FDApplication
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivity == null ? null : connectivity
                .getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * Returns a new TreeMap copy ordered by key, so {b=1, a=2} becomes {a=2, b=1}. Null or empty
     * input returns null rather than an empty map. Keys must be non-null because the comparator
     * calls compareTo on them.
     */
    public static Map<String, String> sortMapByKey(
            Map<String, String> oriParamsMap)
    {
        if (oriParamsMap == null || oriParamsMap.isEmpty())
        {
            return null;
        }
        Map<String, String> sortedMap = new TreeMap<String, String>(
                new MapKeyComparator());
        sortedMap.putAll(oriParamsMap);
        return sortedMap;
    }

    /**
     * Plain String order by UTF-16 code unit, so upper-case letters sort before lower-case ("Z"
     * before "a").
     */
    static class MapKeyComparator implements Comparator<String>
    {

        @Override
        public int compare(String str1, String str2)
        {

            return str1.compareTo(str2);
        }
    }

    public static void toast(Context context, String content)
    {
        if (context == null)
        {
            return;
        }
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the characters at indexes 3 to 6 with '*', so "13812345678" becomes "138****5678"
     * and "1234567" becomes "123****". Null, empty or six-character-or-shorter input is returned
     * unchanged.
     */
    public static String formatPhone(String name)
    {
        if (TextUtils.isEmpty(name) || name.length() <= 6)
        {
            return name;
        }
        StringBuilder nameBuilder = new StringBuilder();
        char c;
        for (int i = 0; i < name.length(); i++)
        {
            c = name.charAt(i);
            if (i >= 3 && i <= 6)
            {
                nameBuilder.append('*');
            }
            else
            {
                nameBuilder.append(c);
            }
        }
        return nameBuilder.toString();
    }

    /**
     * Truncating integer division: 1536 gives 1, and anything under 1024 gives 0.
     */
    public static int byteToKb(int byteLength)
    {
        return byteLength / 1024;
    }

    /**
     * Scans the full installed-package list for the fixed package name instead of looking it up
     * directly; a null list gives false.
     */
    public static boolean isWeixinAvailable(Context context)
    {
        final String packageName = "com.tencent.mm";
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        boolean isWeiXinInstalled = false;
        if (pinfo != null)
        {
            for (int i = 0; i < pinfo.size(); i++)
            {
                if (packageName.equals(pinfo.get(i).packageName))
                {
                    isWeiXinInstalled = true;
                    break;
                }
            }
        }
        return isWeiXinInstalled;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean selfPermissionGranted(Activity activity, int target, String permission)
    {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;
        // On M and above, the result depends on the target SDK. Targets of M or higher use the
        // runtime permission result. Older targets go through the support PermissionChecker, whose
        // PERMISSION_DENIED_APP_OP result also counts as not granted here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (target >= Build.VERSION_CODES.M)
            {
                result = activity.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            }
            else
            {
                result = PermissionChecker.checkSelfPermission(activity, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    /**
     * Reads targetSdkVersion of the calling app's own package; -1 means the lookup failed.
     */
    public static int getTargetSdkVersion(Context context)
    {
        int target = -1;
        try
        {
            target = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).applicationInfo.targetSdkVersion;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * An empty or unknown package name gives "", but a resolved package without a version name
     * gives null, so callers should handle both.
     */
    public static String getAppVersionName(Context context,String packageName)
    {
        String versionName = "";
        if(!TextUtils.isEmpty(packageName)){
            try
            {
                PackageInfo pi=context.getPackageManager().getPackageInfo(packageName, 0);
                versionName= pi==null?null:pi.versionName;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * -1 for an empty or unknown package name.
     */
    public static int getAppVersionCode(Context context, String packageName)
    {
        int versionCode = -1;
        if(!TextUtils.isEmpty(packageName)){
            try
            {
                PackageInfo pi=context.getPackageManager().getPackageInfo(packageName, 0);
                versionCode = pi == null ? -1 : pi.versionCode;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * Never returns null: an empty Bundle stands in when the manifest declares no meta-data or the
     * lookup fails, so callers can read from the result directly.
     */
    public static Bundle getMetaData(Context context)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info == null || info.metaData == null)
            {
                return new Bundle();
            }
            return info.metaData;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * An empty package name is turned into null.
     */
    public static String getPackageName(Context context)
    {
        String pkg = context.getPackageName();
        return pkg == null || pkg.length() == 0 ? null : pkg;
    }

    /**
     * Manifest label of this app, or null when the label is empty or the lookup throws
     * NameNotFoundException.
     */
    public static String getAppName(Context context)
    {
        String name = null;
        try
        {
            String pkgName = getPackageName(context);
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            name = (String) pm.getApplicationLabel(info);
            if (name == null || name.length() == 0)
            {
                return null;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return name;
    }
    /**
     * The custom Application class declared in the manifest, or null when none is declared or the
     * lookup fails.
     */
    public static String getApplicationClassName(Context context)
    {
        String appClassName = null;
        try
        {
            String pkgName = getPackageName(context);
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            appClassName = info.className;
            if (appClassName == null || appClassName.length() == 0)
            {
                return null;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return appClassName;
    }

    /**
     * Takes the first APK entry whose path starts with "META-INF/" plus prefix, splits it on '/',
     * splits the second segment on '_', and returns the part after the first underscore. With
     * prefix "ch", the entry "META-INF/ch_1001" gives "1001". Returns "-1" when no entry matches,
     * there is no underscore or anything throws; the zip file is closed in finally.
     */
    public static String getAdChannelId(Context context, String prefix){
        String channelStr="-1";
        String sourceDir = context.getApplicationInfo().sourceDir;
        String key="META-INF/"+prefix;
        ZipFile zipfile=null;
        try{
            ZipEntry zipEntry=null;
            zipfile=new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries=zipfile.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry entry= entries.nextElement();
                String ret=entry.getName();
                if(ret.startsWith(key))
                {
                    zipEntry=entry;
                    System.out.println("ret值："+ret);
                    break;
                }
            }
            if(zipEntry!=null&&!TextUtils.isEmpty(zipEntry.getName())){
                System.out.println("进入testU"+zipEntry.getName());
                // pathParts[1] is the segment right after META-INF, so a nested entry such as
                // "META-INF/ch_7/x" still yields "7".
                String[] pathParts =zipEntry.getName().split("/");
                String[] nameParts= pathParts[1].split("_");
                LogUtil.log("IxvizaSdk","值为："+pathParts[1]+"--"+pathParts.toString()+"--"+pathParts.length);
                if(nameParts!=null&&nameParts.length>=2){
                    LogUtil.log("IxvizaSdk","拆分的值："+nameParts[1]);
                    channelStr=nameParts[1];
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            if(zipfile!=null){
                try
                {
                    zipfile.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return channelStr;
    }

    /**
     * Base64 of the SHA-1 digest ("SHA" is the standard alias) of the first signature only,
     * because the loop breaks after one. Returns null for a null context, an unknown package or a
     * missing algorithm. Base64.DEFAULT wraps lines, so the string ends with a newline.
     */
    public static String getKeyHash(Context context){
        String hashKey = null;
        if (context != null)
        {
            final String SHA1 = "SHA";
            try
            {
                final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures)
                {
                    final MessageDigest md = MessageDigest.getInstance(SHA1);
                    md.update(signature.toByteArray());
                    hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                    break;
                }
            }
            catch (PackageManager.NameNotFoundException e){}
            catch (NoSuchAlgorithmException e){}
        }
        return hashKey;
    }

}
