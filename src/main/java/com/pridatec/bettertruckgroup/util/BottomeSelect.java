/*
 * Shows a grid of options in a bottom sheet and reports the pick through a callback, in a
 * single-choice or a multiple-choice form. Both forms share setGrid, which fills the grid with the
 * items' titles and sizes it. They also share indexOf, which restores earlier picks by identity or
 * id. On confirm the sheet closes, the select flag of every item is rewritten to match the grid,
 * and the caller's list, changed in place, is passed back with the chosen items.
 */
package com.pridatec.bettertruckgroup.util;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.SelectBean;
import com.pridatec.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项网格, 单选或多选
 */
public class BottomeSelect {

    /**
     * Receives the one chosen item and the full list, whose select flags now mark only that item.
     */
    public interface MyCallBackSelect {
        void selectData(SelectBean.ChexingBean selected, List<SelectBean.ChexingBean> listData);
    }

    /**
     * Receives the chosen items in list order (possibly none) and the full list with updated
     * select flags.
     */
    public interface MyCallBackSelectMultiselet {
        void selectDataMultiselet(List<SelectBean.ChexingBean> selected, List<SelectBean.ChexingBean> listData);
    }

    /**
     * 单选; 没有选中时确定不回调
     */
    public static void alertBottomClass(Context context, List<SelectBean.ChexingBean> data, String title,
                                        SelectBean.ChexingBean oldSelected, final MyCallBackSelect callBack) {
        // A null list becomes an empty grid rather than a crash. With nothing to check, this
        // callback then never fires.
        final List<SelectBean.ChexingBean> list = data != null ? data : new ArrayList<SelectBean.ChexingBean>();
        final BottomSelectDialog.BottomDialog dialog = new BottomSelectDialog.BottomDialog(context, R.layout.dialog_bottom_grid, title);
        final GridView grid = setGrid(context, dialog, list, AbsListView.CHOICE_MODE_SINGLE);
        // The earlier choice is matched by identity or by id, so a fresh copy of the same item
        // still shows as checked. If there is no match, the grid stays unchecked.
        if (oldSelected != null) {
            int index = indexOf(list, oldSelected);
            if (index >= 0) {
                grid.setItemChecked(index, true);
            }
        }
        dialog.setOnConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                int checked = grid.getCheckedItemPosition();
                // Confirming with nothing checked closes the sheet without calling back and
                // without touching any flags.
                if (checked == AbsListView.INVALID_POSITION) {
                    return;
                }
                // Clears the flag of every other item, so exactly one item ends up marked
                // selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(i == checked);
                }
                callBack.selectData(list.get(checked), list);
            }
        });
        dialog.show();
    }

    /**
     * 多选; 确定时回调选中的项(可为空)
     */
    public static void alertBottomClassMultiselect(Context context, List<SelectBean.ChexingBean> data, String title,
                                                   List<SelectBean.ChexingBean> oldSelected,
                                                   final MyCallBackSelectMultiselet callBack) {
        // With a null list, confirm still calls back, with two empty lists.
        final List<SelectBean.ChexingBean> list = data != null ? data : new ArrayList<SelectBean.ChexingBean>();
        final BottomSelectDialog.BottomDialog dialog = new BottomSelectDialog.BottomDialog(context, R.layout.dialog_bottom_grid, title);
        final GridView grid = setGrid(context, dialog, list, AbsListView.CHOICE_MODE_MULTIPLE);
        if (oldSelected != null) {
            // Each earlier pick is checked if it is found; picks that are not in the list are
            // skipped.
            for (SelectBean.ChexingBean bean : oldSelected) {
                int index = indexOf(list, bean);
                if (index >= 0) {
                    grid.setItemChecked(index, true);
                }
            }
        }
        dialog.setOnConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Positions that were never checked are absent from the array, and get(i) reads
                // them as false.
                SparseBooleanArray checked = grid.getCheckedItemPositions();
                List<SelectBean.ChexingBean> selected = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Every flag is overwritten, so unchecking an earlier pick clears its flag
                    // too.
                    list.get(i).setSelect(checked.get(i));
                    if (checked.get(i)) {
                        selected.add(list.get(i));
                    }
                }
                callBack.selectDataMultiselet(selected, list);
            }
        });
        dialog.show();
    }

    /**
     * The grid shows each item's title, and a grid position is the same as the item's index in
     * list.
     */
    private static GridView setGrid(Context context, BottomSelectDialog.BottomDialog dialog,
                                    List<SelectBean.ChexingBean> list, int choiceMode) {
        List<String> titles = new ArrayList<>();
        for (SelectBean.ChexingBean bean : list) {
            titles.add(bean.title);
        }
        GridView grid = dialog.content.findViewById(R.id.gv_dialog_bottom_grid);
        grid.setChoiceMode(choiceMode);
        grid.setAdapter(new ArrayAdapter<>(context, R.layout.dialog_bottom_grid_item, titles));
        // 每行4项, 最多显示5行
        int rows = Math.min(5, Math.max(1, (list.size() + 3) / 4));
        grid.getLayoutParams().height = Utils.dip2px(16 + rows * 48, context);
        return grid;
    }

    /**
     * Returns the first position whose item is the same object or has an equal non-null id, else
     * -1. An item with a null id matches only itself.
     */
    private static int indexOf(List<SelectBean.ChexingBean> list, SelectBean.ChexingBean bean) {
        for (int i = 0; i < list.size(); i++) {
            SelectBean.ChexingBean item = list.get(i);
            if (item == bean || (item.id != null && item.id.equals(bean.id))) {
                return i;
            }
        }
        return -1;
    }
}
