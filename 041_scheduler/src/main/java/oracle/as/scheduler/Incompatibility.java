package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.localization.Messages;

/**
 * The <code>Incompatibility</code> class represents a set of mutually
 * incompatible entities.
 **/
public class Incompatibility extends BaseMetadata<Incompatibility>
                        implements Serializable
{
    /**
     * Defines the serial version UID.
     *
     * @see java.io.Serializable
     */
    static final long serialVersionUID = 3809352948086549352L;

    /**
     * Defines the types of incompatiblity supported by ESS.
     * <ul>
     *   <li><code>GLOBAL</code> - Global incompatibility.</li>
     *   <li><code>DOMAIN</code> - Domain incompatibility.</li>
     * </ul>
     */
    public static enum IncompatibilityType
    {
        /**
         * Global incompatibility.
         */
        GLOBAL,

        /**
         * Domain incompatibility.
         */
        DOMAIN;

        /**
         * Returns the resource bundle name.
         */
        private static final String BUNDLE_NAME =
                                        Messages.class.getName();

        /**
         * Returns the class name.
         */
        private static final String CLASS_NAME =
                                    IncompatibilityType.class.getName();

        /**
         * Returns the localized string representation of this enum.
         *
         * @param locale  The locale used to obtain the localized result.
         *
         * @return The localized string representing the enum.
         */
        public String toString(Locale locale)
        {
            // If locale is null then use the default locale.
            if (locale == null)
            {
                locale = Locale.getDefault();
            }

            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            if (bundle != null)
            {
                // Throws MissingResourceException when the bundle has no entry for this constant;
                // the key is the enum's class name, a dot and the constant name.
                return bundle.getString(CLASS_NAME + "." + this.toString());
            }
            // Falls back to the constant name when no bundle is returned.
            return this.toString();
        }
    }

    //*************************************************************************
    // Member Variables
    //*************************************************************************

    /**
     * The type of this incompatible entity.
     */
    private final IncompatibilityType         m_incompType;

    /**
     * The collection of entities in this job incompatibility definition.
     */
    private final LinkedHashMap<MetadataObjectId,
                        IncompatibleEntity>  m_entities;

    /**
     * The composite type, used for JMX.
     */
    private static CompositeType            s_compType;

    /**
     * The names for each item, used for JMX.
     */
    private static final String[]           s_itemNames;

    /**
     * Both JMX fields are filled once per class load; every instance shares them.
     */
    static
    {
        OpenType<?>[] itemTypes = new OpenType<?>[] {SimpleType.STRING};
        s_itemNames = new String[] {"xmlString"};
        try
        {
            // If the composite type cannot be built, the exception is dropped and s_compType stays
            // null, so toCompositeType returns null and toCompositeData passes null to the
            // superclass.
            s_compType = new CompositeType(Incompatibility.class.getName(),
                                           Incompatibility.class.getName(),
                                           s_itemNames,
                                           s_itemNames,
                                           itemTypes);
        }
        catch (OpenDataException e)
        {
        }
    }


    /**
     * Creates an incompatiblity with the specified name, description, and type.
     *
     * @param name                The incompatibility name.
     * @param description         The incompatibility description.
     * @param incompType          The incompatibility type.
     */
    public Incompatibility(String name, String description, IncompatibilityType incompType)
    {
        // The display key passed on is null here, unlike the objectId constructor, which reuses
        // the name as the display key.
        this(name, description, incompType, null);
    }

    /**
     * Creates an incompatiblity with the specified name, localization keys, and type.
     *
     * @param name                The incompatibility name.
     * @param displayKey          The display name localization key.
     * @param description         The description localization key.
     * @param incompType          The incompatibility type.
     * @param resourceBundleIDs   An array of resource bundle IDs containing
     *                            localized versions of the <code>displayName</code>
     *                            and <code>description</code> strings.
     */
    public Incompatibility(String name, String displayKey,
                           String description,
                           IncompatibilityType incompType,
                           String[] resourceBundleIDs)
    {
        super(name, displayKey, description, null, resourceBundleIDs);
        m_incompType = incompType;
        // Insertion order is kept, so getAllEntities, equals and clone walk entities in the order
        // they were added.
        m_entities = new LinkedHashMap<MetadataObjectId, IncompatibleEntity>();
    }

    /**
     * Creates an incompatiblity with the specified name, description, type and
     * objectId.
     *
     * @param name        The incompatibility name.
     * @param description The incompatibility description.
     * @param incompType  The incompatibility type.
     * @param objectId    The objectId of this metadata object.
     */
    public Incompatibility(String name, String description,
                           IncompatibilityType incompType,
                           MetadataObjectId objectId)
    {
        // The name also serves as the display key.
        super(name, name, description, objectId);
        m_incompType = incompType;
        m_entities = new LinkedHashMap<MetadataObjectId, IncompatibleEntity>();
    }

    /**
     * Gets the incompatibility type.
     *
     * @return The incompatibility type.
     */
    public IncompatibilityType getType()
    {
        return m_incompType;
    }

    /**
     * Adds a mapping for a job, request set, or queue to this incompatibility.
     *
     * @param entity    The objectId of a job, request set, or queue.
     * @param selfIncompatible Indicates whether this entity is self-incompatible.
     *
     * @throws ValidationException    The data passed in was invalid, or
     *                                the entity type does not match the
     *                                incompatibility type.
     */
    public void addEntity(MetadataObjectId entity, boolean selfIncompatible)
        throws ValidationException
    {
        // Without a property this entity fails validation when the type is DOMAIN.
        IncompatibleEntity incompEntity = new IncompatibleEntity(entity, selfIncompatible);
        this.addEntityInternal(incompEntity);
    }

    /**
     * Adds a mapping for a job, request set, or queue to this incompatibility.
     *
     * @param entity    The objectId of a job, request set, or queue.
     * @param property  The name of the property which must be matched if this
     *                  entity is incompatible with others using the same property
     *                  value. Should be <code>null</code> for global incompatibility.
     * @param selfIncompatible Indicates whether this entity is self-incompatible.
     *
     * @throws ValidationException    The data passed in was invalid, or
     *                                the entity type does not match the
     *                                incompatibility type.
     */
    public void addEntity(MetadataObjectId entity, String property, boolean selfIncompatible)
        throws ValidationException
    {
        IncompatibleEntity incompEntity = new IncompatibleEntity(entity, property, selfIncompatible);
        this.addEntityInternal(incompEntity);
    }

    /**
     * Adds a mapping for a job, request set, or queue to this incompatibility.
     *
     * @param incompEntity    Contains the objectId of a job, request set, or queue along
     *                        with the required property name.
     *
     * @throws ValidationException    The data passed in was invalid, or
     *                                the entity type does not match the
     *                                incompatibility type.
     */
    public void addEntity(IncompatibleEntity incompEntity)
        throws ValidationException
    {
        if (null == incompEntity)
            throw new NullPointerException();
        // The caller's entity is copied, so later setProperty or setSelfIncompatible calls on it
        // do not change this incompatibility.
        this.addEntityInternal(new IncompatibleEntity(incompEntity));
    }

    /**
     * Adds a mapping for a job, request set, or queue to this incompatibility.
     *
     * @param incompEntity    Contains the objectId of a job, request set, or queue along
     *                        with the required property name.
     *
     * @throws ValidationException    The data passed in was invalid, or
     *                                the entity type does not match the
     *                                incompatibility type.
     */
    private void addEntityInternal(IncompatibleEntity incompEntity)
        throws ValidationException
    {
        if (null == incompEntity)
            throw new NullPointerException();
        // Validation runs before the duplicate check, so a null objectId is reported as a missing
        // identifier rather than reaching containsKey.
        validateEntity(incompEntity);

        MetadataObjectId entity = incompEntity.getEntity();
        // Each objectId may be mapped only once; adding the same id again throws instead of
        // replacing the earlier entry.
        if (m_entities.containsKey(entity))
        {
            String msg = EssMessages.getInstance().exmIncomtaibilityHasJobDef(entity.toString());
            throw new ValidationException(msg);
        }
        // The key is the objectId, so lookups and removal rely on MetadataObjectId equality.
        m_entities.put(entity, incompEntity);
    }

    /**
     * Removes a mapping for a job, request set, or queue in this incompatibility.
     *
     * @param entity    The objectId of a job, request set, or queue.
     */
    public void removeEntity(MetadataObjectId entity)
    {
        // Removing an id that is not mapped does nothing.
        m_entities.remove(entity);
    }

    /**
     * Gets the incompatible entity for the specified objectId.
     *
     * @param entity    The objectId of a job, request set, or queue.
     *
     * @return The incompatible entity, or <code>null</code> if none is mapped.
     */
    public IncompatibleEntity getEntity(MetadataObjectId entity)
    {
        return m_entities.get(entity);
    }

    /**
     * Gets all incompatible entities.
     *
     * @return The collection of all incompatible entities.
     */
    public Collection<IncompatibleEntity> getAllEntities()
    {
        // This is a live view of the map, not a copy; entries removed later disappear from it, and
        // the entities returned are the stored ones.
        return m_entities.values();
    }

    /**
     * Gets the number of entities in this incompatibility.
     *
     * @return The number of entities in this incompatibility.
     */
    protected int numEntities()
    {
        return m_entities.size();
    }

    /**
     * Validates the data contained in this job incompatibility.
     *
     * @throws ValidationException    Invalid data in object.
     */
    @Override
    protected void validateCustom() throws ValidationException
    {
        // An empty incompatibility passes; entity checks apply only when at least one entity
        // exists.
        int numEntities = numEntities();
        if (numEntities != 0)
        {
            // Validate each contained entity
            for (IncompatibleEntity entity : getAllEntities())
            {
                validateEntity(entity);
                // A lone entity can only conflict with itself, so it must be marked
                // self-incompatible. With two or more entities the flag is not required.
                if ((numEntities == 1) && (!entity.isSelfIncompatible()))
                {
                    // There's only one entity specified but it isn't marked
                    // as self-incompatible
                    String msg = EssMessages.getInstance().exmSelfIncompatability();
                    throw new ValidationException(msg);
                }
            }
        }
    }

    /**
     * Validates an incompatible entity.
     *
     * @param incompEntity  An incompatible entity.
     *
     * @throws ValidationException    Invalid data in the entity.
     */
    private void validateEntity(IncompatibleEntity incompEntity)
        throws ValidationException
    {
        if (null == incompEntity)
            throw new NullPointerException();

        if (null == incompEntity.getEntity())
        {
            String msg = EssMessages.getInstance().exmNoIncompatIdentifier();
            throw new ValidationException(msg);
        }

        // Domain incompatibility needs a non-empty property name on every entity; for GLOBAL the
        // property is not checked.
        if (IncompatibilityType.DOMAIN == m_incompType)
        {
            String property = incompEntity.getProperty();
            if (null == property || property.length() == 0)
            {
                String msg = EssMessages.getInstance().exmIncompatPropNotSpecified(IncompatibilityType.DOMAIN.toString());
                throw new ValidationException(msg);
            }
        }
    }

    // *************************************************************************
    // Overrides
    // *************************************************************************

    /**
     * Returns the hash code for this object.
     *
     * @see java.lang.Object
     */
    @Override
    public int hashCode()
    {
        // Uses only the superclass hash, while equals also compares type and entities; objects
        // that are equal here still hash the same only if the superclass hash agrees.
        return super.hashCode();
    }


    @Override
    public boolean equals(Object obj)
    {
        boolean isEqual = true;
        // The instanceof test already rejects null, so the null check only makes that explicit.
        if (null != obj && obj instanceof Incompatibility)
        {
            Incompatibility other = (Incompatibility)obj;
            // Types are enum constants, so reference comparison is enough.
            if (m_incompType != other.getType())
                isEqual = false;
            else if (this.getName().compareTo(other.getName()) != 0)
                isEqual = false;
            else
            {
                int numEntities = m_entities.size();
                // Matching counts plus every entity of this object found equal by objectId in the
                // other means both hold the same set, since ids are unique keys.
                if (numEntities != other.numEntities())
                    isEqual = false;
                else if (numEntities > 0)
                {
                    for (IncompatibleEntity thisEntity : m_entities.values())
                    {
                        IncompatibleEntity otherEntity = other.getEntity(thisEntity.getEntity());
                        if (null == otherEntity
                         || !otherEntity.equals(thisEntity))
                        {
                            isEqual = false;
                            break;
                        }
                    }
                }
            }
        }
        else
            isEqual = false;
        return isEqual;
    }

    /**
     * Returns the composite type of this object.
     *
     * @return The composite type of this object.
     *
     * @see BaseMetadata#toCompositeType
     */
    public static CompositeType toCompositeType()
    {
        return s_compType;
    }

    /**
     * Returns the composite data of this object.
     *
     * @param ct  This parameter is ignored but must match what
     *            <code>toCompositeType</code> returns.
     *
     * @return The composite data of this object.
     *
     * @see BaseMetadata#toCompositeData
     */
    @Override
    public CompositeData toCompositeData(CompositeType ct)
    {
        // must call super since need to use s_compType
        return super.toCompositeData(s_compType, s_itemNames);
    }

    /**
     * Returns an instance of this object based on the specified composite data.
     *
     * @param cd  The composite data used to create an instance of this object.
     *
     * @return An instance of this object.
     *
     * @exception java.lang.IllegalArgumentException  Invalid composite data passed in.
     *
     * @see BaseMetadata#from
     */
    public static Incompatibility from(CompositeData cd)
        throws java.lang.IllegalArgumentException
    {
        try
        {
            // Exceptions from the superclass are passed on unchanged.
            return BaseMetadata.from(BaseMetadataType.INCOMPATIBILITY, cd);
        }
        catch (java.lang.IllegalArgumentException e)
        {
            throw e;
        }
    }

    // *************************************************************************
    // Abstract methods from BaseMetadata class
    // *************************************************************************

    @Override
    protected Incompatibility getSelf()
    {
        return this;
    }

    @Override
    public BaseMetadataType<Incompatibility> getBaseMetadataType()
    {
        return BaseMetadataType.INCOMPATIBILITY;
    }

    @Override
    public Incompatibility clone(String newName)
        throws ValidationException
    {
        // The copy has a null description and no objectId; the entities are copied one by one.
        Incompatibility newIncompatibility = new Incompatibility(newName, null, this.getType());

        Collection<IncompatibleEntity> entities = this.getAllEntities();
        for (IncompatibleEntity incompEntity : entities)
        {
            // addEntity copies each entity and validates it again, so the copy never shares entity
            // objects with this one.
            newIncompatibility.addEntity(incompEntity);
        }

        return newIncompatibility;
    }
}
