// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.util.perfmonitor;

public enum TrackerTags { NAPPLY, PREREQ_INITIAL }
