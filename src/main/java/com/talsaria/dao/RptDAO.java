/*
 * Reads delivery reports from the database and pushes each one onto a report queue. The select
 * text gets its #date# token replaced with a date beforeDay days back in MMdd form, and the
 * sequence-id prefix is bound as its only parameter. Each row becomes a Report whose system
 * sequence is recovered by stripping that prefix from Reserve2. The count of reports pushed is
 * returned.
 */
package com.talsaria.dao;

import com.talsaria.GatewayConfig;
import com.talsaria.Global;
import com.talsaria.queue.AbstractMsgQueueAdapter;
import com.lxt2.base.persist.Report;
import com.lxt2.base.util.Timestamp;
import com.landerex.util.DatetimeUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class RptDAO {
    public static int getRptList(GatewayConfig gatewayConfig, Connection conn, String selectSql, AbstractMsgQueueAdapter reportQueue,int beforeDay)
            throws Exception {

        Global g=gatewayConfig.getGlobal();
        // A null or blank query returns -1, which callers can tell apart from a count of zero
        // rows.
        if (selectSql == null || selectSql.trim().length() == 0) {
            return -1;
        }

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = selectSql.replace("#date#",DatetimeUtils.getBeforeDay(new Date(),beforeDay,"MMdd"));

            ps = conn.prepareStatement(sql);
            ps.setString(1, g.getSeqIdPrefix());

            Report report = null;
            rs = ps.executeQuery();
            int i = 0;
            while (rs.next()) {
                try {
                    report = new Report();
                    report.setClientID((short) g.getSrcClientID());
                    // Converts the JDBC receive timestamp to the Lxt time form the Report expects;
                    // a null recv_time throws and the row is skipped.
                    report.setReportRecvTime(Timestamp.toLxtTime(rs.getTimestamp("recv_time").getTime()));

                    report.setMsgID(rs.getString("MsgId"));
                    report.setMobile(rs.getString("destaddr"));
                    int recv_status=rs.getInt("recv_status");
                    report.setRespStatus((byte)recv_status);
                    // Reserve2 holds the prefix plus the sequence number, so prefix "AB" and
                    // "AB123" give 123.
                    report.setSysSeq(Long.parseLong(rs.getString("Reserve2").substring(g.getSeqIdPrefix().length())));
                    report.setReportStatus((byte)rs.getInt("Msg_Status"));
                    // A recv_status of 0 gives "DELIVRD"; any other value takes its error code
                    // from the last comma-separated part of MessageId.
                    report.setErrorCode(0==recv_status?"DELIVRD":getMsg(rs.getString("MessageId")));

                    reportQueue.push(report);
                    i++;
                } catch (Exception e) {
                    if(gatewayConfig.getLogger().isErrorEnabled())
                        gatewayConfig.getLogger().error(e.getMessage()+" /n"+report.toString(),e);
                }
            }
            return i;
        } catch (SQLException e) {
            // Wraps SQL failures with the original query text, before the date token was replaced.
            throw new Exception("sql:" + selectSql, e);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    throw e;
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception e) {
                    throw e;
                }
            }
        }
    }
    /**
     * Null becomes "", which gives ""; "x,y,E1" gives "E1", and a value with no comma is returned
     * whole.
     */
    private static String getMsg(String msgcoder){
        String msg=msgcoder==null?"":msgcoder;
        String[] arr_msg=msg.split(",");
        String ret="";
        if(arr_msg!=null&&arr_msg.length>0){
            ret=arr_msg[arr_msg.length-1];
        }


        return ret;
    }
}
