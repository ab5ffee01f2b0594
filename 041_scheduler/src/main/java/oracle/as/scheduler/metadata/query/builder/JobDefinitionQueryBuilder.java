/*
 * Final builder for job-definition filters, adding a job-type name query.
 */
package oracle.as.scheduler.metadata.query.builder;

import oracle.as.scheduler.metadata.query.MetadataQueryFilterFactory;

/**
 * The JobDefinition builder class.
 */
public final class JobDefinitionQueryBuilder extends MetadataQueryFilterFactory.JobDefinitionFilterFactory {

    /**
     * The shared instance comes from queryJobDefinitions().
     */
    JobDefinitionQueryBuilder() {
    }
}
