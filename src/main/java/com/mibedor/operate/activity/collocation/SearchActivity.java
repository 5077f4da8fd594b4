/*
 * Finds a shoe by a typed item code or a scanned code and opens the collocation viewer for it.
 * loadShoesSuccess loads the shoes once from the DAO and builds shoeItems, a parallel array of
 * their item codes used both for autocomplete and for scan matching. A typed search needs an exact
 * match after upper-casing. A scan takes the first item code that the scanned text starts with.
 * Either way, loadCollocationsSuccess fetches that shoe's collocations and starts
 * CollocationActivity at index 0.
 */
package com.mibedor.operate.activity.collocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.activity.ZBarScanActivity;
import com.mibedor.operate.adapter.collocation.SearchArrayAdapter;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.bean.collocation.ShoeMainDto;
import com.mibedor.operate.db.dao.CollocationDao;
import com.mibedor.operate.zxing.core.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends CollocationBaseActivity {

    /**
     * Serves both as the scanner request code and as the flag extra, so onActivityResult can
     * recognise the scan result.
     */
    public static final int DAPEI_SEARCH_SCAN_FLAG = 4;
    private AutoCompleteTextView textView;

    private String shoeProductNo;
    /**
     * Kept in the same order as shoes, so an index found here addresses the matching shoe.
     */
    private String[] shoeItems;
    private List<ShoeMainDto> shoes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search);
        textView = (AutoCompleteTextView) findViewById(R.id.editText);
        loadShoesSuccess();
    }

    private void loadShoesSuccess() {
        // Caches the list, so a later call reuses shoes and shoeItems instead of querying again.
        if (null == shoes) {
            //get shoes
            shoes = CollocationDao.getInstance(getApplicationContext()).getShoes();
            // On no data the method returns before the adapter is set. shoeItems then stays null,
            // and scans report that there is no data.
            if (null == shoes) {
                ToastUtil.toasts(this, "暂无数据");
                return;
            }
            shoeItems = new String[shoes.size()];
            for (int i = 0; i < shoes.size(); i++) {
                ShoeMainDto shoe = shoes.get(i);
                shoeItems[i] = shoe.getItemCode();
            }
        }

        // Suggestions appear after one typed character.
        textView.setThreshold(1);
        textView.setAdapter(new SearchArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, shoeItems));
    }

    public void homeAction(View view) {
        finish();
    }

    public void backAction(View view) {
        finish();
    }

    public void searchAction(View view) {
        // For example, " ab12 " becomes "AB12" before matching.
        shoeProductNo = textView.getText().toString().trim().toUpperCase(); //大写
        handleShopCode();
    }

    public void scanAction(View view) {
        String model = Build.MODEL;
        Log.e("openScan", "openScan2, model=" + model);
        // Devices whose model name contains S8-701 use the zxing capture screen; all other devices
        // use the ZBar scanner.
        if (model!=null && model.toUpperCase().contains("S8-701")) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("flag", DAPEI_SEARCH_SCAN_FLAG);
            startActivityForResult(intent, DAPEI_SEARCH_SCAN_FLAG);
        } else {
            Intent intent = new Intent(this, ZBarScanActivity.class);
            intent.putExtra("flag", DAPEI_SEARCH_SCAN_FLAG);
            startActivityForResult(intent, DAPEI_SEARCH_SCAN_FLAG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored with no message. Only an OK result with a different
        // request code shows the failure toast.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DAPEI_SEARCH_SCAN_FLAG) {
                String result = data.getStringExtra("result");
                handleScan(result);
            } else {
                ToastUtil.toasts(this, "扫码失败");
            }
        }
    }

    /**
     * 扫码结果处理
     * @param result
     */
    private void handleScan(String result) {
        if(TextUtils.isEmpty(result)){
            ToastUtil.toasts(this,"鞋码为空");
        }else if(shoeItems != null && shoeItems.length>0){
            int position = -1;
            for (int i = 0, length = shoeItems.length; i < length; i++) {
                // This is a prefix match, so a scanned code with extra characters after the item
                // code still finds the shoe. The first match wins: with items AB and ABC, the scan
                // ABC123 picks AB.
                if (result.startsWith(shoeItems[i])){
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                loadCollocationsSuccess(shoes.get(position));
            } else {
                Toast.makeText(this, "找不到鞋款", Toast.LENGTH_SHORT).show();
            }
        }else{
            ToastUtil.toasts(this,"暂无数据,扫码失败");
        }

    }

    private void handleShopCode() {
        if (shoeProductNo.length() == 0) {
            toast("请输入鞋款货号");
        } else {
            ShoeMainDto shoe = null;
            // shoes stays null when no shoe data could be loaded
            if (shoes != null) {
                // The loop has no break, so if several shoes share the code, the last one is used.
                for (int i = 0; i < shoes.size(); i++) {
                    ShoeMainDto s = shoes.get(i);
                    if (shoeProductNo.equals(s.getItemCode()))
                        shoe = s;
                }
            }

            if (null == shoe) {
                toast("找不到鞋款");
            } else {
                loadCollocationsSuccess(shoe);
            }
        }

    }

    void toast(String msgString) {
        Toast toast = Toast.makeText(this, msgString, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The extras mark the viewer as opened from the shoes flow and start it on the first
     * collocation of this shoe.
     */
    private void loadCollocationsSuccess(ShoeMainDto shoe) {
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
}
