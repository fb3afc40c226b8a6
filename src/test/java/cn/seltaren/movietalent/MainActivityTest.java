/*
 * Tests the main screen's poster gallery and the update check. Whether the automatic check runs
 * rests on the updateperoid time in the movietalentpreferences file: a recent value suppresses it,
 * and a missing one lets it run at start. Dialogs and toasts are read through Robolectric shadows
 * while waitFor runs the looper.
 */
package cn.seltaren.movietalent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import cn.seltaren.movietalent.activity.MainActivity;
import cn.seltaren.movietalent.activity.MovieDetailActivity;
import cn.seltaren.movietalent.model.Movie;
import cn.seltaren.movietalent.util.Updater;
import cn.seltaren.movietalent.view.AsyncImageView;
import cn.seltaren.movietalent.view.PageGallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTestBase {

	private SharedPreferences prefs() {
		return app.getSharedPreferences("movietalentpreferences", Context.MODE_PRIVATE);
	}

	@Test
	public void startShowsDownloadedPostersAndFirstTitle() {
		// Marks the check as just done, so no update dialog appears during this test.
		prefs().edit().putLong("updateperoid", System.currentTimeMillis()).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PageGallery gallery = main.findViewById(R.id.pg_main_movie_photo);
		// Waits for all six movies, laid-out children and a loaded bitmap on the selected poster
		// before reading the title.
		waitFor(() -> gallery.getCount() == 6 && gallery.getChildCount() > 0
				&& ((AsyncImageView) gallery.getSelectedView()).getCurrentBitmap() != null);
		assertEquals("盗梦空间", ((TextView) main.findViewById(R.id.tv_main_movie_title)).getText().toString());
		gallery.performItemClick(gallery.getSelectedView(), 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("盗梦空间", ((Movie) detail.getParcelableExtra("movie")).getChineseName());
	}

	@Test
	public void newerVersionOpensDialogAndDownloadNowOpensItsUrl() {
		// No check time is stored, so the automatic check runs at start and the stub offers a
		// newer version.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新增电影问答排行。", shadowOf(dialog).getMessage().toString().trim());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the looper once so the work posted by the click runs before the started intent is
		// read.
		waitFor(() -> true);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/movietalent-1.1.apk", view.getDataString());
		assertTrue(prefs().getLong("updateperoid", 0) > 0);
	}

	@Test
	public void menuCheckWithSameVersionSaysNoNeedToUpdate() throws Exception {
		// With the stub's version code set to 1, neither the start check nor the menu check brings
		// a dialog; only the toast appears.
		server.data.getJSONObject("version").put("versioncode", 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> true);
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_checkupdate));
		waitFor(() -> string(R.string.updateversion_toast_noneedtoupdate).equals(toast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void automaticCheckRunsOnlyOnceAWeekHasPassed() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Clears the dialog from the start, so the next null check sees only new dialogs.
		ShadowAlertDialog.reset();
		long day = 24 * 3600 * 1000L;
		// A day is 86400000 ms. Six days back gives no dialog within the 500 ms wait, and eight
		// days back gives one, so the interval lies between the two.
		prefs().edit().putLong("updateperoid", System.currentTimeMillis() - 6 * day).commit();
		Updater.checkAutoUpdate(main);
		long end = System.currentTimeMillis() + 500;
		// Absence can only be shown by waiting, so the looper is idled for a fixed 500 ms.
		waitFor(() -> System.currentTimeMillis() > end);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		prefs().edit().putLong("updateperoid", System.currentTimeMillis() - 8 * day).commit();
		Updater.checkAutoUpdate(main);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}
}
