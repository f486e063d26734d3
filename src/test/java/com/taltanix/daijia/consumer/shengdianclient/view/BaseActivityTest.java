/*
 * Robolectric tests for the behaviour every BaseActivity screen shares: how each kind of push
 * broadcast becomes a dialog and where its buttons lead, plus loading, toast, snackbar, permission
 * and crash handling. Only one screen is live at a time. start closes the previous controller;
 * push sends a broadcast and idles the main looper before reading the dialog; click presses a
 * button and idles again; next pops the started intent and checks its target. TestBackend is
 * started once for the class and this class never clears its orders, so a test that counts orders
 * signs in with a passenger id no other test uses.
 */
package com.taltanix.daijia.consumer.shengdianclient.view;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltanix.daijia.consumer.shengdianclient.R;
import com.taltanix.daijia.consumer.shengdianclient.TestBackend;
import com.taltanix.daijia.consumer.shengdianclient.app.App;
import com.taltanix.daijia.consumer.shengdianclient.utils.Utils;
import com.taltanix.daijia.consumer.shengdianclient.widget.ProgressHUD;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * The screen built by start, or null when none is live, which makes close do nothing.
     */
    private ActivityController<? extends BaseActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** Starts the screen, after closing the one started before, so that it alone gets the pushes. */
    private <T extends BaseActivity> T start(Class<T> screen) {
        close();
        // setup takes the screen through create, start and resume, so it is fully running when
        // returned.
        controller = Robolectric.buildActivity(screen).setup();
        return screen.cast(controller.get());
    }

    @After
    public void close() {
        if (controller != null) {
            // Takes the screen down in the order Android uses, so the teardown code in each
            // callback runs. Nulling the field lets both start and @After call this safely.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /**
     * Idling runs the queued receiver so that its dialog is on screen before returning.
     * getLatestDialog gives the last dialog shown in the test, so a push that shows none returns
     * an earlier dialog. The cast fails if the last dialog is not an AlertDialog.
     */
    private static AlertDialog push(BaseActivity activity, Intent push) {
        activity.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs work posted by the click, such as starting or finishing a screen, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(BaseActivity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so a later null check proves
        // nothing else was started. If nothing was started at all, the next line throws
        // NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * orderId is put as a long and orderType as an int because the tests read them with
     * getLongExtra and getIntExtra. Those give the default, not the value, when the stored type
     * differs.
     */
    private static Intent orderPush(String action) {
        return new Intent(action).putExtra("title", "Order").putExtra("message", "News").putExtra("orderId", 42L)
                .putExtra("orderType", 1);
    }

    @Test
    public void noticePushRoutesByAgreementAndSignIn() {
        LoginActivity activity = start(LoginActivity.class);
        Intent notice = new Intent(BaseActivity.NEW_NOTICE_ARRIVED).putExtra("title", "Notice").putExtra("message", "Hello");
        AlertDialog dialog = push(activity, notice);
        assertEquals("Hello", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Routing depends on preferences. With isAgreed unset the button opens AgreementActivity.
        // With isAgreed but no login it opens LoginActivity. With both it opens
        // MessageNotifiActionActivity.
        click(dialog, BUTTON_POSITIVE);
        next(activity, AgreementActivity.class);
        activity.getPreferencesEditor().putBoolean("isAgreed", true).commit();
        click(push(activity, notice), BUTTON_POSITIVE);
        next(activity, LoginActivity.class);
        activity.getPreferencesEditor().putBoolean("login", true).commit();
        click(push(activity, notice), BUTTON_POSITIVE);
        // The default is false, so a push that sets no message extra fails here.
        assertTrue(next(activity, MessageNotifiActionActivity.class).getBooleanExtra("message", false));
        // Below API 33 the pushes are taken only from senders that hold the app's own permission.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // The screen is rebuilt under SDK 28 so that it registers its receivers on the pre-33
            // path. finally puts SDK_INT back even if start throws, since the field is static and
            // would carry into later tests.
            activity = start(LoginActivity.class);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // Every receiver registered in the application must require the permission, not only the
        // one this screen added.
        for (ShadowApplication.Wrapper receiver : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            assertEquals(activity.getPackageName() + ".permission.C2D_MESSAGE", receiver.broadcastPermission);
        }
        // A push sent by the app itself must still reach the screen under that permission.
        assertTrue(push(activity, notice).isShowing());
    }

    @Test
    public void activityPushOpensMessagesWithMessageFalse() {
        LoginActivity activity = start(LoginActivity.class);
        activity.getPreferencesEditor().putBoolean("isAgreed", true).putBoolean("login", true).commit();
        click(push(activity, new Intent(BaseActivity.NEW_ACTIVITY_ARRIVED).putExtra("message", "Sale")), BUTTON_POSITIVE);
        // The default is true, so a missing extra fails instead of passing.
        assertFalse(next(activity, MessageNotifiActionActivity.class).getBooleanExtra("message", true));
    }

    @Test
    public void orderAcceptPushOpensTheRunningOrderOrReopensIt() {
        LoginActivity login = start(LoginActivity.class);
        click(push(login, orderPush(BaseActivity.ORDER_ACCEPT)), BUTTON_POSITIVE);
        Intent running = next(login, OrderDetailRunning.class);
        assertEquals(42L, running.getLongExtra("orderId", 0));
        assertEquals(1, running.getIntExtra("orderType", 0));
        // From any other screen the order opens on top and the current screen stays open.
        assertFalse(login.isFinishing());
        OrderDetailRunning current = start(OrderDetailRunning.class);
        click(push(current, orderPush(BaseActivity.ORDER_ACCEPT)), BUTTON_POSITIVE);
        assertEquals(42L, next(current, OrderDetailRunning.class).getLongExtra("orderId", 0));
        // From OrderDetailRunning itself the push opens a new OrderDetailRunning for order 42 and
        // finishes the current one.
        assertTrue(current.isFinishing());
    }

    @Test
    public void orderArrivePushOpensTheRunningOrder() {
        LoginActivity login = start(LoginActivity.class);
        click(push(login, orderPush(BaseActivity.ORDER_ARRIVE)), BUTTON_POSITIVE);
        assertEquals(1, next(login, OrderDetailRunning.class).getIntExtra("orderType", 0));
    }

    @Test
    public void orderConfirmPushOpensPaymentAndClosesTheRunningOrder() {
        OrderDetailRunning running = start(OrderDetailRunning.class);
        AlertDialog dialog = push(running, orderPush(BaseActivity.ORDER_CONFIRM));
        // The confirm dialog cannot be dismissed by back or an outside touch, so one of its
        // buttons must be chosen.
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog, BUTTON_POSITIVE);
        assertEquals(42L, next(running, PostPaid.class).getLongExtra("orderId", 0));
        assertTrue(running.isFinishing());
        running = start(OrderDetailRunning.class);
        // The negative button starts nothing but still finishes the running order.
        click(push(running, orderPush(BaseActivity.ORDER_CONFIRM)), BUTTON_NEGATIVE);
        assertNull(shadowOf(running).getNextStartedActivity());
        assertTrue(running.isFinishing());
        PostPaid postPaid = start(PostPaid.class);
        // On PostPaid the positive button neither starts another screen nor closes the current
        // one.
        click(push(postPaid, orderPush(BaseActivity.ORDER_CONFIRM)), BUTTON_POSITIVE);
        assertNull(shadowOf(postPaid).getNextStartedActivity());
        assertFalse(postPaid.isFinishing());
    }

    @Test
    public void orderCancelPushOpensOrdersOrRefreshesThem() {
        // Signs in as passenger 6, the id the order made below belongs to.
        App.me().getSharedPreferences().edit().putString("phone", "13800000006").putLong("passengerId", 6).commit();
        OrderDetailRunning running = start(OrderDetailRunning.class);
        Intent cancel = new Intent(BaseActivity.ORDER_CANCEL).putExtra("message", "Cancelled").putExtra("serviceType", "zuche");
        click(push(running, cancel), BUTTON_POSITIVE);
        assertEquals("zuche", next(running, MyOrderActivity.class).getStringExtra("serviceType"));
        assertTrue(running.isFinishing());
        MyOrderActivity orders = start(MyOrderActivity.class);
        ListView list = orders.findViewById(R.id.order_list);
        // Taken right after start, so it is the dialog the screen showed while starting. It is
        // held in a variable so the lambda can read it.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Polls because the list fills only when the backend answers; asserting at once would race
        // the request.
        TestBackend.waitFor(() -> !loading.isShowing());
        assertEquals(0, list.getAdapter().getCount());
        TestBackend.newOrder(6, "13800000006");
        // On MyOrderActivity the cancel push reloads the list in place instead of opening another
        // orders screen. So the new order appears and no activity is started.
        click(push(orders, cancel), BUTTON_POSITIVE);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void orderFinishedPushOpensTheReviewUnlessPaying() {
        LoginActivity login = start(LoginActivity.class);
        click(push(login, orderPush(BaseActivity.ORDER_FINISHED)), BUTTON_POSITIVE);
        assertEquals(42L, next(login, OrderDetailReview.class).getLongExtra("orderId", 0));
        PostPaid postPaid = start(PostPaid.class);
        click(push(postPaid, orderPush(BaseActivity.ORDER_FINISHED)), BUTTON_POSITIVE);
        // On PostPaid a finished push opens nothing, so the review screen never replaces payment.
        assertNull(shadowOf(postPaid).getNextStartedActivity());
    }

    @Test
    public void loadingMessageAndClosing() {
        LoginActivity activity = start(LoginActivity.class);
        activity.showLoading(activity);
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud instanceof ProgressHUD && hud.isShowing());
        activity.hideLoading(activity);
        assertFalse(hud.isShowing());
        activity.showMessage(activity, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Called with a null view, as from code, and must still finish the screen.
        activity.backAction(null);
        assertTrue(activity.isFinishing());
        PostPaid postPaid = start(PostPaid.class);
        postPaid.finishActivity();
        assertTrue(postPaid.isFinishing());
    }

    @Test
    public void snackBarShowsAndHidesOnClick() {
        LoginActivity activity = start(LoginActivity.class);
        activity.snackBarShow("Copied");
        // The snackbar appears through a posted message, so the looper must run before its views
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        View container = activity.findViewById(com.github.mrengineer13.snackbar.R.id.snackContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Copied", ((TextView) activity.findViewById(com.github.mrengineer13.snackbar.R.id.snackMessage)).getText().toString());
        // Hiding is also posted, so the looper runs again before GONE is checked.
        activity.onMessageClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void myCheckPermissionBranches() {
        LoginActivity activity = start(LoginActivity.class);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        View root = activity.findViewById(android.R.id.content);
        AtomicBoolean accepted = new AtomicBoolean();
        // First call: the permission is not granted, no rationale is due and the flag is unset. So
        // it requests with code 3 and sets notFirstLocPer3, which is the prefix followed by the
        // request code.
        activity.myCheckPermission(location, "Why", "Refused", 3, root, () -> accepted.set(true));
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(App.me().getSharedPreferences().getBoolean("notFirstLocPer3", false));

        // Same code again: the flag is now set and still no rationale is due. So instead of
        // asking, it shows the Refused snackbar, whose action opens this app's details page in
        // Settings.
        activity.myCheckPermission(location, "Why", "Refused", 3, root, () -> accepted.set(true));
        clickSnackbar(activity, "Refused");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], true);
        // Code 4 has no flag yet, but with a rationale due the Why snackbar is shown anyway, so
        // the rationale check wins over the first-time check. Its action requests with code 4.
        activity.myCheckPermission(location, "Why", "Refused", 4, root, () -> accepted.set(true));
        clickSnackbar(activity, "Why");
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);

        // None of the refused paths ran the callback. Once the permission is granted, the callback
        // runs at once with no request.
        assertFalse(accepted.get());
        shadowOf(activity.getApplication()).grantPermissions(location);
        activity.myCheckPermission(location, "Why", "Refused", 3, root, () -> accepted.set(true));
        assertTrue(accepted.get());
    }

    private static void clickSnackbar(BaseActivity activity, String text) {
        // Idles first so the snackbar is in the view tree. The action button is a sibling of the
        // message, so it is found through the message's parent. The second idle lets the click's
        // work finish.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(text, message.getText().toString());
        ((View) message.getParent()).findViewById(android.support.design.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screensStackAndCrashesAreRecordedOnce() throws Exception {
        // Saved so finally can restore it. The collector installed next is the handler the app's
        // own handler must pass crashes on to.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            LoginActivity login = start(LoginActivity.class);
            // Built outside start so LoginActivity stays live beneath it. The newest live screen
            // is reported, and once PostPaid is destroyed the name falls back to LoginActivity.
            ActivityController<PostPaid> postPaid = Robolectric.buildActivity(PostPaid.class).setup();
            assertEquals(PostPaid.class.getName(), Utils.getCurrentActivityName(login));
            postPaid.pause().stop().destroy();
            assertEquals(LoginActivity.class.getName(), Utils.getCurrentActivityName(login));
            RuntimeException crash = new RuntimeException("boom");
            // By now the default handler must be the app's, installed while the screens above
            // started, since the collector set earlier would not write crash.log. It must hand the
            // crash on to the collector exactly once.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), handedOn);
            String log = new String(Files.readAllBytes(new File(login.getApplication().getFilesDir(), "crash.log").toPath()));
            // Counts matches: split with limit -1 keeps a trailing empty piece, so "xAxA" split on
            // "A" gives three pieces, which is two matches. Two screens were started, yet the
            // crash must be logged once.
            assertEquals(1, log.split("RuntimeException: boom", -1).length - 1);
        } finally {
            // Restored so later tests do not send crashes into this list.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void myOrdersListsTheSignedInPassengersOrders() {
        App.me().getSharedPreferences().edit().putString("phone", "13800000012").putLong("passengerId", 12).commit();
        TestBackend.newOrder(12, "13800000012");
        TestBackend.newOrder(12, "13800000012");
        MyOrderActivity orders = start(MyOrderActivity.class);
        ListView list = orders.findViewById(R.id.order_list);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
        // Each row shows the shop, fee and status separated by two spaces, taken from the order
        // newOrder makes.
        assertEquals("Futian Shop  300.0  unpaid", list.getAdapter().getItem(0));
        // With phone removed, the refresh must fail and show the backend's "missing phone" error
        // as a toast. Waiting for any toast works because this test shows none before.
        orders.getPreferencesEditor().remove("phone").commit();
        orders.onRefresh();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("missing phone", ShadowToast.getTextOfLatestToast());
    }
}
