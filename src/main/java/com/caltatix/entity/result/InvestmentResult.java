/*
 * Adds a list of investment rows to the shared paging fields.
 */
package com.caltatix.entity.result;

import com.caltatix.entity.InvestmentDataInfo;

import java.util.List;

public class InvestmentResult extends BaseListResult {
	/** 数据 */
	public List<InvestmentDataInfo> list;
}
