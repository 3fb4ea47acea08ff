package com.prilerix.framework_common.bean.post.guard;

/**
 * EventBus event: the health-guard plan or its progress changed; plan screens reload.
 */
public class OnRefreshGuardPlan {
}
