/*
 * Keeps one scheduled entry: the expression, either a task class to instantiate or one shared task
 * object, concurrency and fresh-instance flags, a state, a run count and start time, and the
 * instances still running. Scheduler calls addRunning before giving a task to its pool and
 * delRunning if the pool refuses it. It uses countRunning to skip a non-concurrent entry while a
 * run is active.
 */
package com.landerex.timeswan;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskWrapper {
	private static Logger log = LoggerFactory.getLogger(TaskWrapper.class);

	final static int VIRGIN = 0;
	final static int SCHEDULED = 1;
	final static int EXECUTING = 2;
	final static int CANCELLED = 3;
	final static int INVALID = 4;

	private long _startTime;

	public TaskWrapper(String expr, Class cls, boolean concur, boolean newInst) {
		// A class that is not an ITask marks the wrapper INVALID, and Scheduler.clearTask then
		// removes it.
		if (cls == null || !ITask.class.isAssignableFrom(cls)) {
			this._state = INVALID;
		} else {
			_expr = expr;
			_class = cls;
			_concurrent = concur;
			_newInstance = newInst;
		}
	}

	public TaskWrapper(String expr, ITask obj) {
		if (obj == null) {
			_state = INVALID;
		} else {
			_expr = expr;
			_object = obj;
			// Concurrency is off because every run uses this same object.
			_concurrent = false;
			_newInstance = false;
		}
	}

	public boolean canCocurrent() {
		return _concurrent;
	}

	public int state() {
		return _state;
	}

	public long startTime() {
		return _startTime;
	}

	public void startTime(long t) {
		_startTime = t;
	}

	public int timesRun() {
		return _hasRunTimes;
	}

	public void incTimesRun() {
		_hasRunTimes++;
	}

	public boolean newInstance() {
		return _newInstance;
	}

	public String expr() {
		return _expr;
	}

	private int _hasRunTimes = 0;
	private int _state = VIRGIN;
	private boolean _concurrent = true;
	private boolean _newInstance = false;
	private String _expr = null;
	private Class _class = null;
	private ITask _object = null;

	private ArrayList _runningObjects = null;

	public void addRunning(ITask task) {
		if (task == null)
			return;

		if (_runningObjects == null) {
			_runningObjects = new ArrayList(5);
		}
		// start() is called first so running() is already true before the pool runs the task.
		task.start();
		_runningObjects.add(task);
	}

	public void delRunning(ITask task) {
		if (_runningObjects == null || task == null)
			return;

		_runningObjects.remove(task);
	}

	public int countRunning() {
		if (_runningObjects == null)
			return 0;

		// Finished tasks are removed here; i-- keeps the index on the element that moved into the
		// removed slot.
		for (int i = 0; i < _runningObjects.size(); i++) {
			if (((ITask) _runningObjects.get(i)).running() == false) {
				_runningObjects.remove(i--);
			}
		}
		return _runningObjects.size();
	}

	public Class getTaskClass() {
		return _class;
	}

	public ITask getTaskObject() {
		return _object;
	}

}
