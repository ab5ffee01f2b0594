/*
 * Drives the application module that turns a job's parameter rows into a session view definition,
 * with attribute definitions, list-of-values accessors and label and tooltip messages. Each test
 * gets a fresh in-memory H2 database holding the two message tables and an alias that routes the
 * message package's create call to a Java method. That way the messages the module writes can be
 * read back with SQL. Parameter rows are built from name and value pairs on a plain view object.
 * One test also binds a metadata service in JNDI and defines a shared list-of-values module, to
 * check the seeded flag on listed job definitions.
 */
package oracle.apps.atk.essMeta.model.applicationModule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;

import devtools.stubs.esshost.HostNaming;
import oracle.adf.share.ADFContext;
import oracle.apps.atk.essMeta.common.AppMetadataService;
import oracle.apps.atk.essMeta.common.JobDefinitionModelImpl;
import oracle.apps.atk.essMeta.common.JobDefinitionPojo;
import oracle.apps.atk.essMeta.common.JobExecutionType;
import oracle.apps.atk.essMeta.common.JobTypeModelImpl;
import oracle.apps.atk.essMeta.common.JobTypePojo;
import oracle.apps.atk.essMeta.common.ParameterPojo;
import oracle.apps.atk.essMeta.model.AtkEssSrsManagerAM;
import oracle.apps.atk.essMeta.model.applicationModule.client.AtkEssSrsManagerAMClient;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssJobDefinitionVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssJobDefinitionVORowImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssSystemInfoTransVOImpl;
import oracle.as.scheduler.MetadataService;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.client.Configuration;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewObjectImpl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The application module builds the parameter view object of a job definition. */
class AtkEssSrsManagerAMImplTest
{
  /**
   * Attributes every parameter row view object carries; a row sets only some of them and the
   * others stay unset.
   */
  private static final String[] PARAMETER_ATTRIBUTES = {
    "ParameterName", "DataType", "DisplayWidget", "DefaultValue", "Value", "TooltipText", "DataSource",
    "DataSourceId", "DataSourceIDAttr", "DataSourceDisplayAttr", "SeqNum", "FieldType", "Required",
    "DoNotDisplay", "DataAlignment", "NumberFormat", "DateFormat", "DefaultDate", "DatePickerOption" };

  private Connection db;
  private AtkEssSrsManagerAMImpl am;

  /** The message dictionary's procedure, as the database's package has it. */
  public static final class MessagePackage
  {
    /**
     * Bound in setUp as FND_MESSAGE_PKG.CREATE_MESSAGE. H2 passes its open connection as the first
     * argument. Only application, name, type and text are stored, one row in each table. The ten
     * trailing arguments are accepted and ignored.
     */
    public static void createMessage(Connection con, String app, String name, String type, String text,
                                     String a5, String a6, String a7, String a8, String a9, String a10,
                                     String a11, String a12, String a13, String a14) throws SQLException
    {
      try (PreparedStatement b = con.prepareStatement(
             "INSERT INTO FND_MESSAGES_B (APPLICATION_SHORT_NAME, MESSAGE_NAME, MESSAGE_TYPE) VALUES (?, ?, ?)");
           PreparedStatement tl = con.prepareStatement(
             "INSERT INTO FND_MESSAGES_TL (APPLICATION_SHORT_NAME, MESSAGE_NAME, MESSAGE_TEXT) VALUES (?, ?, ?)"))
      {
        b.setString(1, app);
        b.setString(2, name);
        b.setString(3, type);
        b.executeUpdate();
        tl.setString(1, app);
        tl.setString(2, name);
        tl.setString(3, text);
        tl.executeUpdate();
      }
    }
  }

  @BeforeEach
  void setUp() throws Exception
  {
    // The nano-time suffix gives each test its own in-memory database, which is discarded when
    // tearDown closes the connection.
    db = DriverManager.getConnection("jdbc:h2:mem:essmeta" + System.nanoTime());
    try (Statement s = db.createStatement())
    {
      s.execute("CREATE TABLE FND_MESSAGES_B (APPLICATION_SHORT_NAME VARCHAR(50), MESSAGE_NAME VARCHAR(100), MESSAGE_TYPE VARCHAR(30))");
      s.execute("CREATE TABLE FND_MESSAGES_TL (APPLICATION_SHORT_NAME VARCHAR(50), MESSAGE_NAME VARCHAR(100), MESSAGE_TEXT VARCHAR(4000))");
      // The schema lets the alias answer to the package-qualified procedure name.
      s.execute("CREATE SCHEMA FND_MESSAGE_PKG");
      s.execute("CREATE ALIAS FND_MESSAGE_PKG.CREATE_MESSAGE FOR \"" + MessagePackage.class.getName() + ".createMessage\"");
    }
    am = new AtkEssSrsManagerAMImpl();
    am.setConnection(db);
    // The list of values a parameter names as its data source: a view definition of the application.
    ApplicationModuleImpl.defineViewObject("oracle.apps.demo.CountryVO", ViewObjectImpl::new);
  }

  @AfterEach
  void tearDown() throws Exception
  {
    db.close();
  }

  /**
   * Each array alternates attribute name and value. Row r is inserted at range index r, so rows
   * keep argument order; with no arrays the view object is empty.
   */
  private static ViewObject parameters(Object[]... rows)
  {
    ViewObjectImpl vo = new ViewObjectImpl();
    vo.setAttributeNames(PARAMETER_ATTRIBUTES);
    for (int r = 0; r < rows.length; r++)
    {
      Row row = vo.createRow();
      for (int i = 0; i < rows[r].length; i += 2)
        row.setAttribute((String) rows[r][i], rows[r][i + 1]);
      vo.insertRowAtRangeIndex(r, row);
    }
    return vo;
  }

  /**
   * A required, editable string parameter with a text box, a default and a tooltip; it is the only
   * kind here with a tooltip, so it is the only source of ATK_T messages.
   */
  private static Object[] text(String name, int seq)
  {
    return new Object[] {"ParameterName", name, "DataType", "STRING", "DisplayWidget", "TextBox",
                         "DefaultValue", "world", "TooltipText", "Who to greet", "SeqNum", seq,
                         "FieldType", "Editable", "Required", Boolean.TRUE};
  }

  /**
   * A read-only numeric parameter shown as a choice list, with the string default "5", a number
   * format and no tooltip.
   */
  private static Object[] number(String name, int seq)
  {
    return new Object[] {"ParameterName", name, "DataType", "NUMERIC", "DisplayWidget", "Choicelist",
                         "DefaultValue", "5", "NumberFormat", "#,##0", "SeqNum", seq, "FieldType", "ReadOnly"};
  }

  /**
   * A string parameter whose list of values comes from the CountryVO definition registered in
   * setUp, with data source id 42, Code as id attribute and Code,Name as display attributes.
   */
  private static Object[] country(String name, int seq)
  {
    return new Object[] {"ParameterName", name, "DataType", "STRING", "DisplayWidget", "ListOfValues",
                         "DataSource", "oracle.apps.demo.CountryVO", "DataSourceId", 42L,
                         "DataSourceIDAttr", "Code", "DataSourceDisplayAttr", "Code,Name", "SeqNum", seq,
                         "FieldType", "Editable"};
  }

  /**
   * Collects every translated message as name=text, ordered by name, so a whole list can be
   * compared in one assertion.
   */
  private List<String> messages() throws SQLException
  {
    List<String> found = new ArrayList<String>();
    try (Statement s = db.createStatement();
         ResultSet rs = s.executeQuery("SELECT MESSAGE_NAME, MESSAGE_TEXT FROM FND_MESSAGES_TL ORDER BY MESSAGE_NAME"))
    {
      while (rs.next())
        found.add(rs.getString(1) + "=" + rs.getString(2));
    }
    return found;
  }

  @Test
  void theParameterViewObjectIsBuiltFromTheParameterRows() throws Exception
  {
    // The client is set over the server module and used through the module interface, so the build
    // call goes through the client rather than straight to the implementation.
    AtkEssSrsManagerAMClient client = new AtkEssSrsManagerAMClient();
    client.setServerModule(am);
    AtkEssSrsManagerAM module = client;

    String defName = module.buildESSParameterViewObject("Echo Job",
      parameters(text("Greeting", 1), number("Copies", 2), country("Country", 3)));

    // The definition and view names drop the space in the job name, so Echo Job gives EchoJob.
    assertEquals("sessiondef.oracle.apps.atk.essMeta.EchoJobAtkEssParamaterViewDef", defName);
    ViewObjectImpl vo = (ViewObjectImpl) am.findViewObject("EchoJobAtkEssParamaterView");
    AttributeDefImpl[] attrs = (AttributeDefImpl[]) vo.getAttributeDefs();
    assertEquals(3, attrs.length);

    // Attributes are named Attribute1, Attribute2 and so on in row order; the parameter name
    // becomes the LABEL property instead.
    assertEquals("Attribute1", attrs[0].getName());
    assertEquals(String.class, attrs[0].getJavaType());
    assertEquals("world", attrs[0].getDefaultValue());
    // Editable gives updateable flag 2 and Required makes the attribute mandatory; a text box is
    // shown with the default control type.
    assertEquals(2, attrs[0].getUpdateableFlag());
    assertTrue(attrs[0].isMandatory());
    assertEquals("Greeting", attrs[0].getProperty("LABEL"));
    assertEquals("default", attrs[0].getProperty("CONTROLTYPE"));

    // NUMERIC maps to Double, so the default "5" becomes 5.0, while ReadOnly gives updateable flag
    // 0. The sequence number is kept as a view property keyed by the attribute name, as the string
    // "2".
    assertEquals(Double.class, attrs[1].getJavaType());
    assertEquals(5.0, attrs[1].getDefaultValue());
    assertEquals(0, attrs[1].getUpdateableFlag());
    assertEquals("#,##0", attrs[1].getProperty("FMT_FORMAT"));
    assertEquals("2", vo.getProperty("SeqNumAttribute2"));

    // A list-of-values parameter gets an LOV and accessor named after CountryVO, the last segment
    // of its data source, and the combo_lov control. Its data source id is stored as "42" in a
    // view property keyed by the attribute name. A data source view object instance named after
    // the job, EchoJobCountryVO, is also created.
    assertEquals("CountryVOEssLOV", attrs[2].getLOVName());
    assertEquals("combo_lov", attrs[2].getProperty("CONTROLTYPE"));
    assertEquals("42", vo.getProperty("dataSource_id_Attribute3"));
    assertEquals("CountryVOEssAccessor", vo.getDef().getViewAccessorDefs().get(0).getName());
    assertTrue(am.findViewObject("EchoJobCountryVO") != null);

    // Label keys are ATK_L_, the upper-cased job name with its space kept, and _ATTRIBUTEn;
    // tooltip keys use ATK_T_ the same way. Only Greeting has a tooltip, so there is one ATK_T
    // row.
    assertEquals(List.of("ATK_L_ECHO JOB_ATTRIBUTE1=Greeting", "ATK_L_ECHO JOB_ATTRIBUTE2=Copies",
                         "ATK_L_ECHO JOB_ATTRIBUTE3=Country", "ATK_T_ECHO JOB_ATTRIBUTE1=Who to greet"),
                 messages());
  }

  @Test
  void aRebuildReplacesTheDefinitionAndItsMessages() throws Exception
  {
    // A second build under the same job name must leave only the new single Double attribute, both
    // on the view object and on the definition found by name. Only its label may remain, so the
    // first build's ATTRIBUTE2 message must be removed.
    am.buildESSParameterViewObject("Echo Job", parameters(text("Greeting", 1), number("Copies", 2)));
    String defName = am.buildESSParameterViewObject("Echo Job", parameters(number("Copies", 1)));

    AttributeDefImpl[] attrs = (AttributeDefImpl[]) am.findViewObject("EchoJobAtkEssParamaterView").getAttributeDefs();
    assertEquals(1, attrs.length);
    assertEquals(Double.class, attrs[0].getJavaType());
    assertEquals(1, ViewDefImpl.findDefObject(defName).getAttributeDefImpls().length);
    assertEquals(List.of("ATK_L_ECHO JOB_ATTRIBUTE1=Copies"), messages());
  }

  @Test
  void aRebuildKeepsTheMessagesOfAJobWhoseNameItStarts() throws Exception
  {
    // Echo is a prefix of Echo Job; rebuilding Echo must leave the Echo Job label and tooltip in
    // place beside its own new label.
    am.buildESSParameterViewObject("Echo Job", parameters(text("Greeting", 1)));
    am.buildESSParameterViewObject("Echo", parameters(number("Copies", 1)));

    assertEquals(List.of("ATK_L_ECHO JOB_ATTRIBUTE1=Greeting", "ATK_L_ECHO_ATTRIBUTE1=Copies",
                         "ATK_T_ECHO JOB_ATTRIBUTE1=Who to greet"), messages());
  }

  @Test
  void twoParametersOnOneDataSourceKeepTheirOwnListOfValues()
  {
    // Both parameters use CountryVO, so the second LOV name gets its attribute name inserted,
    // CountryVOAttribute2EssLOV, and the two names stay distinct.
    am.buildESSParameterViewObject("Echo Job", parameters(country("From", 1), country("To", 2)));

    AttributeDefImpl[] attrs = (AttributeDefImpl[]) am.findViewObject("EchoJobAtkEssParamaterView").getAttributeDefs();
    assertEquals("CountryVOEssLOV", attrs[0].getLOVName());
    assertEquals("CountryVOAttribute2EssLOV", attrs[1].getLOVName());
  }

  @Test
  void aSeededDefinitionWithoutJobParametersIsListedAsSeeded(@TempDir Path store) throws Exception
  {
    // One definition with empty parameter lists is stored under the demo package rather than a
    // custom one. The service is bound at java:comp/env/ess/metadata through the naming factory
    // set in the system property.
    MetadataService service = AppMetadataService.over(store.toString(), "DemoApp");
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, HostNaming.class.getName());
    new InitialContext().rebind("java:comp/env/ess/metadata", service);
    JobTypeModelImpl types = new JobTypeModelImpl(service);
    JobTypePojo type = new JobTypePojo();
    type.setName("EchoType");
    type.setPackage("/oracle/apps/ess/demo");
    type.setExecutionType(JobExecutionType.JAVA);
    type.setClassName("demo.Echo");
    type.setParamList(new ArrayList<ParameterPojo>());
    type.setSysPropList(new ArrayList<ParameterPojo>());
    JobDefinitionPojo def = new JobDefinitionPojo();
    def.setName("Echo");
    def.setPackage("/oracle/apps/ess/demo");
    def.setJobType(types.getJobType(types.createJobType(type)));
    def.setParamList(new ArrayList<ParameterPojo>());
    def.setSysPropList(new ArrayList<ParameterPojo>());
    new JobDefinitionModelImpl(service).createJobDefinition(def);

    // Registers a factory under the shared list-of-values module's configuration name; its
    // EssTechnologyVVO carries the ExecutionType and Description attributes.
    Configuration.define("AtkEssLOVSharedAM", "AtkEssLOVSharedAMLocal", () -> {
      ApplicationModuleImpl lov = new ApplicationModuleImpl();
      lov.addViewObject("EssTechnologyVVO", new ViewObjectImpl()).setAttributeNames("ExecutionType", "Description");
      return lov;
    });
    am.addViewObject("AtkEssSystemInfoTrans", new AtkEssSystemInfoTransVOImpl());
    AtkEssJobDefinitionVOImpl vo = am.addViewObject("AtkEssJobDefinition", new AtkEssJobDefinitionVOImpl()
    {
      /** The framework runs the hook when the view object is executed; the stand-in does not. */
      @Override
      public void executeQuery()
      {
        executeQueryForCollection(null, null, 0);
      }
    });
    // Attribute names are taken from the row class's AttributesEnum in declaration order, so the
    // view object's attribute indexes line up with the row class set below.
    List<String> names = new ArrayList<String>();
    for (AtkEssJobDefinitionVORowImpl.AttributesEnum a : AtkEssJobDefinitionVORowImpl.AttributesEnum.values())
      names.add(a.name());
    vo.setAttributeNames(names.toArray(new String[0]));
    vo.setRowClass(AtkEssJobDefinitionVORowImpl.class);
    try
    {
      // The query runs through the module's getter, and page flow scope is cleared in finally
      // whatever the query put there.
      am.getAtkEssJobDefinition().executeQuery();
    }
    finally
    {
      ADFContext.getCurrent().getPageFlowScope().clear();
    }

    Row row = vo.first();
    assertEquals("Echo", row.getAttribute("Name"));
    // A definition in the seeded package without job parameters is listed with isSeeded Y.
    assertEquals("Y", row.getAttribute("isSeeded"));
  }

  @Test
  void noParameterRowsBuildNothing()
  {
    // With zero parameter rows the build returns null and creates no view object.
    assertNull(am.buildESSParameterViewObject("Empty Job", parameters()));
    assertNull(am.findViewObject("EmptyJobAtkEssParamaterView"));
  }
}
