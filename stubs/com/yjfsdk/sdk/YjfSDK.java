/*
 * Stand-in for the YJF ad/offer-wall SDK, an ad service that can't be had here. It opens no wall
 * and shows no ads: it prints one line of what it was asked and keeps it in CALLS.
 */
package com.yjfsdk.sdk;

import android.app.Activity;
import android.content.Context;

import com.yjfsdk.sdk.wall.widget.UpdateScordNotifier;

import java.util.ArrayList;
import java.util.List;

public class YjfSDK {
	public static final List<String> CALLS = new ArrayList<String>();

	public static YjfSDK getInstance(Context context) {
		return new YjfSDK();
	}

	public void initInstance(UpdateScordNotifier notifier) {
		record("initInstance");
	}

	public void showAdWall(Activity activity) {
		record("showAdWall");
	}

	public void recordAppClose() {
		record("recordAppClose");
	}

	private static void record(String call) {
		System.out.println("YjfSDK stand-in: " + call);
		CALLS.add(call);
	}
}
