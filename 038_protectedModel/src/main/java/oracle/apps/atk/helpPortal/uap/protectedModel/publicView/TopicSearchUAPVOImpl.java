package oracle.apps.atk.helpPortal.uap.protectedModel.publicView;

import oracle.apps.fnd.applcore.dataSecurity.dataSecurityService.applicationModule.DataSecurityAMImpl;
import oracle.apps.fnd.applcore.dataSecurity.util.DataContext;
import oracle.apps.fnd.applcore.dataSecurity.util.Privilege;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewObjectImpl;

/**
  * This class extends OAViewObjectImpl adding data security by overriding the
  * buildWhereClause.
  *
  */
public class TopicSearchUAPVOImpl extends OAViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public TopicSearchUAPVOImpl() {
    }

    /**
     * Overridden buildWhereClause method to restrict topics to public ones or those granted by data security.
     * @param sqlBuffer
     */
    protected boolean buildWhereClause(StringBuffer sqlBuffer, int noUserParams){
    // The superclass result is passed on; true is returned when either the superclass or the
    // security clause wrote a WHERE clause.
    boolean buildWhere = super.buildWhereClause(sqlBuffer,noUserParams);
    int lengthBefore = sqlBuffer.length();
    buildWhereClauseStatic(this, sqlBuffer, buildWhere);
    return buildWhere || sqlBuffer.length() > lengthBefore;
    }
    /**
     * Appends the help topic security clause when secured custom help is configured.
     * @param sqlBuffer
     * @param buildWhere
    */
    public static void buildWhereClauseStatic(ViewObjectImpl vo, StringBuffer sqlBuffer, boolean buildWhere){
        String secured = "N";
        ApplicationModule am = vo.getApplicationModule();
        ViewObject configVO = am.findViewObject("Configuration");
        if(configVO != null){
            Row configRow = configVO.first();
            if(configRow != null){
                secured = (String) configRow.getAttribute("SecureCustomHelp");
            }
        }
        // Comparing with the literal first means a null SecureCustomHelp value, or a missing
        // Configuration view or row, leaves secured as not "Y" and appends no clause.
        if("Y".equals(secured)){
        DataSecurityAMImpl dsAm = (DataSecurityAMImpl)am.findApplicationModule("HPDataSecurityAM");
        // If the data security module is not found, nothing is appended, not even the public-only
        // filter.
        if(dsAm != null){
            Privilege priv = new Privilege("ATK_VIEW_SECURED_HELP_CONTENT_DATA");
            DataContext dc = new DataContext("ATK_KR_TOPICS", "TOPIC_ID", null, null, null, null);
            String predicate;
            // The connector depends on whether the superclass already wrote a WHERE clause; the
            // wrong one would produce invalid SQL.
            if(buildWhere) {
                sqlBuffer.append(" AND ");
                } else {
                sqlBuffer.append(" WHERE ");
                }
            predicate = dsAm.getSecurityPredicate(priv, dc, "UNIVERSAL", "OTHER", "");    
            // A null predicate or the always-false "1=2" form, with or without parentheses, is
            // treated as granting nothing, so only public topics remain.
            if (predicate!= null && !"(1=2)".equals(predicate) && !"1=2".equals(predicate)){
            //Public content plus whatever the security predicate grants
                sqlBuffer.append("((SECURITY_CODE = 'PUBLIC') OR ");
                sqlBuffer.append(predicate);
                sqlBuffer.append(")");
            }
            else{
            //No usable predicate: only public content
                sqlBuffer.append("(SECURITY_CODE = 'PUBLIC')");
            }
        }
    }
}
}
