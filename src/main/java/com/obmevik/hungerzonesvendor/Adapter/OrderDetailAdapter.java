/*
 * Shows the line items of one order in a RecyclerView, one order_detail_row for each
 * OrderDetailModel, with its name, quantity and price. The list is kept by reference from the
 * constructor and indexed directly by position, and its size is the item count.
 */
package com.obmevik.hungerzonesvendor.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Models.OrderDetailModel;
import com.obmevik.hungerzonesvendor.R;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.MyViewHolder> {

    Context context;

    private List<OrderDetailModel> orderDetailModelList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView itemname, itemqty, itemprice;

        public MyViewHolder(View view) {
            super(view);
            itemname = (TextView) view.findViewById(R.id.item_nameTV);
            itemqty = (TextView) view.findViewById(R.id.item_qtyTV);
            itemprice = (TextView) view.findViewById(R.id.item_priceTV);

        }
    }

    public OrderDetailAdapter(List<OrderDetailModel> orderDetailModelList) {
        this.orderDetailModelList = orderDetailModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // from the RecyclerView and leaves attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_detail_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OrderDetailModel orderDetailModel = orderDetailModelList.get(position);
        holder.itemname.setText(orderDetailModel.getItem_name());
        holder.itemqty.setText(orderDetailModel.getItem_qty());
        // The price gets the rupee sign as a prefix, so a price of 120 shows as "₹120".
        holder.itemprice.setText("\u20B9" + (orderDetailModel.getItem_price()));


    }

    @Override
    public int getItemCount() {
        return orderDetailModelList.size();
    }


}
