/*
 * Carries the newest release's data as four strings set through the setters; no version comparison
 * or update-type logic lives here.
 */
package com.caltatix.http.entity;

/**
 * 最新版本信息（todo=version 的 result），由 AbJsonUtil 解析。
 * upDateType："1" 可选更新，"2" 强制更新。getVersion() 可能返回 null，调用方据此判断有没有版本信息。
 */
public class Version {
    private String version;    //最新版本号，如 "1.0.2"
    /**
     * Held as a string, so a value other than "1" or "2" matches neither documented type.
     */
    private String upDateType; //更新类型
    private String updateDes;  //更新说明
    private String downUrl;    //安装包下载地址

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpDateType() {
        return upDateType;
    }

    public void setUpDateType(String upDateType) {
        this.upDateType = upDateType;
    }

    public String getUpdateDes() {
        return updateDes;
    }

    public void setUpdateDes(String updateDes) {
        this.updateDes = updateDes;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
