/*
 * Gson fills orderInfo from the data of alipayPay's envelope.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * Alipay's pay parameters for an order.
 */
public class APay {
    public String orderInfo;
}
