/*
 * Turns each battery-changed broadcast into a short multi-line text holding the charge level,
 * voltage, temperature and battery technology. The text is handed to
 * SyscheckUtil.setBatteryStatusString. SyscheckActivity registers this receiver in onCreate and
 * later reads the text back with SyscheckUtil.getBatteryStatusString.
 */
package org.gartator.syscheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.text.DecimalFormat;

public class MyBatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("onreceive");
		String action = intent.getAction();
		// Any other action is ignored, and the stored text is left as it was.
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// A missing extra falls back to 0, so the level prints as "0%", the voltage as "0.00V"
			// and the temperature as "0.0℃".
			int level = intent.getIntExtra("level", 0);
			int voltage = intent.getIntExtra("voltage", 0); 
			int temperature = intent.getIntExtra("temperature", 0);
			// This can be null when the extra is absent, and StringBuilder then appends the word
			// "null".
			String technology = intent.getStringExtra("technology");
			int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN); // 充电状态
			switch (status) {
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				break;
			}

			int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN); // 健康状况
			switch (health) {
			case BatteryManager.BATTERY_HEALTH_UNKNOWN:
				break;
			case BatteryManager.BATTERY_HEALTH_GOOD:
				break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				break;
			}
			final String levelLabel = "目前电量为：";
			final String voltageLabel = "电压为：";
			final String temperatureLabel = "温度为：";
			final String modelLabel = "电池型号： ";
			StringBuilder sb = new StringBuilder();
			// Voltage comes in millivolts, so 3852 prints as "3.85V"; temperature comes in tenths
			// of a degree and is divided by 10, so 282 prints as "28.2℃".
			sb.append(levelLabel).append(level + "%" + "\n").append(voltageLabel)
			.append(new DecimalFormat("0.00").format((double) voltage / 1000) + "V \n")
			.append(temperatureLabel).append(temperature / 10.0 + "℃" + "\n").append(modelLabel)
			.append(technology);

			// The text is only stored here and not shown; the activity shows it in its battery
			// section.
			SyscheckUtil.setBatteryStatusString(sb.toString());

		}
	}
}
