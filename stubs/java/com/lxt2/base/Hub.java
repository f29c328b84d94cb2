package com.lxt2.base;

import com.lxt2.base.persist.CoreVisitor;
import com.lxt2.base.persist.Submit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the messaging platform's hub: keeps every entity in memory under its sid and logs
 * what enters. The flags and the count that callers pass are kept by the platform only.
 */
public class Hub implements IHub {

    private static final Logger logger = LoggerFactory.getLogger(Hub.class);

    private final Map<Long, IEntity> entities = new ConcurrentHashMap<Long, IEntity>();

    @Override
    public void enter(IEntity entity, boolean flag) {
        entities.put(entity.sid(), entity);
        if (logger.isInfoEnabled()) {
            logger.info("hub enter: {}", entity);
        }
    }

    @Override
    public IEntity read(long sid, boolean flag) {
        return entities.get(sid);
    }

    /**
     * Applies the visitor's field updates to the Submit kept under sid; false if there is none.
     */
    @Override
    public boolean accept(long sid, CoreVisitor visitor, int n, boolean flag) {
        IEntity entity = entities.get(sid);
        if (!(entity instanceof Submit)) {
            return false;
        }
        visitor.visit((Submit) entity);
        return true;
    }

    @Override
    public void discard(IEntity entity) {
        entities.remove(entity.sid());
    }

    /**
     * Everything the hub holds, for the tests that look at what the module entered.
     */
    public Collection<IEntity> entities() {
        return new ArrayList<IEntity>(entities.values());
    }
}
