/*
 * Collects path and priority pairs as PriorityBean entries in insertion order. It silently skips
 * null paths and priorities of zero or less.
 */
package com.talsaria.priority;

import java.util.ArrayList;

public class Priority {

    private ArrayList<PriorityBean> list = new ArrayList<PriorityBean>();

    public void addPriority(String path, int priority) {
        if (path == null || priority <= 0) {
            return;
        }

        PriorityBean bean = new PriorityBean(path, priority);
        list.add(bean);
    }

    public ArrayList<PriorityBean> getList() {
        return list;
    }

}
