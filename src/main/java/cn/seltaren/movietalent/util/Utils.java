/*
 * Static helpers for hashing text, joining JSON arrays, formatting times and building image URLs
 * on the file service.
 */
package cn.seltaren.movietalent.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class Utils {

	private static final String FILE_URL = "http://203.0.113.10:8080/"
			+ "/Movietalent_Server/services/v1/GetFile?";

	/**
	 * Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits, giving 32
	 * characters. The mask turns a byte of -1 into 255, which prints as "ff".
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Joins the values with commas, e.g. ["3","7","12"] gives "3,7,12". Null or empty gives "".
	 */
	public static String transformJSONArrayToString(JSONArray array) {
		StringBuilder sb = new StringBuilder();
		if (array != null) {
			for (int i = 0; i < array.length(); ++i) {
				if (i > 0) {
					sb.append(',');
				}
				sb.append(array.opt(i));
			}
		}
		return sb.toString();
	}

	public static String formatDateTime(long time) {
		// Creates a new formatter on every call, since SimpleDateFormat is not thread-safe; it
		// uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	/**
	 * The server URL of an image file. code: 1 still, 2 still thumbnail, 4 poster, 5 poster
	 * thumbnail.
	 */
	public static String getFileUrl(String name, int code) {
		try {
			// The name is URL-encoded, so "a b.jpg" with code 4 yields a URL ending in
			// "name=a+b.jpg&code=4".
			return FILE_URL + "name=" + URLEncoder.encode(name, "UTF-8") + "&code=" + code;
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
