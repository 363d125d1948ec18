/*
 * A first-in first-out queue over a raw LinkedList: enQueue appends at the tail, and deQueue and
 * QueuePeek read from the head.
 */
package com.qj.aicze.utils;

import java.util.LinkedList;

public class ControlQueue
{
    private LinkedList list = null;
    public ControlQueue(){
        list=new java.util.LinkedList();
    }
    public boolean QueueEmpty()    // 判断一个队列是否为空
    {
        if(list.isEmpty()){return true;}
        else {return false;}
    }
    public int QueueLength()    // 返回队列的元素个数
    {
        return this.list.size();
    }
    public Object QueuePeek()    // 返回队列的头元素值
    {
        // LinkedList.getFirst throws NoSuchElementException on an empty list, so check QueueEmpty
        // before peeking.
        return this.list.getFirst();
    }
    public void clear()    // 清空一个队列
    {
        this.list.clear();
    }
    public Object deQueue()    // 出队列操作
    {
        if(!this.list.isEmpty()) {return this.list.removeFirst();}
        else {return "队列为空";}
    }
    public void enQueue(Object o)    // 进队列
    {
        this.list.addLast(o);
    }
}
