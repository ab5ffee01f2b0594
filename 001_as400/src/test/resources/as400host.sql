-- A small host data base for the stand-in host (stubs/as400-host), run as the H2 administrator:
-- the host's system values, data areas, user profiles, objects and jobs (schema HOSTSYS), the host
-- catalog views (QSYS2), and one ERP instance: program library JDFOBJ, security library JDFSEC,
-- and data library JDFDATA with the data dictionary, the spec tables and three data tables.

CREATE USER IF NOT EXISTS JDE PASSWORD 'jde' ADMIN;
CREATE USER IF NOT EXISTS GUEST PASSWORD 'guest' ADMIN;

CREATE SCHEMA QSYS;
CREATE SCHEMA QSYS2;
CREATE SCHEMA HOSTSYS;
CREATE SCHEMA JDFOBJ;
CREATE SCHEMA JDFSEC;
CREATE SCHEMA JDFDATA;
CREATE SCHEMA QGPL;

-- ---------------------------------------------------------------- host objects
CREATE TABLE HOSTSYS.SYSVAL (NAME VARCHAR(10) PRIMARY KEY, VALTYPE VARCHAR(4) NOT NULL, VAL VARCHAR(2000) NOT NULL);
INSERT INTO HOSTSYS.SYSVAL VALUES
 ('QDATFMT', 'CHAR', 'MDY'), ('QDATSEP', 'CHAR', '/'), ('QTIMSEP', 'CHAR', ':'), ('QDECFMT', 'CHAR', ' '),
 ('QCCSID', 'INT', '37'), ('QSYSLIBL', 'LIST', 'QSYS QSYS2');

CREATE TABLE HOSTSYS.DTAARA (LIBRARY VARCHAR(10), NAME VARCHAR(10), VAL VARCHAR(2000), PRIMARY KEY (LIBRARY, NAME));
-- QJDF: the program library at positions 131-139, the security library at 181-189
INSERT INTO HOSTSYS.DTAARA VALUES ('JDFOBJ', 'QJDF', RPAD(' ', 130) || RPAD('JDFOBJ', 50) || RPAD('JDFSEC', 76));

CREATE TABLE HOSTSYS.USRPRF (USRPRF VARCHAR(10) PRIMARY KEY, INLPGM VARCHAR(64) NOT NULL);
INSERT INTO HOSTSYS.USRPRF VALUES ('JDE', '/QSYS.LIB/JDFOBJ.LIB/J98INITA.PGM'), ('GUEST', '*NONE');

CREATE TABLE HOSTSYS.OBJECTS (LIBRARY VARCHAR(10), NAME VARCHAR(10), TYPE VARCHAR(10), PRIMARY KEY (LIBRARY, NAME, TYPE));
INSERT INTO HOSTSYS.OBJECTS VALUES ('JDFOBJ', 'J98INITA', '*PGM'), ('JDFOBJ', 'QJDF', '*DTAARA');

CREATE TABLE HOSTSYS.JOBS (JOBNAME VARCHAR(28) PRIMARY KEY, USRPRF VARCHAR(10), SERVICE INT, DATFMT VARCHAR(4), DATSEP VARCHAR(1));
INSERT INTO HOSTSYS.JOBS VALUES ('123456/QUSER/QZDASOINIT', 'JDE', 4, '*MDY', '/');

-- ---------------------------------------------------------------- host catalog views
CREATE VIEW QSYS2.SYSTABLES AS
SELECT T.TABLE_SCHEMA AS DBNAME, T.TABLE_NAME AS NAME, T.TABLE_NAME AS SYS_TNAME, T.TABLE_SCHEMA AS SYS_DNAME,
       CASE WHEN T.TABLE_TYPE = 'VIEW' THEN 'V' ELSE 'P' END AS TYPE, 'D' AS FILETYPE,
       (SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS C WHERE C.TABLE_SCHEMA = T.TABLE_SCHEMA AND C.TABLE_NAME = T.TABLE_NAME) AS COLCOUNT,
       COALESCE(T.REMARKS, '') AS LABEL, T.TABLE_SCHEMA, T.TABLE_NAME, COALESCE(T.REMARKS, '') AS TABLE_TEXT
FROM INFORMATION_SCHEMA.TABLES T;

CREATE VIEW QSYS2.TABLES AS
SELECT T.TABLE_CATALOG, T.TABLE_SCHEMA, T.TABLE_NAME, T.TABLE_TYPE,
       CAST(NULL AS VARCHAR(128)) AS USER_DEFINED_TYPE_CATALOG, CAST(NULL AS VARCHAR(128)) AS USER_DEFINED_TYPE_SCHEMA,
       CAST(NULL AS VARCHAR(128)) AS USER_DEFINED_TYPE_NAME, CAST(NULL AS VARCHAR(128)) AS SELF_REFERENCING_COLUMN_NAME,
       CAST(NULL AS VARCHAR(128)) AS REFERENCE_GENERATION
FROM INFORMATION_SCHEMA.TABLES T;

CREATE VIEW QSYS2.SYSCOLUMNS AS
SELECT C.TABLE_SCHEMA AS DBNAME, C.TABLE_NAME AS TBNAME, C.COLUMN_NAME AS NAME, C.TABLE_SCHEMA AS SYS_DNAME,
       COALESCE(C.REMARKS, '') AS LABELTEXT, C.ORDINAL_POSITION AS COLNO,
       CASE C.DATA_TYPE WHEN 'CHARACTER' THEN 'CHAR' WHEN 'CHARACTER VARYING' THEN 'VARCHAR'
            WHEN 'TIMESTAMP' THEN 'TIMESTMP' WHEN 'DOUBLE PRECISION' THEN 'DOUBLE'
            WHEN 'BINARY VARYING' THEN 'VARBINARY' ELSE C.DATA_TYPE END AS COLTYPE,
       CAST(COALESCE(C.CHARACTER_MAXIMUM_LENGTH, C.NUMERIC_PRECISION, 0) AS INT) AS LENGTH,
       CAST(COALESCE(C.NUMERIC_PRECISION, 0) AS INT) AS PRECISION, CAST(COALESCE(C.NUMERIC_SCALE, 0) AS INT) AS SCALE
FROM INFORMATION_SCHEMA.COLUMNS C;

CREATE VIEW QSYS2.SYSFUNCS AS
SELECT R.ROUTINE_SCHEMA AS SPECIFIC_SCHEMA, R.ROUTINE_NAME AS SPECIFIC_NAME, R.EXTERNAL_NAME
FROM INFORMATION_SCHEMA.ROUTINES R;

-- the driver's function, already in its function library QGPL (the driver's CREATE FUNCTION is in
-- the host's SQL procedure language, which H2 does not take): 1 when the business unit is all digits
CREATE ALIAS QGPL.JDEISNUMBER AS $$
int isNumber(String jdebu) {
    if (jdebu == null || jdebu.length() < 12 || jdebu.charAt(11) == ' ') return 0;
    String s = jdebu.trim();
    for (int i = 0; i < s.length(); i++) if (s.charAt(i) < '0' || s.charAt(i) > '9') return 0;
    return 1;
}
$$;

-- two of the host's built-in functions that H2 lacks or has otherwise, in the system library QSYS2
-- (the data base URL needs BUILTIN_ALIAS_OVERRIDE=TRUE): DATE of a 'yyyyddd' or 'yyyy-mm-dd' text,
-- and CHAR of a value as text
CREATE ALIAS QSYS2.DATE AS $$
java.sql.Date date(String s) {
    if (s == null) return null;
    s = s.trim();
    if (s.length() == 7) return java.sql.Date.valueOf(java.time.LocalDate.ofYearDay(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4))));
    return java.sql.Date.valueOf(s.length() > 10 ? s.substring(0, 10) : s);
}
$$;
CREATE ALIAS QSYS2.CHAR AS $$
String text(String s) { return s; }
$$;

-- ---------------------------------------------------------------- security library
CREATE TABLE JDFSEC.F0092 (ULUSER CHAR(10), ULUGRP CHAR(10), ULCLIB CHAR(10), ULAN8 NUMERIC(8,0),
 ULUL01 CHAR(10), ULUL02 CHAR(10), ULUL03 CHAR(10), ULUL04 CHAR(10), ULUL05 CHAR(10), ULUL06 CHAR(10), ULUL07 CHAR(10),
 ULUL08 CHAR(10), ULUL09 CHAR(10), ULUL10 CHAR(10), ULUL11 CHAR(10), ULUL12 CHAR(10), ULUL13 CHAR(10), ULUL14 CHAR(10),
 ULUL15 CHAR(10), ULUL16 CHAR(10), ULUL17 CHAR(10), ULUL18 CHAR(10), ULUL19 CHAR(10), ULUL20 CHAR(10), ULUL21 CHAR(10),
 ULUL22 CHAR(10), ULUL23 CHAR(10), ULUL24 CHAR(10), ULUL25 CHAR(10));
INSERT INTO JDFSEC.F0092 (ULUSER, ULUGRP, ULCLIB, ULAN8, ULUL01, ULUL02, ULUL03, ULUL04, ULUL05, ULUL06, ULUL07, ULUL08,
 ULUL09, ULUL10, ULUL11, ULUL12, ULUL13, ULUL14, ULUL15, ULUL16, ULUL17, ULUL18, ULUL19, ULUL20, ULUL21, ULUL22, ULUL23, ULUL24, ULUL25)
 VALUES ('JDE', '*ADMIN', 'JDFDATA', 100, ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ',
 ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ');

CREATE TABLE JDFSEC.F0093 (LLUSER CHAR(10), LLLL CHAR(10));
INSERT INTO JDFSEC.F0093 VALUES ('JDE', 'PROD');

CREATE TABLE JDFSEC.F0094 (LMLL CHAR(10), LMDL01 CHAR(30),
 LMUL01 CHAR(10), LMUL02 CHAR(10), LMUL03 CHAR(10), LMUL04 CHAR(10), LMUL05 CHAR(10), LMUL06 CHAR(10), LMUL07 CHAR(10),
 LMUL08 CHAR(10), LMUL09 CHAR(10), LMUL10 CHAR(10), LMUL11 CHAR(10), LMUL12 CHAR(10), LMUL13 CHAR(10), LMUL14 CHAR(10),
 LMUL15 CHAR(10), LMUL16 CHAR(10), LMUL17 CHAR(10), LMUL18 CHAR(10), LMUL19 CHAR(10), LMUL20 CHAR(10), LMUL21 CHAR(10),
 LMUL22 CHAR(10), LMUL23 CHAR(10), LMUL24 CHAR(10), LMUL25 CHAR(10));
INSERT INTO JDFSEC.F0094 VALUES ('PROD', 'Production', 'JDFDATA', 'JDFSEC', 'JDFOBJ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ',
 ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ');

CREATE TABLE JDFSEC.F00921 (ULUSER CHAR(10), ULLNGP CHAR(2), ULCO CHAR(5), ULFRMT CHAR(3), ULDSEP CHAR(1), ULDECF CHAR(1), ULCUR CHAR(1));
INSERT INTO JDFSEC.F00921 VALUES ('JDE', ' ', '00001', 'MDY', '/', '.', ' ');

-- ---------------------------------------------------------------- data dictionary
CREATE TABLE JDFDATA.F9200 (FRDTAI CHAR(10), FRSYR CHAR(4), FRGG CHAR(2));
CREATE TABLE JDFDATA.F9210 (FRDTAI CHAR(10), FRCLAS CHAR(10), FRDTAT CHAR(1), FRDTAS NUMERIC(5,0), FRDTAD NUMERIC(1,0),
 FRCDEC CHAR(1), FRERUL CHAR(10), FRERO1 CHAR(40), FRERO2 CHAR(40), FRDVAL CHAR(40));
CREATE TABLE JDFDATA.F9202 (FRDTAI CHAR(10), FRLNGP CHAR(2), FRSYR CHAR(4), FRDSCR CHAR(40), FRCH1 CHAR(20), FRCH2 CHAR(20), FRCH3 CHAR(20));
CREATE TABLE JDFDATA.F9203 (FRDTAI CHAR(10), FRSCRN CHAR(10), FRLNGP CHAR(2), FRSYR CHAR(4), FRDSCA CHAR(40));

INSERT INTO JDFDATA.F9200 VALUES ('AN8', '01', 'D'), ('ALPH', '01', 'D'), ('AT1', '01', 'D'), ('UPMJ', '00', 'D'),
 ('DOC', '04', 'D'), ('AG', '04', 'D'), ('DGJ', '04', 'D'), ('#CYR', '00', 'D');
INSERT INTO JDFDATA.F9210 VALUES
 ('AN8', ' ', 'S', 8, 0, '0', ' ', ' ', ' ', ' '),
 ('ALPH', ' ', 'A', 40, 0, '0', ' ', ' ', ' ', ' '),
 ('AT1', ' ', 'A', 3, 0, '0', 'UDC', '01', 'ST', ' '),
 ('UPMJ', 'DATEW', 'S', 6, 0, '0', ' ', ' ', ' ', ' '),
 ('DOC', ' ', 'S', 8, 0, '0', ' ', ' ', ' ', ' '),
 ('AG', ' ', 'S', 15, 0, '2', ' ', ' ', ' ', ' '),
 ('DGJ', 'DATEW', 'S', 6, 0, '0', ' ', ' ', ' ', ' '),
 ('#CYR', ' ', 'A', 2, 0, '0', ' ', ' ', ' ', '50');
INSERT INTO JDFDATA.F9202 VALUES
 ('AN8', ' ', ' ', 'Address Number', 'Address', 'Number', ' '),
 ('ALPH', ' ', ' ', 'Name - Alpha', 'Alpha', 'Name', ' '),
 ('AT1', ' ', ' ', 'Search Type', 'Search', 'Type', ' '),
 ('UPMJ', ' ', ' ', 'Date - Updated', 'Date', 'Updated', ' '),
 ('DOC', ' ', ' ', 'Document Number', 'Document', 'Number', ' '),
 ('AG', ' ', ' ', 'Amount - Gross', 'Gross', 'Amount', ' '),
 ('DGJ', ' ', ' ', 'Date - G/L', 'G/L', 'Date', ' '),
 ('#CYR', ' ', ' ', 'Century Change Year', 'Century', 'Year', ' ');
INSERT INTO JDFDATA.F9203 VALUES
 ('AN8', ' ', ' ', ' ', 'Address Number'), ('ALPH', ' ', ' ', ' ', 'Alpha Name'), ('AT1', ' ', ' ', ' ', 'Search Type'),
 ('UPMJ', ' ', ' ', ' ', 'Date Updated'), ('DOC', ' ', ' ', ' ', 'Document Number'), ('AG', ' ', ' ', ' ', 'Gross Amount'),
 ('DGJ', ' ', ' ', ' ', 'GL Date'), ('#CYR', ' ', ' ', ' ', 'Century Change Year');

-- ---------------------------------------------------------------- spec tables
CREATE TABLE JDFDATA.F9801 (SIMID CHAR(10), SIMD CHAR(40), SISY CHAR(4), SISYR CHAR(4), SIFUNC CHAR(2), SIFUNU CHAR(4),
 SIPFX CHAR(2), SIBASE CHAR(10));
INSERT INTO JDFDATA.F9801 VALUES ('F0101', 'Address Book Master', '01', '01', 'PF', ' ', 'AB', ' '),
 ('F0411', 'Accounts Payable Ledger', '04', '04', 'PF', ' ', 'RP', ' '),
 ('F5501', 'Address Number Key', '55', '55', 'PF', ' ', 'QC', ' ');

CREATE TABLE JDFDATA.F0001 (MSUSER CHAR(10), MSFILE CHAR(10), MSFMCU CHAR(12), MSTHCU CHAR(12));
CREATE TABLE JDFDATA.F0003 (ASUSER CHAR(10), ASPID CHAR(10), ASA CHAR(1), ASCHNG CHAR(1), ASDLT CHAR(1), ASINQ CHAR(1),
 ASUPLD CHAR(1), ASDOWN CHAR(1));
INSERT INTO JDFDATA.F0003 VALUES ('*PUBLIC', '*ALL', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y');
CREATE TABLE JDFDATA.F0004 (DTSY CHAR(4), DTRT CHAR(2), DTDL01 CHAR(30), DTCDL NUMERIC(2,0));
INSERT INTO JDFDATA.F0004 VALUES ('01', 'ST', 'Search Type', 3);
CREATE TABLE JDFDATA.F0005 (DRSY CHAR(4), DRRT CHAR(2), DRKY CHAR(10), DRDL01 CHAR(30), DRDL02 CHAR(30), DRSPHD CHAR(10),
 DRUDCO CHAR(1), DRHRDC CHAR(1));
INSERT INTO JDFDATA.F0005 VALUES ('01', 'ST', 'C', 'Customer', ' ', ' ', ' ', 'N'), ('01', 'ST', 'V', 'Supplier', ' ', ' ', ' ', 'N'),
 ('01', 'ST', 'E', 'Employee', ' ', ' ', ' ', 'N');
CREATE TABLE JDFDATA.F0010 (CCCO CHAR(5), CCNAME CHAR(30), CCCRYC CHAR(3));
INSERT INTO JDFDATA.F0010 VALUES ('00001', 'Brivoza Trading', 'USD');
CREATE TABLE JDFDATA.F0013 (CVCRCD CHAR(3), CVDL01 CHAR(30), CVEC CHAR(1), CVCDEC CHAR(1), CVCKR CHAR(10));
INSERT INTO JDFDATA.F0013 VALUES ('USD', 'US Dollar', ' ', '2', ' ');
CREATE TABLE JDFDATA.F0014 (PNPTC CHAR(3), PNPTD CHAR(30));
INSERT INTO JDFDATA.F0014 VALUES ('N30', 'Net 30 days');
-- column security: every user may read and update the data tables
CREATE TABLE JDFDATA.F9401 ("@FUSER" CHAR(10), "@FFILE" CHAR(10), "@FDTAI" CHAR(10), "@FDSPL" CHAR(1), "@FAUPD" CHAR(1));
INSERT INTO JDFDATA.F9401 VALUES ('*PUBLIC', 'F0101', '*ALL', 'Y', 'Y'), ('*PUBLIC', 'F0411', '*ALL', 'Y', 'Y'),
 ('*PUBLIC', 'F5501', '*ALL', 'Y', 'Y');

-- ---------------------------------------------------------------- data tables
CREATE TABLE JDFDATA.F0101 (ABAN8 NUMERIC(8,0), ABALPH CHAR(40), ABAT1 CHAR(3), ABUPMJ NUMERIC(6,0));
COMMENT ON TABLE JDFDATA.F0101 IS 'Address Book Master';
INSERT INTO JDFDATA.F0101 VALUES (1001, 'Acme Supplies', 'V', 126032), (1002, 'Northwind Foods', 'C', 125180),
 (1003, 'Kim Lee', 'E', 99365);
CREATE TABLE JDFDATA.F0411 (RPDOC NUMERIC(8,0), RPAN8 NUMERIC(8,0), RPAG NUMERIC(15,0), RPDGJ NUMERIC(6,0));
COMMENT ON TABLE JDFDATA.F0411 IS 'Accounts Payable Ledger';
INSERT INTO JDFDATA.F0411 VALUES (5001, 1001, 125050, 126010), (5002, 1001, 9900, 126020), (5003, 1002, 250000, 126031);
-- a table of one column, for a subquery whose select list is "*"
CREATE TABLE JDFDATA.F5501 (QCAN8 NUMERIC(8,0));
COMMENT ON TABLE JDFDATA.F5501 IS 'Address Number Key';
INSERT INTO JDFDATA.F5501 VALUES (1001);
