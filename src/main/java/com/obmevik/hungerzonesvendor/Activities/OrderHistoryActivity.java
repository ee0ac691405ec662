/*
 * Order history loaded page by page as the user scrolls. Each request sends the id of the last
 * order already listed, and the reply's page is appended to one list shared with the adapter.
 * responseCount holds the server's total, and loadingMore keeps two page requests from being in
 * flight at once.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obmevik.hungerzonesvendor.Adapter.OrderHistoryAdapter;
import com.obmevik.hungerzonesvendor.Models.OrderHistoryModel;
import com.obmevik.hungerzonesvendor.R;
import com.obmevik.hungerzonesvendor.Retrofit.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends BaseActivity {
    ListView listLV;
    ArrayList<OrderHistoryModel> orderHistoryModelArrayList = new ArrayList<>();
    OrderHistoryAdapter orderHistoryAdapter;
    /**
     * The total number of orders as reported by the last reply; it stays 0 until the first reply.
     */
    int responseCount;
    /**
     * While true, scrolling does not request another page.
     */
    boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setUpToolbar(getResources().getString(R.string.order_history), true);
        listLV = (ListView) findViewById(R.id.listLV);
        orderHistoryAdapter = new OrderHistoryAdapter(this, orderHistoryModelArrayList);
        listLV.setAdapter(orderHistoryAdapter);
        listLV.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with 10 rows all visible: 0 + 10 == 10. If 10 are loaded and
                // responseCount is 25, the next page is requested. Before the first reply, size 0
                // is not below a count of 0, so nothing fires.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !loadingMore
                        && orderHistoryModelArrayList.size() < responseCount) {
                    orderHistory();
                }
            }
        });
        listLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < orderHistoryModelArrayList.size()) {
                    Intent i = new Intent(OrderHistoryActivity.this, OrderHistoryDetail.class);
                    i.putExtra("ORDER_ID", orderHistoryModelArrayList.get(position).getOrder_id());
                    startActivity(i);
                }
            }
        });
        // The first page is requested at once, because the empty list gives the scroll listener no
        // reason to fire.
        orderHistory();
    }

    /* The next page, after the last order listed */
    private void orderHistory() {
        loadingMore = true;
        int size = orderHistoryModelArrayList.size();
        // The first page sends "", and later pages send the id of the last listed order, so the
        // server continues after it.
        String lastId = size == 0 ? "" : orderHistoryModelArrayList.get(size - 1).getOrder_id();
        ApiClient.create().orderHistory(new OrderHistoryModel(lastId)).enqueue(new ApiClient.Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // The total is read before the code check, so it is refreshed even when no page is
                // returned.
                responseCount = Integer.parseInt(reply.getString("response_count"));
                if (reply.getString("response_code").equals("1")) {
                    List<OrderHistoryModel> page = new Gson().fromJson(reply.getJSONArray("response_obj").toString(),
                            new TypeToken<ArrayList<OrderHistoryModel>>() {}.getType());
                    // The adapter holds this same list object, so appending and notifying is
                    // enough to show the new rows.
                    orderHistoryModelArrayList.addAll(page);
                    orderHistoryAdapter.notifyDataSetChanged();
                    // Only a successful page clears the flag.
                    loadingMore = false;
                }
            }
        });
    }
}
