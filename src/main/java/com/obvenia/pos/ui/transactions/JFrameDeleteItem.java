/*
 * An undecorated, always-on-top popup over a JFrameExchangeSale that lists the parent's
 * transaction rows, one checkbox each, and removes the checked ones. The table is filled in the
 * parent's row order, so a row index here is taken to be the same row index in the parent's
 * transaction table. Remove deletes the checked rows from the parent's table model and from the
 * shared JFrameRelatedItems map, then closes and has the parent recompute totals and item counts.
 * Cancel just closes the popup.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class JFrameDeleteItem extends JFrame
{
    private JPanel jPanel = null;
    private JButton jButtonClose = null;
    private JButton jButtonRemove = null;
    private JCheckBox jCheckBox = null;
    private DefaultTableModel jTablemodel;
    private JScrollPane jScrollPane1 = null;
    private JList jList = null;
        
        
    public JTable salesItems;
    /**
     * Rows taken from the parent when the popup is built; element 1 of each row is shown as the
     * item name.
     */
    public Vector<Vector> items;
    /**
     * Assigned at the end of the constructor; the Remove listener reads it only when clicked, so
     * it is set by then.
     */
    public JFrameExchangeSale parentObj;
        

    public JFrameDeleteItem(JFrameExchangeSale parent)
    {
        // The popup is put on top and the parent is taken off top, so the popup stays in front of
        // the sale screen.
        setAlwaysOnTop( true );
        parent.setAlwaysOnTop(false);
        // Final reference used as the owner of the "no item selected" dialog inside the listener,
        // where this refers to the listener.
        final JFrame current = this;
            
            
        jButtonRemove = new JButton("Remove");
        jButtonClose = new JButton("Cancel");
            
            
        jPanel = new JPanel();
        jPanel.setBorder(BorderFactory.createLineBorder(Color.black));
            
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
        JPanel datapanel = new JPanel();
        datapanel.setLayout( new FlowLayout( FlowLayout.CENTER ));
            
            
        // Each parent row becomes one unchecked row here, with column 0 false and column 1 the
        // item name.
        jTablemodel = new MyTableModel();
            
        items = parent.getTransactionRows();
            
        // A null or empty row list leaves the table empty, so Remove can only report that no item
        // is selected.
        if( null != items && items.size() > 0 )
        {
            for(Vector item : items)
                jTablemodel.addRow(new Object[]{false, item.get(1)});
        }               
            
        salesItems = new JTable(jTablemodel);
        salesItems.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        salesItems.getColumnModel().getColumn(0).setPreferredWidth(50);
        salesItems.getColumnModel().getColumn(1).setPreferredWidth(150);
        salesItems.getColumnModel().getColumn(1).setResizable(false);
        salesItems.setRowHeight(40);
        salesItems.setModel(jTablemodel);
        salesItems.setFont(new java.awt.Font("Arial", 1, 14));
        
        salesItems.getTableHeader().setReorderingAllowed(false);
        salesItems.setRowSelectionAllowed(true);
        salesItems.setShowVerticalLines(false);
        salesItems.setBounds(0, 0, 100, 200);
        JScrollPane sp = new JScrollPane(salesItems);
        sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        sp.setPreferredSize(new Dimension(200, 310));
        
        sp.setBorder(BorderFactory.createEmptyBorder());            
        datapanel.add(sp);
            
            
        jButtonClose.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
            
            
        jButtonRemove.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                removeSelected();
            }
            
            
            // Collects checked row indices in ascending order, then removes them from the parent's
            // table model using the same indices.
            public void removeSelected()
            {
                boolean removed = false;
                    
                jTablemodel.getRowCount();
                ArrayList removal = new ArrayList<Integer>();
                    
                for(int i=0; i<jTablemodel.getRowCount(); i++)
                {
                    // The cast to Boolean holds because rows are added with false and setValueAt
                    // only stores Boolean values in column 0.
                    boolean checked = (Boolean) jTablemodel.getValueAt(i, 0);
                    if(checked)
                    {
                        removal.add(i);

                        // Notify the model that the deleted has occured
                        jTablemodel.fireTableRowsDeleted(i, jTablemodel.getRowCount());
                        
                        // For each checked row, the item key in column 0 of the parent's
                        // transaction table at that index is dropped from the shared map, when the
                        // map is non-empty and holds that key.
                        if(null != JFrameRelatedItems.recItemAddedToCart && !JFrameRelatedItems.recItemAddedToCart.isEmpty() )
                        {
                            String item = (String)parentObj.getTransactionTable().getValueAt(i, 0);
                            if( JFrameRelatedItems.recItemAddedToCart.containsKey(item) )
                                JFrameRelatedItems.recItemAddedToCart.remove(item);
                        }
                    }
                }
                    
                if( removal.size() > 0)
                {
                    DefaultTableModel model = (DefaultTableModel) parentObj.getTransactionTable().getModel();
                    Object rows[] =  removal.toArray();
                    // Each earlier removal shifts later rows up by one, so index r - i is used.
                    // For example, checked rows 1 and 3 give removeRow(1) and then removeRow(2),
                    // which is the row that was 3.
                    for(int i = 0; i < rows.length; i++)
                    {                        
                        Integer r = (Integer)rows[i];
                        model.removeRow(r-i);
                    }                        
                    removed = true;
                }   
                    
                // After a removal, the popup closes and the parent's table is refreshed, totals
                // and the sold-item count are recomputed, and refund flags are set; with nothing
                // checked a message appears and the popup stays open.
                if ( removed )
                {                    
                    dispose();
                    parentObj.getTransactionTable().addNotify();
                    parentObj.getTransactionTable().revalidate();
                    parentObj.CalculateTotals();
                    TransactionFactory.getInstance(parentObj).setTotalItemSold();
                    parentObj.setCustomFocus();
                    parentObj.setRefundFlags(true);
                        
                } else
                    JOptionPane.showMessageDialog(current, ConstantMessages.NO_ITEM_SELECTED);
            }
        });
                   
            
        JPanel buttonPanel = new JPanel();
        jButtonClose.setBounds(20, 325, 75, 35);
        jButtonClose.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonClose.setVerticalAlignment(SwingConstants.BOTTOM);
        buttonPanel.add(jButtonClose);
            
        jButtonRemove.setBounds(100, 325, 75, 35);
        jButtonRemove.setHorizontalAlignment(SwingConstants.RIGHT);
        jButtonRemove.setVerticalAlignment(SwingConstants.BOTTOM);
        buttonPanel.add(jButtonRemove);
            
            
            
        jPanel.add(datapanel);
        jPanel.add(buttonPanel);
            
        this.add(jPanel);
        this.setContentPane(jPanel);
        this.setBackground(Color.WHITE);
        // No title bar, so the popup can only be closed with Cancel or by removing items.
        this.setUndecorated(true);
            
            
        parentObj = parent;
            
        this.pack();
    }
        
    /**
     * Two-column model (Remove, Item Name); column 0 reports Boolean so JTable draws it as a
     * checkbox.
     */
    public class MyTableModel extends DefaultTableModel
    {
        public MyTableModel()
        {
            super(new String[] { "Remove", "Item Name" }, 0);
        }
                
                
        @Override
        public Class<?> getColumnClass(int columnIndex)
        {
            Class clazz = String.class;
            switch (columnIndex)
            {
                case 0:
                    clazz = Boolean.class;
                    break;
                case 2:
                    clazz = Boolean.class;
                    break;
            }
            return clazz;
        }
                
        @Override
        public boolean isCellEditable(int row, int column)
        {
            // Only the checkbox column can be edited; item names are read-only.
            return ( column == 0 );
        }
                
        @Override
        public void setValueAt(Object aValue, int row, int column)
        {
            // Values that are not Boolean, or that target another column, are ignored; a Boolean
            // is printed, written straight into the row's data vector and announced with a
            // cell-update event.
            if (aValue instanceof Boolean && column == 0)
            {
                System.out.println(aValue);
                Vector rowData = (Vector) getDataVector().get(row);
                rowData.set(0, (Boolean) aValue);
                fireTableCellUpdated(row, column);
            }
        }
    }
}
