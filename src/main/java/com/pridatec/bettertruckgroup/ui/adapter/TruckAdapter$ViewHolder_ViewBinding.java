/*
 * Binds the state icon, the picture and three texts of a truck row from the root view into the
 * holder's fields, and clears them again on unbind.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class TruckAdapter$ViewHolder_ViewBinding<T extends TruckAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TruckAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The state icon is required like the rest, so the row layout must include it even though
    // TruckAdapter hides it outside edit mode.
    target.ivIlhcState = Utils.findRequiredViewAsType(source, R.id.iv_ilhc_state, "field 'ivIlhcState'", ImageView.class);
    target.ivIlhcPic = Utils.findRequiredViewAsType(source, R.id.iv_ilhc_pic, "field 'ivIlhcPic'", ImageView.class);
    target.tvIlhcTitle = Utils.findRequiredViewAsType(source, R.id.tv_ilhc_title, "field 'tvIlhcTitle'", TextView.class);
    target.tvIlhcContent = Utils.findRequiredViewAsType(source, R.id.tv_ilhc_content, "field 'tvIlhcContent'", TextView.class);
    target.tvIlhcPrice = Utils.findRequiredViewAsType(source, R.id.tv_ilhc_price, "field 'tvIlhcPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; after the first call target is null and a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIlhcState = null;
    target.ivIlhcPic = null;
    target.tvIlhcTitle = null;
    target.tvIlhcContent = null;
    target.tvIlhcPrice = null;

    this.target = null;
  }
}
