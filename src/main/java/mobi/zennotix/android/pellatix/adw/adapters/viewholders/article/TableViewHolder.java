/*
 * Renders table content into a TableLayout. bindItem waits for the container's measured width if
 * it is not known yet, then fillTable rebuilds every row. fillTable works out the column count,
 * adds an optional header row, then adds either row-header rows or plain rows; addCell sizes each
 * cell from columnCount and tableWidth. Both fields are kept across binds of the same holder.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.appcompat.view.ContextThemeWrapper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.models.article.content.TableContent;

public class TableViewHolder extends BaseContentViewHolder<TableContent> {

  /**
   * Not reset between binds. When headerCells is empty the count starts from the value left by the
   * previous table, and the row loop can only raise it.
   */
  private int columnCount;

  @BindView(R.id.textview_header)
  TextView textviewHeader;

  @BindView(R.id.table_container)
  LinearLayout tableContainer;

  @BindView(R.id.table_layout)
  TableLayout tableLayout;

  int tableWidth;

  public TableViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public final void bindItem(final TableContent tableContent) {
    // Before the first layout pass the container's width is 0, so the fill is posted to run after
    // layout. If the width read there is still 0, the next bind posts again.
    if (tableWidth == 0) {

      //noinspection AndroidLintDrawAllocation
      tableContainer.post(new Runnable() {
        @Override
        public void run() {
          tableWidth = tableContainer.getWidth();
          fillTable(tableContent);
        }
      });

    } else {
      fillTable(tableContent);
    }
  }

  private void fillTable(TableContent tableContent) {
    tableLayout.removeAllViews();

    // When headerText is empty, the header view keeps whatever text it already had.
    if (!TextUtils.isEmpty(tableContent.headerText)) {
      textviewHeader.setText(Html.fromHtml(tableContent.headerText));
    }

    if (tableContent.headerCells.length > 0) {
      columnCount = tableContent.headerCells.length;
    }
    //in case there are more columns in some rows
    for (String[] row : tableContent.rows) {
      int columnCountRow = row.length;
      if (tableContent.rowHeaders.length > 0) columnCountRow += 1;
      if (columnCountRow > columnCount) {
        columnCount = columnCountRow;
      }
    }

    TableRow tableRow;
    if (tableContent.headerCells.length > 0) {
      tableRow = newRow();
      for (String headerCell : tableContent.headerCells) {
        addCell(tableRow, CellStyle.HEADER, headerCell);
      }
    }

    // In this branch only as many rows are shown as there are row headers. A row header without a
    // matching data row gets just its header cell.
    if (tableContent.rowHeaders.length > 0) {
      int counter = 0;
      for (String rowHeader : tableContent.rowHeaders) {
        tableRow = newRow();
        addCell(tableRow, CellStyle.HEADER, rowHeader);
        if (tableContent.rows.length > counter) {
          for (String cell : tableContent.rows[counter]) {
            // Styles alternate by row index, so the first data row uses NORMAL_EVEN.
            addCell(tableRow, counter % 2 == 0 ? CellStyle.NORMAL_EVEN : CellStyle.NORMAL_ODD, cell);
          }
        }
        counter++;
      }
    } else {
      int counter = 0;
      for (String[] rows : tableContent.rows) {
        tableRow = newRow();
        for (String row : rows) {
          addCell(tableRow, counter % 2 == 0 ? CellStyle.NORMAL_EVEN : CellStyle.NORMAL_ODD, row);
        }
        counter++;
      }
    }
  }

  private TableRow newRow() {
    TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams();
    tableRowParams.height = TableLayout.LayoutParams.WRAP_CONTENT;
    tableRowParams.width = TableLayout.LayoutParams.WRAP_CONTENT;
    TableRow tableRow = new TableRow(tableLayout.getContext());
    tableRow.setLayoutParams(tableRowParams);
    tableLayout.addView(tableRow);
    return tableRow;
  }

  private void addCell(TableRow tableRow, CellStyle cellStyle, String value) {
    TableRow.LayoutParams columnParams = new TableRow.LayoutParams();
    columnParams.height= TableRow.LayoutParams.MATCH_PARENT;
    // dynamic width
    switch (columnCount) {
      case 1:
        columnParams.width = tableWidth;
        break;
      case 2:
        columnParams.width = (int) ( tableWidth * 0.5 );
        break;
      default:
        columnParams.width = (int) ( tableWidth * 0.4 );
        break;
    }

    // The cell's text style arrives as the theme of the TextView's context; the background comes
    // from the matching CellStyle entry.
    TextView textView = new TextView(new ContextThemeWrapper(tableLayout.getContext(), cellStyle.styleRes));
    textView.setLayoutParams(columnParams);
    textView.setBackgroundDrawable(ContextCompat.getDrawable(tableLayout.getContext(), cellStyle.backgroundRes));
    if (!TextUtils.isEmpty(value)) {
      textView.setText(Html.fromHtml(value));
    }
    tableRow.addView(textView);
  }

  /**
   * Pairs a background drawable with a text style, one entry for header cells and one each for
   * even and odd data rows.
   */
  private enum CellStyle {

    HEADER(
        R.drawable.shape_bg_table_cell_header,
        R.style.AdwTheme_TextView_Article_TableHeaderCell
    ),
    NORMAL_ODD(
        R.drawable.shape_bg_table_cell_normal_odd,
        R.style.AdwTheme_TextView_Article_TableCell
    ),
    NORMAL_EVEN(
        R.drawable.shape_bg_table_cell_normal_even,
        R.style.AdwTheme_TextView_Article_TableCell
    );

    @DrawableRes
    private final int backgroundRes;
    @StyleRes
    private final int styleRes;

    CellStyle(@DrawableRes int backgroundRes, @StyleRes int styleRes) {
      this.backgroundRes = backgroundRes;
      this.styleRes = styleRes;
    }
  }
}
