/*
 * Starts the real Spring application context against a per-test gateway settings file, runtime
 * folder and database, and gives tests helpers over it. The constructor writes the settings and
 * sets the mas.runtime and gateway.settings system properties before start creates the context and
 * calls the module's init and start. Helpers push Submits, pick hub entities by type, run SQL on
 * the masTest data source, and write or read the checkpoint file in the runtime folder; close
 * stops the module and then closes the context.
 */
package com.talsaria;

import static org.junit.Assert.assertTrue;

import com.lxt2.base.Hub;
import com.lxt2.base.persist.SID;
import com.lxt2.base.persist.Submit;
import com.lxt2.base.util.Timestamp;
import com.talsaria.module.MasGatewayModule;
import com.talsaria.module.MasGatewayModuleKPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sql.DataSource;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The real applicationContext.xml over a gateway settings file, a runtime folder and an in-memory
 * MAS database of the test's own, started as the host starts it.
 */
public class MasContext implements AutoCloseable {

    /**
     * Shared across instances, so each context in the JVM gets its own database name, mas1, mas2
     * and so on, keeping one test's rows apart from another's.
     */
    private static final AtomicInteger databases = new AtomicInteger();

    public final File runtime;

    private ClassPathXmlApplicationContext ctx;

    private final String database = "mas" + databases.incrementAndGet();

    /**
     * Settings in the empty folder runtime, with a report sync time that never comes.
     */
    public MasContext(File runtime) throws Exception {
        this.runtime = runtime;
        // The settings are first written with the sync time "never"; a test that needs the sync
        // rewrites them with syncTime.
        syncTime("never");
        System.setProperty("mas.runtime", runtime.getPath());
    }

    /**
     * Writes the settings again with this daily report sync time; read at the next start.
     */
    public void syncTime(String beginTime) throws Exception {
        // The template is read by a path relative to the working directory, so tests must run from
        // the project root; @DB@ and @BEGIN@ are replaced on each call.
        String settings = new String(Files.readAllBytes(Paths.get("src/test/resources/gateway-test.xml")),
                StandardCharsets.UTF_8);
        File file = new File(runtime, "gateway.xml");
        Files.write(file.toPath(), settings.replace("@DB@", database).replace("@BEGIN@", beginTime)
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("gateway.settings", file.getPath());
    }

    public MasContext start() throws Exception {
        ctx = new ClassPathXmlApplicationContext("applicationContext.xml");
        // init comes before start on the module bean, as the host calls them.
        module().init();
        module().start();
        return this;
    }

    public <T> T bean(String name, Class<T> type) {
        return ctx.getBean(name, type);
    }

    public MasGatewayModule module() {
        return bean("masGatewayModule", MasGatewayModule.class);
    }

    public MasGatewayModuleKPI kpi() {
        return bean("masGatewayModuleKPI", MasGatewayModuleKPI.class);
    }

    /**
     * Pushes a Submit as the host does; returns its sid.
     */
    public long push(String longCode, String cont, String... mobiles) {
        Submit submit = new Submit();
        // The sid is the SID bean's current value, which push returns so tests can find the send
        // rows and Resps of this Submit.
        submit.sid(bean("sid", SID.class).current());
        submit.setLongCode(longCode);
        submit.setMobile(mobiles);
        submit.setCont(cont);
        submit.setRecvTime(Timestamp.nowLxt());
        submit.setSendTime(Timestamp.nowLxt());
        module().pushEntity(submit);
        return submit.sid();
    }

    public <T> List<T> inHub(Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Scans every hub entity on each call, so the result reflects the hub at that moment.
        for (Object entity : bean("hub", Hub.class).entities()) {
            if (type.isInstance(entity)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void sql(String sql, Object... values) throws Exception {
        try (Connection conn = bean("masTest", DataSource.class).getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters are 1-based, hence i + 1.
                ps.setObject(i + 1, values[i]);
            }
            ps.execute();
        }
    }

    /**
     * The rows of a query, each a map from upper-case column name to value.
     */
    public List<Map<String, Object>> rows(String sql) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        try (Connection conn = bean("masTest", DataSource.class).getConnection();
             ResultSet rs = conn.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                Map<String, Object> row = new HashMap<String, Object>();
                // Labels are upper-cased so tests look up columns as RESERVE2 or SENDTIME whatever
                // case the database reports.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.put(rs.getMetaData().getColumnLabel(i).toUpperCase(), rs.getObject(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Writes the handlers' checkpoint file before the start: keys and values in turn.
     */
    public MasContext saveCheckpoint(String... keysAndValues) throws Exception {
        Properties saved = new Properties();
        // Arguments go in pairs; an odd count throws ArrayIndexOutOfBoundsException on the last
        // key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            saved.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Overwrites any checkpoint file in the runtime folder, so calling this before start sets
        // what the handlers find there.
        try (FileOutputStream out = new FileOutputStream(new File(runtime, "mas-checkpoint.properties"))) {
            saved.store(out, null);
        }
        return this;
    }

    /**
     * A value of the handlers' checkpoint file as it stands on disk.
     */
    public String checkpoint(String key) throws Exception {
        Properties saved = new Properties();
        // Reads the file afresh each time, so polling sees the latest save; a missing file throws,
        // a missing key returns null.
        try (FileInputStream in = new FileInputStream(new File(runtime, "mas-checkpoint.properties"))) {
            saved.load(in);
        }
        return saved.getProperty(key);
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Each wait gets 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            // Fails only once the deadline has passed with the condition still false; between
            // polls it sleeps 50 ms, and exceptions from the condition propagate.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Override
    public void close() throws Exception {
        // module() fetches its bean from the context, so the module must be stopped before the
        // context is closed.
        module().stop();
        ctx.close();
    }
}
