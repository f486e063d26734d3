/*
 * A single multipart upload: the token as a named text part, and the photo as a ready-made part
 * that carries its own name and file name.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.api;

import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.PhotoResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * Photo upload; it answers the PhotoResult itself, not the envelope.
 */
public interface PhotoService {
    /**
     * The reply is a bare PhotoResult, so sTransformer, which takes HttpResult, cannot be used
     * here.
     */
    @Multipart
    @POST("api/photo/upload")
    Observable<PhotoResult> uploadFile(@Part("token") RequestBody token, @Part MultipartBody.Part photo);
}
