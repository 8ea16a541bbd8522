/*
 * Sends a query message through Communicator for register 1, then reads it back from
 * queue/queueRX1 through JNDI to show that the message reaches that queue. The test needs the pos
 * database on localhost and a naming service on port 1099. The @BeforeClass step points the shared
 * DatabaseHandler singleton at the database before the test runs.
 */
package com.obvenia.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obvenia.pos.databasehandler.DatabaseHandler;

import java.util.Properties;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommunicatorTest {

    @BeforeClass
    public static void database() {
        DatabaseHandler db = DatabaseHandler.getInstance();
        db.setDBLOCATION("localhost");
        db.setDBNAME("pos");
        db.setDBUSERNAME("pos");
        db.setDBPASSWORD("pos");
    }

    @Test
    public void queryOfRegisterOneReachesQueueRX1() throws Exception {
        Communicator comms = Communicator.getInstance();
        comms.init("localhost", true);
        comms.initSender();
        comms.sendMessages("1");
        // System.nanoTime makes the SQL text differ on every run, so the receive loop can tell
        // this message from older ones still waiting on the queue.
        String sql = "update item set price=1 where ItemID=" + System.nanoTime();
        comms.sendMessage("main", "1", "ptp", "query", "string", 5, 0L, sql);

        Properties env = new Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        env.put(Context.PROVIDER_URL, "localhost:1099");
        InitialContext ctx = new InitialContext(env);
        QueueConnection connection = ((QueueConnectionFactory) ctx.lookup("ConnectionFactory")).createQueueConnection();
        try {
            connection.start();
            QueueReceiver receiver = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE)
                    .createReceiver((Queue) ctx.lookup("queue/queueRX1"));
            CustomMessage sent = null;
            ObjectMessage message;
            // Each receive waits up to 20000 ms. The loop stops at the first message whose data
            // equals the SQL. If a wait times out, receive returns null, the loop ends with sent
            // still null, and assertNotNull fails.
            while (sent == null && (message = (ObjectMessage) receiver.receive(20000)) != null) {
                CustomMessage received = (CustomMessage) message.getObject();
                if (sql.equals(received.get_data())) {
                    sent = received;
                }
            }
            assertNotNull(sent);
            assertEquals("query", sent.get_type());
        } finally {
            // The connection is closed in finally, so a failed assertion does not leave it open.
            connection.close();
        }
    }
}
