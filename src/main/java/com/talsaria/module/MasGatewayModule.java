/*
 * Wraps a Gateway as a framework module. Incoming entities are filtered to Submit and sent to the
 * injected submit queue. The lifecycle methods start or stop the gateway and then record the
 * module status. The queue and gateway must be set through their setters first, since pushEntity,
 * start, pause, stop and resume use them without null checks.
 */
package com.talsaria.module;

import com.talsaria.Gateway;
import com.lxt2.base.IEntity;
import com.lxt2.base.module.ModuleBase;
import com.lxt2.base.persist.Submit;
import com.lxt2.framework.base.FunctionStatus;
import com.techcenter.msgqueue.IMsgSpecQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MAS网关模块
 */
public class MasGatewayModule extends ModuleBase {

    private Logger logger = LoggerFactory.getLogger(getClass());

    //提交队列
    private IMsgSpecQueue<IEntity, Long> submitQueue = null;

    //gateway
    private Gateway gateway = null;

    public void pushEntity(IEntity ent) {
        //不是Submit，不做处理。
        if (!(ent instanceof Submit)) {
            // Entities that are not Submit are logged and dropped, so only Submit objects reach
            // the submit queue.
            if (logger.isWarnEnabled()) {
                logger.warn("对象类型is{},不是Submit", ent.getClass());
            }
            return;
        }
        submitQueue.send(ent);
    }

    /**
     * Always true, whatever the module state.
     */
    public boolean cacheNeedData() {
        return true;
    }

    public void init() throws Exception {
    }

    public void start() throws Exception {
        // The queue is initialised before the gateway starts, and the status is set to START only
        // after both succeed; resume repeats this order.
        this.submitQueue.init();
        gateway.startSystem();
        setStatus(FunctionStatus.START);
    }

    @Override
    public void pause() throws Exception {
        // Pause and stop both run their superclass hook first and then stop the gateway, so after
        // either one the status reads STOP.
        super.pause();
        gateway.stopSystem();
        setStatus(FunctionStatus.STOP);
    }

    @Override
    public void stop() throws Exception {
        super.stop();
        gateway.stopSystem();
        setStatus(FunctionStatus.STOP);
    }

    @Override
    public void resume() throws Exception {
        super.resume();
        this.submitQueue.init();
        gateway.startSystem();
        setStatus(FunctionStatus.START);
        // Unlike start, resume also reloads the cache, after the status is already START.
        this.reloadCache();
    }


    public void setSubmitQueue(IMsgSpecQueue<IEntity, Long> submitQueue) {
        this.submitQueue = submitQueue;
    }

    public IMsgSpecQueue<IEntity, Long> getSubmitQueue() {
        return submitQueue;
    }

    public void setGateway(Gateway gateway) {
        this.gateway = gateway;
    }

    public Gateway getGateway() {
        return gateway;
    }
}
