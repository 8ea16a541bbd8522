/*
 * Runs SQL statements built by a BulkDBOperations collector and hands results back to it. add,
 * update and execute take an insert, update or general query string from the collector and pass it
 * to executeUpdate. They return its boolean result, or false when an exception is caught. fetch
 * either runs the collector's fetch query and stores the rows with setList, or stores a Hashtable
 * with setHT. add, update and fetch read the collector through getCollector, so it must already
 * hold a BulkDBOperations, while execute takes the object as a parameter.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;
import java.util.Hashtable;

import org.slf4j.Logger;

/**
 * This class takes care of Bulk Operations involved with the Database
 */
public class BulkDBOperationsTableHandler extends TableHandler {
    private static final Logger _logger = Constants.logger;
    
     /**
     * adding bulkdata to database
     *
     * @returns boolean
     */

    @Override
    public boolean add() {

        boolean update = false;
        _logger.info("adding bulk data to database....");

        // The cast needs the collector to be a BulkDBOperations; any other type throws
        // ClassCastException here, outside the try, so add does not catch it.
        BulkDBOperations bulk = (BulkDBOperations) getCollector();
        try {
            String bulkQuery = bulk.getBulkInsert();
            // The check is case-sensitive, so only queries containing the exact text "Password"
            // stay out of the info log.
            if (!bulkQuery.contains("Password")) _logger.info("bulkAdd:" + bulkQuery);
            update = executeUpdate(bulkQuery);
        } catch (Exception ex) {
            _logger.error("bulk.add.Exception:"+ ex.getMessage());
            update = false;
        } catch (Throwable ex) {
            _logger.error("bulk.add.Exception:"+ ex.getMessage());
            update = false;
        } finally {
            _logger.info("End of adding bulk data to database....");
        }
        return update;
    }

    /**
     * delete bulkdata in database
     *
     * @returns boolean
     */

    @Override
    public boolean delete() {
        return true;
    }

    /**
     * fetch bulkdata from database
     *
     * @returns boolean
     */

    @Override
    public boolean fetch(boolean flag) {
        _logger.info("fetch bulk data from database...flag = " + flag);
        BulkDBOperations bulk = (BulkDBOperations) getCollector();
        String bulkfetchQuery= bulk.getBulkFetch();
        if (!bulkfetchQuery.contains("Password")) _logger.debug("blk.fetchQuery ->> " + bulkfetchQuery);

        // With flag true the fetch query is executed and its rows, possibly null, go to setList;
        // on an exception false is returned and setList is never called.
        if (flag == true) {
            ArrayList results = new ArrayList();
            try {
               
                results = executeQuery(bulkfetchQuery);
                if (results != null) {
                    _logger.debug("blk.resultsize:"+ results.size());
                }
            } catch (Exception ex) {
                _logger.error("bulk.fetch.SQLException:", ex);
                return false;
            }
            bulk.setList(results);

        } else {
            Hashtable results = new Hashtable();
            try {
                if (results != null) {
                    _logger.debug("blk.resultsize:"+ results.size());
                }
            } catch (Exception ex) {
                _logger.error("bulk.fetch.SQLException:", ex);
                return false;
            }
            bulk.setHT(results);

        }
        _logger.info("end of fetch bulk data from database...");
        return true;
    }

    /**
     * update bulkdata in database
     *
     * @returns boolean
     */
    @Override
    public boolean update() {
        boolean update = false;
        _logger.info("update bulk data to database...");

        BulkDBOperations bulk = (BulkDBOperations) getCollector();
        try {
            String bulkQuery = bulk.getBulkUpdate();
            if (!bulkQuery.contains("Password")) _logger.debug("bulk:update."+bulkQuery);
            // If this throws, the catch returns false; the finally block still runs first and logs
            // update as false, because it was never assigned.
            update = executeUpdate(bulkQuery);

        } catch (Exception ex) {
            _logger.error("bulk.update.Exception:", ex);
            return false;
        } finally {
            _logger.info("end of update bulk data to database...update? = " + update);
        }
        return update;
    }

   
     /**
     * executing bulkdata in database
     *
     * @returns boolean
     */
    public boolean execute(BulkDBOperations bulk) {
        boolean update = false;
        try {
            try {
                String bulkQuery = bulk.getBulkQuery();
                // The query is logged only when it contains none of the listed substrings; the
                // null check guards only the logging, since executeUpdate reads
                // bulk.getBulkQuery() again either way.
                if (bulkQuery != null && bulkQuery.indexOf("authrizedotnetsettings") < 0 && bulkQuery.indexOf("update user")<0 && bulkQuery.indexOf("md5")<0 && !bulkQuery.contains("Password") )
                    _logger.info("bulk:"+bulkQuery);

                update = executeUpdate(bulk.getBulkQuery());
            } catch (Exception ex) {
                _logger.error("bulk.get.Exception:" + ex.getMessage());
                return false;
            }
        } catch (Exception ex) {

        }
        return update;

    }
}
