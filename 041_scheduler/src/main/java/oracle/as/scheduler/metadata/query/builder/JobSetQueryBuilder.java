/*
 * Final builder for job-set filters, adding execution-mode and first-step queries.
 */
package oracle.as.scheduler.metadata.query.builder;

import oracle.as.scheduler.metadata.query.MetadataQueryFilterFactory;

/**
 * The JobSet builder class.
 */
public final class JobSetQueryBuilder extends MetadataQueryFilterFactory.JobSetFilterFactory {

    /**
     * Built once, by MetadataQueryBuilderFactory.
     */
    JobSetQueryBuilder() {
    }
}
