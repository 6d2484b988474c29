/*
 * Binds a media cell's picture and delete icon into a MediaShowAdapter.MediaShowImageHolder and
 * later releases them. Both views must exist in the cell layout with the right type. unbind nulls
 * the two fields and the target, and a second call throws IllegalStateException.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class MediaShowAdapter$MediaShowImageHolder_ViewBinding<T extends MediaShowAdapter.MediaShowImageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MediaShowAdapter$MediaShowImageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used in the error thrown when the id is missing.
    target.ivIgiPic = Utils.findRequiredViewAsType(source, R.id.iv_igi_pic, "field 'ivIgiPic'", ImageView.class);
    target.ivIgiDelete = Utils.findRequiredViewAsType(source, R.id.iv_igi_delete, "field 'ivIgiDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIgiPic = null;
    target.ivIgiDelete = null;

    this.target = null;
  }
}
