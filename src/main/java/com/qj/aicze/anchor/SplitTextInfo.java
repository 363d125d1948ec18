/*
 * Mutable holder for a group of text strings with its index, a delay and a delay frame count,
 * filled through setters with no checks.
 */
package com.qj.aicze.anchor;

import java.util.List;

//split texts with index, delay and delay frame count
public class SplitTextInfo {
    private int index;
    /**
     * delay and delayFrames are set separately, and nothing here keeps them in step.
     */
    private float delay;
    private int delayFrames;

    private List<String> texts;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDelayFrames() {
        return delayFrames;
    }

    public List<String> getTexts() {
        return texts;
    }

    public void setDelayFrames(int delayFrames) {
        this.delayFrames = delayFrames;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public int getIndex() {
        return index;
    }

    public float getDelay() {
        return delay;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    @Override
    public String toString() {
        // texts.size() is reported as the total frame count, so calling toString before setTexts
        // throws NullPointerException.
        return "SplitText{" +
                "index=" + index +
                ", delay=" + delay +
                ", total frame=" + texts.size() +
                ", delayFrame=" + delayFrames +
                ", texts=" + texts +
                '}';
    }
}
