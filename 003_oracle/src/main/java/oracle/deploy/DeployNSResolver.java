/*
 * Resolves a fixed set of namespace prefixes to namespace URIs for the XML parser.
 */
package oracle.deploy;

import oracle.xml.parser.v2.NSResolver;

public class DeployNSResolver implements NSResolver {
   public DeployNSResolver() {
   }
   
   /**
    * Prefixes match regardless of case, so "ADF" and "adf" resolve the same, except "jws", which
    * must match exactly. "mdsC" and "mds" differ in length, so the order of those checks does not
    * matter. Any other prefix returns null.
    */
   public String resolveNamespacePrefix(String prefix) {
     if(prefix.equalsIgnoreCase("javaee"))
     return "http://java.sun.com/xml/ns/javaee";
     else if(prefix.equalsIgnoreCase("adf"))
     return "http://xmlns.oracle.com/adf/config";
     else if(prefix.equalsIgnoreCase("adfc"))
     return "http://xmlns.oracle.com/adf/controller/config";
     else if(prefix.equalsIgnoreCase("mdsC"))
     return "http://xmlns.oracle.com/adf/mds/config";
     else if(prefix.equalsIgnoreCase("mds"))
     return "http://xmlns.oracle.com/mds/config";
     else if(prefix.equalsIgnoreCase("adfJNDI"))
     return "http://xmlns.oracle.com/adf/jndi";
     else if(prefix.equalsIgnoreCase("trinidad"))
     return "http://myfaces.apache.org/trinidad/config";
     else if(prefix.equalsIgnoreCase("weblogicWebApp"))
     return "http://www.bea.com/ns/weblogic/weblogic-web-app";
     else if("jws".equals(prefix))
     return "http://xmlns.oracle.com/ide/project";
     return null;
   }

}
