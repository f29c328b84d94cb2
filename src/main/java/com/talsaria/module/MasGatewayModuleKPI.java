/*
 * Builds an ordered map of gateway KPI values from an injected GatewayDataGather, module and
 * CacheQueue. Each refresh call turns the running submit and response totals into per-second rates
 * by subtracting the totals kept from the previous call. It then fills the map and runs saveClear.
 * saveClear sets the SMS delay to -1, clears the gatherer's figures when the calendar day changes,
 * and saves them once at least 30 seconds have passed since the last save. getJsonResult
 * serialises whatever the last refresh put in the map.
 */
package com.talsaria.module;

import com.talsaria.GatewayDataGather;
import com.lxt2.base.IKPI;
import com.lxt2.base.command.CommandView;
import com.lxt2.queuekc.CacheQueue;
import com.techcenter.util.JsonUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网关模块
 * <DL>
 * <DT><b>功能：</b></DT>
 * <DD>网关模块KPI信息</DD>
 * </DL>
 */
public class MasGatewayModuleKPI implements IKPI {

    private final static Logger logger = LoggerFactory.getLogger(MasGatewayModuleKPI.class);

    /**
     * Day stamp pattern: two times fall on the same calendar day exactly when their formatted
     * strings are equal.
     */
    private final static DateFormat df = new SimpleDateFormat("yyyyMMdd");

    private MasGatewayModule module;

    private GatewayDataGather dataGather;

    /**
     * Supplies the queue count written into the map on each refresh.
     */
    private CacheQueue cacheQueue;

    //统计数据map
    private Map<String, Object> kpiMap;

    //网关上一次处理统计
    private long gateWayCountLast;

    //网关响应上一次处理统计
    private long gateWayRespCountLast;
    // 最近保存时间
    private long lastSaveTime;

    // 最近保存日期标志
    private String dateSaveStr;

    // 网关统计数据真实保存时间间隔
    private int saveIntervalSeconds;

    /**
     * Both previous totals start at zero, so the first refresh reports the whole accumulated total
     * divided by the interval as its rate. The save clock and day stamp start at construction
     * time.
     */
    public MasGatewayModuleKPI() {
        kpiMap = new LinkedHashMap<String, Object>();
        gateWayCountLast = 0;
        gateWayRespCountLast = 0;
        lastSaveTime = System.currentTimeMillis();
        dateSaveStr = df.format(new Date());
        saveIntervalSeconds = 30;
    }

    public int getId() {
        // 网关
        return 5;
    }

    /**
     * 保存网关的基数据
     */
    private void saveClear() {
        // 清除短信延迟
        dataGather.setSmsDelay(-1L);

        // 判断日期是否发生变化 是则进行清理
        String todayStr = df.format(new Date());
        // The first call after the date changes clears the daily figures and adopts the new day
        // stamp, so later calls on that day skip the clear.
        if (!todayStr.equals(dateSaveStr)) {
            if (logger.isDebugEnabled()) {
                logger.debug("网关日统计数据清理");
            }
            dataGather.clear();
            dateSaveStr = todayStr;
        }

        // 每隔一段时间保存一次统计数据
        long current = System.currentTimeMillis();
        // Elapsed time is compared in milliseconds. With the default of 30 seconds, a save at t=0
        // followed by refreshes every 20 s saves at t=40 s and again at t=80 s, because
        // lastSaveTime moves to the call time, not by a fixed step.
        if ((current - lastSaveTime) >= (saveIntervalSeconds * 1000)) {
            if (logger.isDebugEnabled()) {
                logger.debug("网关统计数据保存到属性文件");
            }
            dataGather.save();
            lastSaveTime = current;
        }
    }

    /**
     * seconds is the interval since the previous refresh and must be non-zero, or the division
     * throws ArithmeticException. Integer division truncates: totals of 100 and then 250 over 60
     * seconds give (250-100)/60 = 2 per second.
     */
    public void refresh(int seconds) {

        //新的网关统计数据
        long gatewayCount = dataGather.getSubmitCount();
        //本次处理数量 根据上次数据得出
        long mtCountSpeed = (gatewayCount - gateWayCountLast) / seconds;
        // Keeping the new total means the next call measures only what arrived after this one.
        gateWayCountLast = gatewayCount;

        //新的网关响应统计查询
        long gateWayRespCount = dataGather.getRespCount();
        //本次响应数量 根据上次数据得出
        long gateWayRespSpeed = (gateWayRespCount - gateWayRespCountLast) / seconds;
        // The response rate uses the same differencing. The map then captures the current values,
        // including the SMS delay, before saveClear sets that delay to -1.
        gateWayRespCountLast = gateWayRespCount;

        //模块id
        kpiMap.put(CommandView.MODULE_ID.getKey(), module.getId());
        //模块状态
        kpiMap.put(CommandView.MODULE_STATUS.getKey(), module.getStatus());
        //最近网关处理量
        kpiMap.put(CommandView.SUBMIT_SPEED.getKey(), mtCountSpeed);
        //最近网关响应超时数
        kpiMap.put(CommandView.RESPONSE_OUTOFTIME_COUNT.getKey(), dataGather.getRespOutTime());
        //最近通道平台响应速度
        kpiMap.put(CommandView.RESPONSE_SPEED.getKey(), gateWayRespSpeed);
        //最近通道平台响应错误数
        kpiMap.put(CommandView.RESPONSE_ERROR.getKey(), dataGather.getRespError());
        //最近通道平台响应总数
        kpiMap.put(CommandView.RESPONSE_COUNT.getKey(), dataGather.getRespCount());
        //队列信息
        kpiMap.put(CommandView.QUEUE_COUNT.getKey(), cacheQueue.getQueueCount());
        //总状态报告数
        kpiMap.put(CommandView.RPT_COUNT.getKey(), dataGather.getReportCount());
        //失败状态报告数
        kpiMap.put(CommandView.RPT_FAIL_COUNT.getKey(), dataGather.getReportFailCount());
        //获取是否连接
        kpiMap.put(CommandView.CONNECTION_STATUS.getKey(), dataGather.getConnectionStatus(module.getGateway()));
        //短信延迟
        kpiMap.put(CommandView.SMS_DELAY.getKey(), dataGather.getSmsDelay());

        //网关统计数据的清理和保存
        saveClear();
    }

    /**
     * Returns the field itself, which the next refresh overwrites in place.
     */
    public Map<String, Object> getKpiMap() {
        return kpiMap;
    }

    /**
     * The map has no entries until the first refresh runs.
     */
    public String getJsonResult() {
        return JsonUtil.convert2Json(getKpiMap());
    }

    public void setModule(MasGatewayModule module) {
        this.module = module;
    }

    public void setDataGather(GatewayDataGather dataGather) {
        this.dataGather = dataGather;
    }

    public void setCacheQueue(CacheQueue cacheQueue) {
        this.cacheQueue = cacheQueue;
    }
}
