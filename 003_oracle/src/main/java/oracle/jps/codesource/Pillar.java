/*
 * Product pillars that FACodeSources uses to choose a code-source map.
 */
package oracle.jps.codesource;

public enum Pillar {
    CRM,
    FSCM,
    HCM
}
