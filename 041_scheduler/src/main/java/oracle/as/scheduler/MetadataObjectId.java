package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.security.MetadataPermissionId;
import oracle.as.scheduler.util.Utils;

/**
 * Represents a Metadata Object's identifier.
 * Metadata objects include job types, job definitions, job sets, 
 * incompatibility definitions, schedule definitions, exclusion 
 * definitions, and triggers. Metadata service object instances 
 * are identified by an identifier built from a package name,
 * an object name and an object type.
 */
public abstract class MetadataObjectId implements 
       Serializable, MetadataPermissionId {
    /**
     * @hidden
     */
    static final long serialVersionUID = 4845298303063759067L;

    /**
     * @hidden
     */
    private static final String IMPL = "oracle.as.scheduler.metadata.MetadataObjectIdImpl";

    /**
     * @hidden
     */
    private static CompositeType s_compType;

    /**
     * @hidden
     */
    protected static final String[] s_itemNames = {
        "implType",
        "string" };

    /**
     * @hidden
     */
    protected CompositeType getCompositeType() {
        // The same static type is returned for every instance unless a subclass overrides this
        // method.
        return s_compType;
    }

    /**
     * Return the package part of this MetadataObjectId. This represents
     * the package that this object's simple name is scoped under.
     * @return the package part of this MetadataObjectId
     */
    public abstract String getPackagePart();

    /**
     * Return the simple name part of this MetadataObjectId. This along
     * with the package part represents a globally unique name for this object.
     * @return the object's simple name
     */
    public abstract String getNamePart();

    /**
     * Return the type of  the referent of this MetadataObjectId
     * @return the type associated with this MetadataObjectId
     * @see MetadataObjectType
     */
    public abstract MetadataObjectType getType();

    /**
     * Returns the string which encodes this MetadataObjectId.
     * Metadata objects are encoded as:
     * <pre>
     * {@code package_name + Separator + object_name + Separator + object_type }
     * </pre>
     * @return the String which encodes this MetadataObjectId.
     */
    @Override
    public abstract String toString();

    /**
     * Returns the string should be used in permission checks with
     * these objects.
     * @return the String which encodes this MetadataObjectId for
     * use in permission checks
     * @hidden
     */
    @Override
    public abstract String toPermissionString();

    /** 
     * Enum type which describes metadata object type.
     */
    public enum MetadataObjectType {
        /** Job Type */
        JOB_TYPE("JobType"),

        /** Job Definition */
        JOB_DEFINITION("JobDefinition"),

        /** Job Set */
        JOB_SET("JobSet"),

        /** Incompatibility */
        INCOMPATIBILITY("Incompatibility"),

        /** Schedule */
        SCHEDULE_DEFINITION("Schedule"),

        /** Exclusion */
        EXCLUSION_DEFINITION("Exclusion"),

        /** Trigger */
        @Deprecated TRIGGER("Trigger"),

        /** Workshift */
        WORKSHIFT("Workshift"),
        
        /** WorkAssignment **/
        WORK_ASSIGNMENT("WorkAssignment"),

        /** JOB_WSM_POLICY_ASSEMBLY */
        JOB_WSM_POLICY_ASSEMBLY("WsmPolicy", "JobDefinition")
        
        ;
        
        /**
         * The string used in encoded ids, in getMOType lookups and in bundle keys.
         */
        private final String m_type;
        /**
         * Equals m_type except where the two-argument constructor sets a different one. For
         * example, JOB_WSM_POLICY_ASSEMBLY ("WsmPolicy") is permission-checked as "JobDefinition".
         */
        private final String m_permissionCheckType;
        

        private MetadataObjectType(String type) {
            m_type = type;
            m_permissionCheckType = type;
        }

        /**
         * Lets an object type be permission-checked under another type's name.
         */
        private MetadataObjectType(String type, String permissionCheckType) {
            m_type = type;
            m_permissionCheckType = permissionCheckType;
        }

        /**
         * Returns the type of this object.
         * @return {@code type of this object}
         */
        public String value() {
            return m_type;
        }

        /**
         * @hidden
         */
        public String getPermissionCheckType() {
            return m_permissionCheckType;
        }

        /**
         * Returns a string representation of the argument.
         * @return a string representation of the argument.
         * @hidden
         */
        @Override
        public String toString() {
            return m_type;
        }

        /**
         * Return the metadata object type enumeration corresponding to the
         * metadata object type string.
         * @param name the metadata object type string.
         * @return the metadata object type enumeration value which
         * corresponds to the input String argument.
         * @throws IllegalArgumentException if the input String does
         * not correspond to a metadata object type.
         */
        public static MetadataObjectType getMOType(String name) {
            // Matches on value(), not on the constant name, and is case-sensitive. "Schedule"
            // returns SCHEDULE_DEFINITION, while "SCHEDULE_DEFINITION" throws. A null name throws
            // NullPointerException.
            for (MetadataObjectType mot : MetadataObjectType.values()) {
                if (name.equals(mot.value()))
                    return mot;
            }
            throw new IllegalArgumentException("Invalid metadata object type: " +
                                               name);
        }

        private static final String BUNDLE_NAME =
            Messages.class.getName();
        private static final String CLASS_NAME =
            MetadataObjectType.class.getName();

        /**
         * Gets the <tt>MetadataObjectType</tt> corresponding to 
         * <tt>moTypeName</tt> in the specified <tt>Locale</tt>.
         * @param locale the <tt>Locale</tt>
         * @param moTypeName the <tt>MetadataObjectType</tt> name
         * @return string for <tt>MetadataObjectType</tt> in the specified <tt>Locale</tt>
         */
        public static String toString(Locale locale, String moTypeName) {
            // An unknown name throws IllegalArgumentException before any bundle lookup.
            return toString(locale, MetadataObjectType.getMOType(moTypeName));
        }

        /**
         * Gets the <tt>MetadataObjectType</tt> corresponding to 
         * <tt>moType</tt> in the specified <tt>Locale</tt>.
         * @param locale the <tt>Locale</tt>
         * @param mot <tt>MetadataObjectType</tt>
         * @return string for <tt>MetadataObjectType</tt> in the specified <tt>Locale</tt>
         */
        public static String toString(Locale locale, MetadataObjectType mot) {
            // A null locale falls back to the JVM default locale.
            if (locale == null)
                locale = Locale.getDefault();
            ResourceBundle bundle =
                ResourceBundle.getBundle(BUNDLE_NAME, locale);
            String value = mot.value();
            if (bundle != null) {
                // Unlike the other enums, the key uses value() rather than the constant name, e.g.
                // "oracle.as.scheduler.MetadataObjectId$MetadataObjectType.Schedule".
                return bundle.getString(CLASS_NAME + "." + value);
            }
            return value;
        }

    }

    /**
     * Create a MetadataObjectId from a package name, an object name and the 
     * type of the object.
     * @param type the type of the object
     * @param packageName the name of the package that contains the object
     * @param name the name of the object
     * @return the MetadataObjectId object
     */
    public static MetadataObjectId createMetadataObjectId(MetadataObjectType type, 
                                                          String packageName, 
                                                          String name) {
        // Always builds a MetadataObjectIdImpl, whatever the type.
        MetadataObjectIdImpl id = new MetadataObjectIdImpl(packageName, name, type);
        return id;
    }

    /**
     * @hidden
     */
    public abstract CompositeData toCompositeData(CompositeType ct);

    /**
     * Return the CompositeType for MetadataObjectId. This is
     * required when implementing a dynamic MXBean.
     * 
     * @return the CompositeType for this object
     */
    public static CompositeType toCompositeType() {
        return s_compType;
    }

    /**
     * Construct a MetadataObjectId from the supplied CompositeData
     * @param cd the CompositeData to be converted to a MetadataObjectId.
     * @return the resulting MetadataObjectId.
     * @see MetadataObjectId#toCompositeType() 
     */
    public static MetadataObjectId from(CompositeData cd) throws IllegalArgumentException {
        MetadataObjectId id = null;

        if (cd != null) {
            try {
                // Index 0 is "implType" and index 1 is "string", which is the order the static
                // block registers.
                String implType = (String) Utils.getVal(cd, s_itemNames[0]);
                String objectString = (String) Utils.getVal(cd, s_itemNames[1]); 

                // Only the one known implementation name is accepted. Any other implType, like a
                // null cd, yields null rather than an exception.
                if (IMPL.equals(implType))
                    id = new MetadataObjectIdImpl(objectString);
            } catch (Exception e) {
                // The original exception's message is kept, but it is not attached as the cause.
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        return id;
    }

    static {
        // Two string items, in the same order as s_itemNames.
        final OpenType<?>[] itemTypes =
        { SimpleType.STRING, SimpleType.STRING };
        
        try {
            s_compType =
                    new CompositeType(MetadataObjectId.class.getName(),
                                      MetadataObjectId.class.getName(),
                                      s_itemNames, 
                                      s_itemNames,
                                      itemTypes);
        } catch (OpenDataException ode) {
            // If construction fails, s_compType stays null, and both getCompositeType() and
            // toCompositeType() return null.
            ode.printStackTrace();
        }
    }
}
