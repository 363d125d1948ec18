/*
 * Wraps android.util.Log so logging at every level can be switched off through one static flag.
 * When the flag is off, each method skips logging and returns 0 instead of Log's result.
 */
package com.qj.aicze.anchor;

import android.util.Log;

public class DebugLog {
	/**
	 * Shared by all callers and true until setEnabled(false) is called.
	 */
	protected static boolean enabled = true;

	public static int warn(String tag, String msg, Throwable tr) {
		if(enabled) {
			return Log.w(tag, msg, tr);
		} else {
			return 0;
		}
	}
	public static int verbose(String tag, String msg, Throwable tr) {
		if(enabled) {
			return Log.v(tag, msg, tr);
		} else {
			return 0;
		}
	}
	public static int error(String tag, String msg, Throwable tr) {
		if(enabled) {
			return Log.e(tag, msg, tr);
		} else {
			return 0;
		}
	}
	public static int info(String tag, String msg, Throwable tr) {
		if(enabled) {
			return Log.i(tag, msg, tr);
		} else {
			return 0;
		}
	}
	public static int warn(String tag, String msg) {
		if(enabled) {
			return Log.w(tag, msg);
		} else {
			return 0;
		}
	}
	public static int warn(String tag, Throwable tr) {
		if(enabled) {
			return Log.w(tag, tr);
		} else {
			return 0;
		}
	}
	
	/**
	 * Affects every later call in the process, whichever tag it uses.
	 */
	public static void setEnabled(boolean enabled) {
		DebugLog.enabled = enabled;
	}
	public static int error(String tag, String msg) {
		if(enabled) {
			return Log.e(tag, msg);
		} else {
			return 0;
		}
	}
	public static int debug(String tag, String msg) {
		if(enabled) {
			return Log.d(tag, msg);
		} else {
			return 0;
		}
	}
	public static int debug(String tag, String msg, Throwable tr) {
		if(enabled) {
			return Log.d(tag, msg, tr);
		} else {
			return 0;
		}
	}
	public static int verbose(String tag, String msg) {
		if(enabled) {
			return Log.v(tag, msg);
		} else {
			return 0;
		}
	}
	/**
	 * Logs one message under this class's tag, at debug level.
	 */
	public static int log(String msg) {
		return debug("DebugLog", msg);
	}
	/**
	 * Same as log.
	 */
	public static int print(String msg) {
		return debug("DebugLog", msg);
	}
	public static boolean isEnabled() {
		return enabled;
	}
	public static int info(String tag, String msg) {
		if(enabled) {
			return Log.i(tag, msg);
		} else {
			return 0;
		}
	}
}
