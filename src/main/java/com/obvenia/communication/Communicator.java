/*
 * Coordinates a POS client's JMS traffic through a single shared instance, which keeps connection
 * settings and merchant/POS identifiers in static fields. init records the server host and the
 * connected flag and creates the DatabaseIntegrator. initSender looks up the JNDI context and the
 * connection factories on a background thread, and initReceiver starts the receiver and subscriber
 * threads. sendMessage starts a SenderThread that either stores point-to-point messages through
 * the DatabaseIntegrator or publishes topic messages directly. sendMessages starts one background
 * loop that reads stored messages, sends them to a queue derived from the POS ID and deletes each
 * one that is sent.
 */
package com.obvenia.communication;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Counter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;

public class Communicator {

	/**
	 * Passed as the server flag to receivers, subscribers and senders. init always resets it to
	 * false, so after init initReceiver takes its client branch.
	 */
	private static boolean           _server    = false; 

	/**
	 * When false, lookup, initReceiver and SenderThread skip all JMS work and only log, and close
	 * leaves the factories untouched.
	 */
	private static boolean           _connected = true; 
	/**
	 * Host for the JNDI provider URL, to which lookup appends port 1099; it is also passed to the
	 * receiver and subscriber.
	 */
	private static String            _JMSserver = ""; 
	private static String _merchantName = "";

	/**
	 * Merchant ID carried by each CustomMessage. sendMessage may append store and venue IDs after
	 * colons, and SenderThread strips them again after saving a ptp message.
	 */
	private static String _merchantID = "";

	private static String _posID = "";

	private static String _POSName = "";

	/**
	 * _ctx Initial context for naming services
	 */
	public static InitialContext           _ctx = null;
	/**
	 * Both factories come from the same JNDI name, ConnectionFactory, and stay null until a lookup
	 * succeeds in connected mode.
	 */
	public static QueueConnectionFactory   _cfQueue = null;
	public static TopicConnectionFactory   _cfTopic = null;

	/**
	 * _dbIntegrator Database object for storing JMS Messages.
	 */
	private DatabaseIntegrator  _dbIntegrator = null;


	private static Communicator _instance = null;

	private Thread receiver = null;

	private Thread subscriber = null;

	/**
	 * Communication status of JMS messages.
	 */
	public static String strCommStatus = "";

	/**
	 * Server setup status information.
	 */
	public static String serverSetUpStatus = null;

	private Communicator()
	{
	}

	/**
	 * Must run before any send, because it creates the DatabaseIntegrator that SenderThread and
	 * JMSSenderThreadViaDB use. Calling it again creates a new integrator and overwrites the
	 * shared settings.
	 */
	public void init (String server , boolean connected) 
	{

		_JMSserver = server;
		_connected = connected; 
		_server    = false;

		_dbIntegrator = new DatabaseIntegrator ();

	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards; the
	 * private constructor leaves all setup to init.
	 */
	public static Communicator getInstance()
	{
		if(_instance==null) 
		{

			_instance = new Communicator();
		}
		return _instance;
	}

	/**
	 * Releases the connection factories
	 * @return always true
	 */
	public boolean close() 
	{     
		// Only drops the references to the two factories; _ctx and the running threads are left as
		// they are.
		if (_connected)
			if (_instance!=null) 
			{
				_cfQueue = null;
				_cfTopic = null;
			}
		return true;
	}


	public JMSSenderThreadViaDB mSenderInstance = null;

	/**
	 * Constructing this exception with a cause runs the reconnect loop in onException before the
	 * exception can be thrown. The throwing thread therefore blocks until a lookup succeeds or its
	 * sleep is interrupted.
	 */
	private class MyException extends Exception {
		public MyException() {
		}
		public MyException(Exception e) {
			onException(e);
		}
		public void onException(Exception e) {
			boolean reconnected = false;
			Thread mainThread = Thread.currentThread();
			if (e != null)
				Constants.jmslogger.error("JMS provider failure detected: " + e.getMessage());
			// Retries lookup once per second. A lookup that fails here builds another MyException,
			// whose constructor starts its own nested retry loop; that exception's eventual throw
			// is caught below, and then this loop tries again.
			while (reconnected == false) {
				Constants.jmslogger.error("Trying to reconnect to JMS provider");
				try {
					try {
						Thread.sleep(1000);
					}
					catch (InterruptedException ie) {
						return;
					}
					reconnected = lookup();
					Constants.jmslogger.error("Reconnect to JMS = " + !reconnected);
				} catch (Exception ie) {
					Constants.jmslogger.error("Reconnect failed: JMS provider failure detected "+ie.getMessage());
				}
			}
			mainThread = null;
		}
	}

	/**
	 * Setup initial context
	 */
	private boolean lookup() throws MyException {
		// Builds JNDI settings for a JNP naming server at _JMSserver on port 1099. In disconnected
		// mode nothing is looked up and the method still returns true.
		Properties env = new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
		env.put("java.naming.factory.url.pkgs","org.jboss.naming:org.jnp.interfaces");
		env.put(Context.PROVIDER_URL, _JMSserver+":1099"); 

		try {
			if(_connected)
			{
				Constants.jmslogger.debug("applyin initial context");
				_ctx = new InitialContext(env);
				_cfTopic = (TopicConnectionFactory)_ctx.lookup("ConnectionFactory");
				_cfQueue = (QueueConnectionFactory)_ctx.lookup("ConnectionFactory");

			}
			else 
			{
				Constants.jmslogger.debug("NOT CONNECTED MODE");
			}
			return true;
		} catch (Exception ne) 
		{
			// Any naming or cast failure ends up here, and the MyException constructor runs its
			// retries before the throw happens.
			throw new MyException(ne);
		} 
	}


	/**
	 * Thread that sets up the initial context and connection factories
	 */
	private class MySender extends Thread {
		public MySender() {
		}
		@Override
		public void run() {
			try 
			{
				Constants.jmslogger.debug("comms.in thread main.lookup");
				// The catch below runs only after the constructor's retry loop has ended, so its
				// log follows either a reconnect or an interrupt.
				Communicator.getInstance().lookup();
			} 
			catch (MyException me) 
			{
				Constants.jmslogger.error("communicator.exception.initsenderun." + me);

			}
		}
	}

	/**
	 * Returns true without waiting for the lookup, which runs on the MySender thread; the
	 * factories stay null until that lookup finishes.
	 */
	public boolean initSender () 
	{

		try 
		{
			MySender send = new MySender();
			send.start();
		}
		catch (Exception me) 
		{
			Constants.jmslogger.error ("communicator.exception.initsender" + me);
		}
		return true;
	}

	/**
	 * Initialise a Receiver JMS topic
	 * @param merid Merchant ID 
	 * @return true If successfully initialised
	 */
	public boolean initReceiver(String merid, String posid) 
	{       

		// The names are prefixed from the IDs, e.g. merid "3" and posid "1" give MR3 and POS1, and
		// both are passed to the receiver and subscriber. The method returns false only if
		// creating or starting either thread throws.
		boolean result = true;
		_merchantID = merid;
		_posID = posid;
		_merchantName = "MR" + merid;
		_POSName = "POS" + posid;
		if(_connected)
		{
			if (!_server)
			{
				try 
				{
					Constants.jmslogger.debug("starting receiver...");
					receiver = new NewReceiver(_JMSserver, _merchantName, _POSName, _server);
					receiver.start();
					Constants.jmslogger.debug("starting subscrbr...");

					// pubsub mode for merchantMessage
					subscriber = new NewSubscriber(_JMSserver, _merchantName, _POSName, _server);


					Constants.logger.info("construct called");
					subscriber.start();

					Constants.jmslogger.info("called create connection");
				} catch (Exception ex) 
				{
					Constants.jmslogger.error("communicator.initRX.exception." + ex);
					result = false;
				}
			}
		}
		else 
		{
			Constants.jmslogger.debug("NOT CONNECTED MODE");
		}
		return result;    
	}

	public boolean sendMessages(String pPOSID)
	{
		try 
		{
			// Only the first call creates the sender loop. Later calls, even with a different POS
			// ID, change nothing, and the method always returns true.
			if(mSenderInstance==null)
			{

				mSenderInstance = new JMSSenderThreadViaDB (pPOSID);
			}
		}
		catch (Exception me) 
		{
			Constants.jmslogger.error ("communicator.exception.initsender" + me);
		}
		return true;
	}


	/**
	 * Starts its own thread in the constructor and loops forever, once per second, forwarding
	 * stored messages to the queue chosen for this POS.
	 */
	class JMSSenderThreadViaDB implements Runnable
	{
		String target = null;

		public JMSSenderThreadViaDB(String pPOSID)
		{
			target = pPOSID;
			Thread lThread = new Thread(this);
			lThread.start();
		}

		public void run()
		{
			HashMap<Integer,CustomMessage> lMsgMap = null;
			while(true)
			{
				lMsgMap = _dbIntegrator.retriveMessageList();
				try
				{
					Sender lSender = null;

					// The queue is chosen as the POS ID modulo 20, with 0 mapped to 1, so 23 gives
					// RX3 and 40 gives RX1. A non-numeric ID throws here and is handled by the
					// outer catch, so the loop retries every second.
					int po = Integer.parseInt(target);
					po = po % 20;
					Constants.jmslogger.debug(target + ":target:POS:" + po);
					if(po == 0)
					{
						po = 1;
					}
					Constants.jmslogger.debug(target + ":target:POS:" + po);

					lSender = new Sender(Communicator._server,"RX"+po );
					boolean temp = false;
					if(lMsgMap!=null && !lMsgMap.isEmpty())
					{
						Set<Integer> lMsgIDSet = lMsgMap.keySet();
						Iterator<Integer> lIterator = lMsgIDSet.iterator();
						CustomMessage lMessage = null;
						int lMessageID = 0;
						while(lIterator.hasNext())
						{
							lMessageID = lIterator.next();
							lMessage = lMsgMap.get(lMessageID);

							try
							{
								temp = lSender.send(Communicator._ctx,Communicator._cfQueue,lMessage);
								Constants.jmslogger.debug("message send.." + temp);

								// A false result stops this batch, and neither this message nor
								// the remaining ones are deleted.
								if(!temp)
								{
									break;
								}
								else
								{
									System.out.println("Message sent with ID: " +lMessageID);
									if(_dbIntegrator.deleteJMSMessage(lMessageID))
									{
										Constants.jmslogger.info("Message deleted from JMS database after sending successfully.");
										System.out.println("Message deleted with ID: " +lMessageID);
									}
									else
									{
										Constants.jmslogger.error("Some error occured on deleting JMS message from database.");
									}
								}
							}
							catch(Exception exp)
							{
								// A send that throws is logged, and the loop moves on to the next
								// message without deleting this one.
								Constants.jmslogger.error("Not found message ack from server for message :: " +lMessage);
							}
							// Removes the entry from the in-memory map only; the database copy is
							// deleted above, after a successful send.
							lIterator.remove();
						}
					}
				}
				catch(Exception exp)
				{
					exp.printStackTrace();
					Constants.jmslogger.error("Some error occured on sending JMS messages from database." +exp);
				}
				finally
				{
					lMsgMap = null;
					System.gc();
					try 
					{
						Thread.sleep(1000);
					} 
					catch (InterruptedException exp) 
					{
						// An interrupt during the sleep is printed and the loop goes on, so
						// interrupting does not stop this thread.
						exp.printStackTrace();
					}
				}
			}
		}
	}


	/**
	 * Runs one send on its own thread. ptp messages are saved through the DatabaseIntegrator,
	 * pubsub messages are published at once to the target topic, and any other mode is only logged
	 * as invalid.
	 */
	class SenderThread extends Thread 
	{

		/**
		 * dbtype   Database Type
		 * target   Destination Queue / Topic
		 * type     Type of message
		 * mode     Send mode ("ptp" / "pubsub")
		 * format   Message format
		 */
		String dbtype;
		String target;
		String mode;
		String type;
		String format;
		int priority;
		long timeout;
		Object data;

		public SenderThread (String dbtype, String target,String mode, String type, String format,int priority, long timeout, Object data) 
		{

			this.dbtype   = dbtype;
			this.target   =	target;
			this.mode     = mode;
			this.type     = type;
			this.format   = format;
			this.priority = priority;
			this.timeout  = timeout;
			this.data     = data;

		}

		public void run ()
		{   

			boolean flag = true;
			if (_connected)
			{
				Counter.IncCountA();
				CustomMessage cmessage = null;
				Constants.jmslogger.debug ("Sending Message....");
				if(mode.equalsIgnoreCase("ptp")) 
				{
					// The message carries _merchantID as it stands now, including any store and
					// venue suffix that sendMessage added.
					cmessage = new CustomMessage(_merchantID,dbtype,type,format,priority,timeout,data);

					if(_dbIntegrator.saveMessage(cmessage))
					{
						try 
						{
							// Strips the suffix again after the save, e.g. "3:S:V" becomes "3", so
							// later messages carry the plain ID. Because the field is static, any
							// message built before this strip also sees the suffix.
							if (_merchantID!=null && _merchantID.trim().length() > 0 && _merchantID.contains(":"))
							{
								String[] parts = _merchantID.split(":");
								_merchantID = parts[0];
							}
						}
						catch (Exception e) 
						{
							Constants.logger.error("Exception while sending JMS message: "+e.getMessage());
							e.printStackTrace();
						}
						Constants.jmslogger.debug("Message saved!!!");
					}
					else
					{
						Constants.jmslogger.debug("Message UNsaved!!!");
					}
				}
				else if(mode.equalsIgnoreCase("pubsub"))
				{

					Publisher publisher = new Publisher(target);
					cmessage = new CustomMessage(_merchantID,dbtype,type,format,priority,timeout,data);
					flag = publisher.send(_ctx, _cfTopic, cmessage);

				} 
				else 
				{
					Constants.jmslogger.debug ("Communicator.SendMessage.Invalid Mode");
					flag = false;
				}

			}
			else
			{
				Constants.jmslogger.debug("NOT CONNECTED MODE");
			}

		}

	}


	/**
	 * Sends a Message to a Queue / Topic
	 * 
	 * @param target    To : Queue / Topic
	 * @param mode      Send Mode : "ptp" / "pubsub"
	 * @param type      Message Type
	 * @param format    Message format : "Text"/ "Text"/ "Object"
	 * @param priority  Message Priority (Integer)
	 * @param timeout   Time to Live of the message in server 
	 * @param data      Data
	 * 
	 * @return true when Message is sent. False if it fails to send
	 */
	public boolean sendMessage(String dbtype, String target,String mode, String type, String format, int priority, long timeout, Object data) 
	{   	    		
		boolean flag = true;
		String temp = "";

		// data must not be null, because its class is read here; only String data is checked for
		// the item-insert text.
		if(data.getClass().equals(String.class))
		{
			temp = (String)data;
			// Appends the store and venue IDs once, for data containing an item insert statement.
			// The contains check prevents a second suffix until SenderThread removes the first
			// one.
			if(temp.contains("insert into item") && !_merchantID.contains(":") )
			{								
				_merchantID = _merchantID+":"+UserManagement.getInstance().getStoreId()+":"+UserManagement.getInstance().getVenueID();
			}
		}
		// In training mode nothing is sent and no thread starts. Every path returns true, so the
		// result never reports a failed send.
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
			flag = true;
		}else{
			SenderThread sender = new SenderThread(dbtype,target, mode, type, format, priority, timeout, data);		
			sender.start();
		}
		return flag;  
	}    

	/**
	 * Routines for Extensions
	 */	
	public boolean sendMail(Vector tolist, String format, String message, File attachment)
	{
		// Ignores its arguments and reports success.
		return true;
	}

	public boolean sendFile() 
	{
		return true;
	}

	public boolean receiveFile() 
	{
		return true;
	}

	/**
	 * Demonstration run: connects to a fixed host, starts the receiver and subscriber for merchant
	 * 3 and POS 1, starts the lookup thread and then queues six ptp messages with empty data.
	 */
	public static void main( String args[] ) 
	{

		String ipAddrs= "203.0.113.45";       
		String mername = "3";
		String posid = "1";

		Communicator comms;

		comms = Communicator.getInstance();


		System.out.println("started1");

		comms.init(ipAddrs,true);
		System.out.println("started2");

		boolean result;

		result  = comms.initReceiver(mername,posid);
		System.out.println("started3");

		comms.initSender();

		System.out.println("started4");

		ArrayList aList = new ArrayList ();
		aList.add(mername);
		aList.add(posid);
		System.out.println("started");

		for(int i=0;i<6;i++) 
		{
			System.out.println("sending.."+i);
			result = comms.sendMessage("main",posid,"ptp","query","string",5,0L,"");                
			System.out.println("done.."+i);
		}
	} 
}
