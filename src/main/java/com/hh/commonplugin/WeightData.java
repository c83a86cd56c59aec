/*
 * Holds the column names that WeightDataBaseHelper splices unquoted into its CREATE TABLE
 * statement.
 */
package com.hh.commonplugin;

//单条体重数据
public class WeightData {


    public static String ID = "id";

    public static String YEAR = "年";

    public static String MONTH = "月";

    public static String DAY = "日";

    public static String WEIGHT = "体重";

    public static String UNIT = "单位";
}
