/*
 * Turns failures raised while a visitor walks non-XML data into one unchecked exception type that
 * carries a localized message, an error code and context details. The public
 * create(AbstractVisitor, Exception) factory picks a key from the exception's class and, for
 * DataMismatchException, from phrases in its message. The private create then looks up "MSG_" and
 * "CODE_" entries for that key in a resource bundle and copies the node, expected, found and
 * offset details from the visitor. createDetailsXML and toString render those details as an XML
 * document whose element names also come from the bundle.
 */
package com.bea.nonxml.common;

import com.bea.nonxml.model.AbstractVisitor;
import com.bea.nonxml.model.Node;
import com.bea.nonxml.model.SimpleNode;
import com.bea.nonxml.model.StructNode;

import java.util.ResourceBundle;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

public class MFLException extends RuntimeException
{
    /**
     * The bundle is loaded once, when the class initializes. If it is missing, getBundle throws
     * MissingResourceException and the class cannot be used at all. Every message, code and XML
     * element name below is read from this bundle.
     */
    private static ResourceBundle rb =
	ResourceBundle.getBundle("com.bea.nonxml.common.MFLException");
    /**
     * Each constant is a key suffix. Its value, not its field name, is joined to "MSG_" and
     * "CODE_" to form bundle keys, so LENFIELDNONSUPPORTED looks up MSG_LENFIELDNOTSUPPORTED and
     * CODE_LENFIELDNOTSUPPORTED.
     */
    private static String DATAMISMATCH = "DATAMISMATCH";
    private static String NOMOREDATA = "NOMOREDATA";
    private static String EXCESSDATA = "EXCESSDATA";
    private static String INVALIDSTATE = "INVALIDSTATE";
    private static String TAGMISMATCH = "TAGMISMATCH";
    private static String DELIMNOTFOUND = "DELIMNOTFOUND";
    private static String DECODINGERROR = "DECODINGERROR";
    private static String LITERALMISMATCH = "LITERALMISMATCH";
    private static String MISSINGNONOPTIONALDELIMITER =
	"MISSINGNONOPTIONALDELIMITER";
    private static String MISSINGNONOPTIONALDATA = "MISSINGNONOPTIONALDATA";
    private static String NONNUMERICDATA = "NONNUMERICDATA";
    private static String INVALIDDATE = "INVALIDDATE";
    private static String LENFIELDNONSUPPORTED = "LENFIELDNOTSUPPORTED";
    private static String DATAISTOOLONG = "DATAISTOOLONG";
    private static String PADDINGFAILED = "PADDINGFAILED";
    private static String DATALENMISMATCH = "DATALENMISMATCH";
    private static String HEXLENNOTEVEN = "HEXLENNOTEVEN";
    private static String HEXLENMISMATCH = "HEXLENMISMATCH";
    private static String BADHEXDATA = "BADHEXDATA";
    private static String NUMERICDATAERROR = "NUMERICDATAERROR";
    private static String FLOATERROR = "FLOATERROR";
    private static String DOUBLEERROR = "DOUBLEERROR";
    private static String ENDIANNEGVALERROR = "ENDIANNEGVALERROR";
    private static String ENDIANVALUEERROR = "ENDIANVALUEERROR";
    private static String ENDIANVALOUTOFRANGE = "ENDIANVALOUTOFRANGE";
    private static String PACKEDDECIMALERROR = "PACKEDDECIMALERROR";
    private static String UPACKEDDECIMALERROR = "UPACKEDDECIMALERROR";
    private static String UNSIGNEDZONEERROR = "UNSIGNEDZONEERROR";
    private static String ZONEERROR = "ZONEERROR";
    private static String TINYINTERROR = "TINYINTERROR";
    private static String DATEERROR = "DATEERROR";
    private static String INVALIDELEMENT = "INVALIDELEMENT";
    private static String PACKEDFIELDSIZEERROR = "PACKEDFIELDSIZEERROR";
    private static String ZONEDFIELDDIGITSERROR = "ZONEDFIELDDIGITSERROR";
    private static String ZONEDDECIMALTOOLARGEERROR =
            "ZONEDDECIMALTOOLARGEERROR";
    private static String MISSINGNONOPTIONALGROUP =
	"MISSINGNONOPTIONALGROUP";
    private static String MISSINGDATAFORGROUP =
	"MISSINGDATAFORGROUP";
    private static String REPEATDELIMTERNOTFOUND =
	"REPEATDELIMITERNOTFOUND";
    private static String UNSUPPORTEDENCODINGERROR =
	"UNSUPRTEDENCODINGERROR";
    private static String IOEXCEPTION = "IOEXCEPTION";
    private static String NUMBERFORMATEXCEPTION = "NUMBERFORMATEXCEPTION";
    private static String TEXTFORMATEXCEPTION = "TEXTFORMATEXCEPTION";
    private static String INVALIDPACKEDDECIMALSIGN =
        "INVALIDPACKEDDECIMALSIGN";
    private static String INVALIDZONEDDECIMALSIGN =
        "INVALIDZONEDDECIMALSIGN";

    /**
     * These context fields stay null unless a factory sets them, and null fields are left out of
     * the details XML. _errorcode holds the bundle's CODE_ value, not the key suffix.
     */
    private String _errorcode = null;
    private String _offset = null;
    private String _node = null;
    private String _fullyqualifiedname = null;
    private String _expected = null;
    private String _found = null;
    private String _reason = null;
    private XmlObject _detailsXml = null;

    /**
     * Both constructors are private, so instances come only from the static create factories,
     * which fill the fields after construction.
     */
    private MFLException()
    {
    }

    private MFLException(String msg)
    {
	super(msg);
    }

    public String getErrorCode() { return _errorcode; }
    public String getOffset() { return _offset; }
    public String getNode() { return _node; }
    public String getExpected() { return _expected; }
    public String getFound() { return _found; }
    public String getFullyQualifiedName() { return _fullyqualifiedname; }
    public String getReason() { return _reason; }
    /**
     * Only the DATAMISMATCH fallback and the IllegalStateException branch of create set a reason.
     */
    private void setReason(String reason) { _reason = reason; }

    /**
     * Copies context from the visitor at the moment of failure. When the current node is neither a
     * SimpleNode nor a StructNode, its parent's name and full name are reported instead. With no
     * current node, _node and _fullyqualifiedname stay null, but expected, found and offset are
     * still copied.
     */
    private void buildDetails(AbstractVisitor v)
    {
        Node n = v.getCurrentNode();
        if (n != null) {
            if (!(n instanceof SimpleNode || n instanceof StructNode))
                n = n.getParent();
            _node = n.getName();
            _fullyqualifiedname = n.getFullName();
        }
        _expected = v.getErrorExpected();
	_found = v.getErrorFound();
	_offset = v.getErrorOffset();
    }

    /**
     * Builds a fresh document on every call and overwrites _detailsXml. The document has a root
     * element holding the message, plus a details element with one name/value detail per non-null
     * field, in this order: reason, found, expected, fully qualified name, node, offset, error
     * code. The cursor is disposed in finally even if a bundle lookup throws.
     */
    public XmlObject createDetailsXML()
    {
	_detailsXml = XmlObject.Factory.newInstance();
	XmlCursor cur = _detailsXml.newCursor();
	try {
	    // On an empty document, toNextToken moves from the start-document token to the
	    // end-document token, so the root element is inserted inside the document.
	    cur.toStartDoc();
	    cur.toNextToken();
	    // beginElement leaves the cursor inside the new element, so the message and the details
	    // element become its children. No cursor move follows the details element, so every detail
	    // is nested inside it.
	    cur.beginElement(rb.getString("_mflexception"));	
	    cur.insertElementWithText(rb.getString("_errormsg"), getMessage());
	    cur.beginElement(rb.getString("_details"));
	    {
		String val = getReason();
		if (val != null) {
		    cur.beginElement(rb.getString("_detail"));	
			cur.insertElementWithText(rb.getString("_name"), 
			    rb.getString("_reason"));
			cur.insertElementWithText(rb.getString("_value"), val);
		   // Moves the cursor past the end of the detail element, back into the details element,
		   // so the next detail becomes a following sibling.
		   cur.toNextToken();
		}
	    }
	    {
		String val = getFound();
		if (val != null) {
		    cur.beginElement(rb.getString("_detail"));	
			cur.insertElementWithText(rb.getString("_name"), 
			    rb.getString("_found"));
			cur.insertElementWithText(rb.getString("_value"), val);
		   cur.toNextToken();
		}
	    }
	    {
		String val = getExpected();
		if (val != null) {
		    cur.beginElement(rb.getString("_detail"));	
			cur.insertElementWithText(rb.getString("_name"), 
			    rb.getString("_expected"));
			cur.insertElementWithText(rb.getString("_value"), val);
		   cur.toNextToken();
		}
	    }
	    {
		String val = getFullyQualifiedName();
		if (val != null) {
		    cur.beginElement(rb.getString("_detail"));	
			cur.insertElementWithText(rb.getString("_name"), 
			    rb.getString("_fullyqualifiedname"));
			cur.insertElementWithText(rb.getString("_value"), val);
		   cur.toNextToken();
		}
	    }
	    {
		String val = getNode();
		if (val != null) {
		    cur.beginElement(rb.getString("_detail"));	
			cur.insertElementWithText(rb.getString("_name"), 
			    rb.getString("_node"));
			cur.insertElementWithText(rb.getString("_value"), val);
		   cur.toNextToken();
		}
	    }
	    {
		String val = getOffset();
		if (val != null) {
		    cur.beginElement(rb.getString("_detail"));	
			cur.insertElementWithText(rb.getString("_name"), 
			    rb.getString("_offset"));
			cur.insertElementWithText(rb.getString("_value"), val);
		   cur.toNextToken();
		}
	    }
	    {
		// The value written here is the bundle's CODE_ value stored by create, not the key suffix
		// that chose it.
		String val = getErrorCode();
		if (val != null) {
		    cur.beginElement(rb.getString("_detail"));	
			cur.insertElementWithText(rb.getString("_name"), 
			    rb.getString("_errorcode"));
			cur.insertElementWithText(rb.getString("_value"), val);
		   cur.toNextToken();
		}
	    }
	} finally {
	    cur.dispose();
	}
	return _detailsXml;
    }

    /**
     * Returns the details XML text rather than the usual class-and-message form, and rebuilds the
     * document on each call.
     */
    public String toString()
    {
	return createDetailsXML().toString();
    }

    /**
     * The message comes from MSG_<key> and the code from CODE_<key>; for key TAGMISMATCH these are
     * MSG_TAGMISMATCH and CODE_TAGMISMATCH. If a key is absent from the bundle, getString throws
     * MissingResourceException instead of an MFLException being returned.
     */
    private static MFLException create(AbstractVisitor v, String errcode)
    {
	MFLException mfle = new MFLException(getErrorMsg(errcode));

	mfle._errorcode = getErrorCode(errcode);
	mfle.buildDetails(v);
	return mfle;
    }

    private static String getErrorCode(String errcode)
    {
        return rb.getString("CODE_"+errcode);
    }

    private static String getErrorMsg(String errcode)
    {
        return rb.getString("MSG_"+errcode);
    }

    /**
     * DataMismatchException is mapped by message phrase, NoMoreDataException to NOMOREDATA, and
     * IllegalStateException to INVALIDSTATE with its message as the reason. Any other exception
     * becomes EXCESSDATA when its message is the "did not completely process" sentence (ignoring
     * case), and INVALIDSTATE otherwise. The original exception is not attached as a cause.
     */
    public static MFLException create(AbstractVisitor v, Exception e)
    {
        if (e instanceof DataMismatchException)
        {
            String msg = e.getMessage();
            // A null message becomes empty so the contains checks below can run. An empty message
            // matches no phrase and falls through to DATAMISMATCH.
            if (msg != null)
                msg.toLowerCase();
            else
                msg = "";
            // The checks run top to bottom and the first matching phrase wins, so a message that
            // contains two listed phrases takes the earlier one's key.
            if (msg.contains("tag mismatch"))
                return create(v, TAGMISMATCH);
            if (msg.contains("missing non optional delimiter")) 
                return create(v, MISSINGNONOPTIONALDELIMITER);
            if (msg.contains("non optional group not found")) 
                return create(v, MISSINGNONOPTIONALGROUP);
            if (msg.contains("did not find the match for delimiter") || 
                msg.contains("delimiter not found"))
                return create(v, DELIMNOTFOUND);
	    if (msg.contains("no data found for Group"))
                return create(v, MISSINGDATAFORGROUP);
	    if (msg.contains("repeat delimiter not found"))
    		return create(v, REPEATDELIMTERNOTFOUND);
	    if (msg.contains("unsupported encoding exception"))
		return create(v, UNSUPPORTEDENCODINGERROR);
    	    if (msg.contains("io exception"))
		return create(v, IOEXCEPTION);
	    if (msg.contains("decoding"))
    		return create(v, DECODINGERROR);
	    if (msg.contains("literal"))
            return create(v, LITERALMISMATCH);
    	    if (msg.contains("non numeric data for numeric field"))
                return create(v, NONNUMERICDATA);
    	    if (msg.contains("number format exception"))
                return create(v, NUMBERFORMATEXCEPTION);
            if (msg.contains("text format parse exception"))
                return create(v, TEXTFORMATEXCEPTION);
            if (msg.contains("data mismatch, current node in nonxml structure is null"))
                return create(v, INVALIDSTATE);
	    if (msg.contains("illegal sign nibble on packed decimal number"))
                return create(v, INVALIDPACKEDDECIMALSIGN);
	    if (msg.contains("invalid sign on zoned decimal"))
                return create(v, INVALIDZONEDDECIMALSIGN);
    	    if (msg.contains("is missing from the input xml") || msg.contains("field not found"))
                return create(v, MISSINGNONOPTIONALDATA);
    	    if (msg.contains("len field not supported for this type of field"))
                return create(v, LENFIELDNONSUPPORTED);
    	    if (msg.contains("data is too long"))
                return create(v, DATAISTOOLONG);
    	    if (msg.contains("padding string field failed"))
                return create(v, PADDINGFAILED);
    	    if (msg.contains("data length mismatch"))
                return create(v, DATALENMISMATCH);
    	    if (msg.contains("hex binary data length has to be even"))
                return create(v, HEXLENNOTEVEN);
    	    if (msg.contains("hex binary data length mismatch"))
                return create(v, HEXLENMISMATCH);
    	    if (msg.contains("bad hex binary data"))
                return create(v, BADHEXDATA);
    	    if (msg.contains("data is not numeric"))
                return create(v, NUMERICDATAERROR);
    	    if (msg.contains("the value does not contain a parsable number for float field"))
    		return create(v, FLOATERROR);
    	    if (msg.contains("the value does not contain a parsable number for double field"))
    		return create(v, DOUBLEERROR);
    	    if (msg.contains("invalid negative value specified for endian field"))
    		return create(v, ENDIANNEGVALERROR);
    	    if (msg.contains("invalid value specified for endian field"))
    		return create(v, ENDIANVALUEERROR);
    	    if (msg.contains("value out of range for endian field"))
    		return create(v, ENDIANVALOUTOFRANGE);
    	    if (msg.contains("specified for packed decimal field"))
    		return create(v, PACKEDDECIMALERROR);
    	    if (msg.contains("specified for unsigned packed decimal field"))
    		return create(v, UPACKEDDECIMALERROR);
    	    if (msg.contains("unsigned zoned field"))
    		return create(v, UNSIGNEDZONEERROR);
    	    if (msg.contains("specified for zoned field"))
    		return create(v, ZONEERROR);
    	    // This second phrase maps to the same ZONEERROR key as the check above it.
    	    if (msg.contains("Malformed zoned decimal number"))
    		return create(v, ZONEERROR);
    	    if (msg.contains("invalid tinyint value"))
    		return create(v, TINYINTERROR);
    	    if (msg.contains("error date format"))
    		return create(v, DATEERROR);
    	    if (msg.contains("expecting tag"))
    		return create(v, INVALIDELEMENT);
    	    if (msg.contains("too many digits for packed field"))
    		return create(v, PACKEDFIELDSIZEERROR);
    	    if (msg.contains("for zoned field of length"))
    		return create(v, ZONEDFIELDDIGITSERROR);
    	    if (msg.contains("too large for separate sign"))
    		return create(v, ZONEDDECIMALTOOLARGEERROR);
	    // No phrase matched, so the result is DATAMISMATCH. Its reason is the cause's message when
	    // a cause exists, otherwise the message itself, which is empty when the original was null.
	    MFLException mfle =  create(v, DATAMISMATCH);
            if (e.getCause() != null) 
                mfle.setReason(e.getCause().getMessage());
            else
                mfle.setReason(msg);
	    return mfle;
        } 
        else
        if (e instanceof NoMoreDataException) 
            return create(v, NOMOREDATA);
        else
        if (e instanceof IllegalStateException)
	{
            MFLException mfle = create(v, INVALIDSTATE);
            mfle.setReason(e.getMessage());	
	    return mfle;
	}
        else {
            // getMessage may return null, and equalsIgnoreCase(null) is false, so such exceptions
            // become INVALIDSTATE. Unlike the IllegalStateException branch, that result carries no
            // reason.
            if ("Did not completely process all input data.".equalsIgnoreCase(e.getMessage())) {
                return create(v, EXCESSDATA);
            } else {
                return create(v, INVALIDSTATE);
            }
        }
            
    }
}
