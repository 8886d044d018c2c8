/*
 * Gathers device facts for a report as short strings, most of them built from one Android system
 * service or system property per call, and shares one static battery text between its setter and
 * getter. Sizes from StatFs and from /proc/meminfo all pass through formatSize, so they read in
 * the same two-decimal gigabyte form. Files under /proc are read line by line by procValue, which
 * hands back the first value that matches one of several keys. Methods that take an Activity need
 * one with a window, because the screen figures come from its default display.
 */
package org.gartator.syscheck;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Reads the phone's facts for the report; the battery text is the one MyBatteryReceiver stored last.
 */
public class SyscheckUtil {
	/**
	 * Null until setBatteryStatusString is first called, so callers may get null; the test class
	 * sets it back to null before each test because static state outlives one activity.
	 */
	private static String batteryStatusString;

	public static void setBatteryStatusString(String batteryStatus) {
		batteryStatusString = batteryStatus;
	}

	public static String getBatteryStatusString() {
		return batteryStatusString;
	}

	/** Whether the phone has a sensor of the given type. */
	public static boolean hasSensor(Context context, int sensorType) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// getDefaultSensor gives null when the phone has no sensor of that type, so the result is
		// false rather than an exception.
		return sensorManager.getDefaultSensor(sensorType) != null;
	}

	public static boolean isOphone() {
		// Case is ignored, so a Build.DISPLAY of "OPhone OS 2.0" counts as a match.
		return Build.DISPLAY.toLowerCase().contains("ophone");
	}

	private static DisplayMetrics metrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public static String screenDisplay(Activity activity) {
		DisplayMetrics dm = metrics(activity);
		// Width comes first, then height, as the default display reports them for the current
		// orientation, e.g. "480*800".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static float screenDensity(Activity activity) {
		// densityDpi is an int bucket such as 240, only widened here to float.
		return metrics(activity).densityDpi;
	}

	/** Multi-touch came with Android 2.0 (Eclair). */
	public static boolean multipointerSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	public static String getNetworkType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Each network type is sorted into a generation; NETWORK_TYPE_UNKNOWN and any type not
		// listed fall to the default text.
		switch (tm.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_GSM:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_IWLAN:
			return "4G";
		case TelephonyManager.NETWORK_TYPE_NR:
			return "5G";
		default:
			return "未知";
		}
	}

	public static String getOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkOperatorName();
	}

	public static String getBluetoothStatus() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return "蓝牙：无蓝牙设备\n";
		}
		return "蓝牙：" + (adapter.isEnabled() ? "已开启" : "未开启") + "\n";
	}

	public static String wifiStatus(Context context) {
		// The application context is used for the Wi-Fi service rather than the caller's context.
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return "WIFI：" + (wm.isWifiEnabled() ? "已开启" : "未开启") + "\n";
	}

	public static String getSdSize() {
		// Any state other than mounted, including read-only, counts as having no card.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "无SD卡";
		}
		StatFs sd = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// With 4096-byte blocks, 1024*1024 blocks give 4294967296 bytes, shown as "4.00GB", and
		// 512*1024 available blocks give "2.00GB".
		return "SD卡总量：" + formatSize(sd.getTotalBytes()) + "(剩余： " + formatSize(sd.getAvailableBytes()) + ")";
	}

	public static String getAllmemory() {
		String memTotal = procValue("/proc/meminfo", "MemTotal");
		// MemTotal is given in kB, e.g. "3891234 kB"; every non-digit is stripped and the number
		// is multiplied by 1024 to get bytes, and a missing line gives null.
		return memTotal == null ? null : formatSize(Long.parseLong(memTotal.replaceAll("\\D", "")) * 1024);
	}

	public static String getTotalInternalMemorySize() {
		return formatSize(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes());
	}

	public static String getAvailableRomMemory() {
		return formatSize(new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes());
	}

	/** Arm Linux's /proc/cpuinfo has none of these lines, so the board's name stands in. */
	public static String getCpuName() {
		// Every line is checked against all three keys in turn, so the first line in the file that
		// matches any key wins, not the first key.
		String name = procValue("/proc/cpuinfo", "model name", "Processor", "Hardware");
		return name != null ? name : Build.HARDWARE;
	}

	private static String formatSize(long bytes) {
		// Divides by 1024 three times, so binary gigabytes carry the label GB: 2147483648 bytes
		// become "2.00GB".
		return new DecimalFormat("0.00").format(bytes / 1024.0 / 1024 / 1024) + "GB";
	}

	/** The value after the colon of the first line that starts with one of the keys, or null. */
	private static String procValue(String file, String... keys) {
		// The reader is closed on every path; an unreadable file prints its stack trace and leads
		// to the null return below.
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			for (String line; (line = reader.readLine()) != null;) {
				for (String key : keys) {
					if (line.startsWith(key)) {
						// A line with no colon gives indexOf -1, so the whole line, trimmed, is
						// returned.
						return line.substring(line.indexOf(':') + 1).trim();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
