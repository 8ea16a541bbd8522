-- Schema of the register's database (and of the back office's database, which has the same tables).
-- One table for each table the program's SQL names. Columns stand in the order the program's
-- INSERT statements list them; tables that are read with SELECT * (postransactions and its detail
-- tables, the card transaction tables, customer) keep the order their readers index.
-- Dates and times are Unix timestamps, as the SQL's from_unixtime/unix_timestamp calls expect.
-- Users, roles, rights and the functions the menus check
CREATE TABLE IF NOT EXISTS user (
  UserID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  UserName VARCHAR(50) NOT NULL,
  Password VARCHAR(64),
  RoleID INT,
  EmployeeID INT,
  MerchantID INT,
  passwordupdatedon DATE,
  RecentPasswords TEXT
);
CREATE TABLE IF NOT EXISTS role (
  RoleID INT NOT NULL PRIMARY KEY,
  Name VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS rights (
  RightID INT NOT NULL PRIMARY KEY,
  Description VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS function (
  FunctionID INT NOT NULL PRIMARY KEY,
  Name VARCHAR(100),
  Module VARCHAR(20)
);
CREATE TABLE IF NOT EXISTS accessrights (
  RoleID INT NOT NULL,
  FunctionID INT NOT NULL,
  RightID INT NOT NULL,
  PRIMARY KEY (RoleID, FunctionID, RightID)
);
CREATE TABLE IF NOT EXISTS accessrights_user (
  UserID INT NOT NULL,
  RoleID INT NOT NULL,
  FunctionID INT NOT NULL,
  RightID INT NOT NULL,
  PRIMARY KEY (UserID, RoleID, FunctionID, RightID)
);
CREATE TABLE IF NOT EXISTS failed_logins (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  username VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS first_logins (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  username VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS userlog (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  UserId INT,
  Date INT,
  Action VARCHAR(50),
  registerid INT
);
CREATE TABLE IF NOT EXISTS registerlog (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  posid INT,
  date INT,
  signintime INT
);

-- Application settings
CREATE TABLE IF NOT EXISTS generalsettings (
  Location VARCHAR(20),
  Path VARCHAR(255),
  IPAddress VARCHAR(50),
  UserName VARCHAR(50),
  Password VARCHAR(100),
  Frequency VARCHAR(20),
  BackupTime VARCHAR(20),
  BackUpSelective VARCHAR(10),
  communicationmode VARCHAR(20),
  commaxmessages INT,
  sessiontimeout INT,
  curr_sym VARCHAR(10),
  AppType VARCHAR(20)
);
CREATE TABLE IF NOT EXISTS generalsettings_bank (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  VenueID INT DEFAULT 0,
  StoreID INT DEFAULT 0,
  OpenBankLevel VARCHAR(5),
  CloseBankLevel VARCHAR(5),
  OpenBankAmount DECIMAL(12,2),
  CloseBankAmount DECIMAL(12,2)
);
CREATE TABLE IF NOT EXISTS generalsettings_packageitem (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  VenueID INT DEFAULT 0,
  StoreID INT DEFAULT 0,
  Sales VARCHAR(5),
  Refund VARCHAR(5),
  RefundVerified VARCHAR(5)
);
CREATE TABLE IF NOT EXISTS generalsettings_relateditemrecommendations (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  VenueID INT DEFAULT 0,
  StoreID INT DEFAULT 0,
  RecommendationType VARCHAR(5),
  RemoteLookUp VARCHAR(5)
);
CREATE TABLE IF NOT EXISTS generalsettings_relateditemdetails (
  id INT NOT NULL,
  MasterItem INT NOT NULL,
  itemid1 INT,
  itemid2 INT,
  itemid3 INT,
  PRIMARY KEY (id, MasterItem)
);
CREATE TABLE IF NOT EXISTS transactionssettings (
  storeID INT,
  DefaultQuantity INT,
  PrintOnSave VARCHAR(5),
  Rounding VARCHAR(5),
  TaxExempt VARCHAR(5),
  FixedDiscountLow DECIMAL(12,2),
  FixedDiscountHigh DECIMAL(12,2),
  GoGreen VARCHAR(5),
  AddToMailing VARCHAR(5),
  refundverify VARCHAR(5),
  prevcustmand VARCHAR(5),
  PrintSerialInfo VARCHAR(5),
  MaxCashPayout DECIMAL(12,2)
);
CREATE TABLE IF NOT EXISTS prompt_maillist (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  MerchantID INT,
  VenueID INT,
  StoreID INT,
  RegisterId INT,
  mail_prompt VARCHAR(5),
  refundverify VARCHAR(5),
  prevcustmand VARCHAR(5)
);
CREATE TABLE IF NOT EXISTS cashdrawersettings (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  VenueID INT,
  StoreID INT,
  RegisterID INT,
  cash VARCHAR(5),
  credit VARCHAR(5),
  debit VARCHAR(5),
  gift VARCHAR(5),
  cheque VARCHAR(5),
  split VARCHAR(5)
);
CREATE TABLE IF NOT EXISTS emailsettings (
  HOST VARCHAR(100),
  Username VARCHAR(100),
  Password VARCHAR(100),
  FromName VARCHAR(100),
  FromEmail VARCHAR(100),
  ReplyEmail VARCHAR(100),
  DefaultMessage TEXT
);
CREATE TABLE IF NOT EXISTS prepaidsettings (
  PrepaidID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  AmountPercentage DOUBLE,
  FixedAmount DECIMAL(12,2),
  LayawayFees DECIMAL(12,2),
  CancellationFees DECIMAL(12,2),
  ReceiptLanguage VARCHAR(255),
  STSenabled VARCHAR(5),
  ProgramStatus VARCHAR(5)
);
CREATE TABLE IF NOT EXISTS whitelist (
  whitelistid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  network VARCHAR(50),
  gw_protocol VARCHAR(50),
  url VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS postables (
  TableID INT NOT NULL PRIMARY KEY,
  TableName VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS poscolumns (
  TableID INT NOT NULL,
  ColumnID INT NOT NULL,
  ColumnName VARCHAR(100),
  IsPrimaryKey VARCHAR(5),
  IsForiegnKey VARCHAR(5),
  ForiegnKeyTableID INT,
  ForiegnKeyTableName VARCHAR(100),
  OtherValidations VARCHAR(255),
  PRIMARY KEY (TableID, ColumnID)
);

-- Sales, refunds and exchanges; SELECT * readers fix the column order of these tables
CREATE TABLE IF NOT EXISTS postransactions (
  TransactionID INT NOT NULL,
  TransactionType INT NOT NULL,
  Date INT,
  Remarks VARCHAR(255),
  CustomerID VARCHAR(50),
  POSID INT,
  EmployeeID INT,
  PayModeID INT,
  TaxID INT,
  TotalTax DECIMAL(12,2) DEFAULT 0,
  TotalDiscount DECIMAL(12,2) DEFAULT 0,
  TotalAmount DECIMAL(12,2) DEFAULT 0,
  AmountPaid DECIMAL(12,2) DEFAULT 0,
  ReferenceDocumentNumber VARCHAR(50),
  commission DECIMAL(12,2) DEFAULT 0,
  Royalty DECIMAL(12,2) DEFAULT 0,
  TaxExempt INT DEFAULT 0,
  DiscountReasonID INT,
  DiscountAmount DECIMAL(12,2) DEFAULT 0,
  TransactionNumber VARCHAR(50) NOT NULL PRIMARY KEY,
  RefundReasonID INT,
  Comments VARCHAR(255),
  Savings DECIMAL(12,2) DEFAULT 0,
  ExchangeTransaction VARCHAR(50),
  KEY (ExchangeTransaction),
  KEY (Date)
);
CREATE TABLE IF NOT EXISTS postransactionsitemdetails (
  ItemID VARCHAR(50),
  Quantity DOUBLE,
  Rate DECIMAL(12,2),
  DiscountID INT,
  TaxID INT,
  Remarks VARCHAR(255),
  TransactionNumber VARCHAR(50) NOT NULL,
  Discount DECIMAL(12,2) DEFAULT 0,
  Tax DECIMAL(12,2) DEFAULT 0,
  ItemSrl INT,
  CoupanID INT,
  CoupanAmt DECIMAL(12,2) DEFAULT 0,
  UnitCost DECIMAL(12,2),
  Savings DECIMAL(12,2) DEFAULT 0,
  TaxRate1 DOUBLE,
  TaxRate2 DOUBLE,
  msib VARCHAR(10),
  KEY (TransactionNumber)
);
CREATE TABLE IF NOT EXISTS postransactionspackageitemdetails (
  ItemID VARCHAR(50),
  Quantity DOUBLE,
  Rate DECIMAL(12,2),
  DiscountID INT,
  TaxID INT,
  Remarks VARCHAR(255),
  TransactionNumber VARCHAR(50) NOT NULL,
  Discount DECIMAL(12,2) DEFAULT 0,
  Tax DECIMAL(12,2) DEFAULT 0,
  ItemSrl INT,
  ManipulatedRate DECIMAL(12,2),
  PackageID VARCHAR(50),
  UnitCost DECIMAL(12,2),
  CoupanID INT,
  CoupanAmt DECIMAL(12,2) DEFAULT 0,
  MSIB VARCHAR(10),
  KEY (TransactionNumber)
);
CREATE TABLE IF NOT EXISTS postransactionssplittenderdetails (
  PaymodeID INT,
  Amount DECIMAL(12,2),
  ReferenceNumber VARCHAR(50),
  AuthCode VARCHAR(50),
  CardNumber VARCHAR(50),
  TransactionNumber VARCHAR(50) NOT NULL,
  CheckValidated INT DEFAULT 0,
  cardtype VARCHAR(20),
  srlnumber INT,
  KEY (TransactionNumber)
);
CREATE TABLE IF NOT EXISTS postransactionsexchange (
  TransactionID INT,
  TransactionType INT,
  TransactionNumber VARCHAR(50) NOT NULL PRIMARY KEY,
  TransactionSale VARCHAR(50),
  TransactionRefund VARCHAR(50),
  Date INT,
  customerid VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS paymode (
  PaymodeID INT NOT NULL PRIMARY KEY,
  Description VARCHAR(50)
);
-- The register itself: the receipt queries join it without a condition, so it holds one row
CREATE TABLE IF NOT EXISTS pos (
  POSID INT NOT NULL PRIMARY KEY
);
CREATE TABLE IF NOT EXISTS pcchargetransactions (
  TransactionDate INT,
  troutd VARCHAR(50),
  cardtype VARCHAR(20),
  TransactionType VARCHAR(20),
  Amount DECIMAL(12,2),
  Result VARCHAR(50),
  TransactionNumber VARCHAR(50),
  AuthCode VARCHAR(50),
  ReferenceNumber VARCHAR(50),
  SequenceNumber VARCHAR(50),
  KEY (TransactionNumber)
);
CREATE TABLE IF NOT EXISTS authorizedotnettransactions (
  TransactionDate INT,
  TransactionNumber VARCHAR(50),
  cardtype VARCHAR(20),
  TransactionType VARCHAR(20),
  Amount DECIMAL(12,2),
  troutd VARCHAR(50),
  Result VARCHAR(50),
  AuthCode VARCHAR(50),
  AvsCode VARCHAR(20),
  CvsCode VARCHAR(20),
  TransactionKey VARCHAR(100),
  ReferenceNumber VARCHAR(50),
  SequenceNumber VARCHAR(50),
  KEY (TransactionNumber)
);
CREATE TABLE IF NOT EXISTS smartpayments_transactions (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  TransactionDate INT,
  troutd VARCHAR(50),
  cardtype VARCHAR(20),
  TransactionType VARCHAR(20),
  Amount DECIMAL(12,2),
  Result VARCHAR(50),
  AuthCode VARCHAR(50),
  ReferenceNumber VARCHAR(50),
  SequenceNumber VARCHAR(50),
  TransactionNumber VARCHAR(50),
  TransactionKey VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS paymentgatewaylog (
  LogID INT NOT NULL PRIMARY KEY,
  RegisterID INT,
  PaymentGateway VARCHAR(50),
  TimeRequestSend VARCHAR(50),
  TimeResponseReceived VARCHAR(50),
  RawRequest TEXT,
  RawResponse TEXT
);
CREATE TABLE IF NOT EXISTS dwolla_payment (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  dwolla_trans_id VARCHAR(50),
  image_url VARCHAR(255),
  amount DECIMAL(12,2),
  trans_date VARCHAR(50),
  dwolla_id VARCHAR(50),
  dwolla_name VARCHAR(100),
  trans_num VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS giftcarddetails (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Amount DECIMAL(12,2),
  ActivationDate INT,
  TransactionNumber VARCHAR(50),
  UserId INT,
  CardLastDigits VARCHAR(10)
);

-- Items and the attributes they are classified by
CREATE TABLE IF NOT EXISTS item (
  ItemID VARCHAR(50) NOT NULL PRIMARY KEY,
  UPC VARCHAR(50),
  Name VARCHAR(255),
  SellingPrice DECIMAL(12,2),
  DepartmentID INT,
  CategoryID INT,
  SubCategoryID INT,
  TaxID INT,
  DiscountID INT,
  TypeID INT,
  RoyaltyLevel INT,
  SupplierName VARCHAR(50),
  SizeID INT,
  StyleID INT,
  ColorID INT,
  CostPrice DECIMAL(12,2),
  TaxInc INT DEFAULT 0,
  BrandID INT,
  SeasonID INT,
  serializationlevel INT DEFAULT 0,
  NoDiscountFlag INT DEFAULT 0,
  QuantityOnHand DOUBLE DEFAULT 0,
  Image VARCHAR(255),
  exp_itm_dtls TEXT,
  KEY (UPC)
);
CREATE TABLE IF NOT EXISTS department (
  DepartmentID INT NOT NULL PRIMARY KEY,
  Name VARCHAR(100),
  Status VARCHAR(20) DEFAULT 'Active',
  NoDiscountFlag INT DEFAULT 0,
  IDVerificationFlag INT DEFAULT 0,
  serializationlevel INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS category (
  CategoryID INT NOT NULL PRIMARY KEY,
  Description VARCHAR(100),
  Status VARCHAR(20) DEFAULT 'Active',
  NoDiscountFlag INT DEFAULT 0,
  IDVerificationFlag INT DEFAULT 0,
  serializationlevel INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS subcategory (
  SubCategoryID INT NOT NULL PRIMARY KEY,
  Description VARCHAR(100),
  Status VARCHAR(20) DEFAULT 'Active',
  NoDiscountFlag INT DEFAULT 0,
  IDVerificationFlag INT DEFAULT 0,
  serializationlevel INT DEFAULT 0,
  SoldTagRequired INT DEFAULT 0,
  SoldTagAlwaysPrintOrPrompt INT DEFAULT 0,
  AlwaysPrintOrPrompt INT DEFAULT 0,
  SignatureRequired INT DEFAULT 0,
  Disclaimer TEXT,
  countDisclaimer INT DEFAULT 0,
  countSoldTag INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS color (
  ColorID INT NOT NULL PRIMARY KEY,
  Description VARCHAR(100),
  Status VARCHAR(20) DEFAULT 'Active',
  NoDiscountFlag INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS size (
  SizeID INT NOT NULL PRIMARY KEY,
  Description VARCHAR(100),
  Status VARCHAR(20) DEFAULT 'Active',
  NoDiscountFlag INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS style (
  StyleID INT NOT NULL PRIMARY KEY,
  Description VARCHAR(100),
  Status VARCHAR(20) DEFAULT 'Active',
  NoDiscountFlag INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS brand (
  BrandID INT NOT NULL PRIMARY KEY,
  Description VARCHAR(100),
  Status VARCHAR(20) DEFAULT 'Active',
  NoDiscountFlag INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS season (
  SeasonID INT NOT NULL PRIMARY KEY,
  Description VARCHAR(100),
  Status VARCHAR(20) DEFAULT 'Active',
  NoDiscountFlag INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS vendor (
  VendorID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  VendorCode VARCHAR(50),
  Name VARCHAR(100),
  Status VARCHAR(20) DEFAULT 'Active',
  licensenumber VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS royalty (
  RoyaltyID INT NOT NULL PRIMARY KEY,
  Name VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS itemtype (
  TypeID INT NOT NULL PRIMARY KEY,
  Name VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS attribute_classification (
  attribute VARCHAR(50),
  name_details VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS packageitems (
  PackageItemID VARCHAR(50) NOT NULL,
  LinkedItemID VARCHAR(50) NOT NULL,
  Quantity DOUBLE,
  PRIMARY KEY (PackageItemID, LinkedItemID)
);
CREATE TABLE IF NOT EXISTS item_serialnum_details (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  itemID VARCHAR(50),
  serialNo VARCHAR(100),
  venue INT,
  store INT,
  Saleflg INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS serial_prompt_fields (
  serial_prompt_id INT NOT NULL PRIMARY KEY,
  serial_number_used INT DEFAULT 0, serial_number_mandatory INT DEFAULT 0,
  configurable_header_one_used INT DEFAULT 0, configurable_header_one_mandatory INT DEFAULT 0,
  configurable_header_two_used INT DEFAULT 0, configurable_header_two_mandatory INT DEFAULT 0,
  configurable_header_three_used INT DEFAULT 0, configurable_header_three_mandatory INT DEFAULT 0,
  configurable_header_four_used INT DEFAULT 0, configurable_header_four_mandatory INT DEFAULT 0,
  configurable_header_five_used INT DEFAULT 0, configurable_header_five_mandatory INT DEFAULT 0,
  configurable_header_six_used INT DEFAULT 0, configurable_header_six_mandatory INT DEFAULT 0,
  configurable_header_seven_used INT DEFAULT 0, configurable_header_seven_mandatory INT DEFAULT 0,
  configurable_header_eight_used INT DEFAULT 0, configurable_header_eight_mandatory INT DEFAULT 0,
  configurable_header_nine_used INT DEFAULT 0, configurable_header_nine_mandatory INT DEFAULT 0,
  configurable_header_ten_used INT DEFAULT 0, configurable_header_ten_mandatory INT DEFAULT 0,
  itemid_used INT DEFAULT 0, itemid_mandatory INT DEFAULT 0,
  customer_name_used INT DEFAULT 0, customer_name_mandatory INT DEFAULT 0,
  customer_address_used INT DEFAULT 0, customer_address_mandatory INT DEFAULT 0,
  vendor_name_used INT DEFAULT 0, vendor_name_mandatory INT DEFAULT 0,
  vendor_licence_used INT DEFAULT 0, vendor_licence_mandatory INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS serial_prompt_details (
  serial_prompt_id INT NOT NULL PRIMARY KEY,
  serial_number VARCHAR(100),
  configurable_header_one VARCHAR(100), configurable_header_two VARCHAR(100),
  configurable_header_three VARCHAR(100), configurable_header_four VARCHAR(100),
  configurable_header_five VARCHAR(100), configurable_header_six VARCHAR(100),
  configurable_header_seven VARCHAR(100), configurable_header_eight VARCHAR(100),
  configurable_header_nine VARCHAR(100), configurable_header_ten VARCHAR(100),
  itemid VARCHAR(100),
  customer_name VARCHAR(100),
  customer_address VARCHAR(100),
  vendor_name VARCHAR(100),
  vendor_licence VARCHAR(100),
  customer_required INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS serial_prompt_info (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  register_id INT,
  userid INT,
  itemID VARCHAR(50),
  itemSerialNo VARCHAR(100),
  transaction_type VARCHAR(20),
  transaction_No VARCHAR(50),
  configurable_header_one VARCHAR(100), configurable_header_two VARCHAR(100),
  configurable_header_three VARCHAR(100), configurable_header_four VARCHAR(100),
  configurable_header_five VARCHAR(100), configurable_header_six VARCHAR(100),
  configurable_header_seven VARCHAR(100), configurable_header_eight VARCHAR(100),
  configurable_header_nine VARCHAR(100), configurable_header_ten VARCHAR(100),
  customer_name VARCHAR(100),
  customer_address VARCHAR(255),
  vendor_name VARCHAR(100),
  vendor_licence VARCHAR(100),
  transactionDate VARCHAR(50),
  transtype_classification VARCHAR(50)
);

-- Taxes, discounts, coupons, price books and fees
CREATE TABLE IF NOT EXISTS taxtypes (
  TaxID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Description VARCHAR(100),
  TaxRate1 DOUBLE DEFAULT 0,
  TaxRate2 DOUBLE DEFAULT 0,
  Dependant INT DEFAULT 0,
  MinTaxable DOUBLE DEFAULT 0,
  mintaxable2 DOUBLE DEFAULT 0,
  maxtaxable DOUBLE DEFAULT 0,
  maxtaxable2 DOUBLE DEFAULT 0,
  full_over_amount1 DOUBLE DEFAULT 0,
  full_over_amount2 DOUBLE DEFAULT 0
);
CREATE TABLE IF NOT EXISTS taxtypes_override (
  TaxID INT NOT NULL,
  Type CHAR(1) NOT NULL,
  Id INT NOT NULL,
  TaxRate1 DOUBLE DEFAULT 0,
  TaxRate2 DOUBLE DEFAULT 0,
  Dependant INT DEFAULT 0,
  MinTaxable DOUBLE DEFAULT 0,
  mintaxable2 DOUBLE DEFAULT 0,
  full_over_amount1 DOUBLE DEFAULT 0,
  full_over_amount2 DOUBLE DEFAULT 0,
  PRIMARY KEY (TaxID, Type, Id)
);
CREATE TABLE IF NOT EXISTS discount (
  DiscountID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Description VARCHAR(100),
  Rate DOUBLE DEFAULT 0,
  DiscountType INT,
  ValidFrom INT DEFAULT 0,
  ValidTo INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS disc_promo (
  Disc_id INT NOT NULL,
  Disc_Class VARCHAR(50),
  Disc_qty INT
);
CREATE TABLE IF NOT EXISTS coupon (
  CouponID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Description VARCHAR(100),
  Amount DECIMAL(12,2) DEFAULT 0,
  ValidFrom INT DEFAULT 0,
  ValidTo INT DEFAULT 0,
  ItemOnly INT DEFAULT 0,
  GeneralPurpose INT DEFAULT 0,
  Repeats VARCHAR(20),
  RepeatsOn VARCHAR(50),
  Summary VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS pricebookdetails (
  PriceBookID INT NOT NULL,
  ItemSKU VARCHAR(50) NOT NULL,
  Retailprice DECIMAL(12,2),
  DiscountID INT,
  PRIMARY KEY (PriceBookID, ItemSKU)
);
CREATE TABLE IF NOT EXISTS pricebook_discountdetails (
  PriceBookID INT NOT NULL,
  ID INT NOT NULL,
  DiscountType CHAR(1) NOT NULL,
  Value DOUBLE,
  PRIMARY KEY (PriceBookID, ID, DiscountType)
);
CREATE TABLE IF NOT EXISTS pb_groupdetails (
  pricebook_id INT NOT NULL,
  group_class VARCHAR(50) NOT NULL,
  class_id INT NOT NULL,
  discount_id INT
);
CREATE TABLE IF NOT EXISTS pricelist (
  PriceListID INT NOT NULL PRIMARY KEY,
  Description VARCHAR(100),
  StartDate INT
);
CREATE TABLE IF NOT EXISTS pricelistdetails (
  PriceListID INT NOT NULL,
  ItemID VARCHAR(50) NOT NULL,
  NewPrice DECIMAL(12,2),
  NewTaxID INT,
  NewDiscountID INT,
  NewCost DECIMAL(12,2),
  PRIMARY KEY (PriceListID, ItemID)
);
CREATE TABLE IF NOT EXISTS fees (
  FeeID INT NOT NULL PRIMARY KEY,
  LogicalName VARCHAR(100),
  Fee DECIMAL(12,2),
  Per_Fee DOUBLE,
  ReasonCode VARCHAR(10)
);
CREATE TABLE IF NOT EXISTS refundreasons (
  ReasonID INT NOT NULL PRIMARY KEY,
  Description VARCHAR(100)
);

-- Customers
CREATE TABLE IF NOT EXISTS customer (
  CustomerID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CustomerNumber VARCHAR(50) NOT NULL,
  FirstName VARCHAR(255),
  LastName VARCHAR(255),
  Address VARCHAR(255),
  City VARCHAR(255),
  State VARCHAR(255),
  Country VARCHAR(255),
  ZipCode VARCHAR(255),
  Phone VARCHAR(255),
  Email VARCHAR(255),
  DrivingLicense VARCHAR(255),
  Status VARCHAR(20),
  MobilePhone VARCHAR(255),
  LinkedCustomer1 VARCHAR(50),
  LinkedCustomer2 VARCHAR(50),
  DateBirth VARCHAR(255),
  DateAnniversary VARCHAR(255),
  SpouseName VARCHAR(255),
  SpouseDOB VARCHAR(255),
  CreatedBy VARCHAR(50),
  CreatedOn VARCHAR(50),
  Comment VARCHAR(255),
  GoGreen VARCHAR(5),
  DateAdded VARCHAR(50),
  dwolla_id VARCHAR(100),
  alt_id1 VARCHAR(100),
  UNIQUE KEY (CustomerNumber)
);
CREATE TABLE IF NOT EXISTS customer_category (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Name VARCHAR(100),
  Type INT,
  Freq_Type VARCHAR(20),
  Freq_Type_Opts VARCHAR(50),
  Freq_Date VARCHAR(50),
  CountValue INT
);
CREATE TABLE IF NOT EXISTS customer_category_levels (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CAT_ID INT,
  Name VARCHAR(100),
  MIN DOUBLE,
  MAX DOUBLE,
  VIP VARCHAR(5),
  PriceBookID INT
);
CREATE TABLE IF NOT EXISTS customer_assignments (
  Customer_Number VARCHAR(50) NOT NULL,
  Category_ID INT NOT NULL
);
CREATE TABLE IF NOT EXISTS alertrule (
  ruleid INT NOT NULL PRIMARY KEY,
  VM VARCHAR(255),
  SM VARCHAR(255)
);

-- Employees and their time
CREATE TABLE IF NOT EXISTS employee (
  EmployeeID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Name VARCHAR(100),
  MerchantID INT,
  BirthDate INT DEFAULT 0,
  JoiningDate INT DEFAULT 0,
  LeavingDate INT DEFAULT 0,
  Status VARCHAR(20) DEFAULT 'Active',
  Address1 VARCHAR(255),
  Address2 VARCHAR(255),
  Street VARCHAR(255),
  City VARCHAR(100),
  State VARCHAR(100),
  Country VARCHAR(100),
  Phone VARCHAR(50),
  Mobile VARCHAR(50),
  EmploymentType VARCHAR(50),
  Email VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS employeelog (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  EmployeeID INT,
  POSID INT,
  ClockIn INT,
  ClockOut INT
);
CREATE TABLE IF NOT EXISTS employeepaydata (
  employeepaydataid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  EmployeeId INT,
  LoginPOSId INT,
  LoginTime INT,
  LoginOverrideTime INT,
  LoginOverrideEmployeeId INT,
  LogoutPOSId INT,
  LogoutTime INT,
  LogoutOverrideTime INT,
  LogoutOverrideEmployeeId INT,
  AdpStatus VARCHAR(20)
);

-- Local logs and devices
CREATE TABLE IF NOT EXISTS backuplog (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Date INT,
  Path VARCHAR(255),
  FileName VARCHAR(255),
  EmployeeID INT,
  POSID INT,
  IPAddress VARCHAR(50),
  UserName VARCHAR(100),
  Password VARCHAR(100),
  Location VARCHAR(20)
);
CREATE TABLE IF NOT EXISTS ztable (
  zid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  zdate INT,
  ztype VARCHAR(20),
  userid INT,
  approverid INT,
  posid INT
);
CREATE TABLE IF NOT EXISTS cashdraweropencount (
  CountID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  OpenDate INT,
  RegisterID INT,
  EmpID INT
);
CREATE TABLE IF NOT EXISTS hardwaresettings (
  ID INT NOT NULL PRIMARY KEY,
  PrinterPort VARCHAR(50),
  ScannerPort VARCHAR(50),
  PinPadPort VARCHAR(50),
  Bauds INT,
  DataBits INT,
  StopBits INT,
  parity VARCHAR(10),
  PrinterType VARCHAR(50),
  WeighingScalePort VARCHAR(50)
);

-- Payment gateway settings: a row holds a register's, a store's, a venue's or the merchant's
-- values (the narrower ids left null)
CREATE TABLE IF NOT EXISTS authrizedotnetsettings (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  MerchantID INT,
  VenueID INT,
  StoreID INT,
  RegisterId INT,
  LoginName VARCHAR(100),
  TransactionKey VARCHAR(100),
  MarketType VARCHAR(20),
  DeviceType VARCHAR(20),
  TestRequest VARCHAR(10),
  HandKey VARCHAR(10),
  ValidateCheck VARCHAR(10),
  CreditCardPayment VARCHAR(10),
  DebitCardPayment VARCHAR(10),
  ValidateCredit VARCHAR(10),
  ValidateDebit VARCHAR(10),
  CheckPayment VARCHAR(10),
  Url VARCHAR(255),
  typedetails VARCHAR(20),
  EBTPayment VARCHAR(10),
  ValidateEBT VARCHAR(10),
  GiftPayment VARCHAR(10),
  ValidateGift VARCHAR(10),
  DwollaPayment VARCHAR(10),
  whitelistID INT,
  storeCredit VARCHAR(10),
  DebitCashBack VARCHAR(10),
  dwolla_access_token VARCHAR(255),
  modified_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);
CREATE TABLE IF NOT EXISTS authrizedotnetsettings_cards (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  MerchantID INT,
  VenueId INT,
  StoreId INT,
  RegisterId INT,
  cc_visa VARCHAR(5), cc_master VARCHAR(5), cc_amex VARCHAR(5), cc_discover VARCHAR(5),
  cc_diners VARCHAR(5), cc_carteblanche VARCHAR(5), cc_jal VARCHAR(5), cc_enroute VARCHAR(5),
  cc_jcb VARCHAR(5), cc_privatelabel VARCHAR(5), dc_maestro VARCHAR(5), dc_visaelectron VARCHAR(5),
  typedetails VARCHAR(20)
);
CREATE TABLE IF NOT EXISTS storepcchargesettings (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Processor VARCHAR(50),
  TID VARCHAR(50),
  GiftProcessor VARCHAR(50),
  GiftTID VARCHAR(50),
  Handkey VARCHAR(10),
  ValidateCheck VARCHAR(10),
  ValidateGift VARCHAR(10),
  ValidateCredit VARCHAR(10),
  ValidateDebit VARCHAR(10),
  CreditCardPayment VARCHAR(10),
  DebitCardPayment VARCHAR(10),
  GiftCardPayment VARCHAR(10),
  CheckPayment VARCHAR(10),
  InstallPath VARCHAR(255),
  StoreID INT,
  VenueID INT
);
CREATE TABLE IF NOT EXISTS stssettings (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  MerchantID INT,
  VenueId INT,
  StoreId INT,
  MerchantNumber VARCHAR(50),
  TerminalID VARCHAR(50),
  Handkey VARCHAR(10),
  ValidateGift VARCHAR(10),
  TestRequest VARCHAR(10),
  Registerid INT,
  typedetails VARCHAR(20)
);
CREATE TABLE IF NOT EXISTS tccsettings (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  MerchantID INT,
  VenueId INT,
  StoreId INT,
  ClientID VARCHAR(50),
  ClientCode VARCHAR(50),
  LocationId VARCHAR(50),
  RevenueCenterID VARCHAR(50),
  TerminalID VARCHAR(50),
  ServerID VARCHAR(50),
  Handkey VARCHAR(10),
  ValidateGift VARCHAR(10),
  TestRequest VARCHAR(10),
  Registerid INT
);

-- Keys and quick picks
CREATE TABLE IF NOT EXISTS functionkeys (
  FunctionKeyID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  VenueID INT,
  StoreID INT,
  RegisterID INT,
  keyId1 VARCHAR(50), keyId2 VARCHAR(50), keyId3 VARCHAR(50), keyId4 VARCHAR(50),
  keyId5 VARCHAR(50), keyId6 VARCHAR(50), keyId7 VARCHAR(50), keyId8 VARCHAR(50),
  keyId9 VARCHAR(50), keyId10 VARCHAR(50), keyId11 VARCHAR(50), keyId12 VARCHAR(50),
  keyId13 VARCHAR(50), keyId14 VARCHAR(50), keyId15 VARCHAR(50), keyId16 VARCHAR(50),
  keyId17 VARCHAR(50), keyId18 VARCHAR(50), keyId19 VARCHAR(50), keyId20 VARCHAR(50),
  keyId21 VARCHAR(50), keyId22 VARCHAR(50), keyId23 VARCHAR(50), keyId24 VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS speedkeys (
  StoreID INT NOT NULL PRIMARY KEY,
  ItemID1 VARCHAR(50), ItemID2 VARCHAR(50), ItemID3 VARCHAR(50), ItemID4 VARCHAR(50),
  ItemID5 VARCHAR(50), ItemID6 VARCHAR(50), ItemID7 VARCHAR(50), ItemID8 VARCHAR(50),
  ItemID9 VARCHAR(50), ItemID10 VARCHAR(50), ItemID11 VARCHAR(50), ItemID12 VARCHAR(50),
  ItemID13 VARCHAR(50), ItemID14 VARCHAR(50), ItemID15 VARCHAR(50), ItemID16 VARCHAR(50),
  ItemID17 VARCHAR(50), ItemID18 VARCHAR(50), ItemID19 VARCHAR(50), ItemID20 VARCHAR(50),
  ItemID21 VARCHAR(50), ItemID22 VARCHAR(50), ItemID23 VARCHAR(50), ItemID24 VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS speedkeys_master (
  VenueID INT NOT NULL PRIMARY KEY,
  ItemID1 VARCHAR(50), ItemID2 VARCHAR(50), ItemID3 VARCHAR(50), ItemID4 VARCHAR(50),
  ItemID5 VARCHAR(50), ItemID6 VARCHAR(50), ItemID7 VARCHAR(50), ItemID8 VARCHAR(50),
  ItemID9 VARCHAR(50), ItemID10 VARCHAR(50), ItemID11 VARCHAR(50), ItemID12 VARCHAR(50),
  ItemID13 VARCHAR(50), ItemID14 VARCHAR(50), ItemID15 VARCHAR(50), ItemID16 VARCHAR(50),
  ItemID17 VARCHAR(50), ItemID18 VARCHAR(50), ItemID19 VARCHAR(50), ItemID20 VARCHAR(50),
  ItemID21 VARCHAR(50), ItemID22 VARCHAR(50), ItemID23 VARCHAR(50), ItemID24 VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS quickpick (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  label_no VARCHAR(20),
  label VARCHAR(100),
  classification VARCHAR(50),
  classification_id VARCHAR(50),
  store_id INT DEFAULT 0,
  venueID INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS quickpick_detail (
  quicl_pick_detail_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  quick_pick_id VARCHAR(20),
  item_id VARCHAR(50),
  item_description VARCHAR(255),
  image_url VARCHAR(255),
  label_no VARCHAR(20),
  store_id INT DEFAULT 0,
  venueID INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS quick_pick (
  quick_pick_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  button_label VARCHAR(100),
  parent_qp_id INT DEFAULT 0,
  venueID INT DEFAULT 0,
  storeid INT DEFAULT 0,
  attrClassification_Type VARCHAR(50),
  attrClassification_ID VARCHAR(50)
);

-- The merchant's hierarchy: merchant, venues, stores, registers, warehouses
CREATE TABLE IF NOT EXISTS merchant (
  MerchantID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Name VARCHAR(100),
  Address1 VARCHAR(255),
  Address2 VARCHAR(255),
  Street VARCHAR(255),
  City VARCHAR(100),
  State VARCHAR(100),
  Country VARCHAR(100),
  Phone VARCHAR(50),
  Mobile VARCHAR(50),
  email VARCHAR(100),
  Logo VARCHAR(255),
  Status VARCHAR(20) DEFAULT 'Active'
);
CREATE TABLE IF NOT EXISTS venue (
  VenueID INT NOT NULL PRIMARY KEY,
  MerchantID INT,
  Name VARCHAR(100),
  EmployeeID INT,
  PriceBookID INT
);
CREATE TABLE IF NOT EXISTS store (
  StoreID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  VenueID INT,
  Name VARCHAR(100),
  ClientID INT,
  DiscountID INT,
  EmployeeID INT,
  PriceBookID INT,
  StoreType VARCHAR(20),
  Headerline1 VARCHAR(100),
  Headerline2 VARCHAR(100),
  Headerline3 VARCHAR(100),
  Headerline4 VARCHAR(100),
  Headerline5 VARCHAR(100),
  Footerline1 VARCHAR(100),
  Footerline2 VARCHAR(100),
  Footerline3 VARCHAR(100),
  Footerline4 VARCHAR(100),
  Footerline5 VARCHAR(100),
  Logo VARCHAR(255),
  PromotionalMessage VARCHAR(255),
  PromotionalImage VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS register (
  RegisterID INT NOT NULL PRIMARY KEY,
  StoreID INT,
  Name VARCHAR(100),
  POSID INT,
  todate INT,
  terminationreason VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS warehouse (
  WarehouseID INT NOT NULL PRIMARY KEY,
  VenueID INT,
  Name VARCHAR(100)
);

-- Stock
CREATE TABLE IF NOT EXISTS storebalances (
  StoreID INT NOT NULL,
  ItemID VARCHAR(50) NOT NULL,
  OB DOUBLE DEFAULT 0,
  Receipts DOUBLE DEFAULT 0,
  Issues DOUBLE DEFAULT 0,
  Balance DOUBLE AS (OB + Receipts - Issues) VIRTUAL,
  KEY (StoreID, ItemID)
);
CREATE TABLE IF NOT EXISTS warehousebalances (
  WarehouseID INT NOT NULL,
  ItemID VARCHAR(50) NOT NULL,
  OB DOUBLE DEFAULT 0,
  Receipts DOUBLE DEFAULT 0,
  Issues DOUBLE DEFAULT 0,
  Balance DOUBLE AS (OB + Receipts - Issues) VIRTUAL,
  KEY (WarehouseID, ItemID)
);
CREATE TABLE IF NOT EXISTS inventorytransactions (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  TransactionNumber VARCHAR(50),
  TransactionType VARCHAR(20),
  TransactionDate INT,
  TransactionID INT,
  Remarks VARCHAR(255),
  UserID INT,
  CreatedOn INT
);
CREATE TABLE IF NOT EXISTS inventorytransfer (
  TransactionID INT,
  TransactionTypeID INT,
  TransactionDate INT,
  FromStore INT,
  FromWarehouseID INT,
  ToStoreID INT,
  ToWarehouseID INT,
  Remarks VARCHAR(255),
  TransactionNumber VARCHAR(50) NOT NULL PRIMARY KEY,
  TransferStatus VARCHAR(20)
);
CREATE TABLE IF NOT EXISTS inventoryitemdetails (
  TransactionNumber VARCHAR(50) NOT NULL,
  ItemID VARCHAR(50) NOT NULL,
  Quantity DOUBLE
);
CREATE TABLE IF NOT EXISTS storetransferorder (
  StoreTransferOrderID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  StoreTransferOrderNumber VARCHAR(50),
  WarehouseID INT,
  VenueID INT,
  StoreID INT,
  STODate INT,
  STOCreatedBy INT,
  STOSentDate INT,
  STOSentBy INT,
  STOCancelDate INT,
  STOCancelledBy INT,
  TotalItemQuantityOrdered DOUBLE,
  TOStatus VARCHAR(5)
);
CREATE TABLE IF NOT EXISTS storetransferorderitemdetails (
  StoreTransferOrderNumber VARCHAR(50) NOT NULL,
  ItemSrl INT,
  ItemID VARCHAR(50),
  QuantityOrdered DOUBLE,
  QuantityDelivered DOUBLE
);
CREATE TABLE IF NOT EXISTS purchaseorders (
  PurchaseOrderNumber VARCHAR(50) NOT NULL PRIMARY KEY,
  VendorID INT,
  PODate INT
);

-- Bank, cash and prepaid (layaway) transactions
CREATE TABLE IF NOT EXISTS accounttransactions (
  TransactionID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  TransactionType INT,
  TransactionDate INT,
  Remarks VARCHAR(255),
  CustomerID VARCHAR(50),
  POSID INT,
  EmployeeID INT,
  PayModeID INT,
  Amount DECIMAL(12,2)
);
CREATE TABLE IF NOT EXISTS accounttransactions_denominations (
  TransactionID INT NOT NULL,
  POSID INT,
  TransactionDate INT,
  TransactionType INT,
  TotalAmount DECIMAL(12,2),
  Coin1Cent INT DEFAULT 0, Coin5Cent INT DEFAULT 0, Coin10Cent INT DEFAULT 0,
  Coin25Cent INT DEFAULT 0, Coin50Cent INT DEFAULT 0, Coin1Dollor INT DEFAULT 0,
  Coin2Dollor INT DEFAULT 0, Currency1Dollor INT DEFAULT 0, Currency5Dollor INT DEFAULT 0,
  Currency10Dollor INT DEFAULT 0, Currency20Dollor INT DEFAULT 0, Currency50Dollor INT DEFAULT 0,
  Currency100Dollor INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS cashbalances (
  Date INT NOT NULL,
  OpeningBalance DECIMAL(12,2) DEFAULT 0,
  CashPickup DECIMAL(12,2) DEFAULT 0,
  CashPayout DECIMAL(12,2) DEFAULT 0,
  CashSales DECIMAL(12,2) DEFAULT 0,
  DepositBox DECIMAL(12,2) DEFAULT 0,
  ClosingBalance DECIMAL(12,2) DEFAULT 0,
  CashReceipt DECIMAL(12,2) DEFAULT 0
);
CREATE TABLE IF NOT EXISTS prepaidtransaction (
  PrepaidTransID INT,
  PrepaidTransNumber VARCHAR(50) NOT NULL PRIMARY KEY,
  CustomerNumber VARCHAR(50),
  Date INT,
  TotalAmount DECIMAL(12,2),
  AmountPercentage DOUBLE,
  FixedAmount DECIMAL(12,2),
  Status VARCHAR(20),
  STSApprovalNumber VARCHAR(50),
  Txn_Performed_By INT,
  Approved VARCHAR(10),
  Comments VARCHAR(255),
  TransactionNumber VARCHAR(50),
  STS_GiftCard_Number VARCHAR(50),
  PrepaidID INT,
  LayawayFees DECIMAL(12,2) DEFAULT 0,
  TaxExempt INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS prepaidtransactiondetails (
  PrepaidTransNumber VARCHAR(50) NOT NULL,
  CustomerNumber VARCHAR(50),
  ItemId VARCHAR(50),
  Rate DECIMAL(12,2),
  Quantity DOUBLE,
  DiscountID INT,
  CoupanID INT,
  TaxID INT,
  AmountDue DECIMAL(12,2),
  DiscountAmt DECIMAL(12,2) DEFAULT 0,
  TaxAmount DECIMAL(12,2) DEFAULT 0,
  CouponAmt DECIMAL(12,2) DEFAULT 0,
  UnitCost DECIMAL(12,2),
  TaxRate1 DOUBLE,
  TaxRate2 DOUBLE,
  LayawayFees DECIMAL(12,2) DEFAULT 0
);

-- Suspended sales
CREATE TABLE IF NOT EXISTS susp_transaction_tb (
  susp_trans_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  susp_trans_date INT,
  TransType VARCHAR(20),
  employee_id INT,
  susp_trans_status CHAR(1),
  susp_reg_id INT,
  customer_id VARCHAR(50),
  coupon_id INT,
  discount_id INT,
  TotalAmount DECIMAL(12,2),
  reference_trans_no VARCHAR(50),
  resume_reg_id INT,
  void_register_id INT
);
CREATE TABLE IF NOT EXISTS suspendedtransactions (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  susp_trans_id INT,
  itemid VARCHAR(50),
  name VARCHAR(255),
  sku VARCHAR(50),
  price DECIMAL(12,2),
  quantity DOUBLE,
  dicountid INT,
  discountrate DOUBLE,
  taxid INT,
  taxrate1 DOUBLE,
  taxrate2 DOUBLE,
  dependent VARCHAR(10),
  mixtaxtable DOUBLE,
  discount DECIMAL(12,2),
  tax DECIMAL(12,2),
  total DECIMAL(12,2),
  itemtotal DECIMAL(12,2),
  date INT,
  couponid INT,
  couponamount DECIMAL(12,2),
  costprice DECIMAL(12,2),
  discountType VARCHAR(10),
  mintaxable2 DOUBLE,
  changeInQantity VARCHAR(20),
  changeInCoupon VARCHAR(20),
  changeInNoItem VARCHAR(20),
  itemLevelCoupon VARCHAR(20),
  quantityAppliedToItem VARCHAR(20)
);
