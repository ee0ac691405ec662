/*
 * Lists the kitchen's menu items. A tap opens UpdateItemactivity with that item's fields. The list
 * is fetched again on every resume, so an edit made there shows on return. The click handler reads
 * menuModelArrayList when it runs, so it always sees the latest fetched list.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obmevik.hungerzonesvendor.Adapter.MenuAdapter;
import com.obmevik.hungerzonesvendor.Models.MenuModel;
import com.obmevik.hungerzonesvendor.R;
import com.obmevik.hungerzonesvendor.Retrofit.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class MenuActivity extends BaseActivity {
    ListView listLV;
    /**
     * It starts empty so that a tap before the first reply finds nothing. Each load replaces the
     * list rather than adding to it.
     */
    ArrayList<MenuModel> menuModelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setUpToolbar(getResources().getString(R.string.menu), true);
        listLV = (ListView) findViewById(R.id.listLV);
        listLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows at positions beyond the data are ignored.
                if (position < menuModelArrayList.size()) {
                    MenuModel menuModel = menuModelArrayList.get(position);
                    Intent i = new Intent(MenuActivity.this, UpdateItemactivity.class);
                    // UpdateItemactivity receives the item only through these five string-keyed
                    // extras.
                    i.putExtra("ITEM_NAME", menuModel.getItem_name());
                    i.putExtra("ITEM_TYPE", menuModel.getIs_veg());
                    i.putExtra("ITEM_PRICE", menuModel.getItem_price());
                    i.putExtra("ACTIVE", menuModel.getActive());
                    i.putExtra("ITEM_ID", menuModel.getItem_id());
                    startActivity(i);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiClient.create().menuData().enqueue(new ApiClient.Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                if (reply.getString("response_code").equals("1")) {
                    // The field is reassigned, and the click listener reads the field, so taps map
                    // to the new rows.
                    menuModelArrayList = new Gson().fromJson(reply.getJSONArray("response_obj").toString(),
                            new TypeToken<ArrayList<MenuModel>>() {}.getType());
                    listLV.setAdapter(new MenuAdapter(MenuActivity.this, menuModelArrayList));
                }
            }
        });
    }
}
