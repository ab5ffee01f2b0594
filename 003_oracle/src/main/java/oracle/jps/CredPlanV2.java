/*
 * Holds a credential deployment plan in three linked maps: jws file names to Ear records, each Ear
 * to its connection names and AdfCred references, and credential ids to CredentialValue
 * definitions. A plan is filled in one of two ways: by parsing a plan XML file with SAX, or by a
 * caller that invokes setEar, setCredMapName, setCred and then addEntry for each key while walking
 * connections. write turns the maps back into XML and puts a placeholder in every entry value.
 * updateCredSstore pushes each referenced credential into a JPS CredentialStore. The current*
 * fields carry state between these calls and between SAX callbacks, so call order matters.
 */
package oracle.jps;

import java.io.File;
import java.io.FileOutputStream;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;
import oracle.namingpolicies.Family;
import oracle.security.jps.internal.credstore.CredentialMapImpl;
import oracle.security.jps.internal.credstore.GenericCredentialImpl;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialMap;
import oracle.security.jps.service.credstore.CredentialStore;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * Create/read the credentials deployment plan file used to
 * configure credentials inside a base of jWS files.
 * 
 */
public class CredPlanV2 implements CredPlanIntf {
	
	/**
	 * Filled only while parsing a plan file, keyed by the jws attribute; setEar does not add to
	 * it, so lookups by jws name see only parsed ears.
	 */
	Map<String, Ear>  earMap = new HashMap<String, Ear>();
	/**
	 * Ear defines no equals or hashCode, so this map is keyed by instance identity and lookups
	 * must use the same Ear object that was stored, such as the one taken from earMap.
	 */
	Map<Ear, Map<String, List<AdfCred>>>  adfCreds = new HashMap<Ear, Map<String, List<AdfCred>>>();
	/**
	 * Keyed by credential id; CredentialFactory uses the derived credential name as the id, so
	 * connections that resolve to the same name share one CredentialValue.
	 */
	Map<String, CredentialValue> credentials = new HashMap<String, CredentialValue>();
	CredentialFactory credFactory = new CredentialFactory();
	
	public static final String credPlanLocation = "fusionapps/com/deploy/credPlan.xml";

	/**
	 * Scratch state shared by the SAX callbacks and by the setEar/setCred/addEntry sequence; each
	 * value stays set until the next element or call replaces it.
	 */
	private String currentId;
	private Ear currentEar;
	private Family currentFamily;
	private String currentCredName;
	private String currentTypeFactory;
	private String currentConnectionName;
	private String currentMapName;
	private AdfCred currentAdfCred;
	private final AntContext ac;
	private static Date rc7Date;
    
	public  Boolean hasCredential(String jwsFileName, String connectionName) {
		// Lookups answer true only when the AntContext reports a tools label newer than rc7Date;
		// otherwise every connection reports no credential.
		if (ac.isFmwToolsLabelGreaterThan(rc7Date)) {
			if (earMap.containsKey(jwsFileName)) {
				if (adfCreds.containsKey(earMap.get(jwsFileName)))
					if (adfCreds.get(earMap.get(jwsFileName)).containsKey(connectionName)) {
						return true;
					}
			}			
		}
		return false;
		
	}

	public MapKeyName getCredentialLocation(String jwsFileName, String connectionName) throws Exception {
		if (earMap.containsKey(jwsFileName)) {
			if (adfCreds.containsKey(earMap.get(jwsFileName))) {
				Map<String, List<AdfCred>> credMap = adfCreds.get(earMap.get(jwsFileName));
				if ( credMap.containsKey(connectionName)) {
					List<AdfCred> creds = credMap.get(connectionName);	
						// Only the first AdfCred in the list is used; for a parsed plan its cred
						// was linked from its refid in endDocument.
						return new MapKeyName(creds.get(0).cred.map, creds.get(0).cred.key);
				}
			}
		} 
		// Reached when the jws name, its Ear or the connection name is missing at any level.
		throw new Exception("no cred found for " + jwsFileName + "/" + connectionName);
	}
	
	public CredPlanV2(AntContext ac) {
		this.ac = ac;
	}
	
	 static {
		 Calendar calendar = Calendar.getInstance();
		 // Calendar months count from zero, and set leaves the millisecond field at its current
		 // value.
		 calendar.set(2010, 10, 3, 0,0,0);
		 rc7Date = calendar.getTime();
	 }
	
	
	/**
	 * Create a plan reflecting the contents of a well-formed plan file.
	 */
	public CredPlanV2(AntContext ac, File plan) {
		this(ac);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// the plan never needs external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			parser.parse(plan, new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					// The handler depends on document order: AdfCred elements attach to the most
					// recent ear, and entry, map, key and type elements apply to the credential
					// whose id was last set by a credential element.
					if ("ear".equals(qName)) {
						String jws = attributes.getValue("jws");
						String ear = attributes.getValue("ear");
						currentEar = new Ear(jws, ear);
						earMap.put(jws, currentEar);
					} else if ("AdfCred".equals(qName)) {
						currentCredName = attributes.getValue("name");
						// The refid is kept only as a string here; it is resolved to a
						// CredentialValue after the whole document has been read.
						currentId = attributes.getValue("refid");
						if (!adfCreds.containsKey(currentEar)) {
							Map<String, List<AdfCred>> map = new HashMap<String, List<AdfCred>>();
							adfCreds.put(currentEar, map);
						}
						if (!adfCreds.get(currentEar).containsKey(
								currentCredName)) {
							adfCreds.get(currentEar).put(currentCredName,
									new ArrayList<AdfCred>());
						}
						// Repeated names append to the same list in document order, so one
						// connection can hold several references.
						adfCreds.get(currentEar).get(currentCredName).add(new AdfCred(currentCredName, currentId));
					} else if ("entry".equals(qName)) {
						String key = attributes.getValue("key");
						CredentialValue cred = credentials
								.get(currentId);
						// getIndex returns -1 when the attribute is absent; the mere presence of
						// isCharArray, whatever its value, marks the entry as a char array.
						if (attributes.getIndex("isCharArray") < 0) {
							cred.addEntry(key, attributes.getValue("value"));
						} else {
							cred.addEntry(key, attributes.getValue("value"), true);
						}
					} else if ("credential".equals(qName)) {
						currentId = attributes.getValue("id");
						CredentialValue value = new CredentialValue();
						value.id = currentId;
						credentials.put(currentId, value);
					} else if ("map".equals(qName)) {
						credentials.get(currentId).setMap(
								attributes.getValue("name"));
					} else if ("key".equals(qName)) {
						credentials.get(currentId).setKey(
								attributes.getValue("name"));
					} else if ("type".equals(qName)) {
						credentials.get(currentId).addType(
								attributes.getValue("name"));
					}
				}
				
				@Override
				public void endDocument() throws SAXException {
					// Linking waits for the end of the document so a refid can point to a
					// credential element that appears later in the file; a refid with no matching
					// id leaves cred null.
					for (Map<String, List<AdfCred>> map: adfCreds.values()) {
						for (List<AdfCred> credList: map.values()) {
							for (AdfCred cred: credList) {
								cred.cred = credentials.get(cred.refid);
							}
						}
					}
				}
				
			});
		} catch (Exception e) {
			ac.error("error attempting to read " + plan + ":  " + e.getMessage());
			throw new RuntimeException("error attempting to read " + plan);
		} 
				
	}


	/**
	 * Write our setup out to the file given.
	 * 
	 * @param plan
	 */
	public void write(File plan) {
		// Output shape is CredDeployPlan with a credentials child and an ears child; ears are
		// written first, but credentials stay the first child.
		Element credPlanElement = new Element("CredDeployPlan");
		Element credentialsElement = new Element("credentials");
		credPlanElement.addContent(credentialsElement);
		Element earsElement = new Element("ears");
		credPlanElement.addContent(earsElement);
		for (Ear ear : adfCreds.keySet()) {
			Element earElement = ear.getContent();
			earsElement.addContent(earElement);
			for (String name: adfCreds.get(ear).keySet()) {
				List<AdfCred> creds = adfCreds.get(ear).get(name);
				for (AdfCred cred: creds) {
					// References to the shared NotRequired credential are left out;
					// AdfCred.getContent reads cred.getId(), so cred must already be linked.
					if (!"NotRequired".equals(cred.refid)) {
						earElement.addContent(cred.getContent());
					}
				}
				
			}
		}
		for (CredentialValue cred : credentials.values()) {
			// Credentials with no entries are dropped, as is the NotRequired credential, even
			// though AdfCred elements may still point at it.
			if (!cred.entries.isEmpty() && !"NotRequired".equals(cred.id)) {
				credentialsElement.addContent(cred.getContent());
			}
		}
		XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
		try {
			FileOutputStream out = new FileOutputStream(plan);
			outputter.output(new Document(credPlanElement), out);
			out.close();
		} catch (Exception e) {
			// Write failures are only logged and write returns normally; the stream is not closed
			// on this path.
			ac.error(e.getMessage());
		}
	}

	public void setCredMapName(String attributeValue) {
		currentMapName = attributeValue;
		
	}

	/**
	 * Expects setEar and setCredMapName to have run first. This creates an empty list for the
	 * connection but does not add the AdfCred to it; addEntry does that, so a connection whose
	 * keys never arrive keeps an empty list.
	 */
	public void setCred(String connectionName, String credKeyName, String className) {
		currentConnectionName = connectionName;
		currentCredName = credKeyName;
		currentTypeFactory = className;
		if (!adfCreds.containsKey(currentEar)) {
			adfCreds.put(currentEar, new HashMap<String, List<AdfCred>>());
		}
		if (!adfCreds.get(currentEar).containsKey(currentConnectionName)) {
			adfCreds.get(currentEar).put(currentConnectionName, new ArrayList<AdfCred>());
		}
		// The AdfCred's refid becomes the factory's derived credential name, which is also its key
		// in credentials.
		currentAdfCred = new AdfCred(currentConnectionName,  credFactory.getCredential(currentMapName, currentCredName, currentTypeFactory, currentFamily));		
	}


	public void setEar(File jws) {
		// The jws file name is used both as the jws and as the ear name, and each call makes a new
		// Ear that adfCreds treats as a distinct key.
		currentEar = new Ear(jws.getName(), jws.getName());
		currentFamily = new FamilyFinder(jws).getFamily(ac);
	}


	public void addEntry(String key) {
		// AdfCred has no equals, so contains compares identity; the same currentAdfCred is added
		// once even though addEntry runs once per key.
		if (!adfCreds.get(currentEar).get(currentConnectionName).contains(currentAdfCred)) {
			adfCreds.get(currentEar).get(currentConnectionName).add(currentAdfCred);
		}
		// New entries keep the default value "unset", and a repeated key replaces the earlier
		// entry.
		credentials.get(currentAdfCred.refid).entries.put(key, new Entry(key));	

	}
	
	public void foundLocalGenericCred(String key, GenericCredentialImpl cred) {	
	}

	/**
	 * Maps a connection type class name and application family to a credential id, creating the
	 * shared CredentialValue on first use.
	 */
	public class CredentialFactory {
		
		private String map;
		private String name;
		private String currentTypeFactory;
		private Family family;

		/**
		 * Most listed connection types share the id NotRequired. Essbase and BI SOAP types depend
		 * on family; for example, BISoapConnection with family HCM gives FUSION_APPS_HCM_BI_APPID,
		 * and an unlisted family gives BISOAP. Any other class name becomes its own id.
		 */
		private String getCredName() {
			if (currentTypeFactory.equals("oracle.adf.model.connection.webservice.impl.WebServiceConnectionImpl"))
				return "NotRequired";
			if (currentTypeFactory.equals("oracle.vcr.jam.JamRepository"))
				return "NotRequired";
			if (currentTypeFactory.equals("oracle.adfinternal.extapp.persistence.connection.ExtAppConnection")) {
				if (name.endsWith("SHARED")) {
					return "NotRequired";
				}	
				return "NotRequired";
			}
			if (currentTypeFactory.equals("oracle.jdeveloper.db.adapter.DatabaseProvider"))
				return "NotRequired";				
			if (currentTypeFactory.equals("oracle.essbaseconnectionrt.EssbaseProvider")) {		
				switch (family) {
				case PRJ: return "PRJ_EssabaseProvider";
				default: return "NotRequired";
				}
			}
				
			if (currentTypeFactory.equals("oracle.bi.presentation.soap.connection.BISoapConnection")) {
				switch (family) {
				case PRJ: return "FUSION_APPS_PRJ_BI_APPID";
				case CRM: return "FUSION_APPS_CRM_BI_APPID";
				case HCM: return "FUSION_APPS_HCM_BI_APPID";
				case SCM: return "FUSION_APPS_SCM_BI_APPID";
				case PRC: return "FUSION_APPS_PRC_BI_APPID";
				case IC: return "FUSION_APPS_IC_BI_APPID";
				case ATK: return "FUSION_APPS_ATK_BI_APPID";
				case FIN: return "FUSION_APPS_FIN_BI_APPID";
				default: return "BISOAP";
				} 
				
			}
			
			if (currentTypeFactory.equals("oracle.adf.mbean.share.connection.webcenter.forum.ForumConnection")) {
				return "NotRequired";
			}			
			
			return currentTypeFactory;
		}
		
		public CredentialValue getCredential(String currentMapName, String currentCredName, String currentTypeFactory, Family family) {
			this.currentTypeFactory = currentTypeFactory;
			this.map= currentMapName;
			this.name = currentCredName;
			this.family = family;
			// getCredName is recomputed from the fields set just above; for example, two
			// DatabaseProvider connections both resolve to NotRequired, and the first call creates
			// that value with map ADF.
			if (!credentials.containsKey(getCredName())) {
				// Sets map to ADF, uses the derived name as both key and id, and records the
				// connection class name as the first type.
				CredentialValue cred = new CredentialValue("ADF", getCredName(), currentTypeFactory);
				credentials.put(getCredName(), cred);
			}
			return credentials.get(getCredName());
		}
	}
	
	/**
	 * The constructor is private, so only the plan's lookup creates these pairs.
	 */
	public class MapKeyName {
		public String mapName;
		public String keyName;
		private MapKeyName(String map, String key) {
			this.mapName = map;
			this.keyName = key;
		}
	}
	/**
	 * Holds one key of a credential; value defaults to "unset".
	 */
	class Entry {
		String key;
		Boolean isCharArray = false;
		String value = "unset";
		
		Entry(String key){
			this.key = key;
		}
		Entry(String key, String value){
			this(key);
			this.value = value;
		}
		public Element getContent() {
			Element entry = new Element("entry");
			entry.setAttribute("key", key);
			if (isCharArray) {
				entry.setAttribute("isCharArray", "true");
			}
			// The actual value is never written; the plan always carries a placeholder for the
			// deployer to fill in.
			entry.setAttribute("value", "to_be_set_by_deployer");
			return entry;
		}
		public String getKey() {
			return key;
		}
		public void setValue(String string) {
			this.value = string;
			
		}
		/**
		 * Returns a char[] when isCharArray is set and a String otherwise; this becomes the value
		 * stored in the generic credential.
		 */
		public Object getValue() {
			if (isCharArray) {
				return this.value.toCharArray();
			}
			return this.value;
		}
	}
	
	/**
	 * Built with cred set by setCred, or with only a refid while parsing, in which case cred is
	 * linked in endDocument.
	 */
	private class AdfCred {
		private final String key;
		String refid;
		CredentialValue cred;
		AdfCred(String key, CredentialValue cred){
			this.key = key;
			this.cred = cred;
			this.refid = cred.getId();
		}
		
		public AdfCred(String currentCredName, String currentId) {
			this.key = currentCredName;
			this.refid = currentId;
		}
		public Credential getCredential() throws CredentialInvalidException {
	        Hashtable<String, Object> ht = createHashTable();
	        return new GenericCredentialImpl(ht);
		}
		
		/**
		 * One table slot per entry of the linked credential, keyed by entry key; the key set is
		 * also printed to standard output.
		 */
		private Hashtable<String, Object> createHashTable() {
	        Hashtable<String, Object> ht = new Hashtable<String, Object>();
	        for(Entry entry:cred.entries.values())
	        {
	            ht.put(entry.key, entry.getValue());
	        }
	        System.out.println(ht.keySet());
	        return ht;
		}

		public Element getContent() {
			Element cred = new Element("AdfCred");
			cred.setAttribute("name", key);
			cred.setAttribute("refid", this.cred.getId());
			return cred;
		}
		
	}
	/**
	 * One credential definition; entries are keyed by entry key, so a later addEntry with the same
	 * key replaces the earlier one.
	 */
	class CredentialValue {
		String id;
		String key;
		String map;
		private Map<String, Entry> entries = new HashMap<String, Entry>();
		private Set<String> types = new HashSet<String>();
		CredentialValue(){
		}
		public void addEntry(String key, String value, boolean isCharArray) {
			Entry entry = new Entry(key, value);
			entry.isCharArray = isCharArray;
			entries.put(key,  entry);			
		}
		
		public void addEntry(String key, String value) {
			entries.put(key,  new Entry(key, value));			
		}		
		
		CredentialValue(String map, String key, String type){
			this.map = map;
			this.key = key;
			this.id = key;
			this.types.add(type);
		}
		public String getId() {
			return id;
		}
		public Element getContent() {
			Element element = new Element("credential");
			element.setAttribute("id", getId());
			for (String type: types) {
				Element typeElement = new Element("type");
				typeElement.setAttribute("name", type);		
				element.addContent(typeElement);		
			}
			Element keyElement = new Element("key");
			keyElement.setAttribute("name", key);
			element.addContent(keyElement);
			Element mapElement = new Element("map");
			mapElement.setAttribute("name", map);
			element.addContent(mapElement);
			for (Entry entry: entries.values()) {
				element.addContent(entry.getContent());
			}
			return element;
		}
		void setMap(String attributeValue) {
			this.map = attributeValue;
		}
		void setKey(String attributeValue) {
			this.key = attributeValue;
		}
		void addType(String attributeValue) {
			this.types.add(attributeValue);
		}
	}
	/**
	 * Pairs a jws file name with an ear name for the plan's ear element.
	 */
	class Ear {
		String jws;
		String earName;

		Ear(String jws, String earName){
			this.jws = jws;
			this.earName = earName;
		}
		public Element getContent() {
			Element ear = new Element("ear");
			ear.setAttribute("jws", jws);
			ear.setAttribute("ear", earName);
			return ear;
		}
	}

	@Override
	public void updateCredSstore(CredentialStore store) throws AccessControlException, CredStoreException, CredentialInvalidException {		
		// The loop variable adfCreds hides the field of the same name inside this loop.
		for (Map<String, List<AdfCred>> temp: adfCreds.values()) {
			for (List<AdfCred> adfCreds: temp.values()) {
				for (AdfCred adfCred: adfCreds) {
					// The map is looked up again for each reference, so a map stored by an earlier
					// pass through the loop is found and reused.
					Object credentialMap = store.getCredentialMap(adfCred.cred.map);
					boolean isNewCredMap = false;
					if (credentialMap == null) {
						credentialMap = new CredentialMapImpl();
						isNewCredMap = true;
					} else {
						ac.info("updating existing map " + adfCred.cred.map);
					}				
					// An existing key is replaced with resetCredential; a missing key is added
					// with setCredential.
					if (((CredentialMap)credentialMap).containsKey(adfCred.cred.key)) {
						ac.info("updating existing credential for '" + adfCred.cred.key + "' in map " + adfCred.cred.map);
						((CredentialMap)credentialMap).resetCredential(adfCred.cred.key, adfCred.getCredential());
					} else {
						ac.info("adding new credential for '" + adfCred.cred.key + "' in map " + adfCred.cred.map);				
						((CredentialMap)credentialMap).setCredential(adfCred.cred.key, adfCred.getCredential());
					}			
					// A newly created map is registered with the store only after its first
					// credential has been put into it.
					if (isNewCredMap) {
						ac.info("create new map " + adfCred.cred.map);
						store.setCredentialMap(adfCred.cred.map, (CredentialMap) credentialMap);
					}
				}
			}
		}		
	}
}
