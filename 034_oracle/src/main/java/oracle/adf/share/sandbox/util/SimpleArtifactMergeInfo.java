package oracle.adf.share.sandbox.util;

import java.util.HashMap;

import oracle.adf.share.sandbox.ArtifactMergeInfo;

/**
 * A basic implementation of the {@link oracle.adf.share.sandbox.ArtifactMergeInfo} class.
 */
public class SimpleArtifactMergeInfo implements ArtifactMergeInfo
{
    /**
     * Creates a new {@code SimpleArtifactMergeInfo} instance.
     */
    public SimpleArtifactMergeInfo()
    {
        values=new HashMap<String,Object>();
    }

    /**
     * {@inheritDoc}
     *
     * @param <T> The type associated with the field.
     * @return The value for the given field.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Field<T> field)
    {
        // Lookup is by field name only, so the cast is unchecked and a type mismatch fails at the
        // caller.
        return (T)values.get(field.name());
    }

    /**
     * Sets a value for the specified field.
     *
     * @param <T> The type associated with the field.
     * @param field The field to set.  For more information about defining a field, see the {@code Field} JavaDoc.
     * @param value The field's value.
     */
    public <T> void set(Field<T> field,T value)
    {
        // Setting a field again replaces the earlier value for that name.
        values.put(field.name(),value);
    }
    
    public String toString()
    {
        return values.toString();
    }
    
    private HashMap<String,Object> values;
}
