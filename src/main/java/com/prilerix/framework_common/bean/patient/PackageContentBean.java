/*
 * Holds one row of a service package table, a content description and its value text, and supplies
 * a fixed table of such rows built in code.
 */
package com.prilerix.framework_common.bean.patient;

import java.util.ArrayList;
import java.util.List;

public class PackageContentBean {

    private int id;
    private String content;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns a new list on each call with six rows: index 0 holds the column headings (service
     * content and value) and the next five hold the package items with their prices. The id is
     * never set here, so every row keeps id 0, and the heading row is stored the same way as the
     * item rows.
     */
    public static List<PackageContentBean> getPackageContent() {
        List<PackageContentBean> list = new ArrayList<>();
        PackageContentBean bean = new PackageContentBean();
        bean.setContent("服务内容");
        bean.setValue("价值");
        list.add(bean);
        bean = new PackageContentBean();
        bean.setContent("便携快速一键呼叫120");
        bean.setValue("使用过程中的车费和药费1000元");
        list.add(bean);

        bean = new PackageContentBean();
        bean.setContent("心电图加急报告（30分钟）");
        bean.setValue("60元/次，共100次价值6000元");
        list.add(bean);

        bean = new PackageContentBean();
        bean.setContent("心电图报告医疗专家在线解读");
        bean.setValue("60元/次，共100次价值6000元");
        list.add(bean);

        bean = new PackageContentBean();
        bean.setContent("权威全科医生在线咨询（30分钟内）可提供国内权威（顶级）医疗机构及专家的导诊建议服务");
        bean.setValue("600元/次，共3次价值1800元");
        list.add(bean);

        bean = new PackageContentBean();
        bean.setContent("体验服务端口");
        bean.setValue("100元/个");
        list.add(bean);


        return list;
    }
}
