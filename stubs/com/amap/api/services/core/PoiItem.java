/*
 * Stand-in for AMap search's point of interest (com.amap.api.services.core.PoiItem, AMap search SDK): id,
 * point, title, snippet (address) and area name.
 */
package com.amap.api.services.core;

public class PoiItem {

    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String adName;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    @Override
    public String toString() {
        return title;
    }
}
