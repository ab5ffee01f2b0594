/*
 * Checks a JDBC connection made through JDEWJDBCDriver from the command line. It reads options,
 * builds a connection URL, connects, then prints a sample query with its column metadata and
 * timing. main calls printSystemProperties, loadArguments, constructURL, makeConnection and
 * testConn in that order, and each step reads instance fields set by the step before.
 * loadArguments fills the my* fields; constructURL merges them with an optional -Url string, and
 * checkUrlParms sets the is* flags for keys the URL already holds so those keys are not appended
 * twice. Two buffers are built side by side: connString holds the real URL and publicString a copy
 * with the user and password masked, and only publicString is ever printed.
 */
import com.brivoza.as400.access.JDEWJDBCDriver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A simple standalone JDBC client sample app.
 */
public class ValidationTest {

   //---------------------------------------------------------------------
   //   Command line Options
   //---------------------------------------------------------------------
   // Options are matched without regard to case.
  private static String[] options = { "-Url",
                                "-S",
                                "-U",
                                "-P",
                                "-E",
                                "-FL",
                                "-tn",
                                "-cn",
                                "-ts",
                                "-tp",
                                "-tt",
                                "-SQL",
                                "-dntb"};

  private static final String URLSERVER   = "jdbc:jdew://<servername>";
  /**
   * Every connection URL starts with this prefix: constructURL checks -Url against it with a
   * case-sensitive startsWith, and with -S it puts the host right after it.
   */
  private static final String URL         = "jdbc:jdew://";
  /**
   * Each key below is joined into the URL as key=value, with ';' between pairs; checkUrlParms
   * searches a -Url string for the lower-cased form of each key.
   */
  private static final String USER        = "user=";
  private static final String PASSWORD    = "password=";
  private static final String ENV         = "JDEWEnvironment=";
  private static final String FUNCLIB     = "JDEWFunctionSchema=";
  private static final String TABLENOM    = "JDEWTableNomenclature=";
  private static final String COLUMNNOM   = "JDEWColumnNomenclature=";
  private static final String TRACESQL    = "JDEWTraceSQL=";
  private static final String TRACEPARSER = "JDEWTraceParser=";
  private static final String TRACETOOLBOX    = "TraceToolbox=";
  private static final String TRANSBINARY  = "translate binary=";

    // Options provided by the user
    private String mysys = null;                           //  -S          host system name
    private String myusr = null;                           //  -U          host connection user name
    private String mypassword = null;                      //  -P          host connection user password
    private String myenv = null;                           //  -E          JDE environment
    private String myFuncLib = null;                       //  -FL         JDE function/UDF host library
    private String myTableFormat = null;                   //  -tn         JDE Table nomenclature
    private String myColumnFormat = null;                  //  -cn         JDE Column nomenclature
    private boolean myTraceSQL = false;                    //  -ts         JDE SQL tracing
    private boolean myTraceParser = false;                 //  -tp         JDE SQL parser tracing
    private boolean myTraceToolbox = false;                //  -tt         IBM Toolbox for Java - JTOpen tracing
    /**
     * Stays true unless -dntb is given. constructURL appends translate binary with this value
     * whenever the -Url string has no such key, so the key always ends up in the URL one way or
     * the other.
     */
    private boolean myTransBinary = true;                  //  -dntb       Does not translate binary
                                                           //              Setting to false will set 'translate binary=false'
    private String myurl = null;                           //  -Url        base URL controlling JDEWorld

    /**
     * Used when -SQL is absent. It already limits itself to 10 rows, the same cap loadArguments
     * enforces on a user query.
     */
    private String mySQL =  "SELECT ABAN8, ABALPH, ABUPMJ FROM f0101                    \n" +
                            "order by ABAN8                                             \n" +
                            "fetch first 10 rows only                                   \n" ;

    /**
     * Each is* flag is set by checkUrlParms when the -Url string already contains the matching key
     * (isSys, isUsr and isPassword only with a non-empty value). constructURL then skips appending
     * the command-line value, so the URL's own setting wins.
     */
    private boolean isSys = false;
    private boolean isUsr = false;
    private boolean isPassword = false;
    private boolean isEnv = false;
    private boolean isFuncLib = false;
    private boolean isTableFormat = false;
    private boolean isColumnFormat = false;
    private boolean isTraceSQL = false;
    private boolean isTraceParser = false;
    private boolean isTraceToolbox = false;
    private boolean isTransBinary = false;

    /**
     * This is the URL actually passed to DriverManager, with the real user and password in plain
     * text.
     */
    private StringBuffer connString = new StringBuffer();  // connection string url
    private StringBuffer publicString = null;              // protects plain text of password string from screen






    //---------------------------------------------------------------------
    //   Main Logic Stream
    //---------------------------------------------------------------------

    public static void main(String[] args)
        throws SQLException, ClassNotFoundException
    {
        ValidationTest vt = new ValidationTest();
        Connection conn1 = null;
        String url = null;

        // With no arguments only the help text is printed; no properties are shown and no
        // connection is tried.
        if ( (args == null) || (args.length == 0) ) {
            vt.printHelp();
            return;
        }

        // Properties are printed before options are read, so they appear even when the options are
        // later rejected.
        vt.printSystemProperties();

        // Load the id and password from command line parameters.
        vt.loadArguments(args);

        // construct the URL for this connection using either the base URL or the
        // individual parameters.
        if ( (url = vt.constructURL()) == null ) {
            // constructURL prints its own messages and returns null when a required option is
            // missing or -Url is malformed, so connecting is skipped.
            return;
        }

        // makeConnection reports its own failure and returns null, in which case no query runs.
        conn1 = vt.makeConnection();
        if ( conn1 != null ) {
            // mySQL is either the default query or the -SQL value, already checked or extended by
            // loadArguments to fetch at most 10 rows.
            vt.testConn(conn1, vt.mySQL);
        }

        return;
    }

    //---------------------------------------------------------------------
    //   Support routines
    //---------------------------------------------------------------------

  private void testrows(Connection conn, String sql)
    throws SQLException
  {
    String s1 = "";
    ResultSet rs1 = null;
    Statement st1 = null;
    Calendar cal1 = new GregorianCalendar();
    cal1 = GregorianCalendar.getInstance();
    StringBuffer buf1 = new StringBuffer(512);

    // The start time is taken before the statement is created, so the elapsed time covers
    // execution, metadata reads and printing of every row.
    Long time1 = cal1.getTimeInMillis();
    Long time2;
    Long elapsed;
    Date start = cal1.getTime();
    System.out.println(" ");
    System.out.println(" ");
    System.out.println("Start Time:\t" + start);
    System.out.println(sql);
    System.out.println(" ");

    try {
        // The finally block below closes the statement and result set even when executeQuery or a
        // metadata call throws.
        st1 = conn.createStatement();
        rs1 = st1.executeQuery(sql);

        // Four header lines come from the result-set metadata, one tab-separated entry per column
        // from 1 to the column count: table names, column names, labels, then type names. For the
        // default query each line has three entries.
        buf1.setLength(0);
        buf1.append("Tables:\t");
        for(int i = 1; i <= rs1.getMetaData().getColumnCount(); i++) {
            buf1.append(rs1.getMetaData().getTableName(i));
            buf1.append("\t");
        }
        System.out.println(buf1);

        buf1.setLength(0);
        buf1.append("Names:\t");
        for(int i = 1; i <= rs1.getMetaData().getColumnCount(); i++) {
            buf1.append(rs1.getMetaData().getColumnName(i));
            buf1.append("\t");
        }
        System.out.println(buf1);

        buf1.setLength(0);
        buf1.append("Labels:\t");
        for(int i = 1; i <= rs1.getMetaData().getColumnCount(); i++) {
            buf1.append(rs1.getMetaData().getColumnLabel(i));
            buf1.append("\t");
        }
        System.out.println(buf1);

        buf1.setLength(0);
        buf1.append("Data Type:\t");
        for(int i = 1; i <= rs1.getMetaData().getColumnCount(); i++) {
            buf1.append(rs1.getMetaData().getColumnTypeName(i));
            buf1.append("\t");
        }
        System.out.println(buf1);

        // row numbers the printed rows starting at 1.
        int row = 0;
        s1 = "";

        // An exception from next() or a metadata call inside the loop ends the loop with a message
        // and stack trace. The end time and elapsed time below still print.
        try {
            while (rs1.next()) {
                buf1.setLength(0);
                buf1.append("Row " + (++row) + " as String:\t" );
                for(int i = 1; i <= rs1.getMetaData().getColumnCount(); i++) {
                    s1 = "";
                    // A SQLException for one cell puts ERROR in that cell, and the rest of the row
                    // continues because the finally appends whatever s1 holds. A SQL NULL comes
                    // back as null and is appended as the text null.
                    try {
                        s1 = rs1.getString(i);
                    } catch (SQLException e) {
                        s1 = "ERROR";
                    } finally {
                        buf1.append(s1 + "\t");
                    }
                }
                System.out.println(buf1);
            }
        } catch (Exception e) {
            System.out.println("NON-Datatype conversion problem...");
            e.printStackTrace();
        }
        // The end time is taken after all rows are printed. elapsed is end minus start in
        // milliseconds; for example, 1500 and 1830 give 330.
        Calendar cal2 = new GregorianCalendar();
        cal2 = GregorianCalendar.getInstance();

        System.out.println(" ");
        System.out.println("End Time:\t" + cal2.getTime() );
        time2 = cal2.getTimeInMillis();
        elapsed = time2-time1;
        System.out.println("Elapsed time = " + elapsed + " milliseconds." );

        // Setting rs1 to null after closing keeps the finally block from closing it a second time.
        rs1.close();
        rs1 = null;

    // Clean up!
    } finally {
        if ( rs1 != null ) {
            rs1.close();
        }
        if ( st1 != null )  {
            st1.close();
        }
    }
  }


    //---------------------------------------------------------------------


    private void testConn(Connection conn1, String sql)
    {
        // Test of the connection
        try
        {
            // A SQLException from testrows is caught and printed here, so the closing banner still
            // appears.
            testrows(conn1, sql);
        }
       catch(SQLException e)
        {
         // Print a stack trace and whatever error message we can generate.
	     e.printStackTrace();
        }

        System.out.println("================End of JDEWorld JDBC Validation Test ================");
    }


    //---------------------------------------------------------------------


    private void checkUrlParms() {

        int loc;
        int newloc;
        // Every search runs on a lower-cased copy of myurl, so keys match in any case. connString
        // and publicString start as copies of myurl, so an index found here points at the same key
        // in all three buffers.
        StringBuffer checkString = new StringBuffer(myurl.toString().toLowerCase());
        String mytb = null;

        // remember that when loading the string the checkString was forced to lower case.
        // so search strings here should be too

        // if the string resembles a '-Url' parm then parse out parms specified.
        loc = checkString.indexOf(URL.toLowerCase());
        if ( loc >= 0 ) {

            newloc = checkString.indexOf(";");
            if ( newloc < 0 ) {
                mysys = checkString.substring(loc+URL.length());
            } else {
                mysys = checkString.substring(loc+URL.length(), newloc);
            }
            if ( mysys.length() > 0 ) {
                isSys = true;
            }
        }

        loc = checkString.indexOf(USER.toLowerCase());
        if ( loc >= 0 ) {

            // The value ends at the next ';' after the key, or at the end of the string.
            newloc = checkString.indexOf(";",loc);
            if ( newloc < 0 ) {
                newloc = checkString.length();
            }
            myusr = checkString.substring(loc+USER.length(),newloc);
            if ( myusr.length() > 0 ) {
                isUsr = true;
            }

            // repeat here just to protect feedback string sent to the screen.
            connString.replace(loc,loc+USER.length(), USER);
            // Writing USER over the key at the same offsets puts it in its canonical case. The
            // length does not change, so offsets stay aligned across checkString, connString and
            // publicString.
            publicString.replace(loc,loc+USER.length(), USER);
            // Masking keeps the value's length: the first two characters, then one star per
            // remaining character, so admin becomes ad***. Keeping the length lets the password
            // offsets found next still match publicString.
            publicString.replace(loc+USER.length(), newloc, myusr.substring(0,2) + "**********".substring(0,myusr.length()-2));
        }

        loc = checkString.indexOf(PASSWORD.toLowerCase());
        if ( loc >= 0 ) {

            newloc = checkString.indexOf(";",loc);
            if ( newloc < 0 ) {
                newloc = checkString.length();
            }
            mypassword = checkString.substring(loc+PASSWORD.length(),newloc);
            if ( mypassword.length() > 0 ) {
                isPassword = true;
            }
            // repeat here just to protect feedback string sent to the screen.
            connString.replace(loc,loc+PASSWORD.length(),PASSWORD);
            publicString.replace(loc,loc+PASSWORD.length(),PASSWORD);
            // The password becomes one star per character, capped at ten; for example, secret
            // becomes ******. This can shorten publicString, which is why it runs after the user
            // handling, whose offsets must stay valid.
            publicString.replace(loc+PASSWORD.length(), newloc, "**********".substring(0,Math.min(10, mypassword.length())));
        }

        // For the remaining keys only their presence is recorded. constructURL then leaves them as
        // written in the URL and appends no command-line value for them.
        loc = checkString.indexOf(ENV.toLowerCase());
        if ( loc >= 0 ) {
            isEnv = true;
        }

        loc = checkString.indexOf(FUNCLIB.toLowerCase());
        if ( loc >= 0 ) {
            isFuncLib = true;
        }

        loc = checkString.indexOf(TABLENOM.toLowerCase());
        if ( loc >= 0 ) {
            isTableFormat = true;
        }

        loc = checkString.indexOf(COLUMNNOM.toLowerCase());
        if ( loc >= 0 ) {
            isColumnFormat = true;
        }

        loc = checkString.indexOf(TRACESQL.toLowerCase());
        if ( loc >= 0 ) {
            isTraceSQL = true;
        }

        loc = checkString.indexOf(TRACEPARSER.toLowerCase());
        if ( loc >= 0 ) {
            isTraceParser = true;
        }

        loc = checkString.indexOf(TRACETOOLBOX.toLowerCase());
        if ( loc >= 0 ) {
            isTraceToolbox = true;
        }

        mytb = null;
        loc = checkString.indexOf(TRANSBINARY.toLowerCase());
        if ( loc >= 0 ) {

            newloc = checkString.indexOf(";",loc);
            if ( newloc < 0 ) {
                newloc = checkString.length();
            }
            mytb = checkString.substring(loc+TRANSBINARY.length(),newloc);
            if ( mytb.length() > 0 ) {
                // A false value only prints a warning; the URL text is passed through unchanged.
                if ( mytb.equalsIgnoreCase("false") ) {
                    // warn the user that translate binary is set to false.
                    System.out.println("\tWarning: Translate Binary is set to 'FALSE'.");
                }
                isTransBinary = true;
            }
        }

        loc = checkString.indexOf(TRANSBINARY.toLowerCase());
        if ( loc >= 0 ) {
            isTransBinary = true;
        }
        return;
    }


    //---------------------------------------------------------------------


    private Connection makeConnection()
        throws SQLException, ClassNotFoundException
    {
        Connection conn = null;

        // tell user what we are trying.
        // note that the password results should be hidden,  the processed string
        // maintains the password string where the plain text version of the
        // string is protected by '**********'.
        System.out.println("\n\tValidationTest:\tJDBC url for the given options is:\n\n\t" + publicString.toString() + "\n\n");
        // The line printed just above is publicString, masked and wrapped; connString, with the
        // real password, is not printed anywhere.
        System.out.println("\nValidationTest:\t\tIdentifying JDBC driver software...");

        // Create an instance of the JDEW jdbc driver.
        DriverManager.registerDriver(new JDEWJDBCDriver());

        try {
            // Class.forName confirms the connection class can be loaded. If it cannot, null is
            // returned before any connection attempt.
            java.lang.Class.forName("com.brivoza.as400.access.JDEWJDBCConnection");
            System.out.println("\tValidationTest:\t\t\tValidated JDEWJDBCConnection class exists.");

        } catch (Exception e) {
            System.out.println("\tValidationTest:\t\t\tERROR - JDEWJDBCConnection object is not in the classpath.");
            return null;
        }

        // Get a connection to the host database
        try {
            // No Properties object is passed, so every setting, user and password included, must
            // travel in the URL string.
            conn = DriverManager.getConnection(connString.toString(),null);
            System.out.println("\nValidationTest:\tConnection to database server successful...");

        } catch (SQLException e)  {
            // Print a stack trace and whatever error message we can generate.
	        e.printStackTrace();
	        // Failure is reported by a stack trace and a null return, which main checks before
	        // running the query.
	        return null;
        }

        return conn;

    }

    //---------------------------------------------------------------------


    private void printSystemProperties() {

        // Print system env data
        String propJavaVersion = System.getProperty("java.version");
        String propJavaVendor = System.getProperty("java.vendor");
        String propJavaVendorUrl = System.getProperty("java.vendor.url");
        String propJavaHome = System.getProperty("java.home");
        String propJavaVmSpecificationVersion = System.getProperty("java.vm.specification.version");
        String propJavaVmSpecificationVendor = System.getProperty("java.vm.specification.vendor");
        String propJavaVmSpecificationName = System.getProperty("java.vm.specification.name");
        String propJavaVmVersion = System.getProperty("java.vm.version");
        String propJavaVmVendor = System.getProperty("java.vm.vendor");
        String propJavaVmName = System.getProperty("java.vm.name");
        String propJavaSpecificationVersion = System.getProperty("java.specification.version");
        String propJavaSpecificationVendor = System.getProperty("java.specification.vendor");
        String propJavaSpecificationName = System.getProperty("java.specification.name");
        String propJavaClassVersion = System.getProperty("java.class.version");
        String propJavaClassPath = System.getProperty("java.class.path");
        String propJavaLibraryPath = System.getProperty("java.library.path");
        String propJavaIoTmpdir = System.getProperty("java.io.tmpdir");
        String propJavaExtDirs = System.getProperty("java.ext.dirs");
        String propOsName = System.getProperty("os.name");
        String propOsArch = System.getProperty("os.arch");
        String propOsVersion = System.getProperty("os.version");

        // A property the JVM does not define is appended as the text null.
        System.out.println("Java Runtime Environment version:\t\t"+ propJavaVersion);
        System.out.println("Java Runtime Environment vendor:\t\t"+ propJavaVendor);
        System.out.println("Java vendor URL:\t\t\t\t"+ propJavaVendorUrl);
        System.out.println("Java installation directory:\t\t\t"+ propJavaHome);
        System.out.println("Java Virtual Machine specification version:\t"+ propJavaVmSpecificationVersion);
        System.out.println("Java Virtual Machine specification vendor:\t"+ propJavaVmSpecificationVendor);
        System.out.println("Java Virtual Machine specification name:\t"+ propJavaVmSpecificationName);
        System.out.println("Java Virtual Machine implementation version:\t"+ propJavaVmVersion);
        System.out.println("Java Virtual Machine implementation vendor:\t"+ propJavaVmVendor);
        System.out.println("Java Virtual Machine implementation name:\t"+ propJavaVmName);
        System.out.println("Java Runtime Environment specification version:\t"+ propJavaSpecificationVersion);
        System.out.println("Java Runtime Environment specification vendor:\t"+ propJavaSpecificationVendor);
        System.out.println("Java Runtime Environment specification name:\t"+ propJavaSpecificationName );
        System.out.println("Java class format version number:\t\t"+ propJavaClassVersion);
        System.out.println("Java class path:\t\t\t\t"+ propJavaClassPath);
        System.out.println("List of paths to search when loading libraries:\t"+ propJavaLibraryPath );
        System.out.println("Default temp file path:\t\t\t\t"+ propJavaIoTmpdir);
        System.out.println("Path of extension directory or directories:\t"+ propJavaExtDirs);
        System.out.println("Operating system name:\t\t\t\t"+ propOsName);
        System.out.println("Operating system architecture:\t\t\t"+ propOsArch );
        System.out.println("Operating system version:\t\t\t"+ propOsVersion );

    }

    //---------------------------------------------------------------------


    private String constructURL() {

        // Build connection string based on either the URL parameter or the
        // individual parameters

        boolean exit = false;

        // Process command line parms first to build the URL string for the connection.
        // Note we need both a connString for the connection AND a public string for user reports.

        if ( myurl == null ) {

            // A missing -S sets exit but processing goes on, so every problem is reported in one
            // run before null is returned.
            if ( mysys == null ) {
                System.out.println("\tInvalid options. Identify the host server with either -Url or -S option.");
                exit = true;
            }

            // Without -Url the URL is the prefix plus the -S host. If -S was absent this text
            // contains null, but it is discarded because exit is already set.
            connString.append(URL + mysys);
            // publicString starts as a separate copy. From here both buffers get the same appends,
            // except for the user and password.
            publicString = new StringBuffer(connString);

        } else {

            // This prefix test is case-sensitive, unlike the key search in checkUrlParms.
            if ( !myurl.startsWith(URL) ) {
                System.out.println("\tInvalid options.  -Url must start with the string " + URL + "<servername>");
                exit = true;
                publicString = new StringBuffer(connString);

            } else {

                // The -Url text is used as given; checkUrlParms then marks the keys it already
                // contains and extracts the host, user and password.
                connString.append(myurl);
                publicString = new StringBuffer(connString);

                // check parms to see if user provided any of the actual parms too.
                checkUrlParms();
            }
        }

        if ( !isSys ) {
            if ( mysys == null ) {
                System.out.println("\tInvalid options: host system name was not provided.");
            }
        }

        // A missing user or password is only a warning; the connection is still attempted without
        // them.
        if ( !isUsr ) {
            if ( myusr == null ) {
                System.out.println("\tWarning: User ID was not provided.");
            }
        }

        if ( !isPassword ) {
            if ( mypassword == null ) {
                System.out.println("\tWarning: User password was not provided.");
            }
        }

        // An environment is required. It must come from -E or from a key in the -Url string,
        // otherwise exit is set.
        if ( !isEnv ) {
            if ( myenv == null ) {
                System.out.println("\tInvalid options: Identify an environment name with -E .");
                exit = true;
            }
        }

        // add the individual options that were not already part of the url.
        if ( !isEnv ) {
            // Each command-line value is appended as ;key=value to both buffers only when the -Url
            // string lacks that key, so the URL's own setting takes precedence.
            if ( myenv != null ) {
                connString .append(";" + ENV + myenv);
                publicString .append(";" + ENV + myenv);
            }
        }

        if ( !isFuncLib ) {
            if ( myFuncLib != null ) {
                connString .append(";" + FUNCLIB + myFuncLib);
                publicString .append(";" + FUNCLIB + myFuncLib);
            }
        }

        if ( !isTableFormat ) {
            if ( myTableFormat != null ) {
                connString .append(";" + TABLENOM + myTableFormat);
                publicString .append(";" + TABLENOM + myTableFormat);
            }
        }

        if ( !isColumnFormat ) {
            if ( myColumnFormat != null ) {
                connString .append(";" + COLUMNNOM + myColumnFormat);
                publicString .append(";" + COLUMNNOM + myColumnFormat);
            }
        }

        // The user does not have to specify 'set' this value true or false,
        // but if he does and the option overides the default value we need
        // to add the new option to the URL string.

        if ( !isTransBinary ) {
            // translate binary is always added unless the URL has it: false after -dntb, true
            // otherwise.
            if ( !myTransBinary ) {
                connString .append(";" + TRANSBINARY + "false");
                publicString .append(";" + TRANSBINARY + "false");
            } else {
                connString .append(";" + TRANSBINARY + "true");
                publicString .append(";" + TRANSBINARY + "true");
            }
        }

        if ( !isTraceSQL ) {
            // Trace keys are added only when their switch was given; a switch that is absent adds
            // nothing at all.
            if ( myTraceSQL ) {
                connString .append(";" + TRACESQL + "true");
                publicString .append(";" + TRACESQL + "true");
            }
        }

        if ( !isTraceParser ) {
            if ( myTraceParser ) {
                connString .append(";" + TRACEPARSER + "true");
                publicString .append(";" + TRACEPARSER + "true");
            }
        }

        if ( !isTraceToolbox ) {
            if ( myTraceToolbox ) {
                connString .append(";" + TRACETOOLBOX + "true");
                publicString .append(";" + TRACETOOLBOX + "true");
            }
        }

        // user id and password are appended last; the public string only shows them masked.

        if ( !isUsr ) {
            if ( myusr != null ) {
                // The user is masked for display: more than two characters shows the first two
                // plus stars, so jdoe becomes jd**. Two or fewer characters are shown as they are.
                if ( myusr.length() > 2 ) {
                    publicString .append(";" + USER + myusr.substring(0,2) + "**********".substring(0,myusr.length()-2));
                } else {
                    publicString .append(";" + USER + myusr);
                }
                connString.append(";" + USER + myusr);
            }
        }

        if ( !isPassword ) {
            if ( mypassword != null ) {
                // Display gets one star per password character, capped at ten, while connString
                // gets the real password.
                publicString .append(";" + PASSWORD + "**********".substring(0,Math.min(10, mypassword.length())));
                connString.append(";" + PASSWORD + mypassword);
            }
        }


        // Returning only here, after all messages and appends, lets the user see every problem at
        // once; the partly built buffers are not used afterwards.
        if ( exit )
        {
            return null;
        }

        // Breaks publicString into display lines. curr walks the ';' separators, prev is the
        // position just after the last one, and start marks where the current line begins. When a
        // separator lies 60 or more characters past start, a newline and tab go in right after the
        // previous separator, so the segment that crosses the limit starts a new line. Example:
        // separators at 16, 40 and 70 with start 0; at 70, 70-60=10>=0, so the break goes in at
        // 41.
        int prev = 0;
        int curr = 0;
        int start = 0;
        //break the public url string into lines of roughly 60 characters at the ';' separators

        while ( (curr >= 0) && (curr < publicString.length())) {
            prev = curr+1;
            curr = publicString.indexOf(";", curr+1);

            if ( curr < 0 ) {
                break;
            }

            if ( (curr-60) >= start) {
                start = prev;
                publicString.insert(start, "\n\t");
                // continue past the shifted separator, we added characters
                curr+=2;
            }
        }

        // The returned URL has no masking and no line breaks; only publicString was changed for
        // display.
        return connString.toString();

    }


    //---------------------------------------------------------------------


    private void loadArguments(String[] args) {

        System.out.println("\n\n\nValidationTest: Reviewing the command line options provided....");

        // Inside the switch, i moves one extra step when an option takes the next argument as its
        // value.
        for (int i=0; i<args.length; i++) {

            // attempt to find the option name within the valid options.
            int p;

            // p ends as the index of the matching option, compared without case, or as
            // options.length when none matches, which falls to default.
            for (p=0; p<options.length; p++) {
                if (args[i].equalsIgnoreCase(options[p]) ) {
                    break;
                }
            }

            // The case numbers are positions in the options array, so reordering that array
            // changes which option each case handles.
            switch (p) {

                case 0:     //      -Url        base URL controlling JDEWorld
                    // A value is taken only if a next argument exists and does not start with '-'.
                    // Otherwise the option is ignored and the next argument is read as an option,
                    // so a value beginning with '-' cannot be given.
                    if ( i < (args.length-1) ) {
                        if ( !args[i+1].startsWith("-") ) {
                            i++;
                            myurl = args[i];
                        } else {
                            // nothing for this option yet, don't alter
                        }
                    } else {
                        // no more parms, just exit the loop
                    }
                    break;

                case 1:     //      -S          host system name
                    if ( i < (args.length-1) ) {
                        if ( !args[i+1].startsWith("-") ) {
                            i++;
                            mysys   = args[i];
                        } else {
                            // nothing for this option yet, don't alter
                        }
                    } else {
                        // no more parms, just exit the loop
                    }
                    break;

                case 2:     //      -U          host connection user name
                    if ( i < (args.length-1) ) {
                        if ( !args[i+1].startsWith("-") ) {
                            i++;
                            myusr   = args[i];
                        } else {
                            // nothing for this option yet, don't alter
                        }
                    } else {
                        // no more parms, just exit the loop
                    }
                    break;

                case 3:     //      -P          host connection user password
                    if ( i < (args.length-1) ) {
                        if ( !args[i+1].startsWith("-") ) {
                            i++;
                            mypassword   = args[i];

                        } else {
                            // nothing for this option yet, don't alter
                        }
                    } else {
                        // no more parms, just exit the loop
                    }
                    break;

                case 4:     //      -E          JDE environment
                    if ( i < (args.length-1) ) {
                        if ( !args[i+1].startsWith("-") ) {
                            i++;
                            myenv = args[i];
                        } else {
                            // nothing for this option yet, don't alter
                        }
                    } else {
                        // no more parms, just exit the loop
                    }
                    break;

                case 5:     //      -FL         JDE function/UDF host library
                    if ( i < (args.length-1) ) {
                        if ( !args[i+1].startsWith("-") ) {
                            i++;
                            myFuncLib = args[i];
                        } else {
                            // nothing for this option yet, don't alter
                        }
                    } else {
                        // no more parms, just exit the loop
                    }
                    break;

                case 6:     //      -tn         JDE table nomenclature
                    if ( i < (args.length-1) ) {
                        if ( !args[i+1].startsWith("-") ) {
                            i++;
                            myTableFormat = args[i];
                        } else {
                            // nothing for this option yet, don't alter
                        }
                    } else {
                        // no more parms, just exit the loop
                    }
                    break;

                case 7:     //      -cn         JDE column nomenclature
                    if ( i < (args.length-1) ) {
                        if ( !args[i+1].startsWith("-") ) {
                            i++;
                            myColumnFormat = args[i];
                        } else {
                            // nothing for this option yet, don't alter
                        }
                    } else {
                        // no more parms, just exit the loop
                    }
                    break;

                case 8:     //      -ts         JDE SQL tracing
                    // no parm, just turn tracing on
                    myTraceSQL = true;
                    // The three trace switches and -dntb take no value, so the argument after them
                    // is read as a new option.
                    break;

                case 9:     //      -tp         JDE SQL parser tracing
                    // no parm, just turn tracing on
                    myTraceParser = true;
                    break;

                case 10:    //      -tt         IBM Toolbox for Java - JTOpen tracing
                    // no parm, just turn tracing on
                    myTraceToolbox = true;
                    break;

                case 11:    //      -SQL
                    if ( i < (args.length-1) ) {
                        if ( !args[i+1].startsWith("-") ) {
                            i++;
                            mySQL = args[i];
                            // make sure user is not attempting to query more than 10 rows.
                            int loc = mySQL.toLowerCase().indexOf("fetch first ");
                            if ( loc >= 0 ) {
                               loc = mySQL.toLowerCase().indexOf("fetch first ") + "fetch first ".length();
                               // The count runs from just after fetch first to the next space. For
                               // fetch first 5 rows only it is 5, which passes; 20 or 0 prints the
                               // range message below.
                               int nextloc = mySQL.indexOf(" ", loc);
                               if ( nextloc >= 0 ) {
                                     // Text that is not a number here is reported as not understood;
                                     // the query is kept as given and later options are still read.
                                     Integer count;
                                     try {
                                         count = new Integer(mySQL.substring(loc,nextloc));
                                     } catch (NumberFormatException e) {
                                         System.out.println("\tInvalid options: FETCH FIRST clause of -SQL option is not understood.");
                                         break;
                                     }
                                     // This break leaves the switch, not the loop, so the query is
                                     // kept as given and later options are still read.
                                     if ( (count.intValue() > 10) || (count.intValue() <= 0) ) {
                                         System.out.println("\tInvalid options: Only 1-10 rows may be queried.");
                                         break;
                                     }
                               } else {
                                     System.out.println("\tInvalid options: FETCH FIRST clause of -SQL option is not understood.");
                                     // When no space follows the count, as in a query ending in
                                     // fetch first 5, this returns from loadArguments, so options
                                     // after -SQL are not read.
                                     return;
                               }
                            }
                            else {
                                // A query without FETCH FIRST gets a 10-row limit appended to its
                                // end.
                                mySQL += " fetch first 10 rows only";
                            }
                        } else {
                            // although not required, there is a default 'SQL' so
                            // don't alter this one.
                        }
                    } else {
                        // no more parms, just exit the loop
                    }
                    break;

                  case 12:    //      -dntb       Does not translate binary
                     // no parm just set translate binary to false
                     myTransBinary = false;
                     System.out.println("\tWarning: Translate Binary is set to 'FALSE'.");
                     break;

               default:        // option not understood
                    // Unknown options and stray values only print a warning and are skipped. A
                    // value is stray when it follows a switch that takes none.
                    if ( args[i].startsWith("-") ){
                        System.out.println("\tWarning:" + args[i] + " is not a recognized parameter option. Parameter ignored." );
                    } else {
                        System.out.println("\tWarning:" +
                                           args[i] + "' is not related to a specific parameter option. Value ignored." );
                    }
            }
        }
    }


    //---------------------------------------------------------------------


    private void printHelp() {
        // Printed only when main gets no arguments. The text is fixed and not built from the
        // options array.
        System.out.println("Usage: VDC [-options]                                                \n"
            + "                                                                     \n"
            + "Notes: * parameters are not case sensitive (except password)         \n"
            + "       * options containing spaces must be enclosed in dbl-quotes.   \n"
            + "                                                                     \n"
            + "                                                                     \n"
            + "                                                                     \n"
            + "where options include:                                               \n"
            + "  -S  <servername>              to identify the Server               \n"
            + "                                    name or IP address               \n"
            + "  -U  <loginID>                 to identify the host              \n"
            + "                                    connection user name             \n"
            + "  -P  <password>                to identify the host              \n"
            + "                                    connection password.             \n"
            + "  -E  <envName>                 to identify the JDE environment      \n"
            + "                                    name. (See JDEWJDBC Driver       \n"
            + "                                    Properties documentation)        \n"
            + "  -FL <libraryName>             to identify the host library      \n"
            + "                                    where UDF functions should       \n"
            + "                                    be created. (See JDEWJDBC        \n"
            + "                                    Driver Properties                \n"
            + "                                    documentation)                   \n"
            + "  -dntb                         \"do not translate binary\". Set     \n"
            + "                                    IBM Toolbox for Java - JTOpen    \n"
            + "                                    'translate binary' to false.     \n"
            + "                                    By default 'translate binary'    \n"
            + "                                    is true.                         \n"
            + "  -tn <tableNomenclature>       identify the Table Nomenclature      \n"
            + "                                    to be used. (See JDEWJDBC        \n"
            + "                                    Driver Properties                \n"
            + "                                    documentation)                   \n"
            + "  -cn <columnNomenclature>      identify the Column Nomenclature     \n"
            + "                                    to be used.(See JDEWJDBC         \n"
            + "                                    Driver Properties                \n"
            + "                                    documentation)                   \n"
            + "  -ts                           Enable SQL tracing.This prints       \n"
            + "                                    before and after image of        \n"
            + "                                    sql statement.(See JDEWJDBC      \n"
            + "                                    Driver Properties                \n"
            + "                                    documentation)                   \n"
            + "  -tp                           Enable SQL parser tracing.           \n"
            + "                                    Prints parser trees for the      \n"
            + "                                    given SQL statement. (See        \n"
            + "                                    JDEWJDBC Driver Properties       \n"
            + "                                    documentation).                  \n"
            + "  -tt                           Sets TraceToolbox=true;              \n"
            + "                                    This activates IBM Toolbox for   \n"
            + "                                    Java - JTOpen detail tracing.(See\n"
            + "                                    JTOpen Driver Properties         \n"
            + "                                    documentation)                   \n"
            + "  -SQL <\"my SQL Statement\">     Allows a user-defined SQL          \n"
            + "                                    statement to be tested. SQL      \n"
            + "                                    must be enclosed in              \n"
            + "                                    dbl-quotes. Only the first 10    \n"
            + "                                    rows will be returned. If none   \n"
            + "                                    is provided a default F0101      \n"
            + "                                    query is provided.               \n"
            + "  -Url <\"url string\">           Complete URL string enclosed in    \n"
            + "                                    dbl-quotes. This string will     \n"
            + "                                    be used as the base of the       \n"
            + "                                    URL constructed by this          \n"
            + "                                    validation test utility.(See     \n"
            + "                                    JDEWJDBC Driver Properties       \n"
            + "                                    documentation and JTOpen         \n"
            + "                                    Driver Properties documentation) \n");
    }
}
