/*
 * Converts between JMS client objects and the strings, paths and XML used to carry them, and
 * copies and writes out message bodies. Client settings such as delivery, acknowledgement,
 * transaction, connection and listening modes and time-to-live map to and from fixed strings, and
 * JMS exception types map to and from their fully qualified class names so an exception can be
 * rebuilt from a name and a message. Map and stream bodies travel as XML: addMapEntries and
 * addStreamItems parse map and stream documents, and outputMapEntries and outputStreamItems write
 * the same shape back. The private Mappable wrappers let one map parser and one map writer serve
 * both a MapMessage and a plain Map. MessageOutputter ties these together by writing any message
 * body to a stream, resetting bytes and stream bodies before reading them and clearing them after.
 */
package oracle.cloud.messaging.util;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.InvalidClientIDException;
import javax.jms.InvalidDestinationException;
import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.JMSSecurityException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.ResourceAllocationException;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TransactionInProgressException;
import javax.jms.TransactionRolledBackException;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.AcknowledgementMode;
import oracle.cloud.messaging.client.ConnectionState;
import oracle.cloud.messaging.client.DeliveryMode;
import oracle.cloud.messaging.client.ListeningState;
import oracle.cloud.messaging.client.LocalMode;
import oracle.cloud.messaging.client.OracleCloudBytesMessage;
import oracle.cloud.messaging.client.OracleCloudDestination;
import oracle.cloud.messaging.client.OracleCloudMapMessage;
import oracle.cloud.messaging.client.OracleCloudMessage;
import oracle.cloud.messaging.client.OracleCloudObjectMessage;
import oracle.cloud.messaging.client.OracleCloudQueue;
import oracle.cloud.messaging.client.OracleCloudSession;
import oracle.cloud.messaging.client.OracleCloudStreamMessage;
import oracle.cloud.messaging.client.OracleCloudTemporaryQueue;
import oracle.cloud.messaging.client.OracleCloudTemporaryTopic;
import oracle.cloud.messaging.client.OracleCloudTextMessage;
import oracle.cloud.messaging.client.OracleCloudTopic;
import oracle.cloud.messaging.client.TimeToLive;
import oracle.cloud.messaging.client.TransactionMode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Utility methods dealing in whole or in part with JMS functionality.
 */
public final class JMSUtils {
	/**
	 * Used only by getName, which logs at SEVERE before throwing for a destination that is neither
	 * a Queue nor a Topic.
	 */
	private static final Logger logger =
		Logger.getLogger(JMSUtils.class.getName());
	
	// Prefix of provider-specific property names, which selectors may
	// not reference
	private static final String producerSpecificPropertyPrefix = "JMS_";
	
	// Wrapper that allows a MapMessage to be treated as a Mappable
	private static class MappableMessage implements Mappable {
		/**
		 * Created once in the constructor and handed back by every iterator() call, so each
		 * wrapper gives a single pass over the map names; a second for-each would resume where the
		 * first stopped.
		 */
		private Iterator<String> iter = null;
		private MapMessage msg = null;
		
		/**
		 * The map names are fetched when the wrapper is built, so a JMSException from getMapNames
		 * escapes the constructor directly instead of being wrapped like those from get and put.
		 */
		public MappableMessage(MapMessage msg) throws JMSException {
			this.iter = new StringFilteredIterator(msg.getMapNames());
			this.msg = msg;
		}
		
		/**
		 * Wraps any JMSException from getObject in a MessagingException so the Mappable signature
		 * holds; the public outputMapEntries unwraps it again.
		 */
		public Object get(String name) throws MessagingException {
			if ( name == null ) { throw new IllegalArgumentException("name == null"); }
			try {
				return msg.getObject(name);
			} catch (JMSException jmsexc) {
				throw new MessagingException(jmsexc);
			}
		}
		
		/**
		 * setObject keeps the boxed type of value, so an Integer put here is stored as an int
		 * entry; a JMSException, for example from a message whose body is read-only, is wrapped in
		 * MessagingException.
		 */
		public void put(String name, Object value) throws MessagingException {
			if ( name == null ) { throw new IllegalArgumentException("name == null"); }
			try {
				msg.setObject(name, value);
			} catch (JMSException jmsexc) {
				throw new MessagingException(jmsexc);
			}
		}
		
		public Iterator<String> iterator() { return iter; }
	}
	
	// Wrapper that allows a Map to be treated as a Mappable
	private static class MappableMap implements Mappable {
		private Map<String,Object> map = null;
	
		/**
		 * Holds the caller's map itself, not a copy, so put writes straight into it and iteration
		 * follows its keySet order.
		 */
		public MappableMap(Map<String,Object> map) { this.map = map; }
		
		public Object get(String name) {
			if ( name == null ) { throw new IllegalArgumentException("name == null"); }
			return map.get(name);
		}
		
		public void put(String name, Object value) {
			if ( name == null ) { throw new IllegalArgumentException("name == null"); }
			map.put(name, value);
		}
		
		public Iterator<String> iterator() {
			return map.keySet().iterator();
		}
	}
	
	// Interface for accessing map-like objects (in particular, MapMessages
	// and Maps) allowing a single implementation to operate on both types.
	// Note that a MapMessage offers quite a bit more functionality than this
	// abstraction implies, but this subset is sufficient for the
	// needs of this class
	private interface Mappable extends Iterable<String> {
		/**
		 * Both get and put may throw MessagingException so the MapMessage wrapper can report JMS
		 * failures through the same interface as the plain Map wrapper, whose methods never throw
		 * it.
		 */
		public Object get(String name) throws MessagingException;		
		public void put(String name, Object value) throws MessagingException;
		public Iterator<String> iterator();
	}
	
	/**
	 * Returns the path corresponding to the destination.
	 * 
	 * @param dest					destination
	 * @return						path
	 * @throws JMSException		JMS exception occurred
	 */
	public static String getPath(OracleCloudDestination dest) throws JMSException {
		if ( dest == null ) { throw new IllegalArgumentException("dest == null"); }
		
		// The temporary kinds are tested before the plain ones, so a destination that is an
		// instance of both a temporary queue and a queue gets the temporary path; a plain queue
		// named orders yields /queues/orders.
		if ( dest instanceof OracleCloudTemporaryQueue ) {
			return "/temporaryQueues/" + dest.getName();
		} else if ( dest instanceof OracleCloudTemporaryTopic ) {
			return "/temporaryTopics/" + dest.getName();
		} else if ( dest instanceof OracleCloudQueue ) {
			return "/queues/" + dest.getName();
		} else if ( dest instanceof OracleCloudTopic ) {
			return "/topics/" + dest.getName();
		} else {
			throw new IllegalArgumentException("dest class '" +
				dest.getClass().getName() + "'");
		}
	}
	
	/**
	 * Converts a delivery mode to its string value.
	 * 
	 * @param mode	delivery mode
	 * @return		string value
	 */
	public static String deliveryModeToStringValue(DeliveryMode mode) {
		if ( mode == null ) { throw new IllegalArgumentException("mode == null"); }
		
		// Inverse of deliveryModeFromStringValue: PERSISTENT gives persistent and NON_PERSISTENT
		// gives non_persistent.
		switch ( mode ) {
			case PERSISTENT : return "persistent";
			case NON_PERSISTENT : return "non_persistent";
			default : throw new IllegalArgumentException("Undefined for '" + mode +
				"'");		
		}
	}
	
	/**
	 * Creates a delivery mode corresponding to the specified string
	 * value.
	 * 
	 * @param name string value
	 * @return delivery mode
	 */
	public static DeliveryMode deliveryModeFromStringValue(String name) {
		if ( name == null ) { throw new IllegalArgumentException("name == null"); }
		
		// Matching is exact and case-sensitive, so PERSISTENT or Persistent is rejected.
		if ( "persistent".equals(name) ) {
			return DeliveryMode.PERSISTENT;
		} else if ( "non_persistent".equals(name) ) {
			return DeliveryMode.NON_PERSISTENT;
		} else {
			throw new IllegalArgumentException("Unrecognized name '" + name + "'");
		}
	}
	
	/**
	 * Creates an acknowledgement mode corresponding to the specified
	 * string.
	 * 
	 * @param name			string
	 * @return				acknowledgement mode
	 */
	public static AcknowledgementMode ackModeFromStringValue(String name) {
		if ( name == null ) { throw new IllegalArgumentException("name == null"); }

		// Accepts only the three strings ackModeToStringValue produces; dups_ok gives
		// DUPS_OK_ACKNOWLEDGE, while DUPS_OK is rejected.
		if ( "auto".equals(name) ) {
			return AcknowledgementMode.AUTO_ACKNOWLEDGE;
		} else if ( "client".equals(name) ) {
			return AcknowledgementMode.CLIENT_ACKNOWLEDGE;
		} else if ( "dups_ok".equals(name) ) {
			return AcknowledgementMode.DUPS_OK_ACKNOWLEDGE;
		} else {
			throw new IllegalArgumentException("Unrecognized name '" + name + "'");
		}
	}
	
	/**
	 * Converts an acknowledgement mode to a string value.
	 * 
	 * @param ackMode			acknowledgement mode
	 * @return					string value
	 */
	public static String ackModeToStringValue(AcknowledgementMode ackMode) {
		if ( ackMode == null ) { throw new IllegalArgumentException("ackMode == null"); }
		
		// Any AcknowledgementMode other than the three listed has no string form and throws.
		switch ( ackMode ) {
			case AUTO_ACKNOWLEDGE : return "auto";
			case CLIENT_ACKNOWLEDGE : return "client";
			case DUPS_OK_ACKNOWLEDGE : return "dups_ok";
			default :
				throw new IllegalArgumentException("No String value defined for '" +
					ackMode + "'");
		}
	}
	
	/**
	 * Converts a local mode to a string value.
	 * 
	 * @param localMode		local mode
	 * @return					string value
	 */
	public static String localModeToStringValue(LocalMode localMode) {
		// Unlike the other converters, a null mode passes through as null instead of being
		// rejected, and each string is the constant's own name.
		if ( localMode == null ) { return null; }
		
		switch ( localMode ) {
			case GET_LOCAL: return "GET_LOCAL";
			case NO_LOCAL: return "NO_LOCAL";
			default :
				throw new IllegalArgumentException("No String value defined for '" +
					localMode + "'");
		}
	}
	
	/**
	 * Converts a string-value time-to-live to a {@link TimeToLive} object.
	 * 
	 * @param s				string
	 * @return					time-to-live
	 */
	public static TimeToLive ttlFromStringValue(String s) {
		if ( s == null ) { throw new IllegalArgumentException("s == null"); }
		
		// The literal maximum selects the largest time-to-live; anything else must be a decimal
		// millisecond count, so 5000 gives five seconds, and text such as 5s throws
		// NumberFormatException, which is an IllegalArgumentException.
		if ( s.equals("maximum") ) {
			return TimeToLive.maximum();
		} else {
			return TimeToLive.timeInMilliseconds(Long.parseLong(s));
		}
	}
	
	/**
	 * Creates a transaction mode corresponding to the specified string
	 * value.
	 * 
	 * @param transacted		string value
	 * @return					transaction mode
	 */
	public static TransactionMode transactionModeFromStringValue(String transacted) {
		if ( transacted == null ) { throw new IllegalArgumentException("transacted == null"); }
		
		// Only the exact lowercase strings are accepted, so TRUE throws, unlike
		// Boolean.parseBoolean, which would map it to true.
		if ( "true".equals(transacted) ) {
			return TransactionMode.TRANSACTED;
		} else if ( "false".equals(transacted) ) {
			return TransactionMode.NON_TRANSACTED;
		} else {
			throw new IllegalArgumentException("Bad string: '" + transacted + "'"); 
		}
	}
	
	/**
	 * Returns a {@code boolean} indicating whether the string {@code s}
	 * contains an identifier starting with {@code prefix} (that is, the prefix
	 * at the beginning of the string or following a non-Java-identifier
	 * character).
	 * @param s			string
	 * @param prefix    prefix
	 * @return	{@code true} if it does
	 */
	private static boolean containsIdentifierStartingWith(String s, String prefix) {
		if ( s == null ) {
			return false;
		}
		
		// Each occurrence of prefix is scanned left to right; a match counts only at position 0 or
		// after a character that cannot be part of a Java identifier, so the prefix starts an
		// identifier rather than lying inside one.
		int searchStart = 0;
		while ( searchStart < s.length() ) {
			int prefixIndex = s.indexOf(prefix, searchStart);
			if ( prefixIndex == -1 ) {
				return false;
			} else if ( prefixIndex == 0 ) {
				return true;
			} else if ( ! Character.isJavaIdentifierPart(s.charAt(prefixIndex-1)) ) {
				return true;
			} else {
				// Restarting one past the match finds later occurrences: for MYJMS_A OR JMS_B with
				// prefix JMS_, the match at 2 follows Y and is skipped, and the next at 11 follows
				// a space, so the result is true.
				searchStart = prefixIndex + 1;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns a {@code boolean} indicating whether the specified selector
	 * contains an identifier starting with {@link #producerSpecificPropertyPrefix}.
	 * 
	 * @param selector			selector
	 * @return					{@code true} if it does
	 */
	public static boolean isIllegalSelector(String selector) {
		// A selector such as color = 'red' AND JMS_Priority > 4 is illegal because JMS_ follows a
		// space, while MYJMS_X = 1 is legal because the only match sits inside an identifier.
		return ((selector == null) ? false :
			containsIdentifierStartingWith(selector, JMSUtils.producerSpecificPropertyPrefix));
		}
	
	/**
	 * Copies a message.
	 * 
	 * @param sess			session to use to create the copy
	 * @param message		message to copy
	 * @return				copied message
	 * @throws JMSException	JMS exception occurred
	 */
	public static OracleCloudMessage copyMessage(OracleCloudSession sess, OracleCloudMessage message)
		throws JMSException {
		
		// A null message gives null before sess is checked, so copyMessage(null, null) returns
		// null rather than throwing.
		if ( message == null ) { return null; }
		if ( sess == null ) { throw new IllegalArgumentException("sess == null"); }
		
		OracleCloudMessage copy = null;
		// Each body kind is rebuilt through the matching session factory so the copy has the same
		// JMS message type; any other message becomes a plain message with no body.
		if ( message instanceof OracleCloudTextMessage ) {
			copy = sess.createTextMessage(((OracleCloudTextMessage)message).getText());
		} else if ( message instanceof OracleCloudObjectMessage ) {
			copy = sess.createObjectMessage(((OracleCloudObjectMessage)message).getObject());
		} else if ( message instanceof OracleCloudBytesMessage ) {
			OracleCloudBytesMessage bmessage = (OracleCloudBytesMessage)message;
			OracleCloudBytesMessage bcopy = sess.createBytesMessage();
			copy = bcopy;
			
			// The body is copied in 1024-byte chunks until readBytes reports -1; the source must
			// be in read mode, and reading starts at its current position, as no reset is done
			// here.
			byte[] buf = new byte[1024];
			int num = bmessage.readBytes(buf);
			while ( num >= 0 ) {
				bcopy.writeBytes(buf, 0, num);
				num = bmessage.readBytes(buf);
			}
		} else if ( message instanceof OracleCloudStreamMessage ) {
			OracleCloudStreamMessage smessage = (OracleCloudStreamMessage)message;
			OracleCloudStreamMessage scopy = sess.createStreamMessage();
			copy = scopy;
			
			try {
				// A stream body carries no item count, so the loop ends only when readObject
				// throws MessageEOFException; any other JMSException propagates to the caller.
				for ( ; ; ) {
					scopy.writeObject(smessage.readObject());
				}
			} catch (MessageEOFException exc) {
				// end of the stream reached
			}
		} else if ( message instanceof OracleCloudMapMessage ) {
			OracleCloudMapMessage mmessage = (OracleCloudMapMessage)message;
			OracleCloudMapMessage mcopy = sess.createMapMessage();
			copy = mcopy;
			
			// getObject and setObject keep each entry's boxed type, so an int entry stays an int
			// in the copy.
			for ( Enumeration<String> e = mmessage.getMapNames() ; e.hasMoreElements() ; ) {
				String name = e.nextElement();
				mcopy.setObject(name, mmessage.getObject(name));
			}
		} else {
			copy = sess.createMessage();
		}
		
		// Properties are copied for every body kind, including the plain message; only names from
		// getPropertyNames are carried over, so the copy's header fields are whatever the session
		// factory set.
		for ( Enumeration<String> e = message.getPropertyNames() ; e.hasMoreElements() ; ) {
			String name = e.nextElement();
			copy.setObjectProperty(name, message.getObjectProperty(name));
		}
		
		return copy;
	}
	
	// Legal child tags of various elements when reading an XML
	// description of a MapMessage or StreamMessage
	private static TreeSet<String> mapTags = new TreeSet<String>();
	/**
	 * Filled once by the static blocks below and only read afterwards, these sets go to
	 * XMLUtils.childElementMap to choose which children of a map root, an entry, a stream root and
	 * an item are grouped by tag.
	 */
	private static TreeSet<String> entryTags = new TreeSet<String>();	
	static {
		// Together the map sets accept a document such as
		// <map><entry><name>n</name><type>int</type><value>42</value></entry></map>.
		mapTags.add("entry");
		entryTags.add("name");
		entryTags.add("type");
		entryTags.add("value");
	}
	private static TreeSet<String> streamTags = new TreeSet<String>();
	private static TreeSet<String> itemTags = new TreeSet<String>();	
	static {
		// The stream sets carry no name tag, since stream items are read back by position, as in
		// <stream><item><type>long</type><value>7</value></item></stream>.
		streamTags.add("item");
		itemTags.add("type");
		itemTags.add("value");
	}
	
	/**
	 * Adds map entries to a map message, given an input source containing
	 * the entries as XML.
	 * 
	 * @param mmsg					map message to add to
	 * @param in					XML entries
	 * @throws MessagingException	messaging exception occurred
	 */
	public static void addMapEntries(MapMessage mmsg, InputSource in) throws MessagingException {
		if ( mmsg == null ) { throw new IllegalArgumentException("mmsg == null"); }
		if ( in == null ) { throw new IllegalArgumentException("in == null"); }
		
		try {
			// The wrapper's constructor reads the map names, the only step here that throws
			// JMSException directly; failures inside the shared parser already arrive as
			// MessagingException.
			JMSUtils.addMapEntries(new MappableMessage(mmsg), in);
		} catch (JMSException jmsexc) {
			throw new MessagingException(jmsexc);
		}
	}
	
	/**
	 * Adds map entries to a Map, given an input source containing
	 * the entries as XML.
	 * 
	 * @param map					Map to add to
	 * @param in					XML entries
	 * @throws MessagingException	messaging exception occurred
	 */
	public static void addMapEntries(Map<String,Object> map, InputSource in) throws MessagingException {
		if ( map == null ) { throw new IllegalArgumentException("map == null"); }
		if ( in == null ) { throw new IllegalArgumentException("in == null"); }
		
		JMSUtils.addMapEntries(new MappableMap(map), in);
	}
	
	/**
	 * Entries are stored one at a time as they are parsed, so when a later entry fails, the
	 * entries before it stay in the map or message.
	 */
	private static void addMapEntries(Mappable m, InputSource in) throws MessagingException {
		Document doc = null;
		try {
			// RuntimeExceptions from parsing pass through unchanged, while checked parser and I/O
			// errors become MessagingException.
			doc = XMLUtils.safeBuilderFactory().newDocumentBuilder().parse(in);
		} catch (RuntimeException rtexc) {
			throw rtexc;
		} catch (Exception exc) {
			throw new MessagingException("Parsing map message XML failed", exc);
		}
		
		Element root = doc.getDocumentElement();
		// A document whose root is not map, such as a stream document, is rejected before any
		// entry is stored.
		if ( ! "map".equals(root.getTagName()) ) {
			throw new MessagingException("Incorrect root element <" + root.getTagName() +
				">");
		}
		
		Map<String,List<Element>> eltMap = new TreeMap<String,List<Element>>();
		XMLUtils.childElementMap(root, mapTags, eltMap);
	
		// A map with no entry children is valid and adds nothing.
		if ( ! eltMap.containsKey("entry") ) { return; }
		List<Element> entries = eltMap.get("entry");
		
		Map<String,List<Element>> entryMap = new TreeMap<String,List<Element>>();
		for ( Element entry : entries ) {
			// entryMap is reused across entries, so it is cleared first; otherwise children of an
			// earlier entry would count toward this one.
			entryMap.clear();
			XMLUtils.childElementMap(entry, entryTags, entryMap);
	
			// Every entry needs exactly one name; type and value must appear together, each at
			// most once, and an entry with neither stores a null value under its name.
			if ( ! entryMap.containsKey("name") ) {
				throw new MessagingException("<entry> with no <name>");
			}
			if ( entryMap.get("name").size() != 1 ) {
				throw new MessagingException("<entry> with multiple <name>s");
			}
		
			String name = XMLUtils.textContent(entryMap.get("name").get(0));
			String type = null;
			String value = null;
			
			if ( ! entryMap.containsKey("type") ) {
				if ( entryMap.containsKey("value") ) {
					throw new MessagingException("<entry> with <value> but no <type>");
				}
			} else {
				if ( entryMap.get("type").size() != 1 ) {
					throw new MessagingException("<entry> with multiple <type>s");
				}
				
				if ( ! entryMap.containsKey("value") ) {
					throw new MessagingException("<entry> with <type> but no <value>");
				}
				if ( entryMap.get("value").size() != 1 ) {
					throw new MessagingException("<entry> with multiple <value>s");
				}
				
				type = XMLUtils.textContent(entryMap.get("type").get(0));
				if ( type == null ) { throw new MessagingException("Empty <type>"); }
				
				value = XMLUtils.textContent(entryMap.get("value").get(0));
				// When textContent yields null for the value, it is treated as the empty string,
				// so a string entry stores an empty string while an int entry then fails as
				// malformed.
				if ( value == null ) { value = ""; }
			}

			try {
				if ( type == null ) {
					// Storing null keeps the name present with no value, which outputMapEntries
					// writes back as a name without type or value.
					m.put(name, null);	
				
				} else if ( type.equals("string") ) {
					m.put(name, value);
					
				} else if ( type.equals("char") ) {
					// A char value must be exactly one character, so ab or an empty value is
					// rejected.
					if ( value.length() != 1 ) {
						throw new MessagingException("Bad char value '" + value + "'");
					}
					m.put(name, Character.valueOf(value.charAt(0)));
				
				} else if ( type.equals("boolean") ) {
					// Only lowercase true and false are accepted.
					if ( value.equals("true") ) {
						m.put(name, Boolean.valueOf(true));
					} else if ( value.equals("false") ) {
						m.put(name, Boolean.valueOf(false));
					} else {
						throw new MessagingException("Bad boolean value '" + value + "'");
					}
				
				} else if ( type.equals("byte") ) {
					try {
						// Byte values use the hex-pair form that outputMapEntries writes through
						// ByteUtils.byteToHexPair; a malformed pair surfaces as an
						// IllegalArgumentException and is reported with the offending text.
						m.put(name, Byte.valueOf(ByteUtils.hexPairToByte(value)));
					} catch (IllegalArgumentException iaexc) {
						throw new MessagingException("Malformed byte: '" + value +
							"'", iaexc);
					}
				
				} else if ( type.equals("bytes") ) {
					try {
						m.put(name, ByteUtils.hexPairsToBytes(value));
					} catch (IllegalArgumentException iaexc) {
						throw new MessagingException("Malformed byte array: '" +
							value + "'", iaexc);
					}
				
				} else if ( type.equals("short") ) {
					try {
						// Numbers go through the Java parsers, so the value must fit the type:
						// 40000 fails as a short but succeeds as an int, and the
						// NumberFormatException is wrapped together with the text.
						m.put(name, Short.valueOf(Short.parseShort(value)));
					} catch (NumberFormatException nfexc) {
						throw new MessagingException("Malformed short: '" + value +
							"'", nfexc);
					}
				
				} else if ( type.equals("int") ) {
					try {
						m.put(name, Integer.valueOf(Integer.parseInt(value)));
					} catch (NumberFormatException nfexc) {
						throw new MessagingException("Malformed int: '" + value +
							"'", nfexc);
					}
				
				} else if ( type.equals("long") ) {
					try {
						m.put(name, Long.valueOf(Long.parseLong(value)));
					} catch (NumberFormatException nfexc) {
						throw new MessagingException("Malformed long: '" + value +
							"'", nfexc);
					}
				
				} else if ( type.equals("float") ) {
					try {
						m.put(name, Float.valueOf(Float.parseFloat(value)));
					} catch (NumberFormatException nfexc) {
						throw new MessagingException("Malformed float: '" + value +
							"'", nfexc);
					}
				
				} else if ( type.equals("double") ) {
					try {
						m.put(name, Double.valueOf(Double.parseDouble(value)));
					} catch (NumberFormatException nfexc) {
						throw new MessagingException("Malformed double: '" + value +
							"'", nfexc);
					}
					
				} else {
					throw new MessagingException("Unrecognized type: '" + type +
						"'");				
				}
			} catch (RuntimeException rtexc) {
				// RuntimeExceptions and MessagingExceptions from this entry are rethrown as they
				// are; any other checked exception is wrapped in a MessagingException.
				throw rtexc;
			} catch (MessagingException mexc) {
				throw mexc;
			} catch (Exception exc) {
				throw new MessagingException(exc);
			}
		}
	}
	
	/**
	 * Outputs the map entries of a map message as XML.
	 * 
	 * @param mmsg					map message to output
	 * @param out					stream where XML should be written
	 * @throws JMSException			JMS exception occurred
	 * @throws MessagingException	messaging exception occurred
	 */
	public static void outputMapEntries(MapMessage mmsg, OutputStream out)
		throws MessagingException, JMSException {
		
		if ( mmsg == null ) { throw new IllegalArgumentException("mmsg == null"); }
		if ( out == null ) { throw new IllegalArgumentException("out == null"); }
	
		try {
			JMSUtils.outputMapEntries(new MappableMessage(mmsg), out);		
		} catch (MessagingException mexc) {
			// Rethrow JMSExceptions wrapped by the MappableMessage; other
			// MessagingExceptions are rethrown as they are
			if ( mexc.getCause() instanceof JMSException ) {
				throw (JMSException)mexc.getCause();
			}
			throw mexc;
		}
	}
	
	private static void outputMapEntries(Mappable m, OutputStream out)
		throws MessagingException {

		try {
			// The writer encodes as UTF-8, and the declaration written next states the same
			// encoding, so addMapEntries can decode the result.
			XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out,
				"UTF-8");
			
			writer.writeStartDocument("UTF-8", "1.0");
			writer.writeStartElement("map");
			
			// Names come in the Mappable's iteration order, which is the MapMessage's getMapNames
			// order or the Map's keySet order.
			for ( String name : m ) {
				writer.writeStartElement("entry");
			
				writer.writeStartElement("name");
				writer.writeCharacters(name);
				writer.writeEndElement();
			
				Object value = m.get(name);
				// A null value produces an entry holding only a name, the form addMapEntries turns
				// back into a null value.
				if ( value != null ) {
               // Each supported boxed type writes a type tag that addMapEntries accepts plus a
               // value it can parse back; an Integer 42 gives <type>int</type><value>42</value>,
               // and a byte[] becomes hex pairs under the bytes type.
               if ( value instanceof Boolean ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("boolean");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(((Boolean)value).booleanValue() ? "true" : "false");
                  writer.writeEndElement();
				
               } else if ( value instanceof Byte ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("byte");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(ByteUtils.byteToHexPair(((Byte)value).byteValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof Short ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("short");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(Short.toString(((Short)value).shortValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof Character ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("char");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(Character.toString(((Character)value).charValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof Integer ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("int");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(Integer.toString(((Integer)value).intValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof Long ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("long");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(Long.toString(((Long)value).longValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof Float ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("float");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  // Float.toString and Double.toString produce text that parseFloat and
                  // parseDouble read back to the same value, including forms like 1.0E10.
                  writer.writeCharacters(Float.toString(((Float)value).floatValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof Double ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("double");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(Double.toString(((Double)value).doubleValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof String ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("string");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters((String)value);
                  writer.writeEndElement();
				
               } else if ( value instanceof byte[] ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("bytes");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(ByteUtils.bytesToHexPairs((byte[])value));
                  writer.writeEndElement();
					
					} else {
						// Any other value class, such as a List held in a plain Map, has no XML
						// form and stops the output.
						throw new MessagingException("Unexpected map value of class '" +
							value.getClass().getName());						
					}	
				}
		
				writer.writeEndElement();
			}
		
			writer.writeEndElement();
			writer.flush();
			// Closing the XMLStreamWriter frees the writer only; under the StAX contract out stays
			// open, so the caller still owns and closes it.
			writer.close();
			
		} catch (XMLStreamException xsexc) {
			throw new MessagingException(xsexc);
		}
	}
	
	
	/**
	 * Adds stream items to a stream message, given an input source containing
	 * the items as XML.
	 * 
	 * @param smsg					stream message to add to
	 * @param in					XML items
	 * @throws MessagingException	messaging exception occurred
	 */
	public static void addStreamItems(StreamMessage smsg, InputSource in)
		throws MessagingException {
			
		// Parsing mirrors addMapEntries but writes straight to the StreamMessage, since stream
		// items have no names and are appended in document order.
		Document doc = null;
		try {
			doc = XMLUtils.safeBuilderFactory().newDocumentBuilder().parse(in);
		} catch (RuntimeException rtexc) {
			throw rtexc;
		} catch (Exception exc) {
			throw new MessagingException("Parsing stream message XML failed", exc);
		}
		
		Element root = doc.getDocumentElement();
		if ( ! "stream".equals(root.getTagName()) ) {
			throw new MessagingException("Incorrect root element <" + root.getTagName() +
				">");
		}
		
		Map<String,List<Element>> eltMap = new TreeMap<String,List<Element>>();
		XMLUtils.childElementMap(root, streamTags, eltMap);
	
		// A stream with no item children adds nothing.
		if ( ! eltMap.containsKey("item") ) { return; }
		List<Element> items = eltMap.get("item");
		
		Map<String,List<Element>> itemMap = new TreeMap<String,List<Element>>();
		for ( Element item : items ) {
			// itemMap is reused across items, so it is cleared first.
			itemMap.clear();
			XMLUtils.childElementMap(item, itemTags, itemMap);
	
			String type = null;
			String value = null;
			
			// An item with neither type nor value appends a null through writeObject; otherwise
			// type and value must appear together, each exactly once.
			if ( ! itemMap.containsKey("type") ) {
				if ( itemMap.containsKey("value") ) {
					throw new MessagingException("<item> with <value> but no <type>");
				}
			} else {
				if ( itemMap.get("type").size() != 1 ) {
					throw new MessagingException("<item> with multiple <type>s");
				}
				
				if ( ! itemMap.containsKey("value") ) {
					throw new MessagingException("<item> with <type> but no <value>");
				}
				if ( itemMap.get("value").size() != 1 ) {
					throw new MessagingException("<item> with multiple <value>s");
				}
				
				type = XMLUtils.textContent(itemMap.get("type").get(0));
				if ( type == null ) { throw new MessagingException("Empty <type>"); }
				
				value = XMLUtils.textContent(itemMap.get("value").get(0));
				if ( value == null ) { value = ""; }
			}

			try {
				if ( type == null ) {
					smsg.writeObject(null);	
				
				} else if ( type.equals("string") ) {
					// Each type calls the matching typed write method, so the item keeps its JMS
					// primitive type; type short with value 7 calls writeShort(7), while 70000
					// fails as malformed.
					smsg.writeString(value);
					
				} else if ( type.equals("char") ) {
					if ( value.length() != 1 ) {
						throw new MessagingException("Bad char value '" + value + "'");
					}
					smsg.writeChar(value.charAt(0));
				
				} else if ( type.equals("boolean") ) {
					if ( value.equals("true") ) {
						smsg.writeBoolean(true);
					} else if ( value.equals("false") ) {
						smsg.writeBoolean(false);
					} else {
						throw new MessagingException("Bad boolean value '" + value + "'");
					}
				
				} else if ( type.equals("byte") ) {
					try {
						smsg.writeByte(ByteUtils.hexPairToByte(value));
					} catch (IllegalArgumentException iaexc) {
						throw new MessagingException("Malformed byte: '" + value +
							"'", iaexc);
					}
				
				} else if ( type.equals("bytes") ) {
					try {
						smsg.writeBytes(ByteUtils.hexPairsToBytes(value));
					} catch (IllegalArgumentException iaexc) {
						throw new MessagingException("Malformed byte array: '" +
							value + "'", iaexc);
					}
				
				} else if ( type.equals("short") ) {
					try {
						smsg.writeShort(Short.parseShort(value));
					} catch (NumberFormatException nfexc) {
						throw new MessagingException("Malformed short: '" + value +
							"'", nfexc);
					}
				
				} else if ( type.equals("int") ) {
					try {
						smsg.writeInt(Integer.parseInt(value));
					} catch (NumberFormatException nfexc) {
						throw new MessagingException("Malformed int: '" + value +
							"'", nfexc);
					}
				
				} else if ( type.equals("long") ) {
					try {
						smsg.writeLong(Long.parseLong(value));
					} catch (NumberFormatException nfexc) {
						throw new MessagingException("Malformed long: '" + value +
							"'", nfexc);
					}
				
				} else if ( type.equals("float") ) {
					try {
						smsg.writeFloat(Float.parseFloat(value));
					} catch (NumberFormatException nfexc) {
						throw new MessagingException("Malformed float: '" + value +
							"'", nfexc);
					}
				
				} else if ( type.equals("double") ) {
					try {
						smsg.writeDouble(Double.parseDouble(value));
					} catch (NumberFormatException nfexc) {
						throw new MessagingException("Malformed double: '" + value +
							"'", nfexc);
					}
					
				} else {
					throw new MessagingException("Unrecognized type: '" + type +
						"'");				
				}
			} catch (JMSException jmsexc) {
				// JMSExceptions from the typed writes, for example on a body that is read-only,
				// are wrapped in MessagingException.
				throw new MessagingException(jmsexc);
			}
		}
	}
	
	/**
	 * Outputs the stream items of a stream message as XML.
	 * 
	 * @param smsg					stream message to output
	 * @param out					stream where XML should be written
	 * @throws JMSException			JMS exception occurred
	 * @throws MessagingException	messaging exception occurred
	 */
	public static void outputStreamItems(StreamMessage smsg, OutputStream out)
		throws MessagingException, JMSException {
			
		if ( smsg == null ) { throw new IllegalArgumentException("smsg == null"); }
		if ( out == null ) { throw new IllegalArgumentException("out == null"); }
	
		try {
			// Items are read from the message's current position to the end, so the stream must
			// already be in read mode; MessageOutputter calls reset before this.
			XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out,
				"UTF-8");
			
			writer.writeStartDocument("UTF-8", "1.0");
			writer.writeStartElement("stream");
			
			for ( ; ; ) {
				try {
					// readObject comes before writeStartElement, so the MessageEOFException that
					// ends the loop is thrown before any item element is opened and the document
					// stays well formed.
					Object value = smsg.readObject();
					
					writer.writeStartElement("item");
			
					// A null item is written as an empty item element, which addStreamItems reads
					// back as writeObject(null).
					if ( value != null ) {
               if ( value instanceof Boolean ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("boolean");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(((Boolean)value).booleanValue() ? "true" : "false");
                  writer.writeEndElement();
				
               } else if ( value instanceof Byte ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("byte");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(ByteUtils.byteToHexPair(((Byte)value).byteValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof Short ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("short");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(Short.toString(((Short)value).shortValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof Character ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("char");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(Character.toString(((Character)value).charValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof Integer ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("int");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(Integer.toString(((Integer)value).intValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof Long ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("long");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(Long.toString(((Long)value).longValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof Float ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("float");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(Float.toString(((Float)value).floatValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof Double ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("double");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(Double.toString(((Double)value).doubleValue()));
                  writer.writeEndElement();
				
               } else if ( value instanceof String ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("string");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters((String)value);
                  writer.writeEndElement();
				
               } else if ( value instanceof byte[] ) {
                  writer.writeStartElement("type");
                  writer.writeCharacters("bytes");
                  writer.writeEndElement();
               
                  writer.writeStartElement("value");
                  writer.writeCharacters(ByteUtils.bytesToHexPairs((byte[])value));
                  writer.writeEndElement();
					
					} else {
						// Any other value class has no XML form and stops the output.
						throw new MessagingException("Unexpected stream value of class '" +
							value.getClass().getName());						
					}	
				}
		
				writer.writeEndElement();
			} catch (MessageEOFException exc) {
				// Only end-of-stream ends the loop; other JMSExceptions leave the method as
				// JMSException.
				break;
			}
		}
		
		writer.writeEndElement();
		writer.flush();
		// As in outputMapEntries, closing the writer leaves out open for the caller.
		writer.close();
			
		} catch (XMLStreamException xsexc) {
			throw new MessagingException(xsexc);
		}
	}
	
	/**
	 * Gets the name of a destination.
	 * 
	 * @param destination					destination to interrogate
	 * @return								name
	 * @throws JMSException				JMS exception occurred
	 * @throws MessagingException		messaging exception occurred
	 */
	public static String getName(Destination destination) throws JMSException, MessagingException {
		if ( destination == null ) { throw new IllegalArgumentException("destination == null"); }
		
		// Queue is tested first, so an object implementing both Queue and Topic reports its queue
		// name.
		if ( destination instanceof Queue ) {
			return ((Queue)destination).getQueueName();
		} else if ( destination instanceof Topic ) {
			return ((Topic)destination).getTopicName();
		} else {
			MessagingException mexc = new MessagingException("destination of type '" +
				destination.getClass().getName() + "' is neither a Queue nor a Topic");
			// The failure is logged with its stack trace before being thrown, so it is recorded
			// even if the caller discards it.
			logger.log(Level.SEVERE, "Exception getting name of a destination", mexc);
			throw mexc;
		}
	}
	
	/**
	 * Returns whether the exception is a plain {@link JMSException} reporting
	 * a refused connection, which is treated as {@link Level#SEVERE}.
	 * 
	 * @param jmsexc			error to be considered
	 * @return					{@code true} if it should be considered {@link Level#SEVERE} 
	 */
	public static boolean severe(JMSException jmsexc) {
		// The class test is by exact name, so subclasses such as InvalidDestinationException never
		// count, and the message must equal Connection refused exactly, with no extra text.
		return ( ( jmsexc != null ) &&
						( jmsexc.getClass().getName().equals("javax.jms.JMSException") ) &&
						( "Connection refused".equals(jmsexc.getMessage()) ) );
	}
	
	// Outputs the body of a Message: bytes, text, serialized object, or
	// map/stream contents as XML
	public static class MessageOutputter implements RestApiClient.Outputter {
		private Message message = null;
		
		/**
		 * Construction goes only through getInstance, which rejects null, so the held message is
		 * never null.
		 */
		private MessageOutputter() { }
		
		public static MessageOutputter getInstance(Message message) {
			if ( message == null ) { throw new IllegalArgumentException("message == null"); }
			
			MessageOutputter mo = new MessageOutputter();
			mo.message = message;
			return mo;
		}
		
	   public void outputTo(OutputStream out) throws IOException {
			if ( out == null ) { throw new IllegalArgumentException("out == null"); }
			
			try {
				if ( message instanceof BytesMessage ) {
					BytesMessage bmsg = (BytesMessage)message;
					// reset puts the body in read-only mode at its start, so the whole body is
					// written even if it was read before.
					bmsg.reset();
					
					byte[] buffer = new byte[1024];
					int numBytes = bmsg.readBytes(buffer);
					// readBytes returns -1 at the end of the body; each chunk of up to 1024 bytes
					// is written as soon as it is read.
					while ( numBytes != -1 ) {
						out.write(buffer, 0, numBytes);
						numBytes = bmsg.readBytes(buffer);
					}
					
					// clearBody empties the message and makes it writable again, so a second
					// outputTo on the same message writes nothing for its body.
					bmsg.clearBody();
					
				} else if ( message instanceof TextMessage ) {
					String text = ((TextMessage)message).getText();
					// Text is encoded as UTF-8, and a null text writes nothing.
					if ( text != null ) { out.write(text.getBytes("UTF-8")); }

				} else if ( message instanceof ObjectMessage ) {
					Serializable obj = ((ObjectMessage)message).getObject();
					if ( obj != null ) {
						// The object is written with Java serialization; the ObjectOutputStream is
						// flushed but not closed, so out stays open.
						ObjectOutputStream oos = new ObjectOutputStream(out); 
						oos.writeObject(obj);
						oos.flush();
					}

				} else if ( message instanceof MapMessage ) {
					// Map bodies are read by name, so no reset is needed before writing them as
					// XML.
					JMSUtils.outputMapEntries((MapMessage)message, out);
				
				} else if ( message instanceof StreamMessage ) {
					StreamMessage smsg = (StreamMessage)message;
					// reset rewinds the body for outputStreamItems, and clearBody afterwards
					// empties it, as for bytes messages.
					smsg.reset();
					
					JMSUtils.outputStreamItems(smsg, out);
					
					smsg.clearBody();					
				}
						
			} catch (RuntimeException rtexc) {
				// Unchecked exceptions pass through unchanged, while checked ones, whether JMS,
				// messaging or I/O errors from out, are wrapped in an IOException to fit the
				// Outputter signature.
				throw rtexc;
			} catch (Exception exc) {
				throw new IOException(exc);
			}
		}
	}
	
	/**
	 * Returns the connection state corresponding to the indicated
	 * string.
	 * 
	 * @param s			String
	 * @return			connection state
	 */
	public static ConnectionState connectionStateFromStringValue(String s) {
		// A null string gives null; otherwise start and stop are the only accepted values.
		if ( s == null ) { return null; }
		
		if ( s.equals("start") ) {
			return ConnectionState.STARTED;
		} else if ( s.equals("stop") ) {
			return ConnectionState.STOPPED;
		} else {
			throw new IllegalArgumentException("'s' not a legal connection state");
		}
	}
	
	/**
	 * Returns the listening state corresponding to the indicated
	 * string.
	 * 
	 * @param s			String
	 * @return			listening state
	 */
	public static ListeningState listeningStateFromStringValue(String s) {
		if ( s == null ) { return null; }
		
		// true maps to LISTENING and false to NOT_LISTENING; a null string gives null.
		if ( s.equals("true") ) {
			return ListeningState.LISTENING;
		} else if ( s.equals("false") ) {
			return ListeningState.NOT_LISTENING;
		} else {
			throw new IllegalArgumentException("'s' not a legal listening state");
		}
	}
	
	/**
	 * Used to convert the fully qualified class name of a JMSException "client side"
	 * along with a message to the appropriate object.
	 * 
	 * @param className				JMSException subclass indicated by the name
	 * @param message					message describing the exceptional condition
	 * @return							exception
	 * @throws IllegalArgumentException	{@code className} did not match expected contents
	 */
	public static JMSException makeException(String className, String message) {
		// A null message becomes the empty string, so the built exception always carries non-null
		// text.
		if ( message == null ) { message = ""; }
		if ( className == null ) { throw new IllegalArgumentException("Null class name"); }
		
		// Each recognised name builds the matching javax.jms exception, the inverse of
		// getExceptionClass; javax.jms.InvalidSelectorException with message bad selector yields
		// an InvalidSelectorException carrying that text.
		if ( className.equals("javax.jms.IllegalStateException") ) {
			return new javax.jms.IllegalStateException(message);
		} else if ( className.equals("javax.jms.InvalidClientIDException") ) {
			return new InvalidClientIDException(message);
		} else if ( className.equals("javax.jms.InvalidDestinationException") ) {
			return new InvalidDestinationException(message);
		} else if ( className.equals("javax.jms.InvalidSelectorException") ) {
			return new InvalidSelectorException(message);
		} else if ( className.equals("javax.jms.JMSSecurityException") ) {
			return new JMSSecurityException(message);
		} else if ( className.equals("javax.jms.MessageEOFException") ) {
			return new MessageEOFException(message);
		} else if ( className.equals("javax.jms.MessageFormatException") ) {
			return new MessageFormatException(message);
		} else if ( className.equals("javax.jms.MessageNotReadableException") ) {
			return new MessageNotReadableException(message);				
		} else if ( className.equals("javax.jms.MessageNotWriteableException") ) {
			return new MessageNotWriteableException(message);							
		} else if ( className.equals("javax.jms.ResourceAllocationException") ) {
			return new ResourceAllocationException(message);							
		} else if ( className.equals("javax.jms.TransactionInProgressException") ) {
			return new TransactionInProgressException(message);							
		} else if ( className.equals("javax.jms.TransactionRolledBackException") ) {
			return new TransactionRolledBackException(message);							
		} else if ( className.equals("javax.jms.JMSException") ) {
			return new JMSException(message);							
		} else {
			throw new IllegalArgumentException("Unrecognized class name '" +
				className + "'");
		}
	}
	
	/**
	 * Used to convert a JMSException to the appropriate fully qualified class name
	 * to be passed back "over the wire" so the client exception can be retained.
	 * 
	 * @param jmsexc					exception
	 * @return							fully qualified class name, or {@code null} if
	 *									{@code jmsexc} is {@code null}
	 */
	public static String getExceptionClass(JMSException jmsexc) {
		if ( jmsexc == null ) {
			return null;
		} else if ( jmsexc instanceof javax.jms.IllegalStateException ) {
			return "javax.jms.IllegalStateException";
		} else if ( jmsexc instanceof InvalidClientIDException ) {
			return "javax.jms.InvalidClientIDException";
		} else if ( jmsexc instanceof InvalidDestinationException ) {
			return "javax.jms.InvalidDestinationException";
		} else if ( jmsexc instanceof InvalidSelectorException ) {
			return "javax.jms.InvalidSelectorException";
		} else if ( jmsexc instanceof JMSSecurityException ) {
			return "javax.jms.JMSSecurityException";
		} else if ( jmsexc instanceof MessageEOFException ) {
			return "javax.jms.MessageEOFException";
		} else if ( jmsexc instanceof MessageFormatException ) {
			return "javax.jms.MessageFormatException";
		} else if ( jmsexc instanceof MessageNotReadableException ) {
			return "javax.jms.MessageNotReadableException";				
		} else if ( jmsexc instanceof MessageNotWriteableException ) {
			return "javax.jms.MessageNotWriteableException";							
		} else if ( jmsexc instanceof ResourceAllocationException ) {
			return "javax.jms.ResourceAllocationException";							
		} else if ( jmsexc instanceof TransactionInProgressException ) {
			return "javax.jms.TransactionInProgressException";							
		} else if ( jmsexc instanceof TransactionRolledBackException ) {
			return "javax.jms.TransactionRolledBackException";							
		} else {
			return "javax.jms.JMSException";
		}
	}
}
