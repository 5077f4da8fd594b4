/*
 * Maps an ORMLite table with a single column, an id that the database generates on insert.
 */
package com.mibedor.operate.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 移动pos登录用户（ORMLite 表）
 */
@DatabaseTable(tableName = "MobilePosUserDto")
public class MobilePosUserDto {

    @DatabaseField(generatedId = true)
    private Integer id;
}
