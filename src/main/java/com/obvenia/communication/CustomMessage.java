/*
 * Models a serializable message with a type, format, priority, timeout, payload, merchant and
 * database type. Before any setter runs, these default to INFO, STRING, 0, 0, null and two empty
 * strings. Both constructors are package-private, so only code in this package can create
 * instances. Callers can fill a message field by field, through the constructor, or by copying
 * another message with readMessage.
 */
package com.obvenia.communication;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CustomMessage implements Serializable {
    
    private String _type = "INFO";
    public String get_type() {
        return _type;
    }
    public void set_type(String _type) {
        this._type = _type;
    }
    
    private String _format = "STRING";
    public String get_format() {
        return _format;
    }
    public void set_format(String _format) {
        this._format = _format;
    }
    
    private int _priority = 0;
    public int get_priority() {
        return _priority;
    }
    public void set_priority(int _priority) {
        this._priority = _priority;
    }
    
    private long _timeout = 0;
    public long get_timeout() {
        return _timeout;
    }
    public void set_timeout(long _timeout) {
        this._timeout = _timeout;
    }
    
    /**
     * The payload is typed as Object, so it must itself be Serializable for default serialization
     * of the message to succeed.
     */
    private Object _data = null;
    public Object get_data() {
        return _data;
    }
    public void set_data(Object _data) {
        this._data = _data;
    }
    
    private String _dbType ="";
    private String _merchant ="";
    
    CustomMessage() {
        
    }
    
    /**
     * The parameter order is merchant, dbtype, type, format, priority, timeout, data. Swapping the
     * first three strings would compile but store values in the wrong fields.
     */
    CustomMessage(String merchant,String dbtype,String type, String format, int priority, long timeout,Object data) {
        _merchant = merchant;
        _dbType = dbtype;
        _type = type;
        _data = data;
        _format = format;
        _priority = priority;
        _timeout = timeout;
        
    }
    
    /**
     * Returns this same instance rather than a copy, so changes made through the result also
     * change the original.
     */
    public CustomMessage createMessage() {
        return this;
    }
    
    /**
     * Leaves every field untouched and returns false on null. Otherwise it copies all seven
     * fields. The payload reference is shared, not cloned, so both messages then point at the same
     * data object.
     */
    public boolean readMessage(CustomMessage message) {
        if(message == null)
			return false;
        _merchant = message._merchant;
        _dbType = message._dbType;
        _type 	= message._type;
        _data 	= message._data;
        _format = message._format;
        _priority = message._priority;
        _timeout = message._timeout;
        
        return true;
    }
    
    public void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        
    }
    
    public void readObject(ObjectInputStream s) throws IOException {
        try {
            s.defaultReadObject();
        } catch(ClassNotFoundException e) {
        } catch(IOException e) {
        }
	}
    
    /**
     * @return the _dbType
     */
    public String getDbType() {
        return _dbType;
    }
    
    /**
     * @param dbType the _dbType to set
     */
    public void setDbType(String dbType) {
        this._dbType = dbType;
    }
    
    /**
     * @return the _merchant
     */
    public String getMerchant() {
        return _merchant;
    }
    
    /**
     * @param merchant the _merchant to set
     */
    public void setMerchant(String merchant) {
        this._merchant = merchant;
    }
}
