package com.bea.alsb.debug.xslt;

import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.Ref;
import com.bea.alsb.debug.xslt.internal.Messages;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Location of a debugger stop inside an XSLT, keyed by a Ref built from the URL with its
 * deployment prefix removed.
 */
public class XSLTLocation implements ILocation {
	private URL m_url = null;
	private Map<String, String> m_attributes = new HashMap<String, String>();
	private Ref m_ref = null;
	
	
	
	/**
	   * Create an XSLT location from an XSLT URL, an element path
	   * and an element QName.
	   * @param xsltURL the URL of the XSLT.
	   * @param path the path of the element in the XSLT.
	   * @param elemQName the QName of the XML element in the specified
	   *   XSLT where the debugger has stopped.
	   */
	public XSLTLocation(URL xsltURL, String path, String elemQName) {
		m_url = xsltURL;
		m_attributes.put("pathAttribute", path);
		m_attributes.put("elemQName", elemQName);
	    String sURL = XSLTDebuggerTraceEventsImpl.getURL(xsltURL);
		// The prefix decides deployment_type and is cut from the Ref's key; any other URL keeps
		// its full text and is tagged MDS.
		if (sURL.startsWith("oramds:/deployed-composites/")) {
			sURL = sURL.substring("oramds:/deployed-composites/".length());
			m_attributes.put("deployment_type", "SOA");
		} else if (sURL.startsWith("servicebus:/")) {
			m_attributes.put("deployment_type", "OSB");
			sURL = sURL.substring("servicebus:/".length());
		} else {
			// Unknown origin: default to MDS
			m_attributes.put("deployment_type", "MDS");
		}
	    // Built once here, so later changes to the attributes map do not alter the Ref.
	    m_ref = new Ref("XSLT", sURL);	 
	}
	   
	   public String getFileName() {
		   if (m_url == null) {
			   return "NULLURLFILENAME";
		   } else {
			   try {
				    URI uri = m_url.toURI();
				    // Resolving "." yields the containing directory, so relativize leaves only the
				    // last path segment, e.g. a/b/t.xsl gives t.xsl.
				    URI parent = uri.resolve(".");
				    URI file = parent.relativize(uri);
				    return file.toString();
				} catch (URISyntaxException e) {
					return Messages.DEBUG_XSLT_UNAVAILABLE_VALUE.get();
				}
		   }
	   }

	public Ref ref() {
		return m_ref;
	}

	public Map<String, String> attributes() {
		return m_attributes;
	}
    
    
  /**
   * Get the debug model identifier of this location
   * @return String the model identifier
   */
  public String modelID() {
    return "oracle.soa.debug.fabric";
  }	   

  public String getPath() {
	  return m_attributes.get("pathAttribute");	  
  }
  
  public String getElement() {
	 return m_attributes.get("elemQName");
  }
  
  // Returns just the element's local name without the QName prefix 
  // For example myns:root returns root
  public String getElementLocalName() {
	 // Throws NullPointerException if the location was created with a null element QName.
	 String qname = m_attributes.get("elemQName");
	 int index = qname.indexOf(':');
	 if (index != -1) {
		 return qname.substring(index+1);
	 }
	 return qname; // There is no prefix
    }	   

}
