/*
 * Listener that TagUserView calls after a selected tile removes itself from its FlowLayout.
 */
package com.prilerix.framework_model.common.tag;

/**
 * 删除用户的点击事件
 */

public interface UserRemoveListener{
    void onRemove();
}
