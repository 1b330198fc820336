/*
 * Groups what the home page shows: loan rows, one announcement and banners, all as public fields.
 */
package com.caltatix.entity.resultinfo;

import com.caltatix.entity.HomeBanner;
import com.caltatix.entity.HomeNotice;
import com.caltatix.entity.InvestmentDataInfo;

import java.util.List;

public class HomeIndexList {

	// 贷款列表
	public List<InvestmentDataInfo> borrow;

	// 公告
	public HomeNotice gonggao;

	// banner列表
	public List<HomeBanner> banner;
}
