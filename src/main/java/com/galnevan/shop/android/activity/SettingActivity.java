/*
 * Settings screen that shows the app version, the combined size of the image caches, and a logout
 * row only while a user is logged in, and sends row clicks to one shared listener. The cache size
 * adds a fixed directory, walked file by file, to the disk sizes of the image pipeline's main and
 * small-image caches. When either cache reports a size below zero, a private size update is called
 * on it by reflection. Views are looked up and listeners bound in onStart, so both are redone each
 * time the screen becomes visible.
 */
package com.galnevan.shop.android.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCUtils;
import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.cache.disk.FileCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.modelimpl.CommonRequest;
import com.galnevan.shop.android.modelimpl.LocalCookieManagerImpl;
import com.galnevan.shop.android.modelimpl.User;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class SettingActivity extends BaseActivity {
	private RelativeLayout cleanCacheLayout, versionUpdateLayout, helpCenterLayout, logoutLayout;
	private String cachePath = "mnt/sdcard/Android/data/com.galnevan.shop.android/cache/uil-images";
	/**
	 * Package-private because the cache update runnable writes the refreshed size into it after a
	 * clear.
	 */
	TextView cacheSizeText;
    /**
     * One listener instance serves every row and dispatches on the clicked view's id.
     */
    View.OnClickListener clickListener = new SettingClickListener(this);

	@Override
	public void initLayout() {
		setContentView(R.layout.ac_setting);
	}

	@Override
	protected void onStart() {
		super.onStart();
		cleanCacheLayout = (RelativeLayout) findViewById(R.id.setting_cleancache);
		versionUpdateLayout = (RelativeLayout) findViewById(R.id.setting_vesionupdate);
		helpCenterLayout = (RelativeLayout) findViewById(R.id.help_center);
		logoutLayout = (RelativeLayout) findViewById(R.id.exitlogin_btn);
		TextView vesionNumber = (TextView) findViewById(R.id.vesion_number);
		cacheSizeText = (TextView) findViewById(R.id.image_cache_tv);

		setTitle(getString(R.string.setting_title));

		String versionName = PCUtils.getAppVersionName(AppApplication.getAppContext());
		vesionNumber.setText(versionName);
		cacheSizeText.setText("0");

		long cacheSize = getCacheSize();
		cacheSizeText.setText(formatSize(cacheSize));

		// A guest never sees the logout row, so the logout branch of the listener is reachable
		// only while logged in.
		if(User.getInstance().getLoginstate()) {
			logoutLayout.setVisibility(View.VISIBLE);
		} else {
			logoutLayout.setVisibility(View.GONE);
		}

		bindClickListeners();
	}

	private void bindClickListeners() {
		logoutLayout.setOnClickListener(clickListener);
		helpCenterLayout.setOnClickListener(clickListener);
		cleanCacheLayout.setOnClickListener(clickListener);
		versionUpdateLayout.setOnClickListener(clickListener);
		versionUpdateLayout.setOnLongClickListener(new SettingLongClickListener(this));
	}

	private void logout() {
        CommonRequest.requestLogout(new LogoutBribery(this));
		User.getInstance().clearData();
		LocalCookieManagerImpl.clearCookie();
		CookieManager.getInstance().removeAllCookie();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key-down is consumed, finishing the screen; every other key returns false
		// without reaching the superclass handler.
		boolean isOver = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					isOver = true;
					finish();
					break;
			}
		}
		if (!isOver) {
			return false;
		}

		return true;
	}

	// 递归计算目录大小，跳过 journal 文件
	private long calculateDirSize(File dir) throws Exception {
		long dirSize = 0;
		// If the directory cannot be listed, listFiles gives null and the loop throws, which ends
		// the whole walk; getCacheSize then counts the directory as zero.
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory()) {
				dirSize += calculateDirSize(file);
			} else {
				if (!file.getName().equals("journal"))
					dirSize += file.length();
			}
		}
		return dirSize;
	}

	/**
	 * Picks the largest unit the size reaches, in steps of 1024, with two decimals: 1536 is at
	 * least 1024 but under 1048576, so 1536/1024 gives "1.50KB". 0 returns "0B" early, and 5 gives
	 * "5.00B".
	 */
	static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");   //设置保留位数
		String fileSizeString = "0B";
		if (size == 0){
			return fileSizeString;
		}
		try {
			if (size < 1024) {
				fileSizeString = df.format((double) size) + "B";
			} else if (size < 1048576) {
				fileSizeString = df.format((double) size / 1024) + "KB";
			} else if (size < 1073741824) {
				fileSizeString = df.format((double) size / 1048576) + "MB";
			} else {
				fileSizeString = df.format((double) size / 1073741824) + "GB";
			}
		} catch (Exception e) {
			PCLogger.exception(e);
		}
		return fileSizeString;
	}

	/**
	 * Static and shared, so the reflective lookup and setAccessible normally run once per process,
	 * on first use.
	 */
	static Method cacheUpdateMethod;

	// 通过反射调用 DiskStorageCache 的私有方法，刷新缓存大小
	private static void maybeUpdateFileCache(DiskStorageCache fileCache) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		if (null == cacheUpdateMethod){
			cacheUpdateMethod = DiskStorageCache.class.getDeclaredMethod("maybeUpdateFileCacheSize");
			cacheUpdateMethod.setAccessible(true);
		}
		cacheUpdateMethod.invoke(fileCache);
	}

	/**
	 * Adds the walked directory size to both pipeline cache sizes; a failed walk loses only the
	 * directory part.
	 */
	final long getCacheSize() {
		long cacheSize = 0;
		try {
			File cachePathFile =  new File(cachePath);
			cacheSize = calculateDirSize(cachePathFile);
		} catch (Exception exception) {
			PCLogger.exception(exception);
		}
		long imageCacheSize = getTotalCacheSize();
		return (cacheSize+imageCacheSize);
	}

	/**
	 * A size below zero is refreshed once through the reflective call and read again. If that call
	 * fails for either cache, including when the cast fails, the whole result is 0, even when the
	 * other cache's size was known.
	 */
	private static long getTotalCacheSize() {
		long fileCacheSize;
		long smallFileCacheSize;

		FileCache fileCache = ImagePipelineFactory.getInstance().getMainFileCache();
		fileCacheSize = fileCache.getSize();
		if (fileCacheSize < 0) {
			try {
				maybeUpdateFileCache((DiskStorageCache)fileCache);
			} catch (Exception exception) {
				PCLogger.exception(exception);
				return 0;
			}
			fileCacheSize = fileCache.getSize();
		}

		FileCache smallFileCache = ImagePipelineFactory.getInstance().getSmallImageFileCache();
		smallFileCacheSize = smallFileCache.getSize();
		if (smallFileCacheSize < 0) {
			try {
				maybeUpdateFileCache((DiskStorageCache)smallFileCache);
			} catch (Exception exception) {
				PCLogger.exception(exception);
				return 0;
			}
			smallFileCacheSize = smallFileCache.getSize();
		}

		return fileCacheSize + smallFileCacheSize;
	}

	private static void clearImageCache() {
		FileCache fileCache = ImagePipelineFactory.getInstance().getMainFileCache();
		fileCache.clearAll();
		FileCache smallFileCache = ImagePipelineFactory.getInstance().getSmallImageFileCache();
		smallFileCache.clearAll();
	}
}
