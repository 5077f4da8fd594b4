/*
 * Holds the result of one ping inspection of a machine: packet counts and size, packet loss rate,
 * response times, inspected IP, machine model and network speed. Apart from setPacketLossRate,
 * every accessor stores or returns its field unchanged. That setter alone normalises its input, so
 * a non-numeric loss rate never reaches getPacketLossRate.
 */
package com.mibedor.operate.bean;

import org.apache.commons.lang3.math.NumberUtils;

public class PingBean {
    private String shopNo;//*机台编号
    private String inspectTime;//*巡检时间
    private int sources;//*数据来源
    /**
     * The sent count is an int while the received count below is kept as a String, so callers
     * comparing the two must parse the received value themselves.
     */
    private int sendPacketsAmout;// 发送的数据包数
    private String receivePacketsAmout;// 收到的数据包数
    private int sendPacketsSize;// 发送数据包的大小
    /**
     * Stays null until setPacketLossRate is called; after that it always holds numeric text, with
     * no percent sign.
     */
    private String packetLossRate;// 丢包率（百分比表示）
    private String inspectIp;// 巡检 ip
    private String machineModel;// 机台型号
    private String minResponseTime;// 最短响应时间
    private String avgResponseTime;// 平均响应时间
    private String maxResponseTime;// 最长响应时间
    /**
     * Stored as a double with no unit conversion; reads 0.0 if never set.
     */
    private double networkSpeed;// 网速

    public String getShopNo() {
        return shopNo;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }

    public String getInspectTime() {
        return inspectTime;
    }

    public void setInspectTime(String inspectTime) {
        this.inspectTime = inspectTime;
    }

    public int getSources() {
        return sources;
    }

    public void setSources(int sources) {
        this.sources = sources;
    }

    public int getSendPacketsAmout() {
        return sendPacketsAmout;
    }

    public void setSendPacketsAmout(int sendPacketsAmout) {
        this.sendPacketsAmout = sendPacketsAmout;
    }

    public String getReceivePacketsAmout() {
        return receivePacketsAmout;
    }

    public void setReceivePacketsAmout(String receivePacketsAmout) {
        this.receivePacketsAmout = receivePacketsAmout;
    }

    public int getSendPacketsSize() {
        return sendPacketsSize;
    }

    public void setSendPacketsSize(int sendPacketsSize) {
        this.sendPacketsSize = sendPacketsSize;
    }

    public String getPacketLossRate() {
        return packetLossRate;
    }

    public void setPacketLossRate(String packetLossRate) {
        // NumberUtils.isNumber is false for null, empty and blank strings and for text carrying a
        // percent sign, so all of these fall to the else branch. For example, "12.5" is kept as
        // is, while "12.5%" or null is stored as "100".
        if (NumberUtils.isNumber(packetLossRate)) {//是数字
            this.packetLossRate = packetLossRate;
        } else {
            //解析到的字符串不是数字时，将丢包率设置成 100%
            this.packetLossRate = "100";
        }
    }

    public String getInspectIp() {
        return inspectIp;
    }

    public void setInspectIp(String inspectIp) {
        this.inspectIp = inspectIp;
    }

    public String getMachineModel() {
        return machineModel;
    }

    public void setMachineModel(String machineModel) {
        this.machineModel = machineModel;
    }

    public String getMinResponseTime() {
        return minResponseTime;
    }

    public void setMinResponseTime(String minResponseTime) {
        this.minResponseTime = minResponseTime;
    }

    public String getAvgResponseTime() {
        return avgResponseTime;
    }

    public void setAvgResponseTime(String avgResponseTime) {
        this.avgResponseTime = avgResponseTime;
    }

    public String getMaxResponseTime() {
        return maxResponseTime;
    }

    public void setMaxResponseTime(String maxResponseTime) {
        this.maxResponseTime = maxResponseTime;
    }

    public double getNetworkSpeed() {
        return networkSpeed;
    }

    public void setNetworkSpeed(double networkSpeed) {
        this.networkSpeed = networkSpeed;
    }
}
