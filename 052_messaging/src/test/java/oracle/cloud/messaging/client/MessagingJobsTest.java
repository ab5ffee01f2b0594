/*
 * Runs the messaging client end to end against a local stub REST server, one test per job a
 * program would do: administering destinations, sending and receiving each JMS message type, topic
 * and durable subscriptions, browsing, selectors, temporary reply queues, push listeners and the
 * UnicodeUtil command line. The server and the MessagingService are built once and shared by every
 * test. Each test gets a fresh started connection and a non-transacted, auto-acknowledging
 * session, and the connection is closed afterwards. The server keeps its destinations across
 * calls, as the refused second createQueue shows, and each test uses destination names of its own.
 */
package oracle.cloud.messaging.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import devtools.stubs.messaging.MessagingRestServer;
import oracle.cloud.messaging.PushURL;
import oracle.cloud.messaging.client.admin.properties.QueueProperties;
import oracle.cloud.messaging.common.DestinationExistsException;
import oracle.cloud.messaging.common.DestinationNotFoundException;
import oracle.cloud.messaging.util.UnicodeUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test per job, each started the way a program starts it: from MessagingServiceFactory. */
class MessagingJobsTest {
    /**
     * Shared by all tests of the class and stopped once they have all run.
     */
    static MessagingRestServer server;
    static MessagingService service;
    Connection connection;
    Session session;

    @BeforeAll
    static void startServer() throws Exception {
        // The stub is given the same user name and password that are passed to
        // MessagingServiceCredentials below, so the service's requests are accepted.
        server = MessagingRestServer.start(0, "user", "secret");
        // The service is obtained the way an application would get it, from the factory singleton,
        // and points at the stub's namespace URI for "svc-dom".
        service = MessagingServiceFactory.getInstance().getMessagingService(
            new MessagingServiceNamespace(server.namespaceUri("svc-dom")),
            new MessagingServiceCredentials("user", "secret"));
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @BeforeEach
    void connect() throws Exception {
        // JMS delivers nothing to consumers until the connection is started, so start comes before
        // any receive in the tests.
        connection = service.getConnectionFactory().createConnection();
        connection.start();
        // Not transacted and AUTO_ACKNOWLEDGE, so each message is acknowledged as receive returns
        // it and is not redelivered.
        session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
    }

    @AfterEach
    void close() throws Exception {
        // Under JMS, closing the connection also closes its sessions, producers and consumers, so
        // the tests need not close them one by one.
        connection.close();
    }

    /**
     * The admin call makes the queue exist on the service. Session.createQueue only yields a
     * handle naming it, so both steps are needed, in this order.
     */
    private Queue queue(String name) throws Exception {
        service.createQueue(name);
        return session.createQueue(name);
    }

    @Test
    void adminCreatesListsAndDeletesDestinations() throws Exception {
        service.createQueue("orders");
        service.createTopic("news");
        // A second create of an existing name is refused with an exception rather than ignored.
        assertThrows(DestinationExistsException.class, () -> service.createQueue("orders"));
        assertEquals("orders", service.getQueueProperties("orders").getName());
        assertEquals("news", service.getTopicProperties("news").getName());
        List<String> names = new ArrayList<>();
        // The filter "ord" must leave exactly "orders"; no other queue name in this class contains
        // those letters, and "news" is a topic.
        for (QueueProperties qp : service.listQueueProperties("ord")) names.add(qp.getName());
        assertEquals(List.of("orders"), names);
        assertNotNull(service.getServiceProperties());
        service.deleteQueue("orders");
        service.deleteTopic("news");
        // After deletion, a look-up fails with DestinationNotFoundException instead of returning
        // null.
        assertThrows(DestinationNotFoundException.class, () -> service.getQueueProperties("orders"));
    }

    @Test
    void producerSendsEachMessageTypeAndConsumerReceivesIt() throws Exception {
        Queue q = queue("types");
        MessageProducer producer = session.createProducer(q);
        MessageConsumer consumer = session.createConsumer(q);

        // The non-ASCII é and the comma inside a property value must both come back unchanged, as
        // the asserts below check.
        TextMessage text = session.createTextMessage("héllo");
        text.setStringProperty("Colour", "red, blue");
        text.setIntProperty("count", 7);
        producer.send(text);
        // Under JMS, send sets the message ID on the sent message object itself.
        assertNotNull(text.getJMSMessageID());
        BytesMessage bytes = session.createBytesMessage();
        bytes.writeInt(42);
        producer.send(bytes);
        // An ObjectMessage payload must be Serializable, which ArrayList is. On receipt it equals
        // List.of("a", "b") because List equality compares elements in order.
        producer.send(session.createObjectMessage(new ArrayList<>(List.of("a", "b"))));
        StreamMessage stream = session.createStreamMessage();
        stream.writeString("s");
        stream.writeLong(5L);
        producer.send(stream);
        MapMessage map = session.createMapMessage();
        map.setDouble("pi", 3.5);
        producer.send(map);

        // One producer on one queue gives send order, so each receive is cast to the type sent in
        // that position. The 2000 ms timeout turns a lost message into a null and a failure rather
        // than a hang.
        TextMessage t = (TextMessage) consumer.receive(2000);
        assertEquals("héllo", t.getText());
        assertEquals("red, blue", t.getStringProperty("Colour"));
        assertEquals(7, t.getIntProperty("count"));
        assertEquals(q.getQueueName(), ((Queue) t.getJMSDestination()).getQueueName());
        assertEquals(42, ((BytesMessage) consumer.receive(2000)).readInt());
        assertEquals(List.of("a", "b"), ((ObjectMessage) consumer.receive(2000)).getObject());
        StreamMessage s = (StreamMessage) consumer.receive(2000);
        assertEquals("s", s.readString());
        assertEquals(5L, s.readLong());
        assertEquals(3.5, ((MapMessage) consumer.receive(2000)).getDouble("pi"));
        // Five messages were sent and five received, so the queue must be empty. receiveNoWait
        // returns null at once instead of blocking.
        assertNull(consumer.receiveNoWait());
    }

    @Test
    void topicSubscriberAndDurableSubscriptionReceivePublishedMessages() throws Exception {
        TopicConnection tc = service.getTopicConnectionFactory().createTopicConnection();
        // JMS requires the client ID to be set before the connection is otherwise used. Durable
        // subscriptions are identified by this ID and the subscription name.
        tc.setClientID("client1");
        tc.start();
        TopicSession ts = tc.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        service.createTopic("prices");
        Topic topic = ts.createTopic("prices");
        // The non-durable subscriber exists before the publish, so it receives "up".
        TopicSubscriber subscriber = ts.createSubscriber(topic);
        // Creating the durable subscriber and closing it at once registers subscription "audit".
        // Messages published while it is closed are kept for it.
        ts.createDurableSubscriber(topic, "audit").close();
        ts.createPublisher(topic).publish(ts.createTextMessage("up"));

        assertEquals("up", ((TextMessage) subscriber.receive(2000)).getText());
        // The subscription can be looked up through the admin API by client ID and name, and also
        // by topic.
        assertEquals("client1", service.getDurableSubscription("client1", "audit").getClientID());
        assertEquals(1, service.getDurableSubscriptionsByTopic("prices").size());
        // Creating a durable subscriber with the same name resumes the subscription, so it gets
        // "up", which was published while it was closed.
        TopicSubscriber durable = ts.createDurableSubscriber(topic, "audit");
        assertEquals("up", ((TextMessage) durable.receive(2000)).getText());
        durable.close();
        // JMS refuses unsubscribe while a subscriber on the subscription is active, so the
        // subscriber is closed first. Afterwards client1 has no subscriptions left.
        ts.unsubscribe("audit");
        assertEquals(Collections.emptyList(), service.getDurableSubscriptionsByClientID("client1"));
        tc.close();
    }

    @Test
    void browserListsMessagesWithoutConsumingThem() throws Exception {
        service.createQueue("browsed");
        QueueConnection qc = service.getQueueConnectionFactory().createQueueConnection();
        qc.start();
        QueueSession qs = qc.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        Queue q = qs.createQueue("browsed");
        QueueSender sender = qs.createSender(q);
        sender.send(qs.createTextMessage("one"));
        sender.send(qs.createTextMessage("two"));
        QueueBrowser browser = qs.createBrowser(q);
        List<String> seen = new ArrayList<>();
        // getEnumeration returns a java.util.Enumeration, and Collections.list copies it into a
        // list so the texts can be compared in order.
        for (Object m : Collections.list(browser.getEnumeration())) seen.add(((TextMessage) m).getText());
        browser.close();
        assertEquals(List.of("one", "two"), seen);
        // Browsing left both messages in place, so a receiver still gets the first one.
        assertEquals("one", ((TextMessage) qs.createReceiver(q).receive(2000)).getText());
        qc.close();
    }

    @Test
    void selectorFilters() throws Exception {
        Queue q = queue("selected");
        MessageProducer producer = session.createProducer(q);
        // Both messages are queued before the selecting consumer exists. "blue" fails the colour
        // test, while "red" passes both, since its size of 3 lies between 2 and 4.
        for (String colour : new String[] {"blue", "red"}) {
            Message m = session.createTextMessage(colour);
            m.setStringProperty("colour", colour);
            m.setIntProperty("size", 3);
            producer.send(m);
        }
        MessageConsumer red = session.createConsumer(q, "colour = 'red' AND size BETWEEN 2 AND 4");
        assertEquals("red", ((TextMessage) red.receive(2000)).getText());
        // The blue message does not match, so this consumer has nothing more to receive.
        assertNull(red.receiveNoWait());
    }

    @Test
    void temporaryQueueCarriesReplies() throws Exception {
        Queue q = queue("requests");
        // The temporary queue belongs to this connection. Setting it as JMSReplyTo tells the other
        // side where to answer without it knowing the name.
        TemporaryQueue replies = session.createTemporaryQueue();
        Message request = session.createTextMessage("ping");
        request.setJMSReplyTo(replies);
        session.createProducer(q).send(request);

        // A second connection plays the responder in the request and reply exchange.
        Connection other = service.getConnectionFactory().createConnection();
        other.start();
        Session otherSession = other.createSession(false, Session.AUTO_ACKNOWLEDGE);
        Message received = otherSession.createConsumer(otherSession.createQueue("requests")).receive(2000);
        // Any connection may send to a temporary queue, so the responder replies to whatever
        // getJMSReplyTo returns.
        otherSession.createProducer(received.getJMSReplyTo()).send(otherSession.createTextMessage("pong"));
        other.close();

        // JMS lets only the connection that created a temporary queue consume from it, so the
        // reply is read on the first session.
        MessageConsumer consumer = session.createConsumer(replies);
        assertEquals("pong", ((TextMessage) consumer.receive(2000)).getText());
        // JMS refuses to delete a temporary destination that still has consumers, so the consumer
        // is closed before delete.
        consumer.close();
        replies.delete();
    }

    @Test
    void pushListenersAreCreatedListedAndDeleted() throws Exception {
        service.createQueue("pushed");
        Medium medium = Medium.getMedium(MediumType.QUEUE, "pushed");
        service.createListener(null, MessagePushListener.getInstance("l1", medium,
            Selector.fromJMSSelector("x = 1"), new PushURL(new URL("http://localhost:1/hook")), null));
        assertEquals(List.of("l1"), service.getListenerNames(medium));
        MessagePushListener read = service.getListener("l1");
        // The selector reads back as the same string it was built from.
        assertEquals("x = 1", read.getSelector().toSelectorString());
        assertEquals("http://localhost:1/hook", ((PushURL) read.getTarget()).getURL().toString());
        service.deleteListener("l1");
        // With l1 deleted and no other listener created in this class, the list over all media is
        // empty.
        assertEquals(Collections.emptyList(), service.getListenerNames());
    }

    @Test
    void unicodeUtilEscapesAndUnescapes() {
        // UnicodeUtil.main writes to System.out, so output goes to a buffer, and System.out is
        // restored in finally even if main throws.
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            UnicodeUtil.main(new String[] {"escape", "$", "a b"});
            UnicodeUtil.main(new String[] {"unescape", "$", "a$u0020b"});
        } finally {
            System.setOut(saved);
        }
        // Escaping with "$" turns the space into "$u0020", and unescaping turns it back. Carriage
        // returns are stripped so line ends compare equal on any platform.
        assertEquals("a$u0020b\na b\n", out.toString().replace("\r", ""));
    }
}
