/*
 * Adds a list of notices, keyed ggInfo, to the shared paging fields.
 */
package com.caltatix.entity.result;

import com.caltatix.entity.NoticeInfo;

import java.util.List;

public class NoticeInfoResult extends BaseListResult {

	/**
	 * 通知信息
	 */
	public List<NoticeInfo> ggInfo;

}
