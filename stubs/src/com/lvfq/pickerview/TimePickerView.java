// Stand-in for lvfq PickerView's TimePickerView: the app only names its picker types; the date picker itself is
// shown by the app's own BottomSelectDialog.alertTimerPicker.
package com.lvfq.pickerview;

public class TimePickerView {
    public enum Type {
        YEAR_MONTH_DAY
    }
}
