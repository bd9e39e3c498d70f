/*
 * Carries a name, a num string and two int values set once by the constructor; all four fields
 * stay public and writable.
 */
package com.mirilia.tutu.bean;

public class ModuleBean {

    public String name;
    public String num;
    public int color;
    public int bg;

    public ModuleBean(String name, String num, int color, int bg) {
        this.name = name;
        this.num = num;
        this.color = color;
        this.bg = bg;
    }
}
