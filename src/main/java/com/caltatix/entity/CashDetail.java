/*
 * Pairs two text values of one cash record. The fields are public, so they can be changed directly
 * as well as through the setters.
 */
package com.caltatix.entity;

public class CashDetail {

    public String addtime;
    public String credited;

    /**
     * Builds text such as CashDetail{addtime='x', credited='y'}, printing a null field as null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "CashDetail{" +
                "addtime='" + addtime + '\'' +
                ", credited='" + credited + '\'' +
                '}';
    }

    public String getCredited() {
        return credited;
    }

    public void setCredited(String credited) {
        this.credited = credited;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public CashDetail(String addtime, String credited) {
        this.addtime = addtime;
        this.credited = credited;
    }


}
