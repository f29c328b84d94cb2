package com.lxt2.base;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the messaging platform's message log: writes each saved entity to the log.
 */
public class SaveLogger implements ISaveLogger {

    private static final Logger logger = LoggerFactory.getLogger(SaveLogger.class);

    @Override
    public void save(IEntity entity) {
        if (logger.isDebugEnabled()) {
            logger.debug("save: {}", entity);
        }
    }
}
