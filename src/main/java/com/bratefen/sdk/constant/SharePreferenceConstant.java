/*
 * Collects the string constants for stored preferences: a settings name, tags naming value types,
 * plain keys, and a group of sw_ switch keys. As interface fields, all of them are implicitly
 * public static final.
 */
package com.bratefen.sdk.constant;

public interface SharePreferenceConstant {
         String OVERSEASSDK_SETTING = "overseasdk_settting";
         /**
          * These type tags differ in letter case (FLOAT against String), so code that compares
          * against them should use these constants rather than retyped literals.
          */
         String FLOAT = "FLOAT";
         String STRING = "String";
         String INTEGER = "Integer";
         String LONG = "Long";

         String BOOLEAN = "Boolean";


         String KEY_SEND_APP_INSTALL="send_app_install";
         String KEY_FBAPPID = "fbappid";
         /**
          * The trailing underscore is part of the stored value, so any key formed by appending to
          * it keeps that separator.
          */
         String KEY_RECORD_REGIST = "record_regist_";
         String KEY_FIRST_LOGIN = "fristlogin";
         String KEY_CONTACTS_UPLOADED="contacts_uploaded";

         /**
          * The explicit public static final modifiers are redundant in an interface and change
          * nothing compared with the neighbouring keys.
          */
         public static final String KEY_DIST_VERSION = "dist_version";
         String KEY_IS_SHOW_CONTENT = "IS_SHOW_CONTENT";
         String KEY_DATA_REPORT_TYPE="data_report_type";
         /**  是否已经申请过权限 */
         String KEY_PERMISSION_IF_HAS_REQUEST = "permission_if_has_request";
         /**  国家名称 */
         String KEY_LOCATION_COUNTRY_NAME = "location_country_name";
         /**  国家代码 */
         String KEY_LOCATION_COUNTRY_CODE = "location_country_code";

         String KEY_LOCATION_UPLOAD_STATE = "location_upload_state";

         /* bean 字段名*/
         /**  快速游戏 */
         String KEY_SW_QUICKGAME = "sw_quickGame";
         String KEY_SW_MSGBALL = "sw_msgball";
         /**  FB登陆 */
         String KEY_SW_FACEBOOK = "sw_facebook";
         /** google登陆 */
         String KEY_SW_GOOGLE = "sw_google";
         String KEY_SW_CLOSE = "sw_close";
         String KEY_SW_BALL = "sw_ball";
         String KEY_SW_CUSTOMER = "sw_customer";
         String KEY_SW_COUNTRY = "sw_country";
         /** 是否显示社区 */
         String KEY_SW_COMMUNITY = "sw_community";
         /**  是否开启实名登陆 */
         String KEY_SW_LOGIN_REAL_NAME = "sw_loginRealName";
              /** 二次确认*/
         String KEY_SW_CONFIRM = "sw_confirm";




}
