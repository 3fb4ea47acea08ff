package com.prilerix.framework_model.patient.bean;

import com.google.gson.annotations.SerializedName;
import com.prilerix.framework_common.bean.common.ChatFlowModel;
import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.TeamBean;
import java.io.Serializable;

/**
 * Reply to the create-and-pay calls and cash trades: the order (or, for chats, last_flow.order),
 * the created item's huid, team or doctor, and pay_result with what the Alipay or WeChat SDK needs.
 */
public class OrderRespModel implements Serializable {
    private String huid;
    private OrderBean order;
    private ChatFlowModel last_flow;
    private TeamBean team;
    private DoctorBean doctor;
    private String value;
    private String cash;
    private String create_time;
    private PayResultBean pay_result;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public ChatFlowModel getLast_flow() {
        return last_flow;
    }

    public void setLast_flow(ChatFlowModel last_flow) {
        this.last_flow = last_flow;
    }

    public TeamBean getTeam() {
        return team;
    }

    public void setTeam(TeamBean team) {
        this.team = team;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public PayResultBean getPay_result() {
        return pay_result;
    }

    public void setPay_result(PayResultBean pay_result) {
        this.pay_result = pay_result;
    }

    /** Payment parameters: data is the Alipay order string, the rest are WeChat fields. */
    public static class PayResultBean implements Serializable {
        private String data;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;
        @SerializedName("package")
        private String packageValue;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }
    }
}
