/*
 * Binds the two views of one letter-group row to its ViewHolder fields. Each view is looked up by
 * id and type in the row's view, so a missing or wrongly typed view fails when the row is bound.
 * unbind clears both fields and drops the target, and a second call throws.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.NestListView;

public class CityChooseActivity$ListSelectAdapter$ViewHolder_ViewBinding<T extends CityChooseActivity.ListSelectAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CityChooseActivity$ListSelectAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvIldwaLetter = Utils.findRequiredViewAsType(source, R.id.tv_ildwa_letter, "field 'tvIldwaLetter'", TextView.class);
        target.lvIlcaCity = Utils.findRequiredViewAsType(source, R.id.lv_ilca_city, "field 'lvIlcaCity'", NestListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran once, so calling it again is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvIldwaLetter = null;
        target.lvIlcaCity = null;

        this.target = null;
    }
}
