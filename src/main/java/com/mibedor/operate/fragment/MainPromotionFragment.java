/*
 * Promotion tab. It shows a title bar titled for the tab and a ListView backed by an inner
 * SalesAdapter that shares the fragment's list. initView builds the adapter around that list, and
 * initData clears the list and refreshes the adapter. The list is never filled, and item clicks
 * are only reported to Sensors Data analytics.
 */
package com.mibedor.operate.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.BaseListAdapter;
import com.mibedor.base.BaseModel;
import com.mibedor.operate.R;
import com.mibedor.operate.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销
 */
public class MainPromotionFragment extends BaseViewPageFragment {

    private TitleBarView titleBarView;

    private boolean isViewInit = false;
    private boolean isDataInit = false;

    private ListView listView;

    /**
     * The same list object is handed to the adapter, so clearing it here also empties what the
     * adapter shows.
     */
    private List<BaseModel> list = new ArrayList<BaseModel>();

    private SalesAdapter adapter;

    @Override
    protected void click(View view) {
    }

    @Override
    protected void initView() {
        titleBarView = (TitleBarView) baseView.findViewById(R.id.title_bar);
        titleBarView.setCommonTitle(View.GONE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText("促销");

        listView = (ListView) baseView.findViewById(R.id.listView);
        // The transparent divider with a height of 10 leaves a blank gap between rows.
        listView.setDivider(new ColorDrawable(getResources().getColor(
                R.color.transparent)));
        listView.setDividerHeight(10);
        listView.setVerticalScrollBarEnabled(false);

        // The adapter is created here, so initData depends on initView having run first.
        adapter = new SalesAdapter(getActivity());
        adapter.setList(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

    }

    @Override
    protected View setBaseView() {
        return LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_main_inventory, null);
    }

    @Override
    protected void initData() {
        // After clearing, the list stays empty, so the refreshed adapter shows no rows.
        list.clear();

        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    private class SalesAdapter extends BaseListAdapter {

        private Context context;

        public SalesAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the recycled view as given, without binding any data to it.
            return convertView;
        }

        private class ViewHolder {
            TextView textView;
            ImageView imageView1;
        }
    }

    /**
     * Item clicks only record the event for analytics.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }

    };
}
