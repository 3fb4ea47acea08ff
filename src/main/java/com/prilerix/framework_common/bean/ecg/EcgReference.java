/*
 * Bundles a reference type, an EcgBean record and an oss_key string, exposed through plain
 * accessors that keep the underscored field names.
 */
package com.prilerix.framework_common.bean.ecg;

public class EcgReference {

    /**
     * ref_type : string
     * ecg : {}
     * oss_key : string
     */

    private String ref_type;
    /**
     * Null until setEcg is called; getEcg returns the stored object itself.
     */
    private EcgBean ecg;
    private String oss_key;

    public String getRef_type() {
        return ref_type;
    }

    public void setRef_type(String ref_type) {
        this.ref_type = ref_type;
    }

    public EcgBean getEcg() {
        return ecg;
    }

    public void setEcg(EcgBean ecg) {
        this.ecg = ecg;
    }

    public String getOss_key() {
        return oss_key;
    }

    public void setOss_key(String oss_key) {
        this.oss_key = oss_key;
    }
}
