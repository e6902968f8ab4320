// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.SpinnerStyle): how a header or footer
// moves with the content (this stand-in only translates it).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
