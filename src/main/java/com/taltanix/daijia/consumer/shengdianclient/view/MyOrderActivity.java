/*
 * Lists the passenger's rental orders as plain text lines. onCreate wires a string ArrayAdapter to
 * the list view, then calls onRefresh. onRefresh reads phone and passengerId from preferences,
 * shows the loading indicator and subscribes to the order query. The indicator is hidden on either
 * completion or error, and an error's message is shown.
 */
package com.taltanix.daijia.consumer.shengdianclient.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltanix.daijia.consumer.shengdianclient.R;
import com.taltanix.daijia.consumer.shengdianclient.http.Page;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.shengdianclient.zuche.model.OrderMangeModel;

import rx.Subscriber;

/**
 * The launcher: the signed-in passenger's rental orders, first page.
 */
public class MyOrderActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // The adapter must exist before onRefresh is called, so that onNext has a list to fill.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.order_list)).setAdapter(adapter);
        onRefresh();
    }

    public void onRefresh() {
        SharedPreferences sp = getMyPreferences();
        showLoading(this);
        // Missing preferences fall back to "" and 0, so a request is still sent when nothing is
        // stored.
        new OrderMangeModel().getOrders(sp.getString("phone", ""), sp.getLong("passengerId", 0), 1, 10)
                .subscribe(new Subscriber<Page<RentOrder>>() {
                    @Override
                    public void onNext(Page<RentOrder> page) {
                        // Clearing first makes each refresh replace the shown rows instead of
                        // adding to them.
                        adapter.clear();
                        for (RentOrder order : page.rows) {
                            // Fields are joined with two spaces. For example, shopName "A",
                            // totalFee 300.0 and status "x" give "A  300.0  x"; a double always
                            // prints with its decimal part.
                            adapter.add(order.shopName + "  " + order.totalFee + "  " + order.status);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading(MyOrderActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the indicator first so it does not sit over the message. When the
                        // error came from sTransformer, e.getMessage() is the backend's text.
                        hideLoading(MyOrderActivity.this);
                        showMessage(MyOrderActivity.this, e.getMessage());
                    }
                });
    }
}
