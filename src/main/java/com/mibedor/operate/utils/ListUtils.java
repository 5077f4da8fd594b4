package com.mibedor.operate.utils;

import java.util.List;

/**
 * 列表工具类，判断空
 */

public class ListUtils {

    /**
     * 是否为空  true 为空
     * @param sourceList
     * @param <V>
     * @return
     */
    public static <V> boolean isEmpty(List<V> sourceList){
        return sourceList==null||sourceList.size()==0;
    }
}
