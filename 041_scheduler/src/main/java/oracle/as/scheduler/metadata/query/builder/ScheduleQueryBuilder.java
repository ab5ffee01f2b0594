/*
 * Final builder for schedule filters; all query methods are inherited.
 */
package oracle.as.scheduler.metadata.query.builder;

import oracle.as.scheduler.metadata.query.MetadataQueryFilterFactory;

/**
 * The Schedule builder class
 */
public final class ScheduleQueryBuilder extends MetadataQueryFilterFactory.ScheduleFilterFactory {

    /**
     * Package-private; querySchedules() returns the one shared instance.
     */
    ScheduleQueryBuilder() {
    }
}
