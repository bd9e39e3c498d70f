/*
 * Plain holder that pairs a name with an int id, both public and set through the constructor.
 */
package com.mirilia.tutu.bean;

public class TopBean {
    public String name;
    public int id;

    public TopBean(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
