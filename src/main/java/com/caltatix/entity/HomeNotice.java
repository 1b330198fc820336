/*
 * A subclass with no fields of its own, so parcelling reuses NoticeInfo's field order unchanged.
 */
package com.caltatix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页的最新公告（todo=getIndex 的 indexList.gonggao），字段与公告列表的一条相同，由 fastjson 通过 setter 填充；
 * 以 Parcelable 放进 Intent 的 "item" 传给首页公告详情页。
 */
public class HomeNotice extends NoticeInfo {

    public HomeNotice() {
    }

    protected HomeNotice(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR makes the receiving side rebuild a HomeNotice, not a plain NoticeInfo, when
     * it reads the intent extra.
     */
    public static final Parcelable.Creator<HomeNotice> CREATOR = new Parcelable.Creator<HomeNotice>() {
        @Override
        public HomeNotice createFromParcel(Parcel source) {
            return new HomeNotice(source);
        }

        @Override
        public HomeNotice[] newArray(int size) {
            return new HomeNotice[size];
        }
    };
}
