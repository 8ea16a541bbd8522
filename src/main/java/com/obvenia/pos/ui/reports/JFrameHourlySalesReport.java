/*
 * Shows the current business day's sales, broken down by hour, in a read-only table, and prints
 * them as a plain-text report through the POS printer. The constructors build the widgets, read
 * the printer port from hardware settings, and then call formLoad. formLoad fills the labels and
 * calls setDataList, which runs two SQL queries: the first gets the day's net sales total, and the
 * second gets per-hour rows whose percent column divides by that total. Each row goes into the
 * shared rows Vector that backs the table model. The print button reads those rows back from the
 * table, and the back button returns to the parent frame. A separate method compares local and
 * server transactions and, once the user confirms, passes the unmatched records to the
 * communicator's update methods.
 */
package com.obvenia.pos.ui.reports;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CASDataCommunicator;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameHourlySalesReport extends JFrameParent implements TableModelListener
{
    private static final long serialVersionUID = 7403716010372922727L;
    /**
     * Set only by the two-argument constructor; the back button shows this frame again and resets
     * its submitFlag.
     */
    JFrameParent parent = null; 

    /**
     * Holds one Vector per table row, in column order Hour, Total Sales, Items, Transactions,
     * Percent. setDataVector gives this same Vector to the model, so rows added here appear in the
     * table.
     */
    Vector rows;
    Vector columns;
    DefaultTableModel tableModel;    
    String strTransactionNumber = null;
    private DefaultListModel jListModel=null;
    /**
     * Starts empty and is filled by printerPortFromHardwareSettings. The print routine compares it
     * with "USB" to choose a layout.
     */
    String PosPrinterPort="";
    /**
     * Gives two fixed decimals and no grouping, for example 12.5 becomes "12.50" and 1234.567
     * becomes "1234.57". Table amounts are stored as text in this format.
     */
    DecimalFormat IDF = new DecimalFormat("#########0.00");
    public static final Logger _logger = LoggerFactory.getLogger(JFrameHourlySalesReport.class);
    private JButton jButton1;
    private JButton jButtonLogo;
    private JButton jButtonPrint;
    private JLabel jLabel1;
    private JLabel jLabelDate;
    private JLabel jLabelRegisterID;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable jTable1;



    /**
     * initComponents must run before formLoad, because formLoad writes into the labels and table
     * that it creates. The panel is wrapped in the background image last, after it is fully
     * populated.
     */
    public JFrameHourlySalesReport(GraphicsDevice graphicsDevice)
    {
        
        initComponents();
        setSize(846, 637);
        setLocation(100,60);
        printerPortFromHardwareSettings();
        formLoad();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/reports_back.jpg")));
        
    }
    /**
     * Same build order as the one-argument constructor, but it also keeps the parent for the back
     * button. The second log line is a header for the row vectors that addRow logs.
     */
    public JFrameHourlySalesReport(JFrameParent parentObj, GraphicsDevice graphicsDevice)
    {
        _logger.info("JFrameHourlySalesReport ");
        _logger.info("[ Hour  ,Total Sales  ,  # items ,#transactions, Percent ]");
        this.parent = parentObj;
        initComponents();
        setSize(846, 637);
        setLocation(100,60);
        printerPortFromHardwareSettings();
        formLoad();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/reports_back.jpg")));
    }
    /**
     * Appends straight to the model's data Vector instead of going through tableModel.addRow, so
     * no table-model event is fired. The Vector created on the first line is replaced at once by
     * createBlankElement's result.
     */
    public void addRow(String description, String amount, String items,String transactions,String percent) {
            Vector r = new Vector();
            r = createBlankElement(description,amount,items,transactions,percent);
            _logger.info(r.toString());
            rows.addElement(r);
            jTable1.addNotify();

    }

/**
 * Uses the first column of each hardware-settings row and stops at the first non-blank value. If
 * no row has one, the port keeps the last row's value, or stays "" when there are no rows at all.
 */
public void printerPortFromHardwareSettings(){

       HardwareSettingsTableHandler hardwareTbhObj = new HardwareSettingsTableHandler();
       ArrayList TransactionList = new ArrayList();


       TransactionList = hardwareTbhObj.getHardwareSettings();
       int size=0;
       size= TransactionList.size();
        String[] temparr = null;
        for (int i=0;i<size;i++)
        {
            temparr = (String[])TransactionList.get(i);
            PosPrinterPort = temparr[0];
            if(PosPrinterPort!=null && PosPrinterPort.trim().length()>0) break;

        }
        System.out.println("%%%%%%%%%%%%%posPrinterPort"+PosPrinterPort);
    }

/**
 * Despite its name, it returns a five-element row filled with the given values, in the table's
 * column order.
 */
public Vector createBlankElement(String description, String amount, String items,String transactions,String percent) {
           Vector t = new Vector();
        t.addElement(description);
        t.addElement(amount);
        t.addElement(items);
        t.addElement(transactions);
        t.addElement(percent);

            return t;
    }
/**
 * Fills the date and register labels, sets 40-pixel rows, and then loads the data.
 */
public void formLoad()
{
       // date for rendering
        jLabelDate.setText(Miscellaneous.getInstance().displayDate());
       UserManagement userMgt = null;
       userMgt = UserManagement.getInstance();
       jLabelRegisterID.setText("Register ID: "+userMgt.getRegisterID());
       jTable1.setRowHeight(40);
       setDataList();

}
/**
 * Appends the names to columns. It must run before setDataVector so the model starts with all five
 * headers.
 */
public void addColumns(String[] colName) {
        for(int i=0;i<colName.length;i++){
            columns.addElement(colName[i]);
        }
    }
public void setTransactionNumber(String strTransactionNo)
{
    strTransactionNumber = strTransactionNo;

}

    /**
     * rows and columns are created and filled before setDataVector so the model gets them as its
     * data. DO_NOTHING_ON_CLOSE means the frame is left only through the back button. Every panel
     * uses a null layout, so each widget is placed by its own setBounds call.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jButtonPrint = new JButton();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();

        rows = new Vector();
        columns = new Vector();

        String [] columnNames = {"Hour",
                                  "Total Sales",
                                  "Items",
                                  "Transactions",
                                  "Percent"};
                                  
        addColumns(columnNames);
        tableModel = new DefaultTableModel();
        tableModel.setDataVector(rows, columns);

        jTable1 = new JTable();
        jTable1.setModel(tableModel);
        jTable1.setEnabled(false);
        jLabelRegisterID = new JLabel();
        jLabel1 = new JLabel();
        jButtonLogo = new JButton();
        jLabelDate = new JLabel();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Hourly Sales Report");
        setResizable(false);
        getContentPane().setLayout(null);

        jPanel1.setBorder(BorderFactory.createBevelBorder(0));
        jPanel1.setLayout(null);

        ImageIcon printButtIcon = new ImageIcon("res/images/print_y_but.jpg");
        jButtonPrint.setIcon(printButtIcon);
        jButtonPrint.setFont(new Font("Arial", 1, 20));
        jButtonPrint.setBorderPainted(false);
        
        jButtonPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPrintActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonPrint);
        jButtonPrint.setBounds(507, 687, 105, 57);

        ImageIcon backButtIcon = new ImageIcon("res/images/back_but.jpg");
        jButton1.setIcon(backButtIcon);
        jButton1.setFont(new Font("Arial", 1, 20));
        jButton1.setBorderPainted(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(887, 537, 97, 94);

        jScrollPane1.addMouseListener(new MouseAdapter() {
            @Override
			public void mouseClicked(MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        jTable1.setModel(tableModel);
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
			public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        jPanel1.add(jScrollPane1);
        jScrollPane1.setBounds(180, 240, 640, 330);

        jLabelRegisterID.setFont(new Font("Arial", 1, 12));
        jLabelRegisterID.setText("RegisterID");
        jPanel1.add(jLabelRegisterID);
        jLabelRegisterID.setBounds(360, 150, 140, 15);

        jLabel1.setFont(new Font("Tahoma", 1, 14));
        jLabel1.setText("Hourly Sales Report");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(510, 90, 250, 17);

        // display the merchant logo
        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if(logoIcon != null)
        {
             jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);
        jPanel1.add(jButtonLogo);
        jButtonLogo.setBounds(95, 80, 110, 110);

        jLabelDate.setFont(new Font("Arial", 1, 12));
        jPanel1.add(jLabelDate);
        // This panel is added to the content pane here, but both constructors later replace the
        // content pane with a background-image wrapper around it.
        jLabelDate.setBounds(360, 200, 90, 15);        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1024, 768);

        pack();
    }

    /**
     * With a live session, it clears the parent's submitFlag and shows the parent full screen,
     * using the graphicsDevice field inherited from the superclass. Otherwise it opens the
     * re-login screen. This frame is disposed in both cases.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        // return to the parent screen unless the session has timed out
        if(!UserManagement.getInstance().sessionTimedout())
        {
        ((JFrameParent)this.parent).submitFlag = false;
        this.parent.setVisible(true);
        this.parent.setWindowFull(graphicsDevice); 
        this.dispose();
        }
        else
        {
        UserManagement.getInstance().reLoginScreen(); 
        this.dispose();
        
        }
    }

    private void jTable1MouseClicked(MouseEvent evt) {
    }

    private void jScrollPane1MouseClicked(MouseEvent evt) {
    }
    /**
     * Rounds using the float's decimal text rather than arithmetic, and roundVal is not read. With
     * more than two decimal digits, it keeps the first two and adds one when the third digit is 5
     * or more. For example, 12.345 gives decVal "345", s1 "34", third digit 5, so i becomes 35 and
     * the result is 12.35. With one decimal digit, such as 7.5, the text is rebuilt unchanged as
     * "7.5".
     */
    public Float roundNums(Float num,int roundVal) {
        StringBuilder sb = new StringBuilder(String.valueOf(num));
        String intVal = sb.substring(0, sb.indexOf("."));
        String decVal = sb.substring(sb.indexOf(".") + 1, sb.length());
        int i = 0, actVal = 0;
        i = Integer.parseInt(decVal);
        StringBuilder sb2 = null;
        if (decVal.length() > 2) {
            // Takes only the third decimal digit; any later digits do not affect the rounding.
            String val = sb.substring(sb.indexOf(".") + 3, sb.indexOf(".") + 4);
            actVal = Integer.parseInt(val);
            sb2 = new StringBuilder(decVal);
            String s1 = sb2.substring(0, 2);
            i = Integer.parseInt(s1);
            if (actVal >= 5) { i++; }
        }
        int f = Math.round(i);
        // keep leading zeros of two-digit decimals (e.g. .05)
        String decimals = String.valueOf(f);
        // Restores a leading zero that parseInt drops. For 12.05, decVal is "05" and i is 5, so
        // decimals becomes "05" again and the result is 12.05, not 12.5.
        if (decVal.length() > 1 && decimals.length() < 2) { decimals = "0" + decimals; }
        StringBuilder sb1 = new StringBuilder(intVal);
        Float retVal = Float.parseFloat(sb1.append("." + decimals).toString());
        System.out.println("The Return Value is : " + retVal);
        return retVal;
    }
    /**
     * Builds the whole report in one buffer, then hands it to PrintReportString in one call. Only
     * the printing step is inside the try block, so a failure there is logged and not shown to the
     * user.
     */
    private void jButtonPrintActionPerformed(ActionEvent evt) {
        StringBuffer strPrintString = new StringBuffer("") ;
        UserManagement userMgt = null;
        userMgt = UserManagement.getInstance();

        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();

        // In training mode the report starts with a marked banner.
        if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
        {
            strPrintString.append("\r\n") ;
            strPrintString.append("\t\tTraining Mode") ;
            strPrintString.append("\r\n") ;
            strPrintString.append("------------------------------------------------") ;
            strPrintString.append("\r\n") ;
        }
        strPrintString.append("\r\n");
        String reportTitle = "HOURLY SALES REPORT";
        // The width passed is half the title length plus 24. For this 19-character title that is
        // 19/2 = 9 (integer division), plus 24, giving 33.
        strPrintString.append(misc.getPrintLPAD(reportTitle, reportTitle.length()/2+24));
        strPrintString.append("\r\n");
        strPrintString.append("Register : " + UserManagement.getRegisterName());
        strPrintString.append("\r\n");
        strPrintString.append("Store : " + UserManagement.getStoreName());
        strPrintString.append("\r\n");
        strPrintString.append("Venue : " + UserManagement.getVenueName());
        strPrintString.append("\r\n");
        strPrintString.append("Date : " + Miscellaneous.getInstance().displayDate());
        strPrintString.append("\r\n");
        // The two header branches give the same text, except that USB output has an extra blank
        // line before the column headings.
        if(PosPrinterPort.equals("USB")){
          strPrintString.append("\r\n");
          strPrintString.append(misc.getPrintRPAD("HOUR", 6));
          strPrintString.append(misc.getPrintLPAD("TOT SALES", 15));
          strPrintString.append(misc.getPrintLPAD("ITEMS", 12));
          strPrintString.append(misc.getPrintLPAD("TRANS", 10));
          strPrintString.append("\r\n");
          strPrintString.append("------------------------------------------------");

        }else{
        
        strPrintString.append(misc.getPrintRPAD("HOUR", 6));
        strPrintString.append(misc.getPrintLPAD("TOT SALES", 15));
        strPrintString.append(misc.getPrintLPAD("ITEMS", 12));
        strPrintString.append(misc.getPrintLPAD("TRANS", 10));
        strPrintString.append("\r\n");
        strPrintString.append("------------------------------------------------");
        }
        strPrintString.append("\r\n");
        // Reads the table's cells rather than the rows Vector. Amounts are IDF-formatted text, so
        // they parse back as numbers. The percent column is not printed.
        for(int i=0;i<jTable1.getRowCount();i++)
        {
          // For USB, the amount is passed through roundNums before IDF formats it. Every branch on
          // the amount text's length appends the same item and transaction padding, so only the
          // USB/non-USB split changes the layout.
          if(PosPrinterPort.equals("USB")){
          strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i,0).toString(), 6));
                  if(jTable1.getValueAt(i,1).toString().length() > 6){
                      strPrintString.append(misc.getPrintLPAD((IDF.format(Double.parseDouble(String.valueOf(roundNums(Float.valueOf(Float.parseFloat(jTable1.getValueAt(i,1).toString())), 2))))), 15));
                  } else if(jTable1.getValueAt(i,1).toString().length() > 5 && jTable1.getValueAt(i,1).toString().length() <= 6){
                      strPrintString.append(misc.getPrintLPAD((IDF.format(Double.parseDouble(String.valueOf(roundNums(Float.valueOf(Float.parseFloat(jTable1.getValueAt(i,1).toString())), 2))))), 15));
                  } else {
                      strPrintString.append(misc.getPrintLPAD((IDF.format(Double.parseDouble(String.valueOf(roundNums(Float.valueOf(Float.parseFloat(jTable1.getValueAt(i,1).toString())), 2))))), 15));
                  }                                                                                                   
          if(jTable1.getValueAt(i,1).toString().length()==7){ 
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,2).toString(), 10));
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString(), 10));
          }else if(jTable1.getValueAt(i,1).toString().length()==6){
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,2).toString(), 10));
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString(), 10));                      
          }else if(jTable1.getValueAt(i,1).toString().length()==5){
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,2).toString(), 10));
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString(), 10));                      
          
          }else if(jTable1.getValueAt(i,1).toString().length()==4){
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,2).toString(), 10));
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString(), 10));
          
         }else if(jTable1.getValueAt(i,1).toString().length()==3){
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,2).toString(), 10));
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString(), 10));
          
         }else if(jTable1.getValueAt(i,1).toString().length()==2){
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,2).toString(), 10));
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString(), 10));   
          
         }else if(jTable1.getValueAt(i,1).toString().length()==1){
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,2).toString(), 10));
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString(), 10));                      
         }else{
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,2).toString(), 10));
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString(), 10));
           
         }
          strPrintString.append("\r\n");
          }else{
          // The non-USB path formats the amount straight from the parsed double, without
          // roundNums.
          strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i,0).toString(), 6));
          strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,1).toString())), 15));
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,2).toString(), 10));
          strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString(), 10));
          strPrintString.append("\r\n");
          
          }
         }
        // Six line breaks and a space end the report text.
        strPrintString.append("\r\n\r\n\r\n\r\n\r\n\r\n ");
        _logger.info(strPrintString.toString());
        try{
            _logger.info(strPrintString.toString());
            String strPosPrinterData = strPrintString.toString();
            PrintReportString posprinting = new PrintReportString();
            posprinting.printTextWithOutDialog(strPosPrinterData);
          }catch(Exception excp){
            _logger.error("Exception in JFrameHourlySalesReport Class ",excp);
          }
    }

    public void setData(JTextField field) {
    }

       /**
        * Runs against the central database through TableHandler, in MySQL syntax. The first query
        * gives the net sales total, which the second query needs for its percent column, so the
        * order matters. Types 1 and 9 count as positive, and type 2 is the only other type the
        * filter lets in, so it counts as negative.
        */
       public void setDataList()
    {
        String hourlySalesQry = null;
        TableHandler tb=TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
        double total=0;
        // The date window depends on the current hour. At 04:00 or later it runs from today 04:00
        // to tomorrow 04:00 (midnight + 3600*28). Before 04:00 it ends at today 04:00 and starts
        // 20 plus the current hour, in hours, before midnight. For example, at 02:xx it starts 22
        // hours before midnight.
        hourlySalesQry="SELECT round(sum(if(t.transactiontype IN(1,9), t.totalamount, (-1)* t.totalamount)),2) TotalSales"
                + " FROM postransactions t"
                + " where  ( t.transactiontype IN(1,9) or t.transactiontype=2 )"+ 	
                "and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4"+
                " and unix_timestamp(curdate())+3600*28,"+
                "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))"+
                " and unix_timestamp(curdate())+3600*4)";
        
        
        ArrayList datalist=tb.executeQuery(hourlySalesQry);
        
        if (datalist != null)
        {  
            int size = datalist.size();             
            String[] tempArr=null;
            for (int i = 0; i < size; i++)
            {
                tempArr=(String[])(datalist.get(i));
                // The aggregate is one row, and SUM yields NULL when no rows match. Blank or
                // "null" text is skipped, so total then stays 0.
                if(tempArr[0]!=null && tempArr[0].trim().length()>0 && !tempArr[0].trim().toLowerCase().equals("null"))
                total+=Double.parseDouble(tempArr[0]);
                
            }
        }  
        
        
        String totalSales=null;
        // For each hour label "HH:00" this gives net sales, the summed item quantities from sub1,
        // and a transaction count. That count includes every transaction except exchange
        // transactions whose type is not 1 or 9. percent is the hour's net sales divided by the
        // total, which is written into the SQL as a number, times 100. If the total is 0, MySQL
        // returns NULL for the division.
        totalSales = "SELECT concat(FROM_UNIXTIME(date,'%H'),':00') as Hour, ";
        totalSales +="round(sum(if(t.transactiontype=2,(-1)*t.TotalAmount, t.TotalAmount)),2) TotalSales, ";        
        totalSales +="sub1.tItem Items, sum(if(t.ExchangeTransaction is null,1,if(t.transactiontype in(1,9),1,0)))  Customer, ";
        totalSales +="round(((sum(if(t.transactiontype=2,(-1)*t.TotalAmount, t.TotalAmount)))/"+total+") * 100,2) percent ";
        totalSales +="FROM postransactions t, ";
        totalSales +="( ";
        totalSales +="select subq.pHour, sum(subq.pItem) tItem ";
        totalSales +="from ";
        totalSales +="( ";
        // The innermost query sums item quantities per transaction, tagged with that transaction's
        // hour. The next level adds those sums per hour. The outer query then joins them to
        // postransactions on the hour label.
        totalSales +="select concat(FROM_UNIXTIME(pos.date,'%H'),':00') pHour, ifnull(sum(post.quantity),0) pItem ";
        totalSales +="from postransactionsitemdetails post, postransactions pos ";
        totalSales +="where pos.transactionnumber = post.transactionnumber ";
        totalSales +="and if(from_unixtime(unix_timestamp(),'%H') >= 4,pos.date"+
                " between unix_timestamp(curdate())+3600*4"+
                " and unix_timestamp(curdate())+3600*28,"+
                "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))"+
                " and unix_timestamp(curdate())+3600*4) ";
        totalSales +="group by post.transactionnumber ";
        totalSales +=") subq group by subq.pHour ";
        totalSales +=") sub1 ";
        totalSales +="where ( t.transactiontype in(1,9) or t.transactiontype=2 ) ";
        totalSales +="and if(from_unixtime(unix_timestamp(),'%H') >= 4,date"+
                " between unix_timestamp(curdate())+3600*4"+
                " and unix_timestamp(curdate())+3600*28,"+
                "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))"+
                " and unix_timestamp(curdate())+3600*4) "+
                "and concat(FROM_UNIXTIME(date,'%H'),':00') = sub1.pHour ";
        totalSales +="group by hour ";
               
        datalist=tb.executeQuery(totalSales);  
        
        if (datalist != null)
        {
            int size = datalist.size();
            String[] tempArr=null;
            for (int i = 0; i < size; i++)
            {
                tempArr=(String[])(datalist.get(i));
                // The amount is stored pre-formatted as IDF text, which is the form the print
                // routine parses back. The other columns are stored as returned.
                addRow(tempArr[0], IDF.format(Double.parseDouble(tempArr[1])),tempArr[2],tempArr[3],tempArr[4]);
                total+=Double.parseDouble(tempArr[2]);
            } 
        }   
        
    }
       /**
        * Works in four parallel record kinds: transactions, item details, split-tender details and
        * PCCharge transactions. For each kind it fetches the server list (last argument true) and
        * the local list (false), then asks the communicator which server records are unmatched.
        * The same wait window is reused for both phases and is disposed once the connected path
        * ends.
        */
       public void compareLocalAndServerTransactions() {
        CASDataCommunicator lCommunicator = null;
        ArrayList lPosTransactionsList = null;
        ArrayList lPosTransactionsItemList = null;
        ArrayList lPosTransactionsSplitTenderList = null;
        ArrayList lPCCTransactionsList = null;
        ArrayList lLocalTransactionsList = null;
        ArrayList lLocalTransactionsItemList = null;
        ArrayList lLocalTransactionsSplitTenderList = null;
        ArrayList lLocalPCCTransactionsList = null;
        ArrayList lUnMatchedTransactionsList = null;
        ArrayList lUnMatchedTransactionsItemList = null;
        ArrayList lUnMatchedTransactionsSplitTenderList = null;
        ArrayList lUnMatchedPCCTransactionsList = null;
        UserManagement lUserManagement = null;
        String lCurrentRegister = null;
        /*Create POS communicator to communicate with POSService(CAS) for various jobs like compare server's and client's transactions*/
        lCommunicator = new CASDataCommunicator();
        /*Compare server's and client's transactions if server is available*/
        if(lCommunicator.isConnectedWithServer()) {
            /*Create a JFrame for use in displayed message dialog*/
            final JFrame dlg = new JFrame("Synchronization in Progress");
            dlg.getContentPane().setLayout(new BorderLayout());
            dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
            dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            dlg.setSize(300, 100);
            dlg.setLocationRelativeTo(JFrameHourlySalesReport.this);
            dlg.setResizable(false);
            /*Show modeless wait popup with 'please wait...' message*/
            dlg.setVisible(true);
            /*Fetch all server and local transactions*/
            lUserManagement = UserManagement.getInstance();
            lCurrentRegister = lUserManagement.getRegisterID();
            lPosTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            lPosTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, true);
            lPosTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, true);
            lPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            lLocalTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            lLocalTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, false);
            lLocalTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, false);
            lLocalPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            /*Find server transactions that are not in client*/
            lUnMatchedTransactionsList = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList, lLocalTransactionsList);
            lUnMatchedTransactionsItemList = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList, lLocalTransactionsItemList);
            lUnMatchedTransactionsSplitTenderList = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList, lLocalTransactionsSplitTenderList);
            lUnMatchedPCCTransactionsList = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList, lLocalPCCTransactionsList);
            /*Close the wait popup*/
            dlg.setVisible(false);
            /*If unmatched transactions are there, synchronize client transactions with the server*/
            if((lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0) ||
               (lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0) ||
               (lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0) ||
               (lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0))
            {
                // showConfirmDialog offers Yes, No and Cancel. OK_OPTION has the same value as
                // YES_OPTION, so only Yes starts the update.
                int lSelection = JOptionPane.showConfirmDialog(this, ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);
                if(lSelection == JOptionPane.OK_OPTION) {
                    /*Show modeless wait popup with 'please wait...' message*/
                    dlg.setVisible(true);
                    // Updates run in this order: PCCharge records, item details, transactions,
                    // split tender. Empty or null lists are skipped.
                    if(lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0) {
                        lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
                     }
                    if(lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0) {
                        lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
                    }
                    if(lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0) {
                        lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
                    }
                    if(lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0) {
                        lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
                    }
                    /*Close the wait popup*/
                    dlg.setVisible(false);
                }
            }
            dlg.dispose();

        } else {
           JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
        }
    }
        /**
         * Required by TableModelListener; the body has no effect.
         */
        public void tableChanged(TableModelEvent source) {
        String msg = "";
        }
    /**
     * Only when live support is available, it turns off always-on-top so other windows can come in
     * front, then opens the support type selection.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
        if(Miscellaneous.isLiveSupportAvailable())
        {
            setAlwaysOnTop(false);
            new SupportTypeSelection();
    }
        }
 }
