/*
 * customerId is the value queryRegulationsRecords filters by; fine is a double amount.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * A traffic-violation record of a rental customer.
 */
public class RentRecord {
    public long id;
    public long customerId;
    public String content;
    public double fine;
}
