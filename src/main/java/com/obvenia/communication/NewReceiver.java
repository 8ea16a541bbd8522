/*
 * Runs as a thread that connects to a JMS queue found by JNDI lookup and hands incoming messages
 * to a MyMessageListener. run only sets up the connection; once connection.start is called,
 * delivery goes through the listener. The inner MyExceptionListener is both the connection's
 * failure listener and the exception thrown when setup fails. In both roles it repeats
 * stopConnection and createConnection once a second until setup succeeds. createConnection,
 * stopConnection and closeThis all work on the shared connection and session fields.
 */
package com.obvenia.communication;

import com.obvenia.utilities.Constants;

import java.util.Properties;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class NewReceiver extends Thread  {

	String _POSName = "";
	String _merchantName = "";
	/**
	 * Chooses which queue name format createConnection looks up.
	 */
	boolean _server = true;
	String _serverIP = "";

	InitialContext ctx;
	QueueConnectionFactory cf;
	QueueConnection connection;
	QueueSession session;
	Queue destination;
	QueueReceiver receiver;
	
	public NewReceiver(String serverip, String merc, String posname, boolean server) {
		_POSName = posname;
		_merchantName = merc;
		_server = server;
		_serverIP = serverip;

	}

	@Override
	public void run() {
		try {
			createConnection();			
			

		} catch (Exception ex) {
			Constants.jmslogger.error("newreceiver.run.expection." + ex);
		}
	}

	/**
	 * Looks up the factory and queue at _serverIP port 1099, then builds a non-transacted
	 * auto-acknowledge session and a receiver. connection.start is the last step, so no message
	 * arrives before the listener is set. Returns true on success; any failure ends in a
	 * MyExceptionListener being thrown.
	 */
	protected boolean createConnection() throws NamingException, JMSException , MyExceptionListener{
		Properties properties = new Properties();
    	properties.put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
    	properties.put("java.naming.factory.url.pkgs","org.jboss.naming:org.jnp.interfaces");
    	properties.put("java.naming.provider.url", _serverIP + ":1099");
		try {
			Constants.jmslogger.debug("initail context");
			Constants.jmslogger.debug("inside the New Receiver create connection method");
			ctx = new InitialContext(properties);
			cf = (QueueConnectionFactory) ctx.lookup("ConnectionFactory");
			Constants.jmslogger.debug("got connection factory");
			String queueName = "";
			// With merchant MR99 and POS POS18, a server instance looks up queue/queuePOS18 and
			// any other instance looks up queue/queueMR99POS18.
			if (_server) {
	    		queueName = "queue/queue" + _POSName;
	    	} else {
	    		queueName = "queue/queue" + _merchantName + _POSName;
	    	}
			destination = (Queue) ctx.lookup(queueName);
			Constants.jmslogger.debug("got destination queue:" + queueName);
			connection = cf.createQueueConnection();
			Constants.jmslogger.debug("adding exception listener");
			// Registering this listener makes a later provider failure start the reconnect loop.
			connection.setExceptionListener(new MyExceptionListener());
			Constants.jmslogger.debug("exception listener added");
			this.session = connection.createQueueSession(false,QueueSession.AUTO_ACKNOWLEDGE);
			receiver = this.session.createReceiver(destination);
			receiver.setMessageListener(new MyMessageListener());
			Constants.jmslogger.debug("inside the New Receiver create connection method initialization completed");
			connection.start();
		} catch (Exception ex) {
			Constants.jmslogger.error("error in create connection in new Reciever " + ex);
			session.close();
			// Constructing this exception runs the reconnect loop first, so the throw happens only
			// after that loop ends.
			throw new MyExceptionListener("Lookup");
		}
		return true;
	}
    public boolean closeThis() {
		try {
			session.close();
			connection.stop();
			connection.close();
		} catch (JMSException ex) {
			ex.printStackTrace();
		}
		return true;
	}
    /**
     * Returns true in every path, including when closing fails, so the reconnect loop never
     * retries because of this step.
     */
    protected boolean stopConnection() {
        try {
            if (connection != null) {
                // The listener is detached first so that errors reported on this connection from
                // now on no longer reach the reconnect loop.
                connection.setExceptionListener(null);
                session.close();
                connection.stop();
                connection.close();
            }
        } catch (Exception ex) {
            Constants.jmslogger.error("Error when try to stop Connection = "
                    + ex.getMessage());
            return true;
        }
        if (connection != null) {
            connection = null;
        }
        return true;
    }

    
    /**
     * Extends Exception so createConnection can throw it, and implements ExceptionListener so it
     * can be registered on the connection. The String constructor ignores its argument and runs
     * onException(null) at once.
     */
    private class MyExceptionListener extends Exception implements ExceptionListener {

        public MyExceptionListener() {
        }

        public MyExceptionListener(String test) {
            onException(null);
        }

        @Override
        public void onException(JMSException ex) {
            Thread currentThread = Thread.currentThread();
            if (ex != null) {
                Constants.jmslogger.error( "JMS provider failure detected: " + ex.getMessage());
            } else {
                Constants.jmslogger.error( "LOOKUP failure detected: ");
            }
            boolean flag1 = true, flag2 = true; 
            boolean restartInvoker = true;
            // retry once a second until the connection has been rebuilt
            while(restartInvoker){
            	Constants.jmslogger.error( "Trying to reconnect to JMS provider");
                try {
                    try {
                        currentThread.sleep(1000L);
                    } catch (InterruptedException ie) {
                        break;
                    }
                    flag1 = stopConnection();
                    flag2 = createConnection();
                    // stopConnection always returns true, and createConnection either returns true
                    // or throws. So the loop ends after the first createConnection that completes,
                    // or when the sleep is interrupted.
                    restartInvoker = (!flag1 || !flag2);
                    Constants.jmslogger.error( "Reconnect to JMS = " + restartInvoker);
                } catch (Exception e) {
                	Constants.jmslogger.error( "Reconnect failed: JMS provider failure detected " + e.getMessage());
                	
                }
            }
            currentThread = null;
        }
    }
	

}
