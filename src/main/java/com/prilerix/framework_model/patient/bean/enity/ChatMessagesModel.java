package com.prilerix.framework_model.patient.bean.enity;

import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import java.util.List;

/**
 * One page of chat messages (GET X/{huid}/messages/): the total count and the messages.
 */
public class ChatMessagesModel {
    private int count;
    private String next;
    private String previous;
    private List<ChatItemModel> results;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public List<ChatItemModel> getResults() {
        return results;
    }

    public void setResults(List<ChatItemModel> results) {
        this.results = results;
    }
}
