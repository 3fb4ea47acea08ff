package com.prilerix.framework_model.patient.bean.visit;

import com.prilerix.framework_common.bean.common.VisitModel;
import java.util.List;

/**
 * One page of visits (GET visits/).
 */
public class VisitSubBean {
    private int count;
    private String next;
    private String previous;
    private List<VisitModel> results;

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

    public List<VisitModel> getResults() {
        return results;
    }

    public void setResults(List<VisitModel> results) {
        this.results = results;
    }
}
