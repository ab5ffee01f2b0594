/*
 * Final builder for workshift filters; all query methods are inherited.
 */
package oracle.as.scheduler.metadata.query.builder;

import oracle.as.scheduler.metadata.query.MetadataQueryFilterFactory;

/**
 * Builder for Workshift queries.
 */
public final class WorkshiftQueryBuilder extends MetadataQueryFilterFactory.WorkshiftFilterFactory {

    /**
     * Package-private; queryWorkshifts() hands out the single shared instance.
     */
    WorkshiftQueryBuilder() {
    }
}
