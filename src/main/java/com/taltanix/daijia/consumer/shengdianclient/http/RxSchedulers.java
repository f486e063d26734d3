/*
 * Turns Retrofit observables of envelopes into observables of their payloads, so a non-zero
 * backend code reaches subscribers as an ordinary onError.
 */
package com.taltanix.daijia.consumer.shengdianclient.http;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RxSchedulers {
    /**
     * Unwraps the envelope: its data when code is 0, else an error carrying the backend's message.
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                return observable.flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResult<T> result) {
                        // For example, code 0 emits data as it is. Code 5 with message "x" becomes
                        // onError(RuntimeException("x")), and its data is dropped.
                        if (result.code == 0) {
                            return Observable.just(result.data);
                        }
                        // The exception's message is the backend's own text, so a subscriber can
                        // show e.getMessage() to the user directly.
                        return Observable.error(new RuntimeException(result.message));
                    }
                });
            }
        };
    }

    /**
     * sTransformer for list data.
     */
    public static <T> Observable.Transformer<HttpResult<List<T>>, List<T>> sTransformer2() {
        // Uses the same transformer with its type fixed to List<T>, so list calls get a typed list
        // without spelling out the generic argument.
        return sTransformer();
    }
}
