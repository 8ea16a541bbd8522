/*
 * Sends a CustomMessage point-to-point to a JMS queue named after the POS name, reached through
 * JNDI. The constructor and init set the same two fields that send reads. Queues are cached in a
 * static map shared by every Sender, so only the first send to a name does a JNDI lookup, while
 * each send still opens and closes its own connection. Any exception is logged and returned as
 * false.
 */
package com.obvenia.communication;

import com.obvenia.utilities.Constants;

import java.util.HashMap;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.InitialContext;

public class Sender {
    String POSName = "";
    boolean _server = false;
    // Cache of looked-up queues by JNDI name
    static HashMap<String, Queue> lQueueMap = new HashMap<String, Queue>();

    public void init(boolean server, String posName) {
        POSName = posName;
        _server = server;
    }

    public Sender(boolean server, String posName) {
        POSName = posName;
        _server = server;
    }

    public boolean send(InitialContext ctx, QueueConnectionFactory cf, CustomMessage message) {
        Queue destination = null;
        try {
            String queueName = "";
            // Both branches build the same name: for POS name P1 it is queue/queueP1 whatever
            // _server holds.
            if (_server) {
                queueName = "queue/queue" + POSName;
            } else {
                queueName = "queue/queue" + POSName;
            }

            // A missing context or factory ends the call with false before any lookup or cache
            // access.
            if (ctx == null || cf == null) {
                return false;
            }
            if ((lQueueMap != null) && (lQueueMap.containsKey(queueName))) {
                destination = lQueueMap.get(queueName);
            } else {
                destination = (Queue) ctx.lookup(queueName);
                lQueueMap.put(queueName, destination);

            }
            QueueConnection connection = cf.createQueueConnection();
            // DUPS_OK_ACKNOWLEDGE lets the session acknowledge lazily, so a consumer may see
            // duplicates.
            QueueSession session = connection.createQueueSession(false, javax.jms.Session.DUPS_OK_ACKNOWLEDGE);
            QueueSender sender = session.createSender(destination);
            // Only positive priority and timeout values override the sender defaults.
            if (message.get_priority() > 0)//set priority if it is present
            {
                sender.setPriority(message.get_priority());
            }
            
            if (message.get_timeout() > 0)//set timeout/time to live
            {
                sender.setTimeToLive(message.get_timeout());
            }

            ObjectMessage objmessage = session.createObjectMessage(message);
            sender.send(objmessage);
            connection.close();

            Constants.jmslogger.info("SENDER: Message send to " + queueName);
        } catch (Exception ex) {
            Constants.jmslogger.error("SENDER: exception." + ex);
            return false;
        }
        return true;
    }
}
