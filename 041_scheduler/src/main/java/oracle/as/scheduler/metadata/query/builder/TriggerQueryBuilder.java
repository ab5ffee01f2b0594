/*
 * Final builder for trigger filters; all query methods are inherited.
 */
package oracle.as.scheduler.metadata.query.builder;

import oracle.as.scheduler.metadata.query.MetadataQueryFilterFactory;

/**
 * The Trigger builder class.
 */
public final class TriggerQueryBuilder extends MetadataQueryFilterFactory.TriggerFilterFactory {

    /**
     * Obtain the shared instance through queryTriggers().
     */
    TriggerQueryBuilder() {
    }
}
