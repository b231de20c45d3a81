package com.dalvelix.traffic.engine.threadpool;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs tasks in the order they are added, on at most maxCount worker threads at once. Workers are
 * started when tasks wait and end when the queue is empty. Each task is watched by a timeout
 * timer that calls onTaskResponse(TaskObject.TIMEOUT) if runTask has not finished in time.
 */
public class TaskQueue {

	private final int maxCount;
	private final LinkedList<TaskObject> tasks = new LinkedList<TaskObject>();
	private int workers = 0;
	private Timer timer;

	public TaskQueue(int maxCount) {
		this.maxCount = maxCount;
	}

	public synchronized void addTask(TaskObject task) {
		tasks.add(task);
		if (timer == null) {
			timer = new Timer("TaskQueue-timeout", true);
		}
		if (workers < maxCount) {
			workers++;
			new Thread(new Worker(), "TaskQueue-worker").start();
		}
	}

	private synchronized TaskObject nextTask() {
		if (tasks.isEmpty()) {
			workers--;
			return null;
		}
		return tasks.removeFirst();
	}

	private synchronized Timer getTimer() {
		return timer;
	}

	private class Worker implements Runnable {
		@Override
		public void run() {
			TaskObject task;
			while ((task = nextTask()) != null) {
				final TaskObject current = task;
				current.setTimer(getTimer());
				current.setTimeoutTask(new TimerTask() {
					@Override
					public void run() {
						current.onTaskResponse(TaskObject.TIMEOUT);
					}
				});
				current.startTimeoutTimer();
				try {
					current.runTask();
				} catch (RuntimeException e) {
					// keep this worker serving the queue after a failed task
					e.printStackTrace();
				} finally {
					current.stopTimeoutTimer();
				}
			}
		}
	}
}
