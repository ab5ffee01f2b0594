/*
 * Converts a COBOL copybook file into MFL text held in memory; main takes one file name, calls
 * runmfl and prints the returned bytes to stdout. The two shorter runmfl overloads pass zero
 * options and seed, version "1.0" and no code page to the five-argument form. That form opens the
 * file, parses it with a DataParser into a SymbolTable, then has WriteMflDecl write MFL into a
 * PrintWriter over a byte buffer, whose bytes it returns. Open and parse failures print a message
 * to stdout and return an empty array instead of throwing.
 */
package com.bea.wlxt.mfl.importer.ccbi;

import com.bea.dmd.cobol.DataParser;
import com.bea.dmd.symbol.SymbolTable;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;

/**
 **  CobolToMfl - Converts a COBOL copybook file to MFL ddl output format.
 **
 **  Usage:  java CobolToMfl file
 **
 */

public class CobolToMfl {

   /**
    ** Version control; used to display the current version of this file.
    */
   public static final int VERS = 100;


   private static final String ID = "@(#)$Header: /repos/wlii/importers/ccbi/CobolToMfl.java,v 1.7 2001/03/07 15:38:12 jdoe Exp $";

   private static final String CopyRight = "Copyright \u00a92008, Example Corp and/or its affiliates. All rights reserved.";

   /**
    * E_USAGE is the process exit status that usage passes to System.exit.
    */
   private static final int     E_OKAY  = 0;
   private static final int     E_WRITE = 1;
   private static final int     E_READ  = 2;
   private static final int     E_USAGE = 127;

   private String            m_name    = "_unnamed";
   private PrintWriter       m_out     = null;
   private String            m_outFname = "-";

   private Reader            m_in      = null;
   private String            m_inFname = null;

   private String            m_vers    = "1.0";

   private DataParser	     m_parser  = null;

   private PrintWriter       m_dbg = null;

   private WriteMflDecl	     m_mflOut = null;


  /**
   ** Explain usage and exit.
   */
  private void usage (){
      System.err.println ("[CobolToMfl.java, $Revision: 1.7 $]");
      System.err.println ();
      System.err.println ("usage:  java CobolToMfl file");
      System.err.println ("");
      System.err.println ("Parses a COBOL copybook source file, converting it into an MFL");
      System.err.println ("structure meta-definition file.");
      System.exit(E_USAGE);
  }


   /**
	* runs mfl. 
    * @param argv a single COBOL copybook file name; the MFL is printed to stdout.
	*/
  public static void main (String[] argv) throws Exception {
    // Any argument count other than one, including none, prints usage and ends the process with
    // status 127.
    if(argv.length != 1){
      new CobolToMfl().usage();
    return;
    }
    String infile = argv[0];
    new CobolToMfl();
    byte[] bytes = runmfl(infile);
    // On an open or parse failure runmfl returns a zero-length array, so nothing is printed.
    if( bytes != null){
      // Decodes with the platform default charset, the same one the PrintWriter used to encode the
      // buffer.
      String mfl = new String(bytes);
      System.out.print(mfl);
    }
  }
   
    /**
     ** Construct a MFL output stream.
     */
    public static byte[] runmfl(String inFileName){
	byte[] byte_out = runmfl(inFileName,0,0,"1.0",null);
	return (byte_out);
    }

    public static byte[] runmfl(String inFileName, int Options, int Seeder){
	byte[] byte_out = runmfl(inFileName,Options,Seeder,"1.0",null);
	return (byte_out);
    }
    
    
    public static byte[] runmfl(String inFileName, int Options, int Seeder, String Version, String CodePage){

	byte[] byte_out = new byte[0];
	Reader m_in = null;
	ByteArrayOutputStream b_out = null;
	PrintWriter m_out = null;

	DataParser	     m_parser = null;
	WriteMflDecl	     m_mflout = null;

	try {
	  // FileReader reads with the platform default charset; CodePage is only handed to generate,
	  // not used here.
	  m_in =  new FileReader (inFileName);
	} catch (FileNotFoundException e) {
	  System.out.print("Can't open/read '");
	  System.out.print(inFileName);
	  System.out.println("' ");
	  System.out.println(e.getMessage());
	  return (byte_out);
	}
	
	b_out = new ByteArrayOutputStream();
	// Parser and MFL writer share this one writer, so anything either prints lands in the same
	// buffer in call order.
	m_out = new PrintWriter (b_out);	
	
	m_parser = new DataParser (m_out);
	m_mflout = new WriteMflDecl (m_out);


	SymbolTable st;
		
	// Any parse failure, checked or runtime, prints a message to stdout, as an open failure does,
	// and returns the empty array.
	try {
	    m_parser.setSourceName ( inFileName );
	    st = m_parser.parse (m_in);
	} catch (IOException ioe) {
	    System.out.print("Can't parse '");
	    System.out.print(inFileName);
	    System.out.println("' ");
	    System.out.println(ioe.getMessage());
	    st = null;
	    return (byte_out);
	} catch (Exception rte) {
	    System.out.print("Can't parse '");
	    System.out.print(inFileName);
	    System.out.println("' ");
	    System.out.println(rte.toString());
	    st = null;
	    return (byte_out);
	}

	// This call is outside the try, so an exception from generate reaches the caller rather than
	// giving an empty array.
	m_mflout.generate (st, inFileName, Options, Seeder, Version, CodePage);
	

	// The PrintWriter buffers, so it must be flushed before toByteArray or the tail of the output
	// would be missing.
	m_out.flush();
	byte_out = b_out.toByteArray();
	m_out.close();
	return (byte_out);
    }



} // end class CobolToMfl
