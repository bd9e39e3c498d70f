/*
 * Holds a name and four int values, adModel, signNumber, count and pic, all set once by the
 * constructor and left public.
 */
package com.mirilia.tutu.bean;

public class QiandaoBean {

    public String name;
    public int adModel;
    public int signNumber;
    public int count;
    public int pic;

    public QiandaoBean(String name, int adModel, int signNumber, int count, int pic) {
        this.name = name;
        this.adModel = adModel;
        this.signNumber = signNumber;
        this.count = count;
        this.pic = pic;
    }

}
