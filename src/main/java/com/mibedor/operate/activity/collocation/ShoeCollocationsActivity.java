/*
 * Shows the collocations of one shoe in a grid built with its series, and opens the detail viewer
 * on tap. onCreate reads the shoe from the intent, chooses whether the shoes button or the back
 * button is shown, and loads the series by the shoe's series number. The series has to be loaded
 * first because the grid adapter takes it. When no series is found, the collocations are not
 * loaded at all. A tap passes the full list, the shoe and the chosen index to CollocationActivity.
 */
package com.mibedor.operate.activity.collocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.operate.R;
import com.mibedor.operate.adapter.collocation.ShoeCollocationsGridAdapter;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.bean.collocation.SeriesMainDto;
import com.mibedor.operate.bean.collocation.ShoeMainDto;
import com.mibedor.operate.db.dao.CollocationDao;

import java.util.ArrayList;
import java.util.List;

public class ShoeCollocationsActivity extends CollocationBaseActivity {

    private ShoeMainDto shoe;
    /**
     * The first series that matches the shoe's series number. It stays null until
     * loadShoeStyleSuccess finds one.
     */
    private SeriesMainDto shoeStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shoe_collocations);
        Intent intent = getIntent();
        shoe = (ShoeMainDto) intent.getSerializableExtra("shoe");
        ImageButton shoesButton = (ImageButton) findViewById(R.id.shoesButton);
        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        boolean fromShoesActivity = intent.getBooleanExtra("fromShoesActivity", false);
        // Exactly one of the two buttons is visible. The shoes button shows when the activity was
        // opened from the shoe list, and the back button shows otherwise; the extra defaults to
        // false.
        shoesButton.setVisibility(fromShoesActivity ? View.VISIBLE : View.GONE);
        backButton.setVisibility(fromShoesActivity ? View.GONE : View.VISIBLE);
        loadShoeStyleSuccess(shoe.getSeriesNo());
    }

    private void loadShoeStyleSuccess(String shoeStyleID) {
        //get shoeStyles
        List<SeriesMainDto> shoeStyles = CollocationDao.getInstance(getApplicationContext()).getShoeStyles(shoeStyleID);

        // size() is called directly, so the DAO result must not be null. An empty list leaves the
        // grid without an adapter.
        if (shoeStyles.size() > 0) {
            shoeStyle = shoeStyles.get(0);
            //load collocations
            loadCollocationsSuccess(shoe);
        }
    }

    private void loadCollocationsSuccess(final ShoeMainDto shoe) {
        // get collocations
        final ArrayList<CollocationMainDto> collocations = CollocationDao.getInstance(getApplicationContext()).getShoeCollocations(shoe.getItemCode());

        //set adapter
        GridView gridView = (GridView) findViewById(R.id.gridView);
        ShoeCollocationsGridAdapter adapter = new ShoeCollocationsGridAdapter(this, collocations, shoeStyle);
        gridView.setAdapter(adapter);

        //set listener
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position 0 does not map to a collocation, so position n opens index n - 1. For
            // example, position 1 opens the first collocation.
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //startActivity
                if (position - 1 >= 0 && position - 1 < collocations.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "fromShoes");
                    intent.putExtra("shoe", shoe);
                    intent.putExtra("collocations", collocations);
                    intent.putExtra("index", position - 1);
                    intent.setClass(ShoeCollocationsActivity.this, CollocationActivity.class);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    public void shoesAction(View view) { //跳转到鞋款列表，关闭此页面
        finish();
    }


    public void backAction(View view) {
        finish();
    }

    public void homeAction(View view) {
        Intent intent = new Intent(this, CollocationMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
}
