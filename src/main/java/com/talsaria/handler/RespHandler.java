/*
 * Polls result rows that come after a saved index and time. Each row is matched by sequence id to
 * a pending Submit in the submit queue's hub, the submit's response count is updated and a Resp is
 * pushed onto the submit queue. In each pass, loadConn opens the connection and judgeIndex reads
 * and resets the checkpoint. The DAO then fetches the rows and pushHub processes them and saves
 * the new checkpoint. p, begin_time and beginIndex are fields shared by these steps, and
 * gatewayConfig and configPath must be set before run.
 */
package com.talsaria.handler;

import com.talsaria.GatewayConfig;
import com.talsaria.Global;
import com.talsaria.bean.TblSmResult;
import com.talsaria.dao.TblSMResultDAO;
import com.talsaria.db.ConnectionManager;
import com.lxt2.base.persist.CoreVisitor;
import com.lxt2.base.persist.Resp;
import com.lxt2.base.persist.Submit;
import com.lxt2.base.util.Timestamp;
import com.landerex.util.DateTimeUtil;
import com.landerex.util.DatetimeUtils;
import com.landerex.util.PropertyFileReader;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;

public class RespHandler extends AbstractHandler{
    private GatewayConfig gatewayConfig;

    private String respBeginTime = "resp.beginTime";

    private String respIndex = "resp.index";

    private String configPath;
    
    /**
     * Milliseconds that loadConn waits for its helper thread before giving up on the connection.
     */
    private int TIME_OUT = 2000;
    
    private Date begin_time;
    
   private String beginIndex;
   
   private PropertyFileReader p;

    @Override
    public void run(){

        p = PropertyFileReader.getInstance(configPath);

        Global global = gatewayConfig.getGlobal();
        Logger plog = gatewayConfig.getLogger();
        global.setTaskFlag(getClass(), true);

        while(global.isRunFlag()){
            try{
                loadConn(plog);
                if((conn == null) || conn.isClosed()){
                    if(plog.isInfoEnabled()){
                        plog.info("获取连接为空或者连接已关闭，10s后将重新获取连接。");
                    }
                    lockSleep(10 * 1000);
                    continue;
                }

                // Must run before the query because it sets begin_time and beginIndex.
                judgeIndex();

                List<TblSmResult> list = TblSMResultDAO.getTblSmResult(conn, beginIndex, begin_time);

                pushHub(list, plog);

                try{
                    lockSleep(global.getMasMOWaitTime());
                }
                catch(Exception e){
                }
            }

            catch(Throwable e){
                // Saves the checkpoint values already placed in p before the failure.
                p.saveProperty();
                if(plog.isErrorEnabled()){
                    plog.error("RespHandler:", e);
                }
                try{
                    lockSleep(global.getMasMOWaitTime());
                }
                catch(Exception e1){
                }
            }finally{
                if(conn != null){
                    try{
                        conn.close();
                        conn = null;
                    }
                    catch(SQLException e){
                    }
                }

            }

        }

        global.setTaskFlag(getClass(), false);
    }

    /**
     * Loads the checkpoint, using index "-1" when none is stored. If the stored time is on a
     * different yyyyMMdd day than now, the time becomes now and the index "-1", so an index from
     * 500 yesterday restarts at -1 today. The current time and the index are then written into p,
     * but only pushHub or the error path saves them to the file.
     */
    private void judgeIndex(){
        begin_time = loadBeginTime(p.getPropertyValues(respBeginTime));
        beginIndex = p.getPropertyValues(respIndex) == null ? "-1" : p.getPropertyValues(respIndex);
        String str_begin_time = DatetimeUtils.getDateMillTimeString(Calendar.getInstance().getTime());
        if(!DatetimeUtils.getDateString(begin_time, "yyyyMMdd").equals(DatetimeUtils.getDateString(Calendar.getInstance().getTime(), "yyyyMMdd"))){
            begin_time = Calendar.getInstance().getTime();
            beginIndex = "-1";
        }
        p.setPropertyValues(respBeginTime, str_begin_time);
        p.setPropertyValues(respIndex, beginIndex);
    }

    private void pushHub(List<TblSmResult> list, Logger log){

        if(list == null || list.size() == 0){
            return;
        }

        List<Resp> resp_list = new ArrayList<Resp>();
        // Tracks the highest row id in the whole list, including rows skipped below, so the saved
        // index also moves past unmatched or malformed rows.
        Integer maxIndex = 0;
        for(TblSmResult result : list){
            maxIndex = ((result.getId().intValue() > maxIndex.intValue()) ? result.getId() : maxIndex);
            String strSid = result.getReserve2();
            long sid;
            try{
                // The stored sequence string begins with the configured prefix; a value shorter
                // than the prefix, or no number after it, throws and the row is skipped.
                strSid = strSid.substring(gatewayConfig.getGlobal().getSeqIdPrefix().length());
                sid = Long.parseLong(strSid);
            }
            catch(Exception e){
                strSid = "0";
                if(log.isErrorEnabled()){
                    log.error("sid错误:" + result.getReserve2() + "msgID:" + result.getMsgID(), e);
                }
                continue;
            }

            // Rows with no matching pending submit are logged and skipped.
            Submit submit = (Submit)gatewayConfig.getSubmitQueue().getHub().read(sid, true);
            if(submit == null){
                if(log.isWarnEnabled()){
                    log.warn("mas 返回的 submit is null！sid:" + sid + "-->" + result);
                }
                continue;
            }
            // Counts this response as the next part, e.g. with 2 earlier responses on a submit
            // split into 3 parts, respCount is 3, which equals splitCount, so the visitor resets
            // the count to 0. Otherwise the visitor is flagged to add one.
            int respCount = submit.respCount() + 1;
            CoreVisitor cv = new CoreVisitor();
            if(submit.splitCount() == respCount){
                cv.respCount(0);
            }
            else{
                cv.setAddRespCount(true);
            }
            cv.proc((short) 0);
            gatewayConfig.getSubmitQueue().getHub().accept(submit.sid(), cv, 1, false);
            // The Resp is given the submit queue's current sid, not the submit's own sid.
            Resp resp = new Resp(gatewayConfig.getSubmitQueue().getSid().current(), submit);
            resp.setRespRecvTime(Timestamp.toLxtTime(result.getSubTime().getTime()));
            resp.setRespStatus((byte) 0);
            // A format of 8 is mapped to 32, and any other value is passed through. A value
            // outside the byte range makes parseByte throw, which ends the pass in run's catch
            // block.
            resp.setMsgFmt(Byte.parseByte(String.valueOf(result.getMsgFmt())) == 8 ? (byte) 32
                            : Byte.parseByte(String
                                            .valueOf(result.getMsgFmt())));
            resp.setCont(result.getSmContent());
            resp.setMsgID(result.getMsgID());
            resp.setCustom(submit.getCustom());

            // Part number and total let the receiver place this response among the submit's split
            // parts.
            resp.setPkNumber((byte) respCount);
            resp.setPkTotal((byte) submit.splitCount());

            gatewayConfig.getSubmitQueue().push(resp);

            if(log.isDebugEnabled()){
                log.debug("MASResp:" + resp);
            }
            resp_list.add(resp);
        }

        // The checkpoint is saved only when rows were returned, so an empty pass keeps only the
        // values judgeIndex placed in p.
        p.setPropertyValues(respBeginTime, DatetimeUtils.getDateMillTimeString(Calendar.getInstance().getTime()));
        p.setPropertyValues(respIndex, String.valueOf(maxIndex));
        p.saveProperty();
        if(log.isInfoEnabled()){
            log.info("MASResp:" + list.size());
        }

    }

    /**
     * Opens the connection on a daemon helper thread and waits at most TIME_OUT ms for it. Under
     * the lock on opened, the late flag is set and whatever connection has arrived is taken. A
     * connection that arrives after that point is closed by the helper, so it is never left open.
     * If the wait ends early, for example through destroy, conn may be null and run takes the
     * 10-second retry path.
     */
    private void loadConn(final Logger log){
        final ConnectionManager cm = gatewayConfig.getManager();
        // What the helper opened; a connection that comes after the wait is closed by the helper.
        final Connection[] opened = new Connection[1];
        final boolean[] late = new boolean[1];
        Thread getconn = new Thread(new Runnable(){

            public void run(){

                try{
                    Connection c = cm.getConn("mas");
                    synchronized(opened){
                        if(late[0]){
                            c.close();
                        }
                        else{
                            opened[0] = c;
                        }
                    }
                }
                catch(Exception e){
                    if(log.isErrorEnabled() && log.isDebugEnabled()){
                        log.debug("无法打开链接！GatewayId:" + cm.getGatewayId());
                    }
                }
            }
        });
        getconn.setDaemon(true);
        getconn.start();
        lockSleep(TIME_OUT);
        synchronized(opened){
            late[0] = true;
            conn = opened[0];
        }
    }

    /**
     * Returns now when the value is missing, blank or "0", so judgeIndex treats a missing time as
     * today.
     */
    private Date loadBeginTime(String str_begin_time){
        Date begin_time = new Date();
        if(str_begin_time != null && str_begin_time.trim().length() != 0 && !"0".equals(str_begin_time)){
            begin_time = DateTimeUtil.getDateMill(str_begin_time);
        }
        return begin_time;
    }

    public static void main(String[] args){
        System.out.println("add456789".substring(100));
    }

    public GatewayConfig getGatewayConfig(){
        return gatewayConfig;
    }

    public void setGatewayConfig(GatewayConfig gatewayConfig){
        this.gatewayConfig = gatewayConfig;
    }

    public String getConfigPath(){
        return configPath;
    }

    public void setConfigPath(String configPath){
        this.configPath = configPath;
    }

}
