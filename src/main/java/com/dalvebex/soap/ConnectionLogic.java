/*
 * Funnels every ConnectionTask into one process-wide TaskQueue built with a limit of MAXCOUNT (2).
 * getInstance creates that singleton lazily under a class lock, so concurrent first calls share
 * one queue.
 */
package com.dalvebex.soap;

import com.dalvelix.traffic.engine.threadpool.TaskQueue;

public final class ConnectionLogic{
	private static ConnectionLogic instance = null;
	// the requestQueue controls how many tasks run at once.
	private TaskQueue requestQueue;
	
	private ConnectionLogic(){
		requestQueue = new TaskQueue(MAXCOUNT);
	}
	
	public static synchronized ConnectionLogic getInstance(){
		if (instance == null){
			instance = new ConnectionLogic();
		}
		return instance;
	}
	
	public void addRequest(ConnectionTask req){
		if (requestQueue != null){
			requestQueue.addTask(req);
		}
	}
	
	
	private final static int MAXCOUNT = 2;
}
