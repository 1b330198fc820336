package com.caltatix.task;

/**
 *
 * 类似于，单一实例的任务的扩展.
 *
 */
public abstract class AbTaskObjectListener extends AbTaskListener {

	/**
	 * 更新数据到界面.
	 *
	 * @param t 数据
	 *
	 */
	public abstract <T> void update(T t);

	/**
	 * 获取数据.
	 *
	 * @return 数据.
	 *
	 */
	public abstract <T> T getObject();

}
