/*
 * Wraps a single BorrowContent under the key name ggInfo.
 */
package com.caltatix.entity.result;

import com.caltatix.entity.BorrowContent;

public class BorrowContentResult {

	/**
	 * 借款内容
	 */
	public BorrowContent ggInfo;

}
