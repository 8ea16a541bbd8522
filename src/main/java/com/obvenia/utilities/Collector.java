/*
 * Abstract holder for the settings of one data operation: an operation code taken from the
 * constants below, an array of ids, a list of entries, a fetch-all-attributes flag, and
 * transaction state made of a flag, a JDBC connection, a savepoint and a second operation code.
 * Subclasses supply setParameters to turn string parameters into their own settings. Every other
 * method only stores or returns a field, so no call order is enforced and no value is checked.
 */
package com.obvenia.utilities;

import java.sql.Connection;
import java.sql.Savepoint;
import java.util.ArrayList;

public abstract class Collector
{
	/**
	 * Codes 1 to 4 name data operations and 5 to 8 name transaction stages, yet setOperation
	 * stores any int unchecked.
	 */
	public static final int CREATE = 1;
	public static final int UPDATE = 2;
	public static final int DELETE = 3;
	public static final int FETCH = 4;
	public static final int TRANSACTION_BEGIN  = 5;
	public static final int TRANSACTION_END    = 6;
	public static final int TRANSACTION_PROGRESS = 7;
	public static final int TRANSACTION_ROLLBACK = 8;

	// holds fetch mode for fetching all table attributes
	private boolean _allTableAttributes = false; 

	// flag for fetching a single table attribute
	private boolean _singleTableAttribute = false; 

	// holds ids for the data operation
	private String [] _ids;


	// holds all the entire list for the corresponding data operation 
	private ArrayList _entireList;

	// holds data operation easily identifiable by the above constants
	private int _operation;
        
        /**
         * The transaction fields are independent: setting the flag neither opens nor checks the
         * connection or savepoint, which stay null until set.
         */
        private boolean _transaction = false;
        private Connection _connection=null;
        private Savepoint _savePoint=null;
        private int _transactionOperation;

	public int getOperation()
	{
		return this._operation;
	}

	public void setOperation(int operation)
	{
		this._operation = operation;
	}

	public ArrayList getList()
	{
		return this._entireList;
	}

	public void setList(ArrayList list)
	{
		// The caller's list reference is kept, not copied, so later changes to that list show
		// through getList.
		this._entireList = list;
	}

	public String[] getId()
	{
		return this._ids;
	}

	public void setId(String _id[])
	{
		// The caller's array is kept as is, so edits to it after this call are seen by getId.
		this._ids = _id;
	}

	public boolean getFetchAllTableAttributes()
	{
		return this._allTableAttributes;
	}

	public void setFetchAllTableAttributes(boolean allTableAttributes)
	{
		this._allTableAttributes = allTableAttributes;
	}

	public abstract void setParameters(String[] parameters);

	public static void main(String[] args) {
	}
    public boolean isTransaction() {
        return _transaction;
    }

    public void setTransaction(boolean transaction) {
        this._transaction = transaction;
    }
    /**
     * connection used for transaction
     */
     
    public Connection getConnection() {
        return _connection;
    }

    public void setConnection(Connection connection) {
        this._connection = connection;
    }

    public Savepoint getSavePoint() {
        return _savePoint;
    }

    public void setSavePoint(Savepoint savePoint) {
        this._savePoint = savePoint;
    }

    public int getTransactionOperation() {
        return _transactionOperation;
    }

    public void setTransactionOperation(int transactionOperation) {
        this._transactionOperation = transactionOperation;
    }
}
