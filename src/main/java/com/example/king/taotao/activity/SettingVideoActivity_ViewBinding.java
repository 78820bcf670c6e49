/*
 * Fills SettingVideoActivity's web view and root layout fields from the source at construction.
 * unbind() nulls both fields and the target, and refuses a second call.
 */
package com.example.king.taotao.activity;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class SettingVideoActivity_ViewBinding<T extends SettingVideoActivity> implements Unbinder {
  protected T target;

  public SettingVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing or wrongly typed view throws here, before the root layout field is set.
    target.settingWebview = finder.findRequiredViewAsType(source, R.id.setting_webview, "field 'settingWebview'", WebView.class);
    target.activitySettingVideo = finder.findRequiredViewAsType(source, R.id.activity_setting_video, "field 'activitySettingVideo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released, so a second unbind() throws rather
    // than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingWebview = null;
    target.activitySettingVideo = null;

    this.target = null;
  }
}
