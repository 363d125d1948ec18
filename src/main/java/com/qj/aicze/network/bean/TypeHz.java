/*
 * TypeHz: one outfit type of the outfit-change picker, with its checked flag and its Item8 list.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class TypeHz {
    public boolean checked;
    public List<Item8> list;
}
