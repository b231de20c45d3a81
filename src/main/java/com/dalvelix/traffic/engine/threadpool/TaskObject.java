package com.dalvelix.traffic.engine.threadpool;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A task run by TaskQueue on one of its worker threads. Before runTask the queue hands the task a
 * timer and a timeout TimerTask and starts it; when the timeout fires the task gets
 * onTaskResponse(2). After runTask the queue stops the timer.
 */
public interface TaskObject {

	/** Signal passed to onTaskResponse when the task's timeout has expired. */
	int TIMEOUT = 2;

	void runTask();

	void onCancelTask();

	void setTimer(Timer timer);

	void setTimeoutTask(TimerTask timerTask);

	void startTimeoutTimer();

	void stopTimeoutTimer();

	void onTaskResponse(int signal);
}
