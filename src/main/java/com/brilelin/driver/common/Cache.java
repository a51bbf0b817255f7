package com.brilelin.driver.common;

/**
 * 全局静态缓存
 */
public class Cache {

    /**
     * 通知栏消息id，每条推送通知前自增，使新通知不覆盖旧通知
     */
    public static int PUSH_ID = 0;

    /**
     * 存活中的界面标记：0 表示没有存活的界面，点击推送通知时需从启动页重建界面栈
     */
    public static int LIVEING = 0;
}
