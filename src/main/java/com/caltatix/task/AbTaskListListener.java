package com.caltatix.task;

import java.util.List;

/**
 * 类似于，列表结果的任务的扩展.
 *
 */
public abstract class AbTaskListListener extends AbTaskListener{

    /**
     * 更新数据到界面.
     *
     * @param list 列表数据
     *
     */
    public abstract void update(List<?> list);

    /**
     * 获取列表.
     *
     * @return 列表.
     *
     */
    public abstract List<?> getList();

}
