package com.obvenia.pos.databasehandler;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import com.sun.crypto.provider.SunJCE;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Reads transactions, refunds and inventory transfers for the POS. The add, delete and update
 * hooks inherited from TableHandler are no-ops that always report false.
 */
public class POSTransactionsTableHandler extends TableHandler {

	public boolean add() {
		return false;
	}

	public boolean delete() {
		return false;
	}

	public boolean update() {
		return false;
	}

	/**
	 * Doubles every backslash and every single quote so the value can sit inside a single-quoted
	 * SQL literal, e.g. O'Neil becomes O''Neil. Returns null for null, which then lands in the
	 * query as the text null between quotes.
	 */
	private static String escapeLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	

    /**
     * This method is used for getting refund item data (refund button) in item table
     * @param String : TransactionNumber
     * @param String : ItemID
     * @return ArrayList : dataListArray
     */

	public ArrayList getRefundItemData(String TransactionNumber,String ItemID){
		getLogger().info("POS Transactions TABLE Handler  ItemID :"+ItemID);
		ArrayList dataListArray;
		dataListArray = null;
		String strSql;

		strSql = "select transactionnumber,ItemID,rate,quantity,if(DiscountID is null,'',DiscountID) DiscountID," +
				"discount,if(TaxID is null,'',TaxID) TaxID," +
				"tax,itemsrl from postransactionsitemdetails where transactionnumber = '"+escapeLiteral(TransactionNumber)+"' and itemid = '"+escapeLiteral(ItemID)+"'";
		getLogger().info("ITEM TABLE Handler Search QRY  :"+strSql);
		ArrayList dataList;
		dataList = null;
		// A null result from getData is passed back unchanged as null, so callers must check for
		// null and not only for an empty list.
		dataList=getData(strSql);
		if(dataList==null)
			return dataListArray;
		else
			return dataList;
		
	}
	
	
	/**
	 * This method gives total amount from postransactions depending upon the transaction number
	 * @param transactionNumber
	 * @return totalAmount
	 */
	public double getTotalAmount(String transactionNumber) {
		getLogger().debug("Getting the total amount for the transaction Number = " + transactionNumber);
		// -1 is the sentinel for "not found, blank or failed". Any exception, including a
		// non-numeric value, is logged and also yields -1.
		double totalAmount = -1d;
		try {
			String strSql = "select TotalAmount from postransactions where transactionnumber = '" + escapeLiteral(transactionNumber) + "'";
			getLogger().debug("Query to be executed: " + strSql);
			List<String[]> dataList = getData(strSql);
			if(dataList != null) {
				getLogger().debug("Number of records fetched from database for the transactionNumber = " + dataList.size());
				// If several rows match, the last non-blank value wins, since each one overwrites
				// totalAmount.
				for(String[] strArrayTotalAmount : dataList) {
					if(strArrayTotalAmount != null) {
						String strTotalAmount = strArrayTotalAmount[0];
						if(strTotalAmount != null && strTotalAmount.trim().length() != 0) {
							totalAmount = Double.parseDouble(strTotalAmount);
						} else {
							getLogger().error("The total amount fetched from database for transactionNumber = " + transactionNumber + " is null or empty...");
						}
					} else {
						getLogger().error("The total amount array fetched from database for transactionNumber = " + transactionNumber + " is null or empty...");
					}
				}
			} else {
				getLogger().error("Unable to find total amount value in database for the transactionNumber = " + transactionNumber);
			}
		} catch (Exception ex) {
			getLogger().error("Exception while getting the total amount for the transactionNumber = " + transactionNumber, ex);
		} finally {
			getLogger().debug("Total Amount fetched from database for transactionNumber = " + transactionNumber + " is = " + totalAmount);
		}
		return totalAmount;
	}
	
	
	/**
	 * This method gives total tax from postransactions depending upon the transaction number
	 * @param transactionNumber
	 * @return totalTax
	 */
	public double getTotalTax(String transactionNumber) {
		getLogger().debug("Getting the total tax for the transaction Number = " + transactionNumber);
		// Same sentinel and last-row-wins rules as getTotalAmount: -1 means the tax could not be
		// read.
		double totalTax = -1d;
		try {
			String strSql = "select TotalTax from postransactions where transactionnumber = '" + escapeLiteral(transactionNumber) + "'";
			getLogger().debug("Query to be executed: " + strSql);
			List<String[]> dataList = getData(strSql);
			if(dataList != null) {
				getLogger().debug("Number of records fetched from database for the transactionNumber = " + dataList.size());
				for(String[] strArrayTotalTax : dataList) {
					if(strArrayTotalTax != null) {
						String strTotalTax = strArrayTotalTax[0];
						if(strTotalTax != null && strTotalTax.trim().length() != 0) {
							totalTax = Double.parseDouble(strTotalTax);
						} else {
							getLogger().error("The total tax fetched from database for transactionNumber = " + transactionNumber + " is null or empty...");
						}
					} else {
						getLogger().error("The total tax array fetched from database for transactionNumber = " + transactionNumber + " is null or empty...");
					}
				}
			} else {
				getLogger().error("Unable to find total tax value in database for the transactionNumber = " + transactionNumber);
			}
		} catch (Exception ex) {
			getLogger().error("Exception while getting the total tax for the transactionNumber = " + transactionNumber, ex);
		} finally {
			getLogger().debug("Total Tax fetched from database for transactionNumber = " + transactionNumber + " is = " + totalTax);
		}
		return totalTax;
	}



	public ArrayList getRefundData( String TransactionNumber) throws Exception{
		getLogger().info("POS Transactions TABLE Handler  transaction Number :"+TransactionNumber);
		ArrayList dataListArray;
		dataListArray = null;
		String strSql;

		strSql = "select TransactionNumber,TaxExempt,DiscountAmount,TransactionID,TransactionType,"+
				 "date,remarks,customerID,POSID,EmployeeID,PayModeID,TaxID,TotalTax,TotalDiscount,TotalAmount,AmountPaid,ReferenceDocumentNumber,Royalty,DiscountReasonID,commission from postransactions where transactionnumber = '"+escapeLiteral(TransactionNumber)+"'";
		getLogger().info("POS Transactions TABLE Search QRY  :"+strSql);
		ArrayList dataList;
		dataList = null;
		dataList=getData(strSql);
		// Only a null from the local query falls back to the CAS search. An empty non-null list is
		// returned as it is, with no remote lookup.
		if(dataList==null){
			// The cast needs an ArrayList. searchTransactionFromCAS returns one, or null when the
			// server settings are missing.
			dataListArray =(ArrayList) searchTransactionFromCAS(TransactionNumber);
		 return dataListArray;
		}
		else
		return dataList;
		
	}
	
	

	public List<String[]> searchTransactionFromCAS(String searchkey) throws Exception {
		// Starts as an empty list, so the result is empty rather than null when the active key is
		// not YES or an exception is caught.
		List<String[]> transList = new ArrayList<String[]>();

		try{

			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement			 lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null, serverDBName = null, serverDBUserName = null, serverDBPassword = null;
			Properties lProperties = Constants.posConnectionDetails;

			getLogger().info("parsing system.properties for getting server information.");
			// The password is not part of this check, so an absent password still reaches
			// decryptText.
			if ((lProperties.getProperty("server.db.location") == null) || 
					(lProperties.getProperty("server.db.location").length() == 0) ||
					(lProperties.getProperty("server.db.name") == null) ||
					(lProperties.getProperty("server.db.name").length() == 0) ||
					(lProperties.getProperty("server.db.user.name") == null) ||
					(lProperties.getProperty("server.db.user.name").length() == 0)){
				/* If server Location, Name or userName is null or empty,
				 * Then do nothing.
				 */
				return null;
			}
			// The remote lookup runs only when pos.code.active.key is YES, in any case and with
			// surrounding spaces ignored.
			if(lProperties.getProperty("pos.code.active.key") !=null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")){
				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");
				
				// The JCE provider is registered before decryptText runs. Security.addProvider
				// skips a provider name already installed, so repeated calls add nothing.
				Security.addProvider(new SunJCE());
				serverDBName=ConfigurationFactory.getInstance().decryptText(serverDBName);
				serverDBUserName=ConfigurationFactory.getInstance().decryptText(serverDBUserName);
				serverDBPassword=ConfigurationFactory.getInstance().decryptText(serverDBPassword);
				// Position matters to getAllTransactionFromCAS: 0 to 3 are the connection details,
				// 4 and 5 are merchant and register, and 6 and 7 both carry the same search key.
				String []lRequestData = new String[8];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;
				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] =  lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;
				lRequestData[7] = searchkey;
				for(int i=0;i<lRequestData.length;i++){
					// the decrypted database password is never written to the log
					getLogger().trace(i == 3 ? "********" : lRequestData[i]);
				}

				transList = lRequestProcessor.getAllTransactionFromCAS(lRequestData);
	
			}
		}catch (Exception e) {
			// Errors are logged and swallowed, so callers get whatever transList held at that
			// point, usually the empty list.
			getLogger().error("EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:"+e);
		}catch(Throwable exp){
			getLogger().error("THROWABLE EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:"+exp);
		}
		return transList;
	}
	
	
	public boolean transSearchCAS(String searchkey)throws Exception {
		// Nothing in this method sets casdataflag, so it returns false on every path.
		boolean casdataflag = false;
		String lDiscountType = "";
		String lPriceBookId  =  "";
		DiscountDetails lDiscountsdetailed = new DiscountDetails();
		try{

			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement			 lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null, serverDBName = null, serverDBUserName = null, serverDBPassword = null;
			Properties lProperties = Constants.posConnectionDetails;

			getLogger().info("parsing system.properties for getting server information.");
			if ((lProperties.getProperty("server.db.location") == null) || 
					(lProperties.getProperty("server.db.location").length() == 0) ||
					(lProperties.getProperty("server.db.name") == null) ||
					(lProperties.getProperty("server.db.name").length() == 0) ||
					(lProperties.getProperty("server.db.user.name") == null) ||
					(lProperties.getProperty("server.db.user.name").length() == 0)){
				/* If server Location, Name or userName is null or empty,
				 * Then do nothing.
				 */
				return false;
			}
			if(lProperties.getProperty("pos.code.active.key") !=null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")){
				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");
				
				Security.addProvider(new SunJCE());
				serverDBName=ConfigurationFactory.getInstance().decryptText(serverDBName);
				serverDBUserName=ConfigurationFactory.getInstance().decryptText(serverDBUserName);
				serverDBPassword=ConfigurationFactory.getInstance().decryptText(serverDBPassword);
				String []lRequestData = new String[8];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;
				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] =  lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;
				lRequestData[7] = searchkey;
			}
		}catch (Exception e) {
			getLogger().error("Exception while searching for the item from CAS...", e);
		}
		return casdataflag;
	}


 

	public ArrayList getReceiptStringForTransfer(String transNumber, String transType) {
	      
	      
	      String description = "";
	      String itemId = "";
	      String supplier = "";
	      String quantity = "";
	      String price = "";
	      String fromStore = null;
	      String toStore = null;
	      String toWarehouse = null;
	      String fromWarehouse = null;
	      float totalPrice = 0;
	      float totalQty = 0;
	      ArrayList list = new ArrayList();
	      Miscellaneous misc = null;
	      misc=Miscellaneous.getInstance();
	      String strQuery = "";
	      // With no type given, the type is derived from the inventorytransfer row. The checks run
	      // in order and the last match wins, e.g. a row holding both a warehouse source and a
	      // store target ends as " Warehouse-Store ".
	      if(transType == null || transType.length() == 0){
	        String lQuery = "SELECT fromstore,fromwarehouseid,tostoreid,towarehouseid from inventorytransfer i where transactionnumber = '"+escapeLiteral(transNumber)+"'";
	        ArrayList infoList = getData(lQuery);
	        if(infoList != null && infoList.size() > 0){
	          fromStore = ((String[])infoList.get(0))[0];
	          fromWarehouse = ((String[])infoList.get(0))[1];
	          toStore = ((String[])infoList.get(0))[2];
	          toWarehouse = ((String[])infoList.get(0))[3];
	          if(fromStore != null && fromStore.length() > 0 && toStore != null && toStore.length() > 0){
	            // The surrounding spaces are part of the value and must match the literals
	            // compared below exactly.
	            transType = " Store-Store ";
	          }
	          if(fromStore != null && fromStore.length() > 0 && toWarehouse != null && toWarehouse.length() > 0){
	            transType = " Store-Warehouse ";
	          }
	          if(fromWarehouse != null && fromWarehouse.length() > 0 && toWarehouse != null && toWarehouse.length() > 0){
	            transType = " Warehouse-Warehouse ";
	          }
	          if(fromWarehouse != null && fromWarehouse.length() > 0 && toStore != null && toStore.length() > 0){
	            transType = " Warehouse-Store ";
	          }
	        }
	      }
	      // If transType is still null here, for example because no transfer row was found, this
	      // call throws NullPointerException. An unmatched type leaves strQuery empty, so the
	      // query becomes just the quoted number.
	      if(transType.equalsIgnoreCase("Store")){
	        strQuery = "select s.Name,s1.Name,v.Name, from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,store s1,venue v where it.ToStoreID=s1.StoreID and it.FromStore=s.StoreID and " +
	            "v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";  
	      }
	      
	      if(transType.equalsIgnoreCase("Warehouse")){
	        strQuery = "select s.Name,wh.Name,v.Name, from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,warehouse wh,venue v where it.FromStore=s.StoreID and "+
	            "it.ToWarehouseID=wh.WarehouseID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
	      }
	      if(transType.equalsIgnoreCase(" Warehouse-Warehouse ")){
	        strQuery = "select wh.Name,wh1.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,warehouse wh1,warehouse wh,venue v "+ 
	            "where it.FromWarehouseID=wh.WarehouseID and it.toWarehouseID=wh1.WarehouseID and v.VenueID=wh.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber = ";
	      }
	      if(transType.equalsIgnoreCase(" Warehouse-Store ")){
	        strQuery = "select wh.Name,s.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,warehouse wh,venue v " +
	            "where it.FromWarehouseID=wh.WarehouseID and it.ToStoreID=s.StoreID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
	      }
	        if(transType.equalsIgnoreCase(" Store-Warehouse ")){
	            strQuery = "select s.Name,wh.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,warehouse wh,venue v "+
	                "where it.FromStore=s.StoreID and it.ToWarehouseID=wh.WarehouseID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
	          }
	        if(transType.equalsIgnoreCase(" Store-Store ")){
	            strQuery = "select s.Name,s1.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,store s1,venue v "+
	                "where it.ToStoreID=s1.StoreID and it.FromStore=s.StoreID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
	          }
	      // Every template ends with "TransactionNumber=", so only the quoted, escaped number is
	      // appended.
	      strQuery = strQuery + "'"+escapeLiteral(transNumber)+"'"; 
	      
	      ArrayList dataList = getData(strQuery);
	      
	      // Price is sellingPrice times quantity, rounded to 2 places, e.g. 4.995 times 2 gives
	      // 9.99. It is summed into totalPrice, which never reaches the receipt or the returned
	      // list.
	      strQuery = "SELECT it.ItemID,i.SupplierName,i.Name, it.Quantity,round((i.sellingPrice*it.Quantity),2) Price FROM inventoryitemdetails it,item i "
	          + "where i.itemID = it.itemID and it.TransactionNumber = ";
	      strQuery = strQuery +"'"+escapeLiteral(transNumber)+"'";
	      ArrayList ItemDetList = getData(strQuery);
	      
	      StringBuffer strRcptBuffer = new StringBuffer("");
	      strRcptBuffer.append("\r\n");

	      // A training-mode banner is printed above the title only when APP_MODE is training,
	      // ignoring case.
	      if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("\t\tTraining Mode");
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("------------------------------------------------");
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("\r\n");
	      }
	      
	      for(int i = 0; i < 11;i++){
	        strRcptBuffer.append(" ");
	      }
	      strRcptBuffer.append("Merchandise Transfer Receipt");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Transaction Number");
	      strRcptBuffer.append("\t\t\t\t");
	      strRcptBuffer.append(transNumber);
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Date : ");
	      // Expects at least one header row and fails with an exception when the transfer joins
	      // return none. Columns are 0 from, 1 to, 2 venue and 3 date.
	      strRcptBuffer.append(((String[])dataList.get(0))[3]);
	      strRcptBuffer.append("\t");
	      strRcptBuffer.append("Venue : ");
	      strRcptBuffer.append(((String[])dataList.get(0))[2]);
	      strRcptBuffer.append("\t\t");
	      strRcptBuffer.append("Event : ___________");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Transferred By : ");
	      strRcptBuffer.append(((String[])dataList.get(0))[0]);
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Transferred To : ");
	      strRcptBuffer.append(((String[])dataList.get(0))[1]);
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Item #");
	      for(int i = 0; i < 10;i++){
	        strRcptBuffer.append(" ");
	      }
	      strRcptBuffer.append("Description");
	      for(int i = 0; i < 5;i++){
	        strRcptBuffer.append(" ");
	      }
	      strRcptBuffer.append("Qty");
	      for(int i = 0; i < 9; i++){
	        strRcptBuffer.append(" ");
	      }
	      
	      strRcptBuffer.append("\r\n");
	      
	      // The receipt body is fixed-width: item id padded to 16, description to 16 and quantity
	      // to 12 columns. A field longer than its width adds no padding and shifts the rest of
	      // the line.
	      for(int lCount = 0; lCount < ItemDetList.size(); lCount++){
	        
	          itemId = ((String[])ItemDetList.get(lCount))[0];
	          supplier = ((String[])ItemDetList.get(lCount))[1];
	          description = ((String[])ItemDetList.get(lCount))[2];
	          quantity = ((String[])ItemDetList.get(lCount))[3];
	          price = ((String[])ItemDetList.get(lCount))[4];
	          // Either parse throws on a null or non-numeric price or quantity, which aborts
	          // building the receipt.
	          totalPrice += Float.parseFloat(price);
	          totalQty += Float.parseFloat(quantity);
	          strRcptBuffer.append(itemId);
	          for(int i = 0; i < 16 - itemId.length();i++){
	            strRcptBuffer.append(" ");
	          }
	          if (supplier == null) {
	            supplier = "";
	          }
	          // Names over 14 characters are cut to 13 plus "..", which keeps them at 15, e.g.
	          // "Stainless Steel Mug" becomes "Stainless Ste..".
	          if(description.length() > 14){
	            description = description.substring(0,13);
	            description = description + "..";
	          }
	          strRcptBuffer.append(description);
	          for(int i = 0; i < 16-description.length();i++){
	            strRcptBuffer.append(" ");
	          }
	          strRcptBuffer.append(quantity);
	          for(int i = 0; i < 12-quantity.length();i++){
	            strRcptBuffer.append(" ");
	          }
	          strRcptBuffer.append("\r\n");
	          description = "";
	          itemId = "";
	          supplier = "";
	          quantity = "";
	          price = "";
	      }

	      strRcptBuffer.append("TOTALS");
	      
	      for(int i = 0; i < 26; i++){
	        strRcptBuffer.append(" ");
	      }
	      
	      
	      
	     // totalQty is a float, so it prints as e.g. 12.0 even when every quantity is whole.
	     strRcptBuffer.append(totalQty);
	      for(int i = 0; i < 12-(String.valueOf(totalQty).length()); i++){
	        strRcptBuffer.append(" ");
	      }
	      
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Pulled By : ");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("__________________");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Received By :");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("__________________");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Warehouse Staff");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      // The order of the returned list is fixed for callers: number, date, venue, from, to,
	      // item rows, then the receipt text.
	      list.add(transNumber);
	      list.add(((String[])dataList.get(0))[3]);
	      list.add(((String[])dataList.get(0))[2]);
	      list.add(((String[])dataList.get(0))[0]);
	      list.add(((String[])dataList.get(0))[1]);
	      list.add(ItemDetList);
	      list.add(strRcptBuffer.toString());
	      return list;
	    }
}
