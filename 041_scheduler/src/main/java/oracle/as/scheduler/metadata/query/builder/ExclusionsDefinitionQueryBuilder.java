/*
 * Final builder for exclusions-definition filters, with every query method inherited.
 */
package oracle.as.scheduler.metadata.query.builder;

import oracle.as.scheduler.metadata.query.MetadataQueryFilterFactory;

/**
 * The ExclusionsDefinition builder class.
 */
public final class ExclusionsDefinitionQueryBuilder extends MetadataQueryFilterFactory.ExclusionsDefinitionFilterFactory {

    /**
     * Package-private; callers obtain the shared instance from
     * MetadataQueryBuilderFactory.queryExclusionsDefinitions().
     */
    ExclusionsDefinitionQueryBuilder() {
    }
}
