package com.landerex.timeswan;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Scheduler extends Thread {
	private Logger log = LoggerFactory.getLogger(Scheduler.class);

	public Scheduler(int interval) {
		_runCtrl = true;
		_loopInterval = interval;
	}

	private ArrayList _taskWrappers = new ArrayList(20);
	/**
	 * Keeps at most 10 threads and 5 queued tasks; submissions beyond that are silently discarded,
	 * and the task then stays marked running.
	 */
	ThreadPoolExecutor _pool = new ThreadPoolExecutor(1, 10, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue(5),
			new ThreadPoolExecutor.DiscardPolicy());

	public synchronized int addTask(TaskWrapper tw) {
		_taskWrappers.add(tw);
		return 0;
	}

	synchronized void clearTask() {
		if (_taskWrappers != null) {
			for (int i = 0; i < _taskWrappers.size(); i++) {
				if (((TaskWrapper) _taskWrappers.get(i)).state() == TaskWrapper.INVALID) {
					// Steps back one place so the element shifted into this slot is checked too.
					_taskWrappers.remove(i--);
				}
			}
		}
	}

	private boolean _runCtrl = true;
	private long _loopInterval = 200;

	public synchronized void stopthread() {
		_runCtrl = false;
		_pool.shutdown();
		clearTask();
	}

	public void run() {
		long start = 0;
		while (_runCtrl) {
			start = System.currentTimeMillis();

			clearTask();
			synchronized (this) {
				for (Object obj : _taskWrappers) {
					TaskWrapper tw = (TaskWrapper) obj;

					if (tw.countRunning() > 0 && tw.canCocurrent() == false) {
						continue;
					}

					if (tw.state() == TaskWrapper.INVALID || tw.state() == TaskWrapper.CANCELLED) {
						continue;
					}

					long runTime = 0;
					try {
						runTime = CrontabExpr.Parse(tw.expr()).getTimeInMillis();
					} catch (Throwable ex) {
						if (log.isErrorEnabled()) {
							log.error("parse CrontabExpr error:" + tw.expr(), ex);
						}
						continue;
					}
					long diff = start - runTime;

					// Fires when the computed time falls within the last loop interval, so each
					// match is hit on just one pass.
					if (diff >= 0 && diff < _loopInterval) {
						ITask task = tw.getTaskObject();
						if (tw.newInstance()) {
							try {
								task = (ITask) tw.getTaskClass().newInstance();
							} catch (Throwable ex) {
								if (log.isErrorEnabled()) {
									log.error(null, ex);
								}
								task = null;
							}
						}

						if (task != null) {
							tw.addRunning(task);
							_pool.execute(task);
							// The start time and run count are recorded after submitting, even if
							// the pool discarded the task.
							Thread.yield();
							tw.startTime(System.currentTimeMillis());
							tw.incTimesRun();
						}
					}
				}
			}

			long diff = System.currentTimeMillis() - start;
			try {
				// The sleep subtracts this pass's own duration to keep passes about one interval
				// apart.
				Thread.sleep(Math.max(0, _loopInterval - diff));
			} catch (InterruptedException ex1) {
				// An interrupt ends the loop, but the pool keeps running unless stopthread() is
				// called.
				_runCtrl = false;
			} catch (Throwable ex) {
				if (log.isErrorEnabled()) {
					log.error(null, ex);
				}
			}
		}
	}

	public void runCtrl(boolean _runCtrl) {
		this._runCtrl = _runCtrl;
	}
}
