/*
 * Chains two EffectFilter stages so each frame passes through both: processFrame sends the input
 * texture to firstFilter and that output to secondFilter, then returns the second result. Every
 * lifecycle call (init, size changes, surface change, draw, destroy) goes first to the base class
 * and then to each child in the same order. setIntensity goes only to the children. Once onDestroy
 * has run, both children are null and every method skips them.
 */
package app.media.filter.gl.base;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * 组合滤镜
 */
public class CombinedFilter extends BaseFilter {

    /**
     * Stages run in order, so firstFilter's output texture is secondFilter's input. Either may be
     * null after onDestroy, so every method checks before use.
     */
    protected EffectFilter firstFilter;
    protected EffectFilter secondFilter;

    /**
     * Texture id from the most recent stage. processFrame and checkFrame both write it, and each
     * call overwrites it, so it only reflects the latest frame.
     */
    private int lastResult;    // 上一次输出结果

    public CombinedFilter(final Context context) {
        // The base gets null shaders, and both children are built from the context alone.
        super(context, null, null);
        initFilters();
    }

    public CombinedFilter(final Context context, String vertexShader, String fragmentShader) {
        // The same shader pair goes to the base and to both children, so all three are built from
        // one shader source.
        super(context, vertexShader, fragmentShader);
        initNamedFilters(vertexShader, fragmentShader);
    }

    /**
     * 初始化滤镜
     */
    private void initFilters() {
        firstFilter = new EffectFilter(context);
        secondFilter = new EffectFilter(context);
    }

    private void initNamedFilters(String vertexShader, String fragmentShader) {
        firstFilter = new EffectFilter(context, vertexShader, fragmentShader);
        secondFilter = new EffectFilter(context, vertexShader, fragmentShader);
    }

    /**
     * 绘制纹理
     */
    @Override
    public int processFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Stored before the -1 check, so a missing frame also leaves lastResult at -1.
        lastResult = textureId;
        // -1 marks no input texture; it is returned as is and neither child runs.
        if (textureId == -1) {
            return textureId;
        }
        if (firstFilter != null) {
            // If firstFilter is null, secondFilter gets the raw input; if both are null, the input
            // comes back unchanged. Example: input 5, first returns 8, second receives 8 and
            // returns 11, so 11 is returned.
            lastResult = firstFilter.processFrame(textureId, vertexBuffer, textureBuffer);
        }
        if (secondFilter != null) {
            lastResult = secondFilter.processFrame(lastResult, vertexBuffer, textureBuffer);
        }

        return lastResult;
    }

    @Override
    public boolean checkFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Unlike processFrame, -1 returns false here before lastResult is touched.
        if (textureId == -1) {
            return false;
        }
        lastResult = textureId;
        if (firstFilter != null) {
            // The first stage is fully processed rather than checked, so only secondFilter's
            // checkFrame decides the answer. With no second filter the result is false even though
            // the first stage ran.
            lastResult = firstFilter.processFrame(textureId, vertexBuffer, textureBuffer);
        }
        if (secondFilter != null) {
            return secondFilter.checkFrame(lastResult, vertexBuffer, textureBuffer);
        }
        return false;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Base first, then both children, so all stages share one output size.
        super.onSizeChanged(width, height);
        if (firstFilter != null) {
            firstFilter.onSizeChanged(width, height);
        }
        if (secondFilter != null) {
            secondFilter.onSizeChanged(width, height);
        }
    }

    @Override
    public void onInputSizeChanged(int width, int height) {
        super.onInputSizeChanged(width, height);
        if (firstFilter != null) {
            firstFilter.onInputSizeChanged(width, height);
        }
        if (secondFilter != null) {
            secondFilter.onInputSizeChanged(width, height);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        if (firstFilter != null) {
            firstFilter.onInit();
        }
        if (secondFilter != null) {
            secondFilter.onInit();
        }
    }

    /**
     * 设置滤镜强度
     */
    public void setIntensity(float intensity) {
        // Both stages get the same intensity; nothing is passed to the base class here.
        if (firstFilter != null) {
            firstFilter.setIntensity(intensity);
        }
        if (secondFilter != null) {
            secondFilter.setIntensity(intensity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (firstFilter != null) {
            firstFilter.onDestroy();
            // Nulled after release so later calls skip this stage instead of reaching a destroyed
            // filter.
            firstFilter = null;
        }
        if (secondFilter != null) {
            secondFilter.onDestroy();
            secondFilter = null;
        }
    }

    @Override
    public void onSurfaceChanged(final int width, final int height) {
        super.onSurfaceChanged(width, height);
        if (firstFilter != null) {
            firstFilter.onSurfaceChanged(width, height);
            // Each child gets a different offset pair: the first (0, height), the second (width,
            // 0). For a 1280x720 surface that is (0, 720) and (1280, 0). Each is set after that
            // child's onSurfaceChanged, so it follows the new size.
            firstFilter.setTexelOffset(0, height);
        }
        if (secondFilter != null) {
            secondFilter.onSurfaceChanged(width, height);
            secondFilter.setTexelOffset(width, 0);
        }
    }

    @Override
    public void onDraw() {
        // The base draws before the children, in chain order.
        super.onDraw();
        if (firstFilter != null) {
            firstFilter.onDraw();
        }
        if (secondFilter != null) {
            secondFilter.onDraw();
        }
    }
}
