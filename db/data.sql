-- Minimal data of the register's database: one merchant, venue, store and register, user 1
-- (admin / admin123) with a role holding every right on every register function, and the
-- settings the start reads. No licence key: the back office hands that out at login.
INSERT IGNORE INTO merchant (MerchantID, Name, Status) VALUES (1, 'Merchant', 'Active');
INSERT IGNORE INTO venue (VenueID, MerchantID, Name, EmployeeID) VALUES (1, 1, 'Venue', 1);
INSERT IGNORE INTO store (StoreID, VenueID, Name, EmployeeID, Headerline1) VALUES (1, 1, 'Store', 1, 'Store');
INSERT IGNORE INTO register (RegisterID, StoreID, Name, POSID) VALUES (1, 1, 'Register 1', 1);
INSERT IGNORE INTO pos (POSID) VALUES (1);
INSERT IGNORE INTO warehouse (WarehouseID, VenueID, Name) VALUES (1, 1, 'Warehouse');

INSERT IGNORE INTO employee (EmployeeID, Name, MerchantID, Status) VALUES (1, 'Administrator', 1, 'Active');
INSERT IGNORE INTO user (UserID, UserName, Password, RoleID, EmployeeID, MerchantID, passwordupdatedon)
  VALUES (1, 'admin', MD5('admin123'), 2, 1, 1, CURDATE());

INSERT IGNORE INTO role (RoleID, Name) VALUES (1, 'Central Administrator'), (2, 'System Administrator'),
  (3, 'Financial'), (4, 'Accounting'), (5, 'Client'), (6, 'Venue General Manager'), (7, 'Store Manager'),
  (8, 'Supervisor'), (9, 'Cashier');
INSERT IGNORE INTO rights (RightID, Description) VALUES (1, 'Access'), (2, 'No'), (3, 'Create'),
  (4, 'Update'), (5, 'Delete'), (6, 'View');
-- The register functions, with the ids utilities/Constants gives them
INSERT IGNORE INTO function (FunctionID, Name, Module) VALUES
(51, 'LOGIN', 'POS'),
(52, 'LOGOUT', 'POS'),
(53, 'ConfigSettings', 'POS'),
(54, 'ConfigSetup', 'POS'),
(55, 'ConfigTerminate', 'POS'),
(56, 'ConfigHardware', 'POS'),
(57, 'ManagementOpenBank', 'POS'),
(58, 'ManagementCloseBank', 'POS'),
(59, 'ManagementCashDrawer', 'POS'),
(60, 'TransactionsNormalSale', 'POS'),
(61, 'TransactionsRefundSale', 'POS'),
(62, 'TransactionsCashPickup', 'POS'),
(63, 'TransactionsCashPayout', 'POS'),
(64, 'TransactionsNormalSale2', 'POS'),
(65, 'ReportsSalesAdjustments', 'POS'),
(66, 'ReportsMedia', 'POS'),
(67, 'ReportsActivityCounts', 'POS'),
(68, 'ReportsDepartment', 'POS'),
(69, 'ReportsTransactionsSummary', 'POS'),
(70, 'UtilitiesBackup', 'POS'),
(71, 'UtilitiesRestore', 'POS'),
(72, 'NSCashSale', 'POS'),
(73, 'NSCreditCard', 'POS'),
(74, 'NSDebitCard', 'POS'),
(75, 'NSCheck', 'POS'),
(76, 'NSGiftCard', 'POS'),
(77, 'NSSplitTender', 'POS'),
(78, 'NSAddInventory', 'POS'),
(79, 'NSAddCustomer', 'POS'),
(80, 'NSSpeedKeys', 'POS'),
(81, 'NSPriceCheck', 'POS'),
(82, 'NSAddItem', 'POS'),
(83, 'NSLookup', 'POS'),
(84, 'NSVoid', 'POS'),
(85, 'NSPrint', 'POS'),
(86, 'NSSearch', 'POS'),
(87, 'NSFind', 'POS'),
(88, 'SettingsBackup', 'POS'),
(89, 'SettingsReciept', 'POS'),
(90, 'SettingsTransactions', 'POS'),
(91, 'SettingsSpeedKeys', 'POS'),
(92, 'SettingsPCCharge', 'POS'),
(93, 'RSAddItem', 'POS'),
(94, 'RSLookup', 'POS'),
(95, 'RSCashSale', 'POS'),
(96, 'RSFind', 'POS'),
(97, 'RSSearch', 'POS'),
(98, 'RSPrint', 'POS'),
(100, 'RSVoid', 'POS'),
(101, 'ConfigAppSettings', 'POS'),
(102, 'NSTaxExempt', 'POS'),
(103, 'ReportsCashBalances', 'POS'),
(104, 'ReportsSpecialTransactions', 'POS'),
(105, 'ManagementBatchClose', 'POS'),
(194, 'ADP_SUPERVISORACCESS', 'POS'),
(195, 'CASSearchForReprint', 'POS'),
(293, 'SettingsFunctionKeys', 'POS'),
(294, 'SettingsCashDrawer', 'POS'),
(295, 'SettingsCouponAutoRingUp', 'POS'),
(296, 'SettingsSTS', 'POS'),
(297, 'SettingsTCC', 'POS'),
(298, 'UtilitiesTransferItems', 'POS'),
(299, 'UtilitiesCreateStoreOrder', 'POS'),
(300, 'QuantityOnHand', 'POS'),
(301, 'TransactionSuspend', 'POS'),
(302, 'TransactionResume', 'POS'),
(303, 'GiftCardActivation', 'POS'),
(304, 'SettingsAuthrizeDotNet', 'POS'),
(305, 'ReportsHourlSales', 'POS'),
(306, 'discount_percentage_edit', 'POS'),
(323, 'SettingsConfigureLogLevel', 'POS'),
(326, 'TurnOnDebug', 'POS'),
(1037, 'RefundVerification', 'POS'),
(1038, 'ItemRowEdit', 'POS'),
(1039, 'InventoryIntiateAdjusment', 'POS'),
(1041, 'SyncronizeTransaction', 'POS'),
(1042, 'SyncronizeMasterTable', 'POS'),
(1043, 'NSItemEdit', 'POS'),
(1044, 'RSItemEdit', 'POS'),
(1045, 'RSTaxExempt', 'POS'),
(1046, 'NSLineCoupan', 'POS'),
(1047, 'ManagementZReport', 'POS'),
(1048, 'ManagementZZReport', 'POS'),
(1049, 'RefundReceiptSearch', 'POS'),
(1050, 'BarcodeConfiguration', 'POS'),
(1054, 'PREPAIDACTIVITY', 'POS'),
(1057, 'SettingsQuickPick', 'POS'),
(1060, 'ItemDiscEdit', 'POS'),
(1064, 'ModifyItem', 'POS');
INSERT IGNORE INTO accessrights (RoleID, FunctionID, RightID)
  SELECT 2, f.FunctionID, r.RightID FROM function f, rights r WHERE f.Module = 'POS' AND r.RightID <> 2;

INSERT IGNORE INTO paymode (PaymodeID, Description) VALUES (1, 'Cash'), (2, 'Credit Card'), (3, 'Debit Card'),
  (4, 'Check'), (5, 'Gift Card'), (6, 'Split Tender'), (7, 'Coupon'), (8, 'Dwolla'), (9, 'Store Credit');

-- communicationmode, commaxmessages, sessiontimeout (minutes)
INSERT INTO generalsettings (communicationmode, commaxmessages, sessiontimeout, curr_sym)
  SELECT 'STANDALONE', 100, 30, '$' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM generalsettings);
INSERT INTO transactionssettings (storeID, DefaultQuantity, PrintOnSave, Rounding, TaxExempt, FixedDiscountLow,
  FixedDiscountHigh, GoGreen, AddToMailing, refundverify, prevcustmand, PrintSerialInfo, MaxCashPayout)
  SELECT 1, 1, '0', '2', '0', 0, 0, 'N', 'N', 'N', 'N', '0', 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM transactionssettings);
INSERT IGNORE INTO hardwaresettings (ID) VALUES (1), (2), (3);
