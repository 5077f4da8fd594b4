/*
 * Edits the printer preferences: the driver index and IP of slot A and slot B, and the ticket
 * layout index, all stored through PreferenceUtils. initView loads the stored values into two
 * model spinners that share one adapter, a size spinner and two IP fields. save checks both slots
 * before writing anything, then passes the loaded asset list to PrinterSetUtils.setDefaultAssets
 * and closes. The test buttons build a driver for the selected index on first use, cache it in
 * printers and run its test print, and the shop's printer assets are fetched on create and listed
 * as text.
 */
package com.mibedor.operate.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mibedor.base.BaseActivity;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.AssetsInfo;
import com.mibedor.operate.constant.Constant;
import com.mibedor.operate.http.HttpEngine;
import com.mibedor.operate.http.HttpListener;
import com.mibedor.operate.utils.DasBTPrinterUtil;
import com.mibedor.operate.utils.PTKBluetoothPrinterUtil;
import com.mibedor.operate.utils.PTKPrintUtil;
import com.mibedor.operate.utils.PrintUtil;
import com.mibedor.operate.utils.ZebraPrintUtil;
import com.mibedor.operate.utils.printer.HyattaBTPrinter;
import com.mibedor.operate.utils.printer.PrinterCode;
import com.mibedor.operate.utils.printer.PrinterSetUtils;
import com.mibedor.operate.utils.printer.TscBTPrint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Printer settings: model (driver index read as printAModel / printBModel) and Wi-Fi IP
 * (printA / printB) of slot A (tickets, documents) and slot B (labels), with a test print, and
 * the ticket layout (print_ticket_size).
 */
public class SetPrintIpActivity extends BaseActivity {

    /**
     * Index = driver index used by the print code (0 to 2 Wi-Fi, 3 to 7 Bluetooth).
     */
    static final String[] MODEL_NAMES = {"得实DL-218（WIFI）", "博思得IQ1202（WIFI）",
            "斑马GK888T（WIFI）", "得实DP-230L（蓝牙）", "XT300（蓝牙）", "得实DP-235L（蓝牙）",
            "TSC（蓝牙）", "BP3800（蓝牙）"};

    /**
     * Index = print_ticket_size read by the drivers: 0 the 114 mm layouts, 1 the 80 mm ("E")
     * layouts, 2 the new 114 mm layout.
     */
    static final String[] TICKET_SIZE_NAMES = {"114mm小票", "80mm小票", "114mm小票（新版）"};

    private Spinner aModelSpinner, bModelSpinner, ticketSizeSpinner;
    private EditText aIpEdit, bIpEdit;
    private TextView assetsText;
    private Button aTestBtn, bTestBtn, mCancelBtn, sure_btn;
    /**
     * One cached driver per model index, created by getPrinter on first use and kept for the
     * activity's life, so repeated tests reuse the same object.
     */
    private PrinterCode[] printers = new PrinterCode[MODEL_NAMES.length];
    // The shop's printer assets, null until the list has been loaded.
    private List<AssetsInfo> assetsInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_print_ip);
        initView();
        // Listeners are attached only after initView has bound the buttons.
        setListener();
        getPrinterAssets();
    }

    @Override
    protected void initTitleView() {
    }

    @Override
    protected void initView() {
        aModelSpinner = (Spinner) findViewById(R.id.print_a_model);
        bModelSpinner = (Spinner) findViewById(R.id.print_b_model);
        ticketSizeSpinner = (Spinner) findViewById(R.id.print_ticket_size);
        aIpEdit = (EditText) findViewById(R.id.print_a_ip);
        bIpEdit = (EditText) findViewById(R.id.print_b_ip);
        assetsText = (TextView) findViewById(R.id.print_assets);
        aTestBtn = (Button) findViewById(R.id.print_a_test);
        bTestBtn = (Button) findViewById(R.id.print_b_test);
        mCancelBtn = (Button) findViewById(R.id.cannel_btn);
        sure_btn = (Button) findViewById(R.id.sure_btn);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, MODEL_NAMES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Both model spinners share one adapter; each spinner keeps its own selection.
        aModelSpinner.setAdapter(adapter);
        bModelSpinner.setAdapter(adapter);
        // The stored index selects an item directly, so the MODEL_NAMES order must match the
        // driver indices the print code reads; 0 is used when nothing was saved.
        aModelSpinner.setSelection(PreferenceUtils.getPrefInt(this, Constant.PRINT_A_MODEL, 0));
        bModelSpinner.setSelection(PreferenceUtils.getPrefInt(this, Constant.PRINT_B_MODEL, 0));
        aIpEdit.setText(PreferenceUtils.getPrefString(this, Constant.PRINT_A, ""));
        ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, TICKET_SIZE_NAMES);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ticketSizeSpinner.setAdapter(sizeAdapter);
        // Also defaults to 0, the first 114 mm layout, when no size was saved.
        ticketSizeSpinner.setSelection(PreferenceUtils.getPrefInt(this, Constant.PRINT_TICKET_SIZE, 0));
        bIpEdit.setText(PreferenceUtils.getPrefString(this, Constant.PRINT_B, ""));
    }

    @Override
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.print_a_test:
                // Slot A tests with Constant.PRINT_TEST_DOC and slot B with
                // Constant.PRINT_TEST_TAG; only the Wi-Fi drivers receive that value.
                testPrint(aModelSpinner.getSelectedItemPosition(), getIp(aIpEdit), Constant.PRINT_TEST_DOC);
                break;
            case R.id.print_b_test:
                testPrint(bModelSpinner.getSelectedItemPosition(), getIp(bIpEdit), Constant.PRINT_TEST_TAG);
                break;
            case R.id.cannel_btn:
                finish();
                break;
            case R.id.sure_btn:
                save();
                break;
            default:
                break;
        }
    }

    private void setListener() {
        aTestBtn.setOnClickListener(this);
        bTestBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
    }

    private String getIp(EditText edit) {
        return edit.getText().toString().trim();
    }

    /**
     * Wi-Fi drivers (0 to 2) need an IP, as they refuse an empty one when printing.
     */
    private boolean checkIp(int model, String ip) {
        // Bluetooth indices 3 and above pass with any IP, even an empty one: model 4 with an empty
        // field is accepted, model 1 with it is not.
        if (model <= 2 && TextUtils.isEmpty(ip)) {
            showToast("打印机IP不能为空");
            return false;
        }
        return true;
    }

    private void save() {
        int aModel = aModelSpinner.getSelectedItemPosition();
        int bModel = bModelSpinner.getSelectedItemPosition();
        String aIp = getIp(aIpEdit);
        String bIp = getIp(bIpEdit);
        // Both slots are checked before any write, so a failure on slot B leaves slot A's stored
        // values unchanged as well.
        if (!checkIp(aModel, aIp) || !checkIp(bModel, bIp)) {
            return;
        }
        // Each write reaches memory at once through apply, so the print code sees the new values
        // right after save.
        PreferenceUtils.setPrefInt(this, Constant.PRINT_A_MODEL, aModel);
        PreferenceUtils.setPrefInt(this, Constant.PRINT_B_MODEL, bModel);
        PreferenceUtils.setPrefString(this, Constant.PRINT_A, aIp);
        PreferenceUtils.setPrefInt(this, Constant.PRINT_TICKET_SIZE, ticketSizeSpinner.getSelectedItemPosition());
        PreferenceUtils.setPrefString(this, Constant.PRINT_B, bIp);
        // Asset codes follow the new models, as at login.
        if (assetsInfos != null) {
            // Skipped while the asset list has not loaded or failed to load; only the preferences
            // are written then.
            PrinterSetUtils.setDefaultAssets(assetsInfos);
        }
        showToast("保存成功");
        // showToast uses the application context, so the toast still shows after this activity
        // finishes.
        finish();
    }

    /**
     * Wi-Fi drivers print their test page to the given IP (DocTestPrint); Bluetooth drivers run
     * their test template (type 11) on the paired printer they find.
     */
    private void testPrint(int model, String ip, int position) {
        if (!checkIp(model, ip)) {
            return;
        }
        PrinterCode printer = getPrinter(model);
        // Each Wi-Fi driver class has its own DocTestPrint, so the concrete type is checked; only
        // these get the IP and the slot value.
        if (printer instanceof PrintUtil) {
            ((PrintUtil) printer).DocTestPrint(ip, position);
        } else if (printer instanceof PTKPrintUtil) {
            ((PTKPrintUtil) printer).DocTestPrint(ip, position);
        } else if (printer instanceof ZebraPrintUtil) {
            ((ZebraPrintUtil) printer).DocTestPrint(ip, position);
        } else {
            // Bluetooth drivers get no data, with Constant.PRINT_TEST_TAG as the type for either
            // slot.
            printer.PrintByType(null, Constant.PRINT_TEST_TAG);
        }
    }

    private PrinterCode getPrinter(int model) {
        // Indices 3 and 5 use the same class but get separate instances, and index 7 falls to the
        // default case.
        if (printers[model] == null) {
            switch (model) {
                case 0:
                    printers[model] = new PrintUtil(this);
                    break;
                case 1:
                    printers[model] = new PTKPrintUtil(this);
                    break;
                case 2:
                    printers[model] = new ZebraPrintUtil(this);
                    break;
                case 3:
                case 5:
                    printers[model] = new DasBTPrinterUtil(this);
                    break;
                case 4:
                    printers[model] = new PTKBluetoothPrinterUtil(this);
                    break;
                case 6:
                    printers[model] = new TscBTPrint(this);
                    break;
                default:
                    printers[model] = new HyattaBTPrinter(this);
                    break;
            }
        }
        return printers[model];
    }

    /**
     * Lists the shop's printer assets (code, name, model).
     */
    private void getPrinterAssets() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        // The shop number comes from the stored preference; an empty string is sent when none was
        // saved.
        paramMap.put("shopNo", PreferenceUtils.getPrefString(getApplicationContext(), Constant.SHOP_NO, ""));
        HttpEngine.getInstance(this).getPrinterAssetList(paramMap, new HttpListener<JSONObject>() {
            @Override
            public void success(final JSONObject response) {
                // Both callbacks switch to the UI thread before touching assetsText.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAssets(response);
                    }
                });
            }

            @Override
            public void fail(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        assetsText.setText("获取打印机资产失败：" + msg);
                    }
                });
            }
        });
    }

    private void showAssets(JSONObject response) {
        // A missing errorCode reads as -1, so only an explicit 0 counts as success.
        if (response == null || response.optInt("errorCode", -1) != 0) {
            assetsText.setText("获取打印机资产失败：" + (response == null ? "" : response.optString("errorMessage")));
            return;
        }
        JSONArray array = response.optJSONArray("data");
        List<AssetsInfo> list = new ArrayList<AssetsInfo>();
        StringBuilder sb = new StringBuilder();
        Gson gson = new Gson();
        // A missing data array gives an empty list, which is still stored and shown as no assets.
        for (int i = 0; array != null && i < array.length(); i++) {
            // Each element is turned back into JSON text and mapped by Gson onto the AssetsInfo
            // fields with matching names.
            AssetsInfo info = gson.fromJson(array.optJSONObject(i).toString(), AssetsInfo.class);
            list.add(info);
            sb.append(info.getAssetsCode()).append("  ").append(info.getAssetsName())
                    .append("  ").append(info.getAssetsModel()).append("\n");
        }
        // Set only when the response succeeded, so save uses the latest successful list and
        // otherwise skips the asset step.
        assetsInfos = list;
        // trim drops the newline after the last row.
        assetsText.setText(list.isEmpty() ? "本店没有打印机资产" : sb.toString().trim());
    }

}
