/*
 * Wraps a PopupDialog around a layout inflated from a resource, and init is the only way to build
 * one. Callers size the dialog's window with setWidth and setHeight, optionally give the content a
 * rounded background, and then call show with a Gravity value to place the window. The dialog's
 * own dismiss listener is installed once, in the constructor, and forwards to whatever
 * DismissListener is set at dismiss time. The listener may therefore be set or replaced before or
 * after show.
 */
package com.iqiyi.iqibai.poplayout;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows a layout in a PopupDialog at a given position and reports each dismiss.
 */
public class PopupLayout {
    private static final String TAG = "PopupLayout";
    public static final int POSITION_CENTER = Gravity.CENTER;

    public interface DismissListener {
        void onDismiss();
    }

    private final PopupDialog mPopupDialog;
    private final View mContentView;
    /**
     * Null until setDismissListener is called. The forwarding listener checks it on each dismiss.
     */
    private DismissListener mDismissListener = null;

    private PopupLayout(Context context, int layoutRes) {
        // Inflating with a null root drops the layout_ attributes of the layout's root, so the
        // window size comes only from setWidth and setHeight.
        mContentView = LayoutInflater.from(context).inflate(layoutRes, null);
        mPopupDialog = new PopupDialog(context);
        mPopupDialog.setContentView(mContentView);
        mPopupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d(TAG, "onDismiss");
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
    }

    public static PopupLayout init(Context context, int layoutRes) {
        return new PopupLayout(context, layoutRes);
    }

    public PopupDialog getmPopupDialog() {
        return mPopupDialog;
    }

    /**
     * Rounded corners for the layout's background, transparent while no colour is set.
     */
    public void setUseRadius(boolean useRadius) {
        // false leaves the existing background untouched. Nothing here removes a rounded
        // background once it is set.
        if (useRadius) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.TRANSPARENT);
            // The radius is 8 dp. At density 2.0 it comes to 16 px.
            background.setCornerRadius(toPx(8, true));
            mContentView.setBackground(background);
        }
    }

    public void setWidth(int width, boolean inDp) {
        WindowManager.LayoutParams params = mPopupDialog.getWindow().getAttributes();
        // For example, setWidth(300, true) at density 2.0 gives 600 px. Only with inDp false do
        // special values such as MATCH_PARENT (-1) pass through unchanged, because with inDp true
        // -1 would become -2 at density 2.0.
        params.width = toPx(width, inDp);
        mPopupDialog.getWindow().setAttributes(params);
    }

    public void setHeight(int height, boolean inDp) {
        WindowManager.LayoutParams params = mPopupDialog.getWindow().getAttributes();
        params.height = toPx(height, inDp);
        mPopupDialog.getWindow().setAttributes(params);
    }

    private int toPx(int value, boolean inDp) {
        if (!inDp) {
            return value;
        }
        // The cast truncates toward zero, e.g. 7 dp at density 1.5 is 10.5 and becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContentView.getResources().getDisplayMetrics());
    }

    public void show(int position) {
        // Gravity is applied on every show, before the dialog appears, so each show can place the
        // window differently.
        mPopupDialog.getWindow().setGravity(position);
        mPopupDialog.show();
    }

    public void setDismissListener(DismissListener listener) {
        mDismissListener = listener;
    }

    public void dismiss() {
        mPopupDialog.dismiss();
    }
}
