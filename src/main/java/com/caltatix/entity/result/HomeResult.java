/*
 * Maps the home-page response's indexList object onto a public field.
 */
package com.caltatix.entity.result;

import com.caltatix.entity.resultinfo.HomeIndexList;

public class HomeResult {
	public HomeIndexList indexList;
}
