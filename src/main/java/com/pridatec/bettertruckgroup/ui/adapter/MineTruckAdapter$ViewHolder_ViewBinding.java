/*
 * Binds the title and price views of a truck summary row into a MineTruckAdapter.ViewHolder and
 * later releases them. The constructor requires both ids in the row. unbind clears the fields and
 * the target, and a second call throws IllegalStateException.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class MineTruckAdapter$ViewHolder_ViewBinding<T extends MineTruckAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineTruckAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a TextView.
    target.tvIlmtTitle = Utils.findRequiredViewAsType(source, R.id.tv_ilmt_title, "field 'tvIlmtTitle'", TextView.class);
    target.tvIlmtPrice = Utils.findRequiredViewAsType(source, R.id.tv_ilmt_price, "field 'tvIlmtPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIlmtTitle = null;
    target.tvIlmtPrice = null;

    this.target = null;
  }
}
