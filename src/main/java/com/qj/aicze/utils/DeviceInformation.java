/*
 * Gives screen width, display density and visible-frame measurements, caching the default Display
 * in a static field. The first getDeviceWidth call that finds no cached display also appends a
 * HistoryRecord with the time and resolution to HistoryStore. If getFontScale fills the cache
 * first, no record is written.
 */
package com.qj.aicze.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.manager.HistoryRecord;
import com.qj.aicze.xzui.activity.personal.HistoryStore;
import com.qj.baseutils.Base64Util.DeviceInfo;

import java.util.List;

public class DeviceInformation
{

	public   static  Display display;



	public static int getDeviceWidth(Context context )
	{

		if(display == null) {
			WindowManager windowsManager =  (WindowManager)  context.getSystemService(Context.WINDOW_SERVICE);
			display = windowsManager.getDefaultDisplay();

			 // Loads the saved list, appends one entry and saves the whole list back under
			 // HISTORY_KEY.
			 List<HistoryRecord> records  = HistoryStore.getInstance().getList(HistoryStore.HISTORY_KEY);
			 HistoryRecord historyRecord = new HistoryRecord();
			// Seconds since the epoch, passed as text, formatted with the given pattern.
			historyRecord.dateText = DeviceInfo.formatTime(((System.currentTimeMillis() / 1000)) + "", "yyyy年MM月dd日  HH:mm:ss");
			historyRecord.resolution = display.getWidth() + "*" + display.getHeight();
			historyRecord.timestamp = System.currentTimeMillis() + "";
			 records.add(historyRecord);
			 HistoryStore.getInstance().saveList(HistoryStore.HISTORY_KEY,records);


		}



		// Later calls reuse the cached display and write no further history.
		return display.getWidth();
	}


	public static float getFontScale(){
		DisplayMetrics metrics = new DisplayMetrics();
		if(display == null ) {
			WindowManager windowsManager =  (WindowManager)  BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) ;
			display = windowsManager.getDefaultDisplay();
		}
		display.getMetrics(metrics);
		// Returns DisplayMetrics.density, not the user font scale, e.g. 3.0 on a 480-dpi screen
		// (480 / 160).
		return  metrics.density;
	}




	/** status栏高度 */
	public static int getStatusBarHeight(Activity activitys) {
		Rect rect = new Rect();
		activitys.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The visible frame's top edge, which is the space taken by the status bar; this may be 0
		// before the window is laid out.
		return rect.top;
	}

	/**
	 * 获取不含状态栏的屏幕高度
	 */
	public static int getWithOutStatusScreenHeight(Activity activity)
	{

		Rect outRect1 = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
		// Height of the visible frame, with the status bar (and any other decor outside it)
		// excluded.
		return outRect1.height();

	}

}
