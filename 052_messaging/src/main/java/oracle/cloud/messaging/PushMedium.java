package oracle.cloud.messaging;

import oracle.cloud.messaging.client.Medium;

/**
 * PushMedium provides a handle on a Medium that can be set as part of an push target.
 */
public class PushMedium extends PushURI {

    private Medium medium = null;

    protected PushMedium() {
        // Intentionally blank.
    }

    /**
     * Factory method to create a PushMedium from a Medium.
     * 
     * @param medium
     *            Medium to which PushMedium will refer. 
     * @return
     *    New PushMedium.
     * @throws IllegalArgumentException
     *    If medium == null.
     * @throws IllegalArgumentException
     *    If the medium is temporary.
     */
    public static PushMedium getInstance(Medium medium) {
        if (medium == null) {
            throw new IllegalArgumentException("medium == null");
        }
        // Temporary media are rejected, so every PushMedium refers to a non-temporary Medium.
        if (medium.isTemporary()) {
            throw new IllegalArgumentException("medium temporary");
        }
        PushMedium pm = new PushMedium();
        pm.medium = medium;
        return pm;
    }

    /**
     * Returns the Medium to which PushMedium refers.
     */
    public Medium getMedium() {
        return medium;
    }

    @Override
    public PushMedium copy() {
        // Going through the factory re-applies the null and temporary checks; the copy refers to
        // the same Medium instance.
        return PushMedium.getInstance(medium);
    }
}
