/*
 * Describes a visit record as returned for a posted request, with the requesting user and the
 * department nested as their own small types. The class holds only private fields with getters and
 * setters and no logic, so an instance is filled through its setters or by a reflective mapper
 * that uses the field names as keys. Several values that look numeric, such as cost and
 * update_time, are kept as unparsed strings.
 */
package com.prilerix.framework_model.patient.bean;

public class PostVisitsRespModel {

    private String huid;
    /**
     * order and remark are typed Object, so their contents carry no fixed shape and callers must
     * check the runtime type before use.
     */
    private Object order;
    private UserBean user;
    private String visit_type;
    private String visitor_name;
    private String visitor_sex;
    private String visitor_id_number;
    private String visitor_phone;
    private DepartmentBean department;
    private String expert_name;
    private String demand;
    private Object remark;
    private String expect_date;
    /**
     * Kept as text exactly as received; any arithmetic on it needs an explicit parse by the
     * caller.
     */
    private String cost;
    private String visit_status;
    private String update_time;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public Object getOrder() {
        return order;
    }

    public void setOrder(Object order) {
        this.order = order;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getVisit_type() {
        return visit_type;
    }

    public void setVisit_type(String visit_type) {
        this.visit_type = visit_type;
    }

    public String getVisitor_name() {
        return visitor_name;
    }

    public void setVisitor_name(String visitor_name) {
        this.visitor_name = visitor_name;
    }

    public String getVisitor_sex() {
        return visitor_sex;
    }

    public void setVisitor_sex(String visitor_sex) {
        this.visitor_sex = visitor_sex;
    }

    public String getVisitor_id_number() {
        return visitor_id_number;
    }

    public void setVisitor_id_number(String visitor_id_number) {
        this.visitor_id_number = visitor_id_number;
    }

    public String getVisitor_phone() {
        return visitor_phone;
    }

    public void setVisitor_phone(String visitor_phone) {
        this.visitor_phone = visitor_phone;
    }

    public DepartmentBean getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentBean department) {
        this.department = department;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getExpect_date() {
        return expect_date;
    }

    public void setExpect_date(String expect_date) {
        this.expect_date = expect_date;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getVisit_status() {
        return visit_status;
    }

    public void setVisit_status(String visit_status) {
        this.visit_status = visit_status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Identifies the account that owns the visit with only a huid and username.
     */
    public static class UserBean {

        private String huid;
        private String username;

        public String getHuid() {
            return huid;
        }

        public void setHuid(String huid) {
            this.huid = huid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Summarises the department chosen for the visit; dept_id is a String here, unlike the int
     * dept_id sent in the request form.
     */
    public static class DepartmentBean {

        private String dept_id;
        private String hosp_name;
        private String name;
        private String price;
        /**
         * A boolean that stays false when never set; its getter follows the bean rule of prefixing
         * "is" to the capitalised field name, which yields isIs_green.
         */
        private boolean is_green;

        public String getDept_id() {
            return dept_id;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        public String getHosp_name() {
            return hosp_name;
        }

        public void setHosp_name(String hosp_name) {
            this.hosp_name = hosp_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isIs_green() {
            return is_green;
        }

        public void setIs_green(boolean is_green) {
            this.is_green = is_green;
        }
    }
}
