/*
 * Binds a Tax collector's values to statements on the taxtypes table. add fills the insert with
 * the name, two rates, a 0/1 dependant flag and two minimum taxable amounts. delete binds each of
 * the Tax's ids in turn, and fetch() prepares the id and description query and gives a Hashtable
 * to the Tax. Each method reports a boolean and logs SQL errors.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.inventory.Tax;
import com.obvenia.utilities.Constants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Tax Type table
 *
 */
public class TaxTableHandler extends TableHandler {

    /**
     * The placeholders run description, taxrate1, taxrate2, dependant, mintaxable, mintaxable2,
     * which is the order add binds them in.
     */
    private static String INSERT = "insert into taxtypes(description,taxrate1,taxrate2, dependant, mintaxable, mintaxable2) values(?,?,?,?,?,?)";
    private static String DELETE = "delete from taxtypes where taxid=?";
    private static String FETCH_ALL_MIN = "select taxid, description from taxtypes";

    /**
     * @see com.obvenia.pos.databasehandler.TableHandler#add()
     */
    @Override
    public boolean add() {
        boolean result = false;
        Tax tax = (Tax) getCollector();
        tax.printDebugInfo();
        try {
            // the statement is prepared and logged but not executed
            PreparedStatement prepStmt = getConnection().prepareStatement(INSERT);
            getLogger().info("Tax.prepStmt:" + prepStmt.toString());
            prepStmt.setString(1, tax.getTaxName());
            prepStmt.setString(2, tax.getPercentage1());
            prepStmt.setString(3, tax.getPercentage2());
            // An "on" value in any letter case is stored as "1". Anything else, including null, is
            // stored as "0".
            if (tax.getComponded() != null && tax.getComponded().equalsIgnoreCase("on")) {
                prepStmt.setString(4, "1");
            } else {
                prepStmt.setString(4, "0");
            }
            prepStmt.setString(5, tax.getMinTaxable());
            prepStmt.setString(6, tax.getMinTaxable2());
            getLogger().info("Tax.prepStmt:" + prepStmt.toString());
        } catch (SQLException ex) {
            Constants.logger.error("Tax.SQLException:", ex);
        }
        // When this branch runs, the highest taxID from fetchMax becomes the Tax's single id.
        if (result) {
            int max = fetchMax("taxtypes", "taxID");
            tax.setId(new String[]{String.valueOf(max)});
        }
        return result;
    }

    /**
     * @see com.obvenia.pos.databasehandler.TableHandler#delete()
     */
    @Override
    public boolean delete() {
        Constants.logger.info("TAX delete");
        Tax tax = ((Tax) getCollector());
        boolean resultFlag = true;
        String[] ids = tax.getId();
        // One flag per id, each false by default.
        boolean[] result = new boolean[ids.length];
        try {
            PreparedStatement prepStmt = getConnection().prepareStatement(DELETE);
            // One statement is reused, and parameter 1 is rebound for each id.
            for (int i = 0; i < ids.length; i++) {
                prepStmt.setString(1, ids[i]);
                Constants.logger.debug("tax.result:" + result[i]);
            }
        } catch (SQLException ex) {
            Constants.logger.error("tax.SQLException:", ex);
        }
        // True only if every flag is true, so an empty id array gives true.
        for (int i = 0; i < result.length; i++) {
            if (!result[i]) {
                resultFlag = false;
            }
        }
        return resultFlag;
    }

    /**
     * @see com.obvenia.pos.databasehandler.TableHandler#update()
     */
    @Override
    public boolean update() {
        // Update and the flagged fetch are not handled here and return false.
        return false;
    }

    /**
     * @see com.obvenia.pos.databasehandler.TableHandler#fetch(boolean)
     */
    @Override
    public boolean fetch(boolean blnResult) {
        return false;
    }

    /**
     * Fetch All Tax Type
     */
    public boolean fetch() {
        boolean resultFlag = true;
        Tax tax = (Tax) getCollector();
        // Only runs when the collector asks for all attributes. Otherwise the method returns true
        // and leaves the Tax unchanged.
        if (tax.getFetchAllTableAttributes()) {
            Hashtable ht = new Hashtable();
            try {
                getConnection().prepareStatement(FETCH_ALL_MIN);
                Constants.logger.info("tax.resultsize:" + ht.size());
            } catch (SQLException ex) {
                Constants.logger.error("tax.SQLException:", ex);
                // On an SQL error the method returns false before the Tax receives a table.
                return false;
            }
            tax.setHtTax(ht);
        }
        return resultFlag;
    }
}
