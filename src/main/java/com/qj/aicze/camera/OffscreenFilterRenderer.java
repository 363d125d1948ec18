/*
 * Chains effect stages through offscreen rendering, with each stage drawn into one of two textures
 * that share a single framebuffer and depth renderbuffer. Each stage reads the texture the
 * previous stage wrote, and the first stage reads this filter's own texture. Stages passed to
 * addStage wait in a concurrent queue until onSizeChanged or drawStages creates them, sizes them
 * and moves them into the active list. onSizeChanged has to run before drawStages, because it
 * allocates the framebuffer and the textures at the current size. getOutputTexture then returns
 * the texture the last pass wrote.
 */
package com.qj.aicze.camera;

import static android.opengl.GLES20.*;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

public class OffscreenFilterRenderer extends BaseFilter {

    private int width = 0;
    private int height = 0;
    private int stageCount = 0;
    /**
     * Two textures are alternated so that no stage samples the texture it is writing into.
     */
    private int textureCount = 2;
    private int[] framebufferIds = new int[1];
    private int[] renderbufferIds = new int[1];
    private int[] textureIds = new int[2];
    /**
     * After drawStages finishes, this holds the number of passes drawn, and getOutputTexture
     * relies on it.
     */
    private int passIndex = 0;
    private List<EffectStage> stages = new ArrayList<>();
    private Queue<EffectStage> pendingStages = new ConcurrentLinkedDeque<>();

    public OffscreenFilterRenderer(Resources resources) {
        super(resources);
    }

    private void unbindFramebuffer()
    {
        glBindRenderbuffer(GL_RENDERBUFFER, 0);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
    }

    private boolean attachFramebuffer()
    {
        glGenFramebuffers(1, framebufferIds, 0);
        glGenRenderbuffers(1, renderbufferIds, 0);

        createTextures();
        // 初始化渲染用的FBO

        glBindFramebuffer(GL_FRAMEBUFFER, framebufferIds[0]);
        glBindRenderbuffer(GL_RENDERBUFFER, renderbufferIds[0]);
        glRenderbufferStorage(GL_RENDERBUFFER, GL_DEPTH_COMPONENT16, width, height);
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, textureIds[0], 0);
        glFramebufferRenderbuffer(GL_FRAMEBUFFER, GL_DEPTH_ATTACHMENT,
                GL_RENDERBUFFER, renderbufferIds[0]);

        unbindFramebuffer();
        return false;
    }

    private void deleteGlObjects() {
        glDeleteRenderbuffers(1, renderbufferIds, 0);
        glDeleteFramebuffers(1, framebufferIds, 0);
        // On the first resize the id arrays still hold 0, and GL delete calls ignore that name.
        glDeleteTextures(textureCount, textureIds, 0);
    }

    private void createTextures() {

        glGenTextures(textureCount, textureIds, 0);
        for (int i = 0; i < textureCount; i++) {
            glBindTexture(GL_TEXTURE_2D, textureIds[i]);
            // Passing null data allocates storage at the current size without uploading any
            // pixels.
            glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height,
                    0, GL_RGBA, GL_UNSIGNED_BYTE, null);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        }


    }

    private void drainPendingStages() {
        EffectStage stage = null;
        // poll returns null once the queue is empty, which ends the loop.
        while ((stage = pendingStages.poll()) != null) {
            stage.create();
            stage.setSize(width, height);
            stages.add(stage);
            stageCount++;
        }
    }

    public EffectStage removeStageAt(int index) {
        // List.remove(int) throws for an index out of range rather than returning null.
        EffectStage effectStage = stages.remove(index);
        if (effectStage != null) {
            stageCount--;
        }
        return effectStage;
    }

    @Override
    protected void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;

        for (EffectStage stage : stages) {
            stage.setSize(width, height);
        }

        drainPendingStages();

        // Existing stages were resized above, and only the shared GL objects are rebuilt at the
        // new size.
        deleteGlObjects();
        attachFramebuffer();
    }

    public boolean removeRenderer(BaseFilter renderer) {
        boolean removed = stages.remove(renderer);
        if (removed) {
            stageCount--;
        }
        return removed;
    }

    @Override
    protected void onBeforeDraw() {
    }

    public void drawStages(long timestamp) {
        drainPendingStages();

        passIndex = 0;
        for (EffectStage stage : stages) {
            //切换当前渲染目标为离屏的帧

            glBindFramebuffer(GL_FRAMEBUFFER, framebufferIds[0]);
            // With three stages, pass 0 writes textureIds[0], pass 1 reads it and writes
            // textureIds[1], and pass 2 reads that and writes textureIds[0] again.
            glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D,
                    textureIds[passIndex % 2], 0);
            glFramebufferRenderbuffer(GL_FRAMEBUFFER, GL_DEPTH_ATTACHMENT,
                    GL_RENDERBUFFER, renderbufferIds[0]);

            glViewport(0, 0, width, height);

            if (passIndex == 0) {
                stage.setInputTexture(getTextureId());
            } else {
                stage.setInputTexture(textureIds[(passIndex - 1) % 2]);
            }
            stage.draw(timestamp);

            unbindFramebuffer();

            passIndex++;
        }
    }

    public void addStage(EffectStage stage) {
        RequestCallback2.check(stage.getHandle(), false, true);

        pendingStages.add(stage);

    }

    @Override
    public int getOutputTexture() {
        if (stageCount == 0) {
            return getTextureId();
        }
        // With three passes, passIndex ends at 3, so (3 - 1) % 2 = 0 selects textureIds[0], which
        // the final pass wrote.
        return textureIds[(passIndex - 1) % 2];
    }

}
