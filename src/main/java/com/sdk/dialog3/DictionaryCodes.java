/*
 * Supplies the integer table ids that PickerHelper passes to PlistConfig lookups. 100 and 101 are
 * the province and city levels of the location tables, and 9001 to 9015 are profile attribute
 * tables such as sex, income, education, and payment method.
 */
package com.sdk.dialog3;

/**
 * 字典表ID常量
 */
public class DictionaryCodes {

    /** ---------------------- 地址级别 --------------------------------*/

    public static final int LOCATION_LEVEL_1 = 100; //一级地址
    /**
     * PickerHelper narrows this level-2 table to one province by calling getValuesWithPrefix with
     * that province's level-1 key.
     */
    public static final int LOCATION_LEVEL_2 = 101; // 2级地址

    /** ---------------------- 以下为公共属性 --------------------------------*/
    /**
     * 性别
     */
    public static final int DICT_SEX = 9001;
    /**
     * 血型
     */
    public static final int DICT_BLOOD_TYPE = 9002;
    /**
     * 月收入
     */
    public static final int DICT_INCOME = 9003;
    /**
     * 是否买车
     */
    public static final int DICT_CAR = 9004;
    /**
     * 是否买房
     */
    public static final int DICT_HOUSE = 9005;
    /**
     * 个性标签
     */
    public static final int DICT_PERSONALITY = 9006;
    /**
     * Read by loadOptions for the NATION picker type.
     */
    public static final int DICT_NATION = 9007;
    /**
     * 宗教信仰
     */
    public static final int DICT_RELIGION = 9008;
    /**
     * 学历
     */
    public static final int DICT_EDUCATION = 9009;
    /**
     * 是否吸烟
     */
    public static final int DICT_SMOKING = 9010;
    /**
     * 是否喝酒
     */
    public static final int DICT_DRINKING = 9011;
    /**
     * 房子性质
     */
    public static final int DICT_PROPERTY = 9012;
    public static final int DICT_RESERVED_9013 = 9013;

    /**
     * 工作状态
     */
    public static final int DICT_JOB = 9014;
    /**
     * 支付方式
     */
    public static final int DICT_PAY_WAY = 9015;
}
