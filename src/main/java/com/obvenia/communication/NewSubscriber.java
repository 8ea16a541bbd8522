/*
 * Runs as a thread that subscribes durably to a JMS topic found by JNDI and passes messages to a
 * MyMessageListener. createConnection logs in with the merchant and POS names and is the path used
 * by run and by the reconnect loop. createMamuConnection does the same setup without credentials
 * or null checks and is called only from main. The inner MyExceptionListener is both the
 * connection's failure listener and the exception thrown when setup fails, and it retries
 * stopConnection plus createConnection every second until setup succeeds. The setup and shutdown
 * methods share the connection and session fields.
 */
package com.obvenia.communication;

import com.obvenia.utilities.Constants;

import java.util.Properties;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class NewSubscriber extends Thread {

	String _POSName = "";
	boolean _server = true;
	String _serverIP = "";
	String _merchantName = "";

	InitialContext ctx;
	TopicConnectionFactory cf;
	TopicConnection connection;
	TopicSession session;
	Topic source;
	TopicSubscriber subscriber;

	public NewSubscriber(String serverip, String merchantName, String posname, boolean server) {
		_POSName = posname;
		_server = server;
		_serverIP = serverip;
		_merchantName = merchantName;
		
	}

	@Override
	public void run() {
		try {
			createConnection();

		} catch (Exception ex) {
			Constants.jmslogger.error("Exception while creating connection :: " + ex);
		}
	}
	
	/**
	 * Runs createMamuConnection directly on the calling thread with fixed host, merchant and POS
	 * values; no thread is started.
	 */
	public static void main(String[] args) {
		NewSubscriber ns = new NewSubscriber("172.16.8.22", "MR99", "POS18", false);
		try {
			ns.createMamuConnection();
		} catch (NamingException ex) {
			ex.printStackTrace();
		} catch (JMSException ex) {
			ex.printStackTrace();
		} catch (MyExceptionListener ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Differs from createConnection in opening the topic connection without credentials and not
	 * checking connection or session for null. Returns true on success and otherwise throws
	 * MyExceptionListener after its reconnect loop.
	 */
	protected boolean createMamuConnection() throws NamingException, JMSException, MyExceptionListener {

    	Properties properties = new Properties();
    	properties.put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
    	properties.put("java.naming.factory.url.pkgs","org.jboss.naming:org.jnp.interfaces");
    
    	properties.put("java.naming.provider.url", _serverIP + ":1099");
		try {
			Constants.jmslogger.debug("applyin initial context");
			ctx = new InitialContext(properties);
			// Look up connection factory and destination topic
			cf = (TopicConnectionFactory) ctx.lookup("ConnectionFactory");
			Constants.jmslogger.debug("got connection factory" + _merchantName);
			// The topic is chosen by merchant only, e.g. merchant MR99 gives topic/topicMR99, so
			// every POS of a merchant reads the same topic.
			String topicName = "topic/topic" + _merchantName;
			source = (Topic) ctx.lookup(topicName);
			Constants.jmslogger.debug("got destination topic");
			connection = cf.createTopicConnection();
			Constants.jmslogger.debug("created topic connection with " + _merchantName + _POSName + " connection " + connection);
			connection.setExceptionListener(new MyExceptionListener());
			session = connection.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			Constants.jmslogger.debug("created topic session " + _merchantName + _POSName);
			// The durable subscription name joins merchant and POS, e.g. MR99POS18. The provider
			// keeps messages published while this subscriber is offline, and each POS name gets
			// its own subscription.
			subscriber = session.createDurableSubscriber(source, _merchantName + _POSName);

			Constants.jmslogger.debug("created topic DurableSubscriber ");
			subscriber.setMessageListener(new MyMessageListener());
			Constants.jmslogger.info("SUBSCRIBER: Waiting For A Message on " + source + "/" + _POSName);
			connection.start();
			Constants.jmslogger.info("SUBSCRIBER: started ");
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			session.close();
			throw new MyExceptionListener("Lookup");
		}

    }

	/**
	 * Used by run and by the reconnect loop. Returns true whenever it completes, even if a null
	 * connection or session made it skip creating the subscriber.
	 */
	protected boolean createConnection() throws NamingException, JMSException, MyExceptionListener {

    	Properties properties = new Properties();
    	properties.put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
    	properties.put("java.naming.factory.url.pkgs","org.jboss.naming:org.jnp.interfaces");

    	properties.put("java.naming.provider.url", _serverIP + ":1099");
		try {
			Constants.jmslogger.info("inside the create connection of newsubscriber");
			Constants.jmslogger.debug("applyin initial context");
			ctx = new InitialContext(properties);
			// Look up connection factory and destination topic
			cf = (TopicConnectionFactory) ctx.lookup("ConnectionFactory");
			Constants.jmslogger.debug("got connection factory" + _merchantName);
			String topicName = "topic/topic" + _merchantName;
			source = (Topic) ctx.lookup(topicName);
			Constants.jmslogger.debug("got destination topic");
			// merchant and POS name serve as both user name and password
			connection = cf.createTopicConnection( _merchantName + _POSName,_merchantName + _POSName);
			Constants.jmslogger.debug("created topic connection with " + _merchantName + _POSName + " connection " + connection);
			connection.setExceptionListener(new MyExceptionListener());
			if(connection != null) {
				//   TopicSession is Nontransacted and AUTO_ACKNOWLEDGE 
				session = connection.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
				Constants.jmslogger.debug("created topic session " + _merchantName + _POSName);
				if (session != null) {
					subscriber = session.createDurableSubscriber(source, _merchantName + _POSName);

					Constants.jmslogger.debug("created topic DurableSubscriber ");
					subscriber.setMessageListener(new MyMessageListener());
					Constants.jmslogger.info("SUBSCRIBER: Waiting For A Message on " + source + "/" + _POSName);
					// Starting the connection last means delivery begins only after the listener
					// is attached.
					connection.start();
					Constants.jmslogger.info("SUBSCRIBER: started ");
				}
			}
			return true;
		} catch (Exception ex) {
			Constants.jmslogger.error("error in create connection" + ex);
			ex.printStackTrace();
			session.close();
			Constants.jmslogger.error("error in creating connection to get subscriber may be due to invalid credentials or data does not exists");
			// Building this exception runs the whole reconnect loop before the throw, so the
			// caller sees the exception only after reconnection succeeded or the sleep was
			// interrupted.
			throw new MyExceptionListener("Lookup");

		}

	}

	/**
	 * Closes the session, then stops and closes the connection with the listener still attached.
	 * JMS errors are printed and true is returned regardless.
	 */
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
     * Closes nothing unless both connection and session are set, then clears connection. Returns
     * true in every path, including when closing throws.
     */
    protected boolean stopConnection() {
        try {
            if (connection != null && session != null) {
                // Detaching the listener first keeps errors reported during shutdown from entering
                // the reconnect loop.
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
	 * Thrown by the setup methods and also registered as the connection's ExceptionListener. The
	 * String constructor discards its argument and calls onException(null), which logs a lookup
	 * failure and starts retrying.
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
                        // Pauses the thread running onException for one second before each
                        // attempt; an interrupt ends the loop without reconnecting.
                        currentThread.sleep(1000L);
                    } catch (InterruptedException ie) {
                        break;
                    }
                    flag1 = stopConnection();
                    flag2 = createConnection();
                    // stopConnection always returns true, and createConnection returns true or
                    // throws, so the loop stops after the first createConnection that returns.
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
