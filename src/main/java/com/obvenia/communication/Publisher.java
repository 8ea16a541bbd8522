/*
 * Sends a CustomMessage to a per-merchant JMS topic found through JNDI. The constructor fixes the
 * merchant name, and each send call opens its own connection, session and publisher, publishes one
 * ObjectMessage, then closes the connection. Any exception is logged and returned as false.
 */
package com.obvenia.communication;

import com.obvenia.utilities.Constants;

import javax.jms.ObjectMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;

public class Publisher {
	private String merchantName = "";
	public Publisher(String merchantName){
		this.merchantName = merchantName;
	}
	public boolean init(String merchantName)
	{
		return true;
	}
	public boolean send(Context ctx,TopicConnectionFactory cf, CustomMessage message)
	{	
		try 
		{
			// For merchant name ABC the JNDI name is topic/topicABC.
			String topicName = "topic/topic" + merchantName;
	    	Topic destination = (Topic)ctx.lookup(topicName);
	    	if(destination == null)
	    		Constants.logger.info("destination==null");
        	TopicConnection connection = cf.createTopicConnection();
        	TopicSession session = connection.createTopicSession(false,javax.jms.Session.AUTO_ACKNOWLEDGE);
        	TopicPublisher publisher = session.createPublisher(destination);
        	// Zero or negative values keep the publisher's default priority and time to live.
        	if (message.get_priority() > 0)//set priority if it is present
        		publisher.setPriority(message.get_priority());
        	if (message.get_timeout() > 0)//set timeout/time to live
        		publisher.setTimeToLive(message.get_timeout());
        	ObjectMessage objmessage = session.createObjectMessage(message);
        	publisher.publish(objmessage);
        	Constants.logger.info("PUBLISHER:::MESSAGE SEND TO " + merchantName);
        	// Closing the connection also closes the session and publisher made from it.
        	connection.close();
			
		} catch( Exception ex ) {
			Constants.logger.error("PUBLISHER: exception." + ex);
			return false;
		}
		return true;
	}
}
