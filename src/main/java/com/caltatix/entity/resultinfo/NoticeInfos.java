package com.caltatix.entity.resultinfo;

/**
 * 首页滚动公告的一条（todo=gonggao 的 ggInfo），与 NoticeInfo 是同样的 JSON，由 AbJsonUtil 解析。
 */
public class NoticeInfos {
    private String name;    //标题
    private String content; //内容（HTML）
    private String publish; //发布时间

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
