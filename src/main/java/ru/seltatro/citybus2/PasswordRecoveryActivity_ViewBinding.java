/*
 * Wires the getCodeButton view in a PasswordRecoveryActivity layout to the activity's
 * onGetCodeClicked$app_krskRelease method, and unbind undoes that link. Binding must happen once
 * the layout holding that id is present, because the lookup is required. unbind may run only once.
 */
package ru.seltatro.citybus2;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PasswordRecoveryActivity_ViewBinding implements Unbinder {
  private PasswordRecoveryActivity target;

  private View view2131230836;

  @UiThread
  public PasswordRecoveryActivity_ViewBinding(PasswordRecoveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordRecoveryActivity_ViewBinding(final PasswordRecoveryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.getCodeButton, "method 'onGetCodeClicked$app_krskRelease'");
    view2131230836 = view;
    // The debouncing listener drops clicks that follow too closely after one it has just handled,
    // so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeClicked$app_krskRelease();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230836.setOnClickListener(null);
    view2131230836 = null;
  }
}
