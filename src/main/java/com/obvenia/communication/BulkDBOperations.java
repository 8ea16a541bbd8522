/*
 * Holds four bulk database operations as strings (insert, update, fetch and query) plus a
 * hashtable, on top of Collector. Each is exposed through a plain getter and setter. The strings
 * start empty and the table starts null until a setter replaces them.
 */
package com.obvenia.communication;

import com.obvenia.utilities.Collector;

import java.util.Hashtable;

/* 
 * This class holds the bulk DB operations as strings.
 */

public class BulkDBOperations extends Collector {
    private String bulkInsert = "";
    private String bulkUpdate = "";
    private String bulkFetch = "";
    private String bulkQuery = "";
    
    /**
     * Stays null until setHT is called; getHT hands back the same table reference it was given.
     */
    private Hashtable HT = null;

    public void setParameters(String[] rowData){};

    public BulkDBOperations() {
        
    }
    
    public String getBulkInsert() {
        return bulkInsert;
    }

    public void setBulkInsert(String bulkInsert) {
        this.bulkInsert = bulkInsert;
    }

    public String getBulkUpdate() {
        return bulkUpdate;
    }

    public void setBulkUpdate(String bulkUpdate) {
        this.bulkUpdate = bulkUpdate;
    }

    public Hashtable getHT() {
        return HT;
    }

    public void setHT(Hashtable HT) {
        this.HT = HT;
    }

    public String getBulkFetch() {
        return bulkFetch;
    }

    public void setBulkFetch(String bulkFetch) {
        this.bulkFetch = bulkFetch;
    }

    public String getBulkQuery() {
        return bulkQuery;
    }

    public void setBulkQuery(String bulkQuery) {
        this.bulkQuery = bulkQuery;
    }

   
}
