package com.lxt2.base.persist;

/**
 * Stand-in for the messaging platform's field update on a Submit in the hub: each setter, or a
 * flag given to setSetFlag, marks the field that visit() then writes.
 */
public class CoreVisitor {

    private static final int RESP_COUNT = 256;

    private static final int PROC = 512;

    private static final int SPLIT_COUNT = 1024;

    private static final int TIMES = 2048;

    private int flags;

    private int splitCount;

    private int times;

    private short proc;

    private int respCount;

    private boolean addRespCount;

    public void setSetFlag(int[] setFlags) {
        for (int flag : setFlags) {
            flags |= flag;
        }
    }

    public void splitCount(int splitCount) {
        this.splitCount = splitCount;
        flags |= SPLIT_COUNT;
    }

    public void times(int times) {
        this.times = times;
        flags |= TIMES;
    }

    public void proc(short proc) {
        this.proc = proc;
        flags |= PROC;
    }

    public void respCount(int respCount) {
        this.respCount = respCount;
        flags |= RESP_COUNT;
    }

    /**
     * When true, visit() adds one to the response count instead of writing a value.
     */
    public void setAddRespCount(boolean addRespCount) {
        this.addRespCount = addRespCount;
    }

    public void visit(Submit submit) {
        if ((flags & SPLIT_COUNT) != 0) {
            submit.splitCount(splitCount);
        }
        if ((flags & TIMES) != 0) {
            submit.times(times);
        }
        if ((flags & PROC) != 0) {
            submit.proc(proc);
        }
        if (addRespCount) {
            submit.respCount(submit.respCount() + 1);
        } else if ((flags & RESP_COUNT) != 0) {
            submit.respCount(respCount);
        }
    }
}
