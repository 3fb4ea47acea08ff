package com.prilerix.framework_common.bean.patient.shop;

import java.util.List;

/**
 * A service card's detail with its options (skus).
 */
public class ShopCardDetailBean {
    private String huid;
    private String name;
    private String title;
    private String image;
    private String content;
    private List<ShopProdSkusBean> skus;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ShopProdSkusBean> getSkus() {
        return skus;
    }

    public void setSkus(List<ShopProdSkusBean> skus) {
        this.skus = skus;
    }
}
