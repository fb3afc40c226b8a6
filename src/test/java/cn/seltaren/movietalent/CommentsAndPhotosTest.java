/*
 * Checks the comment list, the still gallery and the photo preview against the stub server. Each
 * test first stores the server's movies with MoviesTest.syncMovie where the screen needs them. It
 * then builds the activity with the intent extras the activity reads, and uses waitFor until
 * background loads have filled the views; toasts are read back through the shared helper.
 */
package cn.seltaren.movietalent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltaren.movietalent.activity.MovieCommentListActivity;
import cn.seltaren.movietalent.activity.PreviewPhotoActivity;
import cn.seltaren.movietalent.activity.StillGalleryActivity;
import cn.seltaren.movietalent.model.Movie;
import cn.seltaren.movietalent.model.Still;
import cn.seltaren.movietalent.util.Utils;
import cn.seltaren.movietalent.view.AsyncImageView;
import cn.seltaren.movietalent.view.PageGallery;
import cn.seltaren.movietalent.view.PullToRefreshListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;

public class CommentsAndPhotosTest extends AppTestBase {

	private PullToRefreshListView openComments(Movie movie) {
		Intent intent = new Intent().putExtra("movie", movie);
		MovieCommentListActivity activity = Robolectric.buildActivity(MovieCommentListActivity.class, intent)
				.setup().get();
		// The expected title is fixed, so this helper only fits the movie with id 1.
		assertEquals("《盗梦空间》的短评", activity.getTitle().toString());
		return activity.findViewById(R.id.lv_moviecomment);
	}

	@Test
	public void commentListShowsTheServersCommentsEachOnce() throws Exception {
		Movie movie = MoviesTest.syncMovie(1);
		ListView list = openComments(movie).getAdapterView();
		// Rows exist only after layout, so both the adapter count and the child count are awaited.
		waitFor(() -> list.getAdapter().getCount() == 20 && list.getChildCount() > 0);
		View row = list.getChildAt(0);
		assertEquals("影迷1", ((TextView) row.findViewById(R.id.tv_comment_nickname)).getText().toString());
		// 21 days are 21 × 86400000 = 1814400000 ms, so the expected date is the instant
		// 1301814400000 as Utils.formatDateTime prints it.
		assertEquals(Utils.formatDateTime(1300000000000L + 21 * 86400000L),
				((TextView) row.findViewById(R.id.tv_comment_date)).getText().toString());
		assertEquals("烧脑。", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());

		// opened again, and pulled to refresh: the stored comments are not listed twice
		PullToRefreshListView again = openComments(movie);
		waitFor(() -> again.getAdapterView().getChildCount() > 0);
		MoviesTest.pullToRefresh(again);
		// isRefreshing turns false only after onRefreshComplete, so this waits for the reload to
		// end before counting.
		waitFor(() -> !again.isRefreshing());
		assertEquals(20, again.getAdapterView().getAdapter().getCount());
	}

	@Test
	public void stillGalleryOpensAtTheTappedStill() throws Exception {
		MoviesTest.syncMovie(1);
		// The extra holds the still with id 2; the gallery is expected to hold three stills,
		// select index 1 and give the selected view that still's id.
		Intent intent = new Intent().putExtra("id", new Still(2, "inception_still2.jpg", 1));
		StillGalleryActivity activity = Robolectric.buildActivity(StillGalleryActivity.class, intent).setup().get();
		PageGallery gallery = activity.findViewById(R.id.pg_stillgallery_moviestill);
		assertEquals(3, gallery.getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		waitFor(() -> gallery.getSelectedView() != null
				&& ((AsyncImageView) gallery.getSelectedView()).getCurrentBitmap() != null);
		assertEquals(2, gallery.getSelectedView().getId());
	}

	private PreviewPhotoActivity openPreview(String url) {
		Intent intent = new Intent().putExtra("photoname", url);
		return Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get();
	}

	@Test
	public void previewLoadsItsImageAndSavesItAsJpeg() {
		// Set before the screen opens and saves, so the save path sees a mounted card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PreviewPhotoActivity preview = openPreview(Utils.getFileUrl("inception.jpg", 4));
		AsyncImageView photo = preview.findViewById(R.id.aiv_previewphoto_photo);
		waitFor(() -> photo.getCurrentBitmap() != null);
		assertEquals(View.GONE, preview.findViewById(R.id.pb_previewphoto_loading).getVisibility());
		preview.onOptionsItemSelected(new RoboMenuItem(R.id.menu_previewphoto_save));
		assertEquals(string(R.string.previewphoto_toast_savefilesuccess), toast());
		// The save goes into a movietalent folder at the external storage root; exactly one
		// non-empty .jpg shows a single write.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "movietalent").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
	}

	@Test
	public void savingWithoutAnImageOrACardShowsItsError() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PreviewPhotoActivity preview = openPreview(Utils.getFileUrl("broken.jpg", 3));
		// The hidden spinner marks the end of the failed load, so the save then has no bitmap to
		// write.
		waitFor(() -> preview.findViewById(R.id.pb_previewphoto_loading).getVisibility() == View.GONE);
		preview.onOptionsItemSelected(new RoboMenuItem(R.id.menu_previewphoto_save));
		assertEquals(string(R.string.previewphoto_toast_savefileerror), toast());

		// With the card removed, the same save gives the card error toast instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		preview.onOptionsItemSelected(new RoboMenuItem(R.id.menu_previewphoto_save));
		assertEquals(string(R.string.previewphoto_toast_sdcarderror), toast());
	}
}
