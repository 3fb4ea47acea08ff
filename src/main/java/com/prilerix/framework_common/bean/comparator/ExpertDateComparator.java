/*
 * Sorts ExpertDateBean values by ascending getIndex(), so a list sorted with it has lower indexes
 * first and equal indexes tie.
 */
package com.prilerix.framework_common.bean.comparator;

import com.prilerix.framework_common.bean.green.ExpertDateBean;

import java.util.Comparator;

public class ExpertDateComparator implements Comparator<ExpertDateBean>{
    @Override
    public int compare(ExpertDateBean lhs, ExpertDateBean rhs) {
        return lhs.getIndex()>rhs.getIndex()?1:(lhs.getIndex()<rhs.getIndex()?-1:0);
    }
}
