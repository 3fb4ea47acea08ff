/*
 * Turns a wrapped ConsultsModel's chat status string into a ChatStatusEnum and derives display
 * decisions and label texts from it. Every predicate and text method goes through getStatusEnum,
 * which parses the model's current status on each call, so results follow later changes to the
 * model without any refresh step. Unrecognised statuses become INVALID, which the predicates treat
 * as completed, unpaid and not listed.
 */
package com.prilerix.framework_model.patient.bean.enity;

import com.prilerix.framework_model.patient.ChatStatusEnum;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ConsultsModelManage {

    private ConsultsModel mModel;

    public ConsultsModelManage(ConsultsModel model) {
        mModel = model;
    }

    public boolean isTeamChat() {
        return mModel.getTeam() != null;
    }

    public ChatStatusEnum getStatusEnum() {
        ChatStatusEnum statusEnum;
        try {
            // valueOf matches constant names exactly, so a lower-case "finished" fails and becomes
            // INVALID; a null status is not caught here, since valueOf throws NullPointerException
            // for a null name.
            statusEnum = ChatStatusEnum.valueOf(mModel.getChat_status());
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
            statusEnum = ChatStatusEnum.INVALID;
        }

        return statusEnum;
    }

    public boolean isChatCompleted() {
        // Completed means ended without cancellation: CANCELED, RECALLED and REJECTED are left out
        // here but are included by isCompletedHistory.
        return getStatusEnum() == ChatStatusEnum.FINISHED
                || getStatusEnum() == ChatStatusEnum.CLOSED
                || getStatusEnum() == ChatStatusEnum.TERMINATED
                || getStatusEnum() == ChatStatusEnum.INVALID;
    }

    public String getTimeLeftBarTextContent() {
        String textContent;
        // Statuses without a case, such as ONGOING, PAID, CLOSED and INVALID, fall to the default
        // and yield an empty string.
        switch (getStatusEnum()) {
            case CANCELED:
                textContent = "本次对话已取消";
                break;
            case RECALLED:
                textContent = "本次对话已撤回";
                break;
            case REJECTED:
                textContent = "本次对话已拒绝";
                break;
            case SENT:
                textContent = "本次对话对话尚未开始";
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

    public boolean isCompletedHistory() {
        return getStatusEnum() == ChatStatusEnum.FINISHED
                || getStatusEnum() == ChatStatusEnum.CLOSED
                || getStatusEnum() == ChatStatusEnum.CANCELED
                || getStatusEnum() == ChatStatusEnum.RECALLED
                || getStatusEnum() == ChatStatusEnum.REJECTED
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
        // RECALLED and REJECTED share one label; every other status except CANCELED is labelled
        // through isChatCompleted, so FINISHED or INVALID read as completed while ONGOING, SENT or
        // PAID read as not completed.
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
        // CLOSED and INVALID are not listed, so they count as unpaid, as does any other status
        // missing from this list.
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
        // Only FINISHED, ONGOING and SENT pass; CANCELED, CLOSED, TERMINATED, PAID and INVALID
        // chats are filtered out.
        return statusEnum == ChatStatusEnum.FINISHED
                || statusEnum == ChatStatusEnum.ONGOING
                || statusEnum == ChatStatusEnum.SENT;
    }

    public boolean isOnPaidStep() {
        return getStatusEnum() == ChatStatusEnum.PAID;
    }

    public boolean isOnSentStep() {
        return getStatusEnum() == ChatStatusEnum.SENT;
    }

    /**
     * 用来判断订单的开始结束状态
     */
    public boolean isChatStarted() {
        // True only for SENT and ONGOING, so a chat on the PAID step or in any ended status counts
        // as not started.
        ChatStatusEnum statusEnum = getStatusEnum();
        return statusEnum == ChatStatusEnum.SENT
                || statusEnum == ChatStatusEnum.ONGOING;
    }
}
