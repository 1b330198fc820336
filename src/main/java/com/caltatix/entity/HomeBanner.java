/*
 * Holds one banner image address as a string; nothing here validates or loads it.
 */
package com.caltatix.entity;

/**
 * 首页轮播图的一张（todo=getIndex 的 indexList.banner），由 fastjson 通过 setter 填充。
 */
public class HomeBanner {
    private String banner_pic; //图片地址

    public String getBanner_pic() {
        return banner_pic;
    }

    public void setBanner_pic(String banner_pic) {
        this.banner_pic = banner_pic;
    }
}
