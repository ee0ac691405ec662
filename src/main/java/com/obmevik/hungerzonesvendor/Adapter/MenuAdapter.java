/*
 * Backs a ListView of menu items built from a list of MenuModel. Each row shows the name, price
 * and active text, plus a background icon chosen from the veg flag. When the list is empty, one
 * row is still reported and returned unbound. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.obmevik.hungerzonesvendor.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Models.MenuModel;
import com.obmevik.hungerzonesvendor.R;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    private ArrayList data;
    Context context;
    MenuModel tempValues = null;

    public MenuAdapter(Context context, ArrayList<MenuModel> menuModelArrayList) {
        this.context = context;
        data = menuModelArrayList;
    }

    public int getCount() {
        // The count never drops below one: 0 items gives a single unbound row.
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
        // A row is inflated only when there is no recycled view to reuse. The holder is stored in
        // the tag for later calls.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.menu_list_row, null);

            holder = new ViewHolder();
            holder.name =(TextView) vi.findViewById(R.id.menunameTV);
            holder.price = (TextView) vi.findViewById(R.id.menupriceTv);
            holder.isveg = (ImageView) vi.findViewById(R.id.menutypeTV);
            holder.edit = (ImageView) vi.findViewById(R.id.editIV);
            holder.menuactiveTV = (TextView) vi.findViewById(R.id.menuactiveTV);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // Binding happens only when items exist. On an empty list the placeholder row keeps
        // whatever the layout shows.
        if (data.size() > 0) {

            tempValues = null;
            tempValues = (MenuModel) data.get(position);

            holder.name.setText(tempValues.getItem_name());
            holder.price.setText(tempValues.getItem_price());
            holder.menuactiveTV.setText(tempValues.getActive());
            // An is_veg value of "Y" in any case uses the ic_vg image as the icon's background.
            // Any other value uses ic_non.
            if (tempValues.getIs_veg().equalsIgnoreCase("Y"))
            {
                holder.isveg.setBackground(ContextCompat.getDrawable(context,R.mipmap.ic_vg));
            }
            else {
                holder.isveg.setBackground(ContextCompat.getDrawable(context,R.mipmap.ic_non));
            }

        }



        return vi;
    }

    public static class ViewHolder {

        public TextView name;
        public TextView price;
        public ImageView isveg;
        public ImageView edit;
        public TextView menuactiveTV;

    }
}
