/*
 * Holds the details of one released app version and runs the update check around them.
 * checkVersion starts a CheckVersionTask whose callback gets either an error message, shown as a
 * toast, or an Updater, shown as a dialog whose download button opens the version's URL in a
 * viewer and stores the current time under "updateperoid". checkAutoUpdate reads that stored time
 * from the same private preferences file and starts a non-manual check only when none is stored or
 * at least a week has passed.
 */
package cn.seltaren.movietalent.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.asynctask.CheckVersionTask;

/**
 * 版本更新相关类
 *
 */
public class Updater {
	
	/** 版本号 */
	private int mVersionCode;
	/** 版本名称 */
	private String mVersionName;
	/** HTML 格式的版本描述信息 */
	private String mHtmlDescription;
	/** 版本APK地址 */
	private String mURL;
	/** 版本发布时间 */
	private long mUpdateDate;
	
	/**
	 * Sets only the version code, leaving name, description and URL null and the date 0.
	 */
	public Updater(int versionCode) {
		mVersionCode = versionCode;
	}
	
	/**
	 * 构造函数
	 * @param versionCode 版本号
	 * @param versionName 版本名称
	 * @param htmlDescription HTML 格式的版本描述
	 * @param url 更新地址
	 * @param updateDate 版本发布日期
	 */
	public Updater(int versionCode, String versionName, String htmlDescription, String url, long updateDate) {
		mVersionCode = versionCode;
		mVersionName = versionName;
		mHtmlDescription = htmlDescription;
		mURL = url;
		mUpdateDate = updateDate;
	}

	/**
	 * 获取版本号
	 * @return 版本号
	 */
	public int getVersionCode() {
		return mVersionCode;
	}

	/**
	 * 获取版本名称
	 * @return 版本名称
	 */
	public String getVersionName() {
		return mVersionName;
	}
	

	/**
	 * 获取 HTML 描述
	 * @return 版本描述
	 */
	public String getHtmlDescription() {
		return mHtmlDescription;
	}
	
	/**
	 * 获取版本描述信息
	 * @return 格式化后的版本描述信息
	 */
	public Spanned getDescription() {
		// Parses the stored HTML into styled text on every call; the update dialog uses the result
		// as its message.
		return Html.fromHtml(mHtmlDescription);
	}

	/**
	 * 获取版本的更新地址
	 * @return 版本的更新地址
	 */
	public String getURL() {
		return mURL;
	}

	public long getUpdateDate() {
		return mUpdateDate;
	}

	/**
	 * 版本更新检查，距上次更新满一周时检查新版本
	 * @param context 
	 */
	public static void checkAutoUpdate(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"movietalentpreferences", Context.MODE_PRIVATE);
		
		long curTime = System.currentTimeMillis();
		long prevTime = sharedPreferences.getLong(
				"updateperoid", 0);
		
		// 604800000 ms is 7 × 24 × 3600 × 1000, one week. A stored 0 means no download was ever
		// started, so the check runs; the time is stored only by the download button, so choosing
		// later keeps the old time and every later call checks again.
		if (prevTime == 0 || curTime - prevTime >= 604800000L) {
			checkVersion(context, false);
		}
	}

	public static void checkVersion(final Context context, final boolean manualUpdate) {
		CheckVersionTask checkVersionTask = new CheckVersionTask(context,
				new CheckVersionTask.ICallback() {
					@Override
					public void callback(final Updater updater, String errorMessage) {
						
						// An error wins over any Updater: the toast shows even for automatic
						// checks, and nothing else happens.
						if (errorMessage != null) {
							Toast.makeText(
									context,
									errorMessage, Toast.LENGTH_SHORT).show();
							
							return;
						}
						
						// A null Updater with no error is treated as nothing to update and is
						// reported only for manual checks, so automatic checks stay silent.
						if (updater != null) {
							AlertDialog dialog = new AlertDialog.Builder(context)
									.setTitle(R.string.updateversion_label_newversion_title)
									.setMessage(updater.getDescription())
									.setPositiveButton(
											R.string.updateversion_label_downloadnow,
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													Intent i = new Intent(Intent.ACTION_VIEW);
													i.setData(Uri.parse(updater.getURL()));
													context.startActivity(i);
													
													SharedPreferences sharedPreferences = context.getSharedPreferences(
															"movietalentpreferences",
															Context.MODE_PRIVATE);
													
													SharedPreferences.Editor editor = sharedPreferences.edit();
													// Records the download time so checkAutoUpdate waits
													// another week before checking again.
													editor.putLong(
															"updateperoid", 
															System.currentTimeMillis());
													editor.commit();
												}
											})
									.setNegativeButton(R.string.updateversion_label_downloadlater,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {

												}
											}).create();

							dialog.show();
						} else if (manualUpdate) {
							Toast.makeText(
									context,
									R.string.updateversion_toast_noneedtoupdate,
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		checkVersionTask.execute();
	}
}
