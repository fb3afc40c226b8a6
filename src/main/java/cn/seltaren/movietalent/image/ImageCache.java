/*
 * Stores bitmaps as files in the app's cache directory, each named by the MD5 hash of a caller key
 * such as a URL, so any key maps to a fixed-length file name. put writes a bitmap as JPEG and get
 * decodes it back, while delete and getFileName work on names that are already hashed.
 */
package cn.seltaren.movietalent.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.seltaren.movietalent.util.GDUtils;
import cn.seltaren.movietalent.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCache {
	private final File mCacheFolder;

	public ImageCache(Context context) {
		 mCacheFolder = context.getCacheDir();
	}

	public static ImageCache from(Context context) {
		return GDUtils.getImageCache(context);
	}

	/**
	 * Returns null when the name is null, when no file exists for its hash, or when decoding
	 * fails.
	 */
	public Bitmap get(String imgName) {
		Bitmap ret = null;
		if (imgName != null) {
			File cacheFile = new File(mCacheFolder, Utils.md5(imgName));
			if (cacheFile.exists()) {
				ret = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
			}
		}
		return ret;
	}

	public void put(String url, Bitmap bm) {
		if (bm != null) {
			try {
				OutputStream out = new FileOutputStream(new File(mCacheFolder, Utils.md5(url)));
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean delete(String fileName) {
		// The name is not hashed here, so it must already be the stored file name, such as the one
		// getFileName returns; a missing file counts as deleted.
		File cacheFile = new File(mCacheFolder, fileName);
		if (cacheFile.exists()) {
			return cacheFile.delete();
		} else {
			return true;
		}
	}
	
	public String getFileName(String url, int code) {
		String fileUrl = Utils.getFileUrl(url, code);
		return Utils.md5(fileUrl);
	}

}
