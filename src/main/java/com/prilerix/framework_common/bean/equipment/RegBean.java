package com.prilerix.framework_common.bean.equipment;

/**
 * Body of the first-time profile registration (append info): name, sex, birthday, height, weight.
 */
public class RegBean {

    public String name;
    public String sex;
    public String birthday;
    public int height;
    public int weight;
}
