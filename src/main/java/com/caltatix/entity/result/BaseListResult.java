package com.caltatix.entity.result;

/**
 * Paging fields shared by list results. Public names match the server's snake_case keys such as
 * total_page.
 */
public class BaseListResult {

	// 总页数
	public int total_page;
	// 第几页
	public int page;
	// 每页显示数据条数
	public int epage;
	// 数据总数
	public int total;

}
