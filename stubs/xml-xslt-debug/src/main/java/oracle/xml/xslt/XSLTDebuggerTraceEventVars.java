/* Stand-in for the XML processor's in-scope XSLT variable, so that 010_xslt runs here. */
package oracle.xml.xslt;

import oracle.xml.util.NSNameImpl;

/** A variable or parameter in scope at an instruction, with its current value. */
public class XSLTDebuggerTraceEventVars {

    private final NSNameImpl name;
    private final Object value;
    private final boolean global;

    XSLTDebuggerTraceEventVars(NSNameImpl name, Object value, boolean global) {
        this.name = name;
        this.value = value;
        this.global = global;
    }

    public NSNameImpl getName() {
        return name;
    }

    /** @return the value, an XPathSequence. */
    public Object getValue() {
        return value;
    }

    public boolean getIsGlobal() {
        return global;
    }
}
