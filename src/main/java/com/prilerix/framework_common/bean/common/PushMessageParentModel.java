package com.prilerix.framework_common.bean.common;

import java.util.List;

/**
 * One page of push messages.
 */
public class PushMessageParentModel {
    private int count;
    private String next;
    private String previous;
    private List<PushMessageModel> results;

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

    public List<PushMessageModel> getResults() {
        return results;
    }

    public void setResults(List<PushMessageModel> results) {
        this.results = results;
    }
}
