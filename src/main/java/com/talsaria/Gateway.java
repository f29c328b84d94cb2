/*
 * Starts and stops one gateway inside a Spring context. startSystem finds the gateway's XML
 * entity, loads it into Global and sets Global's run flag. It then runs each bean named in
 * supportName on its own thread, keeps each one in connections, and starts a daemon thread that
 * probes the database every five seconds. stopSystem clears that run flag, which ends the probe
 * loop, destroys the kept handlers and waits until Global reports that no task is running.
 */
package com.talsaria;

import com.talsaria.handler.AbstractHandler;
import com.lxt2.gateway.parse.IGatewayXmlParser;
import com.lxt2.gateway.xmlentity.MasEntity;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 网关
 *
 */
public class Gateway implements ApplicationContextAware {

    /**
     * Static, so all Gateway instances share the last context Spring injected;
     * setApplicationContext must run before startSystem or getBean is called.
     */
    private static ApplicationContext appCtx;

    /**
     * Must be set before startSystem. Each named bean must be a Runnable, and stopSystem also
     * casts each one to AbstractHandler.
     */
    private List<String> supportName = null;

    private String configPath;

    private int gatewayId;

    private int nodeGatewayID = 0; // 网关自定义组ID

    private IGatewayXmlParser gatewayXmlParser;

    private GatewayConfig config = null;

    /**
     * Holds only the handlers of the latest start. It is not synchronized, so startSystem and
     * stopSystem must not run at the same time.
     */
    public List<Runnable> connections = new ArrayList<Runnable>();

    private int socketCount = 1;// 初始连接数目

    public int getNodeGatewayID() {
        return nodeGatewayID;
    }

    public void setNodeGatewayID(int nodeGatewayID) {
        this.nodeGatewayID = nodeGatewayID;
    }

    public int getSocketCount() {
        return socketCount;
    }

    public void setSocketCount(int countSocket) {
        this.socketCount = countSocket;
    }

    /**
     * 启动系统(启动线程)
     *
     *
     */
    public void startSystem() throws Exception {
        if (config.getLogger().isInfoEnabled()) {
            config.getLogger().info("Mas " + gatewayId + " 网关启动开始");
        }
        MasEntity entity = null;
        String id = "";
        // 如果节点网关ID没有设置即 为0表示该网关独立连接中心 保持原有xml文件命名格式
        if (getNodeGatewayID() != 0) {
            // masxml格式命名格式
            if (gatewayId < 10) {
                id = String.valueOf(getNodeGatewayID()) + "0" + String.valueOf(gatewayId);
            } else {
                id = String.valueOf(getNodeGatewayID()) + String.valueOf(gatewayId);
            }
            // The entity id is the group id followed by gatewayId padded to two digits: group 12
            // with gateway 5 gives "1205", and gateway 15 gives "1215". Only values below 10 are
            // padded.
            entity = (MasEntity) gatewayXmlParser.getEntity(Integer.parseInt(id));
        } else {
            entity = (MasEntity) gatewayXmlParser.getEntity(gatewayId);
        }
        // 平台公用配置
        Global instance = config.getGlobal();
        instance.load(entity);
        instance.setRunFlag(true);
        // Clearing drops handlers from an earlier start so stopSystem only destroys the ones
        // started now; stopSystem has already waited for those of the earlier start to end.
        connections.clear();
        for (String handler : supportName) {
            // A bean that is not a Runnable throws here, and the handlers already started keep
            // running.
            Runnable runHandler = (Runnable) appCtx.getBean(handler);
            Thread t = new Thread(runHandler);
            t.setName("GatewayID:" + gatewayId + " " + runHandler.getClass().getSimpleName());
            t.start();
            connections.add(runHandler);
        }
        // This is read before startConnCheck launches the probe, so on a first start it records
        // false.
        config.getDataGather().setConnectionStatus(getConn());
        startConnCheck();
        if (config.getLogger().isInfoEnabled()) {
            config.getLogger().info("Mas " + gatewayId + " 网关启动结束");
        }
    }

    /**
     * 停止系统(停止线程)
     *
     *
     */
    public void stopSystem() throws Exception {
        if (config.getLogger().isInfoEnabled()) {
            config.getLogger().info("网关发送线程停止开始");
        }
        config.getGlobal().setRunFlag(false);
        for (Runnable run : connections) {
            // A bean that is not an AbstractHandler throws here, and the handlers after it are not
            // destroyed.
            AbstractHandler handler = (AbstractHandler) run;
            handler.destroy();
        }
        // A handler that was not yet asleep misses the wake-up, and one that outlived the stop
        // would run on beside the next start's: wake them until all have ended.
        while (config.getGlobal().isTaskRunning()) {
            // Polls every 100 ms. The method returns only once every task flag in Global is false.
            Thread.sleep(100);
            for (Runnable run : connections) {
                ((AbstractHandler) run).destroy();
            }
        }
        if (config.getLogger().isInfoEnabled()) {
            config.getLogger().info("网关发送线程停止结束");
        }
    }

    public List<String> getSupportName() {
        return supportName;
    }

    public void setSupportName(List<String> supportName) {
        this.supportName = supportName;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        appCtx = applicationContext;
    }

    public static Object getBean(String beanName) {
        return appCtx.getBean(beanName);
    }

    public void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    public String getConfigPath() {
        return configPath;
    }

    public int getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(int gatewayId) {
        this.gatewayId = gatewayId;
    }

    public IGatewayXmlParser getGatewayXmlParser() {
        return gatewayXmlParser;
    }

    public void setGatewayXmlParser(IGatewayXmlParser gatewayXmlParser) {
        this.gatewayXmlParser = gatewayXmlParser;
    }

    public void setConfig(GatewayConfig config) {
        this.config = config;
    }

    public GatewayConfig getConfig() {
        return config;
    }


    /**
     * Written by the check thread and read by other threads, so it is volatile.
     */
    private volatile boolean isConn;

    /**
     * False until the first probe succeeds, after any failed probe, and once the probe thread
     * ends.
     */
    public boolean getConn() {
        return isConn;
    }

    // 后台线程每5秒检测一次数据库连接是否可用
    private void startConnCheck() {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                while (config.getGlobal().isRunFlag()) {
                    try {
                        // A probe succeeds if a connection named masTest can be taken from the
                        // manager. The connection is closed at once, and if close throws, the
                        // catch sets isConn back to false.
                        Connection conn = config.getManager().getConn("masTest");
                        isConn = true;
                        conn.close();
                    } catch (Exception e) {
                        isConn = false;
                    }
                    try {
                        // The loop sees a stop only when this sleep ends, which can be up to five
                        // seconds later.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        // An interrupt is printed and then ignored; only the run flag ends the
                        // loop.
                        e.printStackTrace();
                    }
                }

                isConn = false;
            }
        });
        t.setName("connCheck");
        t.setDaemon(true);
        t.start();
    }
}
