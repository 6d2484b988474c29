/*
 * Binds the eight views of a selling-truck row, one image and seven texts, from the given root
 * into the holder's fields. unbind nulls all of them so the holder drops its view references.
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

public class SellingTruckAdapter$ViewHolder_ViewBinding<T extends SellingTruckAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellingTruckAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing from the row layout or
    // holds the wrong view type, so the layout must contain all eight ids.
    target.ivIlsPic = Utils.findRequiredViewAsType(source, R.id.iv_ils_pic, "field 'ivIlsPic'", ImageView.class);
    target.tvIlsTitle = Utils.findRequiredViewAsType(source, R.id.tv_ils_title, "field 'tvIlsTitle'", TextView.class);
    target.tvIlsContent = Utils.findRequiredViewAsType(source, R.id.tv_ils_content, "field 'tvIlsContent'", TextView.class);
    target.tvIlsPrice = Utils.findRequiredViewAsType(source, R.id.tv_ils_price, "field 'tvIlsPrice'", TextView.class);
    target.tvIlsSell = Utils.findRequiredViewAsType(source, R.id.tv_ils_sell, "field 'tvIlsSell'", TextView.class);
    target.tvIlsRefresh = Utils.findRequiredViewAsType(source, R.id.tv_ils_refresh, "field 'tvIlsRefresh'", TextView.class);
    target.tvIlsEdit = Utils.findRequiredViewAsType(source, R.id.tv_ils_edit, "field 'tvIlsEdit'", TextView.class);
    target.tvIlsOrder = Utils.findRequiredViewAsType(source, R.id.tv_ils_order, "field 'tvIlsOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; a repeat call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIlsPic = null;
    target.tvIlsTitle = null;
    target.tvIlsContent = null;
    target.tvIlsPrice = null;
    target.tvIlsSell = null;
    target.tvIlsRefresh = null;
    target.tvIlsEdit = null;
    target.tvIlsOrder = null;

    // Clearing target last is what arms the guard above for any later call.
    this.target = null;
  }
}
