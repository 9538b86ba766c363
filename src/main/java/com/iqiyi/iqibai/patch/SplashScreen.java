/*
 * Full-screen dialog that shows one drawable, passed as res, as the background of the splash image
 * view; it ignores a first back-key release and is closed through closeSelf.
 */
package com.iqiyi.iqibai.patch;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iqiyi.iqibai.ddz.baidu.R;

public class SplashScreen extends Dialog {
    /**
     * 自定义回调
     */
    public interface OnCustomDialogListener {
    }

    public SplashScreen(Context context, int res) {
        super(context, R.style.Dialog_Fullscreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        ImageView showView = findViewById(R.id.splash);
        showView.setBackgroundResource(res);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        } else {
            // A back release with repeat count 0 is consumed, so a single back press does not
            // reach the default dialog handling; only repeated key events are passed on.
            if (event.getRepeatCount() == 0) {
                return true;
            } else {
                return super.onKeyUp(keyCode, event);
            }
        }
    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * 关闭Dialog
     */
    public void closeSelf() {
        dismiss();
    }

}
