/*
 * Builds an ADF configuration backed by the MDS metadata repository when the named resource holds
 * an mds-config element, and otherwise falls back to the superclass's createApplication.
 * createApplication opens the resource through privileged actions and parses it with a secure DOM
 * parser. It then builds an MDSInstance from the first mds-config element, the version attribute
 * of that element's parent and an optional application partition id. Next it opens a session and
 * loads the resource as a metadata object, using a customization class list chosen by that id. Any
 * failure along the way is logged at info level and also ends in the fallback.
 */
package oracle.adf.share.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.AccessController;
import java.util.Map;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.common.ClassUtilsGetResourceAsStreamPrivAction;
import oracle.adf.share.common.ClassUtilsGetResourcePrivAction;
import oracle.adf.share.config.properties.ADFContextPropertiesCallback;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mds.ADFShareCustomizationManager;
import oracle.adf.share.mds.MDSUtil;
import oracle.adfinternal.share.util.SecureParserFactory;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.cust.CustClassList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MDSConfigFactory extends ADFConfigFactory {

  private final ADFLogger _logger =
    ADFLogger.createADFLogger(MDSConfigFactory.class);

  public MDSConfigFactory() {
    super();

  }

  /**
   * Returns adfAppUID from the first adf-properties-child element, but only when the key
   * partition_customizations_by_application_id is also present; that key's value is not examined.
   * Returns null when either key is absent or when there is no such element.
   */
  private String getAppPartitionIdElement(Element root) {

    NodeList listP =
      root.getElementsByTagNameNS("http://xmlns.oracle.com/adf/config/properties",
                                  "adf-properties-child");

    String value = null;

    if (listP.getLength() > 0) {

      Element propEl = (Element)listP.item(0);

      ADFContextPropertiesCallback propCall =
        new ADFContextPropertiesCallback();

      Map mapProp = propCall.parseADFConfiguration(propEl, null, null);

      if (mapProp != null &&
          mapProp.containsKey("partition_customizations_by_application_id") &&
          mapProp.containsKey("adfAppUID")) {

        value = (String)mapProp.get("adfAppUID");
      }
    }

    return value;
  }

  @Override
  protected ADFConfigImpl createApplication(ClassLoader targetCL,
                                            String resourceName) {
    InputStream istrm = null;
    try {
      // Both resource lookups run through doPrivileged, so they use this code's own permissions
      // instead of the caller's.
      ClassUtilsGetResourceAsStreamPrivAction getResourceAsStreamPrivAction =
        new ClassUtilsGetResourceAsStreamPrivAction(targetCL, resourceName);
      istrm =
          AccessController.doPrivileged(getResourceAsStreamPrivAction);

      // A missing resource skips straight to the superclass fallback at the end.
      if (istrm != null) {
        // The URL is looked up separately from the stream, and only to be handed to MDSConfigImpl.
        ClassUtilsGetResourcePrivAction getResourcePrivAction =
          new ClassUtilsGetResourcePrivAction(targetCL, resourceName);
        URL url = AccessController.doPrivileged(getResourcePrivAction);
        DocumentBuilderFactory dpf =
          SecureParserFactory.getBuilderFactory();
        dpf.setIgnoringElementContentWhitespace(true);
        DocumentBuilder dp = dpf.newDocumentBuilder();
        Document doc = dp.parse(istrm);
        Element root = doc.getDocumentElement();
        NodeList list =
          root.getElementsByTagNameNS("http://xmlns.oracle.com/mds/config",
                                      "mds-config");
        // With no mds-config element the method logs a warning and falls through to the
        // superclass.
        if (list.getLength() <= 0) {
          if (_logger.isWarning()) {
            _logger.log(Level.WARNING, "Empty MDS config list!");
          }
        } else {
          String version = null;
          Element mdsconfig = (Element)list.item(0);
          // version stays null when mds-config is itself the document root, because its parent is
          // then the Document rather than an Element.
          if (mdsconfig.getParentNode() instanceof Element) {
            Element adfMDSConfig = (Element)mdsconfig.getParentNode();
            version = adfMDSConfig.getAttribute("version");
          }
          // A non-null partition id selects a per-application customization class list below; null
          // selects the default list.
          String value = getAppPartitionIdElement(root);

          MDSInstance mdsinstance =
            ADFMDSConfig.createMDSInstanceFromelement(mdsconfig, value,
                                                      version);
          MDSSession session = createMDSSession(mdsinstance);
          String moName = resourceName;
          // The name is made absolute, so "META-INF/adf-config.xml" becomes
          // "/META-INF/adf-config.xml"; a name that already starts with "/" is kept as it is.
          if (!moName.startsWith("/")) {
            moName = "/" + moName;
          }
          try {
            CustClassList custClassList = null;
            if (value == null) {
              custClassList =
                      ADFShareCustomizationManager.getDefaultCustomizationClassList();
            } else {
              custClassList =
                      new ADFShareCustomizationManager().getCustomizationClassList(value);
            }
            MOReference moref = session.getMOReference(moName);
            MetadataObject mo =
              session.getMetadataObject(moref, custClassList, null);
            // Even on this successful return, the finally block closes the stream first.
            return new MDSConfigImpl(session, mo, url, moName);
          } catch (MetadataNotFoundException nmf) {
            // When the metadata object is not found, the instance created above is released by
            // name and control falls through to the superclass fallback.
            if ( mdsinstance != null ) {
              MDSInstance.releaseInstance( mdsinstance.getName() );
            }
          }
        }
      }
    } catch (Exception e) {
      // Any parsing, class-loading or MDS error ends here; the resource name is the log message
      // and the exception is attached.
      if (_logger.isInfo()) {
        _logger.log(Level.INFO, resourceName, e);
      }
    } finally {
      // Closing runs on every path, including the successful return.
      if (istrm != null) {
        try {
          istrm.close();
        } catch (IOException e) {
          if (_logger.isInfo()) {
            _logger.log(Level.INFO, resourceName, e);
          }
        }
      }
    }
    // Reached whenever no MDS-backed config was returned above.
    return super.createApplication(targetCL, resourceName);
  }

  /**
   * Returns null and logs at info level when the session cannot be created; in createApplication a
   * null session then fails at getMOReference and ends in the general catch and the fallback.
   */
  protected MDSSession createMDSSession(MDSInstance mdsinstance) {
    try {
      return mdsinstance.createSession(MDSUtil.createSessionOptions(),
                                       MDSUtil.createStateHandler());
    } catch (Exception ex) {
      _logger.info(ex);
      return null;
    }
  }

  /**
   * Builds a customization config with no mappings, or returns null if the constructor rejects it.
   */
  protected CustConfig getCustConfig() {
    try {
      return new CustConfig(new CustClassListMapping[] {  });
    } catch (MDSConfigurationException e) {
      return null;
    }
  }
}
