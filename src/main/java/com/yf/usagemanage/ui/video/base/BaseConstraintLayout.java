/*
 * Base for custom ConstraintLayouts: every constructor inflates the subclass's layout into this
 * view and hands the result to initView.
 */
package com.yf.usagemanage.ui.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout {
    public BaseConstraintLayout(Context context) {
        super(context);
        initialize(context);
    }

    public BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public BaseConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        // Runs inside the constructor, before a subclass's field initializers. initView therefore
        // cannot rely on those fields, and any values it stores in initialized fields are
        // overwritten.
        View view = inflate(getContext(), getLayoutId(), this);
        initView(view);
    }

    protected abstract int getLayoutId();
    protected abstract void initView(View view);
}
