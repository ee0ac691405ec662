/*
 * Shows a vendor's orders in two tabbed lists, new orders and accepted orders, and opens an
 * order's detail screen when a row is tapped. A first-page loader runs on resume or on a tab
 * click. A paging loader runs when a list is scrolled to its end, sending the last order id
 * received as a cursor. Replies are parsed by hand into model lists that back freshly built
 * adapters. One loadingMore flag guards both lists, and the stored response counts stop paging
 * once every order is held. Nothing loads unless the "kitchen_status" preference reads "kitchen
 * opened".
 */
package com.obmevik.hungerzonesvendor.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.obmevik.hungerzonesvendor.Activities.AcceptedOrderDetails;
import com.obmevik.hungerzonesvendor.Activities.OrderDetail;
import com.obmevik.hungerzonesvendor.Adapter.AcceptedOrderAdapter;
import com.obmevik.hungerzonesvendor.Adapter.NewOrderAdapter;
import com.obmevik.hungerzonesvendor.Models.AcceptOrderModel;
import com.obmevik.hungerzonesvendor.Models.NewOrderModel;
import com.obmevik.hungerzonesvendor.R;
import com.obmevik.hungerzonesvendor.Retrofit.ApiHelper;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Owns the list views, their model lists and the paging cursors; every network callback writes
 * back into these fields on the main thread, so no locking is involved.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Size of the most recent page for each list, used after a paging load to scroll to the first
     * row of that page.
     */
    int newOrderResponseArrayLength, AcceptOrderResponseArrayLength;
    /**
     * Total order counts from the server's "response_count", kept as text and parsed by the scroll
     * listeners; null until the first reply for that list arrives.
     */
    String new_order_response_count, accept_order_response_count;

    private String mParam1;
    /**
     * new_order_id and accept_order_id are the ids sent with a request; latindex and
     * acceptorderlastindex hold the order_id of the last row received, which the next paging
     * request sends as its cursor.
     */
    String new_order_id, accept_order_id, latindex, acceptorderlastindex;
    private String mParam2;
    /**
     * Timestamp of the last accepted order received, sent with the next accepted-orders page
     * request alongside its id.
     */
    String timestamp;

    /**
     * loadingMore is true while a request is in flight and stops the scroll listeners from
     * starting another; it is shared by both lists. IsopenTab is true while the accepted tab is
     * chosen and decides which list onResume reloads.
     */
    boolean loadingMore = false, IsopenTab;

    ListView new_order, accepted;

    TextView new_orderTV, accptedTV, nodataTV;

    /**
     * Rows of the new-orders list; item clicks index straight into it, so it must stay in the same
     * order as the adapter built from it.
     */
    public ArrayList<NewOrderModel> newOrderModelArrayList;
    NewOrderAdapter newOrderAdapter;

    /**
     * Rows of the accepted-orders list, indexed the same way by its item click listener.
     */
    public ArrayList<AcceptOrderModel> newAcceptOrderModelArrayList;


    AcceptedOrderAdapter acceptedOrderAdapter;
    private OnFragmentInteractionListener mListener;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        // Both strings go into the arguments bundle rather than fields, because the framework
        // restores a fragment's arguments when it recreates the fragment through the empty
        // constructor.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        new_order = (ListView) view.findViewById(R.id.neworderLV);
        accepted = (ListView) view.findViewById(R.id.acceptedLV);
        new_orderTV = (TextView) view.findViewById(R.id.neworderTV);
        accptedTV = (TextView) view.findViewById(R.id.accptedTV);
        nodataTV = (TextView) view.findViewById(R.id.nodataTV);
        // The two tab labels act as the tab buttons; both clicks are handled in onClick below.
        new_orderTV.setOnClickListener(this);
        accptedTV.setOnClickListener(this);


        // Lists are created before any listener or loader can touch them, and each view recreation
        // starts them empty.
        newOrderModelArrayList = new ArrayList<>();
        newAcceptOrderModelArrayList = new ArrayList<>();

        // Loads the next page of new orders when the last row becomes visible.
        new_order.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                // Example: rows 12 to 19 visible out of 20 gives 12 + 8 = 20, equal to the total,
                // so the end is reached. This also holds when every row fits on screen, and for an
                // empty list (0 + 0 = 0).
                final int lastItem = firstVisibleItem + visibleItemCount;

                if (lastItem == totalItemCount) {

                    // onScroll fires repeatedly during a fling; without this check each call would
                    // start another request for the same page.
                    if (!loadingMore) {

                        Log.d("load more", "load more");
                        // Lists are filled only in a reply callback after the count has been
                        // stored, so a non-empty list guarantees new_order_response_count is set
                        // and parseInt is not given null.
                        if (newOrderModelArrayList.size() > 0) {

                            // Pages only while fewer rows are held than the server's total, e.g.
                            // 20 of 35 loads more, 35 of 35 stops.
                            if (newOrderModelArrayList.size() < Integer.parseInt(new_order_response_count)) {
                                newMoreOrderedItemView();
                            }
                        }


                    }
                }
            }
        });

        // Same end-of-list paging as above for accepted orders, limited by
        // accept_order_response_count.
        accepted.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                final int lastItem = firstVisibleItem + visibleItemCount;

                if (lastItem == totalItemCount) {

                    if (!loadingMore) {

                        Log.d("load more", "load more");

                        if (newAcceptOrderModelArrayList.size() > 0) {

                            if (newAcceptOrderModelArrayList.size() < Integer.parseInt(accept_order_response_count)) {
                                accetedMoreItemView();
                            }
                        }
                    }
                }
            }
        });
        // position matches the list index because the adapter is built straight from
        // newOrderModelArrayList; only the order id is passed on, under "ORDER_ID".
        new_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String orderid = newOrderModelArrayList.get(position).getOrder_id();
                Intent i = new Intent(getActivity(), OrderDetail.class);
                i.putExtra("ORDER_ID", orderid);
                startActivity(i);
            }
        });

        // Accepted rows open a different detail screen with the same "ORDER_ID" extra.
        accepted.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String orderid = newAcceptOrderModelArrayList.get(position).getOrder_id();
                Intent i = new Intent(getActivity(), AcceptedOrderDetails.class);
                i.putExtra("ORDER_ID", orderid);
                startActivity(i);

            }
        });
        return view;
    }

    /**
     * Reloads the chosen tab's first page every time the fragment resumes, including on return
     * from a detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("isOpen TAb", "on resume frag" + IsopenTab);

        // When offline, nothing is requested or changed and the lists keep what they showed.
        if (isOnline()){
            // The kitchen state is matched case-insensitively; any other value, or a missing one,
            // hides both lists behind nodataTV.
            if (Prefs.getString("kitchen_status", "").equalsIgnoreCase("kitchen opened")) {
                if (IsopenTab) {
                    nodataTV.setVisibility(View.GONE);
                    new_order.setVisibility(View.GONE);
                    accepted.setVisibility(View.VISIBLE);
                    // Clearing the list and detaching the adapter before the request blanks the
                    // screen and makes the scroll listener's size check fail, so no paging starts
                    // until the first page arrives.
                    newAcceptOrderModelArrayList.clear();
                    accepted.setAdapter(null);
                    accepted.invalidateViews();
                    accetedItemView();
                } else {
                    Log.d("on resume frag", "on resume frag");
                    nodataTV.setVisibility(View.GONE);
                    new_order.setVisibility(View.VISIBLE);
                    newOrderModelArrayList.clear();
                    new_order.setAdapter(null);
                    new_order.invalidateViews();
                    newOrderedItemView();
                }
            } else {
                nodataTV.setVisibility(View.VISIBLE);
                new_order.setVisibility(View.GONE);
                accepted.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the next page of accepted orders after acceptorderlastindex and timestamp, appends
     * it to the list and scrolls to the first new row; called only from the accepted list's scroll
     * listener.
     */
    private void accetedMoreItemView() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);


        // Set before the request is built so the scroll listener cannot queue a second page
        // meanwhile; the success branches and loadFailed clear it again.
        loadingMore = true;

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Copies each outgoing request with an "Authorization" header from the stored "token"
        // preference, keeping method and body; header() replaces any value already present.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Authorization", Prefs.getString("token", ""))
                        .method(original.method(), original.body());


                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });


        // Added after the auth interceptor, so it runs later in the chain and sees the request
        // that already carries the header; BASIC level logs request and response lines, not
        // headers or bodies.
        httpClient.addInterceptor(logging);
        OkHttpClient client = httpClient.build();


        // A new client and Retrofit instance are built on every call, and the ApiHelper service is
        // created from it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // The cursor is the order_id of the last accepted row received so far.
        accept_order_id = acceptorderlastindex;

        // The two-argument model carries both cursor values; the first-page loader uses the
        // one-argument form.
        AcceptOrderModel acceptOrderModel = new AcceptOrderModel(accept_order_id ,timestamp);

        ApiHelper api = retrofit.create(ApiHelper.class);
        Call<JsonObject> call = api.acceptedorder(acceptOrderModel);

        // enqueue runs the request off the main thread and delivers the callback on the main
        // thread, which is why the callback can touch views and lists directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d("new order", response.message() + String.valueOf(response.body()));
                // The Gson JsonObject is turned back into text and reparsed with org.json; a
                // missing body becomes the text "null", which does not parse as an object and
                // lands in the catch.
                String responsedata = String.valueOf(response.body());
                try {
                    JSONObject jsonObject = new JSONObject(responsedata);


                    String response_code = jsonObject.getString("response_code");

                    // Stored before the code is checked, so even an unsuccessful reply updates the
                    // limit the scroll listener compares against.
                    accept_order_response_count = jsonObject.getString("response_count");
                    // Only a response_code of "1" carries rows; any other code just ends the load.
                    if (response_code.equals("1")) {

                        JSONArray responseJsonArray = jsonObject.getJSONArray("response_obj");
                        // getString throws for a missing key, which aborts the rest of the page
                        // into the catch while rows parsed before it stay appended.
                        for (int i = 0; i < responseJsonArray.length(); i++) {
                            AcceptOrderResponseArrayLength = responseJsonArray.length();
                            AcceptOrderModel newAcceptOrderModel = new AcceptOrderModel();

                            JSONObject responseobjObject = responseJsonArray.getJSONObject(i);
                            newAcceptOrderModel.setCoupon_code(responseobjObject.getString("coupon_code"));
                            newAcceptOrderModel.setDate(responseobjObject.getString("date"));
                            newAcceptOrderModel.setOrder_id(responseobjObject.getString("order_id"));
                            newAcceptOrderModel.setTime(changeTimeFormate(responseobjObject.getString("time")));
                            newAcceptOrderModel.setUser_name(responseobjObject.getString("user_name"));
                            newAcceptOrderModel.setUser_number(responseobjObject.getString("user_number"));
                            newAcceptOrderModel.setDelivery_address(responseobjObject.getString("delivery_address"));
                            newAcceptOrderModel.setOrder_status(responseobjObject.getString("order_status"));
                            newAcceptOrderModel.setOrder_amount(responseobjObject.getString("order_amount"));


                            newAcceptOrderModelArrayList.add(newAcceptOrderModel);
                            // Overwritten on every row, so after the loop the cursor pair holds
                            // the last row's order_id and timestamp.
                            acceptorderlastindex = responseobjObject.getString("order_id");
                            timestamp= responseobjObject.getString("timestamp");
                            Log.d("accept order last index", acceptorderlastindex);

                        }


                        if (newAcceptOrderModelArrayList.size() > 0) {

                            // A new adapter over the same list replaces the old one, which resets
                            // the list's position; the posted selection below restores it.
                            acceptedOrderAdapter = new AcceptedOrderAdapter(getActivity(), newAcceptOrderModelArrayList);
                            // Posted before setAdapter but run only when the message queue reaches
                            // it, after this callback returns, so the selection applies to the new
                            // adapter.
                            MoreAcceptsendScroll();
                            accepted.setAdapter(acceptedOrderAdapter);
                            acceptedOrderAdapter.notifyDataSetChanged();

                            loadingMore = false;
                        }

                    } else {
                        // A non-success code still frees the flag so a later scroll can try again.
                        loadingMore = false;
                    }

                } catch (JSONException e) {
                    // Malformed or missing JSON is reported to the user and frees the flag through
                    // loadFailed.
                    e.printStackTrace();
                    loadFailed();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure ends the load the same way as bad JSON.
                loadFailed();
            }
        });
    }

    /**
     * Moves the accepted list to the first row of the page just appended. Example: 10 rows shown,
     * a page of 5 arrives, count is 15, selection is 15 - 5 = 10, the first new row.
     */
    private void MoreAcceptsendScroll() {
        accepted.post(new Runnable() {

            @Override
            public void run() {
                accepted.setSelection(acceptedOrderAdapter.getCount() - AcceptOrderResponseArrayLength);
            }
        });
    }

    /**
     * Requests the next page of new orders after latindex, appends it and keeps the user at the
     * first new row; same flow as accetedMoreItemView but with no timestamp.
     */
    private void newMoreOrderedItemView() {


        loadingMore = true;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Authorization", Prefs.getString("token", ""))
                        .method(original.method(), original.body());


                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });


        httpClient.addInterceptor(logging);
        OkHttpClient client = httpClient.build();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        new_order_id = latindex;

        // Only the last order id is sent as the cursor for new orders.
        NewOrderModel newOrderModel = new NewOrderModel(new_order_id);

        ApiHelper api = retrofit.create(ApiHelper.class);
        Call<JsonObject> call = api.neworder(newOrderModel);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d("new order", response.message() + String.valueOf(response.body()));
                String responsedata = String.valueOf(response.body());
                try {
                    JSONObject jsonObject = new JSONObject(responsedata);


                    String response_code = jsonObject.getString("response_code");

                    // As with accepted orders, the total is refreshed from every reply, successful
                    // or not.
                    new_order_response_count = jsonObject.getString("response_count");
                    if (response_code.equals("1")) {

                        JSONArray responseJsonArray = jsonObject.getJSONArray("response_obj");
                        for (int i = 0; i < responseJsonArray.length(); i++) {
                            newOrderResponseArrayLength = responseJsonArray.length();
                            NewOrderModel newOrderModeldata = new NewOrderModel();

                            JSONObject responseobjObject = responseJsonArray.getJSONObject(i);
                            newOrderModeldata.setCoupon_code(responseobjObject.getString("coupon_code"));
                            newOrderModeldata.setDate(responseobjObject.getString("date"));
                            newOrderModeldata.setOrder_id(responseobjObject.getString("order_id"));
                            newOrderModeldata.setTime(changeTimeFormate(responseobjObject.getString("time")));
                            newOrderModeldata.setUser_name(responseobjObject.getString("user_name"));
                            newOrderModeldata.setUser_number(responseobjObject.getString("user_number"));
                            newOrderModeldata.setDelivery_address(responseobjObject.getString("delivery_address"));
                            newOrderModeldata.setOrder_status(responseobjObject.getString("order_status"));
                            newOrderModeldata.setOrder_amount(responseobjObject.getString("order_amount"));


                            newOrderModelArrayList.add(newOrderModeldata);
                            // After the loop latindex holds the last row's id, the cursor for the
                            // next page.
                            latindex = responseobjObject.getString("order_id");
                            Log.d("lastindex",latindex);

                        }


                        if (newOrderModelArrayList.size() > 0) {

                            newOrderAdapter = new NewOrderAdapter(getActivity(), newOrderModelArrayList);
                            // Same posted-selection order as in accetedMoreItemView, using
                            // newOrderResponseArrayLength.
                            sendScroll();
                            new_order.setAdapter(newOrderAdapter);
                            newOrderAdapter.notifyDataSetChanged();

                            loadingMore = false;
                        }

                    } else {
                        loadingMore = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadFailed();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadFailed();
            }
        });


    }

    /**
     * Forwards the uri only when a listener is present; onDetach clears it so no call reaches a
     * detached host.
     */
    @Override
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Swaps the two label colours, records the chosen tab in IsopenTab for onResume, and reloads
     * that tab's first page from scratch when the kitchen is open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.neworderTV:
                accptedTV.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tab_background));
                new_orderTV.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tab_selected));
                accepted.setVisibility(View.GONE);
                // Stored before the kitchen check, so onResume returns to this tab even while the
                // kitchen is closed.
                IsopenTab = false;

                new_order.setVisibility(View.VISIBLE);

                // Unlike onResume there is no online check here; a request that cannot be sent
                // ends in loadFailed.
                if (Prefs.getString("kitchen_status", "").equalsIgnoreCase("kitchen opened")) {
                    nodataTV.setVisibility(View.GONE);
                    // Emptying the list and adapter first blocks paging until the fresh first page
                    // replaces them.
                    newOrderModelArrayList.clear();
                    new_order.setAdapter(null);
                    new_order.invalidateViews();
                    newOrderedItemView();
                } else {
                    nodataTV.setVisibility(View.VISIBLE);
                    new_order.setVisibility(View.GONE);
                    accepted.setVisibility(View.GONE);
                }

                break;
            case R.id.accptedTV:
                accptedTV.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tab_selected));
                new_orderTV.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tab_background));
                IsopenTab = true;
                accepted.setVisibility(View.VISIBLE);
                new_order.setVisibility(View.GONE);
                // A closed kitchen overrides the visibility set just above, hiding both lists
                // behind nodataTV.
                if (Prefs.getString("kitchen_status", "").equalsIgnoreCase("kitchen opened")) {
                    new_order.setVisibility(View.GONE);
                    nodataTV.setVisibility(View.GONE);
                    accepted.setVisibility(View.VISIBLE);
                    newAcceptOrderModelArrayList.clear();
                    accepted.setAdapter(null);
                    accepted.invalidateViews();
                    accetedItemView();

                } else {
                    nodataTV.setVisibility(View.VISIBLE);
                    new_order.setVisibility(View.GONE);
                    accepted.setVisibility(View.GONE);
                }

                break;
        }

    }


    /**
     * Loads the first page of new orders, replacing whatever the list held, and tells the user
     * when the reply has no rows.
     */
    private void newOrderedItemView() {

        // Held for the whole first load, so no paging request starts while it runs.
        loadingMore = true;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Authorization", Prefs.getString("token", ""))
                        .method(original.method(), original.body());


                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });


        httpClient.addInterceptor(logging);
        OkHttpClient client = httpClient.build();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // The first-page load sends an empty id, where paging sends the last order id received.
        new_order_id = "";

        NewOrderModel newOrderModel = new NewOrderModel(new_order_id);

        ApiHelper api = retrofit.create(ApiHelper.class);
        Call<JsonObject> call = api.neworder(newOrderModel);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d("new order", response.message() + String.valueOf(response.body()));
                String responsedata = String.valueOf(response.body());
                try {
                    JSONObject jsonObject = new JSONObject(responsedata);


                    String response_code = jsonObject.getString("response_code");

                    new_order_response_count = jsonObject.getString("response_count");
                    if (response_code.equals("1")) {

                        JSONArray responseJsonArray = jsonObject.getJSONArray("response_obj");
                        // Cleared again inside the callback, so if two first-page loads overlap,
                        // each reply replaces the list rather than adding to it.
                        newOrderModelArrayList.clear();
                        for (int i = 0; i < responseJsonArray.length(); i++) {
                            newOrderResponseArrayLength = responseJsonArray.length();
                            NewOrderModel newOrderModeldata = new NewOrderModel();

                            JSONObject responseobjObject = responseJsonArray.getJSONObject(i);
                            newOrderModeldata.setCoupon_code(responseobjObject.getString("coupon_code"));
                            newOrderModeldata.setDate(responseobjObject.getString("date"));
                            newOrderModeldata.setOrder_id(responseobjObject.getString("order_id"));
                            newOrderModeldata.setTime(changeTimeFormate(responseobjObject.getString("time")));
                            newOrderModeldata.setUser_name(responseobjObject.getString("user_name"));
                            newOrderModeldata.setUser_number(responseobjObject.getString("user_number"));
                            newOrderModeldata.setDelivery_address(responseobjObject.getString("delivery_address"));
                            newOrderModeldata.setOrder_status(responseobjObject.getString("order_status"));
                            newOrderModeldata.setOrder_amount(responseobjObject.getString("order_amount"));


                            newOrderModelArrayList.add(newOrderModeldata);
                            latindex = responseobjObject.getString("order_id");
                            Log.d("lastindex",latindex);

                        }


                        // No scroll correction here: a fresh first page stays at the top of the
                        // list.
                        if (newOrderModelArrayList.size() > 0) {

                            newOrderAdapter = new NewOrderAdapter(getActivity(), newOrderModelArrayList);
                            new_order.setAdapter(newOrderAdapter);
                            newOrderAdapter.notifyDataSetChanged();

                            loadingMore = false;
                        } else if (isAdded()) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_more_item),Toast.LENGTH_LONG).show();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadFailed();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadFailed();
            }
        });

    }

    /* A page that could not be read or did not come: paging may go on, and the user is told */
    private void loadFailed() {
        // Freeing the flag lets the next scroll to the end try again; after a network failure the
        // cursor is unchanged, so the same page is requested.
        loadingMore = false;
        // Skips the toast once the fragment has left its activity, since getActivity would then be
        // null and getResources would throw.
        if (isAdded()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.error_occure), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * New-orders counterpart of MoreAcceptsendScroll: after a page of 10 joins 20 rows, count 30
     * minus 10 selects row 20.
     */
    private void sendScroll() {
        new_order.post(new Runnable() {

            @Override
            public void run() {
                // Reads the adapter count when the runnable runs, after setAdapter, not when it
                // was posted.
                new_order.setSelection(newOrderAdapter.getCount() - newOrderResponseArrayLength);
            }
        });
    }

    /**
     * Loads the first page of accepted orders, replacing the list, and records the last row's id
     * and timestamp as the cursor for accetedMoreItemView.
     */
    public void accetedItemView() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);


        loadingMore = true;

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Authorization", Prefs.getString("token", ""))
                        .method(original.method(), original.body());


                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });


        httpClient.addInterceptor(logging);
        OkHttpClient client = httpClient.build();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // A first-page request sends an empty id through the one-argument model and no timestamp.
        accept_order_id = "";

        AcceptOrderModel acceptOrderModel = new AcceptOrderModel(accept_order_id);

        ApiHelper api = retrofit.create(ApiHelper.class);
        Call<JsonObject> call = api.acceptedorder(acceptOrderModel);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d("new order", response.message() + String.valueOf(response.body()));
                String responsedata = String.valueOf(response.body());
                try {
                    JSONObject jsonObject = new JSONObject(responsedata);


                    String response_code = jsonObject.getString("response_code");

                    accept_order_response_count = jsonObject.getString("response_count");
                    if (response_code.equals("1")) {

                        JSONArray responseJsonArray = jsonObject.getJSONArray("response_obj");
                        // As in newOrderedItemView, the list is cleared again inside the callback
                        // so overlapping first loads do not stack.
                        newAcceptOrderModelArrayList.clear();
                        for (int i = 0; i < responseJsonArray.length(); i++) {
                            AcceptOrderResponseArrayLength = responseJsonArray.length();
                            AcceptOrderModel newAcceptOrderModel = new AcceptOrderModel();

                            JSONObject responseobjObject = responseJsonArray.getJSONObject(i);
                            newAcceptOrderModel.setCoupon_code(responseobjObject.getString("coupon_code"));
                            newAcceptOrderModel.setDate(responseobjObject.getString("date"));
                            newAcceptOrderModel.setOrder_id(responseobjObject.getString("order_id"));
                            newAcceptOrderModel.setTime(changeTimeFormate(responseobjObject.getString("time")));
                            newAcceptOrderModel.setUser_name(responseobjObject.getString("user_name"));
                            newAcceptOrderModel.setUser_number(responseobjObject.getString("user_number"));
                            newAcceptOrderModel.setDelivery_address(responseobjObject.getString("delivery_address"));
                            newAcceptOrderModel.setOrder_status(responseobjObject.getString("order_status"));
                            newAcceptOrderModel.setOrder_amount(responseobjObject.getString("order_amount"));


                            newAcceptOrderModelArrayList.add(newAcceptOrderModel);
                            // The last row's id and timestamp become the cursor pair read by
                            // accetedMoreItemView.
                            acceptorderlastindex = responseobjObject.getString("order_id");
                            timestamp= responseobjObject.getString("timestamp");
                            Log.d("lastindex",acceptorderlastindex);

                        }


                        // With zero rows the adapter stays detached and the list stays blank;
                        // unlike the new-orders tab, no message is shown.
                        if (newAcceptOrderModelArrayList.size() > 0) {

                            acceptedOrderAdapter = new AcceptedOrderAdapter(getActivity(), newAcceptOrderModelArrayList);
                            accepted.setAdapter(acceptedOrderAdapter);
                            acceptedOrderAdapter.notifyDataSetChanged();

                            loadingMore = false;
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadFailed();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure on the first load is reported the same way as on
                // paging.
                loadFailed();
            }
        });

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Single callback a host activity can implement to receive a Uri from this fragment
         * through onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }


}
