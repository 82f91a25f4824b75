/*
 * Groups constant values used by payment demos: a screen-orientation key, billing mode numbers,
 * and user, exchange-rate, product, amount, callback-address and order fields. The mobile and
 * telecom mode constants are both 0, so the two modes cannot be told apart by value.
 */
package com.elvario.service;

/**
 * 本类定义各类Demo的常量
 *
 */
public interface Constants {

    
    // 是否使用横屏，默认为竖屏。
    final static String IS_LANDSCAPE = "is_landscape";
    
    // 移动支付方式：表示使用游戏基地统一计费方式
    final static int DEMO_CHINA_MOBILE_MODE = 0;
    
    // 电信支付方式：表示使用游戏基地统一计费方式
    final static int DEMO_CHINA_TELE_MODE = 0;
    
    
    
    // Demo中演示使用的支付用户，在实际应用中由开发者输入或本地保存获取。
    final static String DEMO_PAY_APP_USER_ID = "1888";
    
    // Demo中演示使用的应用兑换A币际率，在实际应用中由开发者本地获取。
    final static String DEMO_PAY_EXCHANGE_RATE = "1";   // A币与人民币兑换率，1A币=1元，这里的A币是指元宝、金币等本地货币。
    
    
    
    // Demo中演示使用的商品ID，在游戏基地控制台生成的应用信息中获取。
    final static String DEMO_PAY_PRODUCT_ID = "xxxxxxxxxxxxx";
    
    // Demo中演示使用的指定付款金额
    final static String DEMO_FIXED_PAY_MONEY_AMOUNT = "100";
    
    // Demo中演示使用的不指定付款金额
    final static String DEMO_NOT_FIXED_PAY_MONEY_AMOUNT = "0";
    
    // Demo中演示使用的支付服务器通知地址，在游戏基地控制台生成的应用信息中获取。
    final static String DEMO_APP_SERVER_NOTIFY_URI = "http://192.168.1.151:8080/paytest/qihoo/pay_callback";

    
    final static String DEMO_UNICOM_PAY_GOOD_INPUT_ID = "202398396_8331";  // 要购买的商品ID，该商品ID是在沃商店创建商品时由沃商店系统生成的。
    
    final static String DEMO_UNICOM_PAY_ORDER_NO = "orderno_max_32_char";  // 在商户系统生成的订单号。订单号（SPOrderID)由商户生成，具有唯一性，最大32位。
    
    /**
     * User-defined id sent with an order, alongside the goods id and order number above.
     */
    final static String DEMO_UNICOM_PAY_USER_DEFINED_ID = "uid_max_16_char";
    
}
