/*
 * A task for the scheduler: start sets a volatile running flag, and run calls QueueClear, which
 * writes a log entry at each level that is enabled.
 */
package com.landerex;

import com.talsaria.log.ObjectLog;
import com.landerex.timeswan.ITask;

public class TimerActiom implements ITask {
	volatile boolean _run = false;

	@Override
	public void start() {
		_run = true;
	}

	@Override
	public boolean running() {
		return _run;
	}

	@Override
	public void run() {
		try {
			QueueClear();
		} catch (Throwable ex) {
		} finally {
			// Cleared even when QueueClear throws, so TaskWrapper.countRunning stops counting this
			// task and a non-concurrent entry can fire again.
			_run = false;
		}
	}

	public void QueueClear() {
		if (ObjectLog.log.isDebugEnabled()) {
			ObjectLog.log.debug("");
		}
		if (ObjectLog.log.isInfoEnabled()) {
			ObjectLog.log.info("");
		}
		if (ObjectLog.log.isWarnEnabled()) {
			ObjectLog.log.warn("");
		}
		if (ObjectLog.log.isErrorEnabled()) {
			ObjectLog.log.error("");
		}
	}
}
