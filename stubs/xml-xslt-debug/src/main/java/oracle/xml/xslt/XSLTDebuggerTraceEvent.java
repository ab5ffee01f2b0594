/* Stand-in for the XML processor's XSLT debugger trace event, so that 010_xslt runs here. */
package oracle.xml.xslt;

import java.net.URL;
import java.util.Stack;

import oracle.xml.parser.v2.XMLNode;
import oracle.xml.util.NSNameImpl;

import org.w3c.dom.Node;

/** One stylesheet instruction at the moment it runs, with its context and variables. */
public class XSLTDebuggerTraceEvent {

    private final NSNameImpl name;
    private final URL baseURL;
    private final int lineNumber;
    private final int[] path;
    private final Node contextNode;
    private final int contextPosition;
    private final int contextSize;
    private final Stack<XSLTDebuggerTraceEventVars> vars;
    private boolean flushOutput;

    XSLTDebuggerTraceEvent(NSNameImpl name, URL baseURL, int lineNumber, int[] path, Node contextNode,
            int contextPosition, int contextSize, Stack<XSLTDebuggerTraceEventVars> vars) {
        this.name = name;
        this.baseURL = baseURL;
        this.lineNumber = lineNumber;
        this.path = path;
        this.contextNode = contextNode;
        this.contextPosition = contextPosition;
        this.contextSize = contextSize;
        this.vars = vars;
    }

    public NSNameImpl getQualifiedName() {
        return name;
    }

    /** @return the stylesheet's URL, or null when it was loaded without one. */
    public URL getBaseURL() {
        return baseURL;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    /** @return a fresh copy of the instruction's position in the stylesheet: 1-based element indexes from the root. */
    public int[] getXSLNodePath() {
        return path.clone();
    }

    public XMLNode getContextNode() throws XSLException {
        if (contextNode == null) {
            throw new XSLException("No context node", null);
        }
        return XMLNode.of(contextNode);
    }

    public int getContextPosition() {
        return contextPosition;
    }

    public int getContextSize() {
        return contextSize;
    }

    /** @return the variables in scope; they are collected before the instruction runs. */
    public Stack<XSLTDebuggerTraceEventVars> getCurrentVarsInScope(int mode) {
        return vars;
    }

    /** Output reaches the content handler as the transform produces it, so the flag is only kept. */
    public void setFlushIncreamentalOutputFlag(boolean flush) {
        flushOutput = flush;
    }
}
