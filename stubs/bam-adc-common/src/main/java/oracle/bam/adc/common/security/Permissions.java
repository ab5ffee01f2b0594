// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.adc.common.security;

/** Permission asked for by an ACL check. */
public enum Permissions
{
    Read, Update, Delete
}
