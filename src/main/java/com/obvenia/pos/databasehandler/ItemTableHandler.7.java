package com.obvenia.pos.databasehandler;
import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.UserManagement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import org.jboss.util.DataConversionException;

public class ItemTableHandler extends TableHandler {

    /**
     * ifnull maps a row whose discountid is null to 0, so callers read 0 as "discount explicitly
     * turned off for this item" rather than "no row". No row at all comes back as a null list
     * instead.
     */
    public static String FETCH_DISCOUNT_ID_PB_DETAILS_QUERY = "select ifnull(discountid,0) pb_item_disc from pricebookdetails where PriceBookID=? and ItemSKU =?";

    /**
     * Returns three values: discount id, discount rate and discount type.
     */
    public String[] getPriceBookedDiscountRate(String pDiscID, String pActualRate, int pPriceBookId) {
        // Default result {"", "0", ""} is returned when no valid discount row matches, and also
        // after any failure.
        String[] lReturn = new String[]{"", "0", ""};
        ArrayList dataList = null;
        StringBuffer lBufferStr = new StringBuffer();
        try {

            if (pPriceBookId != -1) {
                // The price book's own value for the discount (ds.Value) overrides the master
                // rate; d.Rate is used only when no override is set.
                lBufferStr.append("select d.DiscountID, d.Description, ifnull(ds.Value,d.Rate) newRate, d.DiscountType ");
                lBufferStr.append("from discount d, pricebook_discountdetails ds ");
                lBufferStr.append("where ds.id = d.DiscountID and ds.Discounttype='D' and d.DiscountID=?");
                lBufferStr.append(" and ds.pricebookid='");
                lBufferStr.append(pPriceBookId);
                lBufferStr.append("' and unix_timestamp(curdate()) >= d.ValidFrom and unix_timestamp(curdate()) <= d.ValidTo");

            } else {
                lBufferStr.append("select d.DiscountID, d.Description, ifnull(d.Rate,'0') newRate, d.DiscountType, d.ValidFrom, d.ValidTo from discount d where d.DiscountID=?");
                lBufferStr.append(" and unix_timestamp(curdate()) >= ValidFrom and unix_timestamp(curdate()) <= ValidTo ");
            }

            PreparedStatement lStatement = getConnection().prepareStatement(lBufferStr.toString());
            lStatement.setString(1, pDiscID);
            dataList = getData(lStatement);
            if (dataList != null && dataList.size() > 0) {

                // Column 2 is newRate and column 3 is DiscountType, in both query shapes.
                pActualRate = ((String[]) (String[]) dataList.get(0))[2];

                lReturn[0] = pDiscID;
                // A blank or null rate is reported as "0", so callers can always parse element 1
                // as a number.
                lReturn[1] = (pActualRate != null && pActualRate.trim().length() > 0 ? pActualRate.trim() : "0");
                lReturn[2] = ((String[]) (String[]) dataList.get(0))[3];
            }
        } catch (Exception e) {
            // Reset all three slots, because a failure after the query could otherwise leave a
            // half-filled result.
            lReturn[0] = "";
            lReturn[1] = "0";
            lReturn[2] = "";
            getLogger().error("Error in getting price from pricebook");
        }
        return lReturn;
    }

    /**
     * Looks up the item in the store's price book first, then in the venue's price book. This
     * needs a logged-in employee whose POS id maps to a register and store. It returns null when
     * that lookup fails or neither price book has rows.
     */
    public ArrayList getPriceBookedetails(String pItemUPC) {
        Employee emp = UserManagement._employee;
        String storeId = null;
        String venueId = null;
        String str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + emp.getPOSId() + "' and r.storeid = s.storeid";

        ArrayList dataList = getData(str);
        if (dataList != null && dataList.size() > 0) {
            storeId = ((String[]) (String[]) dataList.get(0))[0];
            venueId = ((String[]) (String[]) dataList.get(0))[1];
        }
        if (storeId != null && storeId.trim().length() > 0 && venueId != null && venueId.trim().length() > 0) {
            dataList = null;
            try {
                str = "select ifnull(p.Retailprice,'0') ReatialPrice,p.ItemSku,ifnull(pd.Id,'') Id, ifnull(pd.value,'0') Amount,pd.DiscountType DT  from pricebook_discountdetails pd left join pricebookdetails p on  pd.pricebookid = p.pricebookid left join coupon cou on pd.id  = cou.couponid left join discount dis on pd.id = dis.discountid where p.itemsku=? and p.PriceBookID = (select pricebookid from store where storeid = " + storeId + ")";
                PreparedStatement lStatement = getConnection().prepareStatement(str);
                lStatement.setString(1, pItemUPC);
                dataList = getData(lStatement);
                // The venue fallback runs only when getData returns null. This relies on getData
                // giving null, not an empty list, for no rows, as the null checks throughout this
                // class assume.
                if (dataList == null) {
                    str = "select ifnull(p.Retailprice,'0') ReatialPrice,p.ItemSku,ifnull(pd.Id,'') Id, ifnull(pd.value,'0') Amount,pd.DiscountType DT  from pricebook_discountdetails pd left join pricebookdetails p on  pd.pricebookid = p.pricebookid left join coupon cou on pd.id  = cou.couponid left join discount dis on pd.id = dis.discountid  where p.itemsku=? and p.PriceBookID = (select pricebookid from venue where venueid = " + venueId + ")";
                    lStatement = getConnection().prepareStatement(str);
                    lStatement.setString(1, pItemUPC);
                    dataList = getData(lStatement);
                }
            } catch (SQLException sqe) {
                getLogger().error("Error while getting pricebook details", sqe);
            }
            if (dataList != null && dataList.size() > 0) {
                return dataList;
            }
        }
        return dataList;

    }

    /**
     * Returns null when the UPC has no item row. A database error is rethrown as
     * DataConversionException, unlike the other lookups here, which swallow it.
     */
    public String itemCP(String pUpc) {
        String itemcostprice = null;
        String lQuery = "select costprice from item where upc=?";
        try {
            PreparedStatement pst = getConnection().prepareStatement(lQuery);
            pst.setString(1, pUpc);

            ArrayList lDataList = getData(pst);
            if (lDataList != null && lDataList.size() > 0) {
                itemcostprice = ((String[]) (String[]) lDataList.get(0))[0];
            } else {
                getLogger().error("Error in getting costprice from item");
            }
            return itemcostprice;
        } catch (SQLException sqe) {
            getLogger().error("Error while getting Item upc ", sqe);
            throw new DataConversionException("Error while getting Item upc", sqe);
        }
    }
    
    /**
     * Returns "" when the query fails.
     */
    public String getItemID(String itemUpc){
		ArrayList<String[]> dataList = new ArrayList<String[]>();
		String iteMId="";
		String query = "select ItemId from item where UPC =?";
		try {
			PreparedStatement lStatement = getConnection().prepareStatement(query);
			lStatement.setString(1, itemUpc);
			dataList = getData(lStatement);
		} catch (SQLException sqe) {
			getLogger().error("Error while getting item id", sqe);
			dataList = null;
		}
		if (dataList!= null)
		{ iteMId =dataList.get(0)[0];
	 }
		return iteMId;	
	}
    
    
    /**
     * Resolves the discount for an item in a price book, in order: item row in the price book,
     * then the group rule, then a validity check, then the value. The result is {discountId, rate,
     * skipFlag}. Rate is always a numeric string, defaulting to "0". skipFlag is "true" only when
     * the item row sets discount 0. Element 0 can be null when nothing valid is found.
     */
    public String[] fetchDiscount(int pricebookId, String itemUPC) {
        getLogger().debug("Fetching discount details for priceboook :" + pricebookId + " Item UPC :" + itemUPC);
        String[] arrayOfReturnValues = new String[]{"", "0", ""};
        ArrayList<String[]> listOfDiscounts = null;
        ArrayList<String[]> listOfDiscountValues = null;
        ArrayList<String[]> listOfPricebookDiscountValues = null;
        Employee emp = UserManagement._employee;
        String discountId = null;

        String discountValue = null;
        long discountIdVal = 0;
        boolean skipApplyDiscount = false;

        try {
            /**
             * Step 1. Fetch the discount id with respect to the pricebook id
             * and item upc number from the pricebookdetails table. There is no
             * validity check in this step.
             */
            Connection connection = getConnection();
            PreparedStatement FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT = connection.prepareStatement(FETCH_DISCOUNT_ID_PB_DETAILS_QUERY);
            FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT.setLong(1, pricebookId);
            FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT.setString(2, itemUPC);
            
    
            listOfDiscounts = getData(FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT);
            // Only the first matching row is used. An item listed twice in one price book takes
            // whichever row the database returns first.
            if (listOfDiscounts != null) {
                String[] discountDetails = listOfDiscounts.get(0);
                discountId = discountDetails[0];
            }

            /**
             * Step 2. If discount id = 0 then the discount is skipped at this
             * level, so return with empty values.
             */
            if (discountId != null) {
                // A non-numeric id throws here. The catch then returns the defaults built so far.
                discountIdVal = Long.parseLong(discountId);
                if (discountIdVal == 0) {
                    skipApplyDiscount = true;
                }
            }
            if (skipApplyDiscount) {
                // The "true" flag tells the caller to stop looking for a discount at other levels.
                // It is not merely "no discount found".
                arrayOfReturnValues = new String[]{"", "0", skipApplyDiscount + ""};
                return arrayOfReturnValues;
            }

            /**
             * Step 3. The discount id is not found at the item level in the
             * price book details table. So execute the below query on the
             * group details table and fetch the discount id defined for that
             * department, category, SubCategory, Size, Style, Color, Brand and
             * Season. This query also checks the supplier present in the PB
             * group details table.
             */
            if (discountId == null) {
                connection = getConnection();
                PreparedStatement FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT = connection.prepareStatement("select discount_id from pb_groupdetails pb_gd, item i where pb_gd.pricebook_id= ? and i.UPC = ? "
                        + " and ((pb_gd.group_class = 'Department' and i.DepartmentID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Category' and i.CategoryID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'SubCategory' and i.SubCategoryID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Size' and i.SizeID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Style' and i.StyleID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Color' and i.ColorID = pb_gd.class_id ) "
                        + " OR (pb_gd.group_class = 'Brand' AND i.BrandID = pb_gd.class_id ) "
                        + " OR (pb_gd.group_class = 'Season' AND i.SeasonID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Vendor' and i.SupplierName = (select VendorCode from vendor where VendorID = pb_gd.class_id)))");

                FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT.setInt(1, pricebookId);
                FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT.setString(2, itemUPC);
                listOfDiscounts = getData(FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT);
                if (listOfDiscounts != null) {
                    String[] discountDetails = listOfDiscounts.get(0);
                    discountId = discountDetails[0];
                }
                if (discountId != null) {
                    discountIdVal = Long.parseLong(discountId);
                }
            }

            /**
             * Step 4. Check that the discount found in the steps above is
             * currently valid; otherwise drop it.
             */
            if (discountIdVal > 0) {
                connection = getConnection();
                PreparedStatement FETCH_IF_VALID_DISCOUNT_PREP_STMT = connection.prepareStatement("select discountid from discount where discountid = ? and unix_timestamp(curdate()) >= ValidFrom and unix_timestamp(curdate()) <= ValidTo ");
                FETCH_IF_VALID_DISCOUNT_PREP_STMT.setString(1, discountId);
                listOfDiscounts = getData(FETCH_IF_VALID_DISCOUNT_PREP_STMT);
                if (listOfDiscounts != null) {
                    String[] discountDetails = listOfDiscounts.get(0);
                    discountId = discountDetails[0];
                } else {
                    // An expired or not-yet-valid discount is dropped entirely, so steps below see
                    // null and return rate "0".
                    discountId = null;
                }
            }
            
            /**
             * Step 5 if the derived discount at any of the above level is valid
             * discount then check for the discount value from the
             * pricebook_discountdetails table. If the discount value entered for
             * this discount there is not found then check for the discount
             * value from the original discount table
             */
            if (discountId != null && discountId.length() > 0) {
                connection = getConnection();
                PreparedStatement FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT = connection.prepareStatement("select pd.value,d.discounttype from pricebook_discountdetails pd,discount d where pd.PriceBookID = ? and pd.ID = ? and pd.DiscountType = 'D' and pd.ID = d.discountid and unix_timestamp() between d.validfrom and d.validto or (d.validfrom < unix_timestamp() and (d.validto=0 or d.validto is null))");
                FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT.setInt(1, pricebookId);
                // discountIdVal is the same id as discountId, passed in long form.
                FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT.setString(2, (discountIdVal + ""));
                listOfPricebookDiscountValues = getData(FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT);
                if (listOfPricebookDiscountValues != null) {
                    String[] priceBookDiscountValueDetails = listOfPricebookDiscountValues.get(0);
                    discountValue = priceBookDiscountValueDetails[0];
                }

                // Falls back to the master discount rate only when the price book has no value for
                // this discount.
                if (discountValue == null || discountValue.length() == 0) {
                    connection = getConnection();
                    PreparedStatement FETCH_MASTER_DISCOUNT_VALUE_PREP_STMT = connection.prepareStatement("select rate,discounttype from discount where discountid = ? and unix_timestamp() between validfrom and validto or (validfrom < unix_timestamp() and (validto=0 or validto is null))");
                    FETCH_MASTER_DISCOUNT_VALUE_PREP_STMT.setString(1, discountId);
                    listOfDiscountValues = getData(FETCH_MASTER_DISCOUNT_VALUE_PREP_STMT);
                    if (listOfDiscountValues != null) {
                        String[] discountValueDetails = listOfDiscountValues.get(0);
                        discountValue = discountValueDetails[0];
                    }
                }
            }
            arrayOfReturnValues[0] = discountId;
            // Example: price book value null and master rate "15" gives rate "15". Both blank
            // gives "0".
            arrayOfReturnValues[1] = (discountValue != null && discountValue.trim().length() != 0 ? discountValue : "0");
            arrayOfReturnValues[2] = skipApplyDiscount + "";

        } catch (Exception e) {
            getLogger().error(e.getMessage(), e);
        }
        return arrayOfReturnValues;
    }

    
    /**
     * Decides the selling price and discount for one item in one price book. continuePBSearch=true
     * means nothing applied here and the caller should try the next price book. false means this
     * price book decided, possibly with no discount. Any exception, such as a non-numeric
     * pActualPrice, is logged and leaves the bean with whatever was set before it.
     */
    public PriceBookDetailsBean getSellingPriceAndDiscountForPricebook(int pricebookId, String itemSKU, String pActualPrice, boolean venueLevelSearch) {
        PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
        try {
            ArrayList<String[]> listOfItemSku = null;
            ArrayList<String[]> listOfDiscounts = null;
            ArrayList<String[]> listOfPricebookDiscountValues = null;
            ArrayList<String[]> listOfDiscountValues = null;

            ArrayList dataList = new ArrayList();

           Connection connection = getConnection();
            PreparedStatement FETCH_ITEMSKU_PREP_STMT = connection.prepareStatement("select count(*) from pricebookdetails where pricebookid =? and ItemSKU = ?");
            FETCH_ITEMSKU_PREP_STMT.setInt(1, pricebookId);
            FETCH_ITEMSKU_PREP_STMT.setString(2, itemSKU);
            listOfItemSku = getData(FETCH_ITEMSKU_PREP_STMT);
             int itemCount = 0;
            String discountId = "";
            String discountRate = "";
            String discountType = "";
            long discountIdVal = 0;
            boolean result = true;
             if (listOfItemSku != null) {
                String[] priceBookItemSkuDetails = listOfItemSku.get(0);
                itemCount = Integer.parseInt(priceBookItemSkuDetails[0]);
               }
            // A row in pricebookdetails means the price book lists the item directly, so its
            // retail price replaces pActualPrice.
            if (itemCount > 0) {
               getLogger().debug("Pricebook discount and selling price is applied from pricebookdetails table");
               String str = "select Retailprice from pricebookdetails "
                      + " where itemsku=? and pricebookid =" + pricebookId;
               PreparedStatement FETCH_RETAIL_PRICE_PREP_STMT = getConnection().prepareStatement(str);
               FETCH_RETAIL_PRICE_PREP_STMT.setString(1, itemSKU);
               dataList = getData(FETCH_RETAIL_PRICE_PREP_STMT);
               if (dataList != null && dataList.size() > 0) {
                   try {
                     // If the stored retail price is null, parseDouble below throws and the whole
                     // lookup ends in the catch.
                     pActualPrice = ((String[]) (String[]) dataList.get(0))[0];
                    } catch (Exception e) {
                        getLogger().error("Error in getting price from pricebook");
                    }
              }
              priceBookDetailsBean.setSellingPrice(Double.parseDouble(pActualPrice));

               connection = getConnection();
                PreparedStatement FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT = connection.prepareStatement(FETCH_DISCOUNT_ID_PB_DETAILS_QUERY);
                FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT.setLong(1, pricebookId);
                FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT.setString(2, itemSKU);
                
                listOfDiscounts = getData(FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT);
                if (listOfDiscounts != null) {
                   String[] discountDetails = listOfDiscounts.get(0);
                   discountId = discountDetails[0];
                }
                 // discountId starts as "" and changes only when a row exists. Here the fetch
                 // query's ifnull makes a null column "0", which stops the search with no
                 // discount.
                 if (discountId != null) {
                       discountIdVal = Long.parseLong(discountId);

                       if (discountIdVal == 0) {
                              priceBookDetailsBean.setContinuePBSearch(false);
                               return priceBookDetailsBean;
                      }
                 }

                

            } else {
               getLogger().debug("Pricebook discount and selling price is applied from pb_groupdetails table");
                // Group-level rules never change the price; the passed-in price is kept.
                priceBookDetailsBean.setSellingPrice(Double.parseDouble(pActualPrice));
                
                connection = getConnection();
               PreparedStatement FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT = connection.prepareStatement("select discount_id from pb_groupdetails pb_gd, item i where pb_gd.pricebook_id= ? and i.UPC = ? "
                        + " and ((pb_gd.group_class = 'Department' and i.DepartmentID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Category' and i.CategoryID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'SubCategory' and i.SubCategoryID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Size' and i.SizeID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Style' and i.StyleID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Color' and i.ColorID = pb_gd.class_id ) "
                        + " OR (pb_gd.group_class = 'Brand' AND i.BrandID = pb_gd.class_id ) "
                        + " OR (pb_gd.group_class = 'Season' AND i.SeasonID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Vendor' and i.SupplierName = (select VendorCode from vendor where VendorID = pb_gd.class_id)))");

                FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT.setInt(1, pricebookId);
                FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT.setString(2, itemSKU);
                listOfDiscounts = getData(FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT);
                if (listOfDiscounts != null) {
                    String[] discountDetails = listOfDiscounts.get(0);
                    discountId = discountDetails[0];
                }
                // No group rule matched, so this price book has nothing to say and the search
                // continues elsewhere.
                if (discountId == null) {
                    priceBookDetailsBean.setContinuePBSearch(true);
                    return priceBookDetailsBean;
                }
            }

           // At venue level, an item with no price book discount falls back to the discount stored
           // on the item itself. result=false then skips the price book override, because that
           // discount is not tied to this price book.
           if (venueLevelSearch && (discountId == null || discountId.length() == 0)) {
               result = false;
                connection = getConnection();
               PreparedStatement FETCH_ITEM_DISCOUNT_ID_PREP_STMT = connection.prepareStatement("select discountid from item where upc= ?");
               FETCH_ITEM_DISCOUNT_ID_PREP_STMT.setString(1, itemSKU);
               listOfDiscounts = getData(FETCH_ITEM_DISCOUNT_ID_PREP_STMT);

               if (listOfDiscounts != null) {
                    String[] discountDetails = listOfDiscounts.get(0);
                    discountId = discountDetails[0];
               }
           }
            
            
           if (discountId != null && discountId.length() > 0) {
               if (result) {
                    connection = getConnection();
                    PreparedStatement FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT = connection.prepareStatement("select pd.value,d.discounttype from pricebook_discountdetails pd,discount d where pd.PriceBookID = ? and pd.ID = ? and pd.DiscountType = 'D' and pd.ID = d.discountid and unix_timestamp() between d.validfrom and d.validto or (d.validfrom < unix_timestamp() and (d.validto=0 or d.validto is null))");
                    FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT.setInt(1, pricebookId);
                    FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT.setString(2, discountId);
                    listOfPricebookDiscountValues = getData(FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT);
                    if (listOfPricebookDiscountValues != null) {
                       String[] priceBookDiscountValueDetails = listOfPricebookDiscountValues.get(0);
                       discountRate = priceBookDiscountValueDetails[0];
                       discountType = priceBookDiscountValueDetails[1];
                       // All three bean fields are set together, from the same override row.
                       priceBookDetailsBean.setDiscountId(Long.parseLong(discountId));
                       priceBookDetailsBean.setDiscountRate(Double.parseDouble(discountRate));
                       priceBookDetailsBean.setDiscountType(Integer.parseInt(discountType));

                   }
               }

                // Also reached when the override row exists but its value is blank. The master
                // rate and type then fill the bean; a blank rate or type leaves that field unset.
                if (discountRate == null || discountRate.length() == 0) {
                     connection = getConnection();
                     PreparedStatement FETCH_MASTER_DISCOUNT_VALUE_PREP_STMT = connection.prepareStatement("select rate,discounttype from discount where discountid = ? and unix_timestamp() between validfrom and validto or (validfrom < unix_timestamp() and (validto=0 or validto is null))");
                     FETCH_MASTER_DISCOUNT_VALUE_PREP_STMT.setString(1, discountId);
                     listOfDiscountValues = getData(FETCH_MASTER_DISCOUNT_VALUE_PREP_STMT);

                     if (listOfDiscountValues != null) {
                         String[] discountValueDetails = listOfDiscountValues.get(0);
                         priceBookDetailsBean.setDiscountId(Long.parseLong(discountId));
                         String discountValue = discountValueDetails[0];
                         discountType = discountValueDetails[1];
                        if (discountValue != null && discountValue.length() > 0) {
                           priceBookDetailsBean.setDiscountRate(Double.parseDouble(discountValue));

                        }
                       if (discountType != null && discountType.length() > 0) {
                           priceBookDetailsBean.setDiscountType(Integer.parseInt(discountType));
                        }


                    }
               }
             // Once any discount id is found, the search stops here, even if neither value query
             // returned a row.
             priceBookDetailsBean.setContinuePBSearch(false);
           }             
            

        } catch (Exception e) {
            getLogger().error(e.getMessage(), e);
        }
        return priceBookDetailsBean;
    }

    private void fetchMasterItemDiscount() {
    }


    /**
     * Returns the raw rows, or null on a query error. The caller reads column 0 of the first row.
     */
    public ArrayList fetchSellingPrice(String itemId){
        
        String query = "select SellingPrice from item where itemid =?";
        ArrayList sellingPrice = null;
        try {
            PreparedStatement lStatement = getConnection().prepareStatement(query);
            lStatement.setString(1, itemId);
            sellingPrice = getData(lStatement);
        } catch (SQLException sqe) {
            getLogger().error("Error while getting selling price", sqe);
        }
        return sellingPrice;
    }
    public ArrayList fetchItemName(String itemId){

        String query = "select name from item where itemid =?";
        ArrayList itemName = null;
        try {
            PreparedStatement lStatement = getConnection().prepareStatement(query);
            lStatement.setString(1, itemId);
            itemName = getData(lStatement);
        } catch (SQLException sqe) {
            getLogger().error("Error while getting item name", sqe);
        }
        return itemName;
    }
}
