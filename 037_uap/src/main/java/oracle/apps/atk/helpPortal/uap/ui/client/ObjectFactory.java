/*
 * Tells JAXB how to build each bound class of this package and how to wrap values as named XML
 * elements for the help-topic lookup messages. A JAXBContext created for the package reads this
 * class. Each no-argument create method returns a new, empty instance. Each method marked
 * @XmlElementDecl wraps a given value in a JAXBElement whose QName is one of the static constants.
 * Elements declared without a scope are global and can stand as document roots; those scoped to
 * HelpTopicAbstract or HelpTopicCriteria are matched only inside those types. Calls share nothing
 * except the immutable QName constants.
 */
package oracle.apps.atk.helpPortal.uap.ui.client;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _FindCriteria_QNAME = new QName("http://xmlns.oracle.com/adf/svc/types/", "findCriteria");
    private final static QName _HelpTopicCriteria_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "helpTopicCriteria");
    private final static QName _Types_QNAME = new QName("commonj.sdo", "types");
    private final static QName _Type_QNAME = new QName("commonj.sdo", "type");
    private final static QName _FindControl_QNAME = new QName("http://xmlns.oracle.com/adf/svc/types/", "findControl");
    private final static QName _DataObject_QNAME = new QName("commonj.sdo", "dataObject");
    private final static QName _ProcessControl_QNAME = new QName("http://xmlns.oracle.com/adf/svc/types/", "processControl");
    private final static QName _ServiceErrorMessage_QNAME = new QName("http://xmlns.oracle.com/adf/svc/errors/", "ServiceErrorMessage");
    private final static QName _Datagraph_QNAME = new QName("commonj.sdo", "datagraph");
    /**
     * The global helpTopicAbstract element shares its namespace with the eleven property elements
     * declared below. They differ in local name and in scope.
     */
    private final static QName _HelpTopicAbstract_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "helpTopicAbstract");
    /**
     * These eleven names are the child elements of HelpTopicAbstract, such as FileType and Title.
     * Each is scoped to that class, so a FileType element found outside a HelpTopicAbstract does
     * not resolve through this registry.
     */
    private final static QName _HelpTopicAbstractFileType_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "FileType");
    private final static QName _HelpTopicAbstractTopicType_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "TopicType");
    private final static QName _HelpTopicAbstractLastUpdateDate_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "LastUpdateDate");
    private final static QName _HelpTopicAbstractRating_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "Rating");
    private final static QName _HelpTopicAbstractSource_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "Source");
    private final static QName _HelpTopicAbstractTopicAttributeHierStr_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "TopicAttributeHierStr");
    private final static QName _HelpTopicAbstractTopicId_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "TopicId");
    private final static QName _HelpTopicAbstractTitle_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "Title");
    private final static QName _HelpTopicAbstractRatingCount_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "RatingCount");
    private final static QName _HelpTopicAbstractSourceCode_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "SourceCode");
    private final static QName _HelpTopicAbstractTopicTypeStr_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "TopicTypeStr");
    private final static QName _HelpTopicAbstractAbstractSummary_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", "AbstractSummary");
    /**
     * These fourteen names are the child elements of HelpTopicCriteria. They sit in the same
     * namespace as the global helpTopicCriteria element. Their order here is not significant; only
     * the pairing of each constant with its method's annotation matters.
     */
    private final static QName _HelpTopicCriteriaLevel6Id_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "Level6Id");
    private final static QName _HelpTopicCriteriaWorkarea_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "Workarea");
    private final static QName _HelpTopicCriteriaIndustryCode_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "IndustryCode");
    private final static QName _HelpTopicCriteriaTerritoryCode_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "TerritoryCode");
    private final static QName _HelpTopicCriteriaLevel5Id_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "Level5Id");
    private final static QName _HelpTopicCriteriaUAPKey_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "UAPKey");
    private final static QName _HelpTopicCriteriaLevel3Id_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "Level3Id");
    private final static QName _HelpTopicCriteriaRelease_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "Release");
    private final static QName _HelpTopicCriteriaTask_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "Task");
    private final static QName _HelpTopicCriteriaLevel2Id_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "Level2Id");
    private final static QName _HelpTopicCriteriaLanguageCode_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "LanguageCode");
    private final static QName _HelpTopicCriteriaLevel1Id_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "Level1Id");
    private final static QName _HelpTopicCriteriaLevel4Id_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "Level4Id");
    private final static QName _HelpTopicCriteriaHierType_QNAME = new QName("http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", "HierType");


    
    /**
     * JAXB and callers create the factory with this public no-argument constructor. It has nothing
     * to set up, because all state is held in the static final QName fields.
     */
    public ObjectFactory() {
    }

    
    /**
     * Every method from here to createType() takes no argument and only calls the default
     * constructor of one bound class. It returns a new object with all properties unset, with no
     * validation and no caching. JAXB relies on these methods to create objects while
     * unmarshalling.
     */
    public DataHandlerResult createDataHandlerResult() {
        return new DataHandlerResult();
    }

    
    public IntegerResult createIntegerResult() {
        return new IntegerResult();
    }

    
    public ServiceDMLErrorMessage createServiceDMLErrorMessage() {
        return new ServiceDMLErrorMessage();
    }

    
    public ChildFindCriteria createChildFindCriteria() {
        return new ChildFindCriteria();
    }

    
    public ModelsType createModelsType() {
        return new ModelsType();
    }

    
    public ViewCriteriaRow createViewCriteriaRow() {
        return new ViewCriteriaRow();
    }

    
    /**
     * The request and response wrappers for the synchronous and asynchronous find operations are
     * built here like every other class. Nothing in this factory ties a request to its response.
     */
    public FindHelpTopicAbstractResponse createFindHelpTopicAbstractResponse() {
        return new FindHelpTopicAbstractResponse();
    }

    
    public Types createTypes() {
        return new Types();
    }

    
    public BytesResult createBytesResult() {
        return new BytesResult();
    }

    
    public AttrCtrlHints createAttrCtrlHints() {
        return new AttrCtrlHints();
    }

    
    public JavaInfo createJavaInfo() {
        return new JavaInfo();
    }

    
    /**
     * createHelpTopicCriteria is overloaded. This version takes no argument and returns a bare
     * bean, while the one-argument version further down wraps an existing bean as a global
     * element. The same pairing holds for FindCriteria, Types, Type, FindControl, ProcessControl,
     * ServiceErrorMessage and HelpTopicAbstract.
     */
    public HelpTopicCriteria createHelpTopicCriteria() {
        return new HelpTopicCriteria();
    }

    
    public ServiceAttrValErrorMessage createServiceAttrValErrorMessage() {
        return new ServiceAttrValErrorMessage();
    }

    
    public Detail createDetail() {
        return new Detail();
    }

    
    public MethodResult createMethodResult() {
        return new MethodResult();
    }

    
    public FindHelpTopicAbstractAsyncResponse createFindHelpTopicAbstractAsyncResponse() {
        return new FindHelpTopicAbstractAsyncResponse();
    }

    
    public BigDecimalResult createBigDecimalResult() {
        return new BigDecimalResult();
    }

    
    public StringResult createStringResult() {
        return new StringResult();
    }

    
    public FindHelpTopicAbstract createFindHelpTopicAbstract() {
        return new FindHelpTopicAbstract();
    }

    
    public DataGraphType createDataGraphType() {
        return new DataGraphType();
    }

    
    public FloatResult createFloatResult() {
        return new FloatResult();
    }

    
    public FindHelpTopicAbstractAsync createFindHelpTopicAbstractAsync() {
        return new FindHelpTopicAbstractAsync();
    }

    
    public TimeResult createTimeResult() {
        return new TimeResult();
    }

    
    public SortOrder createSortOrder() {
        return new SortOrder();
    }

    
    public ServiceMessage createServiceMessage() {
        return new ServiceMessage();
    }

    
    public ShortResult createShortResult() {
        return new ShortResult();
    }

    
    public BigIntegerResult createBigIntegerResult() {
        return new BigIntegerResult();
    }

    
    public BooleanResult createBooleanResult() {
        return new BooleanResult();
    }

    
    public Property createProperty() {
        return new Property();
    }

    
    public SortAttribute createSortAttribute() {
        return new SortAttribute();
    }

    
    public ByteResult createByteResult() {
        return new ByteResult();
    }

    
    public DoubleResult createDoubleResult() {
        return new DoubleResult();
    }

    
    public XSDType createXSDType() {
        return new XSDType();
    }

    
    public DataObjectResult createDataObjectResult() {
        return new DataObjectResult();
    }

    
    public LongResult createLongResult() {
        return new LongResult();
    }

    
    public ServiceRowValErrorMessage createServiceRowValErrorMessage() {
        return new ServiceRowValErrorMessage();
    }

    
    public ViewCriteria createViewCriteria() {
        return new ViewCriteria();
    }

    
    public CtrlHint createCtrlHint() {
        return new CtrlHint();
    }

    
    public FindControl createFindControl() {
        return new FindControl();
    }

    
    /**
     * Fault and Detail are built like every other bound class here. This factory does not raise or
     * interpret them.
     */
    public Fault createFault() {
        return new Fault();
    }

    
    public TimestampResult createTimestampResult() {
        return new TimestampResult();
    }

    
    public HelpTopicAbstract createHelpTopicAbstract() {
        return new HelpTopicAbstract();
    }

    
    public DateResult createDateResult() {
        return new DateResult();
    }

    
    public FindCriteria createFindCriteria() {
        return new FindCriteria();
    }

    
    public ChangeSummaryType createChangeSummaryType() {
        return new ChangeSummaryType();
    }

    
    public XMLInfo createXMLInfo() {
        return new XMLInfo();
    }

    
    public ProcessControl createProcessControl() {
        return new ProcessControl();
    }

    
    public ServiceErrorMessage createServiceErrorMessage() {
        return new ServiceErrorMessage();
    }

    
    public ViewCriteriaItem createViewCriteriaItem() {
        return new ViewCriteriaItem();
    }

    
    /**
     * This is the last plain constructor wrapper; the element-wrapping methods begin after it.
     */
    public Type createType() {
        return new Type();
    }

    
    /**
     * Wrapping a FindCriteria with this method yields a global findCriteria element in the types
     * namespace. Marshalling new ObjectFactory().createFindCriteria(criteria) writes a
     * findCriteria element whose content comes from the criteria bean. Marshalling the bare bean
     * without this wrapper works only if its class declares a root element itself.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/adf/svc/types/", name = "findCriteria")
    public JAXBElement<FindCriteria> createFindCriteria(FindCriteria value) {
        // JAXBElement takes the QName, the declared type, the scope and the value in that order. A
        // null scope marks the element as global. A null value is accepted, and the resulting
        // element reports isNil() as true.
        return new JAXBElement<FindCriteria>(_FindCriteria_QNAME, FindCriteria.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "helpTopicCriteria")
    public JAXBElement<HelpTopicCriteria> createHelpTopicCriteria(HelpTopicCriteria value) {
        return new JAXBElement<HelpTopicCriteria>(_HelpTopicCriteria_QNAME, HelpTopicCriteria.class, null, value);
    }

    
    /**
     * types and type are two separate global elements in the commonj.sdo namespace. Each is bound
     * to its own class, Types or Type, so a Types instance is not accepted by createType.
     */
    @XmlElementDecl(namespace = "commonj.sdo", name = "types")
    public JAXBElement<Types> createTypes(Types value) {
        return new JAXBElement<Types>(_Types_QNAME, Types.class, null, value);
    }

    
    @XmlElementDecl(namespace = "commonj.sdo", name = "type")
    public JAXBElement<Type> createType(Type value) {
        return new JAXBElement<Type>(_Type_QNAME, Type.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/adf/svc/types/", name = "findControl")
    public JAXBElement<FindControl> createFindControl(FindControl value) {
        return new JAXBElement<FindControl>(_FindControl_QNAME, FindControl.class, null, value);
    }

    
    /**
     * The declared type is Object, so this element accepts a value of any class. When JAXB
     * marshals the element, it describes the value by its runtime class, and that class must be
     * known to the JAXBContext. Because the type is not checked at compile time, a wrong argument
     * shows up only when the element is marshalled.
     */
    @XmlElementDecl(namespace = "commonj.sdo", name = "dataObject")
    public JAXBElement<Object> createDataObject(Object value) {
        return new JAXBElement<Object>(_DataObject_QNAME, Object.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/adf/svc/types/", name = "processControl")
    public JAXBElement<ProcessControl> createProcessControl(ProcessControl value) {
        return new JAXBElement<ProcessControl>(_ProcessControl_QNAME, ProcessControl.class, null, value);
    }

    
    /**
     * ServiceErrorMessage is the only element in the errors namespace. Its local name starts with
     * a capital letter, so the QName must keep that case exactly.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/adf/svc/errors/", name = "ServiceErrorMessage")
    public JAXBElement<ServiceErrorMessage> createServiceErrorMessage(ServiceErrorMessage value) {
        return new JAXBElement<ServiceErrorMessage>(_ServiceErrorMessage_QNAME, ServiceErrorMessage.class, null, value);
    }

    
    /**
     * The element is named datagraph, but the Java type is DataGraphType. The method is therefore
     * named createDatagraph and does not overload createDataGraphType(), unlike the other wrapping
     * methods.
     */
    @XmlElementDecl(namespace = "commonj.sdo", name = "datagraph")
    public JAXBElement<DataGraphType> createDatagraph(DataGraphType value) {
        return new JAXBElement<DataGraphType>(_Datagraph_QNAME, DataGraphType.class, null, value);
    }

    
    /**
     * This global wrapper and the scoped property methods below share a namespace, but they serve
     * different roles. This one produces a whole helpTopicAbstract element, while the others
     * produce single fields inside one.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "helpTopicAbstract")
    public JAXBElement<HelpTopicAbstract> createHelpTopicAbstract(HelpTopicAbstract value) {
        return new JAXBElement<HelpTopicAbstract>(_HelpTopicAbstract_QNAME, HelpTopicAbstract.class, null, value);
    }

    
    /**
     * Passing HelpTopicAbstract.class as scope, both here and in the annotation, makes this a
     * local element. JAXB matches FileType only as a child of HelpTopicAbstract. Such scoped
     * elements can tell an absent field apart from one sent empty or nil: a JAXBElement wrapping
     * null is still written as an element, while no JAXBElement at all writes nothing.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "FileType", scope = HelpTopicAbstract.class)
    public JAXBElement<String> createHelpTopicAbstractFileType(String value) {
        return new JAXBElement<String>(_HelpTopicAbstractFileType_QNAME, String.class, HelpTopicAbstract.class, value);
    }

    
    /**
     * TopicType and TopicTypeStr are two separate string elements, each with its own QName.
     * Changing one has no effect on the other.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "TopicType", scope = HelpTopicAbstract.class)
    public JAXBElement<String> createHelpTopicAbstractTopicType(String value) {
        return new JAXBElement<String>(_HelpTopicAbstractTopicType_QNAME, String.class, HelpTopicAbstract.class, value);
    }

    
    /**
     * LastUpdateDate carries an XMLGregorianCalendar rather than a string. The value is written in
     * XML Schema lexical form, for example a date with its time and zone offset, as produced by
     * that class.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "LastUpdateDate", scope = HelpTopicAbstract.class)
    public JAXBElement<XMLGregorianCalendar> createHelpTopicAbstractLastUpdateDate(XMLGregorianCalendar value) {
        return new JAXBElement<XMLGregorianCalendar>(_HelpTopicAbstractLastUpdateDate_QNAME, XMLGregorianCalendar.class, HelpTopicAbstract.class, value);
    }

    
    /**
     * Rating is wrapped as a boxed Integer. Passing null therefore gives a nil element rather than
     * a default of zero.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "Rating", scope = HelpTopicAbstract.class)
    public JAXBElement<Integer> createHelpTopicAbstractRating(Integer value) {
        return new JAXBElement<Integer>(_HelpTopicAbstractRating_QNAME, Integer.class, HelpTopicAbstract.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "Source", scope = HelpTopicAbstract.class)
    public JAXBElement<String> createHelpTopicAbstractSource(String value) {
        return new JAXBElement<String>(_HelpTopicAbstractSource_QNAME, String.class, HelpTopicAbstract.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "TopicAttributeHierStr", scope = HelpTopicAbstract.class)
    public JAXBElement<String> createHelpTopicAbstractTopicAttributeHierStr(String value) {
        return new JAXBElement<String>(_HelpTopicAbstractTopicAttributeHierStr_QNAME, String.class, HelpTopicAbstract.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "TopicId", scope = HelpTopicAbstract.class)
    public JAXBElement<String> createHelpTopicAbstractTopicId(String value) {
        return new JAXBElement<String>(_HelpTopicAbstractTopicId_QNAME, String.class, HelpTopicAbstract.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "Title", scope = HelpTopicAbstract.class)
    public JAXBElement<String> createHelpTopicAbstractTitle(String value) {
        return new JAXBElement<String>(_HelpTopicAbstractTitle_QNAME, String.class, HelpTopicAbstract.class, value);
    }

    
    /**
     * RatingCount uses Long rather than Integer, so counts above Integer.MAX_VALUE still fit.
     * Callers must supply a Long value, because an int will not autobox to Long here.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "RatingCount", scope = HelpTopicAbstract.class)
    public JAXBElement<Long> createHelpTopicAbstractRatingCount(Long value) {
        return new JAXBElement<Long>(_HelpTopicAbstractRatingCount_QNAME, Long.class, HelpTopicAbstract.class, value);
    }

    
    /**
     * Source and SourceCode are separate string elements with separate QNames. Neither method
     * reads or derives the other's value.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "SourceCode", scope = HelpTopicAbstract.class)
    public JAXBElement<String> createHelpTopicAbstractSourceCode(String value) {
        return new JAXBElement<String>(_HelpTopicAbstractSourceCode_QNAME, String.class, HelpTopicAbstract.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "TopicTypeStr", scope = HelpTopicAbstract.class)
    public JAXBElement<String> createHelpTopicAbstractTopicTypeStr(String value) {
        return new JAXBElement<String>(_HelpTopicAbstractTopicTypeStr_QNAME, String.class, HelpTopicAbstract.class, value);
    }

    
    /**
     * AbstractSummary is the last property scoped to HelpTopicAbstract. Any new property of that
     * type needs a new QName constant and a matching scoped method.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", name = "AbstractSummary", scope = HelpTopicAbstract.class)
    public JAXBElement<String> createHelpTopicAbstractAbstractSummary(String value) {
        return new JAXBElement<String>(_HelpTopicAbstractAbstractSummary_QNAME, String.class, HelpTopicAbstract.class, value);
    }

    
    /**
     * Every method from here to the end is scoped to HelpTopicCriteria and wraps a plain String.
     * Level1Id to Level6Id are six separate elements, and none depends on another. A caller that
     * sets Level3Id alone gets exactly that one element, because this factory fills in nothing
     * between levels.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "Level6Id", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaLevel6Id(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaLevel6Id_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "Workarea", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaWorkarea(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaWorkarea_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "IndustryCode", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaIndustryCode(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaIndustryCode_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "TerritoryCode", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaTerritoryCode(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaTerritoryCode_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "Level5Id", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaLevel5Id(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaLevel5Id_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    /**
     * UAPKey is wrapped the same way as the other criteria fields: a String value with the
     * HelpTopicCriteria scope.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "UAPKey", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaUAPKey(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaUAPKey_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "Level3Id", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaLevel3Id(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaLevel3Id_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "Release", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaRelease(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaRelease_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "Task", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaTask(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaTask_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "Level2Id", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaLevel2Id(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaLevel2Id_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    /**
     * LanguageCode and TerritoryCode are passed through unchanged. This factory checks neither
     * their format nor their length.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "LanguageCode", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaLanguageCode(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaLanguageCode_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "Level1Id", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaLevel1Id(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaLevel1Id_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "Level4Id", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaLevel4Id(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaLevel4Id_QNAME, String.class, HelpTopicCriteria.class, value);
    }

    
    /**
     * HierType is the last scoped criteria element. To add a criteria field, add its QName
     * constant and a method like this with matching namespace, name and scope.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "HierType", scope = HelpTopicCriteria.class)
    public JAXBElement<String> createHelpTopicCriteriaHierType(String value) {
        return new JAXBElement<String>(_HelpTopicCriteriaHierType_QNAME, String.class, HelpTopicCriteria.class, value);
    }

}
