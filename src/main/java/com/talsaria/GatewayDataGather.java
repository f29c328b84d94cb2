/*
 * Counts submits, responses, response errors, timeouts and status reports for one gateway, and
 * keeps these counts across restarts in a property file. init opens the file at path and loads the
 * values stored under today's keys; each key is a fixed name followed by the day as yyyyMMdd. save
 * writes the current values back under the day current when save runs. The counters are atomic so
 * several threads can bump them at once, while connection status, deal time and delay are plain
 * fields set by callers.
 */
package com.talsaria;

import com.landerex.util.PropertyFileReader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 每个网关具有自身的数据统计信息
 */
public class GatewayDataGather implements IDataGather {
	/**
	 * SimpleDateFormat is not thread-safe, so each gather has its own.
	 */
	private final DateFormat df = new SimpleDateFormat("yyyyMMdd");

	private static final Logger logger = LoggerFactory.getLogger(GatewayDataGather.class);

	private AtomicLong submitCount = new AtomicLong();
	
	private AtomicLong respCount = new AtomicLong();
	
	private AtomicLong respError = new AtomicLong();
	
	private AtomicLong respOutTime = new AtomicLong();	
	
	/**
	 * save does not persist it and init does not restore it; only clear resets it.
	 */
	private int dealTime = 0;	
	
	/**
	 * Must be set before init, which opens the file from it.
	 */
	private String path = "";
	
	private PropertyFileReader pfr;
	
	private static final String RESPCOUNT = "respCount";
	
	private static final String SUBMITCOUNT = "submitCount";
	
	private static final String RESPERROR = "respError";
	
	private static final String RESPOUTTIME = "respOutTime";

	private AtomicLong reportFailCount = new AtomicLong();

	private AtomicLong reportCount = new AtomicLong();

	private boolean connectionStatus = false;//true为正常 false为异常
	
	/**
	 * Stays -1 until a delay is set or loaded; clear puts it back to -1.
	 */
	private long smsDelay = -1;
	
	private static final String REPORT_FAIL_COUNT = "reportFailCount";
	
	private static final String REPORT_COUNT = "reportCount";

	private static final String CONNECTION_STATUS = "connectionStatus";
	
	private static final String SMS_DELAY = "sms_delay";
	
	@Override
	public void addSubmit(int size) {
		submitCount.addAndGet(size);
	}

	@Override
	public void addResp(byte status) {
		respCount.incrementAndGet();
		// Any non-zero status counts as an error, and -7 also counts as a timeout: statuses 0, 5
		// and -7 give respCount 3, respError 2 and respOutTime 1.
		if(status!=0){
			respError.incrementAndGet();
			// -7 表示响应超时
			if(status==-7){
				respOutTime.incrementAndGet();
			}
		}
	}

	/**
	 * This method and the next each bump one counter without looking at a status, unlike
	 * incrementReportCount.
	 */
	public long incrementAndGetReportFailCount() {
		return reportFailCount.incrementAndGet();
	}

	public long incrementAndGetReportCount() {
		return reportCount.incrementAndGet();
	}

	@Override
	public void incrementReportCount(byte status) {
		reportCount.incrementAndGet();
		// Follows the same rule as addResp but has no timeout case: statuses 0 and 3 give
		// reportCount 2 and reportFailCount 1.
		if(status!=0){
			reportFailCount.incrementAndGet();
		}
	}

	@Override
	public void init() {
		try {
			// If opening or reading fails, the error is only logged. pfr may then stay null, and
			// save will throw.
			pfr = PropertyFileReader.getInstance(path);
			Date now = new Date();
			String dateStr = df.format(now);
			String respcount = RESPCOUNT+dateStr;
			String resperror = RESPERROR+dateStr;
			String respouttime = RESPOUTTIME+dateStr;
			String submitcount = SUBMITCOUNT+dateStr;
			String reportfailcount=REPORT_FAIL_COUNT+dateStr;
			String reportcount=REPORT_COUNT+dateStr;
			String connectionStatus=CONNECTION_STATUS+dateStr;
			String smsDelay=SMS_DELAY+dateStr;
			Properties properties = pfr.getProperties();
			// Only today's keys are read. A restart on the same day resumes the stored counts,
			// while a restart on a new day keeps the counters as they are, which is zero for a
			// fresh object.
			if(properties.containsKey(respcount)){
				respCount.set(pfr.getPropertyLongValues(respcount));
			}
			if(properties.containsKey(resperror)){
				respError.set(pfr.getPropertyLongValues(resperror));
			}
			if(properties.containsKey(respouttime)){
				respOutTime.set(pfr.getPropertyLongValues(respouttime));
			}
			if(properties.containsKey(submitcount)){
				submitCount.set(pfr.getPropertyLongValues(submitcount));
			}
			if(properties.containsKey(reportfailcount)){
				reportFailCount.set(pfr.getPropertyLongValues(reportfailcount));
			}
			if(properties.containsKey(reportcount)){
				reportCount.set(pfr.getPropertyLongValues(reportcount));
			}
			if(properties.containsKey(connectionStatus)){
				this.connectionStatus = pfr.getPropertyBooleanValues(connectionStatus);
			}
			if(properties.containsKey(smsDelay)){
				this.smsDelay = pfr.getPropertyLongValues(smsDelay);
			}
		} catch (Exception e) {
			if(logger.isErrorEnabled()){
				logger.error(e.getMessage(), e);
			}
		}
	}

	@Override
	public void save() {
		Date now = new Date();
		String dateStr = df.format(now);
		String respcount = RESPCOUNT+dateStr;
		String resperror = RESPERROR+dateStr;
		String respouttime = RESPOUTTIME+dateStr;
		String submitcount = SUBMITCOUNT+dateStr;
		String reportfailcount=REPORT_FAIL_COUNT+dateStr;
		String reportcount=REPORT_COUNT+dateStr;
		String connectionStatus=CONNECTION_STATUS+dateStr;
		String smsDelay=SMS_DELAY+dateStr;
		if(pfr!=null){
			// The file is emptied before writing, so after a save it holds only today's eight keys
			// and the keys for earlier days are gone.
			pfr.getProperties().clear();
			pfr.setPropertyValues(respcount, String.valueOf(respCount.longValue()));
			pfr.setPropertyValues(submitcount, String.valueOf(submitCount.longValue()));
			pfr.setPropertyValues(resperror, String.valueOf(respError.longValue()));
			pfr.setPropertyValues(respouttime, String.valueOf(respOutTime.longValue()));
			pfr.setPropertyValues(reportfailcount, String.valueOf(reportFailCount.longValue()));
			pfr.setPropertyValues(reportcount, String.valueOf(reportCount.longValue()));
			pfr.setPropertyValues(connectionStatus, String.valueOf(this.connectionStatus));
			pfr.setPropertyValues(smsDelay, String.valueOf(this.smsDelay));
			pfr.saveProperty();
		}else{
			// Reached when init never ran or failed before it opened the file.
			throw new RuntimeException("属性文件："+path+"没打开");
		}
	}

	public void destroy(){
		// Saves once more on shutdown, and throws as save does if the file was never opened.
		save();
	}
	
	@Override
	public void clear() {
		respCount.set(0);
		submitCount.set(0);
		respError.set(0);
		respOutTime.set(0);
		dealTime=0;
		reportFailCount.set(0);
		reportCount.set(0);
		connectionStatus=false;
		smsDelay=-1;
	}
	
	public boolean getConnectionStatus(Gateway gw){
		// Refreshes the stored status from the gateway's probe flag before returning it, so the
		// next save writes the value from the last call here.
		setConnectionStatus(gw.getConn());
		return connectionStatus;
	}

	public long getSubmitCount() {
		return submitCount.longValue();
	}


	public void setSubmitCount(long submitCount) {
		this.submitCount.set(submitCount);
	}

	public long getRespCount() {
		return respCount.longValue();
	}

	public long getReportFailCount() {
		return reportFailCount.longValue();
	}
	public long getReportCount() {
		return reportCount.longValue();
	}

	public void setRespCount(long respCount) {
		this.respCount.set(respCount);
	}

	public long getRespError() {
		return respError.longValue();
	}

	public void setRespError(long respError) {
		this.respError.set(respError) ;
	}

	public long getRespOutTime() {
		return respOutTime.longValue();
	}

	public void setRespOutTime(long respOutTime) {
		this.respOutTime.set(respOutTime);
	}

	public void setReportFailCount(long reportFailCount) {
		this.reportFailCount.set(reportFailCount);
	}
	public void setReportCount(long reportCount) {
		this.reportCount.set(reportCount);
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public void setDealTime(int dealTime) {
		this.dealTime = dealTime;
	}

	@Override
	public int getDealTime(){
		return dealTime;
	}

	@Override
	public void setConnectionStatus(boolean connectionStatus) {
		this.connectionStatus = connectionStatus;
	}
	public long getSmsDelay() {
		return smsDelay;
	}
	@Override
	public void setSmsDelay(long smsDelay) {
		this.smsDelay = smsDelay;
	}
}
