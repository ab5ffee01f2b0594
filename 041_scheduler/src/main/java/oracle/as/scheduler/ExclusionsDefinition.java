package oracle.as.scheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;

/**
 * Represents an exclusion definition which defines a collection of one or more
 * {@link Exclusion Exclusions} on a schedule for declarative marking of
 * dates that are excluded from repetitions.
 */
public class ExclusionsDefinition extends BaseMetadata<ExclusionsDefinition> implements Serializable
{
    // ************************************************************************************************
    //                                                  Data fields
    // ************************************************************************************************

    private Collection<Exclusion>   m_exclusions;
    /**
     * Only the XML form is exchanged as composite data, under the single item "xmlString".
     */
    private static CompositeType    s_compType;
    private static final String []  s_itemNames;

    // ************************************************************************************************
    //                              Composite type static initializers
    // ************************************************************************************************

    static
    {
        OpenType[] itemTypes = { SimpleType.STRING };
        s_itemNames = new String [] { "xmlString" };

        try
        {
            s_compType = new CompositeType(ExclusionsDefinition.class.getName(), ExclusionsDefinition.class.getName(),
                                           s_itemNames, s_itemNames, itemTypes);
        }
        catch (OpenDataException ode)
        {
            // If creation fails, s_compType stays null and composite conversion receives a null
            // type.
            ode.printStackTrace();
        }
    }

    /**
     * Create a new ExclusionsDefinition default resource bundle IDs instance using the descriptor name and collection
     * of related exclusions.
     *
     * @param name the unique name of the ExclusionsDefinition.
     * @param description the description of the ExclusionsDefinition.
     * @param exclusions the exclusions of this definition.
     */
    public ExclusionsDefinition(String name, String description, Collection<Exclusion> exclusions)
    {
        // Passing null as the object ID marks a new object not yet stored.
        this(name, description, exclusions, null);
    }


    /**
     * Create a new ExclusionsDefinition instance using the descriptor name and collection of related
     * exclusions with specified resource bundle IDs.
     *
     * @param name the unique name of the ExclusionsDefinition.
     * @param displayNameKey the key into the specified resourceBundleIDs to get the localized display name.
     * @param descriptionKey the key into the specified resourceBundleIDs to get the localized description.
     * @param exclusions the exclusions of this definition.
     * @param resourceBundleIDs the resource bundle IDs that provide the localized display name and description.
     */
    public ExclusionsDefinition(String name, String displayNameKey, String descriptionKey,
                                Collection<Exclusion> exclusions, String[] resourceBundleIDs)
    {
        super(name, displayNameKey, descriptionKey, null, resourceBundleIDs);
        // The collection is stored as given, not copied, so caller changes show through this
        // definition.
        init(exclusions);
    }

    /**
     * Create a new ExclusionsDefinition instance using the descriptor name and collection of
     * related exclusions. The display name of this instance uses the same value as the name.
     *
     * @param name the unique name of the ExclusionsDefinition.
     * @param description the description of the ExclusionsDefinition (or {@code null}).
     * @param exclusions the exclusions of this definition.
     * @param objectId  unique ID of the Metadata Store object for the instance ({@code null} indicates this is a new object not yet stored)
     *
     */
    public ExclusionsDefinition(String name,  String description,  Collection<Exclusion> exclusions, MetadataObjectId objectId)
    {
        super(name, name, description, objectId);
        init(exclusions);
    }

    /**
     * Set up attributes based on input values
     * @param exclusions Collection<Exclusion>
     */
    private void init(Collection<Exclusion> exclusions)
    {
        // Set up the data members
        m_exclusions = exclusions;
        // Guarantees m_exclusions is never null, which addExclusion, isExcluded and validateCustom
        // rely on.
        if (m_exclusions == null)
        {
            m_exclusions = new ArrayList<Exclusion>();
        }
    }

    /**
     * Adds the {@link Exclusion} to the {@code ExclusionDefinition}.
     *
     * @param exclusion The exclusion to add to the definition.
     */
    public void addExclusion(Exclusion exclusion)
    {
        m_exclusions.add(exclusion);
    }

    /**
     * Removes the {@link Exclusion} from the {@code ExclusionDefinition}.
     *
     * @param exclusion The exclusion to remove from the definition.
     */
    public void removeExclusion(Exclusion exclusion)
    {
        Iterator<Exclusion> iter = m_exclusions.iterator();

        // Removes only the first element equal to the argument; duplicates beyond it remain.
        while (iter.hasNext())
        {
            Exclusion exc = iter.next();

            if (exc.equals(exclusion))
            {
                iter.remove();
                break;
            }
        }
    }

    /**
     * Gets a {@link Collection} of {@link Exclusion Exclusions}.
     *
     * @return A {@link Collection} of {@link Exclusion Exclusions}.
     */
    public Collection<Exclusion> getExclusions()
    {
        return m_exclusions;
    }

    /**
     * Replaces the {@link Exclusion Exclusions} with a new 
     * {@link Collection} of {@link Exclusion Exclusions}.
     * 
     * @param exclusions a new collection of Exclusion elements
     */
    public void setExclusions(Collection<Exclusion> exclusions)
    {    
        // Same null-to-empty rule as init, keeping m_exclusions non-null.
        m_exclusions = exclusions;
        if (m_exclusions == null)
        {
            m_exclusions = new ArrayList<Exclusion>();
        }
    }

    /**
     * Checks if the given date indicates an excluded date.
     *
     * @param start The start date of a request schedule.
     * @param date The date being checked against this exclusion definition.
     *
     * @return True if the date is excluded; false otherwise.
     */
    public boolean isExcluded(Calendar start, Calendar date)
    {
        // An empty collection excludes nothing.
        boolean excluded = false;
        Iterator<Exclusion> iter = m_exclusions.iterator();

        while (iter.hasNext())
        {
            Exclusion exc = iter.next();

            // The first exclusion that matches decides; the rest are not evaluated.
            if (exc.isExcluded(start, date))
            {
                excluded = true;
                break;
            }
        }

        return excluded;
    }
    
    /**
     * Rejects an empty definition, then validates each exclusion, stopping at the first failure.
     */
    @Override
    protected void validateCustom() throws ValidationException
    {
        // There has to be at least one exclusion in the definition.
        if (m_exclusions.size() == 0)
        {
          String msg = EssMessages.getInstance().exmNoExclusionInExclDef();
          throw new ValidationException(msg);
        }
        
        Iterator<Exclusion> iter = m_exclusions.iterator();

        while (iter.hasNext())
        {
            iter.next().validate();
        }
    }

    /**
     * Checks for object equality.
     *
     * @param obj The object to compare against.
     *
     * @return True if the objects are equal; otherwise false.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean equal = true;

        if (obj instanceof ExclusionsDefinition)
        {
            ExclusionsDefinition def = (ExclusionsDefinition) obj;

            // Names are compared with compareTo, so a null name on either side throws
            // NullPointerException.
            if (this.getName().compareTo(def.getName()) != 0 || m_exclusions.size() != def.getExclusions().size())
            {
                equal = false;
            }

            Iterator<Exclusion> iter = m_exclusions.iterator();
            Collection<Exclusion> c = def.getExclusions();

            // Runs even after a name or size mismatch; it can only clear equal, never set it back.
            while (iter.hasNext())
            {
                Exclusion ex = iter.next();

                // Only checks that every exclusion here is contained in the other; with equal
                // sizes, duplicates can still make unequal lists compare equal.
                if (!c.contains(ex))
                {
                    equal = false;
                    break;
                }
            }
        }
        else
        {
            equal = false;
        }

        return equal;
    }
    
    /**
     * Returns the ExclusionDefinition specific composite-type.
     * 
     * @return Composite Type describing the exclusions definition metadata object type.
     */
    public static CompositeType toCompositeType()
    {
        return s_compType;
    }

    /**
     * Translates the current state of this ExclusionsDefinition instance into a CompositeData object.
     * @param ct the composite type of this object
     *
     * @return CompositeData object that represents this ExclusionsDefinition instance
     */
    @Override
    public CompositeData toCompositeData(CompositeType ct)
    {
        // The ct argument is ignored in favour of the static type.
        return super.toCompositeData(s_compType, s_itemNames);
    }

    /**
     * Returns the ExclusionsDefinition instance translated from the specified CompositeData
     * @param cd CompositeData
     * @return the ExclusionsDefinition instance represented by the input CompositeData, NULL if there is none
     *
     * @throws java.lang.IllegalArgumentException
     *             if the state of the CompositeData is not valid for ExclusionsDefinition
     */
    public static ExclusionsDefinition from(CompositeData cd) throws java.lang.IllegalArgumentException
    {
        ExclusionsDefinition def = null;

        try
        {
            def = BaseMetadata.<ExclusionsDefinition>from(BaseMetadataType.EXCLUSIONS_DEFINITION, cd);
        }
        catch (java.lang.IllegalArgumentException e)
        {
            // Rethrows unchanged; the try block adds no handling of its own.
            throw e;
        }
        
        return def;
    }

    /**
     * Return this instance to self for the base class during initialization of class attributes.
     *
     * @return the pointer to the class implementing the specific instance of the extender of the <i>BaseMetadata</i> class
     */
    @Override
    protected ExclusionsDefinition getSelf()
    {
        return this;
    }

    /**
     * Returns the type-safe unique identifier type for this instance for producing the related
     * <i>MetadataObjectId</i>.
     *
     * @return the type identifier for this metadata type
     */
    @Override
    public BaseMetadataType<ExclusionsDefinition> getBaseMetadataType()
    {
        return BaseMetadataType.EXCLUSIONS_DEFINITION;
    }

    /**
     * Creates a new {@code ExclusionsDefinition} with the passed in name and the
     * exclusions of this instance. The description of the new instance is not set.
     *
     * @param newName the new name of the ExclusionsDefinition
     *
     * @return new instance using the provided new name
     */
    @Override
    public ExclusionsDefinition clone(String newName)
    {
        // Shares the same exclusions collection instance, so changes through either definition
        // affect both.
        return new ExclusionsDefinition(newName, null, getExclusions());
    }

}
