/*
 * Final builder for incompatibility filters; the parent constructor binds
 * BaseMetadataType.INCOMPATIBILITY.
 */
package oracle.as.scheduler.metadata.query.builder;

import oracle.as.scheduler.metadata.query.MetadataQueryFilterFactory;

/**
 * The Incompatibility builder class.
 */
public final class IncompatibilityQueryBuilder extends MetadataQueryFilterFactory.IncompatibilityFilterFactory {

    /**
     * Only code in this package, such as MetadataQueryBuilderFactory, can construct it.
     */
    IncompatibilityQueryBuilder() {
    }
}
