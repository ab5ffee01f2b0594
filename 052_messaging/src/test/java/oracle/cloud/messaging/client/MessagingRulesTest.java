/*
 * Covers the rules and error paths behind the jobs, against a stub REST server of this class's
 * own: namespace and credential errors, transactions, client acknowledgement and recover,
 * read-only received messages, JMS property conversions, producer defaults, a listener closing its
 * own consumer, selector errors and duplicate or missing push listeners. Unlike MessagingJobsTest,
 * one connection is opened and started for the whole class, and each test creates its own session
 * on it. Server state lasts across tests, so each test uses destination names of its own.
 */
package oracle.cloud.messaging.client;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.BytesMessage;
import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.JMSSecurityException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

import devtools.stubs.messaging.MessagingRestServer;
import oracle.cloud.messaging.PushURL;
import oracle.cloud.messaging.common.ListenerExistsException;
import oracle.cloud.messaging.common.ListenerNotFoundException;
import oracle.cloud.messaging.common.NamespaceException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules and error paths that the jobs rest on. */
class MessagingRulesTest {
    static MessagingRestServer server;
    static MessagingService service;
    /**
     * Shared by every test and closed in stop() before the server stops.
     */
    static OracleCloudConnection connection;

    @BeforeAll
    static void start() throws Exception {
        server = MessagingRestServer.start(0, "user", "secret");
        service = MessagingServiceFactory.getInstance().getMessagingService(
            new MessagingServiceNamespace(server.namespaceUri("svc-dom")),
            new MessagingServiceCredentials("user", "secret"));
        connection = service.getConnectionFactory().createConnection();
        connection.start();
    }

    @AfterAll
    static void stop() throws Exception {
        connection.close();
        server.stop();
    }

    @Test
    void badNamespaceAndWrongPasswordAreRefused() throws Exception {
        // A namespace URI lacking a dash is refused as the namespace object is built, before any
        // request is made.
        assertThrows(NamespaceException.class, () -> new MessagingServiceNamespace("http://localhost/nodash"));
        MessagingService wrong = MessagingServiceFactory.getInstance().getMessagingService(
            new MessagingServiceNamespace(server.namespaceUri("svc-dom")),
            new MessagingServiceCredentials("user", "wrong"));
        // With a wrong password, connecting fails as a JMSSecurityException, while an admin call
        // fails as an HttpResponseException carrying status 403.
        assertThrows(JMSSecurityException.class, () -> wrong.getConnectionFactory().createConnection());
        assertEquals(403, assertThrows(HttpResponseException.class, () -> wrong.createQueue("q")).getResponseCode());
    }

    @Test
    void transactedSendsWaitForCommitAndRollbackRedelivers() throws Exception {
        service.createQueue("tx");
        // Transacted, so under JMS the acknowledge mode argument plays no part; sends and receives
        // take effect at commit.
        Session tx = connection.createSession(true, Session.AUTO_ACKNOWLEDGE);
        Queue q = tx.createQueue("tx");
        MessageProducer producer = tx.createProducer(q);
        MessageConsumer consumer = tx.createConsumer(q);
        producer.send(tx.createTextMessage("t"));
        // The send is held until commit, so there is nothing to receive yet.
        assertNull(consumer.receiveNoWait());
        tx.commit();
        // The first delivery after commit is not marked as redelivered.
        assertFalse(consumer.receive(2000).getJMSRedelivered());
        // Rollback undoes the uncommitted receive, so the same message returns with JMSRedelivered
        // set.
        tx.rollback();
        Message again = consumer.receive(2000);
        assertTrue(again.getJMSRedelivered());
        // Committing this receive consumes the message for good, so the queue is then empty.
        tx.commit();
        assertNull(consumer.receiveNoWait());
    }

    @Test
    void clientAcknowledgeRecoverRedeliversUntilAcknowledged() throws Exception {
        service.createQueue("ack");
        // In CLIENT_ACKNOWLEDGE mode a received message stays unacknowledged until acknowledge is
        // called.
        Session s = connection.createSession(false, Session.CLIENT_ACKNOWLEDGE);
        Queue q = s.createQueue("ack");
        s.createProducer(q).send(s.createTextMessage("a"));
        MessageConsumer consumer = s.createConsumer(q);
        consumer.receive(2000);
        // recover restarts delivery from the first unacknowledged message, so "a" arrives again.
        s.recover();
        consumer.receive(2000).acknowledge();
        // "a" is now acknowledged, so recover has nothing to redeliver.
        s.recover();
        assertNull(consumer.receiveNoWait());
    }

    @Test
    void receivedMessagesAreReadOnlyAndConvertPropertiesByJmsRules() throws Exception {
        service.createQueue("rules");
        Session s = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        Queue q = s.createQueue("rules");
        Message sent = s.createTextMessage("x");
        sent.setStringProperty("n", "12");
        sent.setIntProperty("i", 300);
        s.createProducer(q).send(sent);
        TextMessage got = (TextMessage) s.createConsumer(q).receive(2000);
        // The body and properties of a received message are read-only.
        assertThrows(MessageNotWriteableException.class, () -> got.setText("y"));
        assertThrows(MessageNotWriteableException.class, () -> got.setStringProperty("n", "1"));
        // Under the JMS conversion rules the String "12" may be read as the long 12.
        assertEquals(12L, got.getLongProperty("n"));
        // JMS does not allow an int property to be read as a byte, whatever its value.
        assertThrows(MessageFormatException.class, () -> got.getByteProperty("i"));
        // A missing property reads as null. The int getter converts it as Integer.valueOf(null)
        // would and throws NumberFormatException, while the boolean getter yields false, as
        // Boolean.valueOf(null) does.
        assertThrows(NumberFormatException.class, () -> got.getIntProperty("missing"));
        assertFalse(got.getBooleanProperty("missing"));
        // clearProperties makes the properties writable again, so the same setter that failed
        // above now succeeds.
        got.clearProperties();
        got.setStringProperty("n", "1");

        StreamMessage stream = s.createStreamMessage();
        stream.writeString("not a number");
        // reset switches the new stream from writing to reading before the read is tried.
        stream.reset();
        assertThrows(MessageFormatException.class, stream::readInt);

        BytesMessage bytes = s.createBytesMessage();
        // writeObject accepts boxed primitives and writes Boolean and Character as their primitive
        // forms, read back in write order.
        bytes.writeObject(Boolean.TRUE);
        bytes.writeObject('c');
        bytes.reset();
        assertTrue(bytes.readBoolean());
        assertEquals('c', bytes.readChar());
    }

    @Test
    void plainSendsCarryTheProducersDeliveryModeAndTimeToLive() throws Exception {
        service.createQueue("defaults");
        Session s = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        Queue q = s.createQueue("defaults");
        MessageProducer producer = s.createProducer(q);
        // A plain send(Message) takes its delivery mode and time to live from the producer. A time
        // to live of 60000 ms yields a positive expiration time, while zero would leave it at 0,
        // meaning no expiry.
        producer.setDeliveryMode(javax.jms.DeliveryMode.NON_PERSISTENT);
        producer.setTimeToLive(60000);
        producer.send(s.createTextMessage("d"));
        Message got = s.createConsumer(q).receive(2000);
        assertEquals(javax.jms.DeliveryMode.NON_PERSISTENT, got.getJMSDeliveryMode());
        assertTrue(got.getJMSExpiration() > 0);
    }

    @Test
    void aListenerMayCloseItsOwnConsumer() throws Exception {
        service.createQueue("selfclose");
        Session s = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        Queue q = s.createQueue("selfclose");
        MessageConsumer consumer = s.createConsumer(q);
        CountDownLatch closed = new CountDownLatch(1);
        // The listener closes its own consumer from the delivery thread, which JMS permits. The
        // latch counts down only if that close returned.
        consumer.setMessageListener(m -> {
            try {
                consumer.close();
                closed.countDown();
            } catch (JMSException e) {
            }
        });
        s.createProducer(q).send(s.createTextMessage("bye"));
        // The ten-second bound makes a blocked close fail the test instead of hanging it.
        assertTrue(closed.await(10, TimeUnit.SECONDS));
    }

    @Test
    void illFormedSelectorsAreRefused() throws Exception {
        service.createQueue("sel");
        Session s = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        Queue q = s.createQueue("sel");
        // Both selectors are refused as the consumer is created: one uses an identifier with the
        // JMS_ prefix, the other lacks a right-hand operand.
        assertThrows(InvalidSelectorException.class, () -> s.createConsumer(q, "JMS_x = 1"));
        assertThrows(InvalidSelectorException.class, () -> s.createConsumer(q, "colour = "));
    }

    @Test
    void duplicateOrMissingListenersAreReported() throws Exception {
        service.createTopic("events");
        MessagePushListener l = MessagePushListener.getInstance("hook", Medium.getMedium(MediumType.TOPIC, "events"),
            null, new PushURL(new URL("http://localhost:1/x")), null);
        service.createListener(null, l);
        // Creating a listener under a name already in use is refused, and deleting a name a second
        // time reports it missing.
        assertThrows(ListenerExistsException.class, () -> service.createListener(null, l));
        service.deleteListener("hook");
        assertThrows(ListenerNotFoundException.class, () -> service.deleteListener("hook"));
    }

    @Test
    void aDurableSubscriptionListenerReadsBack() throws Exception {
        service.createTopic("feeds");
        TopicConnection tc = service.getTopicConnectionFactory().createTopicConnection();
        // The client ID names the durable subscription. Creating the subscriber and closing it
        // registers subscription "feed" for client "pusher".
        tc.setClientID("pusher");
        TopicSession ts = tc.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        ts.createDurableSubscriber(ts.createTopic("feeds"), "feed").close();
        // This getInstance form is given the durable subscription looked up from the admin API in
        // place of a medium, and the listener read back names that subscription.
        service.createListener(null, MessagePushListener.getInstance("subhook", new PushURL(new URL("http://localhost:1/x")),
            service.getDurableSubscription("pusher", "feed"), null));
        assertEquals("feed", service.getListener("subhook").getSubscription().getSubscriptionName());
        tc.close();
    }
}
