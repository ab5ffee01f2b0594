/*
 * Final builder for job-type filters, adding an execution-type equality query.
 */
package oracle.as.scheduler.metadata.query.builder;

import oracle.as.scheduler.metadata.query.MetadataQueryFilterFactory;

/**
 * The JobType builder class.
 */
public final class JobTypeQueryBuilder extends MetadataQueryFilterFactory.JobTypeFilterFactory {

    /**
     * Obtain the shared instance through queryJobTypes().
     */
    JobTypeQueryBuilder() {
    }
}
