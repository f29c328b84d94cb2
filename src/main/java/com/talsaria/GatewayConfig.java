/*
 * Holds one gateway's collaborators, each set by a setter and read by the gateway code: the
 * submit, report and deliver queues, the statistics gatherer, the logger, the connection manager
 * and the Global parameters.
 */
package com.talsaria;

import com.talsaria.db.ConnectionManager;
import com.talsaria.queue.AbstractMsgQueueAdapter;
import com.lxt2.base.persist.AbstractEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网关配置表 包括网关队列配置 等
 *
 */
public class GatewayConfig {
	
	/**
	 * Defaults to 1. Because it is a byte, it can only hold ids from -128 to 127.
	 */
	private byte gatewayID = 1;
	
	/**
	 * A flag of its own; Gateway starts and stops by Global's run flag, not by this one.
	 */
	private boolean runFlag = true;
	
	private AbstractMsgQueueAdapter submitQueue = null;
		
	private AbstractMsgQueueAdapter reportQueue = null;
	
	private AbstractMsgQueueAdapter deliverQueue = null;
	
	private GatewayDataGather dataGather;
	
	private Logger logger;
	
	private ConnectionManager manager;
	
	private Global global;


	/**
	 * Takes the next entity from the submit queue, so submitQueue must be set first.
	 */
	public AbstractEntity getMtEntity(){
		
		return submitQueue.receive();
	}
	
	public boolean isRunFlag() {
		return runFlag;
	}

	public void setRunFlag(boolean runFlag) {
		this.runFlag = runFlag;
	}

	public byte getGatewayID() {
		return gatewayID;
	}

	public void setGatewayID(byte gatewayID) {
		this.gatewayID = gatewayID;
		// Also replaces the logger with one named gw plus the id, so 5 gives gw5. A logger set
		// earlier through setLogger is lost, so call setLogger after this to keep a custom one.
		setLogger(LoggerFactory.getLogger("gw"+String.valueOf(this.gatewayID)));
	}

	public void setSubmitQueue(AbstractMsgQueueAdapter submitQueue) {
		this.submitQueue = submitQueue;
	}

	public AbstractMsgQueueAdapter getSubmitQueue() {
		return submitQueue;
	}

	public void setReportQueue(AbstractMsgQueueAdapter reportQueue) {
		this.reportQueue = reportQueue;
	}

	public AbstractMsgQueueAdapter getReportQueue() {
		return reportQueue;
	}

	public void setDeliverQueue(AbstractMsgQueueAdapter deliverQueue) {
		this.deliverQueue = deliverQueue;
	}

	public AbstractMsgQueueAdapter getDeliverQueue() {
		return deliverQueue;
	}


	public void setDataGather(GatewayDataGather dataGather) {
		this.dataGather = dataGather;
	}

	public GatewayDataGather getDataGather() {
		return dataGather;
	}


	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	public Logger getLogger() {
		return logger;
	}

	public void setManager(ConnectionManager manager) {
		this.manager = manager;
	}

	public ConnectionManager getManager() {
		return manager;
	}

	public void setGlobal(Global global) {
		this.global = global;
	}

	public Global getGlobal() {
		return global;
	}
}
