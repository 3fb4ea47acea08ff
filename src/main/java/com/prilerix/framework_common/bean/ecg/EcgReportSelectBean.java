/*
 * Tracks whether a group of ECG children is checked, along with the huids of its selected
 * children. Group-level setChecked can push its state down to every child. setSingleChildChecked
 * updates the huid list, recomputes the group flag and notifies an optional listener. The huid
 * list and each child's own checked flag are separate state: getEcgs rebuilds the list from the
 * flags, but single-child updates change only the list.
 */
package com.prilerix.framework_common.bean.ecg;

import java.util.ArrayList;
import java.util.List;

/**
 * 存放EcgWord bean 及其子项选中状态的数据类
 */
public class EcgReportSelectBean {

    private EcgWord word;

    /**
     * Starts true, so a new group reads as checked before any child is counted.
     */
    private boolean checked = true;

    /**
     * Null until the first single-child update or the first getEcgs call.
     */
    private List<String> childSelectedList;

    private List<EcgSelectBean> ecgs;

    private OnGroupCheckedChangeListener mChangeListener;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean selectedChild) {
        this.checked = checked;
        makeChildSelected(checked, selectedChild);
    }

    public EcgWord getWord() {
        return word;
    }

    public void setWord(EcgWord word) {
        this.word = word;
    }

    /**
     * Passing selectedChild=true through stops setSingleChildChecked from recomputing the group
     * flag and firing the listener once per child. It also keeps that call from looping back into
     * setChecked.
     */
    private void makeChildSelected(boolean checked, boolean selectedChild) {
        if (selectedChild && ecgs != null && !ecgs.isEmpty()) {
            for (int i = 0; i < ecgs.size(); i++) {
                ecgs.get(i).setChecked(checked);
                setSingleChildChecked(ecgs.get(i).getHuid(), checked, selectedChild);
            }
        }
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * Rebuilds the selected-huid list from the children's flags on every call, discarding any
     * huids added only through setSingleChildChecked.
     */
    public List<EcgSelectBean> getEcgs() {
        setChildSelectedList();
        return ecgs;
    }

    /**
     * Counts the children's flags directly, so the result can differ from
     * getChildSelectedList().size().
     */
    public int getChildSelectedSize() {
        int result = 0;
        if (ecgs != null && !ecgs.isEmpty()) {
            for (int i = 0; i < ecgs.size(); i++) {
                if (ecgs.get(i).isChecked()) {
                    result++;
                }
            }
        }
        return result;
    }

    public void setEcgs(List<EcgSelectBean> ecgs) {
        this.ecgs = ecgs;
    }

    public void setSingleChildChecked(String huid, boolean checked) {
        setSingleChildChecked(huid, checked, false);
    }

    public void setSingleChildChecked(String huid, boolean childChecked, boolean selectedChild) {
        if (childSelectedList == null) {
            childSelectedList = new ArrayList<>();
        }
        if (childChecked) {
            if (!childSelectedList.contains(huid)) {
                childSelectedList.add(huid);
            }
        } else {
            if (childSelectedList.contains(huid)) {
                childSelectedList.remove(huid);
            }
        }

        // Example: with 3 children and 2 huids stored, the group becomes unchecked and the
        // listener receives (false, 2).
        if (ecgs != null && !selectedChild) {
            setChecked(ecgs.size() == childSelectedList.size());
            // 回调分组选中状态的变化
            if (mChangeListener != null) {
                mChangeListener.onGroupCheckedChange(ecgs.size() == childSelectedList.size(),
                        childSelectedList.size());
            }
        }
    }

    public List<String> getChildSelectedList() {
        return childSelectedList;
    }

    public void setOnGroupCheckedChangeListener(OnGroupCheckedChangeListener listener) {
        this.mChangeListener = listener;
    }

    public void setChildSelectedList() {
        childSelectedList = new ArrayList<>();
        if (ecgs != null && !ecgs.isEmpty()) {
            for (int i = 0; i < ecgs.size(); i++) {
                if (ecgs.get(i).isChecked()) {
                    if (!childSelectedList.contains(ecgs.get(i).getHuid())) {
                        childSelectedList.add(ecgs.get(i).getHuid());
                    }
                }
            }
        }
    }

    public interface OnGroupCheckedChangeListener {
        void onGroupCheckedChange(boolean isAllChecked, int checkedCount);
    }
}
