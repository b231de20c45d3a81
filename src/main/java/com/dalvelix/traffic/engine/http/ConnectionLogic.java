/*
 * Lazily created singleton that hands connection tasks to one TaskQueue, which is built once with
 * MAXCOUNT as its constructor argument.
 */
package com.dalvelix.traffic.engine.http;

import com.dalvelix.traffic.engine.threadpool.TaskQueue;

/**
 * HTTP连接真正处理请求
 */
public final class ConnectionLogic {
    private static final int MAXCOUNT = 2;
    //请求队列
    private TaskQueue requestQueue;
    //当前连接处理类对应对象
    private static ConnectionLogic instance = null;


    /**
     * 连接请求执行处理相关类，初始化连接处理相关信息
     */
    private ConnectionLogic() {
        requestQueue = new TaskQueue(MAXCOUNT);
    }

    /**
     * 返回唯一连接处理相关类
     */
    public static synchronized ConnectionLogic getInstance() {
        // getInstance is synchronized, so concurrent first calls still create only one instance
        // and one queue.
        if (instance == null) {
            instance = new ConnectionLogic();
        }
        return instance;
    }

    /**
     * 向HTTP连接请求队列添加请求
     */
    public void addRequest(ConnectionTask req) {
        if (null != requestQueue) {
            requestQueue.addTask( req );
        }
    }
}
