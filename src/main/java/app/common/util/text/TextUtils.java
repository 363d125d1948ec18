/*
 * Text checks of the app's common utilities. Its callers' empty checks are those of
 * com.qj.aicze.utils.StringUtil; isLocalPath tells a file path from a web address.
 */
package app.common.util.text;

import com.qj.aicze.utils.StringUtil;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return StringUtil.isEmpty(text);
    }

    /** A non-empty path that names no scheme (such as http://), so a file on this device. */
    public static boolean isLocalPath(String path) {
        return !StringUtil.isEmptyTrim(path) && !path.contains("://");
    }
}
