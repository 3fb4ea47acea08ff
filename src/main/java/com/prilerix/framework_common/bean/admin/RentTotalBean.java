/*
 * Holds device stock counts; in_stock_count and out_stock_count are read from the keys
 * instock_count and lease_count through SerializedName.
 */
package com.prilerix.framework_common.bean.admin;

import com.google.gson.annotations.SerializedName;

public class RentTotalBean {

    /**
     * total_count : 1
     * instock_count : 1
     * lease_count : 1
     */

    private int total_count;
    @SerializedName("instock_count")
    private int in_stock_count;
    @SerializedName("lease_count")
    private int out_stock_count;

    public int getIn_stock_count() {
        return in_stock_count;
    }

    public void setIn_stock_count(int in_stock_count) {
        this.in_stock_count = in_stock_count;
    }

    /**
     * Ignores the stored total_count and returns in-stock plus leased, so counts of 3 and 2 give
     * 5; setTotal_count has no effect on this result.
     */
    public int getTotal_count() {

        return in_stock_count+out_stock_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getOut_stock_count() {
        return out_stock_count;
    }

    public void setOut_stock_count(int out_stock_count) {
        this.out_stock_count = out_stock_count;
    }
}
