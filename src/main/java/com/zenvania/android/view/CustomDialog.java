/*
 * Builds a dialog from a layout resource and writes the given message into that layout's
 * dialog_msg text view. It then centres the window and sizes it in dp, converted to pixels with
 * the screen density.
 */
package com.zenvania.android.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvania.android.R;

/**
 * 自定义dialog
 */
public class CustomDialog extends Dialog{
    /**
     * Default size in dp, used by the four-argument constructor.
     */
    private static int default_width = 160; //默认宽度
    private static int default_height = 120;//默认高度

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int layout, int style,String msg) {
        this(context, default_width, default_height, layout, style,msg);
    }

    public CustomDialog(Context context, int width, int height, int layout,
                        int style,String msg) {
        super(context, style);
        setContentView(layout);
        // The layout must contain a TextView with id dialog_msg, otherwise findViewById returns
        // null and setText throws.
        TextView dialog_msg = (TextView) findViewById(R.id.dialog_msg);
        dialog_msg.setText(msg);

        //设置window属性
        Window window = getWindow();
        WindowManager.LayoutParams a = window.getAttributes();
        a.gravity = Gravity.CENTER;
        float density = getDensity(context);
        // Converts dp to pixels and truncates: at density 1.5 the default 160 x 120 becomes 240 x
        // 180 pixels.
        a.width = (int) (width*density);
        a.height = (int) (height*density);
        window.setAttributes(a);
    }

    /**
     * 获取屏幕密度
     */
    public float getDensity(Context context) {
        //DisplayMetrics类中属性density
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }
}
