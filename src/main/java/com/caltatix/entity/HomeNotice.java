package com.caltatix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页的最新公告（todo=getIndex 的 indexList.gonggao），由 fastjson 通过 setter 填充；
 * 以 Parcelable 放进 Intent 的 "item" 传给首页公告详情页。
 * writeToParcel 与 Parcel 构造方法的字段顺序必须一致。
 */
public class HomeNotice implements Parcelable {
    private String name;    //标题
    private String content; //内容（HTML）
    private String publish; //发布时间

    public HomeNotice() {
    }

    protected HomeNotice(Parcel in) {
        this.name = in.readString();
        this.content = in.readString();
        this.publish = in.readString();
    }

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

    @Override
    public int describeContents() {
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
