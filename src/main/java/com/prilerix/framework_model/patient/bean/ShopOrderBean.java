package com.prilerix.framework_model.patient.bean;

import java.io.Serializable;
import com.prilerix.framework_common.bean.admin.CouponsModel;
import com.prilerix.framework_common.bean.admin.StatusBean;
import java.util.List;

/**
 * A shop deal (GET shops/deals/): product and sku bought, its order, the redeem code, its expiry,
 * the deal status with its history, and the coupon the code turned into.
 */
public class ShopOrderBean implements Serializable {
    private String huid;
    private String code;
    private String expire_date;
    private String deal_status;
    private ProductBean product;
    private SkuBean sku;
    private OrderBean order;
    private CouponsModel coupon;
    private List<StatusBean> statuses;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getDeal_status() {
        return deal_status;
    }

    public void setDeal_status(String deal_status) {
        this.deal_status = deal_status;
    }

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public SkuBean getSku() {
        return sku;
    }

    public void setSku(SkuBean sku) {
        this.sku = sku;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public CouponsModel getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponsModel coupon) {
        this.coupon = coupon;
    }

    public List<StatusBean> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<StatusBean> statuses) {
        this.statuses = statuses;
    }

    /** The product bought. */
    public static class ProductBean implements Serializable {
        private String huid;
        private String name;
        private String image;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /** The product variant bought. */
    public static class SkuBean implements Serializable {
        private String huid;
        private String name;
        private String brief;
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

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /** The deal's order. */
    public static class OrderBean implements Serializable {
        private String huid;
        private String txn;
        private String order_status;

        public String getHuid() {
            return huid;
        }

        public void setHuid(String huid) {
            this.huid = huid;
        }

        public String getTxn() {
            return txn;
        }

        public void setTxn(String txn) {
            this.txn = txn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }
    }
}
