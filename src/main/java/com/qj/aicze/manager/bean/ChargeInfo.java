/*
 * ChargeInfo: the fields and members its callers read.
 */
package com.qj.aicze.manager.bean;

/**
 * Prices and quantity are held as strings, so callers parse them before doing any arithmetic.
 * promotionPrice and productId are public; the other four fields have getters only and nothing
 * here assigns them.
 */
public class ChargeInfo {
    private String quantity;
    public String promotionPrice;
    public String productId;
    private String price;
    private String title;
    private String productType;

    public String getQuantity() {
        return quantity;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getProductType() {
        return productType;
    }
}
