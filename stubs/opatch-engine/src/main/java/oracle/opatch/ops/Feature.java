// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.ops;

/** Optional engine features; each is switched on by the system property OPatch.&lt;name&gt;. */
public enum Feature { CAS }
