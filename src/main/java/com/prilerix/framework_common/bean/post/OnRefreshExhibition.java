/*
 * Carries a single flag, set at construction and stored in a public field.
 */
package com.prilerix.framework_common.bean.post;

public class OnRefreshExhibition {
    public boolean isExhibition;

    public OnRefreshExhibition(boolean isExhibition) {
        this.isExhibition = isExhibition;
    }
}
