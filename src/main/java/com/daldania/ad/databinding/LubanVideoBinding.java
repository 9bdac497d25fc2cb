package com.daldania.ad.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/** Binding of layout luban_video, in the shape the data-binding compiler gives. */
public abstract class LubanVideoBinding extends ViewDataBinding {
  public final ImageView ivBackground;

  public final FrameLayout frameVideo;


  protected LubanVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBackground, FrameLayout frameVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = ivBackground;
    this.frameVideo = frameVideo;
  }
}
