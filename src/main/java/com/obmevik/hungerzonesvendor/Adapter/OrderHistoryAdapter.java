/*
 * Binds past orders to rows that show the order id, amount, status, customer name and date.
 * getView inflates order_history_row only when no recycled view is given and caches its child
 * views in a ViewHolder on the view tag. When data is empty, the single row that getCount reports
 * has its neworderLL container hidden, so nothing is visible. Otherwise the container is set
 * visible again, which is needed because a recycled view may have been hidden earlier.
 */
package com.obmevik.hungerzonesvendor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Activities.BaseActivity;
import com.obmevik.hungerzonesvendor.Models.OrderHistoryModel;
import com.obmevik.hungerzonesvendor.R;

import java.util.ArrayList;

public class OrderHistoryAdapter extends BaseAdapter {
     Context context;
    OrderHistoryModel tempValues = null;
    /**
     * Held by reference from the constructor; getView casts each element to OrderHistoryModel.
     */
    private ArrayList data;
    BaseActivity baseActivity;

    public OrderHistoryAdapter(Context context, ArrayList<OrderHistoryModel> orderHistoryModelArrayList) {
        this.context = context;
        data = orderHistoryModelArrayList;
    }

    /* An empty list still reports one (hidden) row */
    @Override
    public int getCount() {

        return data.size() <= 0 ? 1 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.order_history_row, null);
            holder = new ViewHolder();
            holder.orderid = (TextView) vi.findViewById(R.id.orderidTV);
            holder.oederamount = (TextView) vi.findViewById(R.id.orderamountTV);
            holder.deliveryStatus = (TextView) vi.findViewById(R.id.deliverystatus);
            holder.userName = (TextView) vi.findViewById(R.id.kitchennameTV);
            holder.date = (TextView) vi.findViewById(R.id.order_history_dateTV);
            holder.neworderLL = (LinearLayout) vi.findViewById(R.id.neworderLL);
            vi.setTag(holder);
        } else

            holder = (ViewHolder) vi.getTag();

        if (data.size() <= 0) {
            holder.neworderLL.setVisibility(View.GONE);
        } else {
            holder.neworderLL.setVisibility(View.VISIBLE);
            tempValues = null;
            tempValues = (OrderHistoryModel) data.get(position);
            holder.orderid.setText(tempValues.getOrder_id());
            holder.oederamount.setText(tempValues.getOrder_amount());
            // The raw status code is written first, so an unknown code still shows as it is and
            // the chain below overwrites only known codes. Matching ignores case: "OD" or "od"
            // becomes "Out for delivery", while "XX" stays "XX".
            holder.deliveryStatus.setText(tempValues.getOrder_status());
            holder.date.setText(tempValues.getDate());
            holder.userName.setText(tempValues.getUser_name());
            /* Map status codes to readable labels */
            if (tempValues.getOrder_status().equalsIgnoreCase("PR")) {
                holder.deliveryStatus.setText("Preparing");
            } else if (tempValues.getOrder_status().equalsIgnoreCase("RJ")) {
                holder.deliveryStatus.setText("Rejected");
            } else if (tempValues.getOrder_status().equalsIgnoreCase("P")) {
                holder.deliveryStatus.setText("Pending");
            } else if (tempValues.getOrder_status().equalsIgnoreCase("UD")) {
                holder.deliveryStatus.setText("Undelivered");
            } else if (tempValues.getOrder_status().equalsIgnoreCase("OD")) {
                holder.deliveryStatus.setText("Out for delivery");
            } else if (tempValues.getOrder_status().equalsIgnoreCase("DL")) {
                holder.deliveryStatus.setText("Delivered");
            }

        }
        return vi;
    }

    public static class ViewHolder {


        public TextView orderid;
        public TextView oederamount;
        public TextView deliveryStatus;
        public TextView userName;
        public TextView date;
        public LinearLayout neworderLL;

    }

}
