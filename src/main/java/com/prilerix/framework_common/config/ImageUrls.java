/*
 * Builds storage URLs for images by passing a base through ApiConstants.host and then appending
 * ids and file names. It is a lazily created singleton with no state of its own, so every call is
 * independent and can be made in any order.
 */
package com.prilerix.framework_common.config;

import com.prilerix.framework_common.constant.ApiConstants;
/**
 * @Description Oss服务器图片路径封装
 */
public class ImageUrls {
    private static ImageUrls instance;

    private ImageUrls() {
    }

    public static synchronized ImageUrls getInstance() {
        if (instance == null) instance = new ImageUrls();
        return instance;
    }


    public String getEcgThumbUrl(String date, String eventId) {
        // E.g. date "x" and eventId "42" give the host result for the ecg base plus
        // x/42_thumb.png; neither part is escaped.
        return ApiConstants.host("http://assets.storage.example/ecg/") + date + "/"
                + eventId + "_thumb.png";
    }
    public String getChannelImageUrl(String channelId) {
        return ApiConstants.host("http://assets.storage.example/public/channel/") + channelId + ".png";
    }

    public String getRegularHeadUrl() {
        return ApiConstants.host("http://assets.storage.example/public/user/regular_head.png");
    }

    public String getCouponImageUrl(String genId) {
        return ApiConstants.host("http://assets.storage.example/public/coupons/") + genId + ".png";
    }

    //拼接OSS路径
    public String getFileUrl(String filePathSuffix) {
       return ApiConstants.host("http://assets.storage.example/")+filePathSuffix;
    }

}
