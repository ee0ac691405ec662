/*
 * Binds a list of NotificationModel entries to list rows, each showing a title, message and date
 * with a pair of arrow icons that expand or collapse the message. getView inflates
 * notification_row only when no recycled view is passed in, keeps its child views in a ViewHolder
 * stored as the view tag, and then fills them from data by position. Expansion is not stored per
 * entry: every bind resets it so that only position 0 opens, and the arrow listeners toggle only
 * the views of the holder they were attached to.
 */
package com.obmevik.hungerzonesvendor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Models.NotificationModel;
import com.obmevik.hungerzonesvendor.R;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
    NotificationModel tempValues = null;
    Context context;
    /**
     * Held by reference from the constructor, not copied; getView casts each element back to
     * NotificationModel.
     */
    private ArrayList data;

    public NotificationAdapter(Context context, ArrayList<NotificationModel> notificationModelArrayList) {
        this.context = context;
        data = notificationModelArrayList;
    }

    /* An empty list still reports one row */
    @Override
    public int getCount() {

        // When data is empty, the one reported row is inflated but getView skips all binding, so
        // it shows only the layout's defaults.
        return data.size() <= 0 ? 1 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model, so callers must index data to reach the
        // entry.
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
            vi = inflater.inflate(R.layout.notification_row, null);
            holder = new ViewHolder();
            holder.title = (TextView) vi.findViewById(R.id.titleTV);
            holder.message = (TextView) vi.findViewById(R.id.messageTV);
            holder.date = (TextView) vi.findViewById(R.id.dateTV);
            holder.arrow = (ImageView) vi.findViewById(R.id.arrowIV);
            holder.arrowdown = (ImageView) vi.findViewById(R.id.arrowdownIV);
            vi.setTag(holder);
        } else

            holder = (ViewHolder) vi.getTag();

        if (data.size() > 0) {
            tempValues = null;
            tempValues = (NotificationModel) data.get(position);
            // Action id "1", compared ignoring case, appends the order id to the title: title "New
            // order" with order id 42 shows "New order ID: 42".
            if (tempValues.getAction_Id().equalsIgnoreCase("1")) {
                holder.title.setText(tempValues.getTitle() + " ID: " + tempValues.getOrder_id());
            }
            else {
                holder.title.setText(tempValues.getTitle());
            }
            holder.message.setText(tempValues.getMessage());
            holder.date.setText(tempValues.getDate());
            /* Only the first row starts expanded */
            if (position == 0) {

                holder.message.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.GONE);
                holder.arrowdown.setVisibility(View.VISIBLE);
            }
            else {
                holder.message.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrowdown.setVisibility(View.GONE);
            }

            // These listeners are reattached on every bind so they act on this holder's current
            // views. They change only visibility, so the state is lost once the row is rebound.
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.message.setVisibility(View.VISIBLE);
                    holder.arrow.setVisibility(View.GONE);
                    holder.arrowdown.setVisibility(View.VISIBLE);
                }
            });

            holder.arrowdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.message.setVisibility(View.GONE);
                    holder.arrow.setVisibility(View.VISIBLE);
                    holder.arrowdown.setVisibility(View.GONE);
                }
            });
        }
        return vi;
    }

    public static class ViewHolder {


        public TextView title;
        public TextView message;
        public ImageView arrow;
        public ImageView arrowdown;
        public TextView date;


    }

}
