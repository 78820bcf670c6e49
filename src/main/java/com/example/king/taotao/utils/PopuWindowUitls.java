/*
 * Builds a single app-wide PopupWindow and keeps it, with its content view, in static fields.
 * showWarningPopWindow creates and configures a focusable popup sized as a fraction of the screen
 * but does not display it; the caller shows it. When outside touches are enabled, it also attaches
 * a dismiss listener. setPopuWindowDissmiss attaches the same listener to the current popup, so it
 * must follow showWarningPopWindow. BackgroudAlpha sets the activity window's transparency; on
 * dismissal the listener restores it to 1.0 and clears the static fields.
 */
package com.example.king.taotao.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * @ Describe : PopuWindow封装类
 */
public class PopuWindowUitls {

    // 弹出PopuWindow
    public static PopupWindow mPopupWindow;
    public static View popupView;


    /**
     * 定义一个展示PopuWindow的方法
     */
    public static void showWarningPopWindow(View inflate, final Activity activity, double percentW, double percentH, boolean isOutsideTouch) {

        // The size is a fraction of the screen, truncated to whole pixels. For example, percentH
        // 0.5 on a 1920-pixel-tall display gives 960.
        // 用于获取屏幕尺寸
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(display);
        // 总的手机屏幕高度
        int heightDisplay = (int) (display.heightPixels * percentH);
        // 总的手机屏幕宽度
        int widthDisplay = (int) (display.widthPixels * percentW);
        // 创建PoupWindow
        popupView = inflate;
        // The MATCH_PARENT size is replaced by the computed width and height set further down. The
        // final true makes the window focusable from creation.
        mPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        mPopupWindow.setOutsideTouchable(isOutsideTouch);
        if (isOutsideTouch) {
            // A background drawable, even one wrapping a null bitmap, is what lets outside taps
            // dismiss the popup on older platform versions.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        }
        mPopupWindow.setHeight(heightDisplay);
        mPopupWindow.setWidth(widthDisplay);
        final PopupWindow popup = mPopupWindow;
        if (isOutsideTouch) {
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 取消PopuWindow显示背景的方法
                    BackgroudAlpha(1.0f, activity);
                    // Clears the static fields only if they still point at this popup. A newer
                    // popup created before this one finished dismissing therefore keeps its state.
                    if (mPopupWindow == popup) {
                        // Calling dismiss only while still showing keeps the listener from acting
                        // on a window that has already closed.
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        mPopupWindow = null;
                        popupView = null;
                    }
                }
            });
        }
    }

    /**
     * 设置PopupWindow的消失
     */
    public static void setPopuWindowDissmiss(final Activity activity) {
        final PopupWindow popup = mPopupWindow;
        // Throws a NullPointerException if no popup exists, whether none was created or a
        // dismissal already cleared the field.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 取消PopuWindow显示背景的方法
                BackgroudAlpha(1.0f, activity);
                if (mPopupWindow == popup) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    mPopupWindow = null;
                    popupView = null;
                }
            }
        });
    }

    /**
     * 取消PopuWindow显示背景的方法
     * 0.0为全透明,1.0是全不透明
     */
    public static void BackgroudAlpha(float bgAlpha, Activity activity) {

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The alpha applies to the whole activity window behind the popup. A caller that dims it,
        // for example to 0.5 when showing, relies on the dismiss listener to bring it back to 1.0.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
        Log.i("BackgroudAlpha", "alpha---" + bgAlpha);
    }

}
