/*
 * Finds the launcher activity through the package manager rather than by name, and builds it with
 * the real launch intent. It then runs the main looper for a fixed four seconds so that answers
 * from the server can be posted back to the UI. Finally it prints every visible non-empty text of
 * the window and of any dialog still showing, renders the window into a PNG, and stops the server.
 */
package cn.seltaren.movietalent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltaren.movietalent.http.HttpService;
import cn.seltaren.movietalent.stubs.StubServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): runs the app under Robolectric against the stub server, as Android would
 * launch it, then prints the screen's texts and writes target/start-screen.png. Not part of the
 * test suite (its name matches no surefire pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer();
		// The property is set before the activity is built, so the app's first requests already go
		// to the stub.
		System.setProperty(HttpService.PROPERTY_SERVER, server.getUrl());
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Idling runs only the work queued at that moment, and the sleep lets network threads
		// finish and post more. This gives up to about 80 rounds in 4000 ms.
		for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getTitle());
		printTexts(decor);
		// The latest dialog may already be dismissed, so only one that is still showing is
		// printed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			printTexts(dialog.getWindow().getDecorView());
		}
		// The decor has its laid-out size after setup. NATIVE graphics mode is what lets draw fill
		// the bitmap with real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start-screen.png");
		server.stop();
	}

	private static void printTexts(View view) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit texts are TextView subclasses, so their labels and input are printed
		// too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
