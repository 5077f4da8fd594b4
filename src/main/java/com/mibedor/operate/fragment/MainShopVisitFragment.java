/*
 * Shop-visit tab, a BaseViewPageFragment that inflates the shared fragment_main_inventory layout.
 * initView sets the tab title and styles a ListView that has no adapter attached. initData clears
 * a local list, and item clicks are only reported to Sensors Data analytics.
 */
package com.mibedor.operate.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.BaseModel;
import com.mibedor.operate.R;
import com.mibedor.operate.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡店
 */
public class MainShopVisitFragment extends BaseViewPageFragment{
	
	private static final String TAG = MainShopVisitFragment.class.getSimpleName();
	
	private TitleBarView titleBarView;
	
	private ListView listView;
	
	/**
	 * This list is never attached to listView, so clearing it does not change what the screen
	 * shows.
	 */
	private List<BaseModel> list = new ArrayList<BaseModel>();
	
	/**
	 * Created when the fragment is constructed, so it is bound to the looper of the constructing
	 * thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void initView() {
		titleBarView = (TitleBarView) baseView.findViewById(R.id.title_bar);
        titleBarView.setCommonTitle(View.GONE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText("巡店");
        
        listView = (ListView) baseView.findViewById(R.id.listView);
        // The transparent divider with a height of 10 leaves a blank gap between rows.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDividerHeight(10);
        listView.setVerticalScrollBarEnabled(false);
        // The listener fires only once the list has rows, which needs an adapter set elsewhere.
        listView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	protected void click(View view) {
	}

	@Override
	protected View setBaseView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_inventory, null);
	}

	@Override
	protected void initData() {
		list.clear();
	}
	
	/**
	 * Only records the clicked position for analytics.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}
    };
	
}
