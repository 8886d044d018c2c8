/*
 * Builds a one-time text report of device facts and shows it in a single TextView. onCreate
 * registers the battery receiver and then posts mRunnable for one second later. When it runs,
 * readPhoneInfo appends the sections in a fixed order to the shared mStringBuilder, and most
 * sections end with mLineString as a separator. The battery section shows whatever text the
 * receiver last stored through SyscheckUtil, so it depends on the receiver having run before the
 * runnable does. onDestroy cancels any runnable still pending and unregisters the receiver.
 */
package org.gartator.syscheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.yjfsdk.sdk.YjfSDK;
import com.yjfsdk.sdk.wall.widget.UpdateScordNotifier;

public class SyscheckActivity extends Activity implements
		UpdateScordNotifier {
	/**
	 * The field initializer runs when the activity is constructed, so this points at the activity
	 * itself; it is passed to the SyscheckUtil network helpers.
	 */
	private Context mContext = this;
	private TextView mtv_content;
	private MyBatteryReceiver mBatteryReceiver;
	/**
	 * It is never cleared, so each further call to readPhoneInfo would append a second copy of the
	 * whole report.
	 */
	StringBuilder mStringBuilder = new StringBuilder();
	String mLineString = "=======================" + "\n";
	private ProgressDialog mPprogressDialog;
	private Handler mHandler;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		YjfSDK.getInstance(SyscheckActivity.this).initInstance(this);
		doRegiser();
		this.mtv_content = findViewById(R.id.tv_sysinfo);

		mHandler = new Handler();

		// The runnable is posted once, one second after registration.
		mHandler.postDelayed(mRunnable, 1000L);
	}

	/**
	 * The handler was created in onCreate, so this runs on the main thread and may touch the
	 * TextView directly.
	 */
	private Runnable mRunnable = new Runnable() {
		public void run() {
			readPhoneInfo();
			mtv_content.setText(mStringBuilder.toString());

			Toast.makeText(SyscheckActivity.this, "点memu键有惊喜哦", Toast.LENGTH_SHORT)
					.show();
		}
	};
	
	

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "精品应用推荐");
		return super.onCreateOptionsMenu(menu);

	}
	/**
	 * Any selected item opens the ad wall, because the item id is never checked.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

			YjfSDK.getInstance(SyscheckActivity.this).showAdWall(
					SyscheckActivity.this);

		return super.onOptionsItemSelected(item);

	}

	protected void onResume() {
		super.onResume();
		System.out.println("onresume");
	}

	private void doRegiser() {
		IntentFilter batteryFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		mBatteryReceiver = new MyBatteryReceiver();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state soon after it is registered.
		registerReceiver(mBatteryReceiver, batteryFilter);
	}

	private void sensors() {
		// 陀螺仪传感器
		String sensorsays = "陀螺仪感应器： ";
		mStringBuilder = hasSensor(mStringBuilder, Sensor.TYPE_GYROSCOPE,
				sensorsays); // TYPE_GYROSCOPE 4

		// 距离传感器
		sensorsays = "距离感应器： ";
		mStringBuilder = hasSensor(mStringBuilder, Sensor.TYPE_PROXIMITY,
				sensorsays);// TYPE_PROXIMITY


		// 电子罗盘
		sensorsays = "电子罗盘： ";
		mStringBuilder = hasSensor(mStringBuilder, Sensor.TYPE_ORIENTATION,
				sensorsays); // TYPE_ORIENTATION

		
		//光线传感器
		sensorsays = "光线感应器： ";
		mStringBuilder = hasSensor(mStringBuilder, Sensor.TYPE_LIGHT,
				sensorsays);

		
		// 加速度传感器
		sensorsays = "加速度感应器： ";
		mStringBuilder = hasSensor(mStringBuilder, Sensor.TYPE_ACCELEROMETER,
				sensorsays);

		addSeperator();
	}

	/**
	 * Returns the same builder it was given, so the assignments in sensors keep the same object.
	 */
	private StringBuilder hasSensor(StringBuilder builder,
			int sensorType, String label) {
		if (SyscheckUtil.hasSensor(this, sensorType)) {
			builder.append(label).append("有").append("\n");
		} else {
			builder.append(label).append("无").append("\n");
		}
		return builder;
	}

	@Override
	protected void onDestroy() {
		// Removes the runnable if it is still pending, so it cannot update the view after the
		// activity is gone.
		mHandler.removeCallbacks(mRunnable);
		YjfSDK.getInstance(SyscheckActivity.this).recordAppClose();
		super.onDestroy();
		// Pairs with doRegiser in onCreate; calling it without a matching registration would
		// throw.
		dounregister();
	}

	private void dounregister() {
		unregisterReceiver(mBatteryReceiver);
	}

	/**
	 * The call order fixes the order of sections in the text. storage and cpu add no separator of
	 * their own, so the SD line runs straight into the memory section.
	 */
	private void readPhoneInfo() {
		systemstyle();
		screen();
		sensors();
		net();
		battery();
		storage();
		memory();
		cpu();
	}

	private void systemstyle() {
		mStringBuilder.append("机器型号： ");
		mStringBuilder.append(android.os.Build.MODEL);
		changeLine();

		boolean ophone = SyscheckUtil.isOphone();
		// 系统版本
		mStringBuilder.append("系统版本： ");
		String RELEASE = android.os.Build.VERSION.RELEASE;
		// On Ophone, a release starting with "2.1" shows as "2.0" and one starting with "2.2"
		// shows as "2.5". For example, "2.2.1" prints as "Ophone2.5"; other releases print
		// unchanged.
		if (ophone) {
			if (RELEASE.startsWith("2.1")) {
				RELEASE = "2.0";
			}
			if (RELEASE.startsWith("2.2")) {
				RELEASE = "2.5";
			}
			mStringBuilder.append("Ophone").append(RELEASE);
			changeLine();
		} else {
			mStringBuilder.append("Android").append(RELEASE);
			changeLine();
		}
		// 手机串号
		mStringBuilder.append("手机串号： ");
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// A null device id is appended as "null".
		mStringBuilder.append(telephonyManager.getDeviceId());
		changeLine();

		addSeperator();
	}

	private void cpu() {
		mStringBuilder.append("CPU型号： ");
		mStringBuilder.append(SyscheckUtil.getCpuName());
		changeLine();
	}

	private void changeLine() {
		mStringBuilder.append("\n");
	}

	private void network() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// A null result means no active network, and only the "no network" line is written.
		if (networkInfo != null) {
			String name = networkInfo.getTypeName();
			mStringBuilder.append("网络：").append(name + "\n");
		} else {
			mStringBuilder.append("无可用网络" + "\n");
		}
	}

	private void memory() {
		mStringBuilder.append("运行内存总量：");
		mStringBuilder.append(SyscheckUtil.getAllmemory());
		changeLine();

		mStringBuilder.append("手机内存总量：");
		mStringBuilder.append(SyscheckUtil.getTotalInternalMemorySize());
		mStringBuilder.append("(");
		mStringBuilder.append("剩余： ");
		mStringBuilder.append(SyscheckUtil.getAvailableRomMemory());
		mStringBuilder.append(")");
		changeLine();
		addSeperator();
	}

	private void storage() {
		mStringBuilder.append(SyscheckUtil.getSdSize() + "\n");
	}

	private void battery() {
		String batteryStatusString = SyscheckUtil.getBatteryStatusString();
		mStringBuilder.append(batteryStatusString + "\n");
		addSeperator();
	}

	private void addSeperator() {
		mStringBuilder.append(mLineString);
	}

	private void net() {
		network();
		mStringBuilder.append("网络类型： " + SyscheckUtil.getNetworkType(mContext) + "\n");
		mStringBuilder.append("运营商：" + SyscheckUtil.getOperatorName(mContext) + "\n");
		// 蓝牙适配器状态
		mStringBuilder.append(SyscheckUtil.getBluetoothStatus());
		mStringBuilder.append(SyscheckUtil.wifiStatus(mContext)).append(
				mLineString);
	}

	private void screen() {
		String screenDisplay = SyscheckUtil.screenDisplay(this);
		mStringBuilder.append("屏幕分辨率：").append(screenDisplay + "\n");
		float screenDensity = SyscheckUtil.screenDensity(this);
		// The float is printed with Java's default formatting, so 2.0 prints as "2.0 Dpi".
		mStringBuilder.append("像素密度：").append(screenDensity + " Dpi" + "\n");
		String isSupported = (SyscheckUtil.multipointerSupported()) ? "支持" : "不支持";
		mStringBuilder.append("是否支持多点触摸：").append(isSupported).append("\n");
		addSeperator();
	}

	/**
	 * The score callbacks are part of UpdateScordNotifier and do nothing here.
	 */
	@Override
	public void updateScoreFailed(int arg0, int arg1, String arg2) {
	}

	@Override
	public void updateScoreSuccess(int arg0, int arg1, int arg2, String arg3) {
	}

}
