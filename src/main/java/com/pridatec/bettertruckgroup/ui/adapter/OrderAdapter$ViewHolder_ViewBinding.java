/*
 * Looks up the three text views of an order row inside the given root view and stores them in the
 * holder's fields; unbind clears those fields again.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class OrderAdapter$ViewHolder_ViewBinding<T extends OrderAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the row or
    // is not a TextView.
    target.tvIloTime = Utils.findRequiredViewAsType(source, R.id.tv_ilo_time, "field 'tvIloTime'", TextView.class);
    target.tvIloName = Utils.findRequiredViewAsType(source, R.id.tv_ilo_name, "field 'tvIloName'", TextView.class);
    target.tvIloPhone = Utils.findRequiredViewAsType(source, R.id.tv_ilo_phone, "field 'tvIloPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIloTime = null;
    target.tvIloName = null;
    target.tvIloPhone = null;

    this.target = null;
  }
}
