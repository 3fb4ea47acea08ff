/*
 * Stand-in for AMap search's input tips query (com.amap.api.services.help.InputtipsQuery, AMap search SDK).
 */
package com.amap.api.services.help;

public class InputtipsQuery {

    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

}
