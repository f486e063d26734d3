/*
 * Gson fills these public fields by name. RxSchedulers.sTransformer then checks code and unwraps
 * data.
 */
package com.taltanix.daijia.consumer.shengdianclient.http;

/**
 * The backend's envelope: code 0 and the data, or another code and a message.
 */
public class HttpResult<T> {
    public int code;
    public String message;
    public T data;
}
