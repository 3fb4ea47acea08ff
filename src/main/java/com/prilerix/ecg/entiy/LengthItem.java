package com.prilerix.ecg.entiy;

/**
 * One record-length option: the length in seconds and whether it is the current choice.
 */
public class LengthItem {

    private int length;
    private boolean selected;

    public LengthItem(int length, boolean selected) {
        this.length = length;
        this.selected = selected;
    }

    public int getLength() {
        return length;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
