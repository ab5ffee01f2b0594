package com.oracle.cie.wizard.ext.panel;

/**
 * This class wraps the {@link FileTypeComponent} 
 */
public class FileTypeComponentWrapper extends ComponentWrapper {

    private FileTypeComponent _component;
    
    /**
     * Instantiate an object of {@link FileTypeComponentWrapper}
     * 
     * @param labelName the label associated with this component. May be <code>null</code>.
     * @param id the Id of the component.
     * @param component the {@link FileTypeComponent} which need to be wrapped.
     */
    public FileTypeComponentWrapper(final String labelName, final String id,
            final FileTypeComponent component) {
        super(labelName, id, component);
        // Keeps the typed reference so value access goes through the text field rather than the
        // base class type checks.
        this._component = component;
    }
    
    @Override
    public Object getValue() {
        // Returns the path as a String, possibly empty, never the panel itself.
        return this._component.getValue();
    }
    
    @Override
    public void setValue(final Object obj) {
        this._component.setValue(obj);
    }
}
