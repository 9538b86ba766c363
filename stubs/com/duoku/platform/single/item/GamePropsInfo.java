package com.duoku.platform.single.item;

/**
 * Stand-in for the platform SDK's item: what the pay centre is asked to sell.
 */
public class GamePropsInfo {
    public final String propsId;
    public final String price;
    public final String title;
    public final String userData;
    public String thirdPay = null;

    public GamePropsInfo(String propsId, String price, String title, String userData) {
        this.propsId = propsId;
        this.price = price;
        this.title = title;
        this.userData = userData;
    }

    public void setThirdPay(String thirdPay) {
        this.thirdPay = thirdPay;
    }
}
