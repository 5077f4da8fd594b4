/*
 * Checks the text the network test screen builds from ping output. show feeds each output line to
 * PingActivity.parseLine and formats the filled bean with getResultText. One test uses a fully
 * answered run; the other uses a run with errors and a run with no summary at all.
 */
package com.mibedor.operate.activity;

import static org.junit.Assert.assertEquals;

import com.mibedor.operate.bean.PingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network test screen reads ping's summary lines into what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PingActivityTest {

    /**
     * The bean starts with 4 packets of 64 bytes, the figures the expected 发送数据包 line shows.
     */
    private static String show(String output) {
        PingBean bean = new PingBean();
        bean.setSendPacketsAmout(4);
        bean.setSendPacketsSize(64);
        // String.split drops trailing empty strings, so the final newline adds no empty line,
        // while the blank line in the middle is still passed on.
        for (String line : output.split("\n")) {
            PingActivity.parseLine(bean, line);
        }
        return PingActivity.getResultText("127.0.0.1", bean);
    }

    @Test
    public void answeredPingShowsCountsTimesAndSpeed() {
        String output = "PING 127.0.0.1 (127.0.0.1) 64(92) bytes of data.\n"
                + "72 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.032 ms\n"
                + "72 bytes from 127.0.0.1: icmp_seq=2 ttl=64 time=0.064 ms\n"
                + "72 bytes from 127.0.0.1: icmp_seq=4 ttl=64 time=0.049 ms\n"
                + "\n"
                + "--- 127.0.0.1 ping statistics ---\n"
                + "4 packets transmitted, 3 received, 25% packet loss, time 3059ms\n"
                + "rtt min/avg/max/mdev = 0.032/0.048/0.064/0.013 ms\n";
        // 4 sent and 3 received give the 25% loss; the expected speed equals 64 bytes over the
        // 0.048 ms average, since 64 / 0.048 = 1333.33.
        assertEquals("测试地址：127.0.0.1\n"
                + "发送数据包：4（64字节）\n"
                + "收到数据包：3\n"
                + "丢包率：25%\n"
                + "最短响应时间：0.032 ms\n"
                + "平均响应时间：0.048 ms\n"
                + "最长响应时间：0.064 ms\n"
                + "网速：1333.33 KB/s", show(output));
    }

    @Test
    public void pingWithErrorsShowsItsLossOrFailure() {
        // ping counts ICMP errors (host unreachable) in the summary line.
        String output = "\n--- ping statistics ---\n"
                + "4 packets transmitted, 1 received, +3 errors, 75% packet loss, time 3005ms\n"
                + "rtt min/avg/max/mdev = 0.050/0.050/0.050/0.000 ms, pipe 3\n";
        // The +3 errors field sits between the received count and the loss, yet the figures are
        // still read: 1 received, 75% loss, and 64 / 0.050 = 1280.00.
        assertEquals("测试地址：127.0.0.1\n"
                + "发送数据包：4（64字节）\n"
                + "收到数据包：1\n"
                + "丢包率：75%\n"
                + "最短响应时间：0.050 ms\n"
                + "平均响应时间：0.050 ms\n"
                + "最长响应时间：0.050 ms\n"
                + "网速：1280.00 KB/s", show(output));
        // No summary at all (ping missing or refused).
        assertEquals("测试地址：127.0.0.1\n测试失败，未得到ping结果", show("ping: unknown host\n"));
    }
}
