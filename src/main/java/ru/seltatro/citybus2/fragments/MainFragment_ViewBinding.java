/*
 * Binds the btnShowTicket view in a MainFragment layout to the fragment's
 * onShowTicket$app_krskRelease method. The view is kept in view2131230770 so that unbind can
 * remove its click listener and drop both references.
 */
package ru.seltatro.citybus2.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.seltatro.citybus2.krsk.R;

public final class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View view2131230770;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with R.id.btnShowTicket, and the string
    // describes this binding in that error.
    view = Utils.findRequiredView(source, R.id.btnShowTicket, "method 'onShowTicket$app_krskRelease'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShowTicket$app_krskRelease();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230770.setOnClickListener(null);
    view2131230770 = null;
  }
}
