/*
 * Wraps a coupon model with display fields: a title, a background colour and a tag text, all
 * chosen in the constructor from the coupon's scope. The no-arg constructor leaves every field
 * unset.
 */
package com.prilerix.framework_common.bean.admin;

import java.io.Serializable;

public class CouponWrapperBean implements Serializable {
    public int productImage;  //图标导航
    public String titleText; //优惠券类别
    public String backgroundColor; //背景颜色
    public String  tagText;//标靶名字
    public  CouponsModel mBean; //原始对象

    public CouponWrapperBean() {
    }

    public CouponWrapperBean(CouponsModel bean) {
        mBean=bean;




        // The scope int is matched by its lowercase hex text with no leading zeros. A scope of
        // 0x40002 becomes "40002" and picks colour 6699ff with the product title. A negative scope
        // yields eight hex digits and falls to the default branch. bean must be non-null because
        // getScope is called on it here.
        switch (Integer.toHexString(bean.getScope())) {

            case "40004":

            case "40002":
                // Colours are six hex digits without a leading hash.
                setBackgroundColor("6699ff");

                setTitleText("产品类");
                break;

            case "400001":
                setBackgroundColor("fc9c07");

                setTitleText("服务类");

                break;

            case "80003":

            case "80004":

            case "80001":

            case "80002":

            case "8ffff":
                setBackgroundColor("ffbf05");

                setTitleText("服务类");

                break;

            case "200001":

            case "200002":

            case "200003":

            case "200004":
                setBackgroundColor("53d4b8");

                setTitleText("服务类");
                break;

            case "100001":

            case "100002":

            case "10ffff":

            case "40ffff":
                setBackgroundColor("52bde7");


                setTitleText("服务类");
                break;

            case "40001":
                setBackgroundColor("52bde7");

                setTitleText("产品类");
                break;
            default:
                setBackgroundColor("53d4b8");
                setTagText("未知");
                setTitleText("未知");
                break;
        }
         // Runs after the switch on every path, so the tag always ends up as the coupon's name,
         // replacing the tag set in the default branch.
         setTagText(mBean.getName());

    }

    public int getProductImage() {
        return productImage;
    }

    public void setProductImage(int productImage) {
        this.productImage = productImage;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }
}
