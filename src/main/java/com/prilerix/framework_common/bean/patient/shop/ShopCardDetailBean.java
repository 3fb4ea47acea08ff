package com.prilerix.framework_common.bean.patient.shop;

import java.util.List;

/**
 * A service card's detail with its options (skus).
 */
public class ShopCardDetailBean extends ShopCardBean {
    private String content;
    private List<ShopProdSkusBean> skus;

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
