/*
 * Wires the btn_channel_manager view in a fragment's layout to the fragment's
 * OnClickChannelManager handler and unwires it on unbind. The constructor needs the view to be
 * present and sends its clicks through a debouncing listener. unbind drops the fragment and the
 * listener, and it may run only once.
 */
package com.lansatec.app.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class ChannelManagerSettingFragment_ViewBinding implements Unbinder {
  private ChannelManagerSettingFragment target;

  private View channelManagerView;

  @UiThread
  public ChannelManagerSettingFragment_ViewBinding(final ChannelManagerSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source. The text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.btn_channel_manager, "method 'OnClickChannelManager'");
    channelManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // This calls the constructor's final parameter, not the field, so clearing the field does
        // not stop this call.
        target.OnClickChannelManager();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener is what releases the fragment reference captured above.
    channelManagerView.setOnClickListener(null);
    channelManagerView = null;
  }
}
