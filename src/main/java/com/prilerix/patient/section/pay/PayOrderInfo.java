/*
 * Holds one payment order's display fields and a paid flag; being Serializable lets it travel as
 * an Intent or Bundle extra.
 */
package com.prilerix.patient.section.pay;

import java.io.Serializable;

public class PayOrderInfo implements Serializable {

    public String orderNumber;
    public String amount;
    public String serviceName;
    public String remark;
    public String payType;
    public String couponName;
    public boolean paid;
}
