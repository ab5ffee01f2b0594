package com.bea.alsb.debug.value;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * ValueOutputStream adds a value processing method to DataOutputStream.
 * The byte protocol is still the same as DataOutputStream, except:<ul>
 * <li>a special writeValue() method that handles null values (see ValueInputStream)
 * <li>IValue formatting handled by the specific model provider</ul>
 * <p>
 * The providers for the values written must be passed in as a map keyed
 * by model ID at construction time.
 * 
 * @see ValueInputStream
 * @see IValue
 * @see InvalidValueException
 * 
 */
public class ValueOutputStream extends DataOutputStream {
    protected Map<String, IValueProvider> _providers;

    public ValueOutputStream(OutputStream os, Map<String, IValueProvider> providers) {
        super(os);
        _providers = providers;
    }

    /** writes a null flag then a value, the only way to avoid null corruption of the stream */
    public void writeValue(IValue value) throws IOException, InvalidValueException {
        writeBoolean(value==null);
        if(value != null) {
            // The provider is checked before the model ID and type are written; an unknown model
            // ID throws after only the null flag is on the stream.
            IValueProvider provider = (_providers==null) ? null : _providers.get(value.modelID());
            if(provider == null)
                throw new IllegalStateException("the model Id " + value.modelID() + " is not recognized.");

            // Model ID and type go ahead of the provider's bytes because ValueInputStream needs
            // both to choose a provider and call read().
            writeUTF(value.modelID());
            writeUTF(value.type());
            provider.write(value, this);
        }
    }
}
