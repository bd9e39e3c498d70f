/*
 * Holds a name with two int values, select and pic, set once by the constructor and left public.
 */
package com.mirilia.tutu.bean;

public class TabBean {

    public String name;
    public int select;
    public int pic;

    public TabBean(String name, int select, int pic) {
        this.name = name;
        this.select = select;
        this.pic = pic;
    }
}
