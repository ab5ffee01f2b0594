package com.bea.alsb.debug.value;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * ValueInputStream adds a value processing method to DataInputStream.
 * The underlying byte protocol is unchanged; values are preceded by a
 * null flag, the model ID and the value type, and the rest is read by the
 * IValueProvider registered for the model ID.
 * 
 * @see ValueOutputStream
 * @see IValue
 * @see InvalidValueException
 * 
 */
public class ValueInputStream extends DataInputStream {
    protected Map<String, IValueProvider> _providers;

    public ValueInputStream(InputStream is, Map<String, IValueProvider> providers) {
        super(is);
        _providers = providers;
    }

    /** reads writeValue(), returning null when the null flag is set */
    public IValue readValue() throws IOException, InvalidValueException {
        // The null flag, model ID and type must be read in the order writeValue() writes them, or
        // every later field shifts.
        boolean isNull = readBoolean();
        if (isNull)
            return null;

        String modelID = readUTF();
        String type = readUTF();

        // A null provider map is treated like an unknown model ID, so any non-null value fails
        // with IllegalStateException.
        IValueProvider provider = (_providers==null) ? null : _providers.get(modelID);
        if(provider == null)
            throw new IllegalStateException("the model Id " + modelID + " is not recognized.");        

        return provider.read(type, this);
    }
}
