/*
 * Shows a grid of the collocations stored for one occasion and opens the detail viewer when one is
 * tapped. onCreate reads the occasion from the "occasion" intent extra before calling
 * loadCollocationsSuccess, because that method queries the DAO by the occasion number and hands
 * the occasion to the grid adapter. The tap handler passes the whole list, the chosen index and
 * the occasion type to CollocationActivity, so the viewer can page through every collocation of
 * the occasion.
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
import com.mibedor.operate.R;
import com.mibedor.operate.adapter.collocation.CollocationsGridAdapter;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.bean.collocation.OccasionMainDto;
import com.mibedor.operate.db.dao.CollocationDao;

import java.util.ArrayList;
import java.util.List;

public class CollocationsActivity extends CollocationBaseActivity {
    /**
     * Set from the launching intent in onCreate; the tap handler later reads its type.
     */
    private OccasionMainDto occasion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.collocations);
        occasion = (OccasionMainDto) getIntent().getSerializableExtra("occasion");
        loadCollocationsSuccess();
        //防伪不显示悬挂按钮
        int deviceType = PreferenceUtils.getPrefInt(this,"deviceType",0);
        // Any value other than 1, including the default 0 when the preference is unset, keeps the
        // button visible.
        if(deviceType == 1){
            findViewById(R.id.ib).setVisibility(View.GONE);
        }
    }

    /**
     * The list is final because the click listener captures it and checks every tap against its
     * size.
     */
    private void loadCollocationsSuccess() {
        //get collocations
        final List<CollocationMainDto> collocations = CollocationDao.getInstance(getApplicationContext()).getOccasionCollocations(occasion.getOccasionNo());

        //set adapter
        GridView gridView = (GridView) findViewById(R.id.gridView);
        CollocationsGridAdapter adapter = new CollocationsGridAdapter(this, collocations, occasion);
        gridView.setAdapter(adapter);

        //set listener
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Grid position 0 does not map to a collocation, so position n opens list index n - 1.
            // For example, tapping position 3 opens index 2. Position 0, or a position past the
            // end of the list, starts nothing but is still tracked.
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //startActivity
                if (position - 1 >= 0 && position - 1 < collocations.size()) {
                    Intent intent = new Intent();
                    // The cast lets the list be stored as a Serializable extra.
                    intent.putExtra("collocations", (ArrayList) collocations);
                    intent.putExtra("index", position - 1);
                    intent.putExtra("INTENT_DAPEI_TYPE", occasion.getOccasionType());
                    intent.setClass(CollocationsActivity.this, CollocationActivity.class);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    public void hangerAction(View view) {
        finish();
    }

    public void homeAction(View view) {
        Intent intent = new Intent(this, CollocationMainActivity.class);
        // CLEAR_TOP brings back an existing main screen and closes the activities stacked above
        // it, instead of adding another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
}
