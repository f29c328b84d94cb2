/*
 * Runs the gateway end to end for outgoing messages: pushed Submits must appear as rows of
 * Tbl_SMSendTask, and rows inserted into today's result table must come back as Resps in the hub
 * with part numbers. The helpers insert result rows keyed by Reserve2, wait for a number of send
 * rows, and summarise one Submit's Resps as sorted part labels. Further tests cover a batch with a
 * refused Submit and a checkpoint left from another day.
 */
package com.talsaria.handler;

import static com.talsaria.MasContext.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lxt2.base.IHub;
import com.lxt2.base.persist.Resp;
import com.lxt2.base.persist.SID;
import com.lxt2.base.persist.Submit;
import com.talsaria.GatewayDataGather;
import com.talsaria.MasContext;
import com.talsaria.queue.SubmitQueueAdapter;
import com.landerex.util.DatetimeUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Submits become rows of the send table, and result rows come back as Resps.
 */
public class DownlinkTest {

    /**
     * 100 characters, enough to need two parts, as the split count of 2 below expects.
     */
    private static final String LONG_TEXT = new String(new char[100]).replace('\0', 'x');

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Result tables are per day, named by month and day, e.g. Tbl_SMResult_0302 on 2 March.
     */
    private static String today() {
        return DatetimeUtils.getDateString(new Date(), "MMdd");
    }

    /**
     * Reserve2 ties the row to a send row as "LX" plus the Submit's sid; MsgID is built from it so
     * each row differs.
     */
    private static void resultRow(MasContext mas, String reserve2) throws Exception {
        mas.sql("insert into Tbl_SMResult_" + today() + " (Reserve2, MsgID, SM_Content, Msg_Fmt) values (?, ?, ?, 8)",
                reserve2, "msg-" + reserve2, "text");
    }

    /**
     * The part numbers and totals of the Resps of one Submit, e.g. "1/2 2/2".
     */
    private static String parts(MasContext mas, long submitSid) {
        List<String> parts = new ArrayList<String>();
        for (Resp resp : mas.inHub(Resp.class)) {
            if (resp.getSubmitSid() == submitSid) {
                parts.add(resp.getPkNumber() + "/" + resp.getPkTotal());
            }
        }
        // Sorting gives a fixed order, e.g. "1/2 2/2", whatever order the hub returns Resps in.
        parts.sort(null);
        return String.join(" ", parts);
    }

    private List<Map<String, Object>> sendRows(MasContext mas, int count) throws Exception {
        // Waits for the exact row count first, then reads the rows ordered by ID, so index 0 is
        // expected to be the first Submit pushed.
        waitFor(count + " send rows", () -> mas.rows("select * from Tbl_SMSendTask").size() == count);
        return mas.rows("select * from Tbl_SMSendTask order by ID");
    }

    @Test
    public void submitsBecomeSendRowsAndResultsComeBackAsResps() throws Exception {
        try (MasContext mas = new MasContext(tmp.getRoot()).start()) {
            // Two mobiles in one Submit are expected to give one row whose DESTADDR joins them
            // with a comma.
            long shortSid = mas.push("01", "hello", "13800000001", "13800000002");
            long longSid = mas.push("", LONG_TEXT, "13800000003");
            List<Map<String, Object>> rows = sendRows(mas, 2);
            Map<String, Object> row = rows.get(0);
            assertEquals("LX" + shortSid, row.get("RESERVE2"));
            assertEquals("1065700101", row.get("ORGADDR"));
            assertEquals("13800000001,13800000002", row.get("DESTADDR"));
            assertEquals("hello", row.get("SM_CONTENT"));
            assertEquals(1, row.get("NEEDSTATEREPORT"));
            assertEquals("01", row.get("FEETYPE"));
            assertEquals("0", row.get("FEECODE"));
            assertEquals(3, row.get("SENDLEVEL"));
            // SENDTIME must lie within the last minute.
            assertTrue(System.currentTimeMillis() - ((Timestamp) row.get("SENDTIME")).getTime() < 60000);
            assertEquals("LX" + longSid, rows.get(1).get("RESERVE2"));
            IHub hub = mas.bean("hub", IHub.class);
            // The split count is polled rather than read once: 2 for the 100-character text, 1 for
            // "hello".
            waitFor("split counts", () -> ((Submit) hub.read(longSid, true)).splitCount() == 2);
            assertEquals(1, ((Submit) hub.read(shortSid, true)).splitCount());

            resultRow(mas, "LX" + longSid);
            // LX999999 names no pushed sid, "X" lacks the LX prefix and "LXabc" has no number, so
            // none of these is expected to yield a Resp.
            resultRow(mas, "LX999999");
            resultRow(mas, "X");
            resultRow(mas, "LXabc");
            resultRow(mas, "LX" + shortSid);
            // The long Submit's two result rows give parts 1/2 and 2/2 and the short one's 1/1,
            // three Resps in all.
            resultRow(mas, "LX" + longSid);
            waitFor("three Resps", () -> mas.inHub(Resp.class).size() == 3);
            assertEquals("1/2 2/2", parts(mas, longSid));
            assertEquals("1/1", parts(mas, shortSid));
            assertEquals(0, ((Submit) hub.read(longSid, true)).respCount());
            // resp.index reaches 6, counting all six rows read, including the three that gave no
            // Resp.
            waitFor("resp.index", () -> "6".equals(mas.checkpoint("resp.index")));
            assertEquals(3, mas.bean("dataGather", GatewayDataGather.class).getRespCount());
        }
    }

    @Test
    public void aBadRowInABatchLeavesTheOthersInsertedAndAnswered() throws Exception {
        try (MasContext mas = new MasContext(tmp.getRoot()).start()) {
            long first = mas.push("", "first", "13800000001");
            // A 16-character long code is expected to be refused while the Submits on either side
            // still get rows.
            long bad = mas.push("0123456789012345", "too long an address", "13800000002");
            long last = mas.push("", "last", "13800000003");
            // Only two rows, the first and last Submits, show the refused one left none.
            List<Map<String, Object>> rows = sendRows(mas, 2);
            assertEquals("LX" + first, rows.get(0).get("RESERVE2"));
            assertEquals("LX" + last, rows.get(1).get("RESERVE2"));
            for (Map<String, Object> row : rows) {
                resultRow(mas, (String) row.get("RESERVE2"));
            }
            waitFor("two Resps", () -> mas.inHub(Resp.class).size() == 2);
            assertEquals("1/1", parts(mas, first));
            assertEquals("1/1", parts(mas, last));
            assertEquals("", parts(mas, bad));
            Submit refused = (Submit) mas.bean("hub", IHub.class).read(bad, true);
            // pushError on a Resp for the refused Submit is expected to return true.
            assertTrue(mas.bean("submitQueueAdapter", SubmitQueueAdapter.class)
                    .pushError(new Resp(mas.bean("sid", SID.class).current(), refused)));
        }
    }

    @Test
    public void aCheckpointOfAnotherDayIsResetToTheStartOfTodaysTable() throws Exception {
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // A checkpoint from a month back with index 100 is expected to be reset; after one row of
        // today's table resp.index is 1, not 101.
        try (MasContext mas = new MasContext(tmp.getRoot()).saveCheckpoint("resp.beginTime",
                DatetimeUtils.getDateMillTimeString(monthAgo.getTime()), "resp.index", "100").start()) {
            long sid = mas.push("", "hello", "13800000001");
            sendRows(mas, 1);
            resultRow(mas, "LX" + sid);
            waitFor("the Resp", () -> "1/1".equals(parts(mas, sid)));
            waitFor("resp.index", () -> "1".equals(mas.checkpoint("resp.index")));
        }
    }
}
