/*
 * Stand-in for org.jnp.interfaces.NamingContextFactory, the JNDI client of the JBoss naming
 * service through which the register finds its JMS server (<jms.server.ip>:1099), which no
 * registry serves. It hands on to an ActiveMQ broker embedded in this JVM (started on the first
 * look-up, not persistent, reached over vm://jnp; the provider URL is not contacted) and resolves
 * the register's names: "ConnectionFactory", "queue/<name>" (queueRX<n>, queueMR<m>POS<r>) and
 * "topic/<name>" (topicMR<m>). The factory lets com.obvenia and java.util classes (the register's
 * messages and the lists and tables they carry) through ObjectMessage deserialisation, and a
 * connection opened with a user name takes it as its client id, as the durable subscriber needs.
 */
package org.jnp.interfaces;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.apache.activemq.jndi.LazyCreateContext;
import org.apache.activemq.jndi.ReadOnlyContext;

public class NamingContextFactory extends ActiveMQInitialContextFactory {

    private static BrokerService broker;

    private static synchronized void startBroker() {
        if (broker != null) {
            return;
        }
        try {
            BrokerService service = new BrokerService();
            service.setBrokerName("jnp");
            service.setPersistent(false);
            service.setUseJmx(false);
            service.setUseShutdownHook(false);
            service.start();
            broker = service;
        } catch (Exception e) {
            throw new IllegalStateException("Embedded JMS broker did not start", e);
        }
    }

    @Override
    protected String[] getConnectionFactoryNames(Map environment) {
        return new String[] { "ConnectionFactory" };
    }

    @Override
    protected ActiveMQConnectionFactory createConnectionFactory(Hashtable environment) throws URISyntaxException {
        startBroker();
        ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory("vm://jnp?create=false") {
            @Override
            protected ActiveMQConnection createActiveMQConnection(String userName, String password) throws JMSException {
                ActiveMQConnection connection = super.createActiveMQConnection(userName, password);
                if (userName != null) {
                    connection.setDefaultClientID(userName);
                }
                return connection;
            }
        };
        List<String> trusted = new ArrayList<String>(factory.getTrustedPackages());
        trusted.add("com.obvenia");
        trusted.add("java.util");
        factory.setTrustedPackages(trusted);
        return factory;
    }

    @Override
    protected ReadOnlyContext createContext(Hashtable environment, Map<String, Object> data) {
        data.put("queue", new LazyCreateContext() {
            @Override
            protected Object createEntry(String name) {
                return createQueue(name);
            }
        });
        data.put("topic", new LazyCreateContext() {
            @Override
            protected Object createEntry(String name) {
                return createTopic(name);
            }
        });
        return super.createContext(environment, data);
    }
}
