/*
 * Contract for a gateway's statistics: counters fed for each submit, response and report, with
 * init, save and clear for their lifecycle.
 */
package com.talsaria;

public interface IDataGather {
	public void addSubmit(int size);
	
	public void addResp(byte status);
	
	public void incrementReportCount(byte status);
	
	public void init();
	
	public void save();
	
	public void clear();

	public void setDealTime(int i);

	public int getDealTime();

	public void setConnectionStatus(boolean connectionStatus);

	public void setSmsDelay(long smsDelay);
}
