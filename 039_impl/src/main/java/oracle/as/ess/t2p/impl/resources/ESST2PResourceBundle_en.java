/*
 * Serves English-locale lookups with entries inherited unchanged from ESST2PResourceBundle.
 */
package oracle.as.ess.t2p.impl.resources;

public final class ESST2PResourceBundle_en extends ESST2PResourceBundle {
    public ESST2PResourceBundle_en () {
    }
}
