/*
 * The first getInstance() builds one Retrofit with Gson conversion and RxJava observables and
 * creates all three services from it. They therefore share one base URL and one client for the
 * process's lifetime.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The rental backend's services, made from one Retrofit on the host in the system property
 * api.host.
 */
public class Api {
    private static Api instance;
    public final ZuCheService zuCheService;
    public final PayService payService;
    public final PhotoService photoService;

    private Api() {
        // api.host is read only here, on the first getInstance(), so it must be set before then.
        // Retrofit requires the base URL to end with '/'; the relative paths such as api/rent/...
        // resolve beneath it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.host", "http://api.consumer.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        zuCheService = retrofit.create(ZuCheService.class);
        payService = retrofit.create(PayService.class);
        photoService = retrofit.create(PhotoService.class);
    }

    /**
     * synchronized, so two threads making the first call cannot build two Retrofit instances.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
