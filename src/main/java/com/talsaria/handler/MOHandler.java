/*
 * Reads received messages from a database starting after a saved checkpoint time, turns each one
 * into a Deliver and pushes it onto the gateway's deliver queue. run loads the checkpoint from the
 * property file at configPath, then dealMOOfHWSql loops while the global run flag holds. Each pass
 * it opens a "mas" connection, fetches rows after the checkpoint, converts them with getMOOfHWSql,
 * moves the checkpoint forward for each pushed row and closes the connection in the finally block.
 * setGatewayConfig and setConfigPath must be called before the thread starts, and destroy wakes
 * any lockSleep wait early.
 */
package com.talsaria.handler;

import com.talsaria.GatewayConfig;
import com.talsaria.Global;
import com.talsaria.bean.TblSmreceived;
import com.talsaria.dao.TblSmreceivedDAO;
import com.talsaria.db.ConnectionManager;
import com.lxt2.base.persist.Deliver;
import com.lxt2.base.util.Timestamp;
import com.lxt2.protocol.common.Standard_SeqNum;
import com.landerex.util.DateTimeUtil;
import com.landerex.util.DatetimeUtils;
import com.landerex.util.PropertyFileReader;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;

public class MOHandler extends AbstractHandler {
	private GatewayConfig gatewayConfig ;
	private String moBeginTime = "mo.beginTime";
	private String configPath;
	@Override
	public void run() {
		PropertyFileReader p = PropertyFileReader.getInstance(configPath);
		// The epoch is the default, so a missing, blank or "0" checkpoint makes the first query
		// start from time zero.
		Date begin_time = new Date(0);
		String str_begin_time = p.getPropertyValues(moBeginTime);
		if(str_begin_time != null && str_begin_time.trim().length() != 0 && !"0".equals(str_begin_time))
			begin_time = DateTimeUtil.getDateMill(str_begin_time);
		dealMOOfHWSql(p, begin_time);
	}
	
	private void dealMOOfHWSql(PropertyFileReader p,Date begin_time) {
		Global global = gatewayConfig.getGlobal();
		Logger plog = gatewayConfig.getLogger();
		Deliver deliver = null;
		String str_begin_time = "";
		TblSmreceivedDAO dao = new TblSmreceivedDAO();
		List<TblSmreceived> mo_list  = null;
		// Marks this task as running in the shared Global; the flag is cleared only after the loop
		// exits.
		global.setTaskFlag(getClass(), true);
		String spNumber = global.getOrgNumber();
		while (global.isRunFlag()) {
			try {
				ConnectionManager cm = gatewayConfig.getManager();
				try {
					 // conn is the inherited field, so checkSession can see it and the finally
					 // block closes it at the end of every pass.
					 conn = cm.getConn("mas");
				} catch (Exception e) {
					conn = null;
						if (plog.isErrorEnabled()&&plog.isDebugEnabled())  {
							plog.debug("无法打开链接！GatewayId:" + cm.getGatewayId());
						}
				}
				if(plog.isInfoEnabled()){
					plog.info("mo处理数据 开始.");
				}
				
				// With no usable connection the pass waits 10 seconds; continue still runs the
				// finally block.
				if((conn == null) || conn.isClosed()){
					if(plog.isInfoEnabled()){
						plog.info("mo获取连接为空或者连接已关闭，10s后将重新获取连接。");
					}
					lockSleep(10 * 1000);
					continue;
				}
				
				// begin_time is the local copy of the checkpoint, moved forward inside the loop,
				// so the next pass queries only rows after the last pushed message.
				mo_list = dao.getTblSmreceivedListOfSql(gatewayConfig, conn, begin_time);
				boolean pushed = false;
				if(mo_list != null && mo_list.size() > 0){
					for(TblSmreceived mo : mo_list){
						deliver = getMOOfHWSql(mo, spNumber);
						if (plog.isDebugEnabled()) {
							plog.debug("mo获取数据为 " + deliver.toString());
						}
						pushed = false;
						// Retries every 1 ms until the queue accepts; if the run flag drops first,
						// the batch ends here and the checkpoint stays before this message.
						while (!pushed && global.isRunFlag()) {
							pushed = gatewayConfig.getDeliverQueue().push(deliver);
							if (!pushed) {
								lockSleep(1);
							}
						}
						if (!pushed) {
							break;
						}
						// The checkpoint advances only after a successful push, so an early break
						// leaves it at the last message actually queued.
						str_begin_time = DatetimeUtils.getDateMillTimeString(mo.getRecvTime());
						p.setPropertyValues(moBeginTime, str_begin_time);
						begin_time = DateTimeUtil.getDateMill(str_begin_time);
					}
					// The file is saved whether the batch finished or stopped early, keeping
					// whatever checkpoint was reached.
					p.saveProperty();
					if (plog.isInfoEnabled()) {
						plog.info("MASMO:" + mo_list.size());
					}
				}
				if(plog.isInfoEnabled()){
					plog.info("mo处理数据 结束.");
				}
				lockSleep(global.getMasMOWaitTime());
			} catch (Throwable e) {
				// Saving here keeps the checkpoints set before the failure, so those rows are not
				// fetched and delivered again.
				p.saveProperty();
				if (plog.isErrorEnabled()) {
					plog.error("MASMO:MOHandler:", e);
				}
				try {
					lockSleep(global.getMasMOWaitTime());
				} catch (Exception e1) {				
				}
			}finally {
				if (conn != null) {
					try {
						conn.close();
						conn=null;
					} catch (SQLException e) {
					}
				}
			}
		}
		global.setTaskFlag(getClass(), false);
	}
	
	/**
	 * Builds a Deliver from one received row, taking the client ID from Global and stripping the
	 * spNumber prefix from the destination. If computing the sequence throws, the error is logged
	 * and the Deliver is returned without a sys sequence.
	 */
	public Deliver getMOOfHWSql(TblSmreceived mo , String spNumber){
		Logger plog = gatewayConfig.getLogger();
		Global global = gatewayConfig.getGlobal();
		Deliver deliver = new Deliver();
		deliver.setClientID((short) global.getSrcClientID());
		deliver.setRecvTime(Timestamp.toLxtTime(mo.getRecvTime().getTime()));
		deliver.setLongCode(getDestNumber(mo.getDestAddr(),spNumber));
		deliver.setGatewayID(gatewayConfig.getGatewayID());
		deliver.setLinkID("");
		deliver.setMobile(String.valueOf(mo.getOrgAddr()));
		deliver.setMsgFormt((byte)15);
		deliver.setMessageType(mo.getSmtype());
		deliver.setServiceCode(mo.getServiceId());
		try {
			deliver.setSysSeq(Standard_SeqNum.computeSequence(global
					.getSrcClientID()));
		} catch (Exception e) {
			if (plog.isErrorEnabled()) {
				plog.error(e.getMessage(), e);
			}
		}
		deliver.setCont(mo.getSmContent());
		return deliver;
	}
	
	/**
	 * Removes a leading spNumber from the destination address, e.g. dest "106571234" with spNumber
	 * "10657" gives "1234". An address equal to spNumber gives "". A null address gives null, and
	 * an address without the prefix is returned unchanged.
	 */
	protected String getDestNumber(String dest_Id,String spNumber) {
		String strDestNumber = dest_Id;
		if(dest_Id != null){
			int index = -1;
			if (spNumber != null && dest_Id.startsWith(spNumber)) {
				index = spNumber.length();
			}
			if ((index > -1) && (index <= dest_Id.length())) {
				strDestNumber = dest_Id.substring(index);
			}
		}
		return strDestNumber;
	} 

	public void setGatewayConfig(GatewayConfig gatewayConfig) {
		this.gatewayConfig = gatewayConfig;
	}
	
	public GatewayConfig getGatewayConfig() {
		return gatewayConfig;
	}
	
	public void setConfigPath(String configPath) {
		this.configPath = configPath;
	}
	
	public String getConfigPath() {
		return configPath;
	}

}
