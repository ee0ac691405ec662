/*
 * Backs a ListView of accepted orders built from a list of AcceptOrderModel. When the list is
 * empty, getCount still reports one row, and getView hides that row's main layout so the list
 * shows nothing. Otherwise each row shows the order id, amount, time, address and a colored status
 * badge. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.obmevik.hungerzonesvendor.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Models.AcceptOrderModel;
import com.obmevik.hungerzonesvendor.R;

import java.util.ArrayList;

public class AcceptedOrderAdapter extends BaseAdapter {
    private ArrayList data;
    Context context;
    AcceptOrderModel tempValues = null;

    public AcceptedOrderAdapter(Context context, ArrayList<AcceptOrderModel> acceptOrderModelArrayList) {
        this.context = context;
        data = acceptOrderModelArrayList;
    }

    public int getCount() {
        // At least one row is always reported so getView can produce the hidden placeholder: 0
        // items gives 1, and 3 items gives 3.
        return data.size() <= 0 ? 1 : data.size();
    }

    /**
     * This returns the position itself rather than the model, so callers must index their own list
     * to reach the order.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View vi = convertView;
        // A row is inflated only when no recycled view is offered. The holder stored in the tag
        // lets later calls skip the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.custom_accepted_order_row, null);

            holder = new ViewHolder();
            holder.orderid =(TextView) vi.findViewById(R.id.orderidTV);
            holder.oederamount = (TextView) vi.findViewById(R.id.orderamountTV);
            holder.address = (TextView) vi.findViewById(R.id.deliveryaddressTV);
            holder.time = (TextView) vi.findViewById(R.id.timeTV);
            holder.orderstatus = (TextView) vi.findViewById(R.id.statuscolorTV);
            holder.acptorderLL = (LinearLayout) vi.findViewById(R.id.acceptordermainLL);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // Recycled rows may have been hidden for the placeholder, so the else branch always sets
        // the layout back to VISIBLE.
        if (data.size() <= 0) {
            holder.acptorderLL.setVisibility(View.GONE);
        } else {
            holder.acptorderLL.setVisibility(View.VISIBLE);

            tempValues = null;
            tempValues = (AcceptOrderModel) data.get(position);
            holder.orderid.setText(tempValues.getOrder_id());
            // The amount is shown after the currency text from R.string.Rs.
            holder.oederamount.setText(context.getResources().getString(R.string.Rs)+tempValues.getOrder_amount());
            holder.time.setText(tempValues.getTime());
            holder.address.setText(tempValues.getDelivery_address());
            // Status "OD" in any case gets one fixed color and the out_of_delivery label. Every
            // other status gets a second color and the preparing label.
            if (tempValues.getOrder_status().equalsIgnoreCase("OD"))
            {
                holder.orderstatus.setBackgroundColor(Color.parseColor("#008542"));
                holder.orderstatus.setText(context.getResources().getString(R.string.out_of_delivery));
            }
            else {
                holder.orderstatus.setBackgroundColor(Color.parseColor("#FF5E00"));
                holder.orderstatus.setText(context.getResources().getString(R.string.preparing));
            }


        }


        return vi;
    }

    public static class ViewHolder {

        public TextView orderid;
        public TextView oederamount;
        public TextView address;
        public TextView time;
        public TextView orderstatus;
        public LinearLayout acptorderLL;


    }
}
