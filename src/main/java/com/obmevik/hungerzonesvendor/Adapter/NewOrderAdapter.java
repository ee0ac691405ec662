/*
 * Backs a ListView of new orders built from a list of NewOrderModel. Each row shows the order id,
 * the amount with a currency prefix, the time and the delivery address. When the list is empty,
 * getCount still reports one row and getView hides its main layout, so the list appears empty.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.obmevik.hungerzonesvendor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Models.NewOrderModel;
import com.obmevik.hungerzonesvendor.R;

import java.util.ArrayList;

public class NewOrderAdapter extends BaseAdapter {
    private ArrayList data;
    Context context;
    NewOrderModel tempValues = null;

    public NewOrderAdapter(Context context, ArrayList<NewOrderModel> newOrderModelArrayList) {
        this.context = context;
        data = newOrderModelArrayList;
    }

    public int getCount() {
        // At least one row is reported so the hidden placeholder can be produced: 0 items gives 1.
        return data.size() <= 0 ? 1 : data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View vi = convertView;
        // A row is inflated only when no recycled view is supplied. Its child views are looked up
        // once and kept in the holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.custom_new_order_rows, null);

            holder = new ViewHolder();
            holder.orderid =(TextView) vi.findViewById(R.id.orderidTV);
            holder.oederamount = (TextView) vi.findViewById(R.id.orderamountTV);
            holder.address = (TextView) vi.findViewById(R.id.deliveryaddressTV);
            holder.time = (TextView) vi.findViewById(R.id.timeTV);
            holder.neworderLL = (LinearLayout) vi.findViewById(R.id.neworderLL);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // A recycled row may be hidden from an earlier empty state, so the else branch sets it
        // visible again before binding.
        if (data.size() <= 0) {
            holder.neworderLL.setVisibility(View.GONE);

        } else {
            holder.neworderLL.setVisibility(View.VISIBLE);

            tempValues = null;
            tempValues = (NewOrderModel) data.get(position);
            holder.orderid.setText(tempValues.getOrder_id());
            // The amount is shown after the R.string.Rs currency text.
            holder.oederamount.setText(context.getResources().getString(R.string.Rs)+tempValues.getOrder_amount());
            holder.time.setText(tempValues.getTime());
            holder.address.setText(tempValues.getDelivery_address());

        }


        return vi;
    }

    public static class ViewHolder {

        public TextView orderid;
        public TextView oederamount;
        public TextView address;
        public TextView time;
        public LinearLayout neworderLL;


    }
}
