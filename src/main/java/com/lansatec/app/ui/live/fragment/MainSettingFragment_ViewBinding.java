/*
 * Wires six menu views in a fragment's layout to the fragment's handlers, with two per view: one
 * for clicks and one for focus changes. The constructor looks up each view in turn, stores it in a
 * field and attaches a debouncing click listener and a focus listener that forwards the hasFocus
 * flag. unbind reverses all of this for every stored view, and it must be called exactly once
 * after construction.
 */
package com.lansatec.app.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class MainSettingFragment_ViewBinding implements Unbinder {
  /**
   * This is cleared first in unbind and acts as the flag that blocks a second unbind.
   */
  private MainSettingFragment target;

  private View decodeModeView;

  private View aspectRatioView;

  private View regionChannelView;

  private View bootChannelView;

  private View displayTextSizeView;

  private View channelEpgView;

  @UiThread
  public MainSettingFragment_ViewBinding(final MainSettingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing. The lookups run in this order, so a missing later
    // view fails after the earlier listeners are already attached.
    view = Utils.findRequiredView(source, R.id.btn_menu_decode_mode, "method 'onClickDecodeMode' and method 'onFocusDecodeMode'");
    decodeModeView = view;
    // The debouncing listener drops rapid repeat clicks, but focus changes below are forwarded
    // without filtering.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickDecodeMode();
      }
    });
    // Called on both focus gain and focus loss, so the handler gets true, then false.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onFocusDecodeMode(hasFocus);
      }
    });
    // The handler names are kept exactly as they appear in the fragment, and renaming either side
    // breaks the call.
    view = Utils.findRequiredView(source, R.id.btn_menu_aspect_ratio, "method 'onClickAspectRation' and method 'onFocusAspectRation'");
    aspectRatioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickAspectRation();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onFocusAspectRation(hasFocus);
      }
    });
    // The same click-and-focus pattern repeats for the region channel, boot channel, text size and
    // EPG views.
    view = Utils.findRequiredView(source, R.id.btn_menu_region_channel, "method 'onClickRegionChannel' and method 'onFocusRegionChannel'");
    regionChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickRegionChannel();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onFocusRegionChannel(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_boot_channel, "method 'onClickBootChannel' and method 'onFocusBootChannel'");
    bootChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickBootChannel();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onFocusBootChannel(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_display_text_size, "method 'onClickDisplayTextSize' and method 'onFocusDisplayTextSize'");
    displayTextSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickDisplayTextSize();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onFocusDisplayTextSize(hasFocus);
      }
    });
    // This is the last view bound, and unbind clears it last as well.
    view = Utils.findRequiredView(source, R.id.btn_menu_channel_epg, "method 'onClickChannelEpg' and method 'onFocusChannelEpg'");
    channelEpgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickChannelEpg();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        // Like each focus listener here, it calls the captured constructor argument directly and
        // does no null check on the target.
        target.onFocusChannelEpg(hasFocus);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    // Calling unbind twice throws, because target is already null the second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each view has its click and focus listeners removed before its field is nulled, because both
    // anonymous listeners hold the fragment.
    decodeModeView.setOnClickListener(null);
    decodeModeView.setOnFocusChangeListener(null);
    decodeModeView = null;
    aspectRatioView.setOnClickListener(null);
    aspectRatioView.setOnFocusChangeListener(null);
    aspectRatioView = null;
    regionChannelView.setOnClickListener(null);
    regionChannelView.setOnFocusChangeListener(null);
    regionChannelView = null;
    bootChannelView.setOnClickListener(null);
    bootChannelView.setOnFocusChangeListener(null);
    bootChannelView = null;
    displayTextSizeView.setOnClickListener(null);
    displayTextSizeView.setOnFocusChangeListener(null);
    displayTextSizeView = null;
    channelEpgView.setOnClickListener(null);
    channelEpgView.setOnFocusChangeListener(null);
    // After this, the binding holds no references, but the fragment's own fields are untouched.
    channelEpgView = null;
  }
}
