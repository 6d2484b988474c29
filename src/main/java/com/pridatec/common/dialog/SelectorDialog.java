/*
 * Presents a full-width action sheet of one to three caller-labelled buttons plus a cancel button.
 * showSelectDialog checks that the count matches both arrays and inflates the layout once. For
 * that count it fills the buttons and shows or hides them with their divider lines. It then sets
 * the content view, applies the window placement in setShowPosition, and shows the dialog if the
 * activity is not finishing and the dialog is not already on screen. Cancel only dismisses; the
 * supplied listeners run on the other buttons without any dismissal here.
 */
package com.pridatec.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.util.Utils;

/**
 * 类名称 SelectorDialog.java
 * 主要功能 根据需要选择并显示对话框
 *
 */
public class SelectorDialog extends Dialog {
    private Activity mContext;
    // 对话框布局容器
    private View mSelectorView;
    // 初始化
    {
        mContext = null;
        mSelectorView = null;
    }

    public SelectorDialog(Activity context) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
    }

    /**
     * @param btnNum   按钮数
     * @param btnTexts 按钮文字描述字符串数组
     * @param listener 监听器数组
     */
    public void showSelectDialog(int btnNum, String[] btnTexts,
                                 View.OnClickListener[] listener) {
        // Rejects a count below 1 or one that disagrees with either array and shows nothing; for
        // example, 2 with three texts returns at once.
        if (btnNum < 1 || btnNum != btnTexts.length || btnNum != listener.length) {
            return;
        }

        // The layout is inflated once and reused, so each branch below sets the visibility of
        // every button it shows or hides.
        if (mSelectorView == null)
            mSelectorView = View.inflate(mContext, R.layout.dialog_selector, null);

        Button btnselect1 = mSelectorView.findViewById(R.id.btn_dialog_select1);
        Button btnselect2 = mSelectorView.findViewById(R.id.btn_dialog_select2);
        Button btnselect3 = mSelectorView.findViewById(R.id.btn_dialog_select3);
        TextView tv_select_line3 = mSelectorView.findViewById(R.id.tv_select_line3);
        TextView tv_select_line2 = mSelectorView.findViewById(R.id.tv_select_line2);

        Button btnselectcancel = mSelectorView.findViewById(R.id.btn_select_cancel);

        btnselectcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The first button is always filled; the count only decides the second and third.
        btnselect1.setText(btnTexts[0]);
        btnselect1.setOnClickListener(listener[0]);
        // With three, both the second and third buttons and their divider lines are made visible
        // and filled.
        if (btnNum == 3) {
            btnselect3.setVisibility(View.VISIBLE);
            tv_select_line3.setVisibility(View.VISIBLE);
            btnselect3.setText(btnTexts[2]);
            btnselect3.setOnClickListener(listener[2]);
            btnselect2.setVisibility(View.VISIBLE);
            tv_select_line2.setVisibility(View.VISIBLE);
            btnselect2.setText(btnTexts[1]);
            btnselect2.setOnClickListener(listener[1]);
        } else if (btnNum == 2) {
            btnselect3.setVisibility(View.GONE);
            tv_select_line3.setVisibility(View.GONE);
            btnselect2.setVisibility(View.VISIBLE);
            tv_select_line2.setVisibility(View.VISIBLE);
            btnselect2.setText(btnTexts[1]);
            btnselect2.setOnClickListener(listener[1]);

        } else if (btnNum == 1) {
            btnselect3.setVisibility(View.GONE);
            tv_select_line3.setVisibility(View.GONE);
            tv_select_line2.setVisibility(View.GONE);
            btnselect2.setVisibility(View.GONE);
        }


        // The view's height is fixed at 300 dp, converted to pixels for the screen density.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(300.0F, mContext));
        mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        mSelectorView.setLayoutParams(mLayoutParams);
        setContentView(mSelectorView);

        // 设置显示对话框的Window属性
        setShowPosition();
        // This check comes after the content is updated, so a call made while the dialog is
        // already showing refreshes the buttons without reopening it.
        if (mContext == null || mContext.isFinishing() || isShowing())
            return;
        show();
    }

    private void setShowPosition() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);  //添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the window down by the full display height, pushing it toward the bottom edge.
        wl.y = mContext.getWindowManager().getDefaultDisplay()
                .getHeight();

        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        onWindowAttributesChanged(wl);

        // 设置点击外围解散
        setCanceledOnTouchOutside(true);
    }

}
