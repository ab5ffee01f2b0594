package oracle.as.scheduler;

import java.io.Serializable;

/**
 * The <code>IncompatibleEntity</code> class represents a single entity
 * in a collection of mutually incompatible entities.
 *
 **/
public class IncompatibleEntity implements Serializable
{
    /**
     * Defines the serial version UID.
     *
     * @see java.io.Serializable
     */
    static final long serialVersionUID = 8259529524835164701L;

    //*************************************************************************
    // Member Variables
    //*************************************************************************

    /**
     * The object id of the entity.
     */
    private MetadataObjectId  m_entity = null;

    /**
     * Indicates whether the entity is self incompatible.
     */
    private boolean           m_selfIncompatible = false;

    /**
     * The name of the property which must match in order for this entity to be
     * incompatible with others using the same property value.
     */
    private String            m_property = null;

    /**
     * Creates an incompatability with the specified objectId and self-incompat flag.
     *
     * @param entity              The objectId.
     * @param selfIncompatible    <code>true</code> if this entity is self-incompatible,
     *                            else <code>false</code>.
     */
    public IncompatibleEntity(MetadataObjectId entity, boolean selfIncompatible)
    {
        m_entity = entity;
        m_selfIncompatible = selfIncompatible;
    }


    /**
     * Creates an incompatability with the specified objectId, property and
     * self-incompat flag.
     *
     * @param entity              The objectId.
     * @param property            The name of the property which must match in order
     *                            for this entity to be incompatible with another.
     *                            Specify <code>null</code> for global incompatibility.
     * @param selfIncompatible    <code>true</code> if this entity is self-incompatible,
     *                            else <code>false</code>.
     */
    public IncompatibleEntity(MetadataObjectId entity, String property, boolean selfIncompatible)
    {
        m_entity = entity;
        m_selfIncompatible = selfIncompatible;
        m_property = property;
    }

    /**
     * Creates an entity with an exact copy of the specified entity.
     *
     * @param incompEntity    The entity to copy.
     */
    public IncompatibleEntity(IncompatibleEntity incompEntity)
    {
        // A null argument is rejected here, so Incompatibility.addEntity never stores a null
        // entity.
        if (null == incompEntity)
            throw new NullPointerException();
        // Field copy only; the objectId itself is shared, not duplicated.
        m_entity = incompEntity.getEntity();
        m_selfIncompatible = incompEntity.isSelfIncompatible();
        m_property = incompEntity.getProperty();
    }

    /**
     * Returns the objectId.
     *
     * @return The objectId.
     */
    public MetadataObjectId getEntity() { return m_entity; }

    /**
     * Returns true if entity is self-incompatible.
     *
     * @return True if entity is self-incompatible.
     */
    public boolean isSelfIncompatible() { return m_selfIncompatible; }

    /**
     * Sets the self-incompatible flag for this entity.
     *
     * @param selfIncompatible    <code>true</code> if this entity is self-incompatible,
     *                            else <code>false</code>.
     */
    public void setSelfIncompatible(boolean selfIncompatible) { m_selfIncompatible = selfIncompatible; }

    /**
     * Returns the name of the property required for this entity to be incompatible
     * with others using the same property value.
     *
     * @return The name of the property value required for this entity to be incompatible
     *         with others using the same property value.
     */
    public String getProperty() { return m_property; }

    /**
     * Sets the name of the property value required for this entity to be incompatible
     * with others using the same property value.
     *
     * @param property    The name of the property to set.
     */
    public void setProperty(String property) { m_property = property; }


    // *************************************************************************
    // Overrides
    // *************************************************************************

    /**
     * Indicates whether the specified object equals this object.
     *
     * @param obj  The object to be compared.
     *
     * @return <code>true</code> if the specified object equals this
     *         object, otherwise <code>false</code>.
     *
     * @see java.lang.Object
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean isEqual = true;
        if (null != obj && obj instanceof IncompatibleEntity)
        {
            IncompatibleEntity other = (IncompatibleEntity)obj;
            // Ids are compared by their string form. This throws NullPointerException if either
            // side has a null objectId.
            if (!equal(m_entity.toString(), other.getEntity().toString()))
                isEqual = false;
            else if (!equal(m_property, other.getProperty()))
                isEqual = false;
            else if (m_selfIncompatible != other.isSelfIncompatible())
                isEqual = false;
        }
        else
            isEqual = false;
        return isEqual;
    }

    /**
     * Returns a hash code consistent with equals().
     *
     * @return The hash code of this object.
     *
     * @see java.lang.Object
     */
    @Override
    public int hashCode()
    {
        int hash = (null == m_entity) ? 0 : m_entity.toString().hashCode();
        hash = 31 * hash + ((null == m_property) ? 0 : m_property.hashCode());
        hash = 31 * hash + (m_selfIncompatible ? 1 : 0);
        return hash;
    }

    /**
     * Null-aware comparison: true when both are null or when both are non-null and equals() holds.
     */
    private boolean equal(Object first, Object second)
    {
        boolean isEqual = false;
        if ( (null != first && null != second && first.equals(second))
          || (null == first && null == second))
            isEqual = true;
        return isEqual;
    }

    // *************************************************************************
    // Package Private Methods
    // *************************************************************************

    /**
     * Returns a string used for debugging info.
     *
     * @return A string containing debug info.
     */
    String toDebugString()
    {
        // Any of the fields may be null; StringBuilder prints it as "null".
        StringBuilder sb = new StringBuilder(300);
        sb.append("entity=").append(m_entity);
        sb.append(", selfIncompatible=").append(m_selfIncompatible);
        sb.append(", property=").append(m_property);

        return sb.toString();
    }
}
