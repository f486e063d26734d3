/*
 * pid is the category passed to selectCategoryByPid.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * A rule, under its category pid.
 */
public class Rule {
    public long id;
    public long pid;
    public String title;
    public String content;
}
