/*
 * Drives the module through its lifecycle and its KPI report. handlerThreads lists the live
 * threads carrying the gateway's name prefix, and assertRunning waits until four such threads run
 * or none do, then checks Global's flags and the module status. The KPI test pushes Submits,
 * refreshes and parses the JSON result before and after a pause, then reloads the saved counters
 * into a new GatewayDataGather.
 */
package com.talsaria.module;

import static com.talsaria.MasContext.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lxt2.framework.base.FunctionStatus;
import com.talsaria.GatewayDataGather;
import com.talsaria.Global;
import com.talsaria.MasContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MasGatewayModuleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static List<String> handlerThreads() {
        List<String> names = new ArrayList<String>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only live threads whose names start with the prefix count; stripping it and sorting
            // gives a fixed list to compare.
            if (t.isAlive() && t.getName().startsWith("GatewayID:1 ")) {
                names.add(t.getName().substring("GatewayID:1 ".length()));
            }
        }
        names.sort(null);
        return names;
    }

    private static void assertRunning(MasContext mas, boolean running) throws Exception {
        Global global = mas.bean("global", Global.class);
        if (running) {
            // The thread count and the task flag are waited on together rather than one after the
            // other.
            waitFor("four handlers", () -> handlerThreads().size() == 4 && global.isTaskRunning());
            assertEquals("[MOHandler, MTHandler, RespHandler, RptHandler]", handlerThreads().toString());
            assertEquals(FunctionStatus.START, mas.module().getStatus());
        } else {
            // Stopped means no handler thread left, both Global flags false and status STOP.
            waitFor("handlers to end", () -> handlerThreads().isEmpty());
            assertFalse(global.isTaskRunning());
            assertFalse(global.isRunFlag());
            assertEquals(FunctionStatus.STOP, mas.module().getStatus());
        }
    }

    @Test
    public void startPauseResumeStopRunAndEndTheHandlers() throws Exception {
        try (MasContext mas = new MasContext(tmp.getRoot()).start()) {
            assertRunning(mas, true);
            mas.module().pause();
            assertRunning(mas, false);
            mas.module().resume();
            assertRunning(mas, true);
            mas.module().pause();
            // An immediate pause and resume must still end with four handlers running.
            mas.module().resume();
            assertRunning(mas, true);
            // stop is expected to reach the same stopped state as pause.
            mas.module().stop();
            assertRunning(mas, false);
        }
    }

    @Test
    public void kpiCountsWhatPassedAndCountersAreSavedForTheDay() throws Exception {
        try (MasContext mas = new MasContext(tmp.getRoot()).start()) {
            GatewayDataGather gather = mas.bean("dataGather", GatewayDataGather.class);
            mas.push("", "one", "13800000001");
            mas.push("", "two", "13800000002");
            // Waits until both Submits are taken and the connection check reports true, so the
            // refresh sees both.
            waitFor("two submits taken", () -> gather.getSubmitCount() == 2);
            waitFor("the connection check", () -> mas.module().getGateway().getConn());
            mas.kpi().refresh(1);
            JsonObject json = new Gson().fromJson(mas.kpi().getJsonResult(), JsonObject.class);
            assertEquals(1, json.get("moduleId").getAsInt());
            assertEquals("START", json.get("moduleStatus").getAsString());
            // After refresh(1) submitSpeed is expected to be 2 and no Submit left queued.
            assertEquals(2, json.get("submitSpeed").getAsLong());
            assertEquals(0, json.get("queueCount").getAsInt());
            assertTrue(json.get("connectionStatus").getAsBoolean());

            mas.module().pause();
            waitFor("handlers to end", () -> !mas.bean("global", Global.class).isTaskRunning());
            // Pushed while paused, this Submit stays queued: queueCount 1, submitSpeed 0 and
            // status STOP.
            mas.push("", "three", "13800000003");
            mas.kpi().refresh(1);
            json = new Gson().fromJson(mas.kpi().getJsonResult(), JsonObject.class);
            assertEquals("STOP", json.get("moduleStatus").getAsString());
            assertEquals(0, json.get("submitSpeed").getAsLong());
            assertEquals(1, json.get("queueCount").getAsInt());

            // save writes the counters to mas-kpi.properties in the runtime folder; a fresh
            // GatewayDataGather pointed at that file and given init is expected to read the same
            // counts back.
            gather.save();
            GatewayDataGather reread = new GatewayDataGather();
            reread.setPath(tmp.getRoot() + "/mas-kpi.properties");
            reread.init();
            assertEquals(2, reread.getSubmitCount());
            assertEquals(gather.getRespCount(), reread.getRespCount());
        }
    }
}
