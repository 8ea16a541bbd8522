/*
 * A JTable in which no cell can be edited, and which selects one cell when both the row and the
 * column are not -1.
 */
package com.obvenia.pos.ui.transactions;

import javax.swing.JTable;

public class SaleItemsTable extends JTable 
{


    public boolean isCellEditable(int row,int col)
	{
	    return false;
   	}
    
    public void selectCell(int row, int col) {
	    if((row!=-1) && (col!=-1)) {
	      setRowSelectionInterval(row, row);
	      setColumnSelectionInterval(col, col);
	  }
	}
    
}
