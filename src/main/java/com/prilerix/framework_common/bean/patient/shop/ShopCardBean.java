package com.prilerix.framework_common.bean.patient.shop;

import java.io.Serializable;

/**
 * A service card sold in the shop, as listed.
 */
public class ShopCardBean implements Serializable {
    private String huid;
    private String name;
    private String title;
    private String image;
    private String price;
    private String marked_price;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarked_price() {
        return marked_price;
    }

    public void setMarked_price(String marked_price) {
        this.marked_price = marked_price;
    }
}
