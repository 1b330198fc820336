package com.caltatix.task;

/**
 * 任务的监听父类.
 *
 */
public class AbTaskListener {


    /**
     * 直接执行这个方法，把数据展示到界面.
     */
    public void update() {
    }

    /**
     * 载入方法用来后台加载数据.
     */
    public void get() {
    }

    /**
     * 运行的时候可以显示进度.
     *
     * @param values 进度.
     */
    public void onProgressUpdate(Integer... values) {
    }


}
