/*
 * Once the clock's HH:mm equals Global.getBeginTime, opens a "mas" connection and calls
 * RptDAO.getRptList with the masSelectRpt SQL, the report queue and a day count, then logs the
 * count it returns. Outside that minute the thread checks again every 60 seconds. The 60-second
 * wait after a run normally carries the clock past the sync minute. The connection is closed in
 * the finally block, and the loop runs while the global run flag holds.
 */
package com.talsaria.handler;

import com.talsaria.GatewayConfig;
import com.talsaria.Global;
import com.talsaria.dao.RptDAO;
import com.talsaria.db.ConnectionManager;
import com.landerex.util.DatetimeUtils;

import java.sql.SQLException;
import java.util.Date;

import org.slf4j.Logger;

public class RptHandler extends AbstractHandler{
    private GatewayConfig gatewayConfig;
    private String masSelectRpt;

    /**
     * @param masSelectRpt
     *            the masSelectRpt to set
     */
    public void setMasSelectRpt(String masSelectRpt){
        this.masSelectRpt = masSelectRpt;
    }

    @Override
    public void run(){
        Logger plog = gatewayConfig.getLogger();
        Global g = gatewayConfig.getGlobal();
        g.setTaskFlag(getClass(), true);
        String gbeforeDay = g.getBeforeDays();
        // Falls back to 3 days when the configured value is missing or not an integer.
        int beforeDay = 3;
        try{
            beforeDay = Integer.parseInt(gbeforeDay);
        } catch (Exception e) {
            if (plog.isErrorEnabled()) {
                plog.error("获取 mas beforeDay 失败");
            }
            beforeDay = 3;
        }
        if(plog.isInfoEnabled()){
            plog.info("mas RptHandler 将获取" + beforeDay + "天前的状态报告....");
            plog.info("mas RptHandler 同步时间" + g.getBeginTime());
        }
        while(g.isRunFlag()){
            try{
                String cur_time = DatetimeUtils.getDateString(new Date(),
                                "HH:mm");
                // The comparison is a plain string match, so getBeginTime must use the same
                // zero-padded form: "02:30" matches, "2:30" never does.
                if(!cur_time.equals(g.getBeginTime())){
                    if(plog.isInfoEnabled()){
                        plog.info("尚未到达同步时间, 当前时间为：" + cur_time);
                    }
                    lockSleep(60 * 1000);
                    continue;
                }
                if(plog.isInfoEnabled()){
                    plog.info("rpt获取状态报告开始.");
                }
                ConnectionManager cm = gatewayConfig.getManager();
                try{
                    conn = cm.getConn("mas");
                } catch (Exception e) {
                    conn = null;
                    if (plog.isErrorEnabled()) {
                        plog.error("无法打开链接！GatewayId:" + cm.getGatewayId());
                    }
                }

                if((conn == null) || conn.isClosed()){
                    if(plog.isInfoEnabled()){
                        plog.info("rpt获取连接为空或者连接已关闭，1分钟后将重新获取连接。");
                    }
                    // A failed connection is retried after 1 second, which usually keeps the retry
                    // inside the sync minute.
                    lockSleep(1000);
                    continue;
                }

                // The DAO receives the report queue and the day count, and its return value is
                // used only for the log.
                int count = RptDAO.getRptList(gatewayConfig, conn, masSelectRpt, gatewayConfig.getReportQueue(), beforeDay);
                if(plog.isInfoEnabled()){
                    plog.info("rpt获取状态报告结束个数:" + count);
                }
                lockSleep(60 * 1000);
            } catch (Throwable e) {
                if (plog.isErrorEnabled()) {
                    plog.error(e.getMessage(), e);
                }
                try{
                    // After an error the thread waits 6 seconds; if the clock is still in the sync
                    // minute, the fetch runs again.
                    lockSleep(6000);
                } catch (Exception e1) {
                }
            } finally {
                if (conn != null) {
                    try {
                        conn.close();
                        conn = null;
                    } catch (SQLException e) {
                    }
                }
            }
        }
        g.setTaskFlag(getClass(), false);
    }

    public void setGatewayConfig(GatewayConfig gatewayConfig){
        this.gatewayConfig = gatewayConfig;
    }

    public GatewayConfig getGatewayConfig(){
        return gatewayConfig;
    }

}
