/*
 * Read straight from the upload reply rather than from an envelope.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * An uploaded photo's address.
 */
public class PhotoResult {
    public String url;
}
