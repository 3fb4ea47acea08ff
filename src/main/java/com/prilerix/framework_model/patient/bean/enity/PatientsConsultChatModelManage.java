/*
 * Applies the same status interpretation as the consult wrapper, but to a PatientsConsultChatModel
 * whose status is read from its last flow entry. getStatusEnum parses that string on each call and
 * every predicate and label method builds on it, so results follow the latest flow without
 * caching. DROPPED and EXHAUSTED are also handled here: both count as completed, DROPPED shares
 * the cancelled bar text, and the two bar text methods differ only in how they word EXHAUSTED.
 */
package com.prilerix.framework_model.patient.bean.enity;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_model.patient.ChatStatusEnum;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class PatientsConsultChatModelManage {

    private PatientsConsultChatModel model;

    public PatientsConsultChatModelManage(PatientsConsultChatModel model) {
        this.model = model;
    }

    public boolean isTeamChat() {
        return model.getTeam() != null;
    }

    public ChatStatusEnum getStatusEnum() {
        ChatStatusEnum statusEnum;
        try {
            // getLast_flow must return a non-null flow with a non-null status; only an unknown
            // name is caught, so "paused" becomes INVALID while a null status throws.
            statusEnum = ChatStatusEnum.valueOf(model.getLast_flow().getChat_status());
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
            statusEnum = ChatStatusEnum.INVALID;
        }

        return statusEnum;
    }

    public boolean isChatCompleted() {
        // Beyond the consult variant's set, DROPPED and EXHAUSTED also count as completed, which
        // is what getCurrentStateText relies on for them.
        return getStatusEnum() == ChatStatusEnum.FINISHED
                || getStatusEnum() == ChatStatusEnum.CLOSED
                || getStatusEnum() == ChatStatusEnum.DROPPED
                || getStatusEnum() == ChatStatusEnum.TERMINATED
                || getStatusEnum() == ChatStatusEnum.EXHAUSTED
                || getStatusEnum() == ChatStatusEnum.INVALID;
    }

    public String getTimeLeftBarTextContent() {
        String textContent;
        // EXHAUSTED gets its own message here while DROPPED shares the CANCELED text; ONGOING,
        // PAID, CLOSED and INVALID give an empty string.
        switch (getStatusEnum()) {
            case RECALLED:
                textContent = "本次对话已撤回";
                break;
            case REJECTED:
                textContent = "本次对话已拒绝";
                break;
            case SENT:
                textContent = "本次对话尚未开始";
                break;
            case DROPPED:
            case CANCELED:
                textContent = "本次对话已取消";
                break;
            case EXHAUSTED:
                textContent = "本次对话已完成，可以向患者追加回复";
                break;
            case FINISHED:
                textContent = "本次对话已完成";
                break;
            case TERMINATED:
                textContent  = "本次对话已超时关闭";
                break;
            default:
                textContent = "";
        }

        return textContent;
    }

    /**
     * Patient version, FINISHED and EXHAUSTED show the same text
     */
    public String getPatientTimeLeftBarTextContent() {
        String textContent;
        // Differs from getTimeLeftBarTextContent only for EXHAUSTED; every other status maps to
        // the same string in both methods.
        switch (getStatusEnum()) {
            case RECALLED:
                textContent = "本次对话已撤回";
                break;
            case REJECTED:
                textContent = "本次对话已拒绝";
                break;
            case CANCELED:
            case DROPPED:
                textContent = "本次对话已取消";
                break;
            case SENT:
                textContent = "本次对话尚未开始";
                break;
            case FINISHED:
            case EXHAUSTED:
                textContent = "本次对话已完成";
                break;
            case TERMINATED:
                textContent  = "本次对话已超时关闭";
                break;
            default:
                textContent = "";
        }

        return textContent;
    }

    public boolean isCompletedHistory() {
        // Adds CANCELED, RECALLED, REJECTED and DROPPED to the completed set; EXHAUSTED is not
        // listed, so it is completed per isChatCompleted but not part of this history.
        return getStatusEnum() == ChatStatusEnum.FINISHED
                || getStatusEnum() == ChatStatusEnum.CLOSED
                || getStatusEnum() == ChatStatusEnum.CANCELED
                || getStatusEnum() == ChatStatusEnum.RECALLED
                || getStatusEnum() == ChatStatusEnum.REJECTED
                || getStatusEnum() == ChatStatusEnum.DROPPED
                || getStatusEnum() == ChatStatusEnum.TERMINATED
                || getStatusEnum() == ChatStatusEnum.INVALID;
    }

    public boolean isCancelOrder() {
        return getStatusEnum() == ChatStatusEnum.CANCELED
                || getStatusEnum() == ChatStatusEnum.RECALLED
                || getStatusEnum() == ChatStatusEnum.REJECTED;
    }


    /*
     * getCurrentStateText()函数
     * 根据状态设置页面上展示的文本内容
     */
    public String getCurrentStateText() {
        String textContent;
        // DROPPED has no case here, so it falls to the default and, being completed per
        // isChatCompleted, gets the completed label rather than the cancelled one.
        switch (getStatusEnum()) {
            case RECALLED:
            case REJECTED:
                textContent = "已撤回";
                break;

            case CANCELED:
                textContent = "已取消";
                break;

            default:
                textContent = isChatCompleted() ? "已完成" : "未完成";
                break;
        }

        return textContent;
    }

    public boolean shouldShowComment() {
        return getStatusEnum() == ChatStatusEnum.ONGOING
                || getStatusEnum() == ChatStatusEnum.FINISHED;
    }

    /**
     * 判断用户是否已经付款
     */
    public boolean isChatHasPaid() {
        ChatStatusEnum currentEnum = getStatusEnum();
        // DROPPED, EXHAUSTED, CLOSED and INVALID are not listed, so they read as unpaid.
        return currentEnum == ChatStatusEnum.PAID
                || currentEnum == ChatStatusEnum.SENT
                || currentEnum == ChatStatusEnum.ONGOING
                || currentEnum == ChatStatusEnum.FINISHED
                || currentEnum == ChatStatusEnum.CANCELED
                || currentEnum == ChatStatusEnum.RECALLED
                || currentEnum == ChatStatusEnum.TERMINATED
                || currentEnum == ChatStatusEnum.REJECTED;
    }

    public boolean shouldShowOnList() {
        ChatStatusEnum statusEnum = getStatusEnum();
        // EXHAUSTED chats are not listed even though they count as completed; only FINISHED,
        // ONGOING and SENT pass.
        return statusEnum == ChatStatusEnum.FINISHED
                || statusEnum == ChatStatusEnum.ONGOING
                || statusEnum == ChatStatusEnum.SENT;
    }

    public boolean isOnPaidStep() {
        return getStatusEnum() == ChatStatusEnum.PAID;
    }

    public boolean isOnExhaustedStep() {
        return getStatusEnum() == ChatStatusEnum.EXHAUSTED;
    }

    public boolean isOnOngoingStep() {
        return getStatusEnum() == ChatStatusEnum.ONGOING;
    }

    public boolean isOnSentStep() {
        return getStatusEnum() == ChatStatusEnum.SENT;
    }

    /**
     * 用来判断订单的开始结束状态
     */
    public boolean isChatStarted() {
        // True only for SENT and ONGOING, so isOnSentStep or isOnOngoingStep being true implies
        // this, while isOnPaidStep never does.
        ChatStatusEnum statusEnum = getStatusEnum();
        return statusEnum == ChatStatusEnum.SENT
                || statusEnum == ChatStatusEnum.ONGOING;
    }
}
