package com.talsaria.handler;

import java.sql.Connection;

/**
 * Base for polling workers: each subclass owns one connection field and sleeps on a private
 * monitor so destroy() can wake it early.
 */
public abstract class AbstractHandler implements Runnable{
	
	protected Connection conn = null;
	
	  /**
	   * 本地资源同步对象
	   */
	  protected Object lock = new Object();
	
	/**
	 * <p>方法名称: checkSession|描述: 判断连接是否过期</p>
	 * @return
	 */
	public boolean checkSession() {
		try {
			return ((conn == null) || conn.isClosed()) ? false : true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * <p>方法名称: destroy|描述: 销毁当前线程</p> 
	 */	
	public void destroy(){
		// Only wakes a sleeping loop; the loop stops only once the run flag it checks is cleared.
		lockNotify();
	}	
	
	/**
	 * <p>方法名称: lockSleep|描述: 同步</p>
	 * @param time
	 */
	public void lockSleep(long time) {
		synchronized (lock) {
			try {
				// wait returns on notifyAll from lockNotify or after time ms; an interrupt just
				// ends the sleep early and is swallowed.
				lock.wait(time);
			} catch (InterruptedException e) {
			}
		}
	}
	
	/**
	 * <p>方法名称: lockNotify|描述: 通知同步线程</p>
	 */
	public void lockNotify() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}

}
