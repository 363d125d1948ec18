/*
 * LinkedList-backed container of untyped objects. push and pop work at the head, so it acts as a
 * stack, while append adds at the tail, so appended items pop in arrival order.
 */
package com.qj.aicze.anchor;

import java.util.LinkedList;

public class ObjectQueue {
    private LinkedList items;

    // 在构造函数中初始化队列
    public ObjectQueue() {
        items = new LinkedList();
    }

    // 推送元素到队列头部
    public void push(Object o) {
        items.addFirst(o);
    }

    // 移除并返回队列头部的元素
    public Object pop() {
        if (!items.isEmpty()) {
            return items.removeFirst();
        }
        return "队列为空";
    }

    // 查看队列头部的元素，但不移除它
    public Object peek() {
        // Unlike pop, getFirst throws NoSuchElementException when the queue is empty.
        return items.getFirst();
    }

    // 检查队列是否为空
    public boolean isEmpty() {
        return items.isEmpty();
    }

    // 获取队列中元素的数量
    public int size() {
        return items.size();
    }

    // 向队列尾部添加元素
    public void append(Object o) {
        items.addLast(o);
    }

    // 清空队列
    public void clear() {
        items.clear();
    }
}
