/*
 * Looks up the table container, table layout and header text view of a TableViewHolder by id, and
 * clears all three on unbind. The holder reads tableContainer and tableLayout in bindItem and in
 * its posted fill, so these fields must be set before any bind.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class TableViewHolder_ViewBinding<T extends TableViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public TableViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tableContainer = Utils.findRequiredViewAsType(source, R.id.table_container, "field 'tableContainer'", LinearLayout.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'tableLayout'", TableLayout.class);
    target.textviewHeader = Utils.findRequiredViewAsType(source, R.id.textview_header, "field 'textviewHeader'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tableContainer = null;
    target.tableLayout = null;
    target.textviewHeader = null;

    this.target = null;
  }
}
