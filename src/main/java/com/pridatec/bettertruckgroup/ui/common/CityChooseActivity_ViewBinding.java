/*
 * Connects CityChooseActivity's fields and click handlers to views in its layout. The constructor
 * looks up each view by id, checking the type where the field has one, so a missing view fails at
 * once. The header and the back button both call target.onViewClicked, which switches on the view
 * id. unbind clears the fields, detaches both listeners, and drops the target; calling it twice
 * throws.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

public class CityChooseActivity_ViewBinding<T extends CityChooseActivity> implements Unbinder {
    protected T target;

    private View llCityTopClick;

    private View ibCityBackClick;

    @UiThread
    public CityChooseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.llCityParent = Utils.findRequiredView(source, R.id.ll_city_parent, "field 'llCityParent'");
        target.tvCityLocation = Utils.findRequiredViewAsType(source, R.id.tv_city_location, "field 'tvCityLocation'", TextView.class);
        View view;
        // ll_city_top is both a bound field and a click source, so one lookup serves both, and the
        // error text names both uses.
        view = Utils.findRequiredView(source, R.id.ll_city_top, "field 'llCityTop' and method 'onViewClicked'");
        target.llCityTop = Utils.castView(view, R.id.ll_city_top, "field 'llCityTop'", LinearLayout.class);
        // The clicked views are kept so unbind can remove their listeners later.
        llCityTopClick = view;
        // DebouncingOnClickListener ignores a click that follows too soon after another, so a
        // quick double tap on the header returns the city only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ptrlCity = Utils.findRequiredViewAsType(source, R.id.ptrl_city, "field 'ptrlCity'", PullToRefreshListView.class);
        target.llCitySidebar = Utils.findRequiredViewAsType(source, R.id.ll_city_sidebar, "field 'llCitySidebar'", LinearLayout.class);
        target.tvCityLetter = Utils.findRequiredViewAsType(source, R.id.tv_city_letter, "field 'tvCityLetter'", TextView.class);
        // The back button has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.ib_city_back, "method 'onViewClicked'");
        ibCityBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llCityParent = null;
        target.tvCityLocation = null;
        target.llCityTop = null;
        target.ptrlCity = null;
        target.llCitySidebar = null;
        target.tvCityLetter = null;

        // The listeners are detached before the references are dropped, so the views stop calling
        // into the released activity.
        llCityTopClick.setOnClickListener(null);
        llCityTopClick = null;
        ibCityBackClick.setOnClickListener(null);
        ibCityBackClick = null;

        this.target = null;
    }
}
