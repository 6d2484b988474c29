/*
 * Binds the five text views of a broker truck row into a BrokerHistoryAdapter.ViewHolder and later
 * releases them. Each view is looked up by id and must exist with the right type. unbind clears
 * the fields and the target, so calling it twice throws IllegalStateException.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class BrokerHistoryAdapter$ViewHolder_ViewBinding<T extends BrokerHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BrokerHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated row; the quoted field
    // name appears in that error.
    target.tvIlbdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ilbd_title, "field 'tvIlbdTitle'", TextView.class);
    target.tvIlbdContent = Utils.findRequiredViewAsType(source, R.id.tv_ilbd_content, "field 'tvIlbdContent'", TextView.class);
    target.tvIlbdPrice = Utils.findRequiredViewAsType(source, R.id.tv_ilbd_price, "field 'tvIlbdPrice'", TextView.class);
    target.tvIlbdExchange = Utils.findRequiredViewAsType(source, R.id.tv_ilbd_exchange, "field 'tvIlbdExchange'", TextView.class);
    target.tvIlbdCall = Utils.findRequiredViewAsType(source, R.id.tv_ilbd_call, "field 'tvIlbdCall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIlbdTitle = null;
    target.tvIlbdContent = null;
    target.tvIlbdPrice = null;
    target.tvIlbdExchange = null;
    target.tvIlbdCall = null;

    this.target = null;
  }
}
