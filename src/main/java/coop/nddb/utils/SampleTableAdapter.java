/*
 * Presents a two-dimensional string array as a table with a fixed header row and header column.
 * Table row r, column c reads mReportData[r+1][c+1], so header row -1 and header column -1 come
 * from index 0 of the array. Row and column counts are the array dimensions minus one. Each cell
 * is inflated from a header or data layout chosen by its row, gets its text, and, when the
 * language is not English, is passed with the cached font to CommonUIUtility.setText.
 */
package coop.nddb.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nddb.inaph.R;
import coop.nddb.view.tablefixheaders.adapters.BaseTableAdapter;

/**
 * The Class SampleTableAdapter.
 */
public class SampleTableAdapter extends BaseTableAdapter {

    /**
     * The mContext.
     */
    private final Context context;

    /**
     * The mInflater.
     */
    private final LayoutInflater inflater;

    /**
     * The text view height.
     */
    private final int height;
    /**
     * The same width is returned for every column, including the header column.
     */
    private final int width;
    /**
     * The header row's height, read from the dimension resource table_header_width.
     */
    private final int header_height;
    /**
     * When false, the header row is drawn with the data layout instead of the header layout.
     */
    private boolean isHeaderRow = true;
    private final String language;
    private final Typeface font;
    private String[][] mReportData;

    public SampleTableAdapter(Context context, String[][] reportData) {
        super();
        this.context = context;
        this.mReportData = reportData;
        this.inflater = LayoutInflater.from(context);
        final Resources res = context.getResources();
        this.header_height = res
                .getDimensionPixelSize(R.dimen.table_header_width);
        this.width = res.getDimensionPixelSize(R.dimen.table_width);
        this.height = res.getDimensionPixelSize(R.dimen.table_height);
        // The language and font are read once here, so a later change of language does not reach
        // this adapter.
        this.language = CommonUIUtility.getLanguage(context);
        font = CommonUIUtility.getTypeface(context);
        isHeaderRow = true;
    }

    public SampleTableAdapter(Context context, String[][] reportData,
                              boolean isHeaderRow) {
        super();
        this.context = context;
        this.mReportData = reportData;
        this.inflater = LayoutInflater.from(context);
        final Resources res = context.getResources();
        this.header_height = res
                .getDimensionPixelSize(R.dimen.table_header_width);
        this.width = res.getDimensionPixelSize(R.dimen.table_width);
        this.height = res.getDimensionPixelSize(R.dimen.table_height);
        this.language = CommonUIUtility.getLanguage(context);
        this.font = CommonUIUtility.getTypeface(context);
        this.isHeaderRow = isHeaderRow;
    }

    @Override
    public View getView(final int row, final int column, View convertView,
                        final ViewGroup parent) {
        // A recycled view is reused as it is; only its text is replaced, and only a null
        // convertView triggers inflation.
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(this.getLayoutResource(row, column),
                    parent, false);
        }

        final String text = getCellString(row, column);

        setText(view, text);

        return view;
    }

    private void setText(View view, String inputText) {
        // Both row layouts must contain a TextView with id android.R.id.text1, otherwise textView
        // is null and setText throws.
        final TextView textView = (TextView) view
                .findViewById(android.R.id.text1);

        /*
         * Reports are already built locally So no need to Translate them on the
         * fly.
         * */
        textView.setText(inputText);
        // The text is already set, so English cells return early and other languages only get the
        // font and language handling.
        if (this.language.equalsIgnoreCase("English"))
            return;
        CommonUIUtility.setText(textView, language, font);
    }

    /**
     * Gets the cell string.
     *
     * @param row    the row
     * @param column the column
     * @return the cell string
     */
    public String getCellString(final int row, final int column) {
        // Example: the header corner (-1, -1) reads [0][0], and data cell (0, 2) reads [1][3].
        return mReportData[row + 1][column + 1];
    }

    public Context getContext() {
        return context;
    }

    /**
     * Gets the layout resource.
     *
     * @param row    the row
     * @param column the column
     * @return the layout resource
     */
    public int getLayoutResource(final int row, final int column) {
        final int layoutResource;
        // The view type depends only on the row, so header-column cells of data rows (row ≥ 0,
        // column -1) use the data layout.
        switch (this.getItemViewType(row, column)) {

            case 0:
                if (isHeaderRow) {
                    layoutResource = R.layout.item_report_display_header;
                } else {
                    layoutResource = R.layout.item_report_display_data;
                }
                break;
            case 1:
                layoutResource = R.layout.item_report_display_data;
                break;

            default:
                // getItemViewType returns only 0 or 1, so this branch is not reached with the
                // shown code.
                throw new RuntimeException("wtf?");
        }
        return layoutResource;
    }

    /**
     * Gets the width.
     *
     * @param column the column
     * @return the width
     */
    @Override
    public int getWidth(final int column) {
        return this.width;
    }

    /**
     * Gets the height.
     *
     * @param row    the row
     * @return the height
     */
    @Override
    public int getHeight(final int row) {
        // Row -1 is the header row.
        if (row == -1)
            return this.header_height;

        return this.height;
    }

    @Override
    public int getRowCount() {
        // A null array gives 0 rows. An array of 5 rows gives 4 data rows plus the header row.
        return mReportData == null ? 0 : mReportData.length - 1;
    }

    @Override
    public int getColumnCount() {
        // The column count comes from the length of the first row, minus one. An array with 4
        // columns yields 3 data columns plus header column -1, and every row must be at least that
        // long.
        return mReportData[0].length - 1;

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(final int row, final int column) {
        // Any negative row counts as the header. The table reads only row -1 as the header through
        // getHeight.
        if (row < 0) {
            return 0;// HEADER_TYPE
        } else {
            return 1;// NORMAL_TYPE
        }
    }
}
