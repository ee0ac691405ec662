/*
 * Backs a ListView of coupons built from a list of CouponModel. Each row shows the code, end date,
 * minimum amount and a status badge. An edit icon appears only for coupons of type "1", and
 * tapping it opens UpdateCouponActivity with the coupon's fields as extras. When the list is
 * empty, one row is still reported and returned unbound. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.obmevik.hungerzonesvendor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Activities.UpdateCouponActivity;
import com.obmevik.hungerzonesvendor.Models.CouponModel;
import com.obmevik.hungerzonesvendor.R;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {
    private ArrayList<CouponModel> data;
    Context context;
    CouponModel tempValues = null;

    public CouponAdapter(Context context, ArrayList<CouponModel> couponModelArrayList) {
        this.context = context;
        data = couponModelArrayList;
    }

    public int getCount() {
        // The count never drops below one: an empty list still yields a single row.
        return data.size() <= 0 ? 1 : data.size();
    }

    /**
     * This returns the position itself, not the CouponModel.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View vi = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.coupon_list_row, null);

            holder = new ViewHolder();
            holder.couponcodeTV =(TextView) vi.findViewById(R.id.couponcodeTV);
            holder.couponvalidTV = (TextView) vi.findViewById(R.id.couponvalidTV);
            holder.couponamountTV = (TextView) vi.findViewById(R.id.couponamountTV);
            holder.coupn_statusTV = (TextView) vi.findViewById(R.id.coupn_statusTV);
            holder.couponeditIV = (ImageView) vi.findViewById(R.id.couponeditIV);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // When the list is empty, the single reported row is returned without binding any coupon
        // data.
        if (data.size() > 0) {

            tempValues = null;
            tempValues = data.get(position);

            holder.couponcodeTV.setText(tempValues.getCoupon_code());
            holder.couponvalidTV.setText(tempValues.getEnd_date());
            holder.couponamountTV.setText(tempValues.getMini_amount());
            // The status text is fixed English rather than a resource. "Y" shows Active on green,
            // "P" shows Pending on red, and any other value shows Inactive on orange.
            if (tempValues.getCoupon_active().equalsIgnoreCase("Y"))
            {
                holder.coupn_statusTV.setText("Active");
                holder.coupn_statusTV.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
            }
            else if (tempValues.getCoupon_active().equalsIgnoreCase("P")){
                holder.coupn_statusTV.setText("Pending");
                holder.coupn_statusTV.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            }
            else {
                holder.coupn_statusTV.setText("Inactive");
                holder.coupn_statusTV.setBackgroundColor(ContextCompat.getColor(context, R.color.orange));
            }
            // Only type "1" shows the edit icon. A listener is still set on every row, but a GONE
            // view cannot receive taps.
            if (tempValues.getCoupon_type().equalsIgnoreCase("1"))
            {
                holder.couponeditIV.setVisibility(View.VISIBLE);
            }
            else {
                holder.couponeditIV.setVisibility(View.GONE);
            }
            // The listener captures the final position and reads the list when tapped, so the
            // extras reflect the list's contents at click time. It is set again on every bind, so
            // a recycled row never keeps an older row's position.
            holder.couponeditIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(context, UpdateCouponActivity.class);
                    i.putExtra("COUPON_CODE", data.get(position).getCoupon_code());
                    i.putExtra("MINI_AMOUNT", data.get(position).getMini_amount());
                    i.putExtra("OFF", data.get(position).getPercent_off());
                    i.putExtra("START_DATE", data.get(position).getStart_date());
                    i.putExtra("END_DATE", data.get(position).getEnd_date());
                    i.putExtra("MAX_COUNT", data.get(position).getMax_count());
                    i.putExtra("COUPON_ID", data.get(position).getCoupon_id());
                    context.startActivity(i);
                }
            });
        }



        return vi;
    }

    public static class ViewHolder {

        public TextView couponcodeTV;
        public TextView couponvalidTV;
        public TextView couponamountTV;
        public TextView coupn_statusTV;
        public ImageView couponeditIV;

    }
}
