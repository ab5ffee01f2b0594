/*
 * Holds def cache policy settings that are read from or written to a def-cache-policy-entry
 * element. readXMLConfig passes each non-empty attribute through setParam, which parses the text
 * and rejects unknown names or scopes. writeXMLConfig writes every field back as an attribute.
 * Unset fields keep their defaults: -1 strongly held, all flags false, scope SESSION.
 */
package oracle.adf.share.config;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/**
 * This entity provides configuration parameters for the def cache policy.<br>
 * <h4>Configuration Parameters</h4>
 * Example in the adf-config.xml -Here is an example, along with several
 * interesting combos.<br>
 * <br>
 * <pre>
 <code>
 &lt;cust-config xmlns="http://xmlns.oracle.com/adf/mds/config"&gt;
   &lt;def-cache-policy-entry numStronglyHeld="1" manageLRU="true" unretireRecentlyUsed="true" useSoftRef="true" scope="SESSION"/&gt;
 &lt;/cust-config&gt;
 </code>
 *
 * </pre>
 * <h4>Example Uses</h4>
 * <dl>
 * <dt>numStronglyHeld
 * <dd>Always keep the last n scopes' cust'd versions in the cache.
 * <dt>manageLRU
 * <dd>Do caches implement LRU ordering?
 * <dt>unretireRecentlyUsed
 * <dd>Defer retirement of (recently used) cached items until we need to?
 * <dt>useSoftRef</dt>
 * <dd>Trigger caching to use soft references, relaxing the strictly-hierarchical
 * requirement on reference pairs?</dd>
 * <dt>scope
 * <dd>Use the BaseDefCache described by documented string values for SHARED,
 * SITE, SESSION, PERS, or ALL; defaults to SESSION if unset.
 * </dl>
 *
 */
public class ADFDefCachePolicy {
    /**
     * Attribute names accepted by setParam and used by readXMLConfig and writeXMLConfig; they are
     * matched case-sensitively.
     */
    public static final String PName_numStronglyHeld = "numStronglyHeld";
    public static final String PName_manageLRU = "manageLRU";
    public static final String PName_unretireRecentlyUsed =
        "unretireRecentlyUsed";
    public static final String PName_useSoftRef = "useSoftRef";
    public static final String PName_scope = "scope";

    /**
     * These are the only scope values setParam accepts, and they are compared exactly, so
     * lowercase session is rejected.
     */
    public static final String DEF_SCOPE_STR_SHARED = "SHARED";
    public static final String DEF_SCOPE_STR_SITE = "SITE";
    public static final String DEF_SCOPE_STR_SESSION = "SESSION";
    public static final String DEF_SCOPE_STR_PERS = "PERS";
    public static final String DEF_SCOPE_STR_ALL = "ALL";

    /**
     * The default -1 is kept until a value is set, and writeXMLConfig writes it out as -1.
     */
    private int mNumStronglyHeld = -1;
    private boolean mManageLRU = false;
    private boolean mUnretireRecentlyUsed = false;
    private boolean mUseSoftRef = false;
    private String mScopeStr = DEF_SCOPE_STR_SESSION;

    public ADFDefCachePolicy() {
        super();
    }

    public int getNumStronglyHeld() {
        return mNumStronglyHeld;
    }

    public void setNumStronglyHeld(int numStronglyHeld) {
        mNumStronglyHeld = numStronglyHeld;
    }

    public boolean isManageLRU() {
        return mManageLRU;
    }

    public void setManageLRU(boolean manageLRU) {
        mManageLRU = manageLRU;
    }

    public boolean isUnretireRecentlyUsed() {
        return mUnretireRecentlyUsed;
    }

    public void setUnretireRecentlyUsed(boolean unretireRecentlyUsed) {
        mUnretireRecentlyUsed = unretireRecentlyUsed;
    }

    public boolean isUseSoftRef() {
        return mUseSoftRef;
    }

    public void setUseSoftRef(boolean useSoftRef) {
        mUseSoftRef = useSoftRef;
    }

    public String getScopeStr() {
        return mScopeStr;
    }

    /**
     * Stores any string, including one that setParam would reject as a scope.
     */
    public void setScopeStr(String scopeStr) {
        mScopeStr = scopeStr;
    }

    /**
     * Dispatches on the parameter name and parses paramValue from its toString(). Unknown names
     * throw IllegalArgumentException; a null value throws NullPointerException for the numeric and
     * boolean parameters.
     */
    public void setParam(String paramName, Object paramValue) {
        if (PName_numStronglyHeld.equals(paramName)) {
            // Integer.valueOf throws NumberFormatException for text that is not an integer, such
            // as 2.5.
            int numStronglyHeld = (Integer.valueOf(paramValue.toString()));
            setNumStronglyHeld(numStronglyHeld);
        } else if (PName_manageLRU.equals(paramName)) {
            // Boolean.valueOf gives true only for true in any letter case; any other text, such as
            // yes or 1, silently sets false.
            boolean b = (Boolean.valueOf(paramValue.toString()));
            setManageLRU(b);
        } else if (PName_unretireRecentlyUsed.equals(paramName)) {
            boolean b = (Boolean.valueOf(paramValue.toString()));
            setUnretireRecentlyUsed(b);
        } else if (PName_useSoftRef.equals(paramName)) {
            boolean b = (Boolean.valueOf(paramValue.toString()));
            setUseSoftRef(b);
        } else if (PName_scope.equals(paramName)) {
            // Scope is compared against the value object itself, not its toString(), so only a
            // String equal to one of the five constants passes; a null value reaches the exception
            // as Value null.
            if ((DEF_SCOPE_STR_SHARED.equals(paramValue)) ||
                (DEF_SCOPE_STR_SITE.equals(paramValue)) ||
                (DEF_SCOPE_STR_SESSION.equals(paramValue)) ||
                (DEF_SCOPE_STR_PERS.equals(paramValue)) ||
                (DEF_SCOPE_STR_ALL.equals(paramValue))) {
                setScopeStr((String)paramValue);
            } else {
                throw new IllegalArgumentException(("Value " + paramValue +
                                                    " for ADFDefCachePolicy.scope unrecognized"));
            }
        } else {
            throw new IllegalArgumentException(("Parameter " + paramName +
                                                " for ADFDefCachePolicy unrecognized"));
        }
    }

    /**
     * Creates a policy with default values and then overlays only the attributes present on the
     * element.
     */
    public static ADFDefCachePolicy loadFromXML(Element el) {
        ADFDefCachePolicy ret = new ADFDefCachePolicy();
        ret.readXMLConfig(el);
        return ret;
    }

    /**
     * Attributes are applied in a fixed order, so an invalid one throws from setParam after the
     * earlier ones have already changed this object.
     */
    public void readXMLConfig(Element el) {
        // a missing attribute comes back as an empty string
        String str;
        str = el.getAttribute(PName_numStronglyHeld);
        if (str != null && str.length() != 0) {
            setParam(PName_numStronglyHeld, str);
        }
        str = el.getAttribute(PName_manageLRU);
        if (str != null && str.length() != 0) {
            setParam(PName_manageLRU, str);
        }
        str = el.getAttribute(PName_unretireRecentlyUsed);
        if (str != null && str.length() != 0) {
            setParam(PName_unretireRecentlyUsed, str);
        }
        str = el.getAttribute(PName_useSoftRef);
        if (str != null && str.length() != 0) {
            setParam(PName_useSoftRef, str);
        }
        str = el.getAttribute(PName_scope);
        if (str != null && str.length() != 0) {
            setParam(PName_scope, str);
        }
    }

    /**
     * Every attribute is written unconditionally, even while it still holds its default. The new
     * element is appended to elemParent and also returned.
     */
    public Element writeXMLConfig(XMLDocument doc, Element elemParent) {
        Element defCachePolicyEntry =
            doc.createElementNS("http://xmlns.oracle.com/adf/mds/config",
                                "def-cache-policy-entry");
        defCachePolicyEntry.setAttributeNS(null, PName_numStronglyHeld,
                                           (new Integer(mNumStronglyHeld)).toString());
        defCachePolicyEntry.setAttributeNS(null, PName_manageLRU,
                                           (new Boolean(mManageLRU)).toString());
        defCachePolicyEntry.setAttributeNS(null, PName_unretireRecentlyUsed,
                                           (new Boolean(mUnretireRecentlyUsed)).toString());
        defCachePolicyEntry.setAttributeNS(null, PName_useSoftRef,
                                           (new Boolean(mUseSoftRef)).toString());
        defCachePolicyEntry.setAttributeNS(null, PName_scope, mScopeStr);
        elemParent.appendChild(defCachePolicyEntry);
        return defCachePolicyEntry;
    }
}
