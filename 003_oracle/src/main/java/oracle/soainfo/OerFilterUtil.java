/*
 * Rewrites one location attribute in place. Values under oramds:/apps/, oramds:/soa/shared/ and
 * classpath:/oracle/apps/ keep their path after the prefix, and listed framework classpath files
 * keep only their file name. relPath is prepended to the kept part. All other values stay as they
 * are, and the result tells whether the attribute changed.
 */
package oracle.soainfo;

import oracle.antcore.AntContext;

import org.w3c.dom.Node;

/**
 * rewrites oramds: and classpath: locations into locations relative to a published document.
 */
public class OerFilterUtil
{
  private static final String[] FWKCLASSES = {
    "classpath:/META-INF/oracle-webservices-async-fault-11_0.xsd",
    "classpath:/META-INF/wsdl/ServiceException.wsdl",
    "classpath:/META-INF/wsdl/ServiceException.xsd",
    "classpath:/META-INF/wsdl/BC4JService.xsd",
    "classpath:/META-INF/wsdl/BC4JServiceCS.xsd",
    "classpath:/xml/sdoJava.xsd",
    "classpath:/xml/sdoModel.xsd",
    "classpath:/xml/sdoXML.xsd",
    "classpath:/xml/datagraph.xsd"
  };

  static boolean replace(final Node locationAttribute, AntContext antContext, String relPath) {
    String oldVal = locationAttribute.getNodeValue();
    // The trimmed value is the one matched and the one written back.
    oldVal =  oldVal == null ? oldVal : oldVal.trim();
    antContext.info("  Callback for node: " + oldVal);
    if (oldVal == null || oldVal.isEmpty()) { 
      return false;
    }
    boolean changed = false;
    String localValue = null;
    // Example: "oramds:/apps/fin/a.xsd" with relPath "../" becomes "../fin/a.xsd".
    if (oldVal.startsWith("oramds:/apps/")) {
      localValue =  oldVal.substring(13);
    } else if (oldVal.startsWith("oramds:/soa/shared/")) {
      localValue = oldVal.substring(19);
    } else if (oldVal.startsWith("oramds:")) {
      if (localValue == null)
        antContext.info("  !!!ERROR don't know how to replace " + oldVal);
    } else if (oldVal.startsWith("classpath:/oracle/apps/")) {
      // Keeps the oracle/apps/ part, e.g. "classpath:/oracle/apps/x.xsd" gives
      // "oracle/apps/x.xsd".
      localValue = oldVal.substring(11);
    } else if (oldVal.startsWith("classpath")) {
      for (String fwkcls : FWKCLASSES) {
        if (fwkcls.equals(oldVal)) {
          // Keeps only the file name, e.g. "classpath:/xml/sdoJava.xsd" gives "sdoJava.xsd".
          int idx = oldVal.lastIndexOf('/');
          localValue = oldVal .substring(idx + 1);
          break;
        }
      }
      if (localValue == null)
        antContext.info("  !!!ERROR don't know how to replace " + oldVal);
    }

    if (localValue != null) {
      locationAttribute.setNodeValue(relPath + localValue);
      changed = true;
      antContext.info("  Replace " + oldVal + " with  " + locationAttribute.getNodeValue());
    } 
    return changed;
  }
}
