/*
 * Converts MessagePushListener objects to an XML form and back. writeListenerXML streams the XML
 * through a StAX writer and calls writeTarget, writeSelector, writeSubscription and writePolicy in
 * turn. writePolicy and writeFailure recurse, because a failure's <wait> can hold its own target
 * and a nested policy. readListener parses a DOM tree, and parseListenerXML checks the child
 * elements and hands <source>, <target> and <subscription> to their own parsers, which fill a
 * shared ListenerExecution holder. parseListenerXML calls itself on each <wait> with topLevel
 * false. The static tag sets list the child names each element allows, and readListenerNames pulls
 * names out of a listener list document with XPath.
 */
package oracle.cloud.messaging.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.PushMedium;
import oracle.cloud.messaging.PushURI;
import oracle.cloud.messaging.PushURL;
import oracle.cloud.messaging.client.AnyFailure;
import oracle.cloud.messaging.client.ConnectionFailure;
import oracle.cloud.messaging.client.DurableSubscription;
import oracle.cloud.messaging.client.DurableSubscriptionManager;
import oracle.cloud.messaging.client.FailureCondition;
import oracle.cloud.messaging.client.FailurePolicy;
import oracle.cloud.messaging.client.FailureResponse;
import oracle.cloud.messaging.client.MaxHopsFailure;
import oracle.cloud.messaging.client.Medium;
import oracle.cloud.messaging.client.MediumType;
import oracle.cloud.messaging.client.MessagePushListener;
import oracle.cloud.messaging.client.Selector;
import oracle.cloud.messaging.client.SendFailure;
import oracle.cloud.messaging.client.StatusCodeFailure;
import oracle.cloud.messaging.common.MessagePushListenerException;
import oracle.cloud.messaging.common.SelectorException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Contains methods for reading and writing XML representations of listeners.
 *
 * Listeners are represented in XML according to the following grammar:
 * <pre>
 * &lt;listener&gt;
 *   &lt;version&gt;<em>vers</em>&lt;/version&gt;
 *   &lt;name&gt;<em>name</em>&lt;/name&gt;
 *   &lt;source&gt;
 *     &lt;type&gt;<em>medium-type</em>&lt;/type&gt;
 *     &lt;name&gt;<em>medium-name</em>&lt;/name&gt;
 *   &lt;/source&gt;
 *   &lt;selector&gt;<em>selector</em>&lt;/selector&gt;
 *   <em>target</em>
 *   &lt;failurePolicy&gt;<em>failure-policy</em>&lt;/failurePolicy&gt;
 * &lt;/listener&gt;
 *
 * <em>medium-type</em> ::= queue | topic
 *
 * <em>target</em> ::= &lt;target&gt;&lt;uri&gt;<em>uri</em>&lt;/uri&gt;&lt;/target&gt; |
 *                     &lt;target&gt;&lt;uri&gt;<em>uri</em>&lt;/uri&gt;
 *                       &lt;method&gt;<em>method</em>&lt;/method&gt;
 *                       [&lt;user&gt;<em>user</em>&lt;/user&gt;]
 *                       [&lt;password&gt;<em>password</em>&lt;/password&gt;]
 *                       <em>headers</em>
 *                     &lt;/target&gt;
 *
 * <em>headers</em> ::= ([&lt;header&gt;&lt;name&gt;<em>headername</em>&lt;/name&gt;&lt;value&gt;<em>headervalue</em>&lt;/value&gt;&lt;/header&gt;])
 *
 * <em>failure-policy</em> ::= ([&lt;failure&gt;&lt;cond&gt;<em>failure-condition</em>&lt;/cond&gt;
 *                                       [&lt;wait&gt;&lt;time&gt;<em>wait-time</em>&lt;/time&gt;<em>target</em><em>failure-policy</em>&lt;/wait&gt;]&lt;/failure&gt;])
 *
 * <em>failure-condition</em> ::= any | connection | send | maxHops | responseCode:<em>lower-response-code</em>[-<em>upper-response-code</em>]
 * </pre>
 * The selector string above is a JMS message selector.
 *
 * The optional &lt;selector&gt; element may only be used if there is no &lt;subscription&gt; element.
 *
 * Note that a <code>MessagePushListener</code> may represent a durable subscription. In this case, the <code>
 * &lt;subscription&gt;</code> element will be used to define that subscription. In this case there must be no
 * <code>&lt;source&gt;</code> or <code>&lt;selector&gt;</code> element, as they are expressed by the subscription.
 * The grammar is
 * <pre>
 * &lt;listener&gt;
 *   &lt;version&gt;<em>vers</em>&lt;/version&gt;
 *   &lt;name&gt;<em>name</em>&lt;/name&gt;
 *   &lt;subscription&gt;&lt;clientId&gt;<em>subid</em>&lt;/clientId&gt;&lt;name&gt;<em>name</em>&lt;/name&gt;&lt;/subscription&gt;
 *   <em>target</em>
 *   &lt;failurePolicy&gt;<em>failure-policy</em>&lt;/failurePolicy&gt;
 * &lt;/listener&gt;
 * </pre>
 */
public class ListenerUtils {

    /**
     * Shared by the reading methods to log parse and XPath failures before they are rethrown or
     * skipped.
     */
    private static Logger
	logger = Logger.getLogger(ListenerUtils.class.getName());

    /**
     * Writes an XML representation of a push listener.
     *
     * @param listener the listener to be represented in XML
     * @param out the output stream to which the XML bytes will be written
     * @throws java.lang.IllegalArgumentException if <code>listener == null</code> or <code>out == null</code>
     * @throws oracle.cloud.messaging.MessagingException if some other error occurs
     */
    public static void writeListenerXML(MessagePushListener listener,
				 OutputStream out,
				 String encoding)
	throws MessagingException {
	// All arguments are checked before anything is written, so a rejected call leaves out
	// untouched.
	if (listener == null) {
	    throw new IllegalArgumentException("listener == null");
	}
	if (out == null) {
	    throw new IllegalArgumentException("out == null");
	}
	PushURI target = listener.getTarget();
	// writeTarget can only serialize these two target kinds. Checking here, before the writer is
	// created, means an unsupported target produces no partial XML.
	if (!(target instanceof PushURL)
	    && !(target instanceof PushMedium)) {
	    throw new IllegalArgumentException("Only PushURL and PushMedium targets supported");
	}

	try {
	    XMLOutputFactory xof = XMLOutputFactory.newInstance();
	    // The stream is always written as UTF-8, which matches the declaration written on the next
	    // line.
	    XMLStreamWriter xsw = xof.createXMLStreamWriter(out, "UTF-8");
	    xsw.writeStartDocument("UTF-8", "1.0");
	    xsw.writeStartElement("listener");

	    // parseListenerXML accepts only the exact text 1.0, so this value must change in step with
	    // that check.
	    xsw.writeStartElement("version");
	    xsw.writeCharacters("1.0");
	    xsw.writeEndElement();

	    // <source> is written only for listeners without a durable subscription, because the
	    // parser rejects <source> alongside <subscription>.
	    if (listener.getSubscription() == null) {
		Medium medium = listener.getMedium();
		xsw.writeStartElement("source");
		xsw.writeStartElement("type");
		// Any type other than QUEUE is written as topic. parseSourceXML maps the two strings back.
		xsw.writeCharacters(medium.getType() == MediumType.QUEUE ? "queue" : "topic");
		xsw.writeEndElement();
		xsw.writeStartElement("name");
		xsw.writeCharacters(medium.getName());
		xsw.writeEndElement();
		xsw.writeEndElement();
	    }

	    // The target comes before the selector or subscription. The parser collects children by
	    // tag name, so their order in the document does not matter on reading.
	    writeTarget(target, xsw);

	    // A selector is written only for non-subscription listeners, because the parser rejects
	    // <selector> next to <subscription>. A null selector gives no element at all.
	    DurableSubscription sub = listener.getSubscription();
	    if (sub == null) {
		Selector selector = listener.getSelector();
		if (selector != null) {
		    writeSelector(selector, xsw);
		}
	    } else {
		writeSubscription(sub, xsw);
	    }

	    FailurePolicy policy = listener.getPolicy();
	    // A null policy writes nothing. writePolicy also skips an empty policy, so an empty
	    // <failurePolicy> is never emitted.
	    if (policy != null) {
		writePolicy(policy, xsw);
	    }

	    // Closes <listener>. flush pushes buffered output to out. By the StAX contract, closing
	    // the XMLStreamWriter does not close the underlying stream, so the caller still owns out.
	    xsw.writeEndElement();
	    xsw.flush();
	    xsw.close();
	} catch (XMLStreamException xsexc) {
	    // Only StAX write errors are wrapped here. An IllegalArgumentException from writeFailure
	    // passes through unwrapped.
	    throw new MessagingException(xsexc);
	}
    }

    /**
     * Returns an XML representation of a push listener as a byte array.
     *
     * @param listener the listener to be represented in XML
     * @throws java.lang.IllegalArgumentException if <code>listener == null</code>
     * @throws oracle.cloud.messaging.MessagingException if some other error occurs
     * @return the UTF-8-encoded XML bytes defining the <code>listener</code>
     */
    public static byte[] getListenerXML(MessagePushListener listener,
					String encoding)
	throws MessagingException {
	// Buffers the whole document in memory and delegates to writeListenerXML, so the same argument
	// checks and exceptions apply.
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	writeListenerXML(listener, out, encoding);
	return out.toByteArray();
    }

    /**
     * Returns the <code>MessagePushListener</code> defined by the argument values.
     *
     * @param name the name of the listener
     * @param in the remainder of the listener definition, in XML format
     * @throws java.lang.IllegalArgumentException if any argument is <code>null</code>
     * @throws oracle.cloud.messaging.common.MessagePushListenerException
     * if <code>in</code> does not describe a valid listener
     * @return an instance representing the defined listener
     */
    public static MessagePushListener readListener(String name,
						   InputSource in,
						   DurableSubscriptionManager dsmgr)
	throws MessagingException {
	// The listener name is supplied by the caller rather than read from the XML. An optional
	// <name> element is only checked against it.
	if (name == null) {
	    throw new IllegalArgumentException("name == null");
	}
	if (in == null) {
	    throw new IllegalArgumentException("in == null");
	}
	if (dsmgr == null) {
	    throw new IllegalArgumentException("dsmgr == null");
	}
	Document doc = null;
	try {
	    // Runtime errors are logged and rethrown unchanged. Malformed XML becomes a
	    // MessagePushListenerException so callers can tell bad input apart from I/O or parser
	    // configuration errors, which are wrapped as MessagingException.
	    doc = XMLUtils.safeBuilderFactory().newDocumentBuilder().parse(in);
	} catch (RuntimeException rtexc) {
	    logger.log(Level.SEVERE, "Exception parsing input", rtexc);
	    throw rtexc;
	} catch (SAXException sexc) {
	    throw new MessagePushListenerException("XML parse failed");
	} catch (Exception exc) {
	    throw new MessagingException(exc);
	}
	// topLevel true enforces the listener-only rules: the root must be <listener>, a target is
	// required, and a source or subscription is required.
	ListenerExecution le = parseListenerXML(name, doc.getDocumentElement(), true);
	// parseSubscriptionXML sets clientID and subscriptionName together, so a non-null clientID
	// means both are present. The subscription object itself is looked up through dsmgr.
	if (le.clientID != null) {
	    DurableSubscription sub =
		dsmgr.getDurableSubscription(le.clientID, le.subscriptionName);
	    return MessagePushListener.getInstance(name, le.target, sub, le.policy);
	} else {
	    // Without a subscription the top-level check guarantees that a <source> was parsed, so
	    // le.source is set here. le.selector stays null when no <selector> was given.
	    return MessagePushListener.getInstance(name,
						   le.source,
						   le.selector,
						   le.target,
						   le.policy);
	}
    }

    /**
     * Returns a list of all defined listener names.
     *
     * @param in an input stream providing the raw listeners in XML format
     * @throws java.lang.IllegalArgumentException if <code>in == null</code>
     * @throws oracle.cloud.messaging.MessagingException if an error occurs
     * @return a list of listener names
     */
    public static List<String> readListenerNames(InputStream in)
	throws MessagingException {
	// Unlike readListener, malformed XML is reported here as a plain MessagingException carrying
	// the SAX cause.
	if (in == null) {
	    throw new IllegalArgumentException("in == null");
	}
	LinkedList<String> output = new LinkedList();
	Document doc = null;
	try {
	    doc =
		XMLUtils.safeBuilderFactory().newDocumentBuilder().parse(in);
	} catch (RuntimeException rtexc) {
	    logger.log(Level.SEVERE, "Exception parsing input", rtexc);
	    throw rtexc;
	} catch (SAXException sexc) {
	    throw new MessagingException("XML parse failed", sexc);
	} catch (Exception exc) {
	    throw new MessagingException(exc);
	}
	NodeList names = null;
	try {
	    // The absolute path matches every <name> child of every <items> child of a <listeners>
	    // root. A document with another root yields an empty node set, not an error.
	    names =
		(NodeList) XPathFactory.newInstance().newXPath()
		    .evaluate("/listeners/items/name",
			      doc,
			      XPathConstants.NODESET);
	} catch (XPathExpressionException xeexc) {
	    // A failed XPath evaluation is only logged. names then stays null and the method returns
	    // an empty list.
	    logger.log(Level.SEVERE, "Exception evaluating XPath", xeexc);
	}
	if (names != null) {
	    for (int nameIndex = 0; nameIndex < names.getLength(); nameIndex++) {
		String name = XMLUtils.textContent(names.item(nameIndex));
		// Entries whose text content comes back null are skipped, so the result can be shorter
		// than the node set.
		if (name != null) {
		    output.add(name);
		}
	    }
	}
	return output;
    }

    /**
     * A mutable holder for one parseListenerXML call. For a top-level <listener> any field may be
     * filled. For a <wait>, readers use only target and policy.
     */
    private static class ListenerExecution {
	public Medium source = null;
	public Selector selector = null;
	public PushURI target = null;
	public String clientID = null;
	public String subscriptionName = null;
	public FailurePolicy policy = null;
    }

    /**
     * Validates the children of root and fills a ListenerExecution. With topLevel true, root must
     * be <listener>. With topLevel false, root is a <wait>, where only <time>, <target> and
     * <failurePolicy> may appear, and <target> becomes optional.
     */
    private static ListenerExecution parseListenerXML(String lname, Element root, boolean topLevel)
	throws MessagePushListenerException, SelectorException {
	if (root == null) {
	    throw new IllegalArgumentException("root == null");
	}
	ListenerExecution le = new ListenerExecution();

	// The root tag is checked only at the top level. Nested calls receive the <wait> element,
	// whose tag the caller has already checked.
	if (topLevel && !"listener".equals(root.getTagName())) {
	    throw new MessagePushListenerException("Root name is '" + root.getTagName() + "'");
	}
	NodeList children = root.getChildNodes();
	// If a child list is absent, a nested <wait> yields an empty result. An empty but non-null
	// list instead falls through to the checks below, which report what is missing.
	if (children == null) {
	    if (topLevel) {
		throw new MessagePushListenerException("<listener> must contain child elements");
	    } else {
		return le;
	    }
	}

	Element nameElt = null;
	Element versionElt = null;
	Element sourceElt = null;
	Element targetElt = null;
	Element selectorElt = null;
	Element subscriptionElt = null;
	Element failurePolicy = null;

	// Only element nodes are examined, so whitespace text and comments between elements are
	// ignored. Each recognised tag may appear at most once, and any order is accepted.
	for (int childIndex = 0; childIndex < children.getLength(); childIndex++) {
	    Node n = children.item(childIndex);
	    if (n.getNodeType() == Node.ELEMENT_NODE) {
		Element e = (Element)n;
		String name = e.getTagName();
		// Inside a <wait>, <time> is accepted silently here. The calling frame has already read it
		// through XPath.
		if (name.equals("time")) {
		    if (topLevel) {
			throw new MessagePushListenerException("<time> only allowed in <wait>");
		    }
		} else if (name.equals("version")) {
		    if (!topLevel) {
			throw new MessagePushListenerException("<version> only allowed in <listener>");
		    }
		    if (versionElt != null) {
			throw new MessagePushListenerException("Multiple <version> elements in <listener>");
		    }
		    String version = XMLUtils.textContent(e);
		    if (version == null) {
			throw new MessagePushListenerException("No version specified");
		    }
		    // A missing <version> is accepted. One that is present must be exactly 1.0, with no
		    // surrounding whitespace unless textContent trims it.
		    if (!"1.0".equals(version)) {
			throw new MessagePushListenerException("Unsupported version: '" + version + "'");
		    }
		    versionElt = e;
		} else if (name.equals("name")) {
		    if (!topLevel) {
			throw new MessagePushListenerException("<name> only allowed in <listener>");
		    }
		    if (nameElt != null) {
			throw new MessagePushListenerException("Multiple <name> elements in <listener>");
		    }
		    String lname2 = XMLUtils.textContent(e);
		    if (lname2 == null) {
			throw new MessagePushListenerException("No name specified");
		    }
		    // The embedded name must equal the name passed by the caller. For example,
		    // readListener("a", ...) with <name>b</name> fails.
		    if (!lname2.equals(lname)) {
			throw new MessagePushListenerException("Mismatched names: '" + lname + "' and '" + lname2 + "'");
		    }
		    nameElt = e;
		} else if (name.equals("source")) {
		    if (!topLevel) {
			throw new MessagePushListenerException("<source> only allowed in <listener>");
		    }
		    if (sourceElt != null) {
			throw new MessagePushListenerException("Multiple <source>s");
		    }
		    sourceElt = e;
		} else if (name.equals("target")) {
		    if (targetElt != null) {
			throw new MessagePushListenerException("Multiple <target>s");
		    }
		    targetElt = e;
		} else if (name.equals("subscription")) {
		    if (!topLevel) {
			throw new MessagePushListenerException("<subscription> only allowed in <listener>");
		    }
		    if (subscriptionElt != null) {
			throw new MessagePushListenerException("Multiple <subscription>s");
		    }
		    subscriptionElt = e;
		} else if (name.equals("failurePolicy")) {
		    if (failurePolicy != null) {
			throw new MessagePushListenerException("Multiple <failurePolicy>s");
		    }
		    failurePolicy = e;
		} else if (name.equals("selector")) {
		    if (!topLevel) {
			throw new MessagePushListenerException("<selector> only allowed in <listener>");
		    }
		    if (selectorElt != null) {
			throw new MessagePushListenerException("Multiple <selector>s");
		    }
		    selectorElt = e;
		} else {
		    // Any other tag, including a misspelled one, rejects the whole listener, so the
		    // grammar is closed.
		    throw new MessagePushListenerException("Unrecognized element: <" + name + ">");
		}
	    }
	}

	// Nested <wait> elements skip this check. They can never hold <source> or <subscription>,
	// because those are rejected in the loop above.
	if (topLevel
	    && (sourceElt == null)
	    && (subscriptionElt == null)) {
	    throw new MessagePushListenerException("<listener> with no <source> or <subscription>");
	}
	if (subscriptionElt != null
	    && ((sourceElt != null) || (selectorElt != null))) {
	    throw new MessagePushListenerException("<subscription> with <source> or <selector> present");
	}
	if (sourceElt != null) {
	    parseSourceXML(sourceElt, le);
	}
	// At the top level a target is mandatory. A <wait> without one leaves le.target null, and that
	// null is passed into its FailureResponse.
	if (targetElt == null) {
	    if (topLevel) {
		throw new MessagePushListenerException("No <target> in <listener>");
	    }
	} else {
	    le.target = parseTargetXML(targetElt);
	}
	if (subscriptionElt != null) {
	    parseSubscriptionXML(subscriptionElt, le);
	}
	if (selectorElt != null) {
	    String selector = XMLUtils.textContent(selectorElt);
	    if (selector == null) {
		throw new MessagePushListenerException("<selector> with no content");
	    }
	    // A selector that fromJMSSelector cannot parse propagates as the SelectorException
	    // declared by this method.
	    le.selector = Selector.fromJMSSelector(selector);
	}

	if (failurePolicy != null) {
	    // Each <failure> becomes one FailureResponse, in document order. eltMap is reused and
	    // cleared for every <failure> so groups from earlier siblings do not leak in.
	    LinkedList<FailureResponse> responses = new LinkedList();
	    NodeList policyChildren = failurePolicy.getChildNodes();
	    if (policyChildren != null) {
		TreeMap<String,List<Element>> eltMap = new TreeMap();
		for (int childIndex = 0; childIndex < policyChildren.getLength(); childIndex++) {
		    Node n = policyChildren.item(childIndex);
		    if (n.getNodeType() == Node.ELEMENT_NODE) {
			Element e = (Element)n;
			if (!"failure".equals(e.getTagName())) {
			    throw new MessagePushListenerException("<" + e.getTagName() + "> not allowed in <failurePolicy>");
			}
			eltMap.clear();
			try {
			    // The disallowed tag name is taken from the exception message and placed in the
			    // error text.
			    XMLUtils.childElementMap(e, failureTags, eltMap);
			} catch (MessagingException mexc) {
			    throw new MessagePushListenerException("<failure> contains disallowed element <" + mexc.getMessage() + ">");
			}
			// A null list means no <cond> was present. Exactly one is required.
			List<Element> conds = eltMap.get("cond");
			if (conds == null) {
			    throw new MessagePushListenerException("<failure> has no <cond> element");
			}
			if (conds.size() != 1) {
			    throw new MessagePushListenerException("<failure> has multiple <cond> elements");
			}
			String cond = XMLUtils.textContent(conds.get(0));
			if (cond == null) {
			    throw new MessagePushListenerException("<cond> has no content");
			}

			// <wait> is optional. When present it must be unique, and it decides whether the
			// response retries.
			Element waitElt = null;
			List<Element> waits = eltMap.get("wait");
			if (waits != null) {
			    if (waits.size() != 1) {
				throw new MessagePushListenerException("Multiple <wait> elements");
			    }
			    waitElt = waits.get(0);
			}
			Long waitTime = null;
			if (waitElt != null) {
			    NodeList times = null;
			    try {
				// The relative path "time" selects only direct <time> children of the <wait>. An
				// XPath failure is treated as an internal error, not as bad input.
				times =
				    (NodeList) XPathFactory.newInstance().newXPath().evaluate("time", waitElt, XPathConstants.NODESET);
			    } catch (XPathExpressionException xeexc) {
				logger.log(Level.SEVERE, "Exception evaluating XPath", xeexc);
				throw new RuntimeException("Exception getting <time> elements", xeexc);
			    }
			    if (times == null || times.getLength() != 1) {
				logger.log(Level.FINE, "<wait> must contain exactly one <time> element");
				throw new MessagePushListenerException("<wait> must contain exactly one <time> element");
			    }
			    String timeS = XMLUtils.textContent(times.item(0));
			    if (timeS == null) {
				throw new MessagePushListenerException("<time> has no content");
			    }
			    try {
				// The text must parse as a signed decimal long. For example, "5000" gives 5000,
				// while "5s" or "1.5" are rejected. A negative value such as "-1" parses and is
				// rejected just below.
				waitTime = Long.valueOf(timeS);
			    } catch (NumberFormatException nfexc) {
				logger.log(Level.INFO, "<time> with bad content", nfexc);
				throw new MessagePushListenerException("<time> with bad content", nfexc);
			    }
			}
			if (waitTime != null && waitTime < 0) {
			    logger.log(Level.INFO, "<wait> with negative <time>");
			    throw new MessagePushListenerException("<wait> with negative <time>");
			}
			FailureCondition fcond = null;
			// Conditions are matched as exact strings, so "Any" or " any" fall through to the
			// unrecognized-condition error.
			if (cond.equals("connection")) {
			    fcond = FailureCondition.connectionFailure();
			} else if (cond.equals("any")) {
			    fcond = FailureCondition.anyFailure();
			} else if (cond.equals("send")) {
			    fcond = FailureCondition.sendFailure();
			} else if (cond.equals("maxHops")) {
			    fcond = FailureCondition.maxHopsFailure();
			} else if (cond.startsWith("responseCode:")) {
			    int lower = -1;
			    int upper = -1;
			    int dashIndex = cond.indexOf('-');
			    if (dashIndex < 0) {
				try {
				    lower = Integer.parseInt(cond.substring("responseCode:".length()));
				    upper = lower;
				} catch (NumberFormatException nfexc) {
				    throw new MessagePushListenerException("Malformed response code", nfexc);
				}
			    } else {
				try {
				    lower = Integer.parseInt(cond.substring("responseCode:".length(), dashIndex));
				} catch (NumberFormatException nfexc) {
				    throw new MessagePushListenerException("Malformed response code", nfexc);
				}
				try {
				    upper = Integer.parseInt(cond.substring(dashIndex+1));
				} catch (NumberFormatException nfexc) {
				    throw new MessagePushListenerException("Malformed response code", nfexc);
				}
			    }
			    fcond = FailureCondition.statusCodeFailure(lower, upper);
			} else {
			    throw new MessagePushListenerException("Unrecognized failure condition: '" + cond+ "'");
			}
			// Without a <wait> the response carries only its condition. With one, the <wait>
			// element is parsed recursively as a non-top-level listener, and its target and nested
			// policy go into the response.
			if (waitTime == null) {
			    responses.add(FailureResponse.getInstance(fcond, null, null, null));
			} else {
			    ListenerExecution leChild = parseListenerXML(lname, waitElt, false);
			    responses.add(FailureResponse.getInstance(fcond,
								      waitTime,
								      leChild.target,
								      leChild.policy));
			}
		    }
		}
	    }
	    // A <failurePolicy> with no <failure> children still produces a policy, built from the
	    // empty list.
	    le.policy = FailurePolicy.getInstance(responses);
	}
	return le;
    }

    /**
     * These sets list the child tags that XMLUtils.childElementMap allows for each element. They
     * are filled in static initializers before any parse method can run. "name" appears in several
     * sets, each for a different parent element.
     */
    private static TreeSet<String> sourceTags = new TreeSet();
    static {
	sourceTags.add("type");
	sourceTags.add("name");
    }

    private static TreeSet<String> targetTags = new TreeSet();
    static {
	targetTags.add("uri");
	targetTags.add("method");
	targetTags.add("user");
	targetTags.add("password");
	targetTags.add("header");
    }

    private static TreeSet<String> headerTags = new TreeSet();
    static {
	headerTags.add("name");
	headerTags.add("value");
    }

    private static TreeSet<String> subscriptionTags = new TreeSet();
    static {
	subscriptionTags.add("clientId");
	subscriptionTags.add("name");
    }

    private static TreeSet<String> failureTags = new TreeSet();
    static {
	failureTags.add("cond");
	failureTags.add("wait");
    }

    /**
     * Requires exactly one <type> and one <name>. The type text must be exactly queue or topic,
     * and the resulting Medium is stored in le.source.
     */
    private static void parseSourceXML(Element sourceElt, ListenerExecution le)
	throws MessagePushListenerException {
	Map<String,List<Element>> eltMap = new TreeMap();
	try {
	    XMLUtils.childElementMap(sourceElt,
				     sourceTags,
				     eltMap);
	} catch (MessagingException mexc) {
	    throw new MessagePushListenerException("<source> contains disallowed element <" + mexc.getMessage() + ">");
	}
	if (!eltMap.containsKey("type")) {
	    throw new MessagePushListenerException("<source> with no <type>");
	}
	if (eltMap.get("type").size() != 1) {
	    throw new MessagePushListenerException("<source> with multiple <type>s");
	}
	if (!eltMap.containsKey("name")) {
	    throw new MessagePushListenerException("<source> with no <name>");
	}
	if (eltMap.get("name").size() != 1) {
	    throw new MessagePushListenerException("<source> with multiple <name>s");
	}

	MediumType type = null;
	String typeS = XMLUtils.textContent(eltMap.get("type").get(0));
	if (typeS == null) {
	    throw new MessagePushListenerException("<type> with no text content");
	}
	if (typeS.equals("queue")) {
	    type = MediumType.QUEUE;
	} else if (typeS.equals("topic")) {
	    type = MediumType.TOPIC;
	} else {
	    throw new MessagePushListenerException("<type> with bad content: '" + typeS + "'");
	}

	String name = XMLUtils.textContent(eltMap.get("name").get(0));
	if (name == null) {
	    throw new MessagePushListenerException("<name> with no text content");
	}
	le.source = Medium.getMedium(type, name);
    }

    /**
     * The <uri> text decides the target kind. A messaging URN produces a PushMedium, and HTTP-only
     * child elements are then rejected. An http or https URI produces a PushURL, to which the
     * optional method, credentials and headers are applied.
     */
    private static PushURI parseTargetXML(Element targetElt)
	throws MessagePushListenerException {
	Map<String,List<Element>> eltMap = new TreeMap();
	try {
	    XMLUtils.childElementMap(targetElt,
				     targetTags,
				     eltMap);
	} catch (MessagingException mexc) {
	    throw new MessagePushListenerException("<target> contains disallowed element <" + mexc.getMessage() + ">");
	}

	List<Element> uris = eltMap.get("uri");
	if (uris == null) {
	    throw new MessagePushListenerException("<target> with no <uri>");
	}
	if (uris.size() != 1) {
	    throw new MessagePushListenerException("<target> with mutiple <uri>s");
	}

	String targetURI = XMLUtils.textContent(uris.get(0));
	if (targetURI == null) {
	    throw new MessagePushListenerException("Empty <target>");
	}

	// The URN check runs before the HTTP check, so the two branches never both apply.
	if (isMediumURI(targetURI)) {
	    if (eltMap.get("method") != null) {
		throw new MessagePushListenerException("<method> with non-HTTP/S <uri>");
	    }
	    if (eltMap.get("user") != null) {
		throw new MessagePushListenerException("<user> with non-HTTP/S <uri>");
	    }
	    if (eltMap.get("password") != null) {
		throw new MessagePushListenerException("<password> with non-HTTP/S <uri>");
	    }
	    return PushMedium.getInstance(mediumURIToMedium(targetURI));
	} else if (targetURI.matches("https?:.*")) {
	    PushURL urlTarget = null;
	    try {
		urlTarget = new PushURL(new URL(targetURI));
	    } catch (MalformedURLException muexc) {
		logger.log(Level.INFO, "Malformed URI to push to", muexc);
		throw new MessagePushListenerException("Push URI malformed", muexc);
	    }
	    List<Element> methods = eltMap.get("method");
	    if (methods != null) {
		if (methods.size() != 1) {
		    throw new MessagePushListenerException("<target> with mutiple <method>s");
		}
		String method = XMLUtils.textContent(methods.get(0));
		// The method must first be syntactically legal and then be POST or PUT in any case. It is
		// stored as written, so "put" stays lowercase.
		if (!HttpUtils.isLegalMethod(method)) {
		    throw new MessagePushListenerException("Malformed <method> content");
		}
		if (!method.equalsIgnoreCase("POST")
		    && !method.equalsIgnoreCase("PUT")) {
		    throw new MessagePushListenerException("Method may only be 'POST' or 'PUT'");
		}
		urlTarget.setMethod(method);
	    }
	    List<Element> users = eltMap.get("user");
	    List<Element> passwords = eltMap.get("password");
	    String user = null;
	    String password = null;
	    if (users != null) {
		if (users.size() != 1) {
		    throw new MessagePushListenerException("<target> with mutiple <user>s");
		}
		user = XMLUtils.textContent(users.get(0));
	    }
	    if (passwords != null) {
		if (passwords.size() != 1) {
		    throw new MessagePushListenerException("<target> with mutiple <password>s");
		}
		password = XMLUtils.textContent(passwords.get(0));
	    }
	    // Credentials must come as a pair. A <user> without a <password>, or the reverse, is
	    // rejected before setAuthentication is reached.
	    if ((user == null && password != null)
		|| (user != null && password == null)) {
		throw new MessagePushListenerException("<target> with exactly one of <user> and <password>");
	    }
	    if (user != null) {
		urlTarget.setAuthentication(user, password);
	    }
	    List<Element> headers = eltMap.get("header");
	    if (headers != null) {
		Map<String,List<Element>> headerEltMap = new TreeMap();
		// Each <header> needs exactly one <name> and one <value>. Repeated <header> elements with
		// the same name each go to addHeader. A name such as "x-oc-trace" is refused in any letter
		// case before the HTTP syntax checks run.
		for (Element header : headers) {
		    headerEltMap.clear();
		    try {
			XMLUtils.childElementMap(header,
						 headerTags,
						 headerEltMap);
		    } catch (MessagingException mexc) {
			throw new MessagePushListenerException("<header> contains disallowed element <" + mexc.getMessage() + ">");
		    }
		    List<Element> names = headerEltMap.get("name");
		    if (names == null) {
			throw new MessagePushListenerException("<header> must have <name> element");
		    }
		    if (names.size() != 1) {
			throw new MessagePushListenerException("<header> has multiple <name> elements");
		    }
		    String name = XMLUtils.textContent(names.get(0));
		    if (name == null) {
			throw new MessagePushListenerException("<name> has no content");
		    }
		    List<Element> values = headerEltMap.get("value");
		    if (values == null) {
			throw new MessagePushListenerException("<header> must have <value> element");
		    }
		    if (values.size() != 1) {
			throw new MessagePushListenerException("<header> has multiple <value> elements");
		    }
		    String value = XMLUtils.textContent(values.get(0));
		    if (value == null) {
			throw new MessagePushListenerException("<value> has no content");
		    }
		    if (name.matches("[xX]-[oO][cC]-.*")) {
			throw new MessagePushListenerException("<name> content may not begin with 'X-OC-'");
		    }
		    if (!HttpUtils.isLegalHeaderName(name)) {
			throw new MessagePushListenerException("<name> content must be a legal HTTP header name");
		    }
		    if (!HttpUtils.isLegalHeaderValue(value)) {
			throw new MessagePushListenerException("<value> content must be a legal HTTP header value");
		    }
		    urlTarget.addHeader(name, value);
		}
	    }
	    return urlTarget;
	} else {
	    throw new MessagePushListenerException("<target> with <uri> with unrecognized scheme: '" + targetURI + "'");
	}
    }

    /**
     * Requires exactly one <clientId> and one <name>. Only the strings are stored here, and
     * readListener later resolves them into a DurableSubscription.
     */
    private static void parseSubscriptionXML(Element subscriptionElt, ListenerExecution le)
	throws MessagePushListenerException {
	Map<String,List<Element>> eltMap = new TreeMap();
	try {
	    XMLUtils.childElementMap(subscriptionElt,
				     subscriptionTags,
				     eltMap);
	} catch (MessagingException mexc) {
	    throw new MessagePushListenerException("<subscription> containing an illegal element <"
						       + mexc.getMessage() + ">");
	}
	List<Element> clientIds = eltMap.get("clientId");
	if (clientIds == null) {
	    throw new MessagePushListenerException("<subscription> with no <clientId> element");
	}
	if (clientIds.size() != 1) {
	    throw new MessagePushListenerException("<subscription> with multiple <clientId> elements");
	}
	String clientId = XMLUtils.textContent(clientIds.get(0));
	if (clientId == null) {
	    throw new MessagePushListenerException("<clientId> with no content");
	}
	List<Element> names = eltMap.get("name");
	if (names == null) {
	    throw new MessagePushListenerException("<subscription> with no <name> element");
	}
	if (names.size() != 1) {
	    throw new MessagePushListenerException("<subscription> with multiple <name> elements");
	}
	String name = XMLUtils.textContent(names.get(0));
	if (name == null) {
	    throw new MessagePushListenerException("<name> with no content");
	}
	le.clientID = clientId;
	le.subscriptionName = name;
    }

    /**
     * The selector is written as its JMS string. readListener turns it back into a Selector
     * through Selector.fromJMSSelector.
     */
    private static void writeSelector(Selector selector,
				      XMLStreamWriter writer)
	throws XMLStreamException {
	writer.writeStartElement("selector");
	writer.writeCharacters(selector.toSelectorString());
	writer.writeEndElement();
    }

    private static void writeSubscription(DurableSubscription sub,
					  XMLStreamWriter writer)
	throws XMLStreamException {
	writer.writeStartElement("subscription");
	writer.writeStartElement("clientId");
	writer.writeCharacters(sub.getClientID());
	writer.writeEndElement();
	writer.writeStartElement("name");
	writer.writeCharacters(sub.getSubscriptionName());
	writer.writeEndElement();
	writer.writeEndElement();
    }

    /**
     * Writes the same <target> shape that parseTargetXML reads. <method> is omitted when the
     * method equals POST in any case. <user> and <password> are written together, matching the
     * parser's pair rule. Each header value gets its own <header>, so one name with two values
     * yields two elements.
     */
    private static void writeTarget(PushURI target, XMLStreamWriter writer)
	throws XMLStreamException {
	writer.writeStartElement("target");
	writer.writeStartElement("uri");
	if (target instanceof PushURL) {
	    PushURL urlTarget = (PushURL)target;
	    writer.writeCharacters(urlTarget.getURL().toString());
	    writer.writeEndElement();
	    if (!"POST".equalsIgnoreCase(urlTarget.getMethod())) {
		writer.writeStartElement("method");
		writer.writeCharacters(urlTarget.getMethod());
		writer.writeEndElement();
	    }
	    if (urlTarget.getUser() != null) {
		writer.writeStartElement("user");
		writer.writeCharacters(urlTarget.getUser());
		writer.writeEndElement();
		writer.writeStartElement("password");
		writer.writeCharacters(urlTarget.getPassword());
		writer.writeEndElement();
	    }
	    Map<String,List<String>> headers = urlTarget.getHeaders();
	    for (Map.Entry<String,List<String>> entry : headers.entrySet()) {
		String name = entry.getKey();
		List<String> vals = entry.getValue();
		for (String val : vals) {
		    writer.writeStartElement("header");
		    writer.writeStartElement("name");
		    writer.writeCharacters(name);
		    writer.writeEndElement();
		    writer.writeStartElement("value");
		    writer.writeCharacters(val);
		    writer.writeEndElement();
		    writer.writeEndElement();
		}
	    }
	} else if (target instanceof PushMedium) {
	    PushMedium mediumTarget = (PushMedium)target;
	    writer.writeCharacters(getURIString(mediumTarget.getMedium()));
	    writer.writeEndElement();
	}
	writer.writeEndElement();
    }

    /**
     * Matches the whole string, so the URN must start with this exact prefix followed by queues or
     * topics and a colon.
     */
    private static boolean isMediumURI(String uri) {
	return uri.matches("urn:oracle:cloud:messaging:(queues|topics):.*");
    }

    /**
     * Strips the prefix and keeps the rest as the medium name. For example,
     * "urn:oracle:cloud:messaging:queues:orders" gives a QUEUE named "orders". parseTargetXML
     * calls this only after isMediumURI succeeds.
     */
    private static Medium mediumURIToMedium(String uri) {
	if (uri.startsWith("urn:oracle:cloud:messaging:queues:")) {
	    return Medium.getMedium(MediumType.QUEUE,
				    uri.substring("urn:oracle:cloud:messaging:queues:".length()));
	} else if (uri.startsWith("urn:oracle:cloud:messaging:topics:")) {
	    return Medium.getMedium(MediumType.TOPIC,
				    uri.substring("urn:oracle:cloud:messaging:topics:".length()));
	} else {
	    throw new IllegalArgumentException("Malformed URI: '" + uri + "'");
	}
    }

    /**
     * The middle segment is computed by HttpUtils.toPathComponent from the medium's type and
     * temporary flag, and the medium name follows the last colon.
     */
    private static String getURIString(Medium medium) {
	return "urn:oracle:cloud:messaging:"
	    + HttpUtils.toPathComponent(medium.getType(), medium.isTemporary())
	    + ":"
	    + medium.getName();
    }

    /**
     * An empty policy writes nothing, so a nested <wait> gets no empty <failurePolicy>. Responses
     * are written in the policy's iteration order, which the parser preserves on reading.
     */
    private static void writePolicy(FailurePolicy policy, XMLStreamWriter writer)
	throws XMLStreamException {
	if (policy.isEmpty()) {
	    return;
	}
	writer.writeStartElement("failurePolicy");
	for (FailureResponse response : policy) {
	    writeFailure(response, writer);
	}
	writer.writeEndElement();
    }

    /**
     * Writes the same condition strings that parseListenerXML accepts. A status range whose bounds
     * are equal is written as a single code, so 404 to 404 becomes "responseCode:404", while 500
     * to 599 becomes "responseCode:500-599". The target and nested policy appear only inside a
     * <wait>, and this recurses through writeTarget and writePolicy.
     */
    private static void writeFailure(FailureResponse response, XMLStreamWriter writer)
	throws XMLStreamException {
	writer.writeStartElement("failure");
	FailureCondition cond = response.getCondition();
	String condVal = null;
	if (cond instanceof AnyFailure) {
	    condVal = "any";
	} else if (cond instanceof ConnectionFailure) {
	    condVal = "connection";
	} else if (cond instanceof SendFailure) {
	    condVal = "send";
	} else if (cond instanceof MaxHopsFailure) {
	    condVal = "maxHops";
	} else if (cond instanceof StatusCodeFailure) {
	    condVal = "responseCode:";
	    StatusCodeFailure scf = (StatusCodeFailure)cond;
	    if (scf.getLower() == scf.getUpper()) {
		condVal += Long.toString(scf.getLower());
	    } else {
		condVal += Long.toString(scf.getLower()) + "-" + Long.toString(scf.getUpper());
	    }
	} else {
	    // Condition types outside the five known classes cannot be represented in the grammar, so
	    // writing fails with an unchecked exception that writeListenerXML does not wrap.
	    throw new IllegalArgumentException("Unknown FailureCondition implementation "
					       + cond.getClass().getName());
	}
	writer.writeStartElement("cond");
	writer.writeCharacters(condVal);
	writer.writeEndElement();

	// A response without a wait time gets no <wait> element, even if it has a target or policy.
	// Those are written only inside <wait>.
	if (response.getWait() != null) {
	    writer.writeStartElement("wait");
	    writer.writeStartElement("time");
	    writer.writeCharacters(response.getWait().toString());
	    writer.writeEndElement();
	    if (response.getTarget() != null) {
		writeTarget(response.getTarget(), writer);
	    }
	    if (response.getPolicy() != null) {
		writePolicy(response.getPolicy(), writer);
	    }
	    writer.writeEndElement();
	}
	writer.writeEndElement();
    }

}
