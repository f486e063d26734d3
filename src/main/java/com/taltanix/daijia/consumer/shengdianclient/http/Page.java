/*
 * Generic so Gson can read rows into the service's element type, for example Page<RentOrder>.
 */
package com.taltanix.daijia.consumer.shengdianclient.http;

import java.util.List;

/**
 * One page of results: its rows, and the total number of rows on all pages.
 */
public class Page<T> {
    public List<T> rows;
    public long total;
}
