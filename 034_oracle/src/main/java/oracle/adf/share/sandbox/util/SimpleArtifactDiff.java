package oracle.adf.share.sandbox.util;

import java.util.HashMap;

import oracle.adf.share.sandbox.ArtifactDiff;

/**
 * A basic implementation of the {@link oracle.adf.share.sandbox.ArtifactDiff} class that provides a public modifier to the differences.
 */
public class SimpleArtifactDiff implements ArtifactDiff
{
    /**
     * Creates a new {@code SimpleArtifactDiff} instance.
     */
    public SimpleArtifactDiff()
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
        // Keyed by field name, so two fields with the same name share one value and the cast is
        // unchecked; a wrong type fails where it is used.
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
        // Null values are stored and read back the same as an unset field.
        values.put(field.name(),value);
    }
    
    public String toString()
    {
        return values.toString();
    }
    
    private HashMap<String,Object> values;
}
