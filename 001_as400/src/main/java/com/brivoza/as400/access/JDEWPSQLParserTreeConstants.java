/*
 * Gives each parse-tree node kind a fixed integer id, from 0 to 102 with no gaps, and pairs it
 * with a display name in jjtNodeName at the same index. A node stores its kind as an id. Code such
 * as JDEWPSQLRelationalExpression tests that id against these constants to decide how a child is
 * formatted, or whether to report a parsing error. Interface fields are implicitly public, static
 * and final, so the values are compile-time constants and can serve as switch case labels.
 */
package com.brivoza.as400.access;

/**
 * This interface is used to identify different node types in the parse tree.
 * 
 */
public interface JDEWPSQLParserTreeConstants
{
    /**
     * Each value must stay equal to the index of its name in jjtNodeName. Renumbering one constant
     * without moving its name would make that node print under another node's name.
     */
    public int JJTCOMPILATIONUNIT = 0;
    public int JJTQUERYSTATEMENT = 1;
    public int JJTINSERTSTATEMENT = 2;
    public int JJTUPDATESTATEMENT = 3;
    public int JJTDELETESTATEMENT = 4;
    public int JJTCOMMITSTATEMENT = 5;
    public int JJTRELEASESAVEPOINTSTATEMENT = 6;
    public int JJTROLLBACKSTATEMENT = 7;
    public int JJTSAVEPOINTSTATEMENT = 8;
    public int JJTSETTRANSACTIONSTATEMENT = 9;
    public int JJTTRANSACTIONCLAUSE = 10;
    public int JJTTRANSISOLATIONLEVEL = 11;
    public int JJTTRANSREADLEVEL = 12;
    public int JJTTRANSDIAGNOSTICSIZE = 13;
    public int JJTBINDVARIABLE = 14;
    public int JJTBASICDATATYPEDEFINITION = 15;
    public int JJTBASICDATATYPEEXT = 16;
    /**
     * A BETWEEN predicate is accepted only when its left operand unwraps to a node with this id.
     */
    public int JJTLOBALLOCATION = 17;
    public int JJTPRECSCALEALLOCATION = 18;
    /**
     * JDEWPSQLRelationalExpression accepts three children only when a node with this id sits in
     * the middle, between a table column and an outer join expression.
     */
    public int JJTBASICLOBDATATYPE = 19;
    public int JJTBASICDATATYPE = 20;
    public int JJTBASICDATATYPEEXTCLAUSE = 21;
    public int JJTRETURNINGCLAUSE = 22;
    public int JJTCOLUMNUPDATEVALUES = 23;
    public int JJTCOLUMNUPDATEVALUE = 24;
    public int JJTISNULLCLAUSE = 25;
    public int JJTTABLECOLUMNLIST = 26;
    public int JJTTABLECOLUMN = 27;
    public int JJTORACLEOBJECTNAME = 28;
    public int JJTRELOP = 29;
    public int JJTTABLENAME = 30;
    public int JJTTABLEALIAS = 31;
    public int JJTSELECTSTATEMENT = 32;
    public int JJTSELECTEXTENSIONSLIST = 33;
    public int JJTSELECTEXTENSION = 34;
    public int JJTSELECTWITHOUTORDER = 35;
    public int JJTUNIONCLAUSE = 36;
    public int JJTSELECTSET = 37;
    public int JJTSUBQUERY = 38;
    public int JJTSELECT = 39;
    public int JJTSELECTLIST = 40;
    public int JJTSELECTITEM = 41;
    public int JJTSELECTITEMALIAS = 42;
    public int JJTANALYTICFUNCTION = 43;
    public int JJTANALYTICCLAUSE = 44;
    public int JJTQUERYPARTITIONCLAUSE = 45;
    public int JJTWINDOWINGCLAUSE = 46;
    public int JJTINTOCLAUSE = 47;
    public int JJTDATAITEM = 48;
    public int JJTFROMCLAUSE = 49;
    public int JJTTABLEREFERENCE = 50;
    public int JJTJOIN = 51;
    public int JJTJOINTYPE = 52;
    public int JJTWHERECLAUSE = 53;
    public int JJTHIERARCHICALQUERYLIST = 54;
    public int JJTHIERARCHICALQUERYCLAUSE = 55;
    public int JJTGROUPBYCLAUSE = 56;
    public int JJTHAVINGCLAUSE = 57;
    public int JJTORDERBYCLAUSE = 58;
    public int JJTORDERBYEXPRESSION = 59;
    public int JJTFORUPDATECLAUSE = 60;
    /**
     * Either this list id or SQLInsertExpressionList (86) is accepted as the contents of an IN
     * clause, and each element is then checked on its own.
     */
    public int JJTFETCHFIRSTCLAUSE = 61;
    public int JJTREADONLYCLAUSE = 62;
    public int JJTSELECTOPTIMIZECLAUSE = 63;
    public int JJTSELECTACCESSCLAUSE = 64;
    public int JJTSELECTISOLATIONCLAUSE = 65;
    public int JJTSQLEXPRESSION = 66;
    public int JJTSQLANDEXPRESSION = 67;
    /**
     * A relational expression with one or two children must have a node of this id as its first
     * child, or a parsing error is reported.
     */
    public int JJTSQLUNARYLOGICALEXPRESSION = 68;
    public int JJTEXISTSCLAUSE = 69;
    public int JJTSQLRELATIONALEXPRESSION = 70;
    public int JJTSQLEXPRESSIONLIST = 71;
    /**
     * Parameter markers, together with insert expressions (87) and primary expressions (88), are
     * the only value kinds accepted in an IN list or as a BETWEEN bound.
     */
    public int JJTSQLRELATIONALOPERATOREXPRESSION = 72;
    public int JJTSQLORACLEINCLAUSE = 73;
    public int JJTSQLISDISTINCTCLAUSE = 74;
    public int JJTSQLINCLAUSE = 75;
    public int JJTSQLBETWEENCLAUSE = 76;
    public int JJTSQLLIKECLAUSE = 77;
    public int JJTSQLSIMPLEEXPRESSION = 78;
    public int JJTSQLMULTIPLICATIVEEXPRESSION = 79;
    public int JJTSQLEXPONENTEXPRESSION = 80;
    public int JJTSQLUNARYEXPRESSION = 81;
    public int JJTPARAMETERMARKER = 82;
    public int JJTLABELEDDURATION = 83;
    public int JJTTIMEDURATION = 84;
    public int JJTSPECIALREGISTER = 85;
    public int JJTSQLINSERTEXPRESSIONLIST = 86;
    public int JJTSQLINSERTEXPRESSION = 87;
    public int JJTSQLPRIMARYEXPRESSION = 88;
    public int JJTSQLCASEEXPRESSION = 89;
    public int JJTSQLCASTEXPRESSION1 = 90;
    /**
     * A node with this id on either side of a three-child relational expression triggers the
     * rewrite that appends OR ... IS NULL.
     */
    public int JJTSQLCASTEXPRESSION2 = 91;
    /**
     * ID is the highest value, so jjtNodeName needs 103 entries. A new node kind would take 103,
     * with its name appended at the end of the array.
     */
    public int JJTAGGREGATEFUNCTIONCALL = 92;
    public int JJTCASTFUNCTIONCALL = 93;
    public int JJTFUNCTIONCALL = 94;
    public int JJTFUNCTIONREFERENCE = 95;
    public int JJTFUNCTIONARGUMENTLIST = 96;
    public int JJTFUNCTIONARGUMENT = 97;
    public int JJTTRIMARGUMENTS = 98;
    public int JJTDATETIMEFIELD = 99;
    public int JJTOBJECTREFERENCE = 100;
    public int JJTOUTERJOINEXPRESSION = 101;
    public int JJTID = 102;


    /**
     * Indexed by the constants above. For example, jjtNodeName[JJTRELOP], which is index 29, is
     * Relop. The comma after the last entry is legal in a Java array initializer and adds no
     * element.
     */
    public String[] jjtNodeName = {
        "CompilationUnit",
        "QueryStatement",
        "InsertStatement",
        "UpdateStatement",
        "DeleteStatement",
        "CommitStatement",
        "ReleaseSavepointStatement",
        "RollbackStatement",
        "SavepointStatement",
        "SetTransactionStatement",
        "TransactionClause",
        "TransIsolationLevel",
        "TransReadLevel",
        "TransDiagnosticSize",
        "BindVariable",
        "BasicDataTypeDefinition",
        "BasicDataTypeExt",
        "LOBAllocation",
        "PrecScaleAllocation",
        "BasicLOBDataType",
        "BasicDataType",
        "BasicDataTypeExtClause",
        "ReturningClause",
        "ColumnUpdateValues",
        "ColumnUpdateValue",
        "IsNullClause",
        "TableColumnList",
        "TableColumn",
        "OracleObjectName",
        "Relop",
        "TableName",
        "TableAlias",
        "SelectStatement",
        "SelectExtensionsList",
        "SelectExtension",
        "SelectWithoutOrder",
        "UnionClause",
        "SelectSet",
        "SubQuery",
        "Select",
        "SelectList",
        "SelectItem",
        "SelectItemAlias",
        "AnalyticFunction",
        "AnalyticClause",
        "QueryPartitionClause",
        "WindowingClause",
        "IntoClause",
        "DataItem",
        "FromClause",
        "TableReference",
        "Join",
        "JoinType",
        "WhereClause",
        "HierarchicalQueryList",
        "HierarchicalQueryClause",
        "GroupByClause",
        "HavingClause",
        "OrderByClause",
        "OrderByExpression",
        "ForUpdateClause",
        "FetchFirstClause",
        "ReadOnlyClause",
        "SelectOptimizeClause",
        "SelectAccessClause",
        "SelectIsolationClause",
        "SQLExpression",
        "SQLAndExpression",
        "SQLUnaryLogicalExpression",
        "ExistsClause",
        "SQLRelationalExpression",
        "SQLExpressionList",
        "SQLRelationalOperatorExpression",
        "SQLOracleInClause",
        "SQLIsDistinctClause",
        "SQLInClause",
        "SQLBetweenClause",
        "SQLLikeClause",
        "SQLSimpleExpression",
        "SQLMultiplicativeExpression",
        "SQLExponentExpression",
        "SQLUnaryExpression",
        "ParameterMarker",
        "LabeledDuration",
        "TimeDuration",
        "SpecialRegister",
        "SQLInsertExpressionList",
        "SQLInsertExpression",
        "SQLPrimaryExpression",
        "SQLCaseExpression",
        "SQLCastExpression1",
        "SQLCastExpression2",
        "AggregateFunctionCall",
        "CastFunctionCall",
        "FunctionCall",
        "FunctionReference",
        "FunctionArgumentList",
        "FunctionArgument",
        "TrimArguments",
        "DatetimeField",
        "ObjectReference",
        "OuterJoinExpression",
        "ID",
    };
}
