/*
 * Carries a notice's title, HTML body and publish time, and can move between screens as a
 * Parcelable. writeToParcel writes the three strings, the Parcel constructor reads them back, and
 * CREATOR wires that constructor into the platform.
 */
package com.caltatix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公告列表的一条（todo=gonggao 的 ggInfo），由 fastjson 通过 setter 填充；
 * 以 Parcelable 放进 Intent 的 "item" 传给公告详情页。
 * writeToParcel 与 Parcel 构造方法的字段顺序必须一致。
 */
public class NoticeInfo implements Parcelable {
    private String name;    //标题
    private String content; //内容（HTML）
    private String publish; //发布时间

    /**
     * The empty constructor lets the JSON parser create the object before filling it through the
     * setters.
     */
    public NoticeInfo() {
    }

    /**
     * Protected so that HomeNotice can reuse it; a null field is written and read back as null.
     */
    protected NoticeInfo(Parcel in) {
        this.name = in.readString();
        this.content = in.readString();
        this.publish = in.readString();
    }

    public static final Parcelable.Creator<NoticeInfo> CREATOR = new Parcelable.Creator<NoticeInfo>() {
        @Override
        public NoticeInfo createFromParcel(Parcel source) {
            return new NoticeInfo(source);
        }

        @Override
        public NoticeInfo[] newArray(int size) {
            return new NoticeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, so the value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(publish);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }
}
