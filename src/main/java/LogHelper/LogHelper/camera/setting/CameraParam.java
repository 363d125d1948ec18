/*
 * The teleprompter camera's settings for the session being started: what CameraLauncher was given
 * and the display flags of the camera settings screen.
 */
package LogHelper.LogHelper.camera.setting;

import baselib.core.camera.config.PictureRatio;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class CameraParam {
    private static final CameraParam INSTANCE = new CameraParam();

    public boolean showFacePoints;
    public boolean showFps;
    /** Shows the date over the preview. */
    public boolean showWatermark;
    public PictureRatio pictureRatio = PictureRatio.RATIO_4_3;
    public boolean flash;
    public boolean mirror;
    public boolean orientationListen;
    /** The script shown over the preview, -1 for none. */
    public long recordId = -1;
    /** Told (path, 1) when a video was recorded. */
    public Function2<String, Integer, Unit> callback;

    private CameraParam() {
    }

    public static CameraParam getInstance() {
        return INSTANCE;
    }
}
