/*
 * Test helpers for Robolectric tests against a local backend. start() points api.host at that
 * backend once per JVM. waitFor polls a condition while draining the main looper. await and error
 * block until an observable's outcome arrives. newOrder uses await to create an order and read
 * back its id.
 */
package com.taltanix.daijia.consumer.shengdianclient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.RentBackend;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.shengdianclient.zuche.model.EModel;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import rx.Observable;

/** Starts the backend stand-in once for all tests and waits for results on the main looper. */
public class TestBackend {
    public static void start() throws IOException {
        // Only the first call starts a backend; later calls find the property set and reuse it.
        // This must run before the first zuche Api.getInstance(), which reads api.host once.
        if (System.getProperty("api.host") == null) {
            System.setProperty("api.host", "http://127.0.0.1:" + new RentBackend(0).port() + "/");
        }
    }

    public static void waitFor(BooleanSupplier done) {
        // Runs at most 400 rounds of 25 ms, about 10 s in all. On timeout it returns quietly,
        // leaving the caller's own check to fail.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling runs everything posted to the main looper, such as the app Api's handler.post
            // callbacks, which would otherwise stay queued.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The value the observable emits, or the error it ends with. */
    private static Object result(Observable<?> observable) {
        AtomicReference<Object> got = new AtomicReference<>();
        // One setter receives both the value and the error, so whichever arrives first and is
        // non-null ends the wait. After a timeout, null is returned.
        observable.subscribe(got::set, got::set);
        waitFor(() -> got.get() != null);
        return got.get();
    }

    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> observable) {
        Object result = result(observable);
        if (result instanceof Throwable) {
            // Any error becomes an AssertionError with the cause attached, failing the calling
            // test.
            throw new AssertionError(result);
        }
        return (T) result;
    }

    public static Throwable error(Observable<?> observable) {
        // The observable is expected to fail: an emitted value makes this cast throw
        // ClassCastException, and a timeout returns null.
        return (Throwable) result(observable);
    }

    /** Books car 101 at shop 1 for the passenger and returns the new order's id. */
    public static long newOrder(long passengerId, String phone) {
        RentParameter p = new RentParameter();
        p.shopId = 1L;
        p.vehicle = 101L;
        p.passengerId = passengerId;
        p.passengerPhone = phone;
        p.rentTime = 2;
        p.totalFee = 300.0;
        // Fields not set above stay null and are not posted.
        Object order = await(new EModel().createRentOrder(p));
        // The order data was read into Object, which Gson gives as a map holding numbers as
        // Double. An id of 7 arrives as 7.0, and longValue() turns it into 7.
        return ((Number) ((Map<?, ?>) order).get("id")).longValue();
    }
}
