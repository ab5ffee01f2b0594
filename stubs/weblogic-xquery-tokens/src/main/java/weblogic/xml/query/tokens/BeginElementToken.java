/* Stand-in for the XQuery engine's token stream API, so that 002_com runs here. */
package weblogic.xml.query.tokens;

/** The start of an element, with its name and (when known) its type name. */
public class BeginElementToken extends Token {
    private final QNameToken qname;
    private final QNameToken typeQName;

    public BeginElementToken(QNameToken qname, QNameToken typeQName) {
        super(BEGIN_ELEMENT);
        this.qname = qname;
        this.typeQName = typeQName;
    }

    public QNameToken getQName() {
        return qname;
    }

    public QNameToken getTypeQName() {
        return typeQName;
    }
}
