/*
 * Connects four buttons in a BuyTicketActivity layout to the activity's click handlers and
 * disconnects them later. The constructor finds each view by id under the source, keeps it in a
 * field and gives it a debouncing listener that calls the matching target method. unbind clears
 * the target and every listener, and may run only once.
 */
package ru.seltatro.citybus2;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class BuyTicketActivity_ViewBinding implements Unbinder {
  private BuyTicketActivity target;

  private View view2131230771;

  private View view2131230773;

  private View view2131230772;

  private View view2131230768;

  @UiThread
  public BuyTicketActivity_ViewBinding(BuyTicketActivity target) {
    // Roots the lookups at the window's decor view, so they cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyTicketActivity_ViewBinding(final BuyTicketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the quoted method, so a layout missing
    // any of the four buttons stops binding at that button.
    view = Utils.findRequiredView(source, R.id.btnTicketDown, "method 'onCountDownClick$app_krskRelease'");
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountDownClick$app_krskRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTicketUp, "method 'onCountUpClick$app_krskRelease'");
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountUpClick$app_krskRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTicketType, "method 'onTicketTypeClicked$app_krskRelease'");
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTicketTypeClicked$app_krskRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuy, "method 'onBuyClick$app_krskRelease'");
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick$app_krskRelease();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class that holds target, and nulling the field
    // releases the view as well.
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
  }
}
