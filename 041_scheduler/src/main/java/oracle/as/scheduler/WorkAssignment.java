/*
 * Ties a specialization rules Document to a collection of workshift ids and an enabled flag, on
 * top of BaseMetadata for validation, open-data conversion and cloning. Every constructor ends in
 * init, which stores the rules and the collection by reference. The shorter constructors supply a
 * fresh ArrayList so addWorkshift can append to it. validateBound adds the rule that at least one
 * workshift is present, and can produce its message in a client's locale. The nested enums map
 * case-insensitive strings to fixed property and node constants.
 */
package oracle.as.scheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;

public class WorkAssignment extends BaseMetadata<WorkAssignment> implements Serializable {
    public WorkAssignment(String name, String description) {
        // Delegates with no rules, an empty mutable ArrayList and the flag false.
        this(name, description, null, new ArrayList<MetadataObjectId>(), false);
    }

    public WorkAssignment(String name, String displayNameKey, 
                          String descriptionKey, String[] resourceBundleIDs) {
        this(name, displayNameKey, descriptionKey, null, new ArrayList<MetadataObjectId>(), false, resourceBundleIDs);
    }

    public WorkAssignment(String name, String description, MetadataObjectId moid) {
        super(name, name, description, moid);
        init(null, new ArrayList<MetadataObjectId>(), false);
    }
    
    public WorkAssignment(String name, String description, Document rules, 
            Collection<MetadataObjectId> workshifts, boolean active) {
        super(name, name, description, null /* moid */);
        init(rules, workshifts, active);
    }

    public WorkAssignment(String name, String displayNameKey, 
         String descriptionKey, Document rules, Collection<MetadataObjectId> workshifts, 
         boolean active, String[] resourceBundleIDs) {
        super(name, displayNameKey, descriptionKey, null, resourceBundleIDs);
        
        init(rules, workshifts, active);
    }

    /**
     * Keeps the caller's collection itself, so addWorkshift and removeWorkshift change that same
     * object. A null or unmodifiable collection makes those calls throw.
     */
    private void init(Document rules, Collection<MetadataObjectId> workshifts, 
            boolean active) {
        m_specializationRules = rules;
        m_workshifts = workshifts;
        m_active = active;
    }

    /**
     * Replaces the whole collection rather than appending; the argument becomes the live
     * collection used by the other workshift methods.
     */
    public void addWorkshifts(Collection<MetadataObjectId> workshiftIds) {
        m_workshifts = workshiftIds;
    }

    public void addWorkshift(MetadataObjectId workshiftId) {
        m_workshifts.add(workshiftId);
    }

    public Collection<MetadataObjectId> getWorkshifts() {
        return m_workshifts;
    }

    /**
     * Matches by comparing toString forms, not equals, and stops after the first hit. With an id
     * listed twice, one call removes one copy; an absent id changes nothing. workshiftId must be
     * non-null.
     */
    public void removeWorkshift(MetadataObjectId workshiftId) {
        Iterator<MetadataObjectId> iter = m_workshifts.iterator();
        while(iter.hasNext()) {
            MetadataObjectId moid = iter.next();
            if (moid.toString().compareTo(workshiftId.toString()) == 0) {
                iter.remove();
                break;
            }
        }
    }

    public Document getSpecializationRules() {
        return m_specializationRules;
    }

    public void setSpecializationRules(Document doc) {
        m_specializationRules = doc;
    }

    public boolean isEnabled() {
        return m_active;
    }

    public void setEnabled(boolean value) {
        m_active = value;
    }

    @Deprecated 
    public boolean isActive() {
        return m_active;
    }
    
    @Deprecated 
    public void setActive(boolean value) {
        m_active = value;
    }

    @Override
    protected void validateCustom() throws ValidationException {
    }

    
    /**
     * Runs the base validate first, then requires a non-null, non-empty workshift collection.
     */
    public void validateBound() throws ValidationException {
	validate();
	if (m_workshifts.size() == 0) {
		String msg = EssMessages.getInstance().exmNoWorkshiftInWA();
		throw new ValidationException(msg);
	}
    }

    /**
     * Base validation runs before the locale switch, so its messages use the thread's current
     * locale. Only the no-workshift message uses clientLocale, or the JVM default when it is null.
     */
    public void validateBound(Locale clientLocale) throws ValidationException {
	Locale origLocale = null;
	validate();
	if (clientLocale == null)
		clientLocale = Locale.getDefault();
	try {
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(clientLocale);
		
		if (m_workshifts.size() == 0) {
			String msg = EssMessages.getInstance().exmNoWorkshiftInWA();				
			throw new ValidationException(msg);
		}
	}
	finally {
		// Restores the previous thread locale whether or not the check threw, so the switch does
		// not carry into later work on this thread.
		EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	}		
    }
    


	/**
	 * Name, flag and workshift count must match, and every id here must be contained in the other
	 * collection. Order is ignored, so [w1,w2] equals [w2,w1]. Rules and description are not
	 * compared. Since only this side's ids are looked up, [w1,w1] against [w1,w2] also compares
	 * equal.
	 */
	@Override
	public boolean equals(Object rhs) {
		boolean equal = true;
		if (rhs instanceof WorkAssignment) {
			WorkAssignment wa = (WorkAssignment) rhs;
			if ((this.getName().compareTo(wa.getName()) != 0) ||			
					m_active != wa.isActive() ||		
					m_workshifts.size() != wa.getWorkshifts().size()) {
				equal = false;
			} 
			// This loop runs even when an earlier check already cleared equal; it can only lower
			// the result, never restore it.
			Iterator<MetadataObjectId> iter = m_workshifts.iterator();
			Collection<MetadataObjectId> c = wa.getWorkshifts();
			while (iter.hasNext()) {
			   Object next = iter.next();
      
			   if (!c.contains(next)) {
			    equal = false;
			    break;
			   }
			}
		} else {
			equal = false;
		}
		return equal;
	}

    /**
     * Builds a newline-separated dump: name, id when present, flag, one indented line per
     * workshift, then the rules XML in brackets.
     */
    public String toDebugString() {
        String NL = "\n";
        String specStr = "";
        try {
            specStr = XMLUtil.convertDocumentToString(m_specializationRules);
        } catch (Throwable ignored) {
            // leave the specialization empty if it cannot be serialized
        }
        StringBuilder sb = new StringBuilder(500);
        sb.append ("WA(").append(getName()).append(")");
        sb.append(NL);
        if (getMetadataObjectId() != null) {
            sb.append(getMetadataObjectId().toString());
            sb.append(NL);
        }
        sb.append("active=").append(m_active);
        sb.append(NL);
        if (m_workshifts != null && m_workshifts.size() > 0) {
            sb.append("Workshifts:");
            sb.append(NL);
            for (MetadataObjectId wsId : m_workshifts) {
                sb.append("  ").append(wsId);
                sb.append(NL);
            }
        }
        sb.append("specialization=[").append(specStr).append("]");
        return sb.toString();
    }

    /**
     * Single-line form with only the name and flag, e.g. WA(night, active=true).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(100);
        sb.append ("WA(").append(getName());
        sb.append(", active=").append(m_active);
        sb.append(")");
        return sb.toString();
    }
    
    public static CompositeType toCompositeType() {
        return s_compType;
    }

    public CompositeData toCompositeData(CompositeType ct) {
        return super.toCompositeData(s_compType, s_itemNames);
    }

    /**
     * Any exception from the base conversion is logged with this class name and rethrown as
     * IllegalArgumentException carrying only its message.
     */
    public static WorkAssignment from(CompositeData cd) throws java.lang.IllegalArgumentException {
        try {
			return BaseMetadata.from(BaseMetadataType.WORK_ASSIGNMENT, cd);
		} catch (Exception e) {
			EssMessages.getInstance().severeConvMapFromCompositeDataErr(WorkAssignment.class.getName(),e);
			throw new java.lang.IllegalArgumentException(e.getMessage());
		}
    }
    
    // For BaseMetadata<T> implementation
    protected WorkAssignment getSelf() { return this; }
 
    public BaseMetadataType<WorkAssignment> getBaseMetadataType() {
        return BaseMetadataType.WORK_ASSIGNMENT;
    }

    public WorkAssignment clone(String newName) {
        // The clone gets its own copy of this instance's rules Document and workshift collection,
        // so adding a workshift to one does not change the other.
        Document rules = getSpecializationRules();
        Collection<MetadataObjectId> workshifts = getWorkshifts();
        // The copy gets a null description and no MetadataObjectId, and keeps the enabled flag.
        WorkAssignment newWorkAssignment = new WorkAssignment(newName, null,
                        rules == null ? null : (Document) rules.cloneNode(true),
                        workshifts == null ? null : new ArrayList<MetadataObjectId>(workshifts),
                        isActive());
        return newWorkAssignment;
    }
    
    /**
     * These defaults are overwritten by init in every constructor.
     */
    private Document m_specializationRules = null;
    private Collection<MetadataObjectId> m_workshifts = null;
    private boolean m_active = false;
    
	private static CompositeType s_compType;
	private static final String[] s_itemNames;
	
	static {
		// Item names double as descriptions; on OpenDataException the trace is printed and
		// s_compType stays null.
		String[] itemDescriptions = s_itemNames = new String[] { "xmlString" };
		OpenType<?>[] itemTypes = new OpenType[] { SimpleType.STRING };

		try {
			// This class
			s_compType = new CompositeType(WorkAssignment.class.getName(),
					WorkAssignment.class.getName(), s_itemNames,
					itemDescriptions, itemTypes);
		} catch (OpenDataException ode) {
			ode.printStackTrace();
		}
	}

    /**
     * Each constant carries a string value that toString returns in place of the constant name.
     */
    public enum SpecializationProperty {
        APPLICATION("application"),
        PRODUCT("product"),
        USER_NAME("user"),
        REQUEST_CATEGORY("requestCategory"),
        DEFINITION("definition"),
        ENTERPRISE_ID("enterpriseId"),
        LOGICAL_CLUSTER_NAME("logicalClusterName");
        
        private final String m_value;
        
        SpecializationProperty(String prop) { m_value = prop; }
        
        public String value() { return m_value; }

        /**
         * Matches against toString, the value, ignoring case. "USER" or "user" returns USER_NAME,
         * but "USER_NAME" throws because constant names are never consulted. null matches nothing
         * and throws "Unknown value: null".
         */
        public static SpecializationProperty getProperty(String name) { 
            if (APPLICATION.toString().equalsIgnoreCase(name))
                return APPLICATION;
            else if (PRODUCT.toString().equalsIgnoreCase(name))
                return PRODUCT;
            else if (USER_NAME.toString().equalsIgnoreCase(name))
                return USER_NAME;
            else if (REQUEST_CATEGORY.toString().equalsIgnoreCase(name))
                return REQUEST_CATEGORY;
            else if (DEFINITION.toString().equalsIgnoreCase(name))
                return DEFINITION;
            else if (ENTERPRISE_ID.toString().equalsIgnoreCase(name))
                return ENTERPRISE_ID;
            else if (LOGICAL_CLUSTER_NAME.toString().equalsIgnoreCase(name))
                return LOGICAL_CLUSTER_NAME;
            else throw new java.lang.IllegalArgumentException("Unknown value: " +
                    name);
        }
        
        @Override
        public String toString() { return m_value; }

        
        private static final String BUNDLE_NAME = Messages.class.getName();
        private static final String CLASS_NAME = SpecializationProperty.class.getName();

        /**
         * Builds the key from the enum's binary class name, a dot and the value, e.g.
         * oracle.as.scheduler.WorkAssignment$SpecializationProperty.user. It reads that key from
         * the Messages bundle for the locale, or the default locale when null. ResourceBundle
         * throws MissingResourceException when the bundle or key is absent.
         */
        public String toString(Locale locale) {
   
            if (locale == null) {
                locale = Locale.getDefault();
            }
    
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
    
            if (bundle != null) {
                return bundle.getString(CLASS_NAME + "." + toString());
            } else {
                return toString(); 
            }
        }
    }//end of SpecializationProperty Enum
    
    /**
     * Each node records whether it is an operator and whether it takes two operands. AND and OR
     * are binary operators, NOT is unary, and CONDITION is a non-operator.
     */
    public enum SpecializationNode {
        AND("AND", true, true),
        OR("OR", true, true),
        NOT("NOT", true, false),
        CONDITION("CONDITION", false, false);
        
        private final String m_value;
        private final boolean m_isOperator;
        private final boolean m_isBinary;
        
        SpecializationNode(String value, boolean isOper, boolean isBinary) { 
            m_value = value; m_isOperator = isOper; m_isBinary = isBinary;
        }
        
        public String value() { return m_value; }

        /**
         * Both operator tests require the operator flag, so CONDITION, with both flags false, is
         * neither binary nor unary.
         */
        public boolean isBinaryOperator() { return m_isOperator && m_isBinary; }
        public boolean isUnaryOperator() { return m_isOperator && !m_isBinary; }
        public boolean isCondition() { return !m_isOperator; }
        public boolean isOperator() { return m_isOperator; }
        public boolean isBinary() { return m_isBinary; }
        
        @Override
        public String toString() { return m_value; }

        /**
         * Case-insensitive test against the four values; null or an unknown name gives false
         * rather than an exception.
         */
        public static boolean isSpecializationNode(String name) {
            boolean isSpecNode = false;
            
            if (AND.value().equalsIgnoreCase(name) ||
                OR.value().equalsIgnoreCase(name) ||
                NOT.value().equalsIgnoreCase(name) ||
                CONDITION.value().equalsIgnoreCase(name)) {
                isSpecNode = true;
            }
            return isSpecNode;
        }
        
        /**
         * Same case-insensitive match as isSpecializationNode, e.g. "not" returns NOT, but null or
         * an unknown name throws IllegalArgumentException.
         */
        public static SpecializationNode getNode(String name) {
            
            if (AND.value().equalsIgnoreCase(name))
                return AND;
            else if (OR.value().equalsIgnoreCase(name))
                return OR;
            else if (NOT.value().equalsIgnoreCase(name))
                return NOT;
            else if (CONDITION.value().equalsIgnoreCase(name))
                return CONDITION;
            else
                throw new java.lang.IllegalArgumentException("Unknown specialization node: " +
                    name);
        }

    }//end of SpecializationNode Enum
    
}
