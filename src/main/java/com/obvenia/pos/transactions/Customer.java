/*
 * Holds one customer's details in public fields plus a 25-slot string array. It sends lookups,
 * existence checks and saves to a customer table handler created per instance. add, update and
 * getCustomerInfo pass the whole object to the handler, so the fields it needs must be set before
 * the call. The existence checks without a parameter read customerNumber, stEmail and
 * drivingLicense from the fields. The overloads that take an id use only their argument.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.CustomerTableHandler;

import java.util.ArrayList;

public class Customer 
{
	private CustomerTableHandler cTbHandler = null;
	/**
	 * Kept separate from the named fields. set and get index into it directly, so valid indexes
	 * are 0 to 24.
	 */
	String[] values = new String[25];
  public String   customerNumber=null;
  public String   stFirstName=null;
  public String   stAddress=null;
  /**
   * phone and MobileNo start as empty strings while most other text fields start as null, so a
   * null check alone does not catch an unset phone.
   */
  public String  phone="";  
  public  String  MobileNo="";  
  public String   stLastName=null;
  public String   stCity;
  public String   stState=null;
  public String   zip;
  public String   stCountry=null;
  public String   stEmail=null;
  public String   drivingLicense=null;
  public String   dateOfBirth=null;
  public String  status=null;
  public String  linkedcustid1=null;
  public String  linkedcustid2=null;
  public String  custgroup=null;
  public String  birthdate=null;
  public String  anverdate=null;
  public String  spousename=null;
  public String  spousedob=null;
  public String  custfrequecy=null;
  public String[] custStaic=null;
  public String CategoryId=null;
  public String CreatedById=null;
  public String Comment=null;
  public String CreatedOn=null;
  
    
  public String GoGreen=null;
  public boolean customerExists=false;
	public String EmailID=null;
	/**
	 * Only a flag with its own accessors; calling update() does not change it.
	 */
	private boolean update=false;

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}
	
	public Customer()
	{
		cTbHandler = new CustomerTableHandler();
	}
  
         public ArrayList getData(String column,String value){
             // Writes the column and value to standard output before running the query.
             System.out.println(" column---"+column);
             System.out.println(" value---"+value);

             return cTbHandler.getData(column, value);
         }
	public Customer getCustomerInfo()
	{
		// Passes this to the handler and returns the same instance, not a new one, so the caller's
		// reference and the result are one object.
		cTbHandler.get(this);
		return this;
	}
	
	/**
	 * No bounds check is done here, so an index outside 0 to 24 throws
	 * ArrayIndexOutOfBoundsException, and get behaves the same way.
	 */
	public void set(int index, String value)
	{
		values[index] = value;
	}
	
	public String get(int index)
	{
		return values[index];
	}

	public boolean add()
	{
		boolean added = cTbHandler.add(this);
		return added;
	}
	
	public boolean update()
	{
		boolean updated = cTbHandler.update(this);
		return updated;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String pStatus) {
		status = pStatus;
	}

	public boolean isCustomerExists() {
		return customerExists;
	}

	public void setCustomerExists(boolean pCustomerExists) {
		customerExists = pCustomerExists;
	}

	public String getAnverdate() {
		return anverdate;
	}

	public void setAnverdate(String pAnverdate) {
		anverdate = pAnverdate;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String pBirthdate) {
		birthdate = pBirthdate;
	}

	public String getCustgroup() {
		return custgroup;
	}
        public String getGoGreen() {
		return GoGreen;
	}

	public void setGoGreen(String GoGreen) {
		this.GoGreen = GoGreen;
	}
	public void setCustgroup(String pCustgroup) {
		custgroup = pCustgroup;
	}

	 
	public String getLinkedcustid1() {
		return linkedcustid1;
	}

	public void setLinkedcustid1(String pLinkedcustid1) {
		linkedcustid1 = pLinkedcustid1;
	}

	public String getLinkedcustid2() {
		return linkedcustid2;
	}

	public void setLinkedcustid2(String pLinkedcustid2) {
		linkedcustid2 = pLinkedcustid2;
	}

	public String getSpousedob() {
		return spousedob;
	}

	public void setSpousedob(String pSpousedob) {
		spousedob = pSpousedob;
	}

	public String getSpousename() {
		return spousename;
	}

	public void setSpousename(String pSpousename) {
		spousename = pSpousename;
	}
	
	public ArrayList getFrequecy()
	{
            ArrayList datalist=cTbHandler.getFrquecyBased();
            return datalist;
	}
        
        
	public ArrayList getStaticGroup()
	{
            ArrayList datalist=cTbHandler.getStaticBased();
            return datalist;
	}
	
	public boolean isCustomerNumberExists(String pCustId)
	{
		return cTbHandler.isCustomerNumberExists(pCustId);
	}
        public ArrayList<String[]> getAllCustomerData(String pQryStr){
            return cTbHandler.getAllCustomer(pQryStr);
        }
        public ArrayList<String[]> getAllCustomerData(){
            return cTbHandler.getAllCustomer();
        }
        
        public ArrayList<String[]> getFrequencyLevels(String lFrequencyID){
            return cTbHandler.getFrequencyLevels(lFrequencyID);
        }

	public boolean isCustomerNumberExist() {
		return cTbHandler.isCustomerNumberExists(customerNumber);
	}
	public boolean isCustomerExist() {
		// Passes customerNumber, an empty second argument, the email and the driving licence. Any
		// of these fields left null reaches the handler as null.
		return cTbHandler.isCustomerExists(customerNumber, "", stEmail, drivingLicense);
	}
	
  public void setCustomerEmailId(String  EmailID)
    {
        this.EmailID=EmailID;
    }

    public String getCustomerEmailId()
    {

        return EmailID;
    }
	/**
	 * Queries the handler for the given number. It neither reads nor sets the EmailID field that
	 * the no-argument form returns.
	 */
	public String getCustomerEmailId(String pCustomerNum)
	{
		 return cTbHandler.getCustEmail(pCustomerNum);
	}
}
