/*
 * Receives the XSLT processor's trace callbacks during a transformation and turns them into stack
 * frames, locations and variables for a debug core event manager. A BEFORE event (mode -1) either
 * opens a new frame for a stylesheet, transform, template or function element, or moves the
 * current frame's location; it then rebuilds that frame's variables and calls step. An AFTER event
 * (mode 1) for a frame-opening element calls exit and pops the frame when the current frame id
 * starts with the element's qualified name. The frame list, the current frame, the program thread
 * returned by enter and the popped flag are shared across calls, so events must arrive in
 * processor order. An inner SAX print driver writes transformation output to a character buffer
 * and tracks open elements, so a closed snapshot of partial output can be offered as a virtual
 * variable.
 */
package com.bea.alsb.debug.xslt;

import com.bea.alsb.debug.server.CoreValueFactory;
import com.bea.alsb.debug.server.IEventManager;
import com.bea.alsb.debug.server.IProgramThread;
import com.bea.alsb.debug.server.IVariable;
import com.bea.alsb.debug.xslt.internal.Messages;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.xml.parser.schema.XSDTypeConstants;
import oracle.xml.parser.v2.XMLContentHandler;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.util.NSNameImpl;
import oracle.xml.xpath.PathExpr;
import oracle.xml.xpath.XPathFunctionCall;
import oracle.xml.xpath.XPathSequence;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xslt.XSLException;
import oracle.xml.xslt.XSLOutput;
import oracle.xml.xslt.XSLSAXPrintDriver;
import oracle.xml.xslt.XSLTDebuggerTraceEvent;
import oracle.xml.xslt.XSLTDebuggerTraceEventVars;
import oracle.xml.xslt.XSLTDebuggerTraceEventsListener;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * implements the XDK interface so we can capture events from XDK through XSLTDebuggerTraceEventsListener
 * callback(trace method) while running the transformation in the JVM.
 *
 */
public class XSLTDebuggerTraceEventsImpl extends XSLTDebuggerTraceEventsListener {
    //holds the current output document
    private XSLTXMLContentHandler m_xhandler = null;
    //the interface to the debug core, holds to event manager and allows us to push parsed data into core
    private IEventManager m_eventManager = null;
    //stack of stack frames parsed from XDK
    private List<XSLTStackFrame> m_stackFrames = new ArrayList<XSLTStackFrame>();
    //reference to the current stack frame in m_stackFrames
    private XSLTStackFrame m_currentStackFrame = null;
    // the default program thread
    private IProgramThread m_programThread = null;
    //we allow for the callback to push and pop stack frames quickly, there looks like some defensive code related to this
    private boolean m_poppedStackFrame = false;
    /**
     * Set once checkInput rejects an event; from then on every trace call returns at once, so no
     * further step, stepped or exit reaches the core for this transformation.
     */
    private boolean m_tracingOff = false;

    //set by enableTrace
    private Logger m_logger = null;

    /**
     * The content handler buffers output in a fresh CharArrayWriter. getContentHandler returns
     * this same handler, and it is added as the output variable of every frame, so the processor
     * must write through it for the snapshot to show anything.
     */
    public XSLTDebuggerTraceEventsImpl(IEventManager eventManager, XSLOutput xsloutput) {
        m_eventManager = eventManager;
        m_xhandler = new XSLTXMLContentHandler(new CharArrayWriter(), xsloutput);
        m_poppedStackFrame = false;
    }

    /**enable trace(for debugging debugging)
     *
     */
    public void enableTrace() {
        // Setting FINE on the named logger lets the messages from log() pass the level check; the
        // same logger instance is returned for later getLogger calls with this name.
        m_logger = Logger.getLogger(XSLTDebuggerTraceEventsImpl.class.getName());
        m_logger.setLevel(Level.FINE);
    }

    //this should be called by the debug core to allow us to capture the current textualized output document
    public XMLContentHandler getContentHandler() {
        return m_xhandler;
    }

    /**
     * Without enableTrace the message still goes to the same named logger, but nothing here lowers
     * its level, so it appears only if the logging configuration already allows FINE.
     */
    private void log(String text) {
        if (m_logger != null) {
            m_logger.fine(text);
            // Each handler is flushed after every message, so trace output is written out as each
            // event is processed rather than held in handler buffers.
            Handler[] handlers = m_logger.getHandlers();
            for (int i = 0; i < handlers.length; i++)
                handlers[i].flush();
        } else {
            Logger.getLogger(XSLTDebuggerTraceEventsImpl.class.getName()).fine(text);
        }
    }

    //set once the first template has reused the frame stacked by the stylesheet
    private boolean m_firstTemplateHasOccurred = false;

    private String m_lastParamPath = null;

    // this is callback from XDK, we are expected to process the event asap then return control to XDK
    //the various structure objects are only valid for the duration of this call, hence the need for
    //processing the events before calling exit or stepped on core...and we don't create any events.
    public void trace(XSLTDebuggerTraceEvent xselement, int mode, HashMap<String, Object> attributes, XMLContentHandler xhandler)
            throws XSLException {
        try {
            // Once tracing is off, events are ignored entirely, including AFTER events, so frames
            // still on the list are never exited.
            if (m_tracingOff)
                return;

            //we are interested in some data here...the contentHandler is expensive to use this...
            xselement.setFlushIncreamentalOutputFlag(true);

            // checkInput returns true for a mode other than -1 or 1, a missing element name, an
            // empty node path or a null base URL; any of these stops tracing for the rest of the
            // run rather than skipping only this event.
            if (checkInput(xselement, mode)) {
                Logger.getLogger(XSLTDebuggerTraceEventsImpl.class.getName()).severe(
                        "No tracing available for the remainder of this xslt process");
                m_tracingOff = true;
                return;
            }


            // value-of and param events in the XSLT namespace return here before both the BEFORE
            // and AFTER branches, so they neither send step or stepped nor move the frame
            // location.
            if (isXSLTNode(xselement)
                    && ("value-of".equals(xselement.getQualifiedName().getLocalPart()) || "param".equals(xselement.getQualifiedName()
                    .getLocalPart()))) {
                return;//we will deal with these elsewhere
            }

            // checkInput has already limited mode to -1 or 1, so the else branch below handles
            // only AFTER (1).
            if (-1 == mode) { //BEFORE
                // Taken for an XSLT stylesheet element, or any element whose local name is
                // transform. It creates the root frame, registers it through enter with stack
                // behaviour, keeps the returned program thread for all later calls, and then
                // steps.
                if (isXSLTNode(xselement) && "stylesheet".equals(xselement.getQualifiedName().getLocalPart()) ||
                        "transform".equals(xselement.getQualifiedName().getLocalPart())) { //TODO:not sure what qname str to use for "transform"
                    //the first template
                    m_currentStackFrame =
                            new XSLTStackFrame(
                                    createStackFrameId(xselement), new XSLTLocation(xselement.getBaseURL(),
                                            getPath(xselement), xselement.getQualifiedName().getQName()));
                    // The frame must be current and on the list before createOrUpdateVariables,
                    // which writes into m_currentStackFrame.
                    m_stackFrames.add(m_currentStackFrame);
                    createOrUpdateVariables(attributes, xselement, mode);
                    log("BEFORE_ENTER:::" + outputStack());
                    // m_programThread is replaced by every enter call; all later step, stepped and
                    // exit calls use the most recent thread.
                    m_programThread =
                            m_eventManager.enter(m_currentStackFrame, IEventManager.StackBehavior.stack);
                    log("BEFORE_STEP:::" + outputStack());
                    m_eventManager.step(m_programThread, m_currentStackFrame);
                } else { //not the first ever stack frame pushed

                    // Each BEFORE normally closes the previous instruction's step with stepped.
                    // When an AFTER event has just popped a frame, the flag skips this, so stepped
                    // is not sent for the parent frame that has just become current again.
                    if (!m_poppedStackFrame) {
                        log("BEFORE_STEPPED:" + outputStack());
                        m_eventManager.stepped(m_programThread, m_currentStackFrame);
                    }

                    // The popped flag is consumed by this one BEFORE event.
                    m_poppedStackFrame = false;

                    // BEGIN_STACK_FRAME_ELEMENTS is matched on local name only, so the namespace
                    // check is what keeps literal result elements with these names from opening
                    // frames.
                    if (isXSLTNode(xselement) && BEGIN_STACK_FRAME_ELEMENTS.contains(xselement.getQualifiedName().getLocalPart())) {
                        // The first XSLT template reuses the root frame made for the stylesheet:
                        // only its variables and location change and no enter is sent. Because the
                        // flag is set here and never cleared, every later template opens its own
                        // frame.
                        if (!m_firstTemplateHasOccurred && "template".equals(xselement.getQualifiedName().getLocalPart())) {
                            //first real template, already stacked by transform
                            createOrUpdateVariables(attributes, xselement, mode);
                            XSLTLocation loc =
                                    new XSLTLocation(xselement.getBaseURL(), getPath(xselement),
                                            xselement.getQualifiedName().getQName());
                            m_currentStackFrame.updateLocation(loc);
                            log("BEFORE_STEP:" + outputStack());
                            m_firstTemplateHasOccurred = true;
                        } else {
                            // Later templates, functions and nested stylesheet or transform
                            // elements get a new frame whose id begins with the element's
                            // qualified name; the AFTER branch uses that prefix to decide when to
                            // exit the frame.
                            m_currentStackFrame =
                                    new XSLTStackFrame(
                                            createStackFrameId(xselement), new XSLTLocation(xselement.getBaseURL(),
                                                    getPath(xselement), xselement.getQualifiedName().getQName()));
                            m_stackFrames.add(m_currentStackFrame);
                            createOrUpdateVariables(attributes, xselement, mode);
                            log("BEFORE_ENTER::" + outputStack());
                            m_programThread =
                                    m_eventManager.enter(m_currentStackFrame, IEventManager.StackBehavior.stack);
                            log("BEFORE_STEP:" + outputStack());
                        }
                        // step is sent for both the reused root frame and a newly entered frame.
                        m_eventManager.step(m_programThread, m_currentStackFrame);
                    } else {
                        // Any other instruction stays in the current frame: its variables are
                        // rebuilt and its location moves to this element before step. This relies
                        // on the stylesheet event having set a current frame.
                        createOrUpdateVariables(attributes, xselement, mode);
                        XSLTLocation loc =
                                new XSLTLocation(xselement.getBaseURL(), getPath(xselement),
                                        xselement.getQualifiedName().getQName());
                        m_currentStackFrame.updateLocation(loc);
                        log("BEFORE_STEP::" + outputStack());
                        m_eventManager.step(m_programThread, m_currentStackFrame);
                    }
                }
            } else { //!BEFORE
                // Only frame-opening XSLT elements do anything on AFTER; the AFTER events of other
                // instructions are ignored.
                if ((isXSLTNode(xselement) &&
                        BEGIN_STACK_FRAME_ELEMENTS.contains(xselement.getQualifiedName().getLocalPart()))) {
                    // The end of a template or function closes the last step with stepped, unless
                    // a frame was just popped; the end of a stylesheet or transform skips this.
                    if (!"stylesheet".equals(xselement.getQualifiedName().getLocalPart()) &&
                            !"transform".equals(xselement.getQualifiedName().getLocalPart())) {
                        if (!m_poppedStackFrame) {
                            //not sure whether this actually serves a purpose...
                            log("BEFORE_STEPPED::" + outputStack());
                            m_eventManager.stepped(m_programThread, m_currentStackFrame);
                        }
                    }

                    // Frame ids have the form qname:url@@path, so only the qualified name prefix
                    // is compared. For example, the first template reuses the root frame whose id
                    // begins with xsl:stylesheet, so its AFTER event for xsl:template does not
                    // pop; the root frame is popped only at the stylesheet's own AFTER event.
                    if (m_currentStackFrame.id().startsWith(xselement.getQualifiedName().getQName())) {
                        m_eventManager.exit(m_programThread, m_currentStackFrame);
                        // Removing the frame makes the previous list entry current again, and
                        // m_poppedStackFrame suppresses the next stepped. When the list empties,
                        // the current frame becomes null.
                        m_stackFrames.remove(m_currentStackFrame);
                        if (m_stackFrames.size() > 0) {
                            m_currentStackFrame = m_stackFrames.get(m_stackFrames.size() - 1);
                            m_poppedStackFrame = true;
                        } else {
                            m_currentStackFrame = null;
                        }
                    } else {
                        // A frame-opening AFTER that pops nothing clears the flag, so the next
                        // BEFORE sends stepped again.
                        m_poppedStackFrame = false;
                    }
                }
            }
        } catch (Exception e) {
            // Every Exception and Error is logged as SEVERE with its stack trace and swallowed, so
            // the declared XSLException never leaves trace and the transformation keeps running.
            String msg = getStackTrace(e);
            Logger.getLogger(XSLTDebuggerTraceEventsImpl.class.getName()).severe(msg);
        } catch (Error e) {
            String msg = getStackTrace(e);
            Logger.getLogger(XSLTDebuggerTraceEventsImpl.class.getName()).severe(msg);
        }
    }

    //stash off the stack frames we have
    public String outputStack(){
        // Lists frames from bottom to top, with index 0 being the root frame, one line each, for
        // the FINE log messages.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < m_stackFrames.size(); i++) {
            XSLTStackFrame frame = m_stackFrames.get(i);
            sb.append("Stack id: ");
            sb.append(frame.id());
            sb.append("; Location: [");
            sb.append(outputLocation((XSLTLocation) frame.location()));
            sb.append("]\n");
        }
        return sb.toString();
    }

    //stash off the stack frames we have
    public String outputStackForUnitTest() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < m_stackFrames.size(); i++) {
            XSLTStackFrame frame = m_stackFrames.get(i);
            sb.append("Stack id: ");
            //the stack frame id holds the full archive path, so only the last path segment is kept
            int start = frame.id().substring(0,frame.id().lastIndexOf("@@")).lastIndexOf("/");
            sb.append(frame.id().substring(start));
            sb.append("; Location: [");
            sb.append(outputLocationForUnitTest((XSLTLocation) frame.location()));
            sb.append("]\n");
        }
        return sb.toString();
    }

    /**
     * Prints the reference name and type plus the pathAttribute, elemQName and deployment_type
     * entries of the location's attribute map; a missing entry is appended by StringBuffer as
     * "null".
     */
    public String outputLocation(XSLTLocation loc) {
        StringBuffer sb = new StringBuffer();
        sb.append("URL: ");
        sb.append(loc.ref().name());
        sb.append(", Type: ");
        sb.append(loc.ref().type());
        sb.append(", Path: ");
        sb.append(loc.attributes().get("pathAttribute"));
        sb.append(", Element: ");
        sb.append(loc.attributes().get("elemQName"));
        sb.append(" Deploy Type: ");
        sb.append(loc.attributes().get("deployment_type"));
        return sb.toString();
    }

    /**
     * Like outputLocation, but it keeps only the URL from its last '/' onward and leaves out the
     * deployment type.
     */
    public String outputLocationForUnitTest(XSLTLocation loc) {
        StringBuffer sb = new StringBuffer();
        sb.append("URL: ");
        String name = loc.ref().name();
        sb.append(name.substring(name.lastIndexOf("/")));
        sb.append(", Type: ");
        sb.append(loc.ref().type());
        sb.append(", Path: ");
        sb.append(loc.attributes().get("pathAttribute"));
        sb.append(", Element: ");
        sb.append(loc.attributes().get("elemQName"));
        return sb.toString();
    }

    //a bit naive, just checks namespace
    private boolean isXSLTNode(XSLTDebuggerTraceEvent xselement) {
        // Only the namespace URI is compared, so any element in the XSLT namespace matches
        // regardless of its prefix.
        return "http://www.w3.org/1999/XSL/Transform".equals(xselement.getQualifiedName().getNamespaceURI());
    }

    //construct the stack frame variables from the data exposed in this event
    private void createOrUpdateVariables(HashMap<String, Object> map, XSLTDebuggerTraceEvent xselement,
                                         int mode) {
        // Every call starts from an empty variable list, so a frame shows only what the current
        // event exposes; variables from earlier instructions in the same frame are not kept.
        m_currentStackFrame.variables().clear();//TODO: clear them to avoid duplicates, not sure why duplicates exist, not sure if we need to do this then...

        //************RUNTIME STACK************

        //XSLT underlying DOM-based XMLNode
	    try {
            // The context node is shown as a slash-separated path of node names. If the processor
            // throws XSLException, the entry is still added with the unknown value, so the frame
            // always has a context-node variable.
            XMLNode contextNode= xselement.getContextNode();
            String nodeXPath = constructXPath(contextNode);
            m_currentStackFrame.addOrCreateVariable(
        		new XSLTVariable(
        				XSLTDebugConstants.CONTEXT_NODE, 
        				CoreValueFactory.createStringValue(nodeXPath),
        				"node"));
	    } catch (XSLException e) {
            m_currentStackFrame.addOrCreateVariable(
                new XSLTVariable(
                    XSLTDebugConstants.CONTEXT_NODE,
	    		    CoreValueFactory.createStringValue(XSLTDebugConstants.UNKNOWN_VALUE), 
                    "node"));
	    }
        
        //context position
        int contextPosition = xselement.getContextPosition(); 
        // Context position and size are stored as string values whose declared type is "integer".
        m_currentStackFrame.addOrCreateVariable(
        		new XSLTVariable(
        				XSLTDebugConstants.CONTEXT_POS, 
        				CoreValueFactory.createStringValue(Integer.toString(contextPosition)), 
        				"integer"));

        //context size
        int contextSize = xselement.getContextSize();
        m_currentStackFrame.addOrCreateVariable(
        		new XSLTVariable(
        				XSLTDebugConstants.CONTEXT_SIZE,
					    CoreValueFactory.createStringValue(Integer.toString(contextSize)), 
					    "integer"));

        //line number
	    int lineNumber = xselement.getLineNumber();
	    // This is the line number the processor reports for the instruction being traced.
	    m_currentStackFrame.addOrCreateVariable(
    		new XSLTVariable(
    				XSLTDebugConstants.LINE_NUMBER, 
				    CoreValueFactory.createStringValue(Integer.toString(lineNumber)), 
				    "integer"));
	    
        //******************ATTRIBUTES YOU COULD EDIT****************

        if (null != map) {
            // Copying the keys into a TreeSet makes the attribute variables appear in alphabetical
            // key order rather than HashMap order.
            Set<String> attrSet = new TreeSet<String>(map.keySet());
            Iterator<String> iter = attrSet.iterator();
            while (iter.hasNext()) {
                String name = iter.next();
                Object value = map.get(name);
                if (null != value) {
                	if (value instanceof String) {
                        // The keys "sselect" and "stest" are shown as @select and @test; every
                        // other key keeps its name behind the "@" prefix.
                        if ("sselect".equals(name))
                        	name = "select";
                        if ("stest".equals(name))
                        	name = "test";
                        m_currentStackFrame.addOrCreateVariable(new XSLTVariable("@" + name,CoreValueFactory.createStringValue((String) value), "string"));
                    } else if (value instanceof NSNameImpl) {
                    	// A qualified-name value is converted to its string form and given the
                    	// type "qname".
                    	value = ((NSNameImpl) value).getQualifiedName();
                        m_currentStackFrame.addOrCreateVariable(new XSLTVariable("@" + name, CoreValueFactory.createStringValue((String) value), "qname"));
                    } else if (value instanceof XPathSequence) { //attributes in event may be pre-evaluated
                    	// A sequence the processor has already evaluated becomes a variable
                    	// holding the sequence itself.
                    	XSLTVariable var = new XSLTVariable("@" + name, (XPathSequence) value);
                        m_currentStackFrame.addOrCreateVariable(var);
                    } else if (value instanceof PathExpr
                            || value instanceof XPathFunctionCall
                            || value.getClass().getName().equals("oracle.xml.xpath.XPathXSLFunction")) {
                        //it's pointless to output PathExpr, do nothing here
                        //ignore logging all together, check m_xhandler.streamToString()
                    } else {
                    	// Null values are skipped above; any value type not handled here is logged
                    	// as a warning and not shown.
                    	Logger.getLogger(XSLTDebuggerTraceEventsImpl.class.getName()).warning(Messages.DEBUG_XSLT_UNSUPPORTED_CLASS.get()+":"+value.getClass().getName());
					}
				}
			}
		}
		
        //**************VARIABLES YOU COULD EDIT********************

		final Stack<XSLTDebuggerTraceEventVars> vars = xselement.getCurrentVarsInScope(mode);//TODO: both BEFORE and AFTER mode return vars, no idea why
		// Each in-scope variable becomes "$name", or "(G)$name" for a global, so a global named
		// count shows as "(G)$count". Its value is cast to XPathSequence.
		if (null != vars) {
			Iterator<XSLTDebuggerTraceEventVars> iter = vars.iterator();
			while (iter.hasNext()) {
				XSLTDebuggerTraceEventVars var = iter.next();
		        boolean isGlobalType = var.getIsGlobal();
				String sVarNamePrefix = "$";
		        if (isGlobalType) {
		            sVarNamePrefix = "(G)$";
		        }
		        String name = sVarNamePrefix + var.getName().getQualifiedName();
		        XSLTVariable v = new XSLTVariable(name, (XPathSequence) var.getValue());
		        // After the scoped variables, the output-document variable built from m_xhandler
		        // is added, so each rebuilt frame ends with the current output snapshot.
		        m_currentStackFrame.addOrCreateVariable(v);
		    }
		}
		
        //***********VIRTUAL VARIABLES - NOT EDITABLE********************

        //this is something like "pre-output"
        m_currentStackFrame.addOrCreateVariable(new XSLTVariable(m_xhandler));
    }
    
    
    /**
     * Builds the path from node names only, without positions, so same-named siblings give the
     * same text. A node b under a under the document yields "/a/b", a text node under it yields
     * "/a/b/#text", and a Document yields "/". An attribute has no DOM parent, so it yields "/"
     * plus its name.
     */
    private String constructXPath(XMLNode node){
        if(((Object)node) instanceof Document)
            return "/";
    	StringBuffer result = new StringBuffer(node.getNodeName());
    	Node parentNode = node.getParentNode();
        while (parentNode != null && !parentNode.getNodeName().equals("#document")){
            result.insert(0, parentNode.getNodeName() + "/");
            parentNode=parentNode.getParentNode();
        }
        result.insert(0,"/");
        return result.toString();
    }
    
    //stringification helper
    static String valueToString(final OXMLSequence value) {
        // A null sequence gives "null" and any exception while printing gives the unknown-value
        // constant, so callers always get a string; output is capped near 100000 characters.
        if (null == value)
                return "null";//TODO: extract from messages

        try {
            return printSequence(value, 100000);
        } catch (final Exception e) {
            return XSLTDebugConstants.UNKNOWN_VALUE;
        }
    }

	/**
	 * A one-item sequence prints the node markup or the bare lexical value with no limit check.
	 * Any other size, including empty (which gives ""), prints each item in turn with no
	 * separator, atomic items prefixed by their XSD primitive type name. The limit is checked
	 * after each item, so the text can exceed it by one item plus the "... more ..." marker.
	 */
	static String printSequence(final OXMLSequence seq, int limit) throws Exception  {
		CharArrayWriter writer = new CharArrayWriter();
		PrintWriter out = new PrintWriter(writer);
		ArrayList<OXMLItem> itemlist = seq.toArrayList();
		int size = itemlist.size();
		if (size!=1) {
			for (int i = 0; i < size; i++) {
				OXMLItem item = itemlist.get(i);
				if (item.isNode()) {
					// Nodes print straight into the writer, while atomic values go through the
					// PrintWriter over the same writer; the flushes keep writer.size() accurate
					// for the limit check.
					item.getNode().print(writer);
				} else {
					String val = item.getLexicalValue();
					int type = item.getPrimitiveType();
					String typeName = XSDTypeConstants.sTypes[type];
					out.print(typeName + ": " + val);
					out.flush();
				}
				if (limit > 0 && writer.size() > limit) { //TODO: extract from messages
					out.print("... more ...");
					out.flush();
					break;
				}
			}
		} else {
			OXMLItem item = itemlist.get(0);
			if (item.isNode()) {
				item.getNode().print(writer);
			} else {
				String val = item.getLexicalValue();
				out.print(val);
				out.flush();
			}
		}
		return writer.toString();
	}

    //format the url string from the base url from event
    static String getURL(XSLTDebuggerTraceEvent xselement) {
        URL url = xselement.getBaseURL();
        return getURL(url);
    }

    /**
     * A null URL gives "NULLURL". Other URLs use their external form, except that for the
     * servicebus scheme only the URI path is kept: "servicebus:/a/b?x" becomes "servicebus:/a/b".
     * On URISyntaxException the external form is kept.
     */
    static String getURL(URL url) {
        if (null != url) {
            String sURL = url.toExternalForm();
            if (sURL.startsWith("servicebus:/")) {
                //for OPEN services this is the path, camouflaging
                try {
                    sURL = "servicebus:" + url.toURI().getPath();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
            return sURL;
        }
        return "NULLURL";//TODO: extract to messages
    }
    
    private String createStackFrameId(XSLTDebuggerTraceEvent xselement) {
        // For example, "xsl:template:servicebus:/p/t.xsl@@1/3". The leading qname is what trace
        // matches on AFTER events, and "@@" is where outputStackForUnitTest cuts; instructions in
        // the same file differ by their path.
        return xselement.getQualifiedName().getQName() +':'+ getURL(xselement)+"@@"+getPath(xselement);
    }

    //get the path, increment the 2nd element since we need to make this
    //path unique for each template
    private String getPath(XSLTDebuggerTraceEvent xslelement) {
        // Joins the node path with '/' after adding one to its second entry, so [1, 2, 5] gives
        // "1/3/5" and a one-entry path [4] gives "4".
        int[] ipaths = xslelement.getXSLNodePath();
        if (ipaths.length > 1) //TODO:explain actual reason for this
            ipaths[1]++;
        StringBuffer path = new StringBuffer();
        for (int i = 0; i < ipaths.length; ++i) {
            if (i > 0)
                path.append('/');
            path.append(ipaths[i]);
        }       
        return path.toString();
    }
    
    //stash variables from current stack frame
    public String outputVars() {
        // One line per variable of the current frame. This needs a current frame, and every
        // variable must be an XSLTVariable because of the cast.
        List<IVariable> vars = m_currentStackFrame.variables();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < vars.size(); i++) {
            IVariable var = vars.get(i);
            sb.append("VarName:");
            sb.append(var.name());
            sb.append(", Type:");
            sb.append(var.type());
            sb.append(", Value:");
            sb.append(((XSLTVariable) var).getStringValue());
            sb.append('\n');
        }
        return sb.toString();
    }

    //stash variables from current stack frame except only the output_doc
    public String outputVarsWithoutOutputDoc() {
        // Same format as outputVars, but the entry named OUTPUT_XML is left out.
        List<IVariable> vars = m_currentStackFrame.variables();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < vars.size(); i++) {
            IVariable var = vars.get(i);
            if(!XSLTDebugConstants.OUTPUT_XML.equals(var.name())) {
                sb.append("VarName:");
                sb.append(var.name());
                sb.append(", Type:");
                sb.append(var.type());
                sb.append(", Value:");
                sb.append(((XSLTVariable) var).getStringValue());
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    //stash the location we are "AT" from the xdk event
    public String outputLocation(XSLTDebuggerTraceEvent xselement, int mode) {
        // Any mode other than 1 is labelled BEFORE.
        String msg = (1 == mode ? "AFTER " : "BEFORE ");
        msg += xselement.getQualifiedName().getQName();
        msg += " with path " + getPath(xselement);
        msg += " at line: " + xselement.getLineNumber();
        msg += " in file: " + XSLTDebuggerTraceEventsImpl.getURL(xselement);
        return msg;
    }

    //generated stacktrace for exceptions...obvious
    static String getStackTrace(Throwable t) {//TODO: this and other methods copied from core...extract
        // Returns the message, or "null", followed directly by the printed stack trace; a null
        // throwable gives null.
        if (t == null)
            return null;
        StringBuffer sb = new StringBuffer(t.getMessage() != null ? t.getMessage() : "null");
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        sb.append(writer.toString());
        try {
            writer.close();
        } catch (IOException ex) {}
        return sb.toString();
    }

    /**
     * Prints SAX events through the base print driver into the buffer and keeps a stack of open
     * elements with their status, from which streamToString appends the closing markup for a
     * partial document.
     */
    public class XSLTXMLContentHandler extends XSLSAXPrintDriver {
       private CharArrayWriter m_oStream = null;

        public XSLTXMLContentHandler(final CharArrayWriter oStream,final XSLOutput xslOutput){
            super(new PrintWriter(oStream),xslOutput);
            m_oStream=oStream;
        }

        /**
         * START_ELEMENT means nothing has been written inside yet, CHARS_ELEMENT means text was
         * written, and HAS_CONTENT means a child element has ended.
         */
        private class ElementStatus {
           private String m_elemQName;
           private int m_mode = START_ELEMENT;
           public static final int START_ELEMENT   = 1;
           public static final int CHARS_ELEMENT   = 2;
           public static final int HAS_CONTENT     = 3;

           public ElementStatus(String sQN) {
              m_elemQName = sQN;
              m_mode = START_ELEMENT;
           }

           public void setMode(int newMode) {
              m_mode = newMode;
           }

           private int getMode() {
              return m_mode;
           }

           private String getQName() {
              return m_elemQName;
           }
        }

        private Stack<ElementStatus> m_elements = new Stack<ElementStatus>();

        /**
         * Walks from the innermost open element outward. Only an innermost element still in
         * START_ELEMENT gets "/>"; every other open element gets an end tag. If the buffer ends
         * "<a><b" with a and b both open, the result is "<a><b/></a>".
         */
        public String streamToString() throws UnsupportedEncodingException {
           String sTemp  = m_oStream.toString();

           for (int i = m_elements.size()-1; i>=0; --i) {
              ElementStatus es = m_elements.elementAt(i);
              if (es.getMode() == ElementStatus.START_ELEMENT) {
                 if (i == m_elements.size()-1) {
                    sTemp = sTemp + "/>";
                 } else {
                    sTemp = sTemp + "</" + es.getQName() + ">";
                 }
              } else if ((es.getMode() == ElementStatus.CHARS_ELEMENT) || (es.getMode() == ElementStatus.HAS_CONTENT)) {
              sTemp = sTemp + "</" + es.getQName() + ">";
              }
           }
           return sTemp;
        }


        // EVENT HANDLER METHODS

        /**
         * Called when character data has been parsed.
         */
        @Override
       public void characters(char[] c,int iStart,int iEnd) throws SAXException {
            // Marks only the innermost open element, so streamToString closes it with an end tag
            // instead of "/>".
            super.characters(c,iStart,iEnd);
            // Characters outside any element (text output, text around the root) mark no element.
            if (!m_elements.isEmpty()) {
                m_elements.elementAt(m_elements.size()-1).setMode(ElementStatus.CHARS_ELEMENT);
            }
        }

        /**
         * Called at the end of the document.
         */
        @Override
       public void endDocument() throws SAXException {
            super.endDocument();
        }

        /**
         * Called when the end of an element has been parsed.
         */
        @Override
       public void endElement(String ns,String localName,String qname) throws SAXException {
            super.endElement(ns,localName,qname);

            // Pops the finished element, then marks every remaining open element as HAS_CONTENT,
            // all ancestors and not only the parent. The flush below pushes the closing markup
            // into the buffer, and an IOException from it is ignored.
            m_elements.pop();
            for (int i = 0; i < m_elements.size(); i++){
                m_elements.elementAt(i).setMode(ElementStatus.HAS_CONTENT);
            }
            try {
                super.flush();
            } catch(IOException ie){}
        }

        /**
         * Called when an error has occured.
         */
        @Override
       public void error(SAXParseException e) throws SAXException {
            super.error(e);
        }

        /**
         * Called when a fatal error has occured.
         */
        @Override
       public void fatalError(SAXParseException e) throws SAXException {
            super.fatalError(e);
        }

        /**
         * Called when the start of an element has been parsed.
         */
        @Override
       public void startElement(String ns,String localName,String qname,Attributes attributes)
                throws SAXException {
            super.startElement(ns,localName,qname,attributes);

            // Pushed after the base driver handles the start, so the stack mirrors the elements
            // whose start tags have been written.
            m_elements.push(new ElementStatus(qname));
        }

        /**
         * Called at the start of the document.
         */
        @Override
       public void startDocument() throws SAXException {
            super.startDocument();
        }

        /**
         * Called when a warning has occured.
         */
        @Override
       public void warning(SAXParseException e) throws SAXException {
            super.warning(e);
        }

        /**
         * Returns the live stack itself, so callers see later pushes and pops.
         */
        public Stack<ElementStatus> getElementStatus() {
            return m_elements;
        }
    } // class XSLTXMLContentHandler

    /**
     * Local names of XSLT elements that open and close frames in trace; filled once in the static
     * block and compared by local name only.
     */
    private static List<String> BEGIN_STACK_FRAME_ELEMENTS = new ArrayList<String>();

    static {
        BEGIN_STACK_FRAME_ELEMENTS.add("stylesheet");
        BEGIN_STACK_FRAME_ELEMENTS.add("transform");
        BEGIN_STACK_FRAME_ELEMENTS.add("template");
        BEGIN_STACK_FRAME_ELEMENTS.add("function");
    }

    //very basic input validation
    private boolean checkInput(XSLTDebuggerTraceEvent xslElement, int mode) {
        // Checks run in order and the first failure logs SEVERE and returns true; the URL failure
        // message includes the element's name and getPath.
        if (-1 != mode && 1 != mode) {
            Logger.getLogger(XSLTDebuggerTraceEventsImpl.class.getName()).severe(
                    "Incorrect value for mode in XSLTDebuggerTraceEventsImpl.trace");
            return true;
        }
        if (null == xslElement.getQualifiedName()) {
            Logger.getLogger(XSLTDebuggerTraceEventsImpl.class.getName()).severe(
                    "XSLT instruction element name is null");
            return true;
        }
        if (null == xslElement.getXSLNodePath() || xslElement.getXSLNodePath().length == 0) {
            Logger.getLogger(XSLTDebuggerTraceEventsImpl.class.getName()).severe(
                    "XSLT instruction element has no location path");
            return true;
        }
        if (null == xslElement.getBaseURL()) {
            Logger.getLogger(XSLTDebuggerTraceEventsImpl.class.getName()).severe(
                    "Null URL passed to XSLTDebuggerTraceEventsImpl from XDK for element:'" + xslElement.getQualifiedName().getQName() +
                            "' @" + getPath(xslElement));
            return true;
        }
        return false;
    }

    /**
     * True when the path equals the ancestor or continues with '/' right after it: "1/3" is an
     * ancestor of "1/3/5" and of "1/3", but not of "1/35".
     */
    private boolean hasAncestor(String sNodePathAncestor, String sNodePath) {
        if (!sNodePath.startsWith(sNodePathAncestor)) {
            return false;
        }

        if ( (sNodePathAncestor.length() == sNodePath.length()) || (sNodePath.charAt(sNodePathAncestor.length()) == '/') ) {
            return true;
        }

        return false;
    }


}
