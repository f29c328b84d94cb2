package com.talsaria.priority;

/**
 * A path and the priority given to it.
 */
public class PriorityBean {

    /**
     * Set only here; the path is stored as given, even null.
     */
    private String path;

    private int priority;

    public PriorityBean(String path, int priority) {
        this.path = path;
        this.priority = priority;
    }

}
