/*
 * Builds bottom-anchored dialogs the size of the whole display from one shared layout. The short
 * createCommonDialog overloads fall through to the full one. It fills in the title, the message or
 * a custom content view and the button labels, wires both buttons and the cancel path to one
 * IDialogBtnClickCallback, then sizes and styles the window. getVirtualBarHeight supplies the
 * bottom padding on older releases, safeShow is the guarded way to display the result, and one
 * lazily created instance serves all callers.
 */
package com.yf.usagemanage.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yf.usagemanage.R;
import com.yf.usagemanage.util.OSUtils;

import java.lang.reflect.Method;

public class DialogHelper {
    /**
     * Holder idiom: the instance is created when getInstance first loads this nested class, and
     * class initialization makes sure there is a single instance across threads.
     */
    private static class SingleHolder {
        private static DialogHelper instance = new DialogHelper();
    }

    public static DialogHelper getInstance() {
        return SingleHolder.instance;
    }

    /**
     * Passes null button labels and no content view, so the layout's own button texts and its
     * message view are used.
     */
    public Dialog createCommonDialog(Activity activity, String title, String message, boolean cancelable, final IDialogBtnClickCallback callback) {
        return createCommonDialog(activity, title, message, null, null, cancelable, null, callback);
    }

    public Dialog createCommonDialog(Activity activity, int title, int message, boolean cancelable, final IDialogBtnClickCallback callback) {
        // A title id of 0 or less means no title text is set. message must be a valid string id.
        String titleText = title <= 0 ? "" : activity.getResources().getString(title);
        String messageText = activity.getResources().getString(message);
        return createCommonDialog(activity, titleText, messageText, null, null, cancelable, null, callback);
    }

    /**
     * The dialog is only built here, not shown; callers display it themselves, for example through
     * safeShow.
     */
    public Dialog createCommonDialog(final Activity activity, String title, String message, String cancelText, String okText, boolean cancelable, View content, final IDialogBtnClickCallback callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.SelfDialogTheme);
        //查找到Dialog的布局，并且赋值
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_common_dialog, null);
        //依赖dailog的布局
        builder.setView(contentView);
        //设置对应字体
        TextView tvTitle = contentView.findViewById(R.id.dialog_tips_title);
        final TextView tvContent = contentView.findViewById(R.id.dialog_tips_content);
        LinearLayout llContent = contentView.findViewById(R.id.ll_content_view);

        // Empty or null text leaves the layout's default text in place rather than clearing it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            tvContent.setText(message);
        }

        // A custom view replaces the message: the text view is hidden, and the container is
        // emptied before the view is added, so repeated builds never stack old content.
        if (content != null) {
            tvContent.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            llContent.removeAllViews();
            llContent.addView(content);
        }

        //创建dailog
        final AlertDialog dialog = builder.create();
        //显示布局
        dialog.setView(contentView, 0, 0, 0, 0);
        //设置左右对应的按钮
        Button leftButton = contentView.findViewById(R.id.btn_cancel);
        Button rightButton = contentView.findViewById(R.id.btn_ok);
        // Blank labels keep the layout's default button texts.
        if (!TextUtils.isEmpty(cancelText)) {
            leftButton.setText(cancelText);
        }

        if (!TextUtils.isEmpty(okText)) {
            rightButton.setText(okText);
        }
        //左右按钮设置点击反馈
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it sees the dialog still open; either
                // button ends by dismissing it.
                if (callback != null) {
                    callback.onCancel();
                }
                dialog.dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOk();
                }
                dialog.dismiss();
            }
        });
        //UI设置
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        Point point = new Point();
        display.getSize(point);
        contentView.measure(0, 0);

        // The window is stretched to the full display size with bottom gravity, and its background
        // is made transparent below, so only the inflated layout is visible.
        layoutParams.height = point.y;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = point.x;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        // cancelable is applied only to outside touches; the back key still cancels through the
        // builder's default cancelable setting.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // On Lollipop and later the content is laid out under the status bar, and the status bar
        // colour is made fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            dialog.getWindow().setStatusBarColor(0);
        }

        // Up to Marshmallow the bottom padding is the navigation bar height plus 10 dp, which
        // keeps the buttons above the bar. If the height lookup fails it returns 0, and only the
        // 10 dp remains.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            int height = getVirtualBarHeight(activity);
            contentView.setPadding(0, 0, 0, height + OSUtils.dip2px(activity,10));
        }

        //点击其它位置或者返回按键取消时回调
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // A back key press or an outside touch reaches the caller as onCancel, the same
                // callback as the left button.
                if (callback != null) {
                    callback.onCancel();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 获取虚拟导航栏高度
     */
    public int getVirtualBarHeight(Activity activity) {
        // Measures the navigation bar as the gap between the display's real height and its usable
        // height. Example: a real height of 1920 px and a usable height of 1794 px give 126 px.
        // getRealMetrics is called by reflection, and any failure leaves the result at 0.
        int barHeight = 0;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            barHeight = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return barHeight;
    }

    /**
     * Activity被销毁有可能还对Activity里的dialog进行show还原
     */
    public void safeShow(Activity activity, Dialog dialog) {
        // Shows the dialog only when it exists, is not already showing and the activity is not
        // finishing. Any exception from show is swallowed, and the dialog then stays hidden.
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * onCancel answers the left button, the back key and outside touches; onOk answers the right
     * button.
     */
    public interface IDialogBtnClickCallback {

        public void onCancel();

        public void onOk();

    }

}
