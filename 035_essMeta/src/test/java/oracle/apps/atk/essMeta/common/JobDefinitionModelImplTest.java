/*
 * Exercises the job definition model against a metadata service opened over a fresh temporary
 * store for each test. Every definition is built with its own job type, created first through the
 * job type model. Values are compared by looking up parameters and system properties by name. The
 * cases cover create, read, update and delete, a date parameter surviving a read-and-save round
 * trip, and the refusal of duplicates, unknown deletions and badly formed dates. They also cover
 * the rule that a seeded package only takes system property changes, and the list call filtered
 * through page flow scope.
 */
package oracle.apps.atk.essMeta.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.apps.atk.essMeta.common.ParameterPojo.ParamType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.SystemProperty;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job definitions created, read, updated and deleted in the scheduler's metadata service. */
class JobDefinitionModelImplTest
{
  /**
   * Definitions under this package have their description updated in place; those under SEEDED
   * keep the description they were created with.
   */
  private static final String CUSTOM = "/oracle/apps/ess/custom/demo";
  private static final String SEEDED = "/oracle/apps/ess/demo";

  @TempDir
  Path store;

  /**
   * Shared by the model and by the job type models the helper creates, so types and definitions
   * are written to one store.
   */
  private MetadataService service;
  private JobDefinitionModelImpl model;

  @BeforeEach
  void open() throws Exception
  {
    service = AppMetadataService.over(store.toString(), "DemoApp");
    model = new JobDefinitionModelImpl(service);
  }

  /**
   * Creates the job type first and sets the definition's type to the one read back by its id, so
   * the type exists before the definition refers to it. The definition itself is not stored here.
   * It starts with a string parameter greeting of hello and an integer priority of 4.
   */
  private JobDefinitionPojo definition(String name, String pkg) throws Exception
  {
    JobTypeModelImpl types = new JobTypeModelImpl(service);
    JobTypePojo type = new JobTypePojo();
    type.setName(name + "Type");
    type.setPackage(pkg);
    type.setExecutionType(JobExecutionType.JAVA);
    type.setClassName("demo.Echo");
    type.setParamList(new ArrayList<ParameterPojo>());
    type.setSysPropList(new ArrayList<ParameterPojo>());
    EntityObjectIdPojo typeId = types.createJobType(type);

    JobDefinitionPojo def = new JobDefinitionPojo();
    def.setName(name);
    def.setPackage(pkg);
    def.setDescription("prints a line");
    def.setJobType(types.getJobType(typeId));
    List<ParameterPojo> params = new ArrayList<ParameterPojo>();
    params.add(parameter("greeting", ParamType.STRING, "hello"));
    def.setParamList(params);
    List<ParameterPojo> sys = new ArrayList<ParameterPojo>();
    sys.add(parameter(SystemProperty.PRIORITY, ParamType.INTEGER, Integer.valueOf(4)));
    def.setSysPropList(sys);
    return def;
  }

  private static ParameterPojo parameter(String name, ParamType type, Object value)
  {
    ParameterPojo p = new ParameterPojo();
    p.setName(name);
    p.setType(type);
    p.setInitialValue(value);
    return p;
  }

  /**
   * Returns the initial value of the first parameter with that name, or null when none matches; a
   * parameter whose value is null also gives null.
   */
  private static Object value(List<ParameterPojo> params, String name)
  {
    for (ParameterPojo p : params)
      if (p.getName().equals(name))
        return p.getInitialValue();
    return null;
  }

  @Test
  void aDefinitionIsCreatedReadUpdatedAndDeleted() throws Exception
  {
    JobDefinitionPojo def = definition("Echo", CUSTOM);
    EntityObjectIdPojo id = model.createJobDefinition(def);

    JobDefinitionPojo read = model.getJobDefinition(id);
    assertEquals("Echo", read.getName());
    assertEquals(CUSTOM, read.getPackage());
    assertEquals("prints a line", read.getDescription());
    assertEquals("hello", value(read.getParamList(), "greeting"));
    // The integer 4 written as a system property is read back as the string "4".
    assertEquals("4", value(read.getSysPropList(), SystemProperty.PRIORITY));

    def.setDescription("prints two lines");
    // The same pojo is changed and passed to update, replacing priority 4 with 7 and the
    // description with a new one.
    def.getSysPropList().clear();
    def.getSysPropList().add(parameter(SystemProperty.PRIORITY, ParamType.INTEGER, Integer.valueOf(7)));
    model.updateJobDefinition(def);
    read = model.getJobDefinition(id);
    assertEquals("prints two lines", read.getDescription());
    assertEquals("7", value(read.getSysPropList(), SystemProperty.PRIORITY));

    model.deleteJobDefinition(def);
    // After delete a read by the old id returns null rather than throwing.
    assertNull(model.getJobDefinition(id));
  }

  @Test
  void aDefinitionReadBackWithADateParameterSavesAgain() throws Exception
  {
    JobDefinitionPojo def = definition("Dated", CUSTOM);
    // The value read back is kept as is and a second save must return an equal value, so whatever
    // form the reader produces has to be accepted again by the writer.
    def.getParamList().add(parameter("runDate", ParamType.DATETIME, new GregorianCalendar(2024, 2, 7, 15, 5, 0)));
    EntityObjectIdPojo id = model.createJobDefinition(def);

    JobDefinitionPojo read = model.getJobDefinition(id);
    Object date = value(read.getParamList(), "runDate");
    read.setDescription("prints a date");
    model.updateJobDefinition(read);
    read = model.getJobDefinition(id);
    assertEquals("prints a date", read.getDescription());
    assertEquals(date, value(read.getParamList(), "runDate"));
  }

  @Test
  void anUnknownJobTypeIsNotReadAsAnEmptyOne()
  {
    EntityObjectIdPojo ghost = new EntityObjectIdPojo(MetadataObjectId.createMetadataObjectId(
      MetadataObjectId.MetadataObjectType.JOB_TYPE, CUSTOM, "NoSuchType"));
    // An id for a type that was never created must read as null, not as a type object with empty
    // fields.
    assertNull(new JobTypeModelImpl(service).getJobType(ghost));
  }

  @Test
  void aDateParameterInNeitherPatternIsRefused()
  {
    List<ParameterPojo> params = new ArrayList<ParameterPojo>();
    // A datetime parameter given as a string the converter does not accept must raise
    // IllegalArgumentException instead of being converted.
    params.add(parameter("runDate", ParamType.DATETIME, "2024-03-07 15:05"));
    assertThrows(IllegalArgumentException.class, () -> ParameterUtil.toMDSParameterList(params));
  }

  @Test
  void aSeededDefinitionOnlyGetsItsSystemPropertiesCustomized() throws Exception
  {
    JobDefinitionPojo def = definition("Seeded", SEEDED);
    EntityObjectIdPojo id = model.createJobDefinition(def);

    def.setDescription("changed");
    def.getSysPropList().clear();
    def.getSysPropList().add(parameter(SystemProperty.PRIORITY, ParamType.INTEGER, Integer.valueOf(9)));
    // Update is asked to change both description and priority; the read below keeps the created
    // description and takes the new priority 9.
    model.updateJobDefinition(def);

    JobDefinitionPojo read = model.getJobDefinition(id);
    assertEquals("prints a line", read.getDescription());
    assertEquals("9", value(read.getSysPropList(), SystemProperty.PRIORITY));
  }

  @Test
  void theListTakesTheNameFilterAndIndexRangeOfThePageFlow() throws Exception
  {
    for (String name : new String[] {"EchoA", "EchoB", "EchoC", "Other"})
      model.createJobDefinition(definition(name, CUSTOM));
    // The list call takes its name and path filters from page flow scope, so they are put there
    // and cleared in finally to keep them from reaching other tests.
    Map<String, Object> pageFlow = ADFContext.getCurrent().getPageFlowScope();
    pageFlow.put("FilterJobName", "Echo");
    pageFlow.put("FilterPath", "custom");
    try
    {
      List<String> names = new ArrayList<String>();
      // EchoA, EchoB and EchoC match the name filter and Other does not; range 0 to 2 returns two
      // of the three matches. The third argument is null.
      for (JobDefinitionPojo def : model.getAllJobDefinitions(0, 2, null))
        names.add(def.getName());
      assertEquals(2, names.size());
      assertTrue(names.stream().allMatch(n -> n.startsWith("Echo")));
    }
    finally
    {
      pageFlow.clear();
    }
  }

  @Test
  void aSecondDefinitionOfTheSameNameIsRefused() throws Exception
  {
    JobDefinitionPojo def = definition("Twice", CUSTOM);
    model.createJobDefinition(def);
    // Creating the same pojo a second time must throw a RuntimeException.
    assertThrows(RuntimeException.class, () -> model.createJobDefinition(def));
  }

  @Test
  void deletingAnUnknownDefinitionFails() throws Exception
  {
    JobDefinitionPojo def = definition("Ghost", CUSTOM);
    // Only the job type of this definition was stored, never the definition, so delete has nothing
    // to remove and must throw.
    assertThrows(RuntimeException.class, () -> model.deleteJobDefinition(def));
  }
}
