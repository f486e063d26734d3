/*
 * Base activity for the consumer screens. It adds itself to the AppManager stack on create and
 * removes itself on destroy. While started, it listens for seven app-internal broadcasts: two
 * kinds of notice and five order events. Each broadcast becomes an AlertDialog whose confirm
 * button routes the user to the matching screen, based on login and agreement flags in the "em"
 * preferences or on the name of the current activity. The four order dialogs for accept, arrive,
 * confirm and pay share the alertDialog field, so a newer one replaces an older one. It also
 * supplies a loading HUD, toast and snackbar helpers, and a permission helper that remembers, per
 * request code, whether it has asked before.
 */
package com.taltanix.daijia.consumer.shengdianclient.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taltanix.daijia.consumer.shengdianclient.R;
import com.taltanix.daijia.consumer.shengdianclient.adapter.AppManager;
import com.taltanix.daijia.consumer.shengdianclient.app.Api;
import com.taltanix.daijia.consumer.shengdianclient.app.App;
import com.taltanix.daijia.consumer.shengdianclient.app.Application;
import com.taltanix.daijia.consumer.shengdianclient.data.ShenBuOrder;
import com.taltanix.daijia.consumer.shengdianclient.snackbar.SnackBar;
import com.taltanix.daijia.consumer.shengdianclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.shengdianclient.utils.ToastUtil;
import com.taltanix.daijia.consumer.shengdianclient.utils.Utils;
import com.taltanix.daijia.consumer.shengdianclient.viewInterface.BaseViewInterface;
import com.taltanix.daijia.consumer.shengdianclient.widget.ProgressHUD;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class BaseActivity extends FragmentActivity implements BaseViewInterface, SnackBar.OnMessageClickListener {
    /**
     * Each receiver field is reassigned with a fresh instance in onStart and unregistered in
     * onStop, so it only refers to a live registration between those two calls.
     */
    protected NewNoticeBroadcastReceiver newNoticeReceiver;
    /**
     * The action strings must match exactly between whatever sends the broadcast and the
     * IntentFilter built in onStart; a dialog only appears for an action listed here.
     */
    public static final String NEW_NOTICE_ARRIVED = "com.taltanix.daijia.consumer.shengdianclient.view.activity.NEW_NOTICE_ARRIVED";
    protected NewActivityBroadcastReceiver newActivityReceiver;
    public static final String NEW_ACTIVITY_ARRIVED = "com.taltanix.daijia.consumer.shengdianclient.view.activity.NEW_ACTIVITY_ARRIVED";
    protected OrderAcceptBroadcastReceiver orderAcceptReceiver;
    public static final String ORDER_ACCEPT = "com.taltanix.daijia.consumer.shengdianclient.view.activity.ORDER_ACCEPT";
    protected OrderArriveBroadcastReceiver orderArriveReceiver;
    public static final String ORDER_ARRIVE = "com.taltanix.daijia.consumer.shengdianclient.view.activity.ORDER_ARRIVE";
    protected OrderCancelBroadcastReceiver orderCancelBroadcastReceiver;
    public static final String ORDER_CANCEL = "com.taltanix.daijia.consumer.shengdianclient.view.activity.ORDER_CANCEL";
    protected OrderConfirmBroadcastReceiver orderConfirmBroadcastReceiver;
    public static final String ORDER_CONFIRM = "com.taltanix.daijia.consumer.shengdianclient.view.activity.ORDER_CONFIRM";
    protected OrderPayCompleteReceiver orderPayCompleteReceiver;
    public static final String ORDER_FINISHED = "com.taltanix.daijia.consumer.shengdianclient.view.activity.ORDER_FINISHED";
    /**
     * Holds the last snackbar built by snackBarShow so that onMessageClick can clear and hide it;
     * it stays null until the first snackBarShow call.
     */
    SnackBar snackBar;
    String message = "";
    /**
     * Shared by the accept, arrive, confirm and pay-complete receivers. Each of them dismisses the
     * stored dialog before storing its own, so at most one of those order dialogs is on screen.
     * The notice, activity and cancel dialogs are never stored here, so they are never dismissed
     * this way.
     */
    AlertDialog alertDialog;
    /**
     * Set in onCreate by casting the global context, so it is null until super.onCreate has run in
     * a subclass.
     */
    protected Application mApp;


    /**
     * Builds and shows the custom SnackBar with this activity as its click listener, so a tap
     * reaches onMessageClick. The literal 2000 fits inside a short, whose maximum is 32767, so the
     * cast does not change the value.
     */
    public void snackBarShow(String message) {
        snackBar = new SnackBar.Builder(this)
                .withOnClickListener(this)
                .withMessage(message)
                .withStyle(SnackBar.Style.DEFAULT)
                .withBackgroundColorId(R.color.sb__snack_bkgnd)
                .withDuration((short) 2000)
                .show();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStateBar(){
        // The window flag and the fitsSystemWindows call both run only on Lollipop and later; on
        // older devices the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This reads the first child of the content frame, so it only has an effect when
            // called after setContentView. Before that the child is null and only the translucent
            // flag gets applied.
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                //注意不是设置ContentView的FitsSystemWindows, 而是ContentView的第一个子View
                //预留出系统 View 的空间.
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    /**
     * Registering with AppManager here and unregistering in onDestroy keeps the app-wide activity
     * stack matched to the live activities; a subclass that overrides either method must still
     * call super.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 管理栈
        AppManager.getAppManager().addActivity(this);
        // 系统全局
        mApp = (Application) Application.getContext();
        CrashHandler crashHandler = new CrashHandler(mApp);
    }

    /**
     * Registering in onStart and unregistering in onStop means only a visible activity shows these
     * dialogs. With several BaseActivity screens in the back stack, only the started ones react to
     * a broadcast.
     */
    @Override
    protected void onStart() {
        super.onStart();
        newNoticeReceiver = new NewNoticeBroadcastReceiver();
        IntentFilter newNoticeFilter = new IntentFilter(NEW_NOTICE_ARRIVED);
        registerAppReceiver(newNoticeReceiver, newNoticeFilter);
        newActivityReceiver = new NewActivityBroadcastReceiver();
        IntentFilter newActivityFilter = new IntentFilter(NEW_ACTIVITY_ARRIVED);
        registerAppReceiver(newActivityReceiver, newActivityFilter);
        orderAcceptReceiver = new OrderAcceptBroadcastReceiver();
        IntentFilter orderAcceptFilter = new IntentFilter(ORDER_ACCEPT);
        registerAppReceiver(orderAcceptReceiver, orderAcceptFilter);
        orderArriveReceiver = new OrderArriveBroadcastReceiver();
        IntentFilter orderArriveFilter = new IntentFilter(ORDER_ARRIVE);
        registerAppReceiver(orderArriveReceiver,orderArriveFilter);
        orderConfirmBroadcastReceiver = new OrderConfirmBroadcastReceiver();
        IntentFilter orderConfirmFilter = new IntentFilter(ORDER_CONFIRM);
        registerAppReceiver(orderConfirmBroadcastReceiver,orderConfirmFilter);
        orderCancelBroadcastReceiver = new OrderCancelBroadcastReceiver();
        IntentFilter orderCancelFilter = new IntentFilter(ORDER_CANCEL);
        registerAppReceiver(orderCancelBroadcastReceiver,orderCancelFilter);
        orderPayCompleteReceiver = new OrderPayCompleteReceiver();
        IntentFilter orderPayFilter = new IntentFilter(ORDER_FINISHED);
        registerAppReceiver(orderPayCompleteReceiver,orderPayFilter);
    }

    /**
     * Wraps registerReceiver so that every one of the seven receivers gets the same exposure
     * setting for the device's API level.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside
            // this app.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33, the receiver only accepts broadcasts whose sender holds the
            // package-prefixed C2D_MESSAGE permission; the null scheduler runs onReceive on the
            // main thread.
            registerReceiver(receiver, filter, getPackageName() + ".permission.C2D_MESSAGE", null);
        }
    }

    /**
     * Shows the notice title and message from the broadcast extras; either extra can be null if
     * the sender left it out.
     */
    class NewNoticeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The routing order is agreement first, then login, then the message screen.
                    // For example, with isAgreed true and login false the user lands on
                    // LoginActivity. Both flags default to false when the keys are absent.
                    SharedPreferences sp = getMyPreferences();
                    boolean isLogin = sp.getBoolean("login", false);
                    boolean isAgreed = sp.getBoolean("isAgreed", false);
                    if (isAgreed) {
                        if (isLogin) {
                            Intent noticeIntent = new Intent();
                            noticeIntent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            // The boolean extra is true here and false in
                            // NewActivityBroadcastReceiver. That is the only difference between
                            // the two receivers and tells MessageNotifiActionActivity which
                            // broadcast opened it.
                            noticeIntent.putExtra("message", true);
                            startActivity(noticeIntent);
                        } else {
                            Intent loginIntent = new Intent();
                            loginIntent.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    } else {
                        Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent);
                    }

                }
            }).show();
        }
    }

    /**
     * Same dialog and agreement-then-login routing as NewNoticeBroadcastReceiver, but reached
     * through the NEW_ACTIVITY_ARRIVED action.
     */
    class NewActivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharedPreferences sp = getMyPreferences();
                    boolean isLogin = sp.getBoolean("login", false);
                    boolean isAgreed = sp.getBoolean("isAgreed", false);
                    if (isAgreed) {
                        if (isLogin) {
                            Intent noticeIntent = new Intent();
                            noticeIntent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            noticeIntent.putExtra("message", false);
                            startActivity(noticeIntent);
                        } else {
                            Intent loginIntent = new Intent();
                            loginIntent.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    } else {
                        Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent);
                    }

                }
            }).show();
        }
    }

    /**
     * Handles an order being accepted by opening OrderDetailRunning with the order id and type
     * taken from the broadcast.
     */
    class OrderAcceptBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismissing before building keeps only the newest order dialog visible when events
            // arrive in quick succession.
            if (alertDialog!=null){
                alertDialog.dismiss();
            }
            // An extra that is missing reads as 0 for both orderId and orderType, and those zeros
            // are passed on unchanged to OrderDetailRunning.
            Long orderID = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            int type = intent.getIntExtra("orderType",0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The current screen is compared by fully qualified class name, so renaming or
                    // moving OrderDetailRunning silently sends every event down the first branch.
                    if (!Utils.getCurrentActivityName(context).equals("com.taltanix.daijia.consumer.shengdianclient.view.OrderDetailRunning")) {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this,OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderID);
                        orderAcceptIntent.putExtra("orderType", type);
                        startActivity(orderAcceptIntent);
                    } else {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this,OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderID);
                        orderAcceptIntent.putExtra("orderType", type);
                        // When OrderDetailRunning is already in front, this instance finishes and
                        // a new one starts with the new extras, so the details are reloaded
                        // instead of being stacked twice. finish() only marks the activity for
                        // closing, so the startActivity call after it still runs.
                        finish();
                        startActivity(orderAcceptIntent);
                    }
                }
            });
            alertDialog = builder.show();
        }
    }

    /**
     * Mirrors OrderAcceptBroadcastReceiver for the ORDER_ARRIVE action, with the same
     * replace-or-start handling of OrderDetailRunning and the same default of 0 for missing
     * extras.
     */
    class OrderArriveBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (alertDialog!=null){
                alertDialog.dismiss();
            }
            Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            int type = intent.getIntExtra("orderType",0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (!Utils.getCurrentActivityName(context).equals("com.taltanix.daijia.consumer.shengdianclient.view.OrderDetailRunning")) {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderId);
                        orderAcceptIntent.putExtra("orderType", type);
                        startActivity(orderAcceptIntent);
                    }else {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this,OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderId);
                        orderAcceptIntent.putExtra("orderType", type);
                        finish();
                        startActivity(orderAcceptIntent);
                    }
                }
            });
            alertDialog = builder.show();
        }
    }

    /**
     * Handles the confirm event by sending the user to PostPaid with the order id and type;
     * orderId is a primitive long here, with 0 when the extra is absent.
     */
    class OrderConfirmBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (alertDialog!=null){
                alertDialog.dismiss();
            }
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            long orderId = intent.getLongExtra("orderId", 0);
            int orderType = intent.getIntExtra("orderType",0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            // Back and outside taps do nothing, so the dialog only closes through one of its two
            // buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String clsName = Utils.getCurrentActivityName(context);
                    // PostPaid is not opened a second time when it is already the current screen.
                    if (!clsName.equals("com.taltanix.daijia.consumer.shengdianclient.view.PostPaid")) {
                        Intent postPaidIntent = new Intent(context, PostPaid.class);
                        postPaidIntent.putExtra("orderId", orderId);
                        postPaidIntent.putExtra("orderType",orderType);
                        startActivity(postPaidIntent);
                    }
                    // Runs after the PostPaid start in the same click, so an OrderDetailRunning
                    // screen closes underneath the new PostPaid screen.
                    if (clsName.equals("com.taltanix.daijia.consumer.shengdianclient.view.OrderDetailRunning")){
                        finish();
                    }
                }
            });
            // Cancel skips PostPaid but still closes OrderDetailRunning, so that screen is left
            // whichever button is pressed.
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String clsName = Utils.getCurrentActivityName(context);
                    if (clsName.equals("com.taltanix.daijia.consumer.shengdianclient.view.OrderDetailRunning")){
                        finish();
                    }
                }
            });
            alertDialog = builder.show();
        }
    }

    /**
     * Handles a cancelled order by showing the order list. This dialog is not stored in
     * alertDialog, so a later order dialog does not dismiss it.
     */
    class OrderCancelBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            // The serviceType string is passed through to MyOrderActivity unchanged, and may be
            // null if the sender did not set it.
            final String serviceType = intent.getStringExtra("serviceType");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String cls = Utils.getCurrentActivityName(context);
                    // This check uses the runtime type of this activity rather than the name
                    // string. If this is already MyOrderActivity, the list refreshes in place
                    // instead of opening another copy.
                    if (!(BaseActivity.this instanceof MyOrderActivity)) {
                        Intent intent1 = new Intent(context, MyOrderActivity.class);
                        intent1.putExtra("serviceType", serviceType);
                        startActivity(intent1);
                    }else {
                        MyOrderActivity myOrderActivity = (MyOrderActivity) BaseActivity.this;
                        myOrderActivity.onRefresh();
                    }
                    // The name is read before any new activity starts, so it reflects the screen
                    // that was current when the button was pressed.
                    if (cls.equals("com.taltanix.daijia.consumer.shengdianclient.view.OrderDetailRunning")){
                        finish();
                    }
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The dialog is shown without keeping a reference, so neither onStop nor the other
            // receivers can dismiss it.
            builder.show();
        }
    }

    /**
     * Handles a finished payment by opening OrderDetailReview for the order, with missing extras
     * read as 0.
     */
    class OrderPayCompleteReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (alertDialog!=null){
                alertDialog.dismiss();
            }
            Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            int type = intent.getIntExtra("orderType",0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String clsName = Utils.getCurrentActivityName(context);
                    // The review screen is skipped when either OrderDetailReview or PostPaid is
                    // current. For example, a user still on PostPaid stays there after tapping
                    // confirm.
                    if (!clsName.equals("com.taltanix.daijia.consumer.shengdianclient.view.OrderDetailReview") && !clsName.equals("com.taltanix.daijia.consumer.shengdianclient.view.PostPaid")) {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailReview.class);
                        orderAcceptIntent.putExtra("orderId", orderId);
                        orderAcceptIntent.putExtra("orderType", type);
                        startActivity(orderAcceptIntent);
                    }
                }
            });
            alertDialog = builder.show();
        }
    }

    private void findOnOrder(long orderId,int type) {
        switch (type){
            case 0:
                findOne("http://api.consumer.example/api/daijia/findOne?",orderId,type);
                break;
            case 1:
                findOne("http://api.consumer.example/api/zhuanche/findOne?",orderId,type);
                break;
            case 2:
                findOne("http://api.consumer.example/api/freight/findByOrderId?",orderId,type);
                break;
            case 3:
                findOne("http://api.consumer.example/api/errand/v2/orders/findOne?",orderId,type);
                break;
        }
    }

    private void findOne(String urlHost, long orderId, int type) {
        showLoading(BaseActivity.this);
        Api.getInstance().findOne(urlHost, orderId, new Api.ApiCallbackJson1() {
            @Override
            public void doSuccess(JsonElement data) {
                Gson gson = new Gson();
                mOder = gson.fromJson(data, ShenBuOrder.class);
                mOder.setType(type);
            }

            @Override
            public void doError(String errMsg) {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = errMsg;
            }

            @Override
            public void connErr() {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = getResources().getString(R.string.conn_error);
            }
        });
    }

    private ShenBuOrder mOder;

    /**
     * All preference reads and writes in this class go through the private "em" file, including
     * the "login" and "isAgreed" flags that the notice receivers check.
     */
    public SharedPreferences getMyPreferences() {
        return getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor that nothing here commits; the caller must call apply or
     * commit, which is why the lint warning is suppressed.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferences.Editor getPreferencesEditor() {
        return getMyPreferences().edit();
    }

    /**
     * The loading HUD is created on first use and then reused, so showLoading and hideLoading
     * always act on the same instance.
     */
    ProgressHUD dialog;

    /**
     * Does nothing once the activity is finishing. Repeated calls while the HUD is visible do not
     * create or show a second one.
     */
    @Override
    public void showLoading(Context context) {
        if (!isFinishing()) {
            // The first call creates and shows the HUD through ProgressHUD.show; later calls only
            // re-show the kept instance if it has been dismissed.
            if (dialog == null) {
                dialog = ProgressHUD.show(context, getResources().getString(R.string.please_wait), false, true, null);
            } else if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Only dismisses a HUD that exists and is visible, and skips it while the activity is
     * finishing; calling it before any showLoading does nothing.
     */
    @Override
    public void hideLoading(Context context) {
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Delegates to ToastUtil with the given context rather than this activity.
     */
    @Override
    public void showMessage(Context context, String msg) {
        ToastUtil.showMessage(context, msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }


    /**
     * The token is ignored; any tap on the last snackbar clears it and hides it, and a tap before
     * the first snackBarShow does nothing.
     */
    @Override
    public void onMessageClick(Parcelable token) {
        if (snackBar != null) {
            snackBar.clear();
            snackBar.hide();
        }
    }


    /**
     * Must undo every registration made in onStart. A receiver added there but not here stays
     * registered after the activity stops, and a receiver unregistered here without being
     * registered throws.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(newActivityReceiver);
        unregisterReceiver(orderAcceptReceiver);
        unregisterReceiver(orderArriveReceiver);
        unregisterReceiver(orderConfirmBroadcastReceiver);
        unregisterReceiver(orderCancelBroadcastReceiver);
        unregisterReceiver(orderPayCompleteReceiver);

    }

    /**
     * Removes this instance from the AppManager stack before the framework tears it down, matching
     * the add in onCreate.
     */
    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The View parameter fits the signature a layout's android:onClick attribute expects; the
     * method simply finishes the activity.
     */
    public void backAction(View v) {
        finish();
    }

    /**
     * Implemented by the caller of myCheckPermission and invoked only when every requested
     * permission is already granted.
     */
    public interface PermissionCallback {
        void perAccept();
    }

    /**
     * 通用权限申请方法
     * @param permissions 要申请的权限，可多个
     * @param shouldShowStr 申请之后如果被拒绝，再弹出的窗体的提示语
     * @param refuseStr 权限被拒绝且不再询问时的提示语
     * @param requestCode 请求码
     * @param rootView 提示在最外层窗体弹出本应该是getContentViewId()，但是因为控件在fragment内，
     *                 要弹在整个屏幕顶上就得传getRootView()
     * @param callback 已有权限时的回调
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void myCheckPermission(final String[] permissions, String shouldShowStr,String refuseStr, final int requestCode,
                                     View rootView, final PermissionCallback callback) {
        // Builds one grant result per permission, so the permissions array must not be empty,
        // because permissions[0] is read below.
        int[] permissionInt = new int[permissions.length];
        boolean canNext = true;
        for (int i = 0; i < permissions.length; i++) {
            permissionInt[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
            // canNext is the AND of all grants. For example, with location granted and camera
            // denied, the first pass leaves it true, the second makes it false, and the callback
            // is skipped.
            canNext &= (permissionInt[i] == PackageManager.PERMISSION_GRANTED);
        }
        if (canNext) {
            callback.perAccept();//有权限
        } else {
            // Only the first permission's rationale flag decides the path, even when several
            // permissions are requested.
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            Log.e("shouldShow", "" + shouldShow);
            // A true rationale means the user has denied the permission before without choosing
            // never ask again, so the snackbar explains the need and asks again only when the user
            // taps confirm.
            if (shouldShow) {
                Snackbar.make(rootView, shouldShowStr, Snackbar.LENGTH_LONG)
                        .setAction(R.string.ensure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                            }
                        }).show();
            } else {
                // A false rationale happens both before the first request and after the user chose
                // never ask again. The stored flag tells these two cases apart.
                SharedPreferences preferences = App.me().getSharedPreferences();
                SharedPreferences.Editor editor = preferences.edit();
                // The key embeds the request code, for example "notFirstLocPer7" for code 7, so
                // each request code keeps its own first-ask memory in App's preferences.
                boolean notFirstShow = preferences.getBoolean("notFirstLocPer"+requestCode, false);
                // When an earlier request has already been made, the rationale is false and the
                // permission is still denied, so the snackbar sends the user to this app's system
                // settings page instead of asking again.
                if (notFirstShow) {
                    Snackbar.make(rootView, refuseStr, Snackbar.LENGTH_LONG)
                            .setAction(R.string.ensure, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PackageManager packageManager = BaseActivity.this.getPackageManager();
                                    // getPackageName()是你当前类的包名，0代表是获取版本信息
                                    PackageInfo packInfo = null;
                                    String packageName = "";
                                    try {
                                        // Flag 0 asks for basic package info only; the package
                                        // name read from it fills the settings URI.
                                        packInfo = packageManager.getPackageInfo(BaseActivity.this.getPackageName(), 0);
                                        packageName = packInfo.packageName;

                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    // The package: scheme URI with
                                    // ACTION_APPLICATION_DETAILS_SETTINGS opens the system details
                                    // page for the named app.
                                    Uri packageURI = Uri.parse("package:" + packageName);
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }
                            })
                            .show();
                } else {
                    // This first request goes straight to the system dialog with no explanation,
                    // and the result arrives in onRequestPermissionsResult under the same
                    // requestCode.
                    requestPermissions(permissions, requestCode);
                    // The flag is written right after the request is made, so the next call with
                    // the same code takes the settings branch when the rationale is still false;
                    // apply writes it asynchronously.
                    editor.putBoolean("notFirstLocPer"+requestCode, true);
                    editor.apply();
                }
            }
        }
    }
}
