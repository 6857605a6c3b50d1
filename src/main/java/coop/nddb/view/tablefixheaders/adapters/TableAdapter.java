/*
 * Declares the contract between a table view and its data: observer registration for change
 * notices, row and column counts, a cell view for each row and column pair, a width per column, a
 * height per row, and view-type queries for cells.
 */
package coop.nddb.view.tablefixheaders.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public interface TableAdapter {
    /////////////////////////////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////////////////////////////
    
    int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;
    
    /////////////////////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////////////////////
    
    void registerDataSetObserver(DataSetObserver observer);
    
    void unregisterDataSetObserver(DataSetObserver observer);
    
    /////////////////////////////////////////////////////////////////////////////////////
    // Adapter Methods
    /////////////////////////////////////////////////////////////////////////////////////
    
    int getRowCount();
    int getColumnCount();
    
    View getView(int row, int column, View convertView, ViewGroup parent);
    
    int getWidth(int column);
    int getHeight(int row);
    
    /**
     * IGNORE_ITEM_VIEW_TYPE, declared above with the same value as
     * AdapterView.ITEM_VIEW_TYPE_IGNORE, is the constant this interface offers as a return value
     * for this method.
     */
    int getItemViewType(int row, int column);
    int getViewTypeCount();
    
}
