/*
 * Links the button1 view of a TestActivity layout to the activity's beginTest$app_krskRelease
 * method through a debouncing click listener, and unlinks it in unbind.
 */
package ru.seltatro.citybus2;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View view2131230774;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Roots the search at the window's decor view, so it must run after the activity's content is
    // set, or the required lookup of button1 fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button1, "method 'beginTest$app_krskRelease'");
    view2131230774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beginTest$app_krskRelease();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230774.setOnClickListener(null);
    view2131230774 = null;
  }
}
