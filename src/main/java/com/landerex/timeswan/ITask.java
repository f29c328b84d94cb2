/*
 * Task contract: Runnable plus start, which marks it running, and running, which the wrapper
 * polls.
 */
package com.landerex.timeswan;

public interface ITask extends Runnable {
	void start();
	boolean running();
}
