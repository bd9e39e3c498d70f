/*
 * Pairs a money amount held as a double with a name; both fields are public.
 */
package com.mirilia.tutu.bean;

public class QianbaoBean {

    public double money;
    public String name;

    public QianbaoBean(double money, String name) {
        this.money = money;
        this.name = name;
    }
}
