package com.landerex.timeswan;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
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
	 * Keeps at most 10 threads and 5 queued tasks; a submission beyond that is refused, and the
	 * task is then taken off the running list so that it fires again at its next time.
	 */
	ThreadPoolExecutor _pool = new ThreadPoolExecutor(1, 10, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue(5),
			new ThreadPoolExecutor.AbortPolicy());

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
						// A wrapper made from a class holds no object, so it is made here as well.
						if (tw.newInstance() || task == null) {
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
							try {
								_pool.execute(task);
							} catch (RejectedExecutionException ex) {
								tw.delRunning(task);
								continue;
							}
							// The start time and run count are recorded once the pool has taken
							// the task.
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
