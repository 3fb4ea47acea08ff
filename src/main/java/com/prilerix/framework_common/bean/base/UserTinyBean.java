package com.prilerix.framework_common.bean.base;

import com.prilerix.framework_common.bean.user.BaseUserBean;

/**
 * Smallest user record the backend embeds in other objects: huid, name, sex, birthday, avatar.
 */
public class UserTinyBean extends BaseUserBean {
}
