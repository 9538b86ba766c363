package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for a loaded express ad: rendering gives a solid placeholder view of the slot's size,
 * and a click on that view is the ad's click.
 */
public class TTNativeExpressAd {
    private static final String TAG = "TTNativeExpressAd";
    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener = null;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // A plain coloured view sized from the slot takes the place of the creative that the SDK
        // renders and passes to onRenderSuccess.
        final View view = new View(context);
        view.setBackgroundColor(Color.rgb(0xf5, 0xa6, 0x23));
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSlot.expressWidth,
                context.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSlot.expressHeight,
                context.getResources().getDisplayMetrics());
        view.setMinimumWidth(width);
        view.setMinimumHeight(height);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, 1);
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight);
                    listener.onAdShow(view, 1);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
