/*
 * Binds the six views of a broker list row into a BrokerAdapter.ViewHolder and later releases
 * them. The constructor looks up each view by id in the row and stores it in the holder's matching
 * field. unbind nulls those fields and then its own target, so a second unbind throws
 * IllegalStateException.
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

public class BrokerAdapter$ViewHolder_ViewBinding<T extends BrokerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BrokerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another type; the quoted
    // field name is what that error message reports.
    target.ivIlbAvatar = Utils.findRequiredViewAsType(source, R.id.iv_ilb_avatar, "field 'ivIlbAvatar'", ImageView.class);
    target.tvIlbName = Utils.findRequiredViewAsType(source, R.id.tv_ilb_name, "field 'tvIlbName'", TextView.class);
    target.tvIlbAddr = Utils.findRequiredViewAsType(source, R.id.tv_ilb_addr, "field 'tvIlbAddr'", TextView.class);
    target.tvIlbYear = Utils.findRequiredViewAsType(source, R.id.tv_ilb_year, "field 'tvIlbYear'", TextView.class);
    target.tvIlbSales = Utils.findRequiredViewAsType(source, R.id.tv_ilb_sales, "field 'tvIlbSales'", TextView.class);
    target.ivIlbCall = Utils.findRequiredViewAsType(source, R.id.iv_ilb_call, "field 'ivIlbCall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so the null check and the clearing below work on the
    // same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIlbAvatar = null;
    target.tvIlbName = null;
    target.tvIlbAddr = null;
    target.tvIlbYear = null;
    target.tvIlbSales = null;
    target.ivIlbCall = null;

    this.target = null;
  }
}
