/*
 * Holds one device record whose fields are all private and have only getters, so values come from
 * reflection-based parsing and never change afterwards. Any key missing from the input leaves its
 * String field null, and leaves devType at 0.
 */
package com.mibedor.operate.bean;

/**
 * 设备信息（mobile_ope/deviceInfo 返回的 data，Gson 解析）
 */
public class DeviceInFo {

    private String devCode;
    private String devName;
    private String orgName;
    // 0 移动设备，1 PC设备
    private int devType;
    private String devModel;
    private String devOs;
    private String devBiz;
    // 设备状态说明
    private String message;
    private String devComment;

    public String getDevCode() {
        return devCode;
    }

    public String getDevName() {
        return devName;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getDevType() {
        return devType;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDevOs() {
        return devOs;
    }

    public String getDevBiz() {
        return devBiz;
    }

    public String getMessage() {
        return message;
    }

    public String getDevComment() {
        return devComment;
    }
}
