/*
 * Pings an address with the system ping command, then shows packets sent and received, the loss
 * rate, the response times and a speed estimate. On create it requests the network config, whose
 * answer may fill the address field and replace the count, interval and size used by the next
 * ping. The ping runs on a new thread that feeds each output line to parseLine to fill a PingBean.
 * getResultText turns that bean into the text posted back on the UI thread. The button stays
 * disabled while a ping runs.
 */
package com.mibedor.operate.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibedor.base.BaseActivity;
import com.mibedor.base.util.Logger;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.PingBean;
import com.mibedor.operate.http.HttpEngine;
import com.mibedor.operate.http.HttpListener;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Network test: pings the address of the network config (app/common/network/config) as the web
 * shells do and shows the parsed result.
 */
public class PingActivity extends BaseActivity {

    private EditText ipEdit;
    private Button pingBtn;
    private TextView resultText;
    // Defaults until the network config answers.
    private int sendPackageCount = 4;
    private int sendInterval = 1;
    private int sendPackageSize = 64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping);
        initView();
        // initView must run first because the config callback writes into ipEdit.
        getNetworkConfig();
    }

    @Override
    protected void initTitleView() {
    }

    @Override
    protected void initView() {
        ipEdit = (EditText) findViewById(R.id.ping_ip);
        pingBtn = (Button) findViewById(R.id.ping_btn);
        resultText = (TextView) findViewById(R.id.ping_result);
        pingBtn.setOnClickListener(this);
    }

    @Override
    protected void click(View v) {
        if (v.getId() == R.id.ping_btn) {
            // Trimmed, so an address of only spaces counts as empty.
            String ip = ipEdit.getText().toString().trim();
            if (TextUtils.isEmpty(ip)) {
                showToast("测试地址不能为空");
            } else {
                ping(ip, sendPackageCount, sendInterval, sendPackageSize);
            }
        }
    }

    private void getNetworkConfig() {
        HttpEngine.getInstance(this).getNetworkConfig(new HashMap<String, String>(), new HttpListener<JSONObject>() {
            @Override
            public void success(final JSONObject response) {
                // Views and the send settings change only on the UI thread, the same thread on
                // which click reads those settings.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing response or data object keeps the current address and
                        // settings.
                        JSONObject data = response == null ? null : response.optJSONObject("data");
                        if (data == null) {
                            return;
                        }
                        // An empty or missing checkIp leaves whatever the user typed.
                        if (!TextUtils.isEmpty(data.optString("checkIp"))) {
                            ipEdit.setText(data.optString("checkIp"));
                        }
                        // Each optInt falls back to the current value, so a missing or non-numeric
                        // key keeps the default or the last value received.
                        sendPackageCount = data.optInt("sendPackageCount", sendPackageCount);
                        sendInterval = data.optInt("sendInterval", sendInterval);
                        sendPackageSize = data.optInt("sendPackageSize", sendPackageSize);
                    }
                });
            }

            @Override
            public void fail(String msg) {
                // A failed config request is only logged, and the current settings stay in use.
                Logger.e("getNetworkConfig", msg);
            }
        });
    }

    private void ping(final String ip, final int count, final int interval, final int size) {
        // The button stays disabled until the result is posted, so this button starts only one
        // ping thread at a time.
        pingBtn.setEnabled(false);
        resultText.setText("正在测试 " + ip + " ...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The sent count and size are recorded up front; the received count, loss rate and
                // times come only from parsed output.
                final PingBean pingBean = new PingBean();
                pingBean.setSendPacketsAmout(count);
                pingBean.setSendPacketsSize(size);
                Process process = null;
                BufferedReader reader = null;
                try {
                    // The arguments go as an array, so the address is one argument and no shell
                    // splits it; with the defaults this runs ping -c 4 -i 1 -s 64 followed by the
                    // address.
                    process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(count),
                            "-i", String.valueOf(interval), "-s", String.valueOf(size), ip});
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    // Reads until ping closes its output, which with -c comes after the last
                    // packet and the summary.
                    while ((line = reader.readLine()) != null) {
                        parseLine(pingBean, line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // destroy stops the process if it is still running after an early exit from
                    // the loop.
                    if (process != null) {
                        process.destroy();
                    }
                }
                // The result is posted even after a failure, and posting it is what re-enables the
                // button.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultText.setText(getResultText(ip, pingBean));
                        pingBtn.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the two summary lines of ping, as the web shells do:
     * "4 packets transmitted, 4 received, 0% packet loss, time 3004ms" and
     * "rtt min/avg/max/mdev = 1.234/2.345/3.456/0.123 ms".
     */
    static void parseLine(PingBean pingBean, String line) {
        // In "4 packets transmitted, 4 received, 0% packet loss", "transmitted" starts at 10, and
        // send + 12 skips "transmitted," to the space before the count, so the slice up to
        // "received" is " 4 " and trims to "4". The loss rate is the word just before "%", here
        // "0".
        if (line.contains("packet loss")) {
            int received = line.indexOf("received");
            int lost = line.indexOf("%");
            int send = line.indexOf("transmitted");
            pingBean.setReceivePacketsAmout(line.substring(send + 12, received).trim());
            pingBean.setPacketLossRate(line.substring(line.lastIndexOf(' ', lost) + 1, lost));
        }
        if (line.contains("avg")) {
            // Splitting after "=" on "/" gives " 1.234", "2.345", "3.456" and "0.123 ms"; only the
            // first has a leading space to trim, and the fourth field is not used.
            String[] msg = line.split("=")[1].split("/");
            pingBean.setMinResponseTime(msg[0].trim());
            pingBean.setAvgResponseTime(msg[1]);
            pingBean.setMaxResponseTime(msg[2]);
            // With size 64 and avg 2.345 the speed is about 27.29; an average of zero or less
            // leaves the speed unset.
            double avg = Double.parseDouble(msg[1]);
            if (avg > 0) {
                // Bytes per millisecond, i.e. KB/s.
                pingBean.setNetworkSpeed(pingBean.getSendPacketsSize() / avg);
            }
        }
    }

    static String getResultText(String ip, PingBean pingBean) {
        // A null loss rate means no summary line was parsed, so the whole result is reported as a
        // failure.
        if (pingBean.getPacketLossRate() == null) {
            return "测试地址：" + ip + "\n测试失败，未得到ping结果";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("测试地址：").append(ip).append("\n");
        sb.append("发送数据包：").append(pingBean.getSendPacketsAmout())
                .append("（").append(pingBean.getSendPacketsSize()).append("字节）\n");
        sb.append("收到数据包：").append(pingBean.getReceivePacketsAmout()).append("\n");
        sb.append("丢包率：").append(pingBean.getPacketLossRate()).append("%");
        // Times and speed appear only when the rtt line was parsed; a run that loses every packet
        // can print the loss line without it.
        if (pingBean.getAvgResponseTime() != null) {
            sb.append("\n最短响应时间：").append(pingBean.getMinResponseTime()).append(" ms");
            sb.append("\n平均响应时间：").append(pingBean.getAvgResponseTime()).append(" ms");
            sb.append("\n最长响应时间：").append(pingBean.getMaxResponseTime()).append(" ms");
            // Two decimals, written with the default locale's decimal sign.
            sb.append("\n网速：").append(String.format("%.2f", pingBean.getNetworkSpeed())).append(" KB/s");
        }
        return sb.toString();
    }
}
