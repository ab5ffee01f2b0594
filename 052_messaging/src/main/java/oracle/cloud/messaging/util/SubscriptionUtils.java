/*
 * Converts durable subscriptions between XML streams and DurableSubscription objects. Three
 * readers parse an input stream into a DOM document and check the root tag. One copies the raw
 * fields into a SubscriptionUnmarshalling for the caller to check. One builds a single
 * subscription from a <subscription> root, and one builds a list from the <items> children of a
 * <subscriptions> root; both go through the private element reader. Two writers stream the same
 * shapes back out through a shared private element writer, which also adds a <canonicalLink> that
 * the readers skip. No state is shared beyond the logger, so the calls need no order.
 */
package oracle.cloud.messaging.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.DurableSubscription;
import oracle.cloud.messaging.client.Selector;
import oracle.cloud.messaging.common.SelectorException;
import oracle.cloud.messaging.common.SubscriptionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SubscriptionUtils {

    /**
     * Records only two kinds of failure: unchecked exceptions from parsing, which are logged and
     * then rethrown, and XPath evaluation failures, which are logged and then treated as an empty
     * list.
     */
    private static Logger logger =
      Logger.getLogger(SubscriptionUtils.class.getName());

    // *************************************************************  INPUT

    // The fields of a subscription as parsed from XML, with a count of how
    // often each element occurred.
    public static class SubscriptionUnmarshalling {

        private String clientId = null;
        private String name = null;
        private String topic = null;
        private String selector = null;

        /**
         * Each setter raises its count, so a count of 0 means the element never appeared and 2 or
         * more means it was repeated, with the field holding the last value read.
         */
        private int clientIdCount = 0;
        private int nameCount = 0;
        private int topicCount = 0;
        private int selectorCount = 0;

        public String getClientId() {
            return clientId;
        }

        public int getClientIdCount() {
            return clientIdCount;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
            this.clientIdCount++;
        }

        public String getName() {
            return name;
        }

        public int getNameCount() {
            return nameCount;
        }

        public void setName(String name) {
            this.name = name;
            this.nameCount++;
        }

        public String getTopic() {
            return topic;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public void setTopic(String topic) {
            this.topic = topic;
            this.topicCount++;
        }

        public String getSelector() {
            return selector;
        }

        public int getSelectorCount() {
            return selectorCount;
        }

        public void setSelector(String selector) {
            this.selector = selector;
            this.selectorCount++;
        }

    }

    // Returns null iff the root element isn't <subscription>
    public static SubscriptionUnmarshalling
      unmarshalSubscription(InputStream in)
      throws MessagingException {

        // Null input is rejected before any parsing, with an unchecked exception rather than
        // MessagingException.
        if (in == null) {
            throw new IllegalArgumentException("in == null");
        }

        Document doc = null;
        try {
            doc = XMLUtils.safeBuilderFactory().newDocumentBuilder().parse(in);
        } catch (RuntimeException rtexc) {
            // Unchecked exceptions are logged and rethrown unchanged rather than wrapped, so
            // callers see the original type.
            logger.log(Level.SEVERE, "Exception parsing input", rtexc);
            throw rtexc;
        } catch (SAXException sexc) {
            // SAX errors, meaning input that is not well-formed XML, are wrapped with a message.
            throw new MessagingException("XML parse failed", sexc);
        } catch (Exception exc) {
            // Remaining checked exceptions, such as I/O errors from parse or a builder
            // configuration failure, are wrapped without a message.
            throw new MessagingException(exc);
        }

        /* Check & extract root element */
        Element subscriptionElt = doc.getDocumentElement();
        // A different root tag is reported by returning null, whereas the public readSubscription
        // throws for the same input.
        if (!"subscription".equals(subscriptionElt.getTagName())) {
            return null;
        }

        if (subscriptionElt == null) {
            throw new IllegalArgumentException("subscriptionElt == null");
        }

        /* Read components of subscription. */
        SubscriptionUnmarshalling su = new SubscriptionUnmarshalling();
        NodeList children = subscriptionElt.getChildNodes();
        if (children != null) {
            // Only direct element children are examined; text, comments and unknown tags are
            // skipped. A repeated tag overwrites the earlier value and raises its count, and no
            // field is required here, so a missing one stays null with count 0.
            for (int childIndex = 0; childIndex < children.getLength();
             childIndex++) {
                Node childNode = children.item(childIndex);
                if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element child = (Element) childNode;
                    if ("clientId".equals(child.getTagName())) {
                        su.
                          setClientId(XMLUtils.textContent(child));
                    } else if ("name".equals(child.getTagName())) {
                        su.setName(XMLUtils.textContent(child));
                    } else if ("topic".equals(child.getTagName())) {
                        su.setTopic(XMLUtils.textContent(child));
                    } else if ("selector".equals(child.getTagName())) {
                        su.setSelector(XMLUtils.textContent(child));
                    }
                }
            }
        }

        return su;

    }

    /*
     * Builds a subscription from a subscription element (item in a
     * collection or singleton); throws if a required component is missing.
     */
    private static DurableSubscription readSubscription
      (Element subscriptionElt)
      throws SubscriptionException, SelectorException {

        if (subscriptionElt == null) {
            throw new IllegalArgumentException("subscriptionElt == null");
        }

        /* Read components of subscription. */
        String clientId = null, name = null, topic = null, selectorS = null;
        // As in unmarshalSubscription, a repeated tag overwrites the earlier value, but repeats
        // are not counted or reported here.
        NodeList children = subscriptionElt.getChildNodes();
        if (children != null) {
            for (int childIndex = 0; childIndex < children.getLength();
             childIndex++) {
                Node childNode = children.item(childIndex);
                if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element child = (Element) childNode;
                    if ("clientId".equals(child.getTagName())) {
                        clientId = XMLUtils.textContent(child);
                    } else if ("name".equals(child.getTagName())) {
                        name = XMLUtils.textContent(child);
                    } else if ("topic".equals(child.getTagName())) {
                        topic = XMLUtils.textContent(child);
                    } else if ("selector".equals(child.getTagName())) {
                        selectorS = XMLUtils.textContent(child);
                    }
                }
            }
        }

        /* Check that all the required components are there. */
        if (clientId == null) {
            // The required fields are checked in the order clientId, name, topic, so the message
            // names the first one missing.
            throw new SubscriptionException
              ("Ill-formed XML: no clientId");
        }
        if (name == null) {
            throw new SubscriptionException
              ("Ill-formed XML: no name");
        }
        if (topic == null) {
            throw new SubscriptionException
              ("Ill-formed XML: no topic");
        }

        /* Parse the selector. */
        Selector selector = null;
        // The selector is optional and stays null when absent; when present, its text is parsed by
        // Selector.fromJMSSelector, which declares SelectorException.
        if (selectorS != null) {
            selector = Selector.fromJMSSelector(selectorS);
        }

        /* Create the subscription. */
        return DurableSubscription.getInstance
          (clientId, name, topic, selector);

    }

    /**
     * Parses and maps errors the same way as unmarshalSubscription, but a wrong root tag throws a
     * MessagingException naming that tag instead of returning null.
     */
    public static DurableSubscription readSubscription
      (InputStream in)
      throws MessagingException {

        if (in == null) {
            throw new IllegalArgumentException("in == null");
        }

        Document doc = null;
        try {
            doc = XMLUtils.safeBuilderFactory().newDocumentBuilder().parse(in);
        } catch (RuntimeException rtexc) {
            logger.log(Level.SEVERE, "Exception parsing input", rtexc);
            throw rtexc;
        } catch (SAXException sexc) {
            throw new MessagingException("XML parse failed", sexc);
        } catch (Exception exc) {
            throw new MessagingException(exc);
        }

        /* Check & extract root element */
        Element subscriptionElt = doc.getDocumentElement();
        if (!"subscription".equals(subscriptionElt.getTagName())) {
            throw new MessagingException
              ("Root element is <" + subscriptionElt.getTagName() + ">");
        }

        return readSubscription(subscriptionElt);

    }

    /**
     * Accepts the shape produced by the list writer below: a <subscriptions> root whose <items>
     * children each hold one subscription.
     */
    public static List<DurableSubscription> readSubscriptionList
      (InputStream in)
      throws MessagingException {

        if (in == null) {
            throw new IllegalArgumentException("in == null");
        }

        Document doc = null;
        try {
            doc = XMLUtils.safeBuilderFactory().newDocumentBuilder().parse(in);
        } catch (RuntimeException rtexc) {
            logger.log(Level.SEVERE, "Exception parsing input", rtexc);
            throw rtexc;
        } catch (SAXException sexc) {
            throw new MessagingException("XML parse failed", sexc);
        } catch (Exception exc) {
            throw new MessagingException(exc);
        }

        /* Check & extract root element */
        Element subscriptionsElt = doc.getDocumentElement();
        if (!"subscriptions".equals(subscriptionsElt.getTagName())) {
            throw new MessagingException
              ("Root element is <" + subscriptionsElt.getTagName() + ">");
        }

        /* Read the subscriptions. */
        LinkedList<DurableSubscription> dsubs = new LinkedList<DurableSubscription>();
        NodeList subscriptions = null;
        try {
            // The absolute path matches only <items> directly under the root, so the list-level
            // <canonicalLink> sibling is never read as an item.
            subscriptions = (NodeList) XPathFactory.newInstance().newXPath
              ().evaluate
              ("/subscriptions/items", doc, XPathConstants.NODESET);
        } catch (XPathExpressionException xeexc) {
            // An evaluation failure leaves subscriptions null, so the method returns an empty list
            // rather than throwing.
            logger.log(Level.SEVERE, "Exception evaluating XPath", xeexc);
        }
        if (subscriptions != null) {
            for (int subscriptionIndex = 0; subscriptionIndex < subscriptions.
                 getLength(); subscriptionIndex++) {
                // Each item goes through the element reader, so a single item that lacks a
                // required field aborts the whole list with that item's exception; the
                // subscriptions that succeed keep document order.
                dsubs.add(readSubscription((Element)
                  subscriptions.item(subscriptionIndex)));
            }
        }

        return dsubs;

    }

    // **************************************************************  OUTPUT

    private static void writeSubscriptionXML
      (boolean inList, String path, DurableSubscription dsub,
      XMLStreamWriter writer) throws XMLStreamException,
      UnsupportedEncodingException {

        // inList chooses <items> for entries inside a <subscriptions> list and <subscription> for
        // a standalone document, which are the two shapes the readers expect.
        writer.writeStartElement(inList ? "items" : "subscription");

        writer.writeStartElement("clientId");
        writer.writeCharacters(dsub.getClientID());
        writer.writeEndElement();

        writer.writeStartElement("name");
        writer.writeCharacters(dsub.getSubscriptionName());
        writer.writeEndElement();

        writer.writeStartElement("topic");
        writer.writeCharacters(dsub.getTopicName());
        writer.writeEndElement();

        // <selector> is written only for a non-null selector, matching the readers, which treat it
        // as optional and pass its text to fromJMSSelector.
        Selector selector = dsub.getSelector();
        if (selector != null) {
            writer.writeStartElement("selector");
            writer.writeCharacters(selector.toSelectorString());
            writer.writeEndElement();
        }

        // The link is path, "/", the encoded name, then "?clientId=" and the encoded client ID.
        // For example, path "/subs", name "my sub" and clientId "c&1" give
        // "/subs/my+sub?clientId=c%261".
        writer.writeStartElement("canonicalLink");
        writer.writeCharacters(path);
        writer.writeCharacters("/");
        // URLEncoder.encode takes a charset name and so declares UnsupportedEncodingException,
        // which the public writers wrap in MessagingException.
        writer.writeCharacters(URLEncoder.encode(dsub.getSubscriptionName(),
          "UTF-8"));
        writer.writeCharacters("?clientId=");
        writer.writeCharacters(URLEncoder.encode(dsub.getClientID(), "UTF-8"));
        writer.writeEndElement();

        writer.writeEndElement();

    }

    public static void writeSubscriptionXML(String path,
      DurableSubscription dsub, OutputStream out)
      throws MessagingException {

        if (path == null) {
            throw new IllegalArgumentException("path == null");
        }
        if (dsub == null) {
            throw new IllegalArgumentException("dsub == null");
        }
        if (out == null) {
            throw new IllegalArgumentException("out == null");
        }

        XMLStreamWriter writer = null;
        try {
            // The stream writer encodes in UTF-8, matching the XML declaration written on the next
            // line.
            writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out,
              "UTF-8");
            writer.writeStartDocument("UTF-8", "1.0");

            writeSubscriptionXML(false, path, dsub, writer);

            writer.flush();
            // XMLStreamWriter.close does not close the underlying stream, so the caller still owns
            // out and must close it.
            writer.close();
        } catch (XMLStreamException xsexc) {
            throw new MessagingException(xsexc);
        } catch (UnsupportedEncodingException ueexc) {
            throw new MessagingException(ueexc);
        }

    }

    /**
     * Output shape: <subscriptions> holding one <items> element per subscription in list order,
     * then a <canonicalLink> holding the bare path. An empty list yields only the root and that
     * link.
     */
    public static void writeSubscriptionXML(String path, List<DurableSubscription> dsubs, OutputStream out)
      throws MessagingException {

        if (path == null) {
            throw new IllegalArgumentException("path == null");
        }
        if (dsubs == null) {
            throw new IllegalArgumentException("dsubs == null");
        }
        if (out == null) {
            throw new IllegalArgumentException("out == null");
        }

        XMLStreamWriter writer = null;
        try {
            writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out,
              "UTF-8");
            writer.writeStartDocument("UTF-8", "1.0");

            writer.writeStartElement("subscriptions");
            for (DurableSubscription dsub : dsubs) {
                // The nulls are checked during writing, so entries before a null one have already
                // been sent to out when the exception is thrown.
                if (dsub == null) {
                    throw new IllegalArgumentException("null in dsubs");
                }
                writeSubscriptionXML(true, path, dsub, writer);
            }

            // The list-level link is the path alone, while each item's link adds the item's name
            // and clientId.
            writer.writeStartElement("canonicalLink");
            writer.writeCharacters(path);
            writer.writeEndElement();

            writer.writeEndElement();

            writer.flush();
            writer.close();
        } catch (XMLStreamException xsexc) {
            throw new MessagingException(xsexc);
        } catch (UnsupportedEncodingException ueexc) {
            throw new MessagingException(ueexc);
        }

    }

}
