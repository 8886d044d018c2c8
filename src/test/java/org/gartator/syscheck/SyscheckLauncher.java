/*
 * Runs one pass through the app on Robolectric and prints what the phone would show. It sends the
 * battery broadcast first, then builds the activity, idles the main looper, prints, clicks the
 * menu and tears the activity down, in that order.
 */
package org.gartator.syscheck;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on Robolectric, its host here, as `mvn -q test -Dtest=SyscheckLauncher`; it is no
 * test. It does the phone's part (the sticky battery broadcast a phone holds), waits the second the
 * activity waits, prints the screen and the toast, then picks the menu item and closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SyscheckLauncher {
	@Test
	public void start() {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80)
				.putExtra("voltage", 3852).putExtra("temperature", 282).putExtra("technology", "Li-ion");
		// The broadcast is sticky, so the activity's battery receiver gets this intent at once
		// when it registers during setup, even though the intent was sent before it.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
		ActivityController<SyscheckActivity> controller = Robolectric.buildActivity(SyscheckActivity.class).setup();
		// Without this one-second idle, the delayed report would not yet be in the text view when
		// it is printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		SyscheckActivity activity = controller.get();
		System.out.println(((TextView) activity.findViewById(R.id.tv_sysinfo)).getText());
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		// Menu item 0 reaches the stub's showAdWall, which only prints a line.
		shadowOf(activity).clickMenuItem(0);
		controller.pause().stop().destroy();
	}
}
