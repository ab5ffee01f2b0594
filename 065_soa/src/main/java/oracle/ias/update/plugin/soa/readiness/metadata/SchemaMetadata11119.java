/*
 * Adds the names required at this level on top of the cumulative lists from SchemaMetadata11117.
 * The arrays here share names with the superclass's fields, but those fields are private, so they
 * do not replace them. Both sets are still included, because each getter calls super and merges
 * its own array onto the result.
 */
package oracle.ias.update.plugin.soa.readiness.metadata;

import oracle.ias.update.plan.PlanSchema;

public class SchemaMetadata11119 extends SchemaMetadata11117 {

    private String[] requiredTables = { "SOA_HEALTHCHECK_RESULT" };

    private String[] requiredProcedure = { "ADDLOCALEFORACTIVETASKS", "ADDLOCALEFORALLTASKS",
            "ADDLOCALEFORCOMPLETEDTASKS", "COUNTMISSINGTRANSLATIONS", "CREATETASKHISTORYTLROWS", "CREATETASKTLROWS",
            "EDN_DEQUEUE_BUS_EVENT2", "EDN_DEQUEUE_OAOO_DELIVERY2" };

    /**
     * Empty, so a non-EBR getRequiredViews returns only what the parents give. Under EBR,
     * SOA_HEALTHCHECK_RESULT is required as a view, while its E$ form is required as a table.
     */
    private String[] requiredViews = new String[] {};

    // Array for EBR. Do not change "E$" prefix for ebrRequiredTables
    private String[] ebrRequiredTables = { "E$SOA_HEALTHCHECK_RESULT" };

    private String[] ebrRequiredProcedure = { "ADDLOCALEFORACTIVETASKS", "ADDLOCALEFORALLTASKS",
            "ADDLOCALEFORCOMPLETEDTASKS", "COUNTMISSINGTRANSLATIONS", "CREATETASKHISTORYTLROWS", "CREATETASKTLROWS",
            "EDN_DEQUEUE_BUS_EVENT2", "EDN_DEQUEUE_OAOO_DELIVERY2" };

    private String[] ebrRequiredViews = { "SOA_HEALTHCHECK_RESULT" };

    /**
     * For example, with EBR the result is built in two merge steps. The first combines the
     * SchemaMetadata111160 EBR tables with the SchemaMetadata11117 ebrRequiredTables. The second
     * adds E$SOA_HEALTHCHECK_RESULT to that result.
     */
    @Override
    public String[] getRequiredTables(PlanSchema.DbType dbType) {
        String[] childTables;
        String[] parentTables = super.getRequiredTables(dbType);
        switch (dbType) {
        case EBR:
            childTables = ebrRequiredTables;
            break;
        default:
            childTables = requiredTables;
            break;
        }
        return mergeArrays(parentTables, childTables);
    }

    @Override
    public String[] getRequiredProcedures(PlanSchema.DbType dbType) {
        String[] childProcedures;
        String[] parentProcedures = super.getRequiredProcedures(dbType);
        switch (dbType) {
        case EBR:
            childProcedures = ebrRequiredProcedure;
            break;
        default:
            childProcedures = requiredProcedure;
        }
        return mergeArrays(parentProcedures, childProcedures);
    }

    @Override
    public String[] getRequiredViews(PlanSchema.DbType dbType) {
        String[] childViews;
        String[] parentViews = super.getRequiredViews(dbType);
        switch (dbType) {
        case EBR:
            childViews = ebrRequiredViews;
            break;
        default:
            childViews = requiredViews;
            break;
        }
        return mergeArrays(parentViews, childViews);
    }
}
