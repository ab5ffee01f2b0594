package oracle.ias.update.plugin.soa.readiness.metadata;

import oracle.ias.update.plan.PlanSchema;

/**
 * Supplies the names of the tables, procedures and views a schema must contain before upgrade,
 * selected by database type; callers decide how missing names are reported.
 */
public interface SchemaMetadata {
    /**
     * Returns the list of tables which is used to validate schema against DbType Normal or EBR.
     * 
     * @param dbType
     * @return tableList
     */
    public String[] getRequiredTables(PlanSchema.DbType dbType);

    /**
     * Returns the list of procedures which is used to validate schema against DbType Normal or EBR.
     * 
     * @param dbType
     * @return procedureList
     */
    public String[] getRequiredProcedures(PlanSchema.DbType dbType);


    /**
     * Returns the list of views which is used to validate schema against DbType Normal or EBR
     * 
     * @param dbType
     * @return viewList
     */
    public String[] getRequiredViews(PlanSchema.DbType dbType);

}
