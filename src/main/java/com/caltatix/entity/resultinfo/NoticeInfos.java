package com.caltatix.entity.resultinfo;

import com.caltatix.entity.NoticeInfo;

/**
 * 首页滚动公告的一条（todo=gonggao 的 ggInfo），与 NoticeInfo 是同样的 JSON，由 AbJsonUtil 解析。
 */
public class NoticeInfos extends NoticeInfo {
}
