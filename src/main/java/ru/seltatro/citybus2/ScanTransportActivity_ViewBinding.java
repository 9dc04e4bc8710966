/*
 * Binds the enterCodeManualButton view in a ScanTransportActivity layout so that a click calls
 * onManualEnterClicked$app_krskRelease on the activity, and unbind releases that link. The binding
 * holds both the activity and the view until unbind, which may run only once.
 */
package ru.seltatro.citybus2;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ScanTransportActivity_ViewBinding implements Unbinder {
  private ScanTransportActivity target;

  private View view2131230825;

  @UiThread
  public ScanTransportActivity_ViewBinding(ScanTransportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanTransportActivity_ViewBinding(final ScanTransportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.enterCodeManualButton, "method 'onManualEnterClicked$app_krskRelease'");
    view2131230825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManualEnterClicked$app_krskRelease();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above makes a repeated unbind throw instead of
    // dereferencing the already nulled view field.
    target = null;

    view2131230825.setOnClickListener(null);
    view2131230825 = null;
  }
}
