/*
 * Stand-in for the YJF ad SDK's score callback, which the ad service would call; the stand-in
 * never does.
 */
package com.yjfsdk.sdk.wall.widget;

public interface UpdateScordNotifier {
	void updateScoreFailed(int arg0, int arg1, String arg2);

	void updateScoreSuccess(int arg0, int arg1, int arg2, String arg3);
}
