/*
 * Shows bottom sheets for choosing a date or a pair of wheel positions. Both are built on one
 * inner dialog that inflates a layout, sets the title, wires cancel to dismiss and docks the
 * window at the bottom. Each public method fills the content, installs a confirm listener that
 * dismisses the dialog and then reports the choice to the caller's callback, and shows the dialog.
 * Cancelling, or touching outside the sheet, closes it without any callback.
 */
package com.pridatec.bettertruckgroup.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lvfq.pickerview.TimePickerView;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 底部弹出的日期选择和滚轮选择
 */
public class BottomSelectDialog {

    /**
     * Receives the picked date, already formatted with the caller's pattern.
     */
    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    /**
     * Receives the indexes of the two wheels, which are positions in the two lists that were
     * passed in.
     */
    public interface OnWheelViewClick2 {
        void onClick(View view, int position1, int position2);
    }

    /**
     * 选择日期, 按 format 格式回调, 如 "yyyy-MM-dd"
     */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format, String title,
                                        final TimerPickerCallBack callBack) {
        final BottomDialog dialog = new BottomDialog(context, R.layout.dialog_bottom_date, title);
        final DatePicker datePicker = dialog.content.findViewById(R.id.dp_dialog_bottom_date);
        // The picker opens on today's date.
        Calendar today = Calendar.getInstance();
        datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.setOnConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                // Only year, month and day are set, so the time fields keep the current clock
                // time. A pattern with hours or minutes would therefore show the time of the
                // click.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                dialog.dismiss();
                // The formatter is built on each confirm and uses the default locale. An invalid
                // pattern throws here, after the dialog has already been dismissed.
                callBack.onTimeSelect(new SimpleDateFormat(format).format(calendar.getTime()));
            }
        });
        dialog.show();
    }

    /**
     * 两列滚轮, 回调两列各自选中的位置
     */
    public static void alertBottomWheelOptionTime(Context context, ArrayList<String> list1, ArrayList<String> list2,
                                                  String title, final OnWheelViewClick2 callBack) {
        final BottomDialog dialog = new BottomDialog(context, R.layout.dialog_bottom_wheel, title);
        final NumberPicker wheel1 = dialog.content.findViewById(R.id.np_dialog_bottom_wheel1);
        final NumberPicker wheel2 = dialog.content.findViewById(R.id.np_dialog_bottom_wheel2);
        // A single & (not &&) makes sure the second wheel is filled even when the first list is
        // empty. filled is true only if both lists have items.
        final boolean filled = setWheel(wheel1, list1) & setWheel(wheel2, list2);
        dialog.setOnConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // If either list is empty or null, confirm just closes the sheet and the callback
                // never runs.
                if (filled) {
                    callBack.onClick(view, wheel1.getValue(), wheel2.getValue());
                }
            }
        });
        dialog.show();
    }

    /**
     * Sets a wheel to show the list's items at indexes 0 to size - 1, with no wrapping. For a null
     * or empty list it returns false and leaves the wheel untouched.
     */
    private static boolean setWheel(NumberPicker wheel, ArrayList<String> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        wheel.setMinValue(0);
        // The labels go in before the maximum, so that once the range widens to size - 1 there is
        // a label for every index.
        wheel.setDisplayedValues(list.toArray(new String[list.size()]));
        wheel.setMaxValue(list.size() - 1);
        wheel.setWrapSelectorWheel(false);
        return true;
    }

    /**
     * 底部对话框: 标题栏带取消和确定, 内容为 layoutId 的布局
     */
    static class BottomDialog extends BaseDialog {

        /**
         * The inflated content is package-visible, so callers here and BottomeSelect can find
         * their own views in it.
         */
        final View content;

        BottomDialog(Context context, int layoutId, String title) {
            super(context);
            // Inflated without a parent; setContentView below attaches it to the dialog.
            content = LayoutInflater.from(context).inflate(layoutId, null);
            ((TextView) content.findViewById(R.id.tv_dialog_bottom_title)).setText(title);
            content.findViewById(R.id.tv_dialog_bottom_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            setContentView(content);
            // Docks the window at the bottom at full width, with the dialog's animation style.
            setShowPosition();
        }

        /**
         * Only one confirm listener is kept, so a second call replaces the first.
         */
        void setOnConfirm(View.OnClickListener listener) {
            content.findViewById(R.id.tv_dialog_bottom_confirm).setOnClickListener(listener);
        }
    }
}
