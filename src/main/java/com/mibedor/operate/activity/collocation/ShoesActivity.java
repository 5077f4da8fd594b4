/*
 * Lists shoe series with their shoes under sticky headers. Each shoe can either open its
 * collocations or show its QR code. The adapter callback identifies a shoe by section, which is
 * the series index, and row, which is its index within that series' shoes. shoeAction is the
 * public entry that fetches the shoe's collocations and starts CollocationActivity at index 0.
 */
package com.mibedor.operate.activity.collocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.adapter.collocation.ShoesListAdapter;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.bean.collocation.SeriesMainDto;
import com.mibedor.operate.bean.collocation.ShoeMainDto;
import com.mibedor.operate.db.dao.CollocationDao;
import com.mibedor.operate.utils.collocation.QRCodeUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ShoesActivity extends CollocationBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shoes);
        loadStylesShoesSuccess();
    }

    private void loadStylesShoesSuccess() {
        //get stylesShoes
        final List<SeriesMainDto> shoeStyles = CollocationDao.getInstance(getApplicationContext()).getStylesShoes();
        // A null list shows a toast and leaves the list view without an adapter.
        if (shoeStyles == null) { ToastUtil.toasts(this, "暂无数据"); return; }

        //set adapter
        StickyListHeadersListView listView = (StickyListHeadersListView) findViewById(R.id.listView);
        ShoesListAdapter adapter = new ShoesListAdapter(this, shoeStyles);
        adapter.setCallback(new ShoesListAdapter.ShoesListAdapterCallback() {
            @Override
            public void qrcodeAction(int section, int row) {
                // Section and row index into the same shoeStyles list given to the adapter. For
                // example, section 1, row 0 is the first shoe of the second series.
                SeriesMainDto shoeStyle = shoeStyles.get(section);
                ShoeMainDto shoe = shoeStyle.getShoes().get(row);
                QRCodeUtils.initQRCodeImage(ShoesActivity.this, shoe.getItemCode());
            }
        });

        listView.setAdapter(adapter);
    }

    public void shoeAction(ShoeMainDto shoe) { //跳转到配色页面
        loadCollocationsSuccess(shoe);
    }

    private void loadCollocationsSuccess(ShoeMainDto shoe) {
        // These extras match the ones SearchActivity sends, so the viewer opens the same way from
        // both screens.
        ArrayList<CollocationMainDto> collocations = CollocationDao.getInstance(getApplicationContext()).getShoeCollocations(shoe.getItemCode());
        Intent intent = new Intent();
        intent.putExtra("shoesButtonVisible", "shoesButtonVisible");
        intent.putExtra("type", "fromShoes");
        intent.putExtra("shoe", shoe);
        intent.putExtra("collocations", collocations);
        intent.putExtra("index", 0);
        intent.setClass(this, CollocationActivity.class);
        startActivity(intent);
    }

    public void homeAction(View view) {
        Intent intent = new Intent(this, CollocationMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
}
