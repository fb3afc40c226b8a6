/*
 * Keeps one ImageCache per application context and builds a new one only when it is called with a
 * different context. The method is synchronized, so concurrent first calls share a single cache.
 */
package cn.seltaren.movietalent.util;

import android.content.Context;

import cn.seltaren.movietalent.image.ImageCache;

public class GDUtils {

	private static ImageCache sImageCache;
	private static Context sApplicationContext;

	/**
	 * The one ImageCache of the application.
	 */
	public static synchronized ImageCache getImageCache(Context context) {
		Context applicationContext = context.getApplicationContext();
		if (sImageCache == null || sApplicationContext != applicationContext) {
			sImageCache = new ImageCache(applicationContext);
			sApplicationContext = applicationContext;
		}
		return sImageCache;
	}
}
