/*
 * Holds the parameters one gateway runs with, which load fills from its MAS entity. It also holds
 * runtime state shared across threads: the run flag, a map of per-class task flags, the SQL map
 * and the priority list. Gateway.startSystem calls load and then sets the run flag; stopSystem
 * clears the flag and polls isTaskRunning until every task flag is false. splitSM cuts message
 * text into parts with a fixed splitter.
 */
package com.talsaria;

import com.talsaria.db.SqlBean;
import com.talsaria.priority.PriorityBean;
import com.lxt2.gateway.xmlentity.MasEntity;
import com.lxt2.gateway.xmlentity.OperatorConfig;
import com.landerex.util.SMSplit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Global {

    /**
     * A plain HashMap handed out by reference through getSqlmap; load leaves it untouched.
     */
    private HashMap<String, SqlBean> sqlmap = new HashMap<String, SqlBean>();

    public static final String MASMT = "masmt";// mt表名

    public static final String MASMO = "masmo";// mo表名

    public static final String MASRPT = "masrpt";// 状态报告表名

    private int masMTWaitTime = 1000;// mt线程等待时间 毫秒

    private String masMTPath = "";

    private int masMTSize;

    private int masMTMaxTime;

    /**
     * Kept as text: load turns the entity's value into its string form, so a value of 3 becomes
     * "3".
     */
    private String beforeDays;

    private int masMOSize;

    private int masMOWaitTime;

    private String masMOPath = "";

    private String seqIdPrefix = "";// 流水号前缀

    private int srcClientID = 0;// 源头网关ID

    private String orgNumber = "";// 接入号

    /**
     * load does not fill it; it is set only through its setter.
     */
    private List<PriorityBean> priorityList = new ArrayList<PriorityBean>();

    private String beginTime = "";// 运营商起始值

    /**
     * Read by handler threads and the connection check thread, so it is volatile.
     */
    private volatile boolean runFlag = true;

    // 从MAS网关配置及其拓展字段加载参数
    public void load(MasEntity entity) {
        // 运营商配置信息
        OperatorConfig operatorConfig = entity.getOperatorConfig();
        // 拓展字段信息
        MasEntity.MasExtendData masExtendData = (MasEntity.MasExtendData) entity.getExtendData();
        // Ten values are copied: nine come from the extend data and the SP number comes from the
        // operator config. The MT and MO paths, the SQL map, the priority list and the run flag
        // keep their values. The cast above needs the extend data to be a MasEntity.MasExtendData,
        // otherwise load throws ClassCastException before any value changes.
        masMTWaitTime = masExtendData.getMasMTWaitTime();
        masMTSize = masExtendData.getMasMTSize();
        masMTMaxTime = masExtendData.getMasMTMaxTime();
        seqIdPrefix = masExtendData.getSeqIdPrefix();
        srcClientID = masExtendData.getSrcClientID();
        orgNumber = operatorConfig.getSpNumber();
        beginTime = masExtendData.getBeginTime();
        masMOSize = masExtendData.getMasMOSize();
        masMOWaitTime = masExtendData.getMasMOWaitTime();
        beforeDays = masExtendData.getBeforeDay() + "";
    }

    public int getMasMOSize() {
        return masMOSize;
    }

    public void setMasMOSize(int masMOSize) {
        this.masMOSize = masMOSize;
    }

    public int getMasMOWaitTime() {
        return masMOWaitTime;
    }

    public void setMasMOWaitTime(int masMOWaitTime) {
        this.masMOWaitTime = masMOWaitTime;
    }

    public String getMasMOPath() {
        return masMOPath;
    }

    public void setMasMOPath(String masMOPath) {
        this.masMOPath = masMOPath;
    }

    public boolean isRunFlag() {
        return runFlag;
    }

    public void setRunFlag(boolean runFlag) {
        this.runFlag = runFlag;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public List<PriorityBean> getPriorityList() {
        return priorityList;
    }

    public void setPriorityList(List<PriorityBean> priorityList) {
        this.priorityList = priorityList;
    }

    public String getOrgNumber() {
        return orgNumber;
    }

    public void setOrgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

    public int getSrcClientID() {
        return srcClientID;
    }

    public void setSrcClientID(int srcClientID) {
        this.srcClientID = srcClientID;
    }

    public HashMap<String, SqlBean> getSqlmap() {
        return sqlmap;
    }

    public String getSeqIdPrefix() {
        return seqIdPrefix;
    }

    public void setSeqIdPrefix(String seqIdPrefix) {
        this.seqIdPrefix = seqIdPrefix;
    }

    public int getMasMTWaitTime() {
        return masMTWaitTime;
    }

    public void setMasMTWaitTime(int masMTWaitTime) {
        this.masMTWaitTime = masMTWaitTime;
    }

    public void setSqlmap(HashMap<String, SqlBean> sqlmap) {
        this.sqlmap = sqlmap;
    }

    public String getMasMTPath() {
        return masMTPath;
    }

    public void setMasMTPath(String masMTPath) {
        this.masMTPath = masMTPath;
    }

    public List<String> splitSM(String content) throws Exception {
        // A new splitter is built on each call, so callers share no splitter state.
        SMSplit split = new SMSplit(70, 67, "$m/$n");
        return split.splitSMString(content);
    }

    // 判断所有任务是否有任务正在运行中
    public boolean isTaskRunning() {
        // Returns true as soon as any registered class has its flag set to true; an empty map, or
        // one where every flag is false, gives false. A flag written during the scan may or may
        // not be seen.
        for (String className : classMap.keySet()) {
            boolean flag = classMap.get(className);
            if (flag == true) {
                return true;
            }
        }
        return false;
    }

    // 记录 定时 任务是否正在运行中
    Map<String, Boolean> classMap = new ConcurrentHashMap<String, Boolean>();

    public void setTaskFlag(@SuppressWarnings("rawtypes") Class cls, boolean b) {
        // Keyed by the class's full name, so all instances of one class share an entry and the
        // last write wins. Setting A to true and then B to false makes isTaskRunning return true
        // until A is set to false.
        classMap.put(cls.getName(), b);
    }

    public int getMasMTSize() {
        return masMTSize;
    }

    public void setMasMTSize(int masMTSize) {
        this.masMTSize = masMTSize;
    }

    public int getMasMTMaxTime() {
        return masMTMaxTime;
    }

    public void setMasMTMaxTime(int masMTMaxTime) {
        this.masMTMaxTime = masMTMaxTime;
    }

    public void setBeforeDays(String beforeDays) {
        this.beforeDays = beforeDays;
    }

    public String getBeforeDays() {
        return beforeDays;
    }

}
