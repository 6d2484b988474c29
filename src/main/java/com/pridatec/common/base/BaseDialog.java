/*
 * Dialog base with a transparent frame style. setShowPosition, which BottomDialog calls after
 * setting its content, docks the window at the bottom edge at full width, with the height wrapped
 * to the content.
 */
package com.pridatec.common.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pridatec.bettertruckgroup.R;

/**
 * Base of the bottom dialogs: setShowPosition puts the window at the bottom, full width.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
    }

    protected void setShowPosition() {
        Window window = getWindow();
        // Without a window there is nothing to place, so the call does nothing.
        if (window == null) {
            return;
        }
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // A tap outside the sheet cancels it.
        setCanceledOnTouchOutside(true);
    }

    protected View findView(int id, View parent) {
        return parent.findViewById(id);
    }
}
