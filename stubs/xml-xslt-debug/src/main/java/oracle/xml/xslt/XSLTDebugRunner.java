/* Stand-in for the XML processor's debug-mode XSLT run, so that 010_xslt runs here. */
package oracle.xml.xslt;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

import oracle.xml.parser.v2.XMLContentHandler;
import oracle.xml.util.NSNameImpl;
import oracle.xml.xpath.XPathSequence;

import org.apache.xalan.processor.TransformerFactoryImpl;
import org.apache.xalan.templates.ElemLiteralResult;
import org.apache.xalan.templates.ElemTemplateElement;
import org.apache.xalan.templates.ElemVariable;
import org.apache.xalan.templates.StylesheetRoot;
import org.apache.xalan.templates.XMLNSDecl;
import org.apache.xalan.trace.EndSelectionEvent;
import org.apache.xalan.trace.GenerateEvent;
import org.apache.xalan.trace.SelectionEvent;
import org.apache.xalan.trace.TraceListenerEx2;
import org.apache.xalan.trace.TracerEvent;
import org.apache.xalan.transformer.TransformerImpl;
import org.apache.xml.dtm.DTMIterator;
import org.apache.xml.utils.DefaultErrorHandler;
import org.apache.xpath.VariableStack;
import org.apache.xpath.XPath;
import org.apache.xpath.XPathContext;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;

/**
 * Runs a real transform (Apache Xalan-J) in debug mode: before and after each instruction the
 * listener gets a trace event, and the stylesheet element itself opens and closes the run.
 */
public final class XSLTDebugRunner implements TraceListenerEx2 {

    private static final String XSLT_NS = "http://www.w3.org/1999/XSL/Transform";
    private static final String[] ATTRIBUTES = {"select", "test", "match", "name", "mode"};

    private final TransformerImpl transformer;
    private final Node input;
    private final XSLTDebuggerTraceEventsListener listener;
    private final XMLContentHandler output;
    private boolean started;
    private boolean collecting;

    private XSLTDebugRunner(TransformerImpl transformer, Node input, XSLTDebuggerTraceEventsListener listener,
            ContentHandler output) {
        this.transformer = transformer;
        this.input = input;
        this.listener = listener;
        this.output = output instanceof XMLContentHandler ? (XMLContentHandler) output : null;
    }

    /**
     * Transforms the input with the stylesheet, sending the result to output and the trace to the
     * listener. The calling thread is the one a debugger suspends.
     */
    public static void transform(Source stylesheet, Node input, XSLTDebuggerTraceEventsListener listener,
            ContentHandler output) throws XSLException {
        try {
            TransformerFactoryImpl factory = new TransformerFactoryImpl();
            factory.setErrorListener(new DefaultErrorHandler(true)); // stylesheet errors throw instead of printing
            TransformerImpl transformer = (TransformerImpl) factory.newTransformer(stylesheet);
            XSLTDebugRunner runner = new XSLTDebugRunner(transformer, input, listener, output);
            transformer.getTraceManager().addTraceListener(runner);
            transformer.transform(new DOMSource(input), new SAXResult(output));
            if (runner.started) {
                runner.emit(transformer.getStylesheet(), 1, input);
            }
        } catch (TransformerException e) {
            Throwable cause = e.getException() instanceof XSLTraceFailure ? e.getException().getCause() : e;
            throw new XSLException(cause.getMessage(), cause);
        } catch (XSLTraceFailure e) {
            throw new XSLException(e.getCause().getMessage(), e.getCause());
        } catch (java.util.TooManyListenersException e) {
            throw new IllegalStateException(e);
        }
    }

    public void trace(TracerEvent ev) {
        if (!started) {
            started = true;
            emit(transformer.getStylesheet(), -1, input);
        }
        emit(ev.m_styleNode, -1, ev.m_sourceNode);
    }

    public void traceEnd(TracerEvent ev) {
        emit(ev.m_styleNode, 1, ev.m_sourceNode);
    }

    public void selected(SelectionEvent ev) {
    }

    public void selectEnd(EndSelectionEvent ev) {
    }

    public void generated(GenerateEvent ev) {
    }

    private void emit(ElemTemplateElement element, int mode, Node contextNode) {
        if (collecting || isBuiltIn(element)) {
            return; // instructions run while a global variable is evaluated, or built-in template rules
        }
        XPathContext xctxt = transformer.getXPathContext();
        DTMIterator nodes = xctxt.getContextNodeList();
        int size = nodes == null ? 1 : Math.max(1, nodes.getLength());
        int position = nodes == null ? 1 : Math.max(1, nodes.getCurrentPos());
        XSLTDebuggerTraceEvent event = new XSLTDebuggerTraceEvent(name(element), url(element),
                element.getLineNumber(), path(element), contextNode, position, size,
                mode == -1 ? variables(element, xctxt) : null);
        try {
            listener.trace(event, mode, attributes(element), output);
        } catch (XSLException e) {
            throw new XSLTraceFailure(e);
        }
    }

    /** True inside the built-in template rules, which are not part of the stylesheet. */
    private boolean isBuiltIn(ElemTemplateElement element) {
        StylesheetRoot root = transformer.getStylesheet();
        for (ElemTemplateElement e = element; e != null; e = e.getParentElem()) {
            if (e == root.getDefaultRule() || e == root.getDefaultTextRule() || e == root.getDefaultRootRule()) {
                return true;
            }
        }
        return false;
    }

    private static NSNameImpl name(ElemTemplateElement element) {
        if (element instanceof ElemLiteralResult) {
            ElemLiteralResult literal = (ElemLiteralResult) element;
            String raw = literal.getRawName();
            int colon = raw.indexOf(':');
            return new NSNameImpl(colon == -1 ? null : raw.substring(0, colon), literal.getLocalName(), literal.getNamespace());
        }
        String prefix = "xsl";
        for (ElemTemplateElement e = element; e != null; e = e.getParentElem()) {
            List<?> declared = e.getDeclaredPrefixes();
            for (int i = 0; declared != null && i < declared.size(); i++) {
                XMLNSDecl decl = (XMLNSDecl) declared.get(i);
                if (XSLT_NS.equals(decl.getURI())) {
                    prefix = decl.getPrefix();
                }
            }
        }
        return new NSNameImpl(prefix, element.getNodeName(), XSLT_NS);
    }

    private static URL url(ElemTemplateElement element) {
        try {
            return element.getSystemId() == null ? null : new URL(element.getSystemId());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** 1-based element indexes from the stylesheet element down to this one. */
    private static int[] path(ElemTemplateElement element) {
        int depth = 0;
        for (ElemTemplateElement e = element; e != null; e = e.getParentElem()) {
            depth++;
        }
        int[] path = new int[depth];
        for (ElemTemplateElement e = element; e != null; e = e.getParentElem()) {
            int index = 1;
            for (ElemTemplateElement s = e.getPreviousSiblingElem(); s != null; s = s.getPreviousSiblingElem()) {
                index++;
            }
            path[--depth] = index;
        }
        return path;
    }

    /** The instruction's attributes; XPath expressions of select and test go under "sselect" and "stest". */
    private static HashMap<String, Object> attributes(ElemTemplateElement element) {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        for (String name : ATTRIBUTES) {
            Object value;
            try {
                Method getter = element.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                value = getter.invoke(element);
            } catch (ReflectiveOperationException | RuntimeException e) {
                continue;
            }
            if (value instanceof XPath) {
                attributes.put(name.equals("select") || name.equals("test") ? "s" + name : name, ((XPath) value).getPatternString());
            } else if (value instanceof org.apache.xml.utils.QName) {
                org.apache.xml.utils.QName qname = (org.apache.xml.utils.QName) value;
                attributes.put(name, new NSNameImpl(qname.getPrefix(), qname.getLocalName(), qname.getNamespaceURI()));
            } else if (value instanceof String) {
                attributes.put(name, value);
            }
        }
        return attributes;
    }

    /** Global variables, then the locals declared before this instruction in its template. */
    private Stack<XSLTDebuggerTraceEventVars> variables(ElemTemplateElement element, XPathContext xctxt) {
        Stack<XSLTDebuggerTraceEventVars> vars = new Stack<XSLTDebuggerTraceEventVars>();
        VariableStack stack = xctxt.getVarStack();
        collecting = true;
        try {
            List<?> globals = transformer.getStylesheet().getVariablesAndParamsComposed();
            for (Object global : globals) {
                ElemVariable var = (ElemVariable) global;
                add(vars, var, stack.getGlobalVariable(xctxt, var.getIndex(), true), true, xctxt);
            }
            for (ElemTemplateElement e = element; e != null && e.getParentElem() != null
                    && e.getParentElem().getParentElem() != null; e = e.getParentElem()) {
                for (ElemTemplateElement s = e.getPreviousSiblingElem(); s != null; s = s.getPreviousSiblingElem()) {
                    if (s instanceof ElemVariable) {
                        add(vars, (ElemVariable) s, stack.getLocalVariable(xctxt, ((ElemVariable) s).getIndex()), false, xctxt);
                    }
                }
            }
        } catch (TransformerException e) {
            // variables not yet bound are left out
        } finally {
            collecting = false;
        }
        return vars;
    }

    private static void add(Stack<XSLTDebuggerTraceEventVars> vars, ElemVariable var, XObject value, boolean global,
            XPathContext xctxt) {
        if (value != null) {
            org.apache.xml.utils.QName name = var.getName();
            vars.add(new XSLTDebuggerTraceEventVars(
                    new NSNameImpl(name.getPrefix(), name.getLocalName(), name.getNamespaceURI()),
                    new XPathSequence(value, xctxt), global));
        }
    }

    /** Carries a listener failure out of the transform. */
    private static final class XSLTraceFailure extends RuntimeException {
        XSLTraceFailure(XSLException cause) {
            super(cause);
        }
    }
}
