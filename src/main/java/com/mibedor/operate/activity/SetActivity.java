package com.mibedor.operate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.BaseActivity;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.MyApplication;
import com.mibedor.operate.R;
import com.mibedor.operate.http.HttpEngine;

public class SetActivity extends BaseActivity {

    private AutoCompleteTextView ipEdit;
    private Button mCancelBtn, sure_btn;
    private String serverIP;
    private AlertDialog mDialog;
    /**
     * Loaded from preferences in initView, then recomputed from the entered address in saveNewIp.
     */
    private boolean isHttps = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
        // initView must run first so that ipEdit exists. initDialog creates mDialog before any
        // click can show it.
        setHintIP();
        setListener();
        initDialog();
    }

    @Override
    protected void initTitleView() {
    }

    @Override
    protected void initView() {
        ipEdit = (AutoCompleteTextView) findViewById(R.id.server_ip);
        mCancelBtn = (Button) findViewById(R.id.cannel_btn);
        sure_btn = (Button) findViewById(R.id.sure_btn);
        isHttps = PreferenceUtils.getPrefBoolean(this, "isHttpss", true);

    }

    @Override
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.cannel_btn:
                finish();
                break;
            case R.id.sure_btn:
                serverIP = ipEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(serverIP)) {
                    saveNewIp();
                } else {
                    ToastUtil.toasts(getApplicationContext(), "服务器地址不能为空");
                }
                break;
            default:
                break;
        }
    }

    private void setListener() {
        sure_btn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    private void setHintIP() {
        // Pre-fills the field with the stored address, or the built-in default when none is
        // stored. Suggestions come from the server_domain array.
        String ip = PreferenceUtils.getPrefString(getApplicationContext(),
                "server_ip", "retail.shop.example/mmp");
        ipEdit.setText(ip);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.layout_set_act_tiem, getResources().getStringArray(
                R.array.server_domain));
        ipEdit.setAdapter(adapter);
    }

    /**
     * The dialog is built once and reused, and it is shown only when the address changes.
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("操作提示");
        builder.setMessage("是否要切换环境？切换环境后会删除旧数据库数据并退出应用!");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // The databases are deleted before the new address is saved, and the distinct
                // result 0XFF82 tells the caller the environment changed.
                MyApplication.getInstances().deletedAllDataBase();
                mDialog.dismiss();
                saveSetting();
                setResult(0XFF82);
                finish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        mDialog = builder.create();
    }

    private void saveNewIp() {
        if (serverIP.startsWith("http://")) {
            serverIP = serverIP.substring(7);
            isHttps = false;
        } else if (serverIP.startsWith("https://")) {
            serverIP = serverIP.substring(8);
            isHttps = true;
        } else if (serverIP.equals(PreferenceUtils.getPrefString(getApplicationContext(), "server_ip", null))) {
            isHttps = PreferenceUtils.getPrefBoolean(this, "isHttpss", true);
        } else {
            isHttps = true;
        }
        String LastIP = PreferenceUtils.getPrefString(getApplicationContext(),
                "server_ip", null);
        if (LastIP != null && !serverIP.equals(LastIP)) {
            mDialog.show();
        } else {
            saveSetting();
            setResult(0XFF81);
            finish();
        }
    }

    private void saveSetting() {
        PreferenceUtils.setPrefString(getApplicationContext(),
                "server_ip", serverIP);
        PreferenceUtils.setPrefBoolean(this, "isHttpss", isHttps);
        // Setting the shared reference to null means the previous HttpEngine instance is no longer
        // held there.
        HttpEngine.mHttpEngine = null;
    }

}
