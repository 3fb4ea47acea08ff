/*
 * Holds two strings, msg and work, with plain getters and setters and no logic; the sample block
 * below shows what they contain.
 */
package com.prilerix.framework_model.patient.bean;

public class AskReadResp {
    /**
     * msg : 先保存问诊单，然后拿到问诊单id再去看病
     * work : e5b29c70-c694-11e7-b86a-7831c10ebf16
     */

    private String msg;
    private String work;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }
}
