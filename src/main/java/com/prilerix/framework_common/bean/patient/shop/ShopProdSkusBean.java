package com.prilerix.framework_common.bean.patient.shop;

import java.io.Serializable;

/**
 * A purchasable option (SKU) of a shop card.
 */
public class ShopProdSkusBean implements Serializable {
    private String huid;
    private String name;
    private String price;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
