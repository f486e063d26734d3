/*
 * A data holder with one int field, type, written through setType.
 */
package com.taltanix.daijia.consumer.shengdianclient.data;

/**
 * An order as findOne reads it; type is the kind of service (0 daijia, 1 zhuanche, 2 freight,
 * 3 errand).
 */
public class ShenBuOrder {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
