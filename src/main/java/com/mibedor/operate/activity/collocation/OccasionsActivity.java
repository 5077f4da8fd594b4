/*
 * Lists occasions from the local DAO in a grid and routes each tap by occasion type. isPop is read
 * from the intent extra before loadOccasionsSuccess runs, because it selects which occasions the
 * DAO returns. Types 0, 1 and 2 all open the collocation grid with the occasion attached. Type 3
 * plays a video named by the occasion's title picture, and any other type opens nothing. The home
 * action returns to the main collocation screen with CLEAR_TOP.
 */
package com.mibedor.operate.activity.collocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.adapter.collocation.OccasionsGridAdapter;
import com.mibedor.operate.bean.collocation.OccasionMainDto;
import com.mibedor.operate.db.dao.CollocationDao;

import java.util.List;

public class OccasionsActivity extends CollocationBaseActivity {
    //是否为POP
    private boolean isPop = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.occasions);

        isPop = getIntent().getBooleanExtra("INTENT_DAPEI_MAIN_IS_POP",false);
        loadOccasionsSuccess();

        //防伪不显示悬挂按钮
        int deviceType = PreferenceUtils.getPrefInt(this,"deviceType",0);
        if(deviceType == 1){
            findViewById(R.id.ib).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isPop = getIntent().getBooleanExtra("INTENT_DAPEI_MAIN_IS_POP",false);
    }

    private void loadOccasionsSuccess() {
        //get occasions
        final List<OccasionMainDto> occasions = CollocationDao.getInstance(getApplicationContext()).getOccasions(isPop);
        // A null list shows a no-data toast and leaves the grid without an adapter. An empty list
        // still gets an adapter and shows an empty grid.
        if (occasions == null) { ToastUtil.toasts(this, "暂无数据"); return; }

        //set adapter
        GridView gridView = (GridView) findViewById(R.id.gridView);
        final OccasionsGridAdapter adapter = new OccasionsGridAdapter(this, occasions);
        gridView.setAdapter(adapter);

        //set listener
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the collocation grids, positions map directly to occasions, so position 0
                // is the first occasion. Taps out of range open nothing but are still tracked.
                if (position >= 0 && position < occasions.size()) {
                    OccasionMainDto occasion = (OccasionMainDto) adapter.getItem(position);
                    Intent intent = new Intent();
                    // Types 0 to 2 take the same path to CollocationsActivity. Only type 3
                    // differs, and types not listed start no activity.
                    switch (occasion.getOccasionType()) {
                        case 0:
                            intent.putExtra("occasion", occasion);
                            intent.setClass(OccasionsActivity.this, CollocationsActivity.class);
                            startActivity(intent);
                            break;

                        case 1:
                            intent.putExtra("occasion", occasion);
                            intent.setClass(OccasionsActivity.this, CollocationsActivity.class);
                            startActivity(intent);
                            break;

                        case 2:
                            intent.putExtra("occasion", occasion);
                            intent.setClass(OccasionsActivity.this, CollocationsActivity.class);
                            startActivity(intent);
                            break;

                        case 3: //视频
                            // The video screen gets only the title picture name under FILE_NAME,
                            // not the occasion object.
                            intent.putExtra("FILE_NAME", occasion.getTitlePic());
                            intent.setClass(OccasionsActivity.this, CollocationVideoActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    public void homeAction(View view) {
        Intent intent = new Intent(this, CollocationMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
}
