package com.lxt2.base.module;

import com.lxt2.framework.base.FunctionStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the messaging platform's module base: an id, a status, and the hooks the host
 * calls, which here only log.
 */
public abstract class ModuleBase {

    private static final Logger logger = LoggerFactory.getLogger(ModuleBase.class);

    private int id;

    private FunctionStatus status = FunctionStatus.STOP;

    public void pause() throws Exception {
        if (logger.isInfoEnabled()) {
            logger.info("module {} pause", id);
        }
    }

    public void stop() throws Exception {
        if (logger.isInfoEnabled()) {
            logger.info("module {} stop", id);
        }
    }

    public void resume() throws Exception {
        if (logger.isInfoEnabled()) {
            logger.info("module {} resume", id);
        }
    }

    public void reloadCache() {
        if (logger.isInfoEnabled()) {
            logger.info("module {} reload cache", id);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public FunctionStatus getStatus() {
        return status;
    }

    public void setStatus(FunctionStatus status) {
        this.status = status;
    }
}
