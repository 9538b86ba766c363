package com.iqiyi.iqibai.poplayout;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The dialog a PopupLayout shows its layout in; back or a touch outside closes it.
 */
public class PopupDialog extends Dialog {
    private static final String TAG = "PopupDialog";

    public PopupDialog(Context context) {
        super(context);
        // Must run before any content view is set. PopupLayout sets content only after this
        // constructor returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }
}
