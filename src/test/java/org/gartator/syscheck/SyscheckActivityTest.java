/*
 * Runs SyscheckActivity under Robolectric and checks the report text, the battery receiver, the
 * menu, and what happens on close. Each test fakes the phone through shadows, starts the activity
 * with report(), and then reads the report view after one second of main-looper time.
 * SyscheckUtil's battery text and the stub's CALLS list are static, so reset() clears both before
 * every test. Stat sizes rely on Robolectric's 4096-byte StatFs blocks.
 */
package org.gartator.syscheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.yjfsdk.sdk.YjfSDK;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SyscheckActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<SyscheckActivity> controller;

	@Before
	public void reset() {
		// Without this, a battery text left from an earlier test would leak into the next report.
		SyscheckUtil.setBatteryStatusString(null);
		YjfSDK.CALLS.clear();
	}

	private static Intent battery() {
		// Voltage is in millivolts and temperature in tenths of a degree, so these values show as
		// 3.85V and 28.2℃ in the assertions.
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("voltage", 3852)
				.putExtra("temperature", 282).putExtra("technology", "Li-ion");
	}

	/** Starts the app as the phone does and returns the report shown a second later. */
	private String report() {
		controller = Robolectric.buildActivity(SyscheckActivity.class).setup();
		// setup() runs the activity through resume; the report is only filled in after a
		// one-second delay on the main looper, so the looper must be idled that long.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return ((TextView) controller.get().findViewById(R.id.tv_sysinfo)).getText().toString();
	}

	@Test
	public void reportShowsThePhonesFacts() {
		app.sendStickyBroadcast(battery());
		// 512*1024 blocks of 4096 bytes make 2.00GB in total, and 256*1024 available blocks make
		// 1.00GB, as the internal-memory line expects.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 512 * 1024, 0, 256 * 1024);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("中国移动");
		String report = report();
		for (String line : Arrays.asList("机器型号： " + Build.MODEL, "系统版本： Android" + Build.VERSION.RELEASE,
				"陀螺仪感应器： 无", "光线感应器： 有", "运营商：中国移动", "目前电量为：80%", "电压为：3.85V ",
				"温度为：28.2℃", "无SD卡", "手机内存总量：2.00GB(剩余： 1.00GB)")) {
			// Putting a newline before the report lets the first line match too, and the newline
			// at each end forces every expected item to be a whole line.
			assertTrue(line, ("\n" + report).contains("\n" + line + "\n"));
		}
		// The (?s) flag lets the dot match newlines; the report must end with a non-empty CPU line
		// followed by a newline.
		assertTrue(report, report.matches("(?s).*\nCPU型号： .+\n"));
		assertEquals("点memu键有惊喜哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void receiverKeepsTheLatestBattery() {
		MyBatteryReceiver receiver = new MyBatteryReceiver();
		receiver.onReceive(app, battery());
		assertEquals("目前电量为：80%\n电压为：3.85V \n温度为：28.2℃\n电池型号： Li-ion", SyscheckUtil.getBatteryStatusString());
		// An empty battery intent gives zero level and voltage and a null technology; after the
		// power-connected intent the text still shows those values.
		receiver.onReceive(app, new Intent(Intent.ACTION_BATTERY_CHANGED));
		receiver.onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
		assertEquals("目前电量为：0%\n电压为：0.00V \n温度为：0.0℃\n电池型号： null", SyscheckUtil.getBatteryStatusString());
	}

	@Test
	public void menuOpensTheAdWall() {
		report();
		shadowOf(controller.get()).clickMenuItem(0);
		// Exactly one call, so a single menu click opens the wall once and only once.
		assertEquals(1, Collections.frequency(YjfSDK.CALLS, "showAdWall"));
	}

	@Test
	public void closeRecordsAndUnregisters() {
		report();
		controller.pause().stop().destroy();
		assertTrue(YjfSDK.CALLS.contains("recordAppClose"));
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
		// Closed within the second: the pending report must not run on the destroyed screen.
		Robolectric.buildActivity(SyscheckActivity.class).setup().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void reportBranches() {
		// With DISPLAY set to an OPhone string, the version line shows the fixed Ophone text, not
		// the release set just below.
		ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "OPhone OS 2.0");
		ShadowBuild.setVersionRelease("2.2.1");
		// A null active network gives the no-network line in place of the network details.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The card is mounted, so its size is read: 1024*1024 blocks give 4.00GB and 512*1024
		// available blocks give 2.00GB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024 * 1024, 0, 512 * 1024);
		String report = report();
		assertTrue(report, report.contains("系统版本： Ophone2.5\n"));
		assertTrue(report, report.contains("\n无可用网络\n"));
		assertTrue(report, report.contains("\nSD卡总量：4.00GB(剩余： 2.00GB)\n"));
	}
}
