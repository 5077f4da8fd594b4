package com.mibedor.operate.rfid;

/**
 * 标签数据解析
 */
public interface IParseTag {

    String parseData(String tag);

    String parseRfidData(String tag);
}
