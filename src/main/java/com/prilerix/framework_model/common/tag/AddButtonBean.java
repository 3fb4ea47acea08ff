/*
 * Data bean for the add button, holding the drawable resource that AddButtonView loads as its
 * icon.
 */
package com.prilerix.framework_model.common.tag;

import com.prilerix.framework_common.R;
import com.prilerix.framework_common.bean.BaseDataBean;

public class AddButtonBean extends BaseDataBean{


    public int addIconRes = R.drawable.consult_first_add;
}
