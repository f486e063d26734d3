/*
 * Real-name model. uploadFile takes three files and returns one PhotoResult. realName takes the
 * same seven strings that insertInforMation posts, without appKey.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.contract;

import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.PhotoResult;

import java.io.File;

import rx.Observable;

public interface RealNameContract {
    interface RCModel {
        Observable<PhotoResult> uploadFile(File file1, File file2, File file3);

        Observable<Object> realName(String passengerPhone, String idcardName, String idcardString, String driverLicenseString,
                                    String idcardPositivePhoto, String idcardBackPhoto, String driverLicensePhoto);
    }
}
