// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.twophase;

/** How the patches of a run compare with those prepared in phase one. */
public enum TwoPhaseMatchType { NONE, DIFFERENT, SAME }
