/*
 * Connects EZPlayListAdapter's row holder to the image and name views of one grid row. bind throws
 * if either id is missing or has the wrong type, and unbind clears both fields.
 */
package com.welmeria.system.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class EZPlayListAdapter$ViewHolder$$ViewBinder<T extends com.welmeria.system.adapter.EZPlayListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_play, "field 'imgPlay'");
    target.imgPlay = finder.castView(view, R.id.img_play, "field 'imgPlay'");
    view = finder.findRequiredView(source, R.id.tv_market_price, "field 'tvMarketPrice'");
    target.tvMarketPrice = finder.castView(view, R.id.tv_market_price, "field 'tvMarketPrice'");
  }

  @Override public void unbind(T target) {
    target.imgPlay = null;
    target.tvMarketPrice = null;
  }
}
