/*
 * Gives ButterKnife a binder for XiaoXiActivity whose bind creates an XiaoXiActivity_ViewBinding
 * and returns it as the Unbinder.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XiaoXiActivity_ViewBinder implements ViewBinder<XiaoXiActivity> {
  @Override public Unbinder bind(Finder finder, XiaoXiActivity target, Object source) {
    return new XiaoXiActivity_ViewBinding<>(target, finder, source);
  }
}
