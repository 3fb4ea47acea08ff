// Stand-in for SmartRefreshLayout 1.0.5's com.scwang.smartrefresh.layout.constant.SpinnerStyle
// (library not served): how a header/footer moves while the content is pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header/footer moves together with the content. */
    Translate,
    /** The header/footer stays fixed behind the content, which slides over it. */
    FixedBehind
}
