/*
 * Builds a JNDI context from fixed JBoss naming properties, looks up a queue connection factory
 * and a queue by name, and sends one text message through a queue sender. The steps must run in
 * order: the context must exist before lookups, the connection before the session, and the session
 * before the sender and message.
 */
package com.obvenia.utilities;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class HelloJMS {

    public static void main(String[] args) {
    	// Sends a test message to the JBoss queue queueRX10.
    	Properties prop = new Properties();
    	prop.setProperty("java.naming.factory.initial",
    	                "org.jnp.interfaces.NamingContextFactory");
    	prop.setProperty("java.naming.factory.url.pkgs",
    	                 "org.jboss.naming:org.jnp.interfaces");
    	// Host and port of the remote naming service that both lookups below go through.
    	prop.setProperty("java.naming.provider.url", "172.16.8.22:1099");
        Context ctx = null;
        try {
            ctx = new InitialContext(prop);
            QueueConnectionFactory cf = (QueueConnectionFactory)
                ctx.lookup("ConnectionFactory");
            System.out.println(cf);
            QueueConnection con = cf.createQueueConnection();
            // A non-transacted session with automatic acknowledgement, so the send needs no
            // commit.
            QueueSession session = con.createQueueSession(false,
                Session.AUTO_ACKNOWLEDGE);

            Queue queue = (Queue) ctx.lookup(
                "queue/queueRX10");
            QueueSender sender = session.createSender(queue);
            con.start();
            TextMessage message = session.createTextMessage();
            message.setText("Hello boss");
            sender.send(message);
        } catch (NamingException e) {
   	         // Naming and JMS failures are only reported, and main then returns normally.
   	         e.printStackTrace();
        } catch (JMSException ex) {
            Logger.getLogger(HelloJMS.class.getName()).log(Level.SEVERE, null, ex);
        } 
    }
}
