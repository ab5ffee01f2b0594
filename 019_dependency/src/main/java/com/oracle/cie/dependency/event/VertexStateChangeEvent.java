package com.oracle.cie.dependency.event;

import com.oracle.cie.dependency.VKey;

import java.util.EventObject;

/**
 * A state change of a vertex; it carries only the changed part, the other state is null.
 */
public class VertexStateChangeEvent extends EventObject {
    private final VKey.InstalledState _installedState;
    private final VKey.SelectedState _selectedState;

    /**
     * Pass null for the state that did not change. The vertex becomes the event source, so
     * getSource returns the VKey.
     */
    public VertexStateChangeEvent(VKey<?> vertex, VKey.InstalledState installedState, VKey.SelectedState selectedState) {
        super(vertex);
        _installedState = installedState;
        _selectedState = selectedState;
    }

    public VKey.InstalledState getInstalledState() {
        return _installedState;
    }

    public VKey.SelectedState getSelectedState() {
        return _selectedState;
    }
}
