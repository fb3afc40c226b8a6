/*
 * Shows a single photo whose address comes from the "photoname" Intent extra, and saves it as a
 * JPEG on external storage from a long-press dialog or the options menu. A progress bar fades in
 * when loading starts and fades out when loading ends, fails, or is served from cache. Saving
 * writes whatever bitmap the image view currently holds, so it reports an error until an image has
 * loaded.
 */
package cn.seltaren.movietalent.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.view.AsyncImageView;

import java.io.File;
import java.io.FileOutputStream;

/**预览图片Activity**/
public class PreviewPhotoActivity extends Activity{
	private AsyncImageView mPhotoAiv;
	private ProgressBar mProgressBar;
	
	private AsyncImageView.OnImageViewLoadListener mOnImageViewLoadListener=new AsyncImageView.OnImageViewLoadListener(){

		@Override
		public void onLoadingStarted(AsyncImageView imageView) {
			mProgressBar.startAnimation(AnimationUtils.loadAnimation(PreviewPhotoActivity.this, android.R.anim.fade_in));
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(AsyncImageView imageView, Throwable error) {
			hideProgressBar();
		}

		@Override
		public void onLoadingEnded(AsyncImageView imageView, Bitmap image) {
			hideProgressBar();
		}
		
	};

	/**
	 * The isShown check makes the fade-out run only when the bar is actually displayed. For
	 * example, a cache hit that never showed the bar is skipped.
	 */
	private void hideProgressBar(){
		if(mProgressBar.isShown()){
			mProgressBar.startAnimation(AnimationUtils.loadAnimation(PreviewPhotoActivity.this, android.R.anim.fade_out));
			mProgressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_previewphoto);
		
		mPhotoAiv=(AsyncImageView) findViewById(R.id.aiv_previewphoto_photo);
		mPhotoAiv.setOnImageViewLoadListener(mOnImageViewLoadListener);
		mPhotoAiv.setOnImageViewLoadFromCacheListener(new AsyncImageView.OnImageViewLoadFromCacheListener() {
			
			@Override
			public void onLoaded(ImageView view, Bitmap bitmap) {
				hideProgressBar();
			}
		});
		// The bar is assigned before setUrl below, because the loading callbacks use mProgressBar.
		mProgressBar=(ProgressBar) findViewById(R.id.pb_previewphoto_loading);
		
		Intent intent=getIntent();
		String photoUrl=intent.getStringExtra("photoname");
		mPhotoAiv.setUrl(photoUrl);
		
		final CharSequence[] items=new String[]{getString(R.string.previewphoto_menu_save)};
		mPhotoAiv.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				new AlertDialog.Builder(PreviewPhotoActivity.this)
					.setItems(items, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog has a single item, so any selection, whatever its index,
							// saves the photo.
							saveToAlbum();
						}
					}).create().show();
				// Returning true consumes the long press, so no click is also delivered.
				return true;
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.menu.photo, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		// Only the save item does anything, but every selection returns true.
		case R.id.menu_previewphoto_save:
			saveToAlbum();
		}
		return true;
	}

	private void saveToAlbum(){
		// Saving requires mounted external storage; otherwise only a toast is shown.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			String appFolderName="movietalent";
			File appFolder=new File(Environment.getExternalStorageDirectory(),appFolderName);
			appFolder.mkdirs();
			// The current time in milliseconds is part of the name, so repeated saves normally
			// produce distinct files in the app folder.
			File photoFile=new File(appFolder,"movietalent"+"_"+System.currentTimeMillis()+".jpg");
			try{
				Bitmap bmp=mPhotoAiv.getCurrentBitmap();
				// There is no bitmap until the image has loaded, so an early save shows the error
				// toast and creates no file.
				if(bmp==null){
					Toast.makeText(this, R.string.previewphoto_toast_savefileerror, Toast.LENGTH_SHORT).show();
					return;
				}
				FileOutputStream out=new FileOutputStream(photoFile);
				// The finally block closes the stream even if compress throws. Any exception,
				// including a failure to open the file, lands in the catch below and shows the
				// error toast.
				try{
					// Quality 100 is the highest JPEG quality, with the least compression.
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} finally {
					out.close();
				}
				Toast.makeText(this, R.string.previewphoto_toast_savefilesuccess, Toast.LENGTH_SHORT).show();
			} catch(Exception e){
				Toast.makeText(this, R.string.previewphoto_toast_savefileerror, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, R.string.previewphoto_toast_sdcarderror, Toast.LENGTH_SHORT).show();
		}
	}
}
