package com.qj.aicze.manager;

/**
 * 处理文本的抽象类。
 */
public abstract class TextActionHandler {

    /**
     * 处理传入的文本，由子类实现。
     *
     * @param text 需要处理的文本字符串。
     */
    public abstract void handle(String text);

}
