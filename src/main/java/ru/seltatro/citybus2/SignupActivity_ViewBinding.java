/*
 * Attaches a debouncing click listener to the getCodeButton view found under the given root, so
 * that clicks call onGetCodeClicked$app_krskRelease on the SignupActivity. unbind removes the
 * listener.
 */
package ru.seltatro.citybus2;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SignupActivity_ViewBinding implements Unbinder {
  private SignupActivity target;

  private View view2131230836;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is required: a root without this id makes binding fail, and the quoted method
    // name describes what needed the view.
    view = Utils.findRequiredView(source, R.id.getCodeButton, "method 'onGetCodeClicked$app_krskRelease'");
    view2131230836 = view;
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
