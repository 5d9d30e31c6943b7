/*
 * Starts the app as the launcher would and walks its screens for a look by hand. launch resolves
 * the package's launch intent, and start builds and focuses each activity, then prints its visible
 * texts. follow chases every activity the current one starts, until one starts none. Each view
 * named in launch.steps is tapped, then settle gives background work time to land before follow
 * runs again. Finally the last activity's decor view is drawn into target/screenshot.png.
 */
package com.lorsatec.funnycamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity under Robolectric (TestApplication has started the stub
 * server), gives it window focus, follows each activity it starts, taps the views named by id in
 * -Dlaunch.steps=a,b, prints each screen's visible texts and saves target/screenshot.png.
 * Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = follow(start(intent));
		// Without the property the list is [""], which the empty check skips, so only the launch
		// screen is shown.
		for (String name : System.getProperty("launch.steps", "").split(",")) {
			if (name.trim().isEmpty()) continue;
			// Names are resolved as id resources of the app's package; if no view matches on the
			// current screen, the run fails, naming that screen.
			View v = activity.findViewById(app.getResources().getIdentifier(name.trim(), "id", app.getPackageName()));
			if (v == null) throw new AssertionError("no view " + name + " on " + activity.getClass().getSimpleName());
			v.performClick();
			System.out.println("Tapped " + name);
			settle();
			activity = follow(activity);
		}
		View decor = activity.getWindow().getDecorView();
		File png = new File("target", "screenshot.png");
		png.getParentFile().mkdirs();
		// The decor must already be laid out, because Bitmap.createBitmap throws for a width or
		// height of 0.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + png.getAbsolutePath());
	}

	private static Activity start(Intent intent) throws Exception {
		// The component's class name is loaded and checked to be an Activity before Robolectric
		// builds it with the same intent.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		activity.onWindowFocusChanged(true);
		settle();
		System.out.println("Screen " + cls.getName() + ":");
		dump(activity.getWindow().getDecorView(), "  ");
		return activity;
	}

	/** Starts each activity that the current one starts, until none is. */
	private static Activity follow(Activity activity) throws Exception {
		Intent next;
		// A started intent without a component, such as a chooser, ends the walk at the current
		// activity.
		while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
			activity = start(next);
		}
		return activity;
	}

	/** Lets the main looper and the app's background work run for a while. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			// Ten rounds, each advancing the main looper clock by 500 ms and sleeping 100 ms: 5 s
			// of looper time and about 1 s of real time for background threads.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(100);
		}
	}

	private static void dump(View v, String indent) {
		// An invisible or gone view hides its whole subtree, so nothing below it is printed.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			String id = "";
			try {
				// getResourceEntryName throws a RuntimeException for an id that has no resource
				// name, which leaves id empty.
				id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
			} catch (RuntimeException e) {
				// an id without a name
			}
			System.out.println(indent + v.getClass().getSimpleName() + id + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			// Children keep the same indent, so the output is a flat list in drawing order.
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
		}
	}
}
