/*
 * Resolution2: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class Resolution2 {
    private String name;
    private String icon;
    /**
     * A boxed Float, so a bean made by the no-argument constructor returns null from getRadio
     * rather than 0, and unboxing that null throws NullPointerException.
     */
    private Float radio;

    public Resolution2() {
    }

    public Resolution2(String arg0, String arg1, String arg2) {
    }

    /**
     * The float argument is autoboxed into the field.
     */
    public Resolution2(String name, String icon, float radio) {
        this.name = name;
        this.icon = icon;
        this.radio = radio;
    }

    public String getName() {
        return name;
    }

    public Float getRadio() {
        return radio;
    }
}
