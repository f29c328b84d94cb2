/*
 * Sample ITask that sleeps for 70 seconds by default, or for the milliseconds given, then clears
 * its running flag and logs that it is done.
 */
package com.landerex.timeswan;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Test {
	private static final Logger logger = LoggerFactory.getLogger(Test.class);

	static class Task implements ITask {
		public Task() {
		}

		public Task(int time) {
			_sleepTime = time;
		}
		long _sleepTime = 70000;
		volatile boolean _run = false;

		@Override
		public void start() {
			_run = true;
		}

		@Override
		public boolean running() {
			return _run;
		}

		public void run() {
			try {
				Thread.sleep(_sleepTime);
			} catch (InterruptedException ex) {
			}
			// Cleared even after an interrupt, so countRunning drops this task.
			_run = false;
			if (logger.isDebugEnabled())
				logger.debug(this.toString() + " done");
		}
	}
}
