/*
 * Handles real-name verification. It uploads three photo files as separate multipart requests
 * joined in order, then submits the identity strings and photo strings to the rental service. The
 * private single-file helper builds the upload without schedulers, and the public three-file
 * method applies them once to the combined stream.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.model;

import com.taltanix.daijia.consumer.shengdianclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.shengdianclient.zuche.api.Api;
import com.taltanix.daijia.consumer.shengdianclient.zuche.contract.RealNameContract;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.PhotoResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameModel implements RealNameContract.RCModel {
    private Observable<PhotoResult> uploadFile(File file) {
        // The key travels as its own multipart text part, while the file goes in a part named
        // photo that carries its file name and an image/jpg media type.
        RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_APP_KEY");
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", file.getName(), photoRequestBody);
        return Api.getInstance().photoService.uploadFile(token, photo);

    }
    @Override
    public Observable<PhotoResult> uploadFile(File file1, File file2, File file3) {
        Observable<PhotoResult> result1 = uploadFile(file1);
        Observable<PhotoResult> result2 = uploadFile(file2);
        Observable<PhotoResult> result3 = uploadFile(file3);
        // concat subscribes to each upload only after the previous one completes. Results
        // therefore arrive in file1, file2, file3 order, and an error ends the sequence before
        // later uploads are subscribed. No sTransformer is applied, so raw PhotoResult values
        // reach the caller.
        return Observable.concat(result1,result2,result3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> realName(String passengerPhone, String idcardName, String idcardString,String driverLicenseString,
                             String idcardPositivePhoto ,String idcardBackPhoto,String driverLicensePhoto) {
        return Api.getInstance().zuCheService.insertInforMation(passengerPhone,idcardName,idcardString,driverLicenseString,idcardPositivePhoto,idcardBackPhoto,driverLicensePhoto, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
