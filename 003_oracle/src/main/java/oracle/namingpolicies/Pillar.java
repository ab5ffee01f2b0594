package oracle.namingpolicies;

/**
 * the pillars that each family belongs to
 */
public enum Pillar  {
    /**
     * Lower-case names are deliberate constant names referenced from Family.
     */
    fscm,hcm,crm
}
