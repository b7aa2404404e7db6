/*
 * Abstract ViewModel base that requires subclasses to implement callHttp, taking a url and a
 * class.
 */
package com.yf.usagemanage.ui.tool;

import androidx.lifecycle.ViewModel;

public abstract class ToolBase extends ViewModel {
    public abstract void callHttp(String url, Class<?> tClass);
}
