/*
 * Exposes the view object instances, view links and operations behind an editor for ESS job
 * definitions, their parameters, system and user properties, and access control. The central
 * operation, buildESSParameterViewObject, reads the rows of a parameter-data view object and
 * builds a programmatic view definition with one attribute per parameter. For each attribute it
 * writes a label message and, where present, a tooltip message through the messages service, and
 * it adds list-of-values bindings for parameters that have a data source. It then recreates a view
 * object instance on that definition and returns its definition name. removeFNDMessageDB deletes
 * those messages by name pattern and runs at the start of every rebuild, so messages from an
 * earlier parameter set are cleared first. Other operations check the metadata service connection
 * and record it in a transient row, and copy the current job definition into a new unnamed,
 * unseeded row.
 */
package oracle.apps.atk.essMeta.model.applicationModule;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.adf.share.ADFContext;
import oracle.adf.share.config.ConfigUtils;
import oracle.apps.atk.essMeta.common.AtkEssSrsModelUtil;
import oracle.apps.atk.essMeta.model.AtkEssSrsManagerAM;
import oracle.apps.atk.essMeta.uiModel.publicView.EssSystemParameterPVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssAccessControlVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssApplicationRoleVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssJobDefinitionVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssJobTypeVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssPaginationTransVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssParameterVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssSystemInfoTransVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssSystemParamVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssUserPropertyVOImpl;
import oracle.apps.fnd.applcore.flex.runtime.ModelerSessionOptionsFactory;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.messages.messageService.applicationModule.MessageServiceAMImpl;
import oracle.apps.fnd.applcore.oaext.model.OAApplicationModuleImpl;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.jbo.AttributeDef;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.common.ListBindingDef;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewAccessorDef;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;

/**
 * Application Module
 * @oracle.jbo.ImplementationClass oracle.apps.atk.essMeta.model.applicationModule.AtkEssSrsManagerAMImpl
 */
public class AtkEssSrsManagerAMImpl extends OAApplicationModuleImpl implements AtkEssSrsManagerAM {
   
    public AtkEssSrsManagerAMImpl() {
       // Runs on every construction of this module, before any getter or operation, and installs
       // ModelerSessionOptionsFactory's base instance as the session options factory of the
       // current ADF context.
       ConfigUtils.setSessionOptionsFactory(ADFContext.getCurrent(),
                                         ModelerSessionOptionsFactory.getBaseInstance());
    }

    public AtkEssJobDefinitionVOImpl getAtkEssJobDefinition() {
        // The FINEST check wraps the write so the message string is only concatenated when that
        // level is enabled; the same pattern recurs in the getters and operations below.
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getAtkEssJobDefinition" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
        }
        // Looks up the instance by its data-model name and casts it to its implementation class;
        // every getter below follows this lookup-and-cast pattern.
        return (AtkEssJobDefinitionVOImpl)findViewObject("AtkEssJobDefinition");
    }


    public OAViewObjectImpl getEssTechnologyLOV() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getEssTechnologyLOV" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
        }
        // Returned as the generic OAViewObjectImpl because no more specific implementation class
        // is cast here.
        return (OAViewObjectImpl)findViewObject("EssTechnologyLOV");
    }

    /**
     * Container's getter for AtkEssJobType.
     * @return AtkEssJobType
     */
    public AtkEssJobTypeVOImpl getAtkEssJobType() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getAtkEssJobType" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
        }
        return (AtkEssJobTypeVOImpl)findViewObject("AtkEssJobType");
    }


    /**
     * Container's getter for AtkEssParameter.
     * @return AtkEssParameter
     */
    public AtkEssParameterVOImpl getAtkEssParameter() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getAtkEssParameter" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
        }
        return (AtkEssParameterVOImpl)findViewObject("AtkEssParameter");
    }


    /**
     * Returns the full definition name of the recreated parameter view object, or null when
     * parameterDataVO is null or its current range has no rows. In that case only the message
     * cleanup at the start has run. getAllRowsInRange covers the rows in the current range, so
     * only those rows become attributes.
     */
    @Override
    public String buildESSParameterViewObject(String currentJobDefinitionName, ViewObject parameterDataVO){
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "buildESSParameterViewObject" + ":" + "Parameters : currentJobDefinitionName = " + currentJobDefinitionName +" , parameterDataVO = " + parameterDataVO, AppsLogger.FINEST);
        }
        // Stays null unless the rebuild below runs to the point where the new instance exists.
        String essParameterVOName = null;
        // Runs before the row check, so messages for this job name are deleted even when there are
        // no rows. Running it before any new message is written keeps deleted parameters from
        // leaving stale labels behind.
        this.removeFNDMessageDB(currentJobDefinitionName);
        if (parameterDataVO != null && parameterDataVO.getAllRowsInRange().length > 0){
            final String PACKAGE_NAME="oracle.apps.atk.essMeta";
            // remove any existing session view def of the same name before recreating it
            String viewDefFullName="sessiondef."+"oracle.apps.atk.essMeta."+AtkEssSrsModelUtil.buildConcatenatedVOName(currentJobDefinitionName)+"AtkEssParamaterViewDef";
            // The removal runs before a definition with the same name is constructed and
            // registered further down. removeViewDef logs any failure at SEVERE and does not
            // rethrow it, so the rebuild goes on either way.
            this.removeViewDef(viewDefFullName);
            // The name joins the concatenated job name with the AtkEssParamaterViewDef suffix,
            // spelled as it stands. The removal name built just above must use the same spelling
            // to find this definition on the next rebuild.
            ViewDefImpl viewDef = new ViewDefImpl(1,AtkEssSrsModelUtil.buildConcatenatedVOName(currentJobDefinitionName)+"AtkEssParamaterViewDef");
            viewDef.setFullName(viewDef.getBasePackage()+"."+PACKAGE_NAME+"."+viewDef.getName());
            // add programatic attribute defs
            Row[] rows = parameterDataVO.getAllRowsInRange();
            // The upper-cased value from encryptJobDefinitionName forms the middle of every
            // message name written below. removeFNDMessageDB derives it from the same job name in
            // the same way, which is how its patterns find these messages again.
            String truncJobDefnName = AtkEssSrsModelUtil.encryptJobDefinitionName(currentJobDefinitionName);
            // The messages service is fetched as a nested service of the root application module.
            // Its DBTransaction is used for every message write in the loop and for the single
            // commit after it.
            MessageServiceAMImpl fndMessageAM = (MessageServiceAMImpl)((OAApplicationModuleImpl)
                                                                       getDBTransaction().getRootApplicationModule()).getFNDNestedService("MessagesService");
           DBTransaction fndTxn =   fndMessageAM.getDBTransaction();
            // Attributes are numbered from 1 in row order, so the third row becomes Attribute3
            // whatever its SeqNum. The row's own ordering is kept separately in the FIELDORDER and
            // SeqNum properties.
            int count = 1;
            // Holds the last name segment of each data source already bound in this build. The
            // first parameter on a data source gets the bare name, and later ones get their
            // attribute name appended.
            Set<String> lovDataSources = new HashSet<String>();
            for (Row row : rows) {
                // Each cast assumes the attribute type of the source view object. A value of
                // another type, for example a String in DataSourceId, throws ClassCastException
                // and ends the build before the commit.
                String parameterName =(String) row.getAttribute("ParameterName");
                String dataType =(String) row.getAttribute("DataType");
                String displayWidget =(String) row.getAttribute("DisplayWidget");
                Object defaultValue = row.getAttribute("DefaultValue");
                Object value=row.getAttribute("Value");
                String toolTipText=(String) row.getAttribute("TooltipText");
                String dataSource=(String) row.getAttribute("DataSource");
                Long dataSourceId=(Long) row.getAttribute("DataSourceId");
                String idDataSourceAttribute=(String) row.getAttribute("DataSourceIDAttr");
                String displayDataSourceAttribute =(String) row.getAttribute("DataSourceDisplayAttr");
                Integer seqNum = (Integer)row.getAttribute("SeqNum");
                String readOnlyFlag = (String)row.getAttribute("FieldType");
                Boolean requiredFlag = (Boolean)row.getAttribute("Required");
                Boolean renderedFlag = (Boolean)row.getAttribute("DoNotDisplay");
                String dataAlignment = (String)row.getAttribute("DataAlignment");
                String numberFormat = (String)row.getAttribute("NumberFormat");
                String dateFormat = (String)row.getAttribute("DateFormat");
                Date defaultDate = (Date)row.getAttribute("DefaultDate");
                String datePickerOption = (String)row.getAttribute("DatePickerOption");
                // The check is exact and case-sensitive. A Numeric row is treated as a text box
                // whatever widget it names, so its control type comes out as default and the
                // list-of-values display width below is never set for it.
                if ("Numeric".equals(dataType)){
                    displayWidget = "TextBox";                
                }

                // Picks the Java class of the attribute from the data type, and for DATETIME also
                // from the date picker option.
                Class javaTypeClass = getJavaTypeClass(dataType,datePickerOption);
                String attributeName = "Attribute"+count;
                // The attribute is added with a null column name. The returned definition is then
                // configured step by step below.
                AttributeDefImpl attrDef = viewDef.addViewAttribute(attributeName, null,  javaTypeClass);
                // Example: if the upper-cased job value is MYJOB, the first row writes message
                // ATK_L_MYJOB_ATTRIBUTE1 with the parameter name as its text.
                populateFNDMessageDB(fndTxn,"ATK_L_"+truncJobDefnName.toUpperCase()+"_"+attributeName.toUpperCase(),parameterName);
                // add tooltip message.
                if (toolTipText != null && !"".equals(toolTipText)){
                    // Only a non-null, non-empty tooltip produces an ATK_T_ message; otherwise no
                    // tooltip message exists for that attribute.
                    populateFNDMessageDB(fndTxn,"ATK_T_"+truncJobDefnName.toUpperCase()+"_"+attributeName.toUpperCase(),toolTipText);
                }
                // Incremented only after both message names for this attribute have been built, so
                // the label and the attribute share the same number.
                count++;
                // For String attributes, a read-only field defaults to the row's Value and any
                // other field type to DefaultValue. The class is compared by its name.
                if ("java.lang.String".equals(javaTypeClass.getName())){
                    if ("ReadOnly".equalsIgnoreCase(readOnlyFlag)){
                        attrDef.setDefaultValue(value);
                    } else{
                        attrDef.setDefaultValue(defaultValue);
                    }
                }
                if ("java.lang.Boolean".equals(javaTypeClass.getName())){
                    // Boolean attributes take DefaultValue as it stands, with no conversion.
                    attrDef.setDefaultValue(defaultValue);    
                }
                // Only a FieldType of Editable, in any letter case, makes the attribute editable;
                // ReadOnly, null and any other text all give a non-editable attribute.
                attrDef.setEditable("Editable".equalsIgnoreCase(readOnlyFlag)?Boolean.TRUE:Boolean.FALSE);
                // A null Required is treated as not mandatory.
                attrDef.setMandatory(requiredFlag == null ? Boolean.FALSE:requiredFlag);
                // The updateable flag follows the editable flag set just above, 2 when editable
                // and 0 otherwise, so changing one without the other leaves them out of step.
                if (attrDef.isEditable()){
                     attrDef.setUpdateableFlag((byte) 2);
                }
                else{
                    attrDef.setUpdateableFlag((byte) 0);    
                }
                // The raw parameter name and tooltip are also kept as properties, alongside the
                // messages written above.
                attrDef.setProperty("LABEL", parameterName);
                attrDef.setProperty("TOOLTIP", toolTipText);
                // Example: DisplayWidget ListOfValues with DataType STRING gives combo_lov, while
                // any DATETIME row gives date whatever its widget.
                String controlType = getParameterControlType(displayWidget, dataType);
                attrDef.setProperty("CONTROLTYPE", controlType);
                // SeqNum must be non-null on every row, because it is converted to text here and
                // again for the SeqNum property.
                attrDef.setProperty("FIELDORDER", seqNum.toString());
                if ("ListOfValues".equalsIgnoreCase(displayWidget)){
                    // Only rows whose widget is ListOfValues, in any case, get a display width of
                    // 60.
                    attrDef.setProperty("DISPLAYWIDTH", "60");
                }
                if (renderedFlag!= null && renderedFlag){
                    // Set only when DoNotDisplay is true; false or null leaves no display hint.
                    attrDef.setProperty("DISPLAYHINT","Hide");
                }
                // rendered flag, kept as a view def property
                viewDef.setProperty("renderedFlag_"+attrDef.getName(),renderedFlag == null ?"false":renderedFlag.toString());                
                // Set Data alignment property on view def
                viewDef.setProperty("dataAlignment_"+attrDef.getName(),dataAlignment);        
                // Set Date Picker Display
                viewDef.setProperty("datePickerOption_"+attrDef.getName(),datePickerOption);      
                // save Sequence numer
                viewDef.setProperty("SeqNum"+attrDef.getName(),seqNum.toString());
                //Number Format
                if ("NUMERIC".equalsIgnoreCase(dataType)){
                    // DefaultValue is assumed to be a String here. Non-empty text is parsed as a
                    // Double, so "12.5" becomes 12.5, and text such as "abc" throws
                    // NumberFormatException.
                    if (!AtkEssSrsModelUtil.isEmpty((String)defaultValue)){
                        attrDef.setDefaultValue(Double.valueOf((String)defaultValue));
                    }
                    // The number formatter is attached only when a number format is given;
                    // otherwise neither format property is set.
                    if (numberFormat != null) {
                        attrDef.setProperty("FMT_FORMAT", numberFormat);
                        // setting FORMATER TO "oracle.jbo.format.DefaultNumberFormatter"
                        attrDef.setProperty("FMT_FORMATTER", "oracle.jbo.format.DefaultNumberFormatter");
                    }
                }
                // DateFormat
                if ("DATETIME".equalsIgnoreCase(dataType) && "DATETIME".equalsIgnoreCase(dataType) ) {
                    // SpecificDate takes the fixed DefaultDate value and sets no expression. Every
                    // other default word also sets a transient Groovy expression that mirrors the
                    // fixed default computed here.
                    if ("SpecificDate".equalsIgnoreCase((String)defaultValue)){
                        attrDef.setDefaultValue(defaultDate);
                    }
                    else{
                        String groovyExpression = null;
                        // Today, Tomorrow and AWeekFromNow are matched in any case. DateOnly
                        // yields java.sql.Date values, and any other picker option yields
                        // Timestamp values.
                        if ("Today".equalsIgnoreCase((String)defaultValue)){
                            if ("DateOnly".equalsIgnoreCase(datePickerOption)){
                             groovyExpression = "def today= new java.sql.Date(System.currentTimeMillis())";
                                attrDef.setDefaultValue(new Date(System.currentTimeMillis()));
                            }
                            else{
                             groovyExpression =  "def today= new java.sql.Timestamp(System.currentTimeMillis())";
                                attrDef.setDefaultValue(new Timestamp(System.currentTimeMillis()));
                            }
                        }
                        else if ("Tomorrow".equalsIgnoreCase((String)defaultValue)){
                            if ("DateOnly".equalsIgnoreCase(datePickerOption)){
                             // The offset is 24*60*60*1000 = 86,400,000 milliseconds. It is
                             // computed in int arithmetic, which holds it without overflow.
                             groovyExpression = "def today= new java.sql.Date(System.currentTimeMillis()+24*60*60*1000)";
                                attrDef.setDefaultValue(new Date(System.currentTimeMillis()+24*60*60*1000));
                            }
                            else{
                             groovyExpression =  "def today= new java.sql.Timestamp(System.currentTimeMillis()+24*60*60*1000)";
                                attrDef.setDefaultValue(new Timestamp(System.currentTimeMillis()+24*60*60*1000));
                            }
                        }
                        else if ("AWeekFromNow".equalsIgnoreCase((String)defaultValue)){
                            if ("DateOnly".equalsIgnoreCase(datePickerOption)){
                             // The offset is 7*24*60*60*1000 = 604,800,000 milliseconds, still
                             // below the int limit of 2,147,483,647, so the int product does not
                             // overflow.
                             groovyExpression = "def today= new java.sql.Date(System.currentTimeMillis()+7*24*60*60*1000)";
                                attrDef.setDefaultValue(new Date(System.currentTimeMillis()+7*24*60*60*1000));
                            }
                            else{
                             groovyExpression =  "def today= new java.sql.Timestamp(System.currentTimeMillis()+7*24*60*60*1000)";
                                attrDef.setDefaultValue(new Timestamp(System.currentTimeMillis()+7*24*60*60*1000));
                            }
                        }
                        else{
                            // Any other default word, including null, falls back to the current
                            // time, the same as Today.
                            if ("DateOnly".equalsIgnoreCase(datePickerOption)){
                             groovyExpression = "def today= new java.sql.Date(System.currentTimeMillis())";
                                attrDef.setDefaultValue(new Date(System.currentTimeMillis()));
                            }
                            else{
                             groovyExpression =  "def today= new java.sql.Timestamp(System.currentTimeMillis())";
                                attrDef.setDefaultValue(new Timestamp(System.currentTimeMillis()));
                            }
                        }
                        // Both the expression and the fixed default are set on the attribute, and
                        // the recalc expression is set to false.
                        attrDef.setTransientExpression(groovyExpression);
                        attrDef.setRecalcExpression("false");
                    }
                    // FMT_FORMAT is set only when a date format is given, but the date formatter
                    // is attached to every DATETIME attribute.
                    if (dateFormat != null) {
                        attrDef.setProperty("FMT_FORMAT", dateFormat);

                    }
                    attrDef.setProperty("FMT_FORMATTER", "oracle.jbo.format.DefaultDateFormatter");
                }
                // A binding is added only when all three data source fields are present. A row
                // that names ListOfValues but lacks one of them gets no list binding.
                if (dataSource != null && idDataSourceAttribute != null && displayDataSourceAttribute != null){
                    // Display attributes are split on commas with no trimming, so "Name, Code"
                    // yields "Name" and " Code" with a leading space.
                    String[] displayAttrTokens = displayDataSourceAttribute.split(",");
                    ViewAccessorDef vaDef = new ViewAccessorDef();
                    // Takes the text after the last dot; a data source with no dot is used whole,
                    // because lastIndexOf returns -1.
                    String voName = dataSource.substring(dataSource.lastIndexOf(".")+1);
                    // Example: for the data source a.b.CountryVO, the instance name is the
                    // concatenated job name followed by CountryVO. The accessor becomes
                    // CountryVOEssAccessor and the list binding becomes CountryVOEssLOV; a later
                    // parameter on the same data source, say Attribute3, gets
                    // CountryVOAttribute3EssAccessor and CountryVOAttribute3EssLOV.
                    String lovName = lovDataSources.add(voName) ? voName : voName + attrDef.getName();
                    // The instance name is built from voName, not lovName. Two parameters on one
                    // data source therefore share one instance name, and the second one removes
                    // and recreates that instance.
                    String lovViewObjectInstanceName =  AtkEssSrsModelUtil.buildConcatenatedVOName(currentJobDefinitionName) + voName;
                    ViewObject lovDynamicVO = findViewObject(lovViewObjectInstanceName);
                    // An existing instance with this name is removed first so that
                    // createViewObject can reuse the name.
                    if (lovDynamicVO != null)
                    {
                        lovDynamicVO.remove();
                    }
                    lovDynamicVO = createViewObject(lovViewObjectInstanceName, dataSource);
                    // The accessor points at the data source definition itself, not at the
                    // instance created just above.
                    vaDef.setViewDefFullName(dataSource);
                    vaDef.setName(lovName.concat("EssAccessor"));
                    getName();
                    // Accessor and LOV names come from the last segment of the data source, plus
                    // the attribute name when an earlier parameter already used it, so two
                    // parameters that share one data source get distinct names on a single view def.
                    viewDef.addViewAccessorDef(vaDef);
                    // The binding's name, list view name and row set name all derive from lovName.
                    // The list view name must match the accessor name set above for the binding to
                    // find its rows.
                    ListBindingDef listBindDef = new ListBindingDef(viewDef.getDefManager(),
                                                                viewDef.getDefScope());
                    listBindDef.setName(lovName+"EssLOV");
                    listBindDef.setStaticList(false);
                    listBindDef.setAttrNames(new String[] { attrDef.getName() });
                    listBindDef.setListVOName(lovName+"EssAccessor");
                    listBindDef.setListRSIName(lovName+"LOVRSI");
                    // The data source's id attribute feeds this attribute, and the list keeps five
                    // most recently used entries.
                    listBindDef.setListAttrNames(new String[] { idDataSourceAttribute});
                    listBindDef.setListDisplayAttrNames(displayAttrTokens);
                    listBindDef.setMRUCount(5);
                    viewDef.addListBindingDef(listBindDef);
                    attrDef.setLOVName(lovName+"EssLOV");
                    // String.valueOf turns a null value into the text "null", so a row without a
                    // DataSourceId stores "null" rather than no property.
                    viewDef.setProperty("dataSource_id_"+attrDef.getName(),String.valueOf(dataSourceId));  
                    viewDef.setProperty("CUST_PROP_DATA_SOURCE_ATTRID"+attrDef.getName(),String.valueOf(idDataSourceAttribute));     
                    viewDef.setProperty("CUST_PROP_DATA_SOURCE_DISPLAYID"+attrDef.getName(),String.valueOf(displayDataSourceAttribute));         
                }
            }
            // One commit covers every message created in the loop. If a ClassCastException or
            // NumberFormatException leaves the loop early, this commit is not reached.
            fndTxn.commit();
            // save def changes.
            viewDef.setFullSql(true);        
             // The definition is resolved and registered, then its XML is written and saved, and
             // finally it is marked dirty.
             viewDef.resolveDefObject();
             viewDef.registerDefObject();
            viewDef.writeXMLContents();
            viewDef.saveXMLContents();
             viewDef.setDirty(true);
            // Create the View Object in the model project.
            String viewInstanceName = AtkEssSrsModelUtil.buildConcatenatedVOName(currentJobDefinitionName)+"AtkEssParamaterView";



                // An existing instance has its view accessor definitions removed before the
                // instance itself is removed.
                ViewObject essDynamicParamVO = findViewObject(viewInstanceName);
                if (essDynamicParamVO != null)
                {
                    this.removeProgrammaticViewAccessorDefs((ViewObjectImpl)essDynamicParamVO);
                    essDynamicParamVO.remove();
                }
                // The new instance is created on the in-memory definition, and its definition full
                // name becomes the method's result.
                essDynamicParamVO = createViewObject(viewInstanceName, viewDef);
                essParameterVOName = essDynamicParamVO.getDefFullName();
                
                  // This loop only writes each attribute's name, type, default value and
                  // properties to the FINEST log; it changes nothing.
                  AttributeDef[] allAttrs  =  essDynamicParamVO.getAttributeDefs();
                
                   for (AttributeDef attrDef : allAttrs){
                       
                       if (attrDef != null){
                           AttributeDefImpl attrDefImpl = (AttributeDefImpl) attrDef;
                         String name = attrDefImpl.getName();
                           String classType = attrDefImpl.getJavaType().toString();
                         Object value = attrDefImpl.getDefaultValue();
                           
                           
                           
                                if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                                           AppsLogger.write(AtkEssSrsManagerAMImpl.class, "name=" + name + "##classType=" + classType +"###value=" + value, AppsLogger.FINEST);
                                    }
                                Hashtable properties =attrDefImpl.getProperties();
                           
                            for (Iterator keys = properties.keySet().iterator(); keys.hasNext();) {

                             String key = (String)keys.next();

                             Object pvalue = properties.get(key);

                            if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                                           AppsLogger.write(AtkEssSrsManagerAMImpl.class, "###Key=" + key + "***value=" + pvalue, AppsLogger.FINEST);
                                    }

                            }
                       }
                }
                   int i=0;
            }
        
       
       return essParameterVOName;
    }

    /**
     * Matching is case-insensitive. STRING maps to String, NUMERIC to Double and BOOLEAN to
     * Boolean, while DATETIME maps to java.sql.Date for DateOnly and to Timestamp otherwise. A
     * null or unknown type maps to String.
     */
    public Class getJavaTypeClass(String datatype,String datePickerOption){
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
         AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getJavaTypeClass" + ":" + "Parameters : datatype = " + datatype +" datePickerOption="+datePickerOption, AppsLogger.FINEST);
       }
        if ("STRING".equalsIgnoreCase(datatype)) {
            return String.class;
        }
        else if ("NUMERIC".equalsIgnoreCase(datatype)){
            return Double.class;
        }
        else if ("DATETIME".equalsIgnoreCase(datatype)){
            return "DateOnly".equalsIgnoreCase(datePickerOption)?Date.class:Timestamp.class;
        }
        else if ("BOOLEAN".equalsIgnoreCase(datatype)){
            return Boolean.class;
        }
        else{
            return String.class;
        }
    }

    /**
     * Removes every space from parameterName, so "Run Date" becomes "RunDate". A null
     * parameterName throws NullPointerException.
     */
    public String convertColumnNameToAttributeName(String parameterName, String delim) {
         if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
         AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "convertColumnNameToAttributeName" + ":" + "Parameters : parameterName = " + parameterName +" , delim = " + delim, AppsLogger.FINEST);
       }
        return parameterName.replaceAll(" ", "");
    }
    
    /**
     * The data type is checked before the widget, so DATETIME always gives date and BOOLEAN always
     * gives check_box. Widget names match in any case, and anything unmatched, including null,
     * gives default.
     */
    public String getParameterControlType(String displayWidget, String dataType){
         if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
         AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getParameterControlType" + ":" + "Parameters : displayWidget = " + displayWidget +" , dataType = " + dataType, AppsLogger.FINEST);
       }
        if ("DATETIME".equalsIgnoreCase(dataType)){
            return "date";
       }
        else if ("BOOLEAN".equalsIgnoreCase(dataType)){
            return "check_box";
        }
        else if ("TextBox".equalsIgnoreCase(displayWidget)){
            return "default";
        }
        else if ("Choicelist".equalsIgnoreCase(displayWidget)){
            return "choice";
        }
        else if ("ListOfValues".equalsIgnoreCase(displayWidget)){
            return "combo_lov";
        }
        else{
            return "default";
        }
        
    }

    /**
     * Container's getter for AtkEssParameterCurrentRow.
     * @return AtkEssParameterCurrentRow
     */
    public AtkEssParameterVOImpl getAtkEssParameterCurrentRow() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getAtkEssParameterCurrentRow" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
        }
        return (AtkEssParameterVOImpl)findViewObject("AtkEssParameterCurrentRow");
    }

   /**
    * Creates one ATK message through fnd_message_pkg.create_message with the name and text given,
    * type INFORMATION and the remaining ten arguments null. It does not commit;
    * buildESSParameterViewObject commits once after all its calls.
    */
   public  void populateFNDMessageDB(DBTransaction tx,String messageName,String messageText){
     if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "populateFNDMessageDB" + ":" + "Parameters : tx = " + tx +" , messageName = " + messageName +" , messageText = " + messageText, AppsLogger.FINEST);
       }
     String callableStatementProcedureCall =
                 "BEGIN fnd_message_pkg.create_message(:1,:2,:3,:4,:5,:6,:7,:8,:9,:10,:11,:12,:13,:14); END;";
         // The statement comes from the transaction passed in, so the call runs in that
         // transaction.
         OracleCallableStatement cstmt =
             (OracleCallableStatement)tx.createCallableStatement(callableStatementProcedureCall,
                                                        0);
       try{
       // The binds are positional and must follow the parameter order of the procedure; the first
       // four are application, name, type and text.
       cstmt.setString(1,"ATK");
       cstmt.setString(2,messageName);
       cstmt.setString(3,"INFORMATION");
       cstmt.setString(4,messageText);
       cstmt.setString(5,null);
       cstmt.setString(6,null);
       cstmt.setString(7,null);
       cstmt.setString(8,null);
       cstmt.setString(9,null);
       cstmt.setString(10,null);
       cstmt.setString(11,null);
       cstmt.setString(12,null);
       cstmt.setString(13,null);
       cstmt.setString(14,null);
       // The statement is closed here on success; the catch block below closes it on failure.
       cstmt.executeUpdate();
       cstmt.close();
    } catch (SQLException e){
          // A SQLException is logged at SEVERE and not rethrown, so one failed message does not
          // stop the caller's loop.
          if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
          AppsLogger.write(AtkEssSrsManagerAMImpl.class,e);
       }
       try{
        if (cstmt != null){
                      cstmt.close();
           }
          } catch (Exception e1){
           if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
               AppsLogger.write(AtkEssSrsManagerAMImpl.class,e1);
           }
        }
       }
    }

    /**
     * Deletes the label and tooltip messages of one job definition from both message tables, then
     * commits the messages service transaction. A null or empty name does nothing.
     */
    @Override
    public void removeFNDMessageDB(String name) {
         if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "removeFNDMessageDB" + ":" + "Parameters : name = " + name, AppsLogger.FINEST);
        }
        if (name == null || "".equals(name)){
            return;
        }

        MessageServiceAMImpl fndMessageAM =(MessageServiceAMImpl)((OAApplicationModuleImpl)
                                                                  getDBTransaction().getRootApplicationModule()).getFNDNestedService("MessagesService");
        // Uses the same derivation as buildESSParameterViewObject, so the patterns line up with
        // the names it wrote.
        String truncJobDefnName = AtkEssSrsModelUtil.encryptJobDefinitionName(name);
        // These are LIKE patterns, so the trailing % matches every attribute suffix. Every _ and %
        // from the name is escaped, so it only matches itself.
        String escapedJobDefnName = truncJobDefnName.toUpperCase().replace("\\", "\\\\").replace("_", "\\_").replace("%", "\\%");
        // Example: for MY_JOB the label pattern is ATK\_L\_MY\_JOB\_%. It matches
        // ATK_L_MY_JOB_ATTRIBUTE1 but not ATK_L_MYXJOB_ATTRIBUTE1.
        String labelPattern = "ATK\\_L\\_" + escapedJobDefnName + "\\_%";
        String tooltipPattern = "ATK\\_T\\_" + escapedJobDefnName + "\\_%";
        // One anonymous PL/SQL block runs all four deletes in a single executeUpdate, removing
        // translation rows before base rows for both patterns.
        String callableStatementProcedureCall = 
            "BEGIN " + 
            "DELETE FROM FND_MESSAGES_TL" + " WHERE MESSAGE_NAME" + " LIKE :1 ESCAPE '\\';" + 
            "DELETE FROM FND_MESSAGES_TL" + " WHERE MESSAGE_NAME" + " LIKE :2 ESCAPE '\\';" + 
            "DELETE FROM FND_MESSAGES_B" + " WHERE MESSAGE_NAME" + " LIKE :3 ESCAPE '\\';" + 
            "DELETE FROM FND_MESSAGES_B" + " WHERE MESSAGE_NAME" + " LIKE :4 ESCAPE '\\';" + 
            " END;";
        
        DBTransaction tx = fndMessageAM.getDBTransaction();

        OracleCallableStatement cstmt = 
            (OracleCallableStatement)tx.createCallableStatement(callableStatementProcedureCall, 
                                                                0);
        try {
            // Binds 1 and 3 take the label pattern and binds 2 and 4 the tooltip pattern, matching
            // the order of the deletes in the block.
            cstmt.setString(1, labelPattern);
            cstmt.setString(2, tooltipPattern);
            cstmt.setString(3, labelPattern);
            cstmt.setString(4, tooltipPattern);
            cstmt.executeUpdate();
            cstmt.close();
        } catch (SQLException e) {
            // A SQLException is logged at SEVERE and not rethrown, so the caller continues.
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkEssSrsManagerAMImpl.class, e);
            }
            try {
                if (cstmt != null) {
                    cstmt.close();
                }
            } catch (Exception e1) {
                if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                    AppsLogger.write(AtkEssSrsManagerAMImpl.class, e1);
                }
            }
        }
        // Runs after the try block whether or not the delete succeeded, and commits the messages
        // service transaction.
        tx.commit();
    }


    /**
     * Container's getter for AtkEssSystemInfoTrans.
     * @return AtkEssSystemInfoTrans
     */
    public AtkEssSystemInfoTransVOImpl getAtkEssSystemInfoTrans() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getAtkEssSystemInfoTrans" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
        }
        return (AtkEssSystemInfoTransVOImpl)findViewObject("AtkEssSystemInfoTrans");
    }


    /**
     * Container's getter for AtkEssCopyParamJobDefinition.
     * @return AtkEssCopyParamJobDefinition
     */
    public AtkEssJobDefinitionVOImpl getAtkEssCopyParamJobDefinition() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getAtkEssCopyParamJobDefinition" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
        }
        return (AtkEssJobDefinitionVOImpl)findViewObject("AtkEssCopyParamJobDefinition");
    }


    /**
     * Container's getter for AtkEssCopyParamParameterVO.
     * @return AtkEssCopyParamParameterVO
     */
    public AtkEssParameterVOImpl getAtkEssCopyParamParameterVO() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getAtkEssCopyParamParameterVO" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
        }
        return (AtkEssParameterVOImpl)findViewObject("AtkEssCopyParamParameterVO");
    }


    /**
     * Container's getter for AtkEssJobDefinitionVOToParameter1.
     * @return AtkEssJobDefinitionVOToParameter1
     */
    public ViewLinkImpl getAtkEssJobDefinitionVOToParameter1() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getAtkEssJobDefinitionVOToParameter1" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
        }
        return findViewLink("AtkEssJobDefinitionVOToParameter1");
    }


    /**
     * Container's getter for AtkEssSystemParam.
     * @return AtkEssSystemParam
     */
    public AtkEssSystemParamVOImpl getAtkEssSystemParam() {
         if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getAtkEssSystemParam" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
        }
        return (AtkEssSystemParamVOImpl)findViewObject("AtkEssSystemParam");
    }

    /**
     * Calls removeAndDelete on each view accessor definition of the instance's definition,
     * skipping null entries. Any exception is logged at SEVERE and swallowed, so the caller goes
     * on to remove the instance.
     */
    public void removeProgrammaticViewAccessorDefs(ViewObjectImpl essParameterVO){
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "removeProgrammaticViewAccessorDefs" + ":" + "Parameters : essParameterVO = " + essParameterVO, AppsLogger.FINEST);
        }
        try{
             ViewDefImpl viewDef = essParameterVO.getDef();
            ArrayList<ViewAccessorDef> viewAccessorDefs =  viewDef.getViewAccessorDefs();
            if (viewAccessorDefs != null){
                for (ViewAccessorDef vaDef : viewAccessorDefs){
                    if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                                AppsLogger.write(AtkEssSrsManagerAMImpl.class, "VADef=" + vaDef, AppsLogger.FINEST);
                        }
                    if (vaDef != null){
                        boolean deleted = vaDef.removeAndDelete();
                        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                                   AppsLogger.write(AtkEssSrsManagerAMImpl.class, "VADef=" + vaDef + "**Deleted=" + deleted, AppsLogger.FINEST);
                            }
                        
                    }
                }
            } 
        } catch (Exception e){
         if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
               AppsLogger.write(AtkEssSrsManagerAMImpl.class,e);
           }        
        }
        
    }

    /**
     * Container's getter for EssSystemParameterLOV.
     * @return EssSystemParameterLOV
     */
    public EssSystemParameterPVOImpl getEssSystemParameterLOV() {
       if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                     AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getEssSystemParameterLOV" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
             }
        
        return (EssSystemParameterPVOImpl)findViewObject("EssSystemParameterLOV");
    }

    /**
     * Container's getter for AtkEssSystemParamCurrentRow.
     * @return AtkEssSystemParamCurrentRow
     */
    public AtkEssSystemParamVOImpl getAtkEssSystemParamCurrentRow() {
         if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                     AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getAtkEssSystemParamCurrentRow" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
             }
        
        return (AtkEssSystemParamVOImpl)findViewObject("AtkEssSystemParamCurrentRow");
    }

  



    /**
     * Container's getter for AtkEssUserProperty.
     * @return AtkEssUserProperty
     */
    public AtkEssUserPropertyVOImpl getAtkEssUserProperty() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                     AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getAtkEssUserProperty" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
             }
        
        return (AtkEssUserPropertyVOImpl)findViewObject("AtkEssUserProperty");
    }

    /**
     * Container's getter for AtkEssUserPropertyCurrentRow.
     * @return AtkEssUserPropertyCurrentRow
     */
    public AtkEssUserPropertyVOImpl getAtkEssUserPropertyCurrentRow() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getAtkEssUserPropertyCurrentRow" + ":" + "Parameters :" +" ", AppsLogger.FINEST);
             }
        return (AtkEssUserPropertyVOImpl)findViewObject("AtkEssUserPropertyCurrentRow");
    }


    /**
     * Looks up the metadata service under ess/metadata, then records the JNDI name and web
     * application name in a fresh transient row. Any failure, in the lookup or in the row
     * handling, is logged and rethrown as a RuntimeException carrying only the message text.
     */
    @Override
    public void validateMDSConnection(String webAppName){
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "validateMDSConnection" + ":" + "Parameters webAppName="+webAppName, AppsLogger.FINEST);
             }
     try {
            // This lookup comes first, so a failing connection throws before the transient row is
            // touched.
            AtkEssSrsModelUtil.getMetadataService("ess/metadata");
            AtkEssSystemInfoTransVOImpl transVO= getAtkEssSystemInfoTrans();
            // Only the first existing row is removed before the new row is inserted.
            if (transVO.first()!=null){
                 transVO.first().remove();    
            }
            Row row = transVO.createRow();
            row.setAttribute("jndiName","ess/metadata");
            row.setAttribute("webAppName",webAppName);
            transVO.insertRow(row);
     }   catch (Exception e) {
         if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
         AppsLogger.write(AtkEssSrsManagerAMImpl.class,e);
  }
         throw new RuntimeException(e.getMessage());        
     }
     }

    /**
     * Finds the definition by its full name and removes and deletes it when found. Any exception
     * from the lookup or the deletion is logged at SEVERE and swallowed, so callers never see a
     * failure here.
     */
    public void removeViewDef(String viewDefFullName){
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                 AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "removeViewDef" + ":" + "Parameters : viewDefFullName = " + viewDefFullName, AppsLogger.FINEST);
          }
                  
        try{
             ViewDefImpl existingViewDef = ViewDefImpl.findDefObject(viewDefFullName);
            if (existingViewDef != null){
                boolean deleted =  existingViewDef.removeAndDelete();
                 if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                            AppsLogger.write(AtkEssSrsManagerAMImpl.class, "deleted existing viewDef=" + deleted, AppsLogger.FINEST);
                         }
            }

        } catch (Exception e){
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkEssSrsManagerAMImpl.class,e);
        }
        }
        
    }




    /**
     * Container's getter for AtkEssAccessControl.
     * @return AtkEssAccessControl
     */
    public AtkEssAccessControlVOImpl getAtkEssAccessControl() {
        // Unlike the getters above, this and the next two getters write no entry log.
        return (AtkEssAccessControlVOImpl)findViewObject("AtkEssAccessControl");
    }

    /**
     * Container's getter for AtkEssApplicationRole.
     * @return AtkEssApplicationRole
     */
    public AtkEssApplicationRoleVOImpl getAtkEssApplicationRole() {
        return (AtkEssApplicationRoleVOImpl)findViewObject("AtkEssApplicationRole");
    }

    /**
     * Container's getter for AtkEssAccessControlCurrentRow.
     * @return AtkEssAccessControlCurrentRow
     */
    public AtkEssAccessControlVOImpl getAtkEssAccessControlCurrentRow() {
        return (AtkEssAccessControlVOImpl)findViewObject("AtkEssAccessControlCurrentRow");
    }


    /**
     * Copies the current job definition row into a new row and makes the copy current; with no
     * current row nothing happens. The parameter, system parameter and user property view objects
     * are re-executed before the copy.
     */
    @Override
    public void duplicateJobDef() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                 AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "duplicateJobDef" + ":" + "Parameters", AppsLogger.FINEST);
          }
        Row currRow = getAtkEssJobDefinition().getCurrentRow();
        if (currRow==null)
            return;
        getAtkEssParameter().executeQuery();
        getAtkEssSystemParam().executeQuery();
        getAtkEssUserProperty().executeQuery();
        // These flags are set on the source row before its attributes are read, so both the source
        // row and the copy carry N.
        currRow.setAttribute("Modified", "N");
        currRow.setAttribute("PopulatedSystemProperty", "N");    
        currRow.setAttribute("PopulatedUserProperty", "N");
        // copy the current row's attributes into a new row
        AttributeListImpl attrList = new AttributeListImpl();
        String attrNames[] = currRow.getAttributeNames();
        for (String attrName : attrNames) {
            attrList.setAttribute(attrName, currRow.getAttribute(attrName));
        }

        Row newRow = getAtkEssJobDefinition().createAndInitRow(attrList);
        // The copy then has its Name cleared and isSeeded set to N, whatever the source held.
        newRow.setAttribute("Name", null);
        newRow.setAttribute("isSeeded", "N");
        
        // The new row is inserted and made current, so getters that read the current row see the
        // copy afterwards.
        getAtkEssJobDefinition().insertRow(newRow);
        getAtkEssJobDefinition().setCurrentRow(newRow);
    }


    /**
     * Returns the application names from the helper, or null when it throws. That exception is
     * written only at FINEST, so at other log levels the failure leaves no trace.
     */
    @Override
    public List<String> getSysEffectiveAppNames() {
        List<String> appNames = null;
        try {
            appNames = AtkEssSrsModelUtil.getSysEffectiveAppNames();
        } catch (Exception ex) {
           if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                    AppsLogger.write(AtkEssSrsManagerAMImpl.class, "Entering Method:" + "getSysEffectiveAppNames" + ":" + "Parameters :ex =" + ex, AppsLogger.FINEST);
            }

       }
        return appNames;
    }

/**
     * Container's getter for AtkEssCopyParamParameter.
     * @return AtkEssCopyParamParameter
     */
 
   public AtkEssParameterVOImpl getAtkEssCopyParamParameter() {
        // A separate instance name from AtkEssCopyParamParameterVO above, though both are cast to
        // AtkEssParameterVOImpl.
        return (AtkEssParameterVOImpl)findViewObject("AtkEssCopyParamParameter");
    }

    /**
     * Container's getter for AtkEssCopyParamJobDefinitionVOToParameter.
     * @return AtkEssCopyParamJobDefinitionVOToParameter
     */
    public ViewLinkImpl getAtkEssCopyParamJobDefinitionVOToParameter() {
        // Returns the link by name with findViewLink, with no cast, since the result is already a
        // ViewLinkImpl.
        return findViewLink("AtkEssCopyParamJobDefinitionVOToParameter");
    }

    /**
     * Container's getter for AtkEssPaginationTrans.
     * @return AtkEssPaginationTrans
     */
    public AtkEssPaginationTransVOImpl getAtkEssPaginationTrans() {
        // Returns the pagination transient view object by name, cast like the other getters.
        return (AtkEssPaginationTransVOImpl)findViewObject("AtkEssPaginationTrans");
    }
        
}
