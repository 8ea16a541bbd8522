/*
 * Store holds store-level settings as plain fields (receipt header and footer lines, backup
 * options, sale limits, transaction flags and payment options) and moves them to and from storage
 * through five table handler singletons fetched in the constructor. Saving works by setting fields
 * first and then calling a save method that hands this object to one handler's update. Loading
 * works by calling a get method that passes this object to the handler and returns the same
 * instance. Other methods skip the fields and return a handler's answer directly, such as store
 * lists, ids, inventory lookups and single flags. The gift receipt flag is static, so every Store
 * instance shares it.
 */
package com.obvenia.pos.configuration;

import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.StorePCChargeSettingsTableHandler;
import com.obvenia.pos.databasehandler.StoreTableHandler;
import com.obvenia.pos.databasehandler.TransactionsSettingsTableHandler;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;

public class Store {

	/**
	 * The five handler references are assigned only in the constructor, from each handler's
	 * getInstance. They are never reassigned, and every load, save and query method below goes
	 * through one of them.
	 */
	private StoreTableHandler sTbHandler=null;
        private TransactionsSettingsTableHandler sTSTbHandler=null;
        private StorePCChargeSettingsTableHandler sPCChargeTbHandler=null;
        private GeneralSettingsTableHandler gSettingTbHandler=null;
	private AuthorizedotnetSettingsTableHandler aDNTbHandler=null;
        
	/**
	 * location stays zero until setLocation runs, or until a handler call that is given this
	 * object changes it.
	 */
	private int location;
        /**
         * The string settings here start as null and stay null until a setter or a load method
         * fills them, so readers must allow for null.
         */
        private String folderPath = null;
        private String ipAddress = null;
        private String userName = null;
        private String passWord = null;
        private String pcChargePath = null;
        private String backUpTime = null;
        private String backUpType = null;
        
        /**
         * frequency is an int that defaults to 0. Nothing in this class limits its range.
         */
        private int frequency = 0;
        
        /**
         * There are five header and five footer lines. A getter returns null for any line that was
         * never set or loaded, so receipt formatting code must cope with null.
         */
        private String footerLine1 = null;
        private String footerLine2 = null;
        private String footerLine3 = null;
        private String footerLine4 = null;
        private String footerLine5 = null;
        private String headerLine1 = null;
        private String headerLine2 = null;
        private String headerLine3 = null;
        private String headerLine4 = null;
        private String headerLine5 = null;
        private String logo = null;
        private String promotionalImage = null;
        
        /**
         * highAmount, lowAmount and defaultQty default to 0.0. Their setters store whatever is
         * passed, with no check that low is not above high.
         */
        private double highAmount;
        private double lowAmount;
        private double defaultQty;
        
        private boolean printOnSave;
        /**
         * This field is static, so one value is shared by every Store object. Calling
         * setEnableGiftReceipt(true) on one instance makes isEnableGiftReceipt return true on all
         * the others, including ones created later.
         */
        private static boolean enableGiftReceipt;
        private boolean goGreen;
        /**
         * rounding is an int whose meaning is left to callers. It defaults to 0.
         */
        private int rounding;
        private boolean taxExmptSales;
        private boolean printSerialInfo;
        private boolean addToMailingList;
        private boolean refundVerify;
        private boolean prevCustMand;

        private String procesCardCompany = null;
        /**
         * MerchantNo has no initializer, but as an object field it is still null by default, like
         * the other strings here.
         */
        private String MerchantNo;
        private String giftProcesCardCompany = null;
        private String giftMerchantNo = null;
        
        /**
         * All of these payment option and verification flags default to false until set or loaded.
         */
        private boolean cardDetails;
        private boolean checkVerifPrevent;
        private boolean giftVerifPrevent;
        private boolean creditVerifPrevent;
        private boolean debitVerifPrevent;
        private boolean ebtVerificationPrevent;
        private boolean creditCard;
        private boolean debitCard;
        private boolean dwolla;
        private boolean giftCard;
        private boolean check;
        private boolean ebtcard;
        private boolean cpmcard;
        
        private String version;

        private String loginName = null;
    private String Url = null;
    private String transactionKey = null;
    private String marketType = null;
    private String deviceType = null;
    private boolean testRequest;
    /**
     * handKeyDetails is the only boolean field given an initial value of true. A fresh Store
     * therefore reports isHandKeyDetails as true until it is explicitly set to false.
     */
    private boolean handKeyDetails = true;
    /**
     * The arrays start with ten and two false entries. Their setters keep the caller's array
     * reference and their getters return the stored array itself, so writing into a returned array
     * changes this object's state.
     */
    private boolean[] supportedCreditCards = new boolean[10];
    private boolean[] supportedDebitCards = new boolean[2];
    private String typeDetails = null;
    private String promotionalMessage = null;
    private String whitelistID=null;
    private String dwollaAccessToken=null;
    private boolean debitCashbackSelected;
    
	/**
	 * The constructor only fetches each handler singleton and logs a message. It loads no
	 * settings, so every field keeps its default until setters or a get method run.
	 */
	public Store() {
		sTbHandler=StoreTableHandler.getInstance();
                sTSTbHandler=TransactionsSettingsTableHandler.getInstance();
                sPCChargeTbHandler=StorePCChargeSettingsTableHandler.getInstance();
                gSettingTbHandler=GeneralSettingsTableHandler.getInstance();
                aDNTbHandler=AuthorizedotnetSettingsTableHandler.getInstance();
                Constants.logger.info(" From store object ");
	}
        /**
         * Only three handlers are asked hasData here: general settings, charge settings and
         * aDNTbHandler. The store and transaction handlers are not called, and any result of
         * hasData is ignored.
         */
        public void DoInitialSetup() {
          
          gSettingTbHandler.hasData();    
          sPCChargeTbHandler.hasData();  
          aDNTbHandler.hasData();  
        }
        /**
         * The whole object is passed to the handler, so set the charge-related fields before
         * calling this.
         */
        public void savePCChargeSetting() {
          
          sPCChargeTbHandler.update(this);    
        }
        public void saveADNSetting() {
          
          aDNTbHandler.update(this);    
        }
       /**
        * This overload also passes the selected gateway name along with this object to the
        * handler's two-argument update.
        */
       public void saveADNSetting(String selectedpaymentGateway) {
          
          aDNTbHandler.update(this,selectedpaymentGateway);    
        }
        /**
         * The list comes straight from the handler as a raw ArrayList. Its element type is not
         * fixed here, so callers must cast the entries.
         */
        public ArrayList getPcChargeSettings() {
          return sPCChargeTbHandler.getPcChargeSetting();    
        }
        public ArrayList getADNPaymentSetting() {
          return aDNTbHandler.getADNPaymentSetting();    
        }
        /**
         * This calls the handler with this object and then returns this, not a copy. A chained
         * call such as new Store().getPCChargeSettings().getPcChargePath() reads whatever the
         * handler left on the object.
         */
        public Store getPCChargeSettings() {
          sPCChargeTbHandler.get(this);
          return this;
        }
        public Store getADNSettings() {
          aDNTbHandler.get(this);
          return this;
        }
        /**
         * The gateway and whitelist id go only to the handler. This method does not itself assign
         * whitelistID.
         */
        public Store getADNSettings(String gatewaySelected,String whiteListId) {
          aDNTbHandler.get(this,gatewaySelected,whiteListId);
          return this;
        }
         /**
          * Unlike the no-argument getUrl, which returns the Url field, this asks aDNTbHandler for
          * the URL of the given gateway and does not store the result in Url.
          */
         public  String getUrl(String gatewaySelected) {
          String url=aDNTbHandler.getUrlForSelectedGateway(gatewaySelected);
          return url;
        }
        /**
         * The object is saved through the transaction settings handler, so set the transaction
         * flags first.
         */
        public void saveTransactionSetting() {
          
          sTSTbHandler.update(this);    
        }
        public Store getTransactionSettings() {
          sTSTbHandler.get(this);
          return this;
        }
        /**
         * The next three methods ask the transaction handler directly instead of reading
         * addToMailingList, refundVerify and prevCustMand. They can therefore disagree with
         * isAddToMailingList, isRefundVerify and isPrevCustMand until this object is loaded or set
         * again.
         */
        public boolean getAddMalinglistSetting() {
          
          return sTSTbHandler.getAddMalinglistSetting();    
        }
        public boolean getRefundVerifySetting()
        {
            return sTSTbHandler.getRefundVerifySetting();
        }
        public boolean getPrevCustMand()
        {
            return sTSTbHandler.getPrevCustMandSetting();
        }
        /**
         * The lookup goes straight to the store table handler, and the result is not kept on this
         * object.
         */
        public String getVenueIdByStoreId(String storeId) {
          
          return sTbHandler.getVenueIdByStoreId(storeId);    
        }
        
        /**
         * Receipt settings are saved through the store table handler, with this object as the
         * source of the values.
         */
        public void saveRecieptSetting() {
          sTbHandler.update(this);
        }
        /**
         * This loads through the store table handler into this object and returns the same
         * instance.
         */
        public Store  getRecieptSetting() {
          sTbHandler.get(this);
          return this;
        }
        /**
         * Backup settings are saved through the general settings handler using the values
         * currently on this object.
         */
        public void saveBackUpSetting() {
          
          gSettingTbHandler.update(this);    
        }
        /**
         * This loads through the general settings handler into this object and returns the same
         * instance.
         */
        public Store getBackUpSetting() {
          gSettingTbHandler.get(this);
          return this;
        }
        public void setFolderPath(String folderPath) {
          this.folderPath=folderPath;
        }
        public String getFolderPath() {
          return this.folderPath;
        }
        public void setBackUpTime(String backUpTime) {
            this.backUpTime=backUpTime;
        }
        public String getBackUpTime() {
          return this.backUpTime;
        }
        public int getFrequency() {
          return frequency;
        }
        public void setFrequency(int frequency) {
          this.frequency=frequency;
        }
        public void setIpAddress(String ipAddress){
           this.ipAddress=ipAddress;
        }
        public String getIpAddress(){
          return this.ipAddress;
        }
       public String getUserName(){
          return userName;
        }
       public void setUserName(String userName){
           this.userName=userName;
        }
        /**
         * The stored string is returned exactly as set or loaded, with no transformation here.
         */
        public String getPassWord(){
          return passWord;
        }
       public void setPassWord(String passWord){
         this.passWord=passWord;
        }
        
        public void setPcChargePath(String pcChargePath) {
            this.pcChargePath = pcChargePath;
        }
        public String getPcChargePath() {
          return this.pcChargePath;
        }
        public void setLocation(int location) {
            this.location = location;
        }
        public int getLocation() {
          return this.location;
        }
        public String getFooterLine1()
        {
            return footerLine1;
        }
        public String getFooterLine2()
        {
            return footerLine2;
        }
        public String getFooterLine3()
        {
            return footerLine3;
        }
        public String getHeaderLine1()
        {
            return headerLine1;
        }
        public String getHeaderLine2()
        {
            return headerLine2;
        }
        public String getHeaderLine3()
        {
            return headerLine3;
        }
        public void setFooterLine1(String footerLine1)
        {
            this.footerLine1=footerLine1;
        }
        public void setFooterLine2(String footerLine2)
        {
            this.footerLine2=footerLine2;
        }
        public void setFooterLine3(String footerLine3)
        {
            this.footerLine3=footerLine3;
        }
        public void setHeaderLine1(String headerLine1)
        {
            this.headerLine1=headerLine1;
        }
        public void setHeaderLine2(String headerLine2)
        {
            this.headerLine2=headerLine2;
        }
        public void setHeaderLine3(String headerLine3)
        {
            this.headerLine3=headerLine3;
        }
     
        /**
         * The field name begins with a capital letter. Both the getter and the setter refer to it
         * as MerchantNo.
         */
        public String getMerchantNo() {
          return MerchantNo;
        }
        public void setMerchantNo(String MerchantNo) {
            this.MerchantNo = MerchantNo;
        }
        public String getProcesCardCompany() {
          return procesCardCompany;
        }
        public void setProcesCardCompany(String procesCardCompany) {
            this.procesCardCompany = procesCardCompany;
        }
       
        public void setCreditCard(boolean creditCard)
        {
            this.creditCard = creditCard;
        }
        public void setCheck(boolean check)
        {
            this.check = check;
        }
        public void setCheckVerifPrevent(boolean checkVerifPrevent)
        {
            this.checkVerifPrevent = checkVerifPrevent;
        }
        public void setGiftVerifPrevent(boolean giftVerifPrevent)
        {
            this.giftVerifPrevent = giftVerifPrevent;
        }
        public void setCreditVerifPrevent(boolean creditVerifPrevent)
        {
            this.creditVerifPrevent = creditVerifPrevent;
        }
        public void setDebitVerifPrevent(boolean debitVerifPrevent)
        {
            this.debitVerifPrevent = debitVerifPrevent;
        }
        public void setDebitCard(boolean debitCard)
        {
            this.debitCard = debitCard;
        }
        public void setDwolla(boolean dwolla)
        {
            this.dwolla = dwolla;
        }
        public void setGiftCard(boolean giftCard)
        {
            this.giftCard = giftCard;
        }
        public boolean isCheckVerifPrevent(){
           return checkVerifPrevent;
        }
        public boolean isGiftVerifPrevent(){
           return giftVerifPrevent;
        }
        public boolean isCreditVerifPrevent(){
           return creditVerifPrevent;
        }
        public boolean isDebitVerifPrevent(){
           return debitVerifPrevent;
        }
        public boolean isCheck(){
           return check;
        }
        public boolean isCreditCard(){
           return creditCard;
        }
        public boolean isDebitCard(){
           return debitCard;
        }
        public boolean isDwolla(){
          return dwolla;
       }
       public boolean isGiftCard(){
          return giftCard;
       }
    

  /**
   * This boolean uses a get prefix rather than is, unlike the other flags in this class.
   */
  public void setCardDetails(boolean cardDetails) {
    this.cardDetails = cardDetails;
  }
  public boolean getCardDetails() {
    return cardDetails;
  }

  public void setDefaultQty(double defaultQty) {
   this.defaultQty=defaultQty;
  }
  
  public double getDefaultQty() {
    return defaultQty;
  }

  public int getRounding(){
    return rounding;
  }

  public void setRounding(int rounding){
    this.rounding = rounding;
  }
  public void setPrintOnSave(boolean printOnSave){
   this.printOnSave = printOnSave;
  }
   /**
    * This is an instance method, but it writes the static field, so it changes the setting for
    * every Store.
    */
   public void setEnableGiftReceipt(boolean enableGiftReceipt){
   Store.enableGiftReceipt = enableGiftReceipt;
  }
  public void setTaxExmptSales(boolean taxExmptSales){
   this.taxExmptSales = taxExmptSales;
  }
  public void setPrintSerialInfo(boolean printSerialInfo){
   this.printSerialInfo = printSerialInfo;
  }
  public boolean isPrintOnSave(){
   return printOnSave;
  }
  public boolean isEnableGiftReceipt(){
   return enableGiftReceipt;
  }
  public boolean isTaxExmptSales(){
   return taxExmptSales;
  }
  public boolean isPrintSerialInfo(){
   return printSerialInfo;
  }
  public void setLogo(String logo){
    this.logo = logo;
  }
  public String getLogo(){
    return logo;
  }
  public void setHighAmount(double highAmount){
    this.highAmount = highAmount;
  }
  public void setLowAmount(double lowAmount){
    this.lowAmount = lowAmount;
  }
  public double getHighAmount(){
    return highAmount;
  }
  public double getLowAmount(){
    return lowAmount;
  }
  /**
   * setApplcationSettings and setMode take no arguments and read no fields of this object. They
   * return the handler's boolean result directly.
   */
  public boolean setApplcationSettings(){
    return gSettingTbHandler.updateApplicationSettings();
  }
  public boolean setMode(){
    return gSettingTbHandler.updateMode();
  }
  /**
   * The handler's list is returned raw. Nothing from it is copied into this object's fields.
   */
  public ArrayList getApplicationSettings(){
    return gSettingTbHandler.getApplicationSettings();
  }

     public String getFooterLine4() {
        return footerLine4;
    }

    public void setFooterLine4(String footerLine4) {
        this.footerLine4 = footerLine4;
    }

    public String getFooterLine5() {
        return footerLine5;
    }

    public void setFooterLine5(String footerLine5) {
        this.footerLine5 = footerLine5;
    }

    public String getHeaderLine4() {
        return headerLine4;
    }

    public void setHeaderLine4(String headerLine4) {
        this.headerLine4 = headerLine4;
    }

    public String getHeaderLine5() {
        return headerLine5;
    }

    public void setHeaderLine5(String headerLine5) {
        this.headerLine5 = headerLine5;
    }
    public String getVersion(){
      return version;
    }
    public void setVersion(String version){
      this.version = version;
    }
     
    /**
     * The store and warehouse lists come straight from the store table handler as raw lists.
     */
    public ArrayList getStoreList() {
      return sTbHandler.getStoreList();
    }
    public ArrayList getWareHouseList() {
      return sTbHandler.getWareHouseList();
    }
    /**
     * The caller supplies the whole statement text, which is handed on unchanged. The result is
     * the handler's boolean.
     */
    public boolean updateBalances(String sqlString) {
      return sTbHandler.updateBalances(sqlString);
    }
    /**
     * The insert methods pass a list of ids plus the target store or warehouse id, and return the
     * handler's boolean.
     */
    public boolean insertIntoSB(ArrayList idList,String storeId) {
      return sTbHandler.insertIntoSB(idList,storeId);
    }
    public boolean insertIntoWB(ArrayList idList,String warehouseId) {
      return sTbHandler.insertIntoWB(idList,warehouseId);
    }
    /**
     * The item list and id are handed to the handler, and its result list is returned without
     * change.
     */
    public ArrayList getAvailableItemsInSB(ArrayList iList,String id) {
      return sTbHandler.getAvailableItemsInSB(iList,id);
    }
    public ArrayList getAvailableItemsInWB(ArrayList iList,String id) {
      return sTbHandler.getAvailableItemsInWB(iList,id);
    }
    /**
     * Register-to-store lookup is delegated to the store table handler. The answer is not cached
     * on this object.
     */
    public String getStoreIdByRegisterId(String regId) {
      return sTbHandler.getStoreIdByRegisterId(regId);
    }

    public boolean isHandKeyDetails() {
           return handKeyDetails;
       }
       
       public void setHandKeyDetails(boolean pHandKeyDetails) {
           handKeyDetails = pHandKeyDetails;
       }
       
       public String getLoginName() {
           return loginName;
       }
       
       public void setLoginName(String pLoginName) {
           loginName = pLoginName;
       }
        
       /**
        * This returns the Url field set by setUrl or a load. It is separate from the
        * getUrl(String) overload, which queries the handler.
        */
       public String getUrl() {
           return Url;
       }
       
       public void setUrl(String pUrl) {
           Url = pUrl;
       }
       
       public String getTransactionKey() {
           return transactionKey;
       }
       
       public void setTransactionKey(String pTransactionKey) {
           transactionKey = pTransactionKey;
       }
       
       public boolean isTestRequest() {
           return testRequest;
       }
       
       public void setTestRequest(boolean pTestRequest) {
           testRequest = pTestRequest;
       }
       
       public String getDeviceType() {
           return deviceType;
       }
       
       public void setDeviceType(String pDeviceType) {
           deviceType = pDeviceType;
       }
       
       public String getMarketType() {
           return marketType;
       }
       
       public void setMarketType(String pMarketType) {
           marketType = pMarketType;
       }

    /**
     * The array comes from the handler on each call and is not stored in any field.
     */
    public String[] getStoreId() {
      return sTbHandler.getStoreId();
    }

    /**
     * The returned array is the live field, not a copy.
     */
    public boolean[] getSupportedCreditCards() {
        return supportedCreditCards;
    }

    /**
     * The caller's array becomes the field as is. Its length is not checked against the default of
     * ten.
     */
    public void setSupportedCreditCards(boolean[] pSupportedCreditCards) {
        supportedCreditCards = pSupportedCreditCards;
    }

    public boolean[] getSupportedDebitCards() {
        return supportedDebitCards;
    }

    /**
     * As with the credit array, the reference is kept rather than copied, and the length is not
     * checked against the default of two.
     */
    public void setSupportedDebitCards(boolean[] pSupportedDebitCards) {
        supportedDebitCards = pSupportedDebitCards;
    }

    public String getGiftMerchantNo() {
        return giftMerchantNo;
    }

    public void setGiftMerchantNo(String pGiftMerchantNo) {
        giftMerchantNo = pGiftMerchantNo;
    }

    public String getGiftProcesCardCompany() {
        return giftProcesCardCompany;
    }

    public void setGiftProcesCardCompany(String pGiftProcesCardCompany) {
        giftProcesCardCompany = pGiftProcesCardCompany;
    }

    public boolean isGoGreen() {
        return goGreen;
    }

    public void setGoGreen(boolean goGreen) {
        this.goGreen = goGreen;
    }

    public boolean isAddToMailingList() {
        return addToMailingList;
    }

    public void setAddToMailingList(boolean addToMailingList) {
        this.addToMailingList = addToMailingList;
    }

    public boolean isRefundVerify() {
        return refundVerify;
    }

    public void setRefundVerify(boolean refundVerify) {
        this.refundVerify = refundVerify;
    }

    public boolean isPrevCustMand() {
        return prevCustMand;
    }

    public void setPrevCustMand(boolean prevCustMand) {
        this.prevCustMand = prevCustMand;
    }

    public String getBackUpType() {
        return backUpType;
    }

    public void setBackUpType(String pBackUpType) {
        backUpType = pBackUpType;
    }

    public boolean isEbtVerificationPrevent() {
        return ebtVerificationPrevent;
    }

    public void setEbtVerificationPrevent(boolean ebtVerificationPrevent) {
        this.ebtVerificationPrevent = ebtVerificationPrevent;
    }

    public boolean isEbtcard() {
        return ebtcard;
    }

    public void setEbtcard(boolean ebtcard) {
        this.ebtcard = ebtcard;
    }

    public String getTypeDetails() {
        return typeDetails;
    }

    public void setTypeDetails(String pTypeDetails) {
        typeDetails = pTypeDetails;
    }

    public String getPromotionalMessage() {
        return promotionalMessage;
    }

    public void setPromotionalMessage(String promotionalMessage) {
        this.promotionalMessage = promotionalMessage;
    }

    /**
     * whitelistID changes only through this setter or through a handler that is given this object.
     */
    public String getWhitelistID() {
        return whitelistID;
    }

    public void setWhitelistID(String whitelistID) {
        this.whitelistID = whitelistID;
    }

    public String getPromotionalImage() {
        return promotionalImage;
    }

    public void setPromotionalImage(String promotionalImage) {
        this.promotionalImage = promotionalImage;
    }

    public boolean isCpmcard() {
        return cpmcard;
    }

    public void setCpmcard(boolean cpmcard) {
        this.cpmcard = cpmcard;
    }

    /**
     * The token is returned exactly as stored and starts as null.
     */
    public String getDwollaAccessToken() {
        return dwollaAccessToken;
    }

    public void setDwollaAccessToken(String dwollaAccessToken) {
        this.dwollaAccessToken = dwollaAccessToken;
    }

    public boolean isDebitCashbackSelected() {
        return debitCashbackSelected;
    }

    /**
     * This flag defaults to false until set.
     */
    public void setDebitCashbackSelected(boolean debitCashbackSelected) {
        this.debitCashbackSelected = debitCashbackSelected;
    }

}
