/*
 * Moves outgoing messages from the gateway into the database. getMtList pulls entities until it
 * has a full batch, the time budget runs out, or none is returned. insertMT then writes them with
 * one prepared insert statement as a single JDBC batch inside a transaction. If the batch fails it
 * rolls back and retries row by row, so one bad row does not block the rest. Each row's outcome is
 * passed to StandardDAO.submitToResp, 0 for written and -9 for failed.
 */
package com.talsaria.dao;

import com.talsaria.GatewayConfig;
import com.talsaria.Global;
import com.talsaria.queue.AbstractMsgQueueAdapter;
import com.lxt2.base.IEntity;
import com.lxt2.base.persist.AbstractEntity;
import com.lxt2.base.persist.Submit;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

public class MTDAO {

    public List< IEntity> getMtList(GatewayConfig gatewayConfig) {
        Logger logger=gatewayConfig.getLogger();

        Global global=gatewayConfig.getGlobal();
        List< IEntity> list = new ArrayList< IEntity>();
        // The batch cap: at most this many pulls happen per call, counting pulls that return null.
        int mas_mt_size=global.getMasMTSize(); //每次取短信条数
        // Configured in seconds, so a setting of 5 gives 5000 ms. The same value caps the whole
        // loop, measured from start_time.
        int mas_mt_max_time=global.getMasMTMaxTime()*1000; //取短信阻塞等待时间（毫秒）
        gatewayConfig.getSubmitQueue().setReceiveWaitTime(mas_mt_max_time);
        AbstractEntity entity = null;
        int count = 0;
        long start_time=System.currentTimeMillis();
        while (count < mas_mt_size) {
            try {
                count++;
                // A null result ends the loop after this iteration, so the list may hold fewer
                // than mas_mt_size entries, or none.
                entity = gatewayConfig.getMtEntity();
                if(entity != null){
                    if(logger.isDebugEnabled())
                        logger.debug("submit:"+entity);
                    list.add(entity);
                }

                long end_time=System.currentTimeMillis();
                //循环时间超过设定的阻塞等待时间或未取到短信,结束循环
                if(end_time-start_time>mas_mt_max_time || entity == null){
                    break;
                }
            } catch (Exception e) {
                if(logger.isErrorEnabled())
                    logger.error("MTHandler:getMtList",e);
                // On any exception the loop stops and the entities already collected are still
                // returned.
                break;
            }
        }
        return list;
    }
    public int[] insertMT(GatewayConfig gatewayConfig, Connection conn,
                          List< IEntity> list, String insertSql, AbstractMsgQueueAdapter adapter) {

        Global global=gatewayConfig.getGlobal();
        PreparedStatement ps = null;
        boolean autoCommit = false;
        // Returns null, not an empty array, when there is nothing to insert or no SQL, so callers
        // must handle null.
        if (conn == null || list == null || list.size() == 0
                || insertSql == null || insertSql.trim().length() == 0) {
            return null;
        }
        int[] ret = new int[list.size()];
        try {
            // The caller's auto-commit mode is saved here and restored in the finally block
            // whatever happens.
            autoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);

            ps = conn.prepareStatement(insertSql);

            for (IEntity entity : list) {
                // Every entity must be a Submit with at least one mobile, since mobiles[0] is read
                // unguarded; numbers are joined with commas, so {"a","b"} becomes "a,b".
                Submit submit = (Submit) entity;
                String[] mobiles = submit.getMobile();
                StringBuffer str_mobile = new StringBuffer(mobiles[0]);
                for (int i = 1; i < mobiles.length; i++) {
                    str_mobile.append(",").append(mobiles[i]);
                }
                int index = 1;
                // The first parameter is the prefix plus sid(), in the per-row path too. RptDAO
                // strips this prefix back off when it reads reports.
                ps.setString(index++, global.getSeqIdPrefix()+String.valueOf(submit.sid()));
                ps.setString(index++, global.getOrgNumber()+submit.getLongCode());
                ps.setString(index++,str_mobile.toString());
                ps.setString(index++, submit.getCont());
                ps.setInt(index++, submit.getReportType());
                ps.setString(index++, submit.getServiceCode());
                // Fee type is padded to two digits: 5 becomes "05", while 12 stays "12".
                ps.setString(index++, submit.getFeeType()<10?"0"+submit.getFeeType():String.valueOf(submit.getFeeType()));
                ps.setShort(index++,(short) submit.getFeeValue());
                // Priority is reversed against 3, so a priority of 1 is stored as 2 and 0 as 3.
                ps.setInt(index++, 3-submit.getPrior());
                ps.setTimestamp(index++, new Timestamp(com.lxt2.base.util.Timestamp.toStandardTime(submit.getSendTime())));
                ps.addBatch();
            }

            // The batch result array replaces the pre-sized ret, so on this path ret holds the
            // driver's update counts.
            ret = ps.executeBatch();
            conn.commit();
            try{
                // Reports status 0 for the whole list only after commit; any exception from it is
                // ignored so the commit stands.
                StandardDAO.submitToResp(gatewayConfig, list, 0,adapter);
            }catch(Exception e3){
            }
        } catch (SQLException e) {

            //批量插入异常时，再执行回滚事务；
            try {
                // Undoes the partial batch, then turns auto-commit on so each row inserted below
                // commits on its own.
                conn.rollback();
                conn.setAutoCommit(true);
            } catch (Exception e1) {
                if(gatewayConfig.getLogger().isErrorEnabled())
                    gatewayConfig.getLogger().error("MTDAO:insertMT:",e1);
            }
            int i = 0;

            //逐条插入，
            for(i=0;i<list.size();i++){
                Submit submit = (Submit) list.get(i);
                // The batch statement, then each row's, is closed before the next is prepared; the
                // finally block closes the last one.
                if (ps != null) {
                    try {
                        ps.close();
                    } catch (SQLException e2) {
                    }
                }
                try{
                    // A fresh statement per row, using the same parameter order as the batch path.
                    ps = conn.prepareStatement(insertSql);
                    String[] mobiles = submit.getMobile();
                    StringBuffer str_mobile = new StringBuffer(mobiles[0]);
                    for (int i1 = 1; i1 < mobiles.length; i1++) {
                        str_mobile.append(",").append(mobiles[i1]);
                    }
                    int index = 1;
                    ps.setString(index++, global.getSeqIdPrefix()+String.valueOf(submit.sid()));
                    ps.setString(index++, global.getOrgNumber()+submit.getLongCode());
                    ps.setString(index++,str_mobile.toString());
                    ps.setString(index++, submit.getCont());
                    ps.setInt(index++, submit.getReportType());
                    ps.setString(index++, submit.getServiceCode());
                    ps.setString(index++, submit.getFeeType()<10?"0"+submit.getFeeType():String.valueOf(submit.getFeeType()));
                    ps.setShort(index++,(short) submit.getFeeValue());
                    ps.setInt(index++, 3-submit.getPrior());
                    ps.setTimestamp(index++, new Timestamp(com.lxt2.base.util.Timestamp.toStandardTime(submit.getSendTime())));
                    ps.executeUpdate();
                    try{
                        StandardDAO.submitToResp(gatewayConfig, submit, 0,adapter);
                    }catch(Exception e3){
                    }
                    // ret records 1 for a row written and 0 for a row that failed, in list order.
                    ret[i]=1;
                }catch(Exception ex){
                    if(gatewayConfig.getLogger().isErrorEnabled())
                        gatewayConfig.getLogger().error(ex.getMessage());
                    ret[i]=0;
                    try{
                        // A failed row is reported with status -9 instead of 0.
                        StandardDAO.submitToResp(gatewayConfig, submit, -9,adapter);
                    }catch(Exception e3){
                    }
                }
            }


        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
            if (conn != null) {
                try {
                    // Restores the auto-commit mode saved at the start, including after the
                    // fallback set it to true.
                    conn.setAutoCommit(autoCommit);
                } catch (SQLException e) {
                }

            }
        }
        return ret;
    }
}
