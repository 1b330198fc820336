/*
 * Holds four strings, a link title, a summary, an attachment path and a content title; an instance
 * can be created empty and filled by setters, or filled at once through the four-argument
 * constructor.
 */
package com.caltatix.entity;

public class ShareInfo {
    private String external_link_title;
    private String content_summary;
    private String attach_path;   //图片地址
    private String content_title;

    public ShareInfo() {
    }

    /**
     * Four String parameters assigned by position, so the argument order must match this signature
     * or values land in the wrong fields.
     */
    public ShareInfo(String external_link_title, String content_summary, String attach_path, String content_title) {
        this.external_link_title = external_link_title;
        this.content_summary = content_summary;
        this.attach_path = attach_path;
        this.content_title = content_title;
    }

    public String getExternal_link_title() {
        return external_link_title;
    }

    public void setExternal_link_title(String external_link_title) {
        this.external_link_title = external_link_title;
    }

    public String getContent_summary() {
        return content_summary;
    }

    public void setContent_summary(String content_summary) {
        this.content_summary = content_summary;
    }

    public String getAttach_path() {
        return attach_path;
    }

    public void setAttach_path(String attach_path) {
        this.attach_path = attach_path;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

}
