/*
 * Adds a list of tender rows to the shared paging fields.
 */
package com.caltatix.entity.result;

import com.caltatix.entity.TenderList;

import java.util.List;

public class TenderListResult extends BaseListResult {
	public List<TenderList> list;
}
