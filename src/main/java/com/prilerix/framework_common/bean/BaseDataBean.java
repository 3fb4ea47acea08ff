package com.prilerix.framework_common.bean;

import java.io.Serializable;

/**
 * Base of the data items shown as tags (files, users, add and delete buttons) in a tag row.
 */
public class BaseDataBean implements Serializable {
}
