/*
 * Shows a bottom-anchored dialog of two or three linked wheels for picking nested areas from an
 * AreaModel tree. The first wheel lists the top-level models. The second lists the children of the
 * first wheel's selection, and the optional third lists the children of the second's. Choosing in
 * an upper wheel refills and rewinds the wheels below, so the columns always show one path through
 * the tree. Confirm passes the selected models to the listener in column order and closes the
 * dialog, while cancel only closes it.
 */
package com.pridatec.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.base.BaseDialog;
import com.pridatec.common.util.ScreenTools;
import com.pridatec.common.util.Utils;
import com.pridatec.common.widget.WheelView;
import com.pridatec.common.widget.citypicker.model.AreaModel;

import java.util.List;

/**
 * 类能介绍:三级城市选取对话
 *
 */
public class CityChoiceDialog extends BaseDialog {

    /**
     * Top-level areas; each item's getChild() supplies the items for the next column.
     */
    private List<AreaModel> mSrc;
    /**
     * Number of visible columns: 3 shows the third wheel and any other value hides it. It also
     * divides the screen width among the wheels.
     */
    private int childCount;
    private OnAreaModelItemClickListener mListener;
    private Context activity;

    public CityChoiceDialog(Context context, List<AreaModel> src, int childCount, OnAreaModelItemClickListener listener) {
        super(context);
        this.mSrc = src;
        this.childCount = childCount;
        this.mListener = listener;
        activity = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载布局
        setContentView(R.layout.dialog_citypicker);


        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }

        int width = ScreenTools.instance(activity).getScreenWidth();
        // Stretches the window to the full screen width so the wheels can split it evenly.
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = width;    //宽度为屏幕宽度
        getWindow().setAttributes(p);

        final WheelView wv_dmc1 = findViewById(R.id.id_province);
        final WheelView wv_dmc2 = findViewById(R.id.id_city);
        final WheelView wv_dmc3 = findViewById(R.id.id_district);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        // Each wheel gets an equal share: a 1080 px screen gives 360 px per wheel with three
        // columns and 540 px with two.
        width = width / childCount;
        setWheelViewAttrib(wv_dmc1, width);
        setWheelViewAttrib(wv_dmc2, width);
        if (childCount == 3) {
            setWheelViewAttrib(wv_dmc3, width);
            wv_dmc3.setVisibility(View.VISIBLE);
        } else {
            wv_dmc3.setVisibility(View.GONE);
        }

        wv_dmc1.setItems(mSrc);
        // Seeds the lower wheels from the first top-level item so the starting columns match the
        // first wheel's initial selection.
        if (mSrc.get(0) != null) {
            wv_dmc2.setItems(mSrc.get(0).getChild());

            AreaModel result = wv_dmc2.getSeletedItem();
            if (result != null) {
                wv_dmc3.setItems(result.getChild());
                wv_dmc3.scrollTop();
            } else {
                wv_dmc3.setItems(null);
            }
        }
        // A new first-column pick refills the second wheel from its children and rewinds it. The
        // third wheel is then refilled from whatever the second now selects, or emptied if nothing
        // is selected.
        wv_dmc1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(AreaModel result) {
                wv_dmc2.setItems(result.getChild());
                wv_dmc2.scrollTop();
                if (childCount == 3) {
                    AreaModel result2 = wv_dmc2.getSeletedItem();
                    if (result2 != null) {
                        wv_dmc3.setItems(result2.getChild());
                        wv_dmc3.scrollTop();
                    } else {
                        wv_dmc3.setItems(null);
                    }
                }
            }
        });

        // Only the third column depends on the second, so two-column mode needs no work here.
        wv_dmc2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(AreaModel result) {
                if (childCount == 3) {
                    wv_dmc3.setItems(result.getChild());
                    wv_dmc3.scrollTop();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    AreaModel city1 = wv_dmc1.getSeletedItem();
                    AreaModel city2 = wv_dmc2.getSeletedItem();
                    AreaModel city3 = null;
                    // The first two selections are always required, and in three-column mode the
                    // third is too. Otherwise a toast is shown and the dialog stays open.
                    if (city1 != null && city2 != null) {
                        if (childCount == 3) {
                            city3 = wv_dmc3.getSeletedItem();
                            if (city3 == null) {
                                Utils.toastError(activity, "请选择完整的地区");
                                return;
                            }
                        }

                        // The listener receives two or three models in column order, matching
                        // childCount.
                        if (mListener != null) {
                            if (city3 != null) {
                                mListener.onSelected(city1, city2, city3);
                            } else {
                                mListener.onSelected(city1, city2);
                            }
                        }

                        dismiss();
                    } else {
                        Utils.toastError(activity, "请选择完整的地区");
                    }
                } catch (Exception e) {
                    // An exception while reading the selections or inside the listener is only
                    // logged, and the dialog stays open.
                    e.printStackTrace();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void setWheelViewAttrib(WheelView wheelView, int width) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        wheelView.setLayoutParams(params);
    }

    /**
     * Callback for a confirmed selection; the varargs length is 2 or 3, depending on the column
     * count.
     */
    public interface OnAreaModelItemClickListener {
        void onSelected(AreaModel... areaModels);
    }
}
