/* Stand-in for the XML processor's XSLT debugger listener, so that 010_xslt runs here. */
package oracle.xml.xslt;

import java.util.HashMap;

import oracle.xml.parser.v2.XMLContentHandler;

/** Receives one call before (mode -1) and one after (mode 1) each instruction of a transform. */
public abstract class XSLTDebuggerTraceEventsListener {

    public abstract void trace(XSLTDebuggerTraceEvent event, int mode, HashMap<String, Object> attributes,
            XMLContentHandler output) throws XSLException;
}
