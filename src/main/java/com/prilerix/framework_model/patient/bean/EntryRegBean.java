/*
 * Keeps one shared set of registration fields, created on the first getInstance call; the static
 * user field is public, so callers may replace or clear it.
 */
package com.prilerix.framework_model.patient.bean;

public class EntryRegBean {

    public String phone;//电话填手机号
    public String password;//密码填身份证号码后6位
    public String last_name;//真实姓名填姓名更新后的患者名字，须真实姓名
    public String birthday;//出生日期从身份证中取得，格式yyyy-MM-dd
    public String education;//文化程度没有主动获取到的，不填，空字符串即可

    public static EntryRegBean user = null;

    public static EntryRegBean getInstance() {
        if (user == null) {
            user = new EntryRegBean();
        }
        return user;
    }
}
