/*
 * Repeatedly fetches a batch of outgoing entities from the MT DAO and writes the whole batch with
 * one insertMT call, using the SQL in masInsertMt and the gateway's submit queue. Each pass opens
 * a fresh "mas" connection and closes it in the finally block. If the insert throws,
 * StandardDAO.pushErrorList receives the entire batch together with the submit queue.
 * gatewayConfig, mtDao and masInsertMt must be set before run.
 */
package com.talsaria.handler;

import com.talsaria.GatewayConfig;
import com.talsaria.Global;
import com.talsaria.dao.MTDAO;
import com.talsaria.dao.StandardDAO;
import com.talsaria.db.ConnectionManager;
import com.lxt2.base.IEntity;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;

public class MTHandler extends AbstractHandler{
	
	/**
	 * Holds the current batch so that the catch block can hand the same list to pushErrorList.
	 */
	private List<IEntity> mtList = null;
	
	private GatewayConfig gatewayConfig;
	
	private MTDAO mtDao;
	
	private String masInsertMt;
	
	public String getMasInsertMt() {
		return masInsertMt;
	}

	public void setMasInsertMt(String masInsertMt) {
		this.masInsertMt = masInsertMt;
	}

	@Override
	public void run() {
		Global g = gatewayConfig.getGlobal();
		g.setTaskFlag(getClass(), true);
		Logger plog = gatewayConfig.getLogger();
		while (g.isRunFlag()) {
			try {
				ConnectionManager cm = gatewayConfig.getManager();
				try {
					 conn = cm.getConn("mas");
				} catch (Exception e) {
					conn = null;
					if (plog.isErrorEnabled()) {
						plog.error("无法打开链接！GatewayId:" + cm.getGatewayId());
					}
				}
				
				if((conn == null) || conn.isClosed()){
					if (plog.isInfoEnabled()) {
						plog.info("mt获取连接失败1分钟后重试！GatewayId:" + cm.getGatewayId());
					}
					lockSleep(10 * 1000);
					continue;
				}
				if (plog.isInfoEnabled()) {
					plog.info("mt处理下行数据 开始 ");
				}
				// getMtList is given only the config, not the connection, so the batch is fetched
				// before the insert uses conn.
				mtList = mtDao.getMtList(gatewayConfig);
				if(mtList != null && mtList.size() > 0){
					int[] ret = null;
					try{
						if (plog.isInfoEnabled()) {
							plog.info("处理下行数据个数 :" + mtList.size());
						}
						ret = mtDao.insertMT(gatewayConfig, conn, mtList, masInsertMt, gatewayConfig.getSubmitQueue());
						// Sums the per-entry results of insertMT for the log, e.g. {1, 1, 0} gives
						// 2.
						int count = 0;
						for (int i : ret) {
							count += i;
						}
						if (plog.isInfoEnabled()) {
							plog.info("处理下行入库个数:" + count);
						}
					}catch (Exception e) {
						// On failure the whole batch is handed on, including any entries the
						// insert may already have written.
						StandardDAO.pushErrorList(gatewayConfig, mtList, gatewayConfig.getSubmitQueue());
						if (plog.isErrorEnabled()) {
							plog.error("Mas:insertMT Error :" + mtList.size());
							plog.error(e.getMessage(), e);
						}
					}finally{
						// The finally block makes the pass wait even after an insert failure.
						lockSleep(g.getMasMTWaitTime());
					}
				}else{
					if (plog.isInfoEnabled()) {
						plog.info("mt处理下行数据 结束!");
					}
					lockSleep(g.getMasMTWaitTime());
				}
				
			}catch (Throwable e) {
				if (plog != null && plog.isErrorEnabled()) {
					plog.error(e.getMessage(), e);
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
		g.setTaskFlag(getClass(), false);
	}

	public void setGatewayConfig(GatewayConfig gatewayConfig) {
		this.gatewayConfig = gatewayConfig;
	}

	public GatewayConfig getGatewayConfig() {
		return gatewayConfig;
	}

	public void setMtDao(MTDAO mtDao) {
		this.mtDao = mtDao;
	}

	public MTDAO getMtDao() {
		return mtDao;
	}

}
