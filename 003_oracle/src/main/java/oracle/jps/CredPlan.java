/*
 * Holds credentials as a two-level table (map name, then credential key, then entry name to
 * value), filled either by callers or by parsing a CredDeployPlan XML file. Callers and the parser
 * share the cursor fields currentMapName and currentCredKey: setCredMapName and setCred (or the
 * map and AdfCred elements) must come before addEntry, because entries land under whatever the
 * cursors name. foundLocalGenericCred copies values from an existing credential into entries
 * already declared. write turns the table back into plan XML, and updateCredSstore copies it into
 * a CredentialStore.
 */
package oracle.jps;

import java.io.File;
import java.io.FileOutputStream;
import java.security.AccessControlException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.antcore.AntContext;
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

public class CredPlan  implements  CredPlanIntf
{
  /**
   * The outer key is the map name and the inner key is the credential key; getMap and getAdfCred
   * create missing buckets under the current cursor values.
   */
  Map<String, Map<String, AdfCred>> credMaps = new HashMap<String, Map<String, AdfCred>>();
  private String                    currentMapName;
  private String                    currentCredKey;
  private final AntContext          ac;
  /**
   * When false, write leaves out every value attribute, so the file keeps entry names and
   * isCharArray markers but no values.
   */
  private final Boolean             includeDefaultPasswords;

  public CredPlan(AntContext ac, Boolean includeDefaultPasswords)
  {
    this.ac = ac;
    this.includeDefaultPasswords = includeDefaultPasswords;
  }

  /**
   * Passes true so that a later write keeps the values loaded here.
   */
  public CredPlan(AntContext ac, File plan)
  {
    this(ac, true);
    try
    {
      SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
      // do not resolve external entities while reading the plan
      saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = saxParserFactory.newSAXParser();
      saxParser.parse(plan, new DefaultHandler()
      {
          @Override
          public void startElement(String uri, java.lang.String localName, java.lang.String qName,
                                   Attributes attributes) throws SAXException
          {
            // SAX reports elements in document order, so entries go under the most recent map and
            // AdfCred. For example, <map name="m"><AdfCred name="k"><entry name="user" value="u"/>
            // stores m, then k, then user="u".
            if ("map".equals(qName))
              currentMapName = attributes.getValue("name");
            else if ("AdfCred".equals(qName))
              currentCredKey = attributes.getValue("name");
            else if ("entry".equals(qName))
            {
              String entryName = attributes.getValue("name");
              String entryValue = attributes.getValue("value");
              // A plan written with includeDefaultPasswords false has no value attributes and
              // stops loading here.
              if (entryValue == null)
                throw new RuntimeException("loading a credplan where one of the /CredDeployPlan/map/entry@value entries is null:  "+entryName);
              // Only the presence of isCharArray matters, not its value; it turns the value back
              // into char[] to match how write marks char[] entries.
              if (attributes.getIndex("isCharArray") < 0)
                addEntry(entryName, entryValue);
              else
                addEntry(entryName, entryValue.toCharArray());
            }
          }
        }
      );
    }
    catch (Exception e)
    {
      // Any parse or I/O failure is logged and rethrown unchecked, so no half-loaded instance is
      // returned.
      ac.error("error attempting to read "+plan+":  "+e.getMessage());
      throw new RuntimeException("error attempting to read "+plan);
    }
  }

  public void write(File plan)
  {
    Element credPlanElement = new Element("CredDeployPlan");
    for (String mapName: this.credMaps.keySet())
    {
      Element mapElement = new Element("map");
      credPlanElement.addContent(mapElement);
      mapElement.setAttribute("name", mapName);
      for (String credKey: this.credMaps.get(mapName).keySet())
      {
        AdfCred cred = this.credMaps.get(mapName).get(credKey);
        mapElement.addContent(cred.getContent());
      }
    }
    XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
    try
    {
      FileOutputStream out = new FileOutputStream(plan);
      outputter.output(new Document(credPlanElement), out);
      out.close();
    } catch (Exception e) {
      this.ac.error(e.getMessage());
    }
  }

  public void setEar(File ear)
  {
  }

  public void setCredMapName(String attributeValue)
  {
    this.currentMapName = attributeValue;
  }

  public void setCred(String credKey, String type)
  {
    this.currentCredKey = credKey;
  }

  public void addEntry(String entryName)
  {
    this.getAdfCred().addEntry(entryName);
  }

  public void addEntry(String entryName, Object value)
  {
    this.getAdfCred().addEntry(entryName, value);
  }

  /**
   * Only the key cursor is set, so the credential is matched within the current map. getMap
   * creates that map's bucket even when the credential is then dropped.
   */
  public void foundLocalGenericCred(String key, GenericCredentialImpl cred)
  {
    this.currentCredKey = key;
    Map<String, AdfCred> map = this.getMap();
    if (map.containsKey(key))
      this.getAdfCred().addDefaultAdfCredValues(cred);
    else
      this.ac.warn("throwing away GenericCredential for "+key);
  }

  /**
   * Store maps that don't exist yet are built and filled first, then registered. Existing maps are
   * edited in place. Within a map, a key already present is reset and a new key is set.
   */
  @Override
  public void updateCredSstore(CredentialStore store) throws AccessControlException, CredStoreException,
                                                         CredentialInvalidException
  {
    for (String credMapName: this.credMaps.keySet())
    {
      Object map = store.getCredentialMap(credMapName);
      boolean addIt = false;
      if (map == null)
      {
        map = new CredentialMapImpl();
        addIt = true;
      }
      else
        this.ac.info("updating existing map "+credMapName);
      for (String credKey: this.credMaps.get(credMapName).keySet())
      {
        AdfCred credential = this.credMaps.get(credMapName).get(credKey);
        if (((CredentialMap)map).containsKey(credKey))
        {
          this.ac.info("updating existing credential for '"+credKey+"' in map "+credMapName);
          ((CredentialMap)map).resetCredential(credKey, credential.getCredential());
        }
        else
        {
          this.ac.info("adding new credential for '"+credKey+"' in map "+credMapName);
          ((CredentialMap)map).setCredential(credKey, credential.getCredential());
        }
      }
      if (addIt)
      {
        this.ac.info("create new map "+credMapName);
        store.setCredentialMap(credMapName, (CredentialMap)map);
      }
    }
  }

  /**
   * HashMap accepts a null key, so a null current map name still gets its own bucket.
   */
  private Map<String, AdfCred> getMap()
  {
    if (!this.credMaps.containsKey(this.currentMapName))
      this.credMaps.put(this.currentMapName, new HashMap<String, AdfCred>());
    return this.credMaps.get(this.currentMapName);
  }

  private AdfCred getAdfCred()
  {
    if (!this.getMap().containsKey(this.currentCredKey))
      this.getMap().put(this.currentCredKey, new AdfCred(this.currentCredKey));
    return this.getMap().get(this.currentCredKey);
  }

  /**
   * getCredential hands the entry table ht directly to GenericCredentialImpl.
   */
  private class AdfCred
  {
    private final Hashtable<String, Object> ht = new Hashtable<String, Object>();
    private final String key;

    AdfCred(String key)
    {
      this.key = key;
    }

    public Credential getCredential()  throws CredentialInvalidException
    {
      return new GenericCredentialImpl(this.ht);
    }

    public Element getContent()
    {
      Element credElement = new Element("AdfCred");
      credElement.setAttribute("name", this.key);
      for (Map.Entry<String, Object> entry: this.ht.entrySet())
      {
        Element entryElement = new Element("entry");
        entryElement.setAttribute("name", entry.getKey());
        // A char[] needs explicit String conversion because toString on an array does not give its
        // characters; isCharArray is written even when the value is left out.
        if (entry.getValue() instanceof char[])
        {
          if (CredPlan.this.includeDefaultPasswords)
            entryElement.setAttribute("value", new java.lang.String((char[])entry.getValue()));
          entryElement.setAttribute("isCharArray", "true");
        }
        else
        {
          if (CredPlan.this.includeDefaultPasswords)
            entryElement.setAttribute("value", entry.getValue().toString());
        }
        credElement.addContent(entryElement);
      }
      return credElement;
    }

    /**
     * Only names already in ht are overwritten, so the plan decides which stored values are taken.
     * For example, if the plan declares user and password and the stored credential holds user,
     * password and url, url is ignored.
     */
    public void addDefaultAdfCredValues(GenericCredentialImpl cred)
    {
      try 
      {
        // A credential whose value is not a Hashtable raises ClassCastException, which is logged
        // as a warning.
        Hashtable credentialValues = (Hashtable) cred.getCredential();
        Set entries = credentialValues.entrySet();
        for (Iterator iterator = entries.iterator(); iterator.hasNext();) 
        {
          Map.Entry entry = (Map.Entry)iterator.next();
          if (this.ht.containsKey(entry.getKey()))
            this.ht.put((String)entry.getKey(), entry.getValue());
        }
      } catch(ClassCastException e) {
        CredPlan.this.ac.warn("ClassCastException trying to extract a relevant credential from the cwallet.sso in AdfCred");
        CredPlan.this.ac.warn(e.getMessage());
      }
    }

    void addEntry(String entryName)
    {
      // "unknown" is a placeholder until addDefaultAdfCredValues or a later addEntry supplies a
      // real value.
      this.ht.put(entryName, "unknown");
    }

    void addEntry(String entryName, Object value)
    {
      this.ht.put(entryName, value);
    }
  }
}
