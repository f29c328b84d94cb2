/*
 * Runs the gateway end to end for incoming traffic: rows of Tbl_Smreceived newer than the
 * mo.beginTime checkpoint must become Delivers just once, and result rows of three days back must
 * become Reports when the daily sync time comes. The sync test pauses the module, rewrites the
 * settings with the current minute as sync time, and resumes it.
 */
package com.talsaria.handler;

import static com.talsaria.MasContext.waitFor;
import static org.junit.Assert.assertEquals;

import com.lxt2.base.persist.Deliver;
import com.lxt2.base.persist.Report;
import com.talsaria.GatewayDataGather;
import com.talsaria.Global;
import com.talsaria.MasContext;
import com.landerex.util.DatetimeUtils;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Received messages come in as Delivers, and the daily sync brings Reports.
 */
public class UplinkTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void receivedRowsAfterTheCheckpointBecomeDeliversOnce() throws Exception {
        long now = System.currentTimeMillis();
        try (MasContext mas = new MasContext(tmp.getRoot())
                .saveCheckpoint("mo.beginTime", DatetimeUtils.getDateMillTimeString(new Date(now - 60000))).start()) {
            String insert = "insert into Tbl_Smreceived (OrgAddr, DestAddr, SM_Content, RecvTime) values (?, ?, ?, ?)";
            mas.sql(insert, "13800000009", "10657001777", "old", new Timestamp(now - 120000));
            mas.sql(insert, "13800000001", "10657001888", "hello", new Timestamp(now - 30000));
            mas.sql(insert, "13800000002", "95555", "other", new Timestamp(now - 20000));
            waitFor("two Delivers", () -> mas.inHub(Deliver.class).size() == 2);
            Map<String, String> got = new TreeMap<String, String>();
            for (Deliver deliver : mas.inHub(Deliver.class)) {
                got.put(deliver.getMobile(), deliver.getLongCode() + " " + deliver.getCont());
            }
            assertEquals("{13800000001=888 hello, 13800000002=95555 other}", got.toString());
            String last = DatetimeUtils.getDateMillTimeString(new Date(now - 20000));
            // The checkpoint is expected to advance to the newest row's RecvTime, written in the
            // millisecond format.
            waitFor("mo.beginTime", () -> last.equals(mas.checkpoint("mo.beginTime")));
            // A further second with no new Delivers shows rows already read are not taken again.
            Thread.sleep(1000);
            assertEquals(2, mas.inHub(Deliver.class).size());
        }
    }

    @Test
    public void theSyncAtItsTimeBringsTheResultsOfBeforeDayAsReports() throws Exception {
        try (MasContext mas = new MasContext(tmp.getRoot()).start()) {
            // The sync reads the table of three days before today, e.g. Tbl_SMResult_0228 on 2
            // March 2024.
            String table = "Tbl_SMResult_" + DatetimeUtils.getBeforeDay(new Date(), 3, "MMdd");
            String insert = "insert into " + table
                    + " (Reserve2, MsgID, DestAddr, Recv_Status, Msg_Status, MessageID) values (?, ?, ?, ?, ?, ?)";
            mas.sql(insert, "LX101", "m1", "13800000001", "0", "0", "a,b");
            mas.sql(insert, "LXabc", "m2", "13800000002", "0", "0", "a,b");
            // LXabc has no numeric sid and ZZ103 lacks the LX prefix, so only LX101 and LX104 are
            // expected as Reports, with sys seq 101 and 104.
            mas.sql(insert, "ZZ103", "m3", "13800000003", "0", "0", "a,b");
            // This row, whose MessageID ends in E01, is expected to give status 2 with error code
            // E01 and to be the one failure counted.
            mas.sql(insert, "LX104", "m4", "13800000004", "1", "2", "x,y,E01");

            mas.module().pause();
            waitFor("handlers to end", () -> !mas.bean("global", Global.class).isTaskRunning());
            // Waits while past second 50 so the HH:mm written next is still the current minute
            // when the module resumes.
            while (Calendar.getInstance().get(Calendar.SECOND) > 50) {
                Thread.sleep(1000);
            }
            mas.syncTime(DatetimeUtils.getDateString(new Date(), "HH:mm"));
            mas.module().resume();

            waitFor("two Reports", () -> mas.inHub(Report.class).size() == 2);
            Map<Long, String> got = new TreeMap<Long, String>();
            for (Report report : mas.inHub(Report.class)) {
                got.put(report.getSysSeq(), report.getReportStatus() + " " + report.getErrorCode());
            }
            assertEquals("{101=0 DELIVRD, 104=2 E01}", got.toString());
            GatewayDataGather gather = mas.bean("dataGather", GatewayDataGather.class);
            assertEquals(2, gather.getReportCount());
            assertEquals(1, gather.getReportFailCount());
        }
    }
}
