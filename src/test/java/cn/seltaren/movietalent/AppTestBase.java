/*
 * Gives every Robolectric test a fresh stub server whose URL goes into the system property that
 * HttpService reads, an Account without a leftover instance, and an open database, then stops and
 * closes them afterwards. waitFor and toast let tests observe work that finishes on background
 * threads and on the main looper.
 */
package cn.seltaren.movietalent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.seltaren.movietalent.database.DatabaseManager;
import cn.seltaren.movietalent.http.HttpService;
import cn.seltaren.movietalent.model.Account;
import cn.seltaren.movietalent.stubs.StubServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the stub server, points the app at it and opens the database, as the start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = new StubServer();
		System.setProperty(HttpService.PROPERTY_SERVER, server.getUrl());
		app = RuntimeEnvironment.getApplication();
		// Clears the static field named instance by reflection, so a test never sees state that an
		// earlier test left in Account.
		java.lang.reflect.Field instance = Account.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		DatabaseManager.getDatabase(app);
	}

	@After
	public void stopServer() {
		server.stop();
		// the setting stays on this machine, so that loads still running reach no other address
		DatabaseManager.getDatabase(app).close();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	protected static void waitFor(BooleanSupplier condition) {
		// The deadline is 10 s. Each pass runs posted main-thread work before checking, and the 20
		// ms sleep lets background threads advance, so waitFor(() -> true) just idles the looper
		// once.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected String string(int id, Object... args) {
		return app.getString(id, args);
	}
}
