package oracle.as.scheduler.localization;

/**
 * English audit messages; the texts are those of the base AuditMessage bundle.
 *
 * @see oracle.as.scheduler.localization.AuditMessage
 */
public final class AuditMessage_en extends AuditMessage { }
