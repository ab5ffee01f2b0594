/*
 * Final builder for work-assignment filters, adding queryActive, which compares the Boolean's
 * string form.
 */
package oracle.as.scheduler.metadata.query.builder;

import oracle.as.scheduler.metadata.query.MetadataQueryFilterFactory;

/**
 * The WorkAssignment builder class.
 */
public final class WorkAssignmentQueryBuilder extends MetadataQueryFilterFactory.WorkAssignmentFilterFactory {

    /**
     * Shared through queryWorkAssignments().
     */
    WorkAssignmentQueryBuilder() {
    }
}
