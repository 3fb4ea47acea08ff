/*
 * Data bean for the delete button, holding the drawable resource that DelButtonView loads as its
 * icon.
 */
package com.prilerix.framework_model.common.tag;

import com.prilerix.framework_common.R;
import com.prilerix.framework_common.bean.BaseDataBean;

/** 删除按钮
 */

public class DelButtonBean extends BaseDataBean{

    public int delIconRes= R.drawable.consult_first_de_delete;

}
