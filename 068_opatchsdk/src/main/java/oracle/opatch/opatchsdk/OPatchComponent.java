/*
 * Wraps a patch component and passes its name and version through unchanged.
 */
package oracle.opatch.opatchsdk;

import oracle.opatch.PatchComponent;

/**
 * A product component a patch applies to.
 */
public class OPatchComponent {
    private final PatchComponent component;

    public OPatchComponent(PatchComponent component) {
        this.component = component;
    }

    public String getName() {
        return component.getName();
    }

    public String getVersion() {
        return component.getVersion();
    }
}
