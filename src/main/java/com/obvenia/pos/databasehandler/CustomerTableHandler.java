/*
 * Stores and reads customer records in the point-of-sale database, using the inherited
 * TableHandler helpers for every query. Writes go through add or update(Customer). These encrypt
 * sensitive fields, build the SQL text, run it and hand the same text to Communicator for the
 * "main" channel with this register's ID. Category membership lives in customer_assignments: it is
 * rewritten on saves, merged with linked customers by addCustomerAssignments, and read by
 * getStatus, whose "V" result triggers sendEmailAlerts. New customer numbers come from
 * getCustomerNumber, which joins year, venue, store, register and the next customerid.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.EmailAttachment;
import com.obvenia.pos.transactions.Customer;
import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;

import java.security.Security;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Connection handling and row conversion all come from TableHandler: getData, getData2, execQuery,
 * executeUpdate, executePreparedStatement, getConnection and closeConnection.
 */
public class CustomerTableHandler extends TableHandler
{
  /**
   * Shared instance that getInstance builds lazily with the no-argument constructor; nothing in
   * this class resets it.
   */
  private static CustomerTableHandler tableHandlerObj=null;
  
  public CustomerTableHandler()
  {
  }
  /**
   * Passes the name straight to the TableHandler constructor; objects built this way are separate
   * from the cached instance that getInstance returns.
   */
  public CustomerTableHandler(String jndiName)
  {
  	super(jndiName);
  }
  /**
   * Creates the instance on the first call and returns that same object on later calls.
   */
  public static CustomerTableHandler getInstance()
  {
  	System.out.println(" inside CustomerTableHandler---");
  	if(tableHandlerObj==null)
  		tableHandlerObj=new CustomerTableHandler();
  	return tableHandlerObj;  	
  }
  
  /**
   * Inserts a row when no customer has the resolved number; otherwise it rewrites the existing
   * row. In both cases the category assignments are rebuilt afterwards. The return value is the
   * execQuery result of that insert or update; assignment inserts, forwarded messages and alert
   * mails do not change it.
   */
  public boolean add(Customer customerObject)
  {
   EncryptDecrypt dataStringEncryptAgent = null;
			byte[] lEncryptedDataStringBytes = null;
			String lEncodedString = null;
			String _CustomerNumber = null;
			String _FirstName = null;
			String _LastName = null;
			String _Address = null;
			String _State = null;
			String _Country = null;
			String _phone = null;
			String _City = null;
			String _Email = null;
			String _DrivingLicense = null;
			String _Status1 = null;
			String _Status = null;
			String _CustGroup = null;
			String _CustLinkeId1 = null;
			String _CustLinkeId2 = null;
			String _Birthdate = null;
			String _AnverDate = null;
			String MobNo = null;
			String _Sposename = null;
			String _SpouseDOB = null;
			String Categoryid = null;
			String Comment = null;
			String goGreen = null;
                        String _zip = null;
			
			boolean _lresult = false;
			try 
			{
				// Registers the JCE provider before EncryptDecrypt is created, so its cipher can
				// be found. Security.addProvider leaves the provider list unchanged and returns -1
				// when a provider of that name is already installed, so calling it on every save
				// adds nothing new.
				Security.addProvider(new com.sun.crypto.provider.SunJCE());
				dataStringEncryptAgent = new EncryptDecrypt();
				_lresult = false;
				_CustomerNumber = customerObject.customerNumber;
				// A null or blank number is replaced by a generated one, and the existence check
				// below then looks up that new number. With venue 3, store 7, register "12" and a
				// current maximum customerid of 41, the generated number ends in "/3/7/12/42"
				// after the year.
				if(_CustomerNumber == null || _CustomerNumber.trim().length() == 0)
				{
					_CustomerNumber = getCustomerNumber();
				}
				_FirstName = customerObject.stFirstName;
				_LastName = customerObject.stLastName;
				// A non-blank address is encrypted to bytes and turned into text by
				// encodeFromBytes. A null or blank address is kept as it is, and a null one
				// reaches the SQL below as the word null inside quotes.
				if(customerObject.stAddress != null && customerObject.stAddress.trim().length() > 0)
				{
					lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.stAddress);
					lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
					_Address = lEncodedString;
				}
				else
				{
					_Address = customerObject.stAddress;
				}
                                
				if(customerObject.stState != null && customerObject.stState.trim().length() > 0)
				{
					lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.stState);
					lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
					_State = lEncodedString;
				}
				else
				{
					_State = customerObject.stState;
				}
                                if(customerObject.stState != null && customerObject.stState.trim().length() > 0)
				{
					lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.stState);
					lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
					_State = lEncodedString;
				}
				else
				{
					_State = customerObject.stState;
				}
                                // Unlike the other fields, the zip test uses length without trim,
                                // so a zip made only of spaces is still encrypted.
                                if(customerObject.zip != null && customerObject.zip.length() > 0)
				{
					lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.zip);
					lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
					_zip = lEncodedString;
				}
				else
				{
					_zip = customerObject.zip;
				}
				// Country, phone and e-mail stay in plain form; this block encrypts only address,
				// state, zip, city and driving licence.
				_Country = customerObject.stCountry;
				
				_phone = customerObject.getPhone();
				
				if(customerObject.stCity != null && customerObject.stCity.trim().length() > 0)
				{
					lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.stCity);
					lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
					_City = lEncodedString;
				}
				else
				{
					_City = customerObject.stCity;
				}
				_Email = customerObject.stEmail;
				
				// The licence goes through encryptText in one call, not through the
				// encrypt-then-encodeFromBytes pair used for the other fields.
				if(customerObject.drivingLicense != null && customerObject.drivingLicense.trim().length() > 0)
				{
					lEncodedString = ConfigurationFactory.getInstance().encryptText(customerObject.drivingLicense);
					_DrivingLicense = lEncodedString;
				}
				else
				{
					_DrivingLicense = customerObject.drivingLicense;
				}
				_Status1 = customerObject.status;
				
				// The status written to the row is derived from the customer's static category
				// IDs, not taken from customerObject.status. It is "V" when any of those
				// categories has a level whose VIP value is "Y", otherwise "G".
				_Status = getStatus(customerObject.custStaic);
				
				_CustGroup = customerObject.custgroup;
				_CustLinkeId1 = customerObject.linkedcustid1;
				_CustLinkeId2 = customerObject.linkedcustid2;
				_Birthdate = customerObject.birthdate;
				_AnverDate = customerObject.anverdate;
				MobNo = customerObject.MobileNo;
				_Sposename = customerObject.spousename;
				_SpouseDOB = customerObject.spousedob;
				Categoryid = customerObject.CategoryId;
				Comment = customerObject.Comment;
				goGreen = customerObject.GoGreen;
			}
			catch(Exception e)
			{
				Constants.logger.error("Exception occured while Encrypting data: " + e.getMessage());
			}
		
		// This check chooses between insert and update using the number resolved above, so a
		// freshly generated number normally takes the insert path.
		if(!isCustomerExists(_CustomerNumber))
		{
                  
			// The appends below fill these 23 columns in the same order. Each value is wrapped in
			// single quotes, except where a branch writes the bare word null, which SQL reads as a
			// NULL value.
			StringBuffer sqlStr = new StringBuffer("insert into customer(CustomerNumber, FirstName, LastName, Address, City, State, Country, ZipCode, Phone, Email, DrivingLicense, Status,MobilePhone,LinkedCustomer1,LinkedCustomer2,DateBirth,DateAnniversary,SpouseName,SpouseDOB,CreatedBy,CreatedOn,Comment,GoGreen) values(");
			sqlStr.append("'" + _CustomerNumber + "'" + "," );
			sqlStr.append("'" + _FirstName + "'" + "," );
			sqlStr.append("'" + _LastName + "'" + "," );
			sqlStr.append("'" + _Address + "'" + "," );
			sqlStr.append("'" + _City + "'" + "," );
			sqlStr.append("'" + _State + "'" + "," );
			// Closes the Country value and opens the quote for ZipCode, which the next line
			// closes.
			sqlStr.append("'" + _Country + "'"+",'" );
                        sqlStr.append(_zip + "'"+"," );
			sqlStr.append("'" + _phone + "'" + "," );
			sqlStr.append("'" + _Email + "'" + "," );
			sqlStr.append("'" + _DrivingLicense + "'" + "," );
			sqlStr.append("'" + _Status + "'" + ",");
			sqlStr.append("'" + MobNo + "'" + "," );
			sqlStr.append("'" + _CustLinkeId1 + "'" + " ," );
			sqlStr.append("'" + _CustLinkeId2 + "'" + "," );
			// The birth date is encrypted and encoded like the address. When it is blank, the
			// branch appends the bare word null, so DateBirth becomes SQL NULL.
			if(_Birthdate != null && _Birthdate.trim().length() > 0)
			{
				try
				{
					lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(_Birthdate);
					lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
					_Birthdate = lEncodedString;
					sqlStr.append("'" + lEncodedString + "'" + "," );
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				sqlStr.append(null + " ," );
			}
			// The anniversary is not encrypted; it is stored as the number getUnixTimeStamp
			// returns for the given date text.
			if(_AnverDate != null && _AnverDate.trim().length() > 0)
			{
				sqlStr.append("'" + getUnixTimeStamp(_AnverDate) + "'" + "," );
			}
			else
			{
				sqlStr.append(null + " ," );
			}

			sqlStr.append("'" + _Sposename + "'" +" ," );
			// Both branches end with an opening quote, which the CreatedBy append below closes.
			if(_SpouseDOB != null && _SpouseDOB.trim().length() > 0)
			{
				try
				{
					lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(_SpouseDOB);
					lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
					_SpouseDOB = lEncodedString;
					sqlStr.append("'" + lEncodedString + "'" + "," + "'");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				sqlStr.append(null + "," + "'" );
			}

			sqlStr.append(customerObject.CreatedById + "','" );
			sqlStr.append(34 + getUnixTimeStamp("") + "'" + ",'" );
			// Comment and GoGreen are quoted even when null, so a null field is stored as the text
			// null.
			sqlStr.append(Comment + "'" + ",'" );
			sqlStr.append(goGreen + "'" +")");
		// The full statement, including the encoded encrypted values, is written to the log before
		// it runs.
		getLogger().info("query  " + sqlStr.toString()); 
		_lresult = execQuery(sqlStr.toString());
                     if(_lresult)
                     {
                   // Only after the insert succeeds is the same SQL text sent to Communicator. It
                   // goes to "main" with this register's ID and the same fixed arguments used by
                   // every send in this class.
                   Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0,sqlStr.toString());                                                                        
                    System.out.println("cust statis :"+customerObject.custStaic);
                    if((customerObject.custStaic != null) && (customerObject.custStaic.length>0))
                    { System.out.println("found static !!!");
		      String[] lStr = customerObject.custStaic;
                      for(int i=0;i<customerObject.custStaic.length;i++)
                      {      
                       for(int in = 0; in< lStr.length; in++)
                            {
                            String lQury = "insert into customer_assignments (Customer_Number,Category_ID) values('"+_CustomerNumber+"','"+lStr[in]+"'"+" )";
                      			execQuery(lQury.toString());
                      			 Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0,lQury.toString());
                            }
                      } 
                      // Merges categories with the linked customers: when a linked number is set,
                      // each side gains the categories of the other that it lacked.
                      addCustomerAssignments(_CustomerNumber,_CustLinkeId1,_CustLinkeId2,customerObject.custStaic);
                    }
                    // A "V" status computed above triggers an alert mail naming this customer.
                    if(_Status.equals("V")){
                        System.out.println("status is V");
                        sendEmailAlerts(_FirstName,_LastName, _Email);
                    }
                     }
		}
		else
		{
			// From here on, the existing row is rewritten and the object is flagged through
			// setUpdate(true).
			customerObject.setUpdate(true);
			StringBuffer lSql = new StringBuffer();
			lSql.append("update customer set ");
			lSql.append(" FirstName = '" + customerObject.stFirstName + "',");
			lSql.append(" LastName = '" + customerObject.stLastName + "',");
			lSql.append(" Address = '" + _Address + "',");
			lSql.append(" City = '" + _City + "',");
			lSql.append(" State = '" + _State + "',");
			// A blank country is written as SQL NULL rather than an empty quoted string. The
			// dates, spouse fields, linked customers and comment below follow the same pattern.
			if(customerObject.stCountry != null && customerObject.stCountry.trim().length() > 0)
				lSql.append(" Country = '" + customerObject.stCountry + "',");
			else
				lSql.append(" Country = " + null + "," );	  
                        lSql.append(" ZipCode = '" + _zip + "',");
			lSql.append(" Phone = '" + customerObject.phone + "',");
			lSql.append(" Email = '" + customerObject.stEmail + "',");
			lSql.append(" DrivingLicense = '" + _DrivingLicense + "',");
			// Every update through this path resets DateAdded to 0.
			lSql.append(" DateAdded = '" + 0 + "',");
			lSql.append(" MobilePhone = '" + customerObject.MobileNo + "',");
			// The birth date is encrypted again from the object's raw value, giving the same
			// stored form as the insert path.
			if(customerObject.birthdate != null && customerObject.birthdate.trim().length() > 0)
			{
				try
				{	
						lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.birthdate);
						lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
				}
				catch (Exception e) 
				{
				}

			lSql.append(" DateBirth = '" + lEncodedString + "',");
			}
			else
			{
				lSql.append(" DateBirth = " + null + "," );	
			}
			if(customerObject.anverdate != null && customerObject.anverdate.trim().length() > 0)
				lSql.append(" DateAnniversary = '" + getUnixTimeStamp(customerObject.anverdate) + "'," );
			else	
				lSql.append(" DateAnniversary = " + null + "," );

			if(customerObject.spousename != null && customerObject.spousename.trim().length() > 0)
				lSql.append(" SpouseName = '" + customerObject.spousename + "',");
			else
				lSql.append(" SpouseName = " + null + "," );
			if(customerObject.spousedob != null && customerObject.spousedob.trim().length() > 0)
			{
				try
				{
					lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.spousedob);
					lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
				}
				catch (Exception e) 
				{
				}
			lSql.append(" SpouseDOB = '" + lEncodedString + "',");
			}
			else
			{
			lSql.append(" SpouseDOB = " + null + "," );	
			}
			if(customerObject.linkedcustid1 != null && customerObject.linkedcustid1.trim().length() > 0)
				lSql.append(" LinkedCustomer1 = '" + customerObject.linkedcustid1 + "',");
			else
				lSql.append(" LinkedCustomer1 = " + null + "," );
			
			if(customerObject.linkedcustid2 != null && customerObject.linkedcustid2.trim().length() > 0)
				lSql.append(" LinkedCustomer2 = '" + customerObject.linkedcustid2 + "',");
			else       
				lSql.append(" LinkedCustomer2 = " + null + "," );	
			
			if(customerObject.Comment != null && customerObject.Comment.trim().length() > 0)	
				lSql.append(" Comment = '" + customerObject.Comment + "',");
			else
				lSql.append(" Comment = " + null + "," );	
			lSql.append(" GoGreen = '" + customerObject.GoGreen + "'");
			// The row is located by the number held on the object. The object's number is then
			// overwritten with the resolved number, so CustDetails below uses that one instead of
			// generating another.
			lSql.append(" where CustomerNumber = '" + customerObject.customerNumber + "'");
                        // In this branch the update text is forwarded before it runs, so it is
                        // sent whether or not the local update succeeds.
                        Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0,lSql.toString());  
			customerObject.customerNumber = _CustomerNumber;
                        
			_lresult = execQuery(lSql.toString());
			// CustDetails inserts an assignment for the object's single CategoryId, apart from the
			// static category array handled below.
			CustDetails(customerObject);
			
            if(_lresult)
		 	{
                            // Existing assignments are removed before the static categories are
                            // inserted again, so the array replaces the previous set instead of
                            // adding to it.
                            String query = "delete from customer_assignments where Customer_Number = '" +_CustomerNumber +"'";
                            	execQuery(query.toString());
                      			 Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0,query.toString());
                   if((customerObject.custStaic != null) && (customerObject.custStaic.length>0))
                    { System.out.println("found static !!!");
		      String[] lStr = customerObject.custStaic;
                      for(int i=0;i<customerObject.custStaic.length;i++)
                      {      
                       for(int in = 0; in< lStr.length; in++)
                            {
                            String lQury = "insert into customer_assignments (Customer_Number,Category_ID) values('"+_CustomerNumber+"','"+lStr[0]+"'"+" )";
                      			execQuery(lQury.toString());
                      			 Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0,lQury.toString());
                            }
                      } 
                   }

        // As on the insert path, categories are merged with the linked customers after the
        // assignments are rewritten.
        addCustomerAssignments(_CustomerNumber,_CustLinkeId1,_CustLinkeId2,customerObject.custStaic);
			} 
            }
		return _lresult;
  }
  
  /**
   * Inserts one customer_assignments row per category; a null list does nothing. A failed insert
   * is logged and the loop moves on, and only successful inserts are forwarded to Communicator.
   */
  public void insertCustomerAssignments(String customerId,List<String> customerCategories)
  {
  	    String query = null;
		boolean result = false;	
		Connection lConnection = null;
		try
		{
				if(customerCategories!=null)
		     {
		       for(String category : customerCategories)
		       {
		     		 // The insert names no columns, so it depends on customer_assignments having
		     		 // exactly two columns, customer number followed by category ID.
		     		 query = "insert into customer_assignments values('" + customerId + "','" + category + "')";
		       	 try 
             {
             	System.out.println("The customer assignment Query>>>>>>>>>>>" + query);
               result = execQuery(query);
               if (result == true)				 
                {
               				   Communicator.getInstance().sendMessage("main",
                   UserManagement.getInstance().getRegisterID(),
                     "ptp", "query", "string",5 ,0, query);	
                }	
                }
                catch(Exception ex)
                {
                	Constants.logger.error("error while adding new customer assignments",ex);
                }
            
		       }
		}
		
			}
			finally
		  {
		        try
			      {
			          if(lConnection!=null)
			          	lConnection.close();
			      }
					catch(SQLException sqe)
			    {
					}
		   }
  	
  }
  
  /**
   * Returns the trimmed entries of second that do not appear in first, or null when there are
   * none. For first {"A"," B"} and second {"B","C","C"}, "B" is already in the set, the first "C"
   * is kept and added, and the repeated "C" is then rejected, giving ["C"].
   */
  public List<String> getDifference(String[] first, String[] second) {
	  List<String> result = null;
	  // When first is null or empty, every entry of second is returned trimmed with duplicates
	  // kept, so {" X","X"} gives ["X","X"]. If second is also null or empty, the result is null.
	  if(first==null||first.length==0){
		  if(second!=null&&second.length>0){
			  result = new ArrayList<String>();
			  for(int k=0; k< second.length;k++)
	    	{	    		 
	    		 result.add(second[k].trim());
	    	}
		  }
	        
	    }else{
	    	Set<String> firstSet = new HashSet<String>();
	    	if(first!=null){
	    		for(int k=0; k< first.length;k++)
	    		{	    		 
	    			 firstSet.add(first[k].trim());
	    		}
		    }
	    	if(second!=null){
	    		for(int k=0; k< second.length;k++)
		    	{	    		 
		    		// Set.add returns false for a value already present, which drops entries found
		    		// in first and also repeats within second.
		    		boolean add = firstSet.add(second[k].trim());
	    		 
		    		if(add)
		    		{
		    			if(result==null)
		    				result = new ArrayList<String>();
		    			result.add(second[k].trim());
		    		}
		    	}
		    }
	    }
	    
	    return result;
	}
  
  /**
   * Loads the category IDs of each linked customer and adds the missing assignments in both
   * directions. The linked customer's categories that the current array lacks go to the current
   * customer. The current array's categories that the linked customer lacks go to the linked
   * customer. A blank linked number leaves its list null, so the matching inserts receive a null
   * list and do nothing.
   */
  public void addCustomerAssignments(String customernumber,String linkedCustomernumber1, String linkedCustomernumber2,String[] currentCustomerStaticCatagories)
  {
  	 String query = null;
     List<String[]> linkedCustomer1Categories=null;
     System.out.println("Customer number is "+customernumber+" linked Customernumber1 "+linkedCustomernumber1+" linked Customernumber2 "+linkedCustomernumber2);
  	 if(linkedCustomernumber1 != null && linkedCustomernumber1.trim().length() > 0)
  	 {
     		query = "select category_id from customer_assignments where customer_number='"+linkedCustomernumber1+"'";
     		linkedCustomer1Categories = getData(query);       		
     }
     List<String[]> linkedCustomer2Categories=null;
     if(linkedCustomernumber2 != null && linkedCustomernumber2.trim().length() > 0){
     		query = "select category_id from customer_assignments where customer_number='"+linkedCustomernumber2+"'";
     		linkedCustomer2Categories = getData(query);  
     }
     List<String> diffCurrFirst = null;
     //currentCustomerStaticCatagories-linkedCustomer1Categories 
        if(linkedCustomer1Categories != null){
     	//convert the categories to String[]
     	     String[] linkedCusomer1catArray =	getArrayFromList(linkedCustomer1Categories);
     	    // getDifference returns entries of its second argument that are absent from the first.
     	    // This list therefore holds linked customer 1's categories that the current array
     	    // lacks, and they are assigned to the current customer.
     	    diffCurrFirst = getDifference(currentCustomerStaticCatagories,linkedCusomer1catArray);
        }
       insertCustomerAssignments(customernumber,diffCurrFirst);
       //currentCustomerStaticCatagories-linkedCustomer2Categories
       List<String> diffCurrSecond=null;
       if(linkedCustomer2Categories != null)
       {
       	 String[] linkedCusomer2catArray =	getArrayFromList(linkedCustomer2Categories);	
       	 diffCurrSecond = getDifference(currentCustomerStaticCatagories,linkedCusomer2catArray);
       }
       insertCustomerAssignments(customernumber,diffCurrSecond);
       //linkedCustomer1Categories-currentCustomerStaticCatagories
       List<String> diffFirstCurr=null;
       if(linkedCustomer1Categories != null)
       {
       	 String[] linkedCusomer1catArray =	getArrayFromList(linkedCustomer1Categories);
       	// The arguments are reversed here, giving the current categories that linked customer 1
       	// lacks; they are assigned to that linked customer.
       	diffFirstCurr = getDifference(linkedCusomer1catArray,currentCustomerStaticCatagories);
       }
       insertCustomerAssignments(linkedCustomernumber1,diffFirstCurr);
     //linkedCustomer2Categories-currentCustomerStaticCatagories
       List<String> diffSecondCurr=null;
       if(linkedCustomer2Categories != null){
     	 String[] linkedCusomer2catArray =	getArrayFromList(linkedCustomer2Categories);
     	 diffCurrSecond = getDifference(linkedCusomer2catArray,currentCustomerStaticCatagories);
       }
    insertCustomerAssignments(linkedCustomernumber2,diffCurrSecond);
  }
  
  /**
   * Takes the first column of each row, so for the single-column category queries above it yields
   * one category ID per row, in query order.
   */
  public String[] getArrayFromList(List<String[]> list)
  {
    String[] resArray = new String[list.size()];
    int k=0;
    for(String[] row:list)
     {	    		 
   	 resArray[k]=row[0];
       k++;
     }
     return resArray;
  } 
  /**
   * Returns true when any customer row has an e-mail equal to pEmail. A null or blank e-mail is
   * bound as the literal string "?", so the query still runs and matches only a stored e-mail of
   * "?". An SQLException is logged and reported as false.
   */
  public boolean isCustomerExists(String pCustomerNum,String pContact,String pEmail,String pDLNum)
  {
  	boolean result = false;
  	    PreparedStatement pst = null;
			  String query = "SELECT CustomerNumber FROM customer where  Email = ? ";
			  Connection con = getConnection();
      	 try
      	 {
              pst = con.prepareStatement(query);
			        if(pEmail != null && pEmail.trim().length() > 0)
			        	pst.setString(1, pEmail); 
			        else
			        	pst.setString(1, "?");  
			     // Any non-empty row list from the prepared statement counts as a match, so
			     // several customers sharing the e-mail still give true.
			     List<String[]> customerList = executePreparedStatement(pst);
     	     if(customerList != null && customerList.size() > 0)
     	     	result = true;
     	   }
     	   catch(SQLException ex)
    			{
      			Constants.logger.error("error while creating the prepared sttement",ex);
    			}
    			finally
    			{
    				if(pst != null)
    				{
              try
              {
                pst.close();
                closeConnection();
              }
              catch(SQLException e)
              {
              	Logger.getLogger(CustomerTableHandler.class.getName()).log(Level.SEVERE, null, e);
              }
              catch(Exception e)
              {
              	Logger.getLogger(CustomerTableHandler.class.getName()).log(Level.SEVERE, null, e);
              }
						}
				}
      	
   return result;
  }
  
  /**
   * Returns true when a row has exactly this CustomerNumber; add uses it to choose between insert
   * and update. A null or blank number is bound as "?", and an SQLException is logged and reported
   * as false.
   */
  public boolean isCustomerExists(String pCustomerNum)
  {
  	boolean result = false;
  	    PreparedStatement pst = null;
			  String query = "SELECT CustomerNumber FROM customer where CustomerNumber = ? ";
			  Connection con = getConnection();
      	 try
      	 {
              pst = con.prepareStatement(query);
			        if(pCustomerNum != null && pCustomerNum.trim().length() > 0)
			        	pst.setString(1, pCustomerNum); 
			        else
			        	pst.setString(1, "?");  
			     List<String[]> customerList = executePreparedStatement(pst);
     	     if(customerList != null && customerList.size() > 0)
     	     	result = true;
     	   }
     	   catch(SQLException ex)
    			{
      			Constants.logger.error("error while creating the prepared sttement",ex);
    			}
    			finally
    			{
    				if(pst != null)
    				{
              try
              {
                pst.close();
                closeConnection();
              }
              catch(SQLException e)
              {
              	Logger.getLogger(CustomerTableHandler.class.getName()).log(Level.SEVERE, null, e);
              }
              catch(Exception e)
              {
              	Logger.getLogger(CustomerTableHandler.class.getName()).log(Level.SEVERE, null, e);
              }
						}
				}
      	
   return result;
  }
  
  // Searches active customers whose given column matches the value
  public ArrayList getData(String columnName,String value){
	// The store and venue lookup depends on UserManagement._employee being set. It joins the
	// register with that employee's POS ID to its store.
	Employee emp = UserManagement._employee;
	String storeId = null;
	String venueId = null;
	String str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + emp.getPOSId() + "' and r.storeid = s.storeid";
	ArrayList dataList = getData(str);
	if(dataList != null && dataList.size() > 0)
	{
		storeId = ((String[])dataList.get(0))[0];
		venueId = ((String[])dataList.get(0))[1];
	}
	  ArrayList storeWise = null;
      ArrayList venueWise = null;
      // Column names are compared ignoring case. Each recognised name runs a contains-match query
      // on that column through getCustomersLike; an unrecognised name runs none.
      if(columnName.equalsIgnoreCase("FirstName"))
      {
         
	String sqlStrS = "SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone,ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'')  from customer where firstName like ? order by CustomerID, FirstName, LastName";
	storeWise = getCustomersLike(sqlStrS, value);
        System.out.println("sqlStrS----------"+sqlStrS);
        System.out.println("storeWise----------"+storeWise);
	
	String sqlStrV = "SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone,ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'')  from customer where firstName like ? order by CustomerID, FirstName, LastName";
	venueWise = getCustomersLike(sqlStrV, value);
      }
	if(columnName.equalsIgnoreCase("LastName"))
      {
          System.out.println("lastName2313213213----------"); 
	 String sqlStrS = "SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone,ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'') from customer where lastName like ? order by CustomerID, FirstName, LastName";

	storeWise = getCustomersLike(sqlStrS, value);
        System.out.println("sqlStrS----------"+sqlStrS);
        System.out.println("storeWise----------"+storeWise);
	
	String sqlStrV = "SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone,ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'') from customer where lastName like ? order by CustomerID, FirstName, LastName";

	 venueWise = getCustomersLike(sqlStrV, value);

      }
      if(columnName.equalsIgnoreCase("CustomerNumber"))
      {
          System.out.println("CustomerNumber2313213213----------");
	 String sqlStrS = "SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone,ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'') from customer where CustomerNumber like ? order by CustomerID, FirstName, LastName";

	storeWise = getCustomersLike(sqlStrS, value);
        System.out.println("sqlStrS----------"+sqlStrS);
        System.out.println("storeWise----------"+storeWise);

	String sqlStrV = "SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone,ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'') from customer where CustomerNumber like ? order by CustomerID, FirstName, LastName";

	 venueWise = getCustomersLike(sqlStrV, value);

      }
      if(columnName.equalsIgnoreCase("City"))
      {
          System.out.println("City2313213213----------");
	 String sqlStrS = "SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone,ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'') from customer where City like ? order by CustomerID, FirstName, LastName";   

	storeWise = getCustomersLike(sqlStrS, value);
        System.out.println("sqlStrS----------"+sqlStrS);
        System.out.println("storeWise----------"+storeWise);

	 String sqlStrV = "SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone,ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'') from customer where City like ?  order by CustomerID, FirstName, LastName";

	 venueWise = getCustomersLike(sqlStrV, value);

      }
      if(columnName.equalsIgnoreCase("MobilePhone"))
      {
     String sqlStrS = "SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone,ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'') from customer where MobilePhone like ? order by CustomerID, FirstName, LastName";    

	storeWise = getCustomersLike(sqlStrS, value);

	 String sqlStrV = "SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone,ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'') from customer where MobilePhone like ? order by CustomerID, FirstName, LastName";

	 venueWise = getCustomersLike(sqlStrV, value);

      }
	  if(columnName.equalsIgnoreCase("Email"))
	  {
	  String sqlStrS = "SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone,ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'') from customer where Email like ? order by CustomerID, FirstName, LastName";    
	
		storeWise = getCustomersLike(sqlStrS, value);
                System.out.println("sqlStrS----------"+sqlStrS);
                System.out.println("storeWise----------"+storeWise);
	
	String sqlStrV = "SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone,ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'') from customer where Email like ? order by CustomerID, FirstName, LastName";   
	venueWise = getCustomersLike(sqlStrV, value);
      }

	// The list returned comes from TableHandler's getRowData6, given the search value, the column
	// name in two argument slots and "Active".
	ArrayList finalList = getRowData6(value,columnName,columnName,"Active");
        System.out.println("finalList--------finalList"+finalList);
	 	return finalList;
 }

  /**
   * Runs a one-parameter query with the value wrapped in % signs, so the value matches anywhere in
   * the column: "ton" matches "Boston". Returns a new list holding the rows, or null when there
   * are no rows or an SQLException occurs. A null value becomes the pattern "%null%".
   */
  private ArrayList getCustomersLike(String query, String value)
  {
	ArrayList result = null;
	PreparedStatement pst = null;
	Connection con = getConnection();
	try
	{
		pst = con.prepareStatement(query);
		pst.setString(1, "%" + value + "%");
		List<String[]> rows = executePreparedStatement(pst);
		if(rows != null)
			result = new ArrayList(rows);
	}
	catch(SQLException ex)
	{
		Constants.logger.error("error while creating the prepared sttement",ex);
	}
	finally
	{
		if(pst != null)
		{
			try
			{
				pst.close();
				closeConnection();
			}
			catch(Exception e)
			{
				Logger.getLogger(CustomerTableHandler.class.getName()).log(Level.SEVERE, null, e);
			}
		}
	}
	return result;
  }
	
	
	/**
	 * Checks the CustomerID column, the one getCustomerNumber reads with max(customerid), not the
	 * CustomerNumber string built there.
	 */
	public boolean isCustomerIdExists(String pCustomerNum)
	{
		StringBuffer lQuery = new StringBuffer();
		lQuery.append("SELECT CustomerID FROM customer");
		lQuery.append(" where CustomerID = '" + pCustomerNum + "'");
		ArrayList lList = getData(lQuery.toString());
		if(lList != null && !lList.isEmpty())
			return true;
		return false;
	}
	
        
        /**
         * Looks the customer up by CustomerID, not CustomerNumber, and returns the first element
         * of the result list, or null when there are no rows.
         */
        public String getCustEmail(String pCustomerNum)
	{
		StringBuffer lQuery = new StringBuffer();
		lQuery.append("SELECT Email FROM customer");
		lQuery.append(" where CustomerID = '" + pCustomerNum + "'");
		ArrayList lList = getData(lQuery.toString());
		if(lList != null && !lList.isEmpty())
			return (String)(lList).get(0);
		return null;
	}
    
        /**
         * Same CustomerID lookup as getCustEmail, reading the GoGreen column.
         */
        public String getCustGoGreen(String pCustomerNum)
	{
		StringBuffer lQuery = new StringBuffer();
		lQuery.append("SELECT GoGreen FROM customer");
		lQuery.append(" where CustomerID = '" + pCustomerNum + "'");
		ArrayList lList = getData(lQuery.toString());
		if(lList != null && !lList.isEmpty())
			return (String)(lList).get(0);
		return null;
	}
        /**
         * Exact match on FirstName; returns the first result entry when any row matches, null
         * otherwise.
         */
        public String getCustName(String cusName)
	{
		StringBuffer lQuery = new StringBuffer();
		lQuery.append("SELECT FirstName FROM customer");
		lQuery.append(" where FirstName = '" + cusName + "'");
		ArrayList lList = getData(lQuery.toString());
		if(lList != null && !lList.isEmpty())
			return (String)(lList).get(0);
		return null;
	}
        /**
         * Returns "" when the first result entry equals "", that entry when it is a non-empty
         * value, and null when getData gives no rows.
         */
        public Object getCustAddress(String custN0)
	{
		StringBuffer lQuery = new StringBuffer();
		lQuery.append("SELECT Address FROM customer");
		lQuery.append(" where CustomerNumber = '" + custN0 + "'");
		ArrayList lList = getData(lQuery.toString());
		if(lList != null && !lList.isEmpty())
                  {
                    if(lList.size()>0&&lList.get(0).equals(""))
                  return "";  
                  else if(lList.get(0)!=null&&!lList.get(0).equals(""))
			return (lList).get(0);
                  else
                    return "";
                  }
		return null;
	}
         /**
          * Returns the first column of the first row matching the number, or null when getData
          * returns null.
          */
         public String getFirstName(String cusNumber)
	{
		StringBuffer lQuery = new StringBuffer();
		lQuery.append("SELECT FirstName FROM customer");
		lQuery.append(" where CustomerNumber = '" + cusNumber + "'");
		ArrayList lList = getData(lQuery.toString());
                String firstName = null;
		if(lList != null ){
                  String[] firstNameArr = (String[])lList.get(0);
                  firstName = firstNameArr[0];
                if(lList != null && !lList.isEmpty())
                    return firstName;
                    
                }
		return null;
	}
         /**
          * Same pattern as getFirstName, reading the Address column, which holds the encoded
          * encrypted text written by add and update.
          */
         public String getAddress(String cusNumber)
	{
		StringBuffer lQuery = new StringBuffer();
		lQuery.append("SELECT Address FROM customer");
		lQuery.append(" where CustomerNumber = '" + cusNumber + "'");
		ArrayList lList = getData(lQuery.toString());
                String address = null;
		if(lList != null ){
                  String[] custArr = (String[])lList.get(0);
                  address = custArr[0];
                if(lList != null && !lList.isEmpty())
                    return address;
                    
                }
		return null;
	}
          /**
           * Same pattern as getFirstName, reading the LastName column.
           */
          public String getLastName(String cusNumber)
	{
		StringBuffer lQuery = new StringBuffer();
		lQuery.append("SELECT LastName FROM customer");
		lQuery.append(" where CustomerNumber = '" + cusNumber + "'");
		ArrayList lList = getData(lQuery.toString());
          String lastName = null;
		if(lList != null ){
                  String[] firstNameArr = (String[])lList.get(0);
                  lastName = firstNameArr[0];
                if(lList != null && !lList.isEmpty())
                    return lastName;
                    
                }
		return null;
	}
           /**
            * Exact first-name match. When several customers share the name, the number comes from
            * whichever row the database returns first.
            */
           public String getCustomerNumberByName(String cusName)
	{
		StringBuffer lQuery = new StringBuffer();
                lQuery.append("SELECT CustomerNumber FROM customer");
                lQuery.append(" where FirstName= '" + cusName + "'");
                ArrayList lList = getData(lQuery.toString());
                String firstName = null;
		if(lList != null ){
                  String[] firstNameArr = (String[])lList.get(0);
                  firstName = firstNameArr[0];
                if(lList != null && !lList.isEmpty())
                    return firstName;
                    
                }
		return null;
	}
	
        /**
         * Same existence test as isCustomerExists(String), done through getData; update(Customer)
         * calls it before writing.
         */
        public boolean isCustomerNumberExists(String pCustomerNum)
	{
		StringBuffer lQuery = new StringBuffer();
		lQuery.append("SELECT CustomerNumber FROM customer");
		lQuery.append(" where CustomerNumber = '" + pCustomerNum + "'");
		ArrayList lList = getData(lQuery.toString());
		if(lList != null && !lList.isEmpty())
			return true;
		return false;
	}
        
        /**
         * Runs the caller's query text as given. Returns null for a blank query, a null result or
         * an empty result.
         */
        public ArrayList<String[]> getAllCustomer(String pQuery)
	{
		
              if(pQuery != null && pQuery.trim().length() > 0)
		{
			ArrayList<String[]> lList = getData(pQuery);
			if(lList != null && !lList.isEmpty())
				return lList;
		}
		return null;

	}
	

    /**
     * Lists all customers ordered by CustomerID, then first and last name, showing a null e-mail
     * as ''. getAllCustomers runs the identical query.
     */
    public ArrayList getAllCustomer()
  {    
      getLogger().info("in getAllCustomers");
      ArrayList CustomerList  = new ArrayList();
           
      StringBuffer sqlStr = new StringBuffer("select CustomerNumber,FirstName,LastName,Status,GoGreen, ifnull(Email,'')" + " from customer order by CustomerID,FirstName,LastName");
      CustomerList = getData(sqlStr.toString());   
     return CustomerList;
  }
    
  public ArrayList getAllCustomers()
  {    
      Constants.logger.info("in getAllCustomers");
      ArrayList CustomerList  = new ArrayList();
           
      StringBuffer sqlStr = new StringBuffer("select CustomerNumber,FirstName,LastName,Status,GoGreen, ifnull(Email,'')" + " from customer order by CustomerID,FirstName,LastName");
      CustomerList = getData(sqlStr.toString());   
     return CustomerList;
  }
  
  /**
   * Passes the caller's query to getData and returns its rows unchanged.
   */
  public ArrayList getCustomers(String lQuery)
  {    
      Constants.logger.info("in getCustomers");
      ArrayList lCustomerList  = new ArrayList();
           
      lCustomerList = getData(lQuery);   
     return lCustomerList;
  }
  
   /**
    * Passes the caller's query to getData and returns its rows unchanged.
    */
   public ArrayList getCustomerEmail(String lQuery)
  {    
      Constants.logger.info("in getCustomerEmail");
      ArrayList lCustomerEmailList  = new ArrayList();
           
      lCustomerEmailList = getData(lQuery);   
     return lCustomerEmailList;
  }
  
   /**
    * Runs the caller's statement and returns the execQuery result; nothing is forwarded to
    * Communicator here.
    */
   public boolean addCustomerEmail(String lQuery)
   { 
         Constants.logger.info("in addCustomerEmail");
         boolean isCustomerAdded = execQuery(lQuery);
      
       return isCustomerAdded;
  }
  
  /**
   * Passes the caller's query to getData and returns its rows unchanged.
   */
  public ArrayList getDwollaTransactionIdCount(String lQuery)
  {    
      Constants.logger.info("in getDollaTransactionId");
      ArrayList ldollaTransactionIdList  = new ArrayList();
           
      ldollaTransactionIdList = getData(lQuery);
     return ldollaTransactionIdList;
      
    }
 
  
     /**
      * Adds a single assignment for the object's CategoryId when it is not blank; a null
      * CategoryId is treated as "", so nothing runs and false is returned. A blank customer number
      * is first replaced by a new getCustomerNumber value. The insert is forwarded only when it
      * succeeds.
      */
     public boolean CustDetails(Customer customerObject)
    {
         boolean lresult = false;
          String lQury = null;
          String _CustomerNumber = customerObject.customerNumber;
				if(_CustomerNumber == null || _CustomerNumber.trim().length() == 0)
				{
					_CustomerNumber = getCustomerNumber();
				}
		String Categoryid = customerObject.CategoryId;
                Categoryid = Categoryid== null? "" : Categoryid;
                String[] CustStaticGroup = customerObject.custStaic;
		
                    if((Categoryid.trim().length()>0) && ((!Categoryid.equals("0")) ||(!Categoryid.equalsIgnoreCase("Select"))||(Categoryid.trim().length()!=0)))
                         {
                                lQury = "insert into customer_assignments (Customer_Number,Category_ID) values('"+_CustomerNumber+"','"+Categoryid+"'"+" )";
                                lresult = execQuery(lQury);
                                  if(lresult)
                                         {
                                             Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0,lQury.toString());
                                         }
                         }
                     return lresult;  
    }
    
    /**
     * Returns only the first-name field of the object, without touching the database.
     */
    public String getCustomerInfo(Customer customerObject)
    {
        String strFirstName =     customerObject.stFirstName;
        return strFirstName;
    }
  
  
   /**
    * Copies the first 24 vector elements into the customer by position through Customer.set, as
    * strings, passing null for null elements. With a vector shorter than 24, elementAt throws; the
    * exception is printed and the fields already set are kept.
    */
   Customer createObject(Vector custArray,Customer custObj)
   {
   	try
   	{
    int arraySize = 24;
    for (int i = 0; i < arraySize; i++)
    {
      if (custArray.elementAt(i) != null)
      {
            custObj.set(i,custArray.elementAt(i).toString());
      }
      else
        {
               custObj.set(i,null);
        }
    }
  }
  catch(Exception e)
  {
  	e.printStackTrace();
  }
    return custObj;
  }
  
  /**
   * Reads first names, then adds one getData1 result to a vector for each column of the first row;
   * createObject copies that vector into the given customer. When getData returns null, the
   * customer comes back unchanged.
   */
  public Customer get(Customer CustomerObj)
  {
     ArrayList customerList = null;
   
    String s = null;
    int storeId = 1;
 
    StringBuffer sqlStr =  new StringBuffer("SELECT FirstName from customer;");
    getLogger().info("CustomerTBHandler sqlStr query "+ sqlStr);
    customerList = getData(sqlStr.toString());
    String[] customerArray = null;
    if(customerList!=null)
    {
      getLogger().info("Customer TBHandler data not null ");
      customerArray = (String[])customerList.get(0);
      Vector vElements = new Vector(10);
      int arrayLen = customerArray.length;
      Constants.logger.debug("SCustomerTBHandler storearray length "+arrayLen);
      for(int i = 0; i < arrayLen; i++)
      {
        String str = null;
          if (customerArray[i] != null)
          {
              str = "select FirstName from customer";
          }
          vElements.add(getData1(str));
        
        for(Iterator it = vElements.iterator(); it.hasNext();)
        {
          Constants.logger.debug("hello" + it.next());
        }
      }
      CustomerObj = createObject(vElements,CustomerObj);
      return CustomerObj;
    }
    else
    {
      Constants.logger.info("CustomerTBHandler null");
    return CustomerObj;
    }
  }
  public ArrayList getObj(long objID)
  {
  	ArrayList CustomerList = null;
    return CustomerList;
  }
  public ArrayList getAllObjects()
  {
  	ArrayList CustomerList = null;
    return CustomerList;
  }
  public ArrayList getAllDiscountObjects()
  {
        
	ArrayList CustomerList = null;
	
    return CustomerList;
  }
   public long getIDfromName(String Name)
   {
    long minmax = 0;
    return minmax;
  }
  
  /**
   * Reads one storeID with no ordering, so with several stores the database decides which comes
   * back. Returns -1 when getData gives null; a non-numeric ID makes parseInt throw.
   */
  public int getPOSStoreID()
  {    
       
       ArrayList storeList = null;
      
          String[] storeArray = null;
      int StoreID = 0;
       
       StringBuffer sqlStr = new StringBuffer("SELECT storeID from store limit 1 ");
    
    storeList= getData(sqlStr.toString());
    
    if(storeList!=null)
    {
    
      storeArray = (String[])storeList.get(0); // only first element
      StoreID = Integer.parseInt(storeArray[0]) ;
           
     return StoreID;
          
    }
    else
    {
        return -1;
    }
       
    
    
  }
   
  /**
   * Same approach for the venue table, returning -1 when no row list comes back.
   */
  public int getPOSVenueID()
  {    
       
       ArrayList venueList = null;
      
          String[] venueArray = null;
      int venueID = 0;
       
       StringBuffer sqlStr = new StringBuffer("SELECT VenueID from venue limit 1 ");
    
    venueList= getData(sqlStr.toString());
    
    if(venueList!=null)
    {
    
      venueArray = (String[])venueList.get(0); // only first element
      venueID = Integer.parseInt(venueArray[0]) ;
           
     return venueID;
          
    }
    else
    {
        return -1;
    }
       
    
    
  }
  
  /**
   * Builds year/venue/store/register/next, where next is max(customerid) plus 1, or "1" when the
   * table is empty or the maximum is null. A maximum of 41 gives a last part of 42. A -1 appears
   * in the venue or store part when getPOSVenueID or getPOSStoreID finds no row list.
   */
  public String getCustomerNumber()
	{
	    
		String lStoreId = String.valueOf(getPOSStoreID());
		String lVenueId = String.valueOf(getPOSVenueID());
                UserManagement lUsrMngt = UserManagement.getInstance();
                String lRegId = lUsrMngt.getRegisterID();
		String lNum = new String();
		long unixTime = getUnixTimeStamp("");
		String lMax = "1";
		String lQuery = "SELECT max(customerid) id FROM customer";
		ArrayList lDataList = executeQuery(lQuery);
		if(lDataList != null && lDataList.size() > 0)
		{
			String[] lData = (String[])lDataList.get(0);
			if(lData != null && lData.length > 0)
			{
			 	if(lData[0] != null && lData[0].trim().length() > 0)
			 	{
					// The current maximum must parse as an int; a non-numeric value makes parseInt
					// throw out of this method.
					int lVal = Integer.parseInt(lData[0]);
			 		lVal++;
			 		lMax = String.valueOf(lVal);
			 	}
			 }
		}
                // The year part comes from getYearFromUnixTimeStamp with the "%Y" pattern, applied
                // to the value getUnixTimeStamp returns for an empty string.
                lNum = getYearFromUnixTimeStamp(unixTime,"%Y") + "/" + lVenueId + "/" + lStoreId + "/" + lRegId + "/" + lMax;
		return lNum;
	}

  @Override
  public boolean fetch(boolean fetchAll)
  {
  	
	  return false;
  }
  @Override
  public boolean add()
  {
    return false;
  }
  @Override
  public boolean update()
  {
  	 return false;
  }
  
  /**
   * Rewrites an existing customer row and its category assignments; nothing is written unless the
   * number exists and getConnection returns a connection. The result is the outcome of the last
   * executeUpdate run: the row update, then the assignment delete, then each category insert in
   * turn. Exceptions are printed, and the connection is closed on every path.
   */
  public boolean update(Customer customerObject)
   {
  	EncryptDecrypt dataStringEncryptAgent = null;
			byte[] lEncryptedDataStringBytes = null;
			String lEncodedString = null;
			String _Address = null;
			String _State = null;
			String _City = null;
                        String _zip = null;
			String _DrivingLicense = null;
			String _DLNum = null;
			String _Birthdate = null;
			String _SpouseDOB = null;
			boolean result = false;
			try
			{
			if(isCustomerNumberExists(customerObject.customerNumber)&&this.getConnection()!=null)
			{
				// Registers the JCE provider as add does. Here the driving licence goes through
				// encrypt and encodeFromBytes like the other fields, not through encryptText.
				Security.addProvider(new com.sun.crypto.provider.SunJCE());
				dataStringEncryptAgent = new EncryptDecrypt();
				
				String _CustomerNumber = customerObject.customerNumber;
					if(_CustomerNumber != null && _CustomerNumber.trim().length() > 0)
					{
						String _FirstName = customerObject.stFirstName;
						String _LastName = customerObject.stLastName;
						
						if(customerObject.stAddress != null && customerObject.stAddress.trim().length() > 0)
						{
							lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.stAddress);
							lEncodedString = lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
							_Address = lEncodedString;
						}
						else
						{
							_Address = customerObject.stAddress;
						}
						
						if(customerObject.stState != null && customerObject.stState.trim().length() > 0)
						{
							lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.stState);
							lEncodedString = lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
							_State = lEncodedString;
						}
						else
						{
							_State = customerObject.stState;
						}
                                                if(customerObject.zip != null && customerObject.zip.length() > 0)
						{
							lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.zip);
							lEncodedString = lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
							_zip = lEncodedString;
						}
						else
						{
							_zip = customerObject.zip;
						}
                                                String _Country = customerObject.stCountry;
						String _phone = customerObject.getPhone();
						
						if(customerObject.stCity != null && customerObject.stCity.trim().length() > 0)
						{
							lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.stCity);
							lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
							_City = lEncodedString;
						}
						else
						{
							_City = customerObject.stCity;
						}
						
						String _Email = customerObject.stEmail;
						if(customerObject.drivingLicense != null && customerObject.drivingLicense.trim().length() > 0)
						{
							lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.drivingLicense);
							lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
							_DLNum = lEncodedString;
						}
						else
						{
							_DLNum = customerObject.drivingLicense;
						}
						String _Status = customerObject.status;
						String _CustGroup = customerObject.custgroup;
						String _CustLinkeId1 = customerObject.linkedcustid1;
						String _CustLinkeId2 = customerObject.linkedcustid2;
						if(customerObject.birthdate != null && customerObject.birthdate.trim().length() > 0)
						{
							lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.birthdate);
							lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
							_Birthdate = lEncodedString;
						}
						else
						{
							_Birthdate = customerObject.birthdate;
						}

						String _AnverDate = customerObject.anverdate;
						String MobNo = customerObject.MobileNo;
						String _Sposename = customerObject.spousename;
						
						if(customerObject.spousedob != null && customerObject.spousedob.trim().length() > 0)
						{
							lEncryptedDataStringBytes = dataStringEncryptAgent.encrypt(customerObject.spousedob);
							lEncodedString = ConfigurationFactory.getInstance().encodeFromBytes(lEncryptedDataStringBytes);
							_SpouseDOB = lEncodedString;
						}
						else
						{
							_SpouseDOB = customerObject.spousedob;
						}
						String Categoryid = customerObject.CategoryId;
						String Comment = customerObject.Comment;
						String goGreen = customerObject.GoGreen;
					
					StringBuffer sqlStr = new StringBuffer("insert into customer(CustomerNumber, FirstName, LastName, Address, City, State, Country, ZipCode, Phone, Email, DrivingLicense, Status,MobilePhone,LinkedCustomer1,LinkedCustomer2,DateBirth,DateAnniversary,SpouseName,SpouseDOB,CreatedBy,CreatedOn,Comment,GoGreen) values(");
				sqlStr.append('"' + _CustomerNumber + '"' + "," );
				sqlStr.append('"' + _FirstName + '"' + "," );
				sqlStr.append('"' + _LastName + '"' + "," );
				sqlStr.append('"' + _Address + '"' + "," );
				sqlStr.append('"' + _City + '"' + "," );
				sqlStr.append('"' + _State + '"' + "," );
				sqlStr.append('"' + _Country + '"'+",'" );
                                sqlStr.append(_zip + "'"+"," );
				sqlStr.append('"' + _phone + '"' + "," );
				sqlStr.append('"' + _Email + '"' + "," );
				sqlStr.append('"' + _DLNum + '"' + "," );
				sqlStr.append('"' + _Status + '"' + ",");
				sqlStr.append('"' + MobNo + '"' + "," );
				sqlStr.append('"' + _CustLinkeId1 + '"' + " ," );
				sqlStr.append('"' + _CustLinkeId2 + '"' + " ," );
				if(_Birthdate != null && _Birthdate.trim().length() > 0)
						sqlStr.append(34 + getUnixTimeStamp(_Birthdate) + 34 + " ,");
				else
						sqlStr.append(null + " ," );

				if(_AnverDate != null && _AnverDate.trim().length() > 0)
						sqlStr.append(34 + getUnixTimeStamp(_AnverDate) + 34 + " ,");
				else
						sqlStr.append(null + " ," );

				sqlStr.append('"' + _Sposename + '"' +" ," );
				if(_SpouseDOB != null && _SpouseDOB.trim().length() > 0)
						sqlStr.append(34 + getUnixTimeStamp(_SpouseDOB) + ",'" );
				else
						sqlStr.append(null + ",'" );


				sqlStr.append(customerObject.CreatedById + "','" );
				sqlStr.append(34 + getUnixTimeStamp("") + "'" + ",'" );
				sqlStr.append(Comment + "'" + ",'" );
				sqlStr.append(goGreen + "'" +")"); 
                                
                                
					getLogger().info("query  " + sqlStr.toString());
					Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0,sqlStr.toString());
					System.out.println("custstatic :"+customerObject.custStaic);
                                        String[] CustStaticGroup = customerObject.custStaic;
                                        if((CustStaticGroup != null) && (CustStaticGroup.length>0))
                                        { System.out.println("static categories foundd");
                                          for(int i=0;i<CustStaticGroup.length;i++)
                                          {
                                                String lQury = "insert into customer_assignments (Customer_Number,Category_ID) values('"+_CustomerNumber+"','"+CustStaticGroup[i]+"'"+" )";
                                                Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0,lQury.toString());
                                          }
                                        }
                                       
                                                  // Here the alert depends on the status field
                                                  // supplied with the object, not on a status computed
                                                  // from its categories.
                                                  if(_Status.equals("V")){
                                                  System.out.println("status is V");
						sendEmailAlerts(_FirstName,_LastName,_Email);
                                                  }
					StringBuffer lSql = new StringBuffer();
					lSql.append("update customer set ");
					lSql.append(" FirstName = '" + customerObject.stFirstName + "',");
					lSql.append(" LastName = '" + customerObject.stLastName + "',");
					lSql.append(" Address = '" + _Address + "',");
					lSql.append(" City = '" + _City + "',");
					lSql.append(" State = '" + _State + "',");
					if(customerObject.stCountry != null && customerObject.stCountry.trim().length() > 0)
						lSql.append(" Country = '" + _Country + "',");
					else
						lSql.append(" Country = " + null + "," );	
                                        lSql.append(" ZipCode = '" + _zip + "',");
					lSql.append(" Phone = '" + customerObject.phone + "',");
					lSql.append(" Email = '" + customerObject.stEmail + "',");
					lSql.append(" DrivingLicense = '" + _DLNum + "',");
					lSql.append(" DateAdded = '" + 0 + "',");
					lSql.append(" MobilePhone = '" + customerObject.MobileNo + "',");
					// Writes the encrypted birth date prepared above; the spouse date of birth
					// below follows the same rule, and a blank value becomes SQL NULL.
					if(customerObject.birthdate != null && customerObject.birthdate.trim().length() > 0)
				lSql.append(" DateBirth = '" + _Birthdate + "',");
				else
				lSql.append(" DateBirth = " + null + "," );
				if(customerObject.anverdate != null && customerObject.anverdate.trim().length() > 0)
					lSql.append(" DateAnniversary = '" + getUnixTimeStamp(customerObject.anverdate) + "'," );
				else	
					lSql.append(" DateAnniversary = " + null + "," );
				if(customerObject.spousename != null && customerObject.spousename.trim().length() > 0)
					lSql.append(" SpouseName = '" + customerObject.spousename + "',");
				else
					lSql.append(" SpouseName = " + null + "," );
				if(customerObject.spousedob != null && customerObject.spousedob.trim().length() > 0)
					lSql.append(" SpouseDOB = '" + _SpouseDOB + "',");
				else
					lSql.append(" SpouseDOB = " + null + "," );	

				if(customerObject.linkedcustid1 != null && customerObject.linkedcustid1.trim().length() > 0)
					lSql.append(" LinkedCustomer1 = '" + customerObject.linkedcustid1 + "',");
				else
					lSql.append(" LinkedCustomer1 = " + null + "," );

				if(customerObject.linkedcustid2 != null && customerObject.linkedcustid2.trim().length() > 0)
					lSql.append(" LinkedCustomer2 = '" + customerObject.linkedcustid2 + "',");
				else       
					lSql.append(" LinkedCustomer2 = " + null + "," );

				if(customerObject.Comment != null && customerObject.Comment.trim().length() > 0)	
					lSql.append(" Comment = '" + customerObject.Comment + "',");
				else
					lSql.append(" Comment = " + null + "," );
				lSql.append(" GoGreen = '" + customerObject.GoGreen + "'");
				lSql.append(" where CustomerNumber = '" + customerObject.customerNumber + "'");
				// Uses executeUpdate rather than execQuery. The update text is forwarded only
				// after it succeeds, and a failed update skips the assignment rewrite.
				result = executeUpdate(lSql.toString());
				if(result)
				{
					Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0,lSql.toString());
					// Deletes the existing assignments and inserts the static categories afresh,
					// skipping null or blank entries. Each statement is forwarded only when it
					// succeeds.
					String lDelAssign = "delete from customer_assignments where Customer_Number = '" + customerObject.customerNumber + "'";
					result = executeUpdate(lDelAssign);
					if(result)
					{
						Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0,lDelAssign.toString());
					}
					if(customerObject.custStaic != null && customerObject.custStaic.length > 0)
					{
						String[] lStr = customerObject.custStaic;
						for(int i=0;i<customerObject.custStaic.length;i++)
						{
							if(lStr[i] != null && lStr[i].trim().length() > 0)
							{
								String lQuery = "insert into customer_assignments(Customer_Number, Category_ID) values('" + customerObject.customerNumber + "','"+lStr[i]+"')";
								result = executeUpdate(lQuery);
								if(result)
								{
									Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0,lQuery.toString());
								}
							}
						}
					}
				}
			}
			}
			}
			catch(Exception lExp)
			{
				lExp.printStackTrace();
			}
			finally
			{
				// Closes the connection whatever happened above, including when the customer
				// number was not found.
				closeConnection();
			}
			return result;
	}
  @Override
  public boolean delete()
  {
  	
	  return false;
  }
  /**
   * Joins each register to its store, venue and merchant. The register name is trimmed before
   * concatenation, so a register named " Front " with ID 3 reads "Front (ID:3)" in the first
   * column.
   */
  public ArrayList displayInfo()
  {
      ArrayList infoList  = null;
      
      String sqlStr = "select concat(trim(r.name),' (ID:',r.registerid,')'),s.name,v.name,m.name,m.merchantid,v.venueid FROM `register` r,store s,venue v,merchant m where r.storeid = s.storeid and s.venueid = v.venueid and v.merchantid = m.merchantid ";
     
      infoList = getData(sqlStr.toString());
      return infoList;
  }
  /**
   * Returns id and name of the customer categories with type 2.
   */
  public ArrayList getFrquecyBased()
    {
        ArrayList infoList =null;
        String lQry=null;

       lQry = "SELECT id,name FROM customer_category c where type =2";
       
      infoList = getData(lQry.toString());
      return infoList;

  }
	//This method is used to add the customer to layaway group
	public boolean saveCustomerInLayawayGroup(Prepaid prepaid)
	{
		String query = null;
        boolean result = false; 
        // A customer already in the layaway group counts as success with no insert. Otherwise the
        // group ID from prepaid.getCustomerGroupId is written unquoted. False is returned only
        // when the insert fails or throws.
        if(!isCustomerPresentInLayawayGroup(prepaid.getCustomerNumber()))
        {
        		getLayAwayCategory();
        	     query = "insert  into `customer_assignments`(`Customer_Number`,`Category_ID`) values ('"
        	     			+ prepaid.getCustomerNumber() + "'," + prepaid.getCustomerGroupId() + ")";
        	     try 
             {
             	System.out.println("TheCuatomer Layaway group Query>>>>>>>>>>>" + query);
                result = execQuery(query);
	     			if (result)				 
                {
               						       Communicator.getInstance().sendMessage("main",
                       UserManagement.getInstance().getRegisterID(),
                         "ptp", "query", "string",5 ,0, query);	
                }
                else
                	return false;
             }
             catch(Exception ex)
             {
             	Constants.logger.error("error while adding new customer assignments",ex);
             	return false;
             }
        }
        return true;
        
	}

	//This method tells if customer category layaway group present in the system
    public boolean isCLayawayategoryPresent()
    {
        ArrayList infoList =null;
        String lQry=null;

       lQry = "SELECT id,name FROM customer_category c where Name ='Layaway Group'";
       
      infoList = getData(lQry.toString());
      // Any non-null result from getData counts as the category being present.
      if (infoList != null) 
      {
          return true;
      }
      return false;
  	}
	//This method returns the category id for layaway group
    public String getLayAwayCategory()
    {
        ArrayList infoList =null;
        String lQry=null;
       
       lQry = "SELECT id,name FROM customer_category c where Name ='Layaway Group'";
       
      infoList = getData(lQry.toString());
      // Returns the id from the first row named 'Layaway Group', or null when getData returns
      // null.
      if (infoList != null) 
      {
      	 	String[] data = (String[])infoList.get(0);
      	 	return data[0];
      }
      return null;
    }
 	//This method tells if customer is present in layaway group
    public boolean isCustomerPresentInLayawayGroup(String customerNumber)
    {
      ArrayList infoList =null;
      String lQry=null;

     // The category is matched by name through a subquery, so membership in any category named
     // 'Layaway Group' qualifies.
     lQry = "SELECT ca.Customer_Number FROM customer_assignments ca WHERE ca.Customer_Number='"
     			+ customerNumber + "' AND ca.Category_ID IN(SELECT ID FROM customer_category WHERE NAME='Layaway Group')";
     
      infoList = getData(lQry.toString());
      if (infoList != null) 
      {
          return true;
      }
      return false;
  	}

	//This method is used to add the category layaway group 
    public boolean saveLayawayCategory()
    {
    	String query = null; 
    	// Inserts the category with type 1 without checking for an existing one, so it also
    	// appears in getStaticBased results; isCLayawayategoryPresent tells whether one exists.
    	// Returns false when the insert fails or throws.
    	query = "insert  into `customer_category`(`Name`,`Type`,`Freq_Type`,`Freq_Type_Opts`,`Freq_Date`,`CountValue`) " +
    				"values('Layaway Group',1,NULL,NULL,NULL,NULL)";
    	try 
      {
      	System.out.println("TheCuatomer Layaway group Query>>>>>>>>>>>" + query);
        boolean result = execQuery(query);
        if (result)				 
        {
        	 Communicator.getInstance().sendMessage("main",
        	   UserManagement.getInstance().getRegisterID(),
        	     "ptp", "query", "string",5 ,0, query);	
        }	
        else
    	 	 return false;
        }
        catch(Exception ex)
        {
        	Constants.logger.error("error while adding new customer assignments",ex);
        	return false;
        }
        return true;
    }

    /**
     * Returns id and name of categories with type 1, which includes a layaway group saved by
     * saveLayawayCategory.
     */
    public ArrayList getStaticBased()
    {
        ArrayList infoList =null;
        String lQry=null;

       lQry = "SELECT id,name FROM customer_category c where type =1";
       
      infoList = getData(lQry.toString());
      return infoList;

  }
    
    /**
     * Lists the levels of one category, with their ID, name, MIN and MAX columns.
     */
    public ArrayList<String[]> getFrequencyLevels(String lFrequencyID)
    {
        ArrayList<String[]> lFreqLevelList =null;
        StringBuffer lQryBuffer = new StringBuffer();

       	lQryBuffer.append(" SELECT c.ID, c.Name, c.MIN, c.MAX ");
       	lQryBuffer.append(" FROM customer_category_levels c where c.CAT_ID='");
       	lQryBuffer.append(lFrequencyID);
       	lQryBuffer.append("'");
	  lFreqLevelList = getData(lQryBuffer.toString());
	  return lFreqLevelList;

  	}
     /**
      * For each category ID, reads the VIP column of that category's levels. Returns "V" when any
      * kept value is exactly "Y", otherwise "G". For categories {"4","9"} whose first VIP values
      * are null and "Y", the result is "V". An empty array gives "G".
      */
     public String getStatus(String[] Cat_Id) {
       String[] StatusList = new String[Cat_Id.length];
       StringBuffer lQryBuffer = new StringBuffer();
       for(int i=0;i<Cat_Id.length;i++ ){
            // The buffer is cleared at the start of each pass so every query holds a single
            // category ID.
            lQryBuffer.setLength(0);
            System.out.println("category ID is >>>>>>>>>>>>   "+Cat_Id[i]);
	     lQryBuffer.append(" SELECT c.VIP");
             lQryBuffer.append(" FROM customer_category_levels c where c.CAT_ID='");
             lQryBuffer.append(Cat_Id[i]);
             lQryBuffer.append("'");
             System.out.println("The customer cat Query>>>>>>>>>>>>>>>>      "+lQryBuffer );
             List catList = getData2(lQryBuffer.toString());
             if(catList!=null){
                 // Only the first element is used, so for a category with several levels the VIP
                 // value of whichever level the database returns first decides.
                 Object o = catList.get(0);
                 if(o!=null){
                     StatusList[i] = o.toString();
                    
                 }
            }
          
	  
          }
      // This check runs after all queries, so every category is queried even when an early one is
      // already VIP.
      for(int i=0;i<StatusList.length;i++)
       {
           if((StatusList[i] !=null) && (StatusList[i].equals("Y"))){
               return "V";
           }   
       }
       
     return "G";
    }
    /**
     * Returns the category IDs assigned to the customer, each turned into a string. Returns an
     * empty array when getData2 returns null or no entries.
     */
    public String[] getCategories(String CNo){
    StringBuffer lQryBuffer = new StringBuffer();
	     lQryBuffer.append(" SELECT c.Category_ID");
             lQryBuffer.append(" FROM customer_assignments c where c.Customer_Number='");
             lQryBuffer.append(CNo);
             lQryBuffer.append("'");
             ArrayList StatusList2 = null;
             System.out.println(lQryBuffer.toString());
	     StatusList2 = getData2(lQryBuffer.toString());
             int size = 0;
             if(StatusList2 != null)
             size = StatusList2.size();
             String[] Categories =new String[size];
             if(size!=0){
                 for(int i = 0;i<StatusList2.size();i++ ){
                     Categories[i] = StatusList2.get(i).toString();
                                         
                    }
            }
         return Categories; 
    }
    
     /**
      * Reads the VM and SM flags of alert rule 25. An SM flag of "1" adds the e-mail of the
      * employee linked to the current store, and a VM flag of "1" adds the one linked to the
      * current venue. The addresses are joined with ";" and a VIP-status message with the
      * customer's name and e-mail is sent through EmailAttachment. Nothing is sent when the rule
      * query returns no values.
      */
     public void sendEmailAlerts(String firstName,String lastName, String email){
            System.out.println("send Emails");
            StringBuffer lQryBuffer = new StringBuffer();
             boolean sendVMEmail = false;
            boolean sendSMEmail = false;
            String smEmailId = "";
            String vmEmailId = "";
            String finalEmailList = "";
            UserManagement.getInstance();
              
	     lQryBuffer.append(" SELECT c.VM , c.SM FROM alertrule c where c.ruleid='25'");
                
             ArrayList StatusList = null;
             System.out.println(lQryBuffer.toString());
	     StatusList = getData2(lQryBuffer.toString());
              int size = 0;
             if(StatusList != null)
             size = StatusList.size();
             System.out.println("size "+size);
             if(size!=0){
                 for(int i = 0;i<StatusList.size();i++ ){
                     // Element 0 of the list is read as the VM flag and element 1 as SM; the loop
                     // repeats the same two checks once per element.
                     if(StatusList.get(0).toString().equals("1")){
                         System.out.println("found VM");
                         sendVMEmail = true;
                     }
                      if(StatusList.get(1).toString().equals("1")){
                         System.out.println("found SM");
                         sendSMEmail = true;
                     }
                 }
              if(sendSMEmail){
                   StringBuffer lQryBuffer1 = new StringBuffer();
                   // The store comes from UserManagement.getStoreId, and only the first address
                   // returned is used.
                   int storeid = UserManagement.getStoreId();
             lQryBuffer1.append(" SELECT e.email FROM employee e,store s where e.employeeid = s.employeeid and s.storeid ='" +storeid+"'" );
             ArrayList StatusList1 = null;
	     StatusList1 = getData2(lQryBuffer1.toString());
              int size1 = 0;
             if(StatusList1 != null)
             size1 = StatusList1.size();
             System.out.println("size "+size1);
             if(size1!=0){
                 for(int i = 0;i<StatusList1.size();i++ ){
                    smEmailId = StatusList1.get(0).toString();
                 }
                 System.out.println("smEmailId "+smEmailId);
             }
              }
              
              if(sendVMEmail){
              StringBuffer lQryBuffer2 = new StringBuffer();
              // The venue comes from UserManagement.getVenueID, and only the first address
              // returned is used.
              String venueid = UserManagement.getVenueID();
             lQryBuffer2.append(" SELECT e.email FROM employee e,venue v where e.employeeid = v.employeeid and v.venueid ='" +venueid+"'" );
             ArrayList StatusList2 = null;
	     StatusList2 = getData2(lQryBuffer2.toString());
              int size2 = 0;
             if(StatusList2 != null)
             size2 = StatusList2.size();
             System.out.println("size "+size2);
             if(size2!=0){
                 for(int i = 0;i<StatusList2.size();i++ ){
                    vmEmailId = StatusList2.get(0).toString();
                 }
                 System.out.println("vnEmail "+vmEmailId);
            }  
              }     
              // With store address S and venue address V the list is "S;V". When one is missing
              // the result ends with a lone ";", as in "V;" or "S;", and with neither it is just
              // ";".
              if(smEmailId.equals("")){
                  
                  finalEmailList = vmEmailId+";"+smEmailId;
              } 
              else if(vmEmailId.equals(""))  {
                 finalEmailList = smEmailId+";"+vmEmailId;
                  
              }
               else   {
                 finalEmailList = smEmailId+";"+vmEmailId;
                  
              }
                 System.out.println(finalEmailList);
                                  StringBuffer body = new StringBuffer();
                                  body.append("VIP Status achieved by Customer  \nName :"+firstName+" "+lastName+"\n"+"Email: "+email);
                                  EmailAttachment pm = new EmailAttachment();
                                  pm.sendEmail("ALERT ON VIP STATUS", body.toString(), "pos-alerts@mail.example", finalEmailList);
             }
     }  
  
}
