/*
 * Turns a parsed C struct description into an XML MessageFormat document, printed line by line to
 * a PrintWriter. WriteMfl loads sizes and alignments from a Properties profile into static fields
 * and checks the top-level struct's members against them. Only when no error is counted does it
 * write the MessageFormat and StructFormat wrappers around genFldDecl. genFldDecl recurses into
 * nested structs and passes every other member to genFfStart, which maps token kinds to MFL type
 * strings and array dimensions to repeat or length attributes. baseOffset, fillCount and
 * mflNameList are static and shared by all methods, so padding and name suffixes depend on the
 * order of output; WriteMfl resets them at its start.
 */
package com.bea.wlxt.mfl.importer.csi;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class GenMfl { 

// generates MFL (MessageFormat XML) from parsed C struct declarations
// token kinds: 26 unsigned, 29 double, 34 struct, 41 float, 42 short, 45 long,
// 49 char, 52 int, 55 int64, 56 pointer, 57 named type

  static int baseOffset;
  /**
   * Together with baseOffset above: baseOffset is the running byte position, grown by each field's
   * size and each filler, and genFillSpace pads it to alignment boundaries; fillCount numbers the
   * mfl.filler elements within one output.
   */
  static int fillCount;
  /**
   * Cleared at the start of each WriteMfl call, so names are counted per generated file.
   */
  static Hashtable mflNameList = new Hashtable();
  // profile values
  static String 
  BYTE_ORDER,
  HOST_CHAR_SET,
  VOIDPTR_SIZE,
  UNSIGNED_SIZE,
  SHORTINT_SIZE,
  INT_SIZE,
  SHORT_SIZE,
  LONGINT_SIZE,
  LONGDOUBLE_SIZE,
  LONGLONG_SIZE,
  LONG_SIZE,
  INT64_SIZE,
  DOUBLE_SIZE,
  FLOAT_SIZE,
  VOIDPTR_ALIGN,
  UNSIGNED_ALIGN,
  SHORTINT_ALIGN,
  INT_ALIGN,
  SHORT_ALIGN,
  LONGINT_ALIGN,
  LONGDOUBLE_ALIGN,
  LONGLONG_ALIGN,
  LONG_ALIGN,
  INT64_ALIGN,
  DOUBLE_ALIGN,
  FLOAT_ALIGN,
  STRUCT_ALIGN;

  /**
   * Values stay Strings and are converted with getIntValue where needed, so a non-numeric profile
   * entry becomes 0, which validateDataTypes reports as an undefined type. BYTE_ORDER is glued to
   * a size to form type names, e.g. "LittleEndian" + "4" gives 'LittleEndian4'.
   */
  static void initProfileVals(Properties profile) {
	BYTE_ORDER		 = profile.getProperty("BYTE_ORDER", "LittleEndian");
  	HOST_CHAR_SET	 = profile.getProperty("HOST_CHAR_SET", "String");
  	VOIDPTR_SIZE	 = profile.getProperty("VOIDPTR_SIZE", "4");
  	UNSIGNED_SIZE	 = profile.getProperty("UNSIGNED_SIZE", "4");
  	SHORTINT_SIZE	 = profile.getProperty("SHORTINT_SIZE", "2");
  	INT_SIZE		 = profile.getProperty("INT_SIZE", "4");
  	SHORT_SIZE		 = profile.getProperty("SHORT_SIZE", "2");
  	LONGINT_SIZE	 = profile.getProperty("LONGINT_SIZE", "4");
  	LONGDOUBLE_SIZE	 = profile.getProperty("LONGDOUBLE_SIZE", "16");
  	LONGLONG_SIZE	 = profile.getProperty("LONGLONG_SIZE", "8");
  	LONG_SIZE		 = profile.getProperty("LONG_SIZE", "4");
  	INT64_SIZE		 = profile.getProperty("INT64_SIZE", "8");
  	DOUBLE_SIZE		 = profile.getProperty("DOUBLE_SIZE", "8");
  	FLOAT_SIZE		 = profile.getProperty("FLOAT_SIZE", "4");
  	VOIDPTR_ALIGN	 = profile.getProperty("VOIDPTR_ALIGN", "4");
  	UNSIGNED_ALIGN	 = profile.getProperty("UNSIGNED_ALIGN", "4");
  	SHORTINT_ALIGN	 = profile.getProperty("SHORTINT_ALIGN", "2");
  	INT_ALIGN		 = profile.getProperty("INT_ALIGN", "4");
  	SHORT_ALIGN		 = profile.getProperty("SHORT_ALIGN", "2");
  	LONGINT_ALIGN	 = profile.getProperty("LONGINT_ALIGN", "4");
  	LONGDOUBLE_ALIGN = profile.getProperty("LONGDOUBLE_ALIGN", "8");
  	LONGLONG_ALIGN	 = profile.getProperty("LONGLONG_ALIGN", "8");
  	LONG_ALIGN		 = profile.getProperty("LONG_ALIGN", "4");
  	INT64_ALIGN		 = profile.getProperty("INT64_ALIGN", "8");
  	DOUBLE_ALIGN	 = profile.getProperty("DOUBLE_ALIGN", "8");
  	FLOAT_ALIGN		 = profile.getProperty("FLOAT_ALIGN", "4");
  	STRUCT_ALIGN	 = profile.getProperty("STRUCT_ALIGN", "2");
  }

  /**
   * structList must map structName, and every nested struct name reached, to a member Vector; the
   * lookups are cast and used with no null check.
   */
  public static void WriteMfl(String InputFile, String structName,
		String Version, Hashtable structList, Properties profile, PrintWriter m_out) {

    // MFL version written to the output
	String mflversion = "2.01";
  	String InFile = cputility.getFileName(InputFile);

	int nest = 1;			  // indentation level (nest level)
	baseOffset = 0;			  // offset in passed buffer (for align/padding)
	fillCount = 0;   		  // counter for filler elements
	mflNameList.clear();
	
	// Must come before validateDataTypes and the generators, which all read the static profile
	// fields.
	initProfileVals(profile);

	// Only the top-level struct's members are checked; members whose types are nested structs
	// (kind 34) match no case there.
	int errCount = validateDataTypes(structName, structList, m_out);
	// The header is written even when errors were found, so a failed run leaves the header after
	// the error lines already printed to the same writer.
	genMflHeader( InFile, Version, m_out );  // outputs xml info
	if (errCount == 0) {
	  genMfStart( nest, InFile, mflversion, m_out);
	  nest++;						   
	  genSfStart(nest, structName, 0, m_out);
	  nest++;
	  genFldDecl(nest, structName, structList, profile, m_out, 0);
	  nest--;
	  // Post-decrement closes the StructFormat at level 2 and leaves nest at 1 for the closing
	  // MessageFormat tag.
	  genSfEnd(nest--, m_out);
	  genMfEnd(nest, m_out);
	}
  }

  // generate field declarations
  static void genFldDecl(int nest, String structName, 
				  Hashtable structList, Properties profile, PrintWriter m_out, int callDepth) {

	// Each member entry is a Vector of [name String, type token Vector, dimension token Vector].
	Vector elist = (Vector) structList.get(structName);
	for (int i = 0; i < elist.size(); i++) {
		Vector nts = (Vector)elist.elementAt(i);
		String ename = (String)nts.elementAt(0);
		Vector types = (Vector)nts.elementAt(1);
		// A member is treated as a nested struct only when its type list has exactly two tokens
		// and the first is kind 34; anything else becomes a plain field.
		Vector sizes = (Vector)nts.elementAt(2);
      // check for nested struct
	  if ((types.size() == 2) && (types.elementAt(0) != null)
		  && (((Token)types.elementAt(0)).kind == 34)) {
		int repeatCount=0;
		Token token =(Token)types.elementAt(0);
		
		// Nested structs are padded to STRUCT_ALIGN, not to the alignment of their own members.
		genFillSpace(nest, getIntValue(STRUCT_ALIGN), m_out);

		// The outer tag takes the member name with repeatCount still 0, so the repeat count is written
		// only on the inner tag named after the struct type.
		genSfStart(nest, ename, repeatCount, m_out);
	    // The repeat count is the product of all dimensions, e.g. [2][3] gives 6; a non-numeric
	    // dimension gives 0, so no repeat attribute is written and the offset is not multiplied.
	    if (sizes.size() >= 1) {
			repeatCount = 1;
			for (int j = 0; j < sizes.size(); j++) {
				repeatCount *= getIntValue(((Token)sizes.elementAt(j)).image);
			}
	    }
		// The struct type name is the token after the kind-34 token; when that is "{" (an inline
		// definition) the second type token's image is used. The result must be a key of
		// structList for the recursive call.
		String sname = token.next.image;
		if (sname.equals("{")) {
	   	  if ((types.size() >= 2) && (types.elementAt(1) != null)) {
   	        sname = ((Token)types.elementAt(1)).image;
		  }
		}
		nest++;
		genSfStart(nest, sname, repeatCount, m_out);
		int startOffset = baseOffset;   // start offset for repeatCount
		nest++;
		genFldDecl(nest, sname, structList, profile, m_out, callDepth+1);
		nest--;
		int endOffset = baseOffset;
		if (repeatCount > 1) {
		  // The nested fields were counted once while recursing; a repeated struct occupies repeatCount
		  // copies, so the offset advances by the remaining copies. Example: a 12-byte struct with
		  // repeatCount 3 starting at offset 8 ends at 20 after recursion, then moves to 44.
		  baseOffset += (repeatCount - 1) * (endOffset - startOffset);
		}
		// Post-decrement closes the inner tag one level deeper, then the outer tag at the member's
		// own level.
		genSfEnd(nest--, m_out);
		genSfEnd(nest, m_out);
      } else {
   	    genFfStart(nest, ename, types, sizes, profile, m_out);
	  }
	}
  }	

  
  static void genMflHeader(String inFileName, String Version, PrintWriter m_out) {
	
	Date now = new Date();

	m_out.println("<?xml version='1.0'?>");
	m_out.println("<!--");
	m_out.println(" ! " + inFileName);
	m_out.println(" ! Generated: " + now.toString());
	m_out.println(" !");
	m_out.println(" !  <revision> '" + Version + "' </revision>");
	m_out.println(" !  <date> '" + now.toString() + "' </date>");
	m_out.println(" !-->");
	m_out.println("<!DOCTYPE MessageFormat SYSTEM 'mfl.dtd'>");

  }


  static void genMfStart(int nest, String filename, String version, PrintWriter m_out) {
		String filenamex = filename;
		int count = mflNameCounter(filename);
		if (count != 0) {
			filenamex += "." + count;
		}
	    indent(nest, m_out);
	    m_out.println("<MessageFormat name='" + filenamex +
			"' version=\"" + version + "\">");
  }

  static void genMfEnd(int nest, PrintWriter m_out) {
	indent(nest, m_out);
	m_out.println("</MessageFormat>");
  }

  static void genSfStart(int nest, String structname, int repeat, PrintWriter m_out) {
		String structnamex = structname;
		int count = mflNameCounter(structname);
		if (count != 0) {
			structnamex += "." + count;
		}
		indent(nest, m_out);	   
	    if (repeat > 0) {
			m_out.println("<StructFormat name='" + structnamex + "' repeat='" +
				 repeat + "'>");
		} else {
			m_out.println("<StructFormat name='" + structnamex + "'>");
		}
  }

  static void genSfEnd(int nest, PrintWriter m_out) {
	indent(nest, m_out);
	m_out.println("</StructFormat>");
  }

  /**
   * Writes optional filler, a comment echoing the C declaration, StructFormat wrappers for every
   * dimension but the last, the FieldFormat itself, and the closing wrappers, advancing baseOffset
   * by the field's full byte size.
   */
  static void genFfStart(int nest, String fieldname, Vector types, 
		  Vector sizes, Properties profile, PrintWriter m_out) {

		String fieldnamex = fieldname;
		int count = mflNameCounter(fieldname);
		if (count != 0) {
			fieldnamex += "." + count;
		}
		// check for required fill
		int alignment = getFieldAlignment(types);
		genFillSpace(nest, alignment, m_out);

		// repeat selects the attribute for the last dimension: 1 writes repeat=, 0 (set for char)
		// writes length=, so a char array becomes one string of that length.
		int repeat = 1; // default to repeat handling of array
		int fieldCount = 1;
		indent(nest, m_out);
	    m_out.print("<!-- C declaration of " + fieldname + ": " );
		/* generate comment declaration using csi tokens */
        for (int i=0; i<types.size(); i++) {
				Token token = (Token)types.elementAt(i);
				int type = token.kind; // token type
				// Pointers print as "*", named types in angle brackets, other kinds through the
				// parser's token image with quotes stripped.
				if (type == 56) {
						m_out.print(" * ");
				} else if (type == 57) {
						m_out.print(" <" + token.image + ">");
				} else {
						String ttext = CParserConstants.tokenImage[type];
						// remove quotes
						ttext = ttext.replace('\"', ' ');
						ttext = ttext.trim();
						m_out.print(" " + ttext);
				}
		}
		// fieldCount is the product of all dimensions and lastdim the final one; char name[4][10]
		// gives fieldCount 40, lastdim 10 and prints [4][10].
		int lastdim = 0;
		for (int j=0; j<sizes.size(); j++) {
          int size = getIntValue(((Token)sizes.elementAt(j)).image);
		  fieldCount *= size;
		  lastdim = size;
		  if (size > 0) 
		    m_out.print("[" + size + "]");
		}
	    m_out.println(" -->");

		// generate struct wrapper for multi dim array
		int dimcount = sizes.size()-1;
		for (int j=0; j<dimcount; j++) {
          int size = getIntValue(((Token)sizes.elementAt(j)).image);
		  String structname = fieldnamex + "." + (j+1);
		  genSfStart(nest++, structname, size, m_out);
		  count = mflNameCounter(fieldname); // increment
		}

    	indent(nest, m_out);
	  
		// mfl type values
		String typestr = ""; 
		String sizestr = null; 
		int fieldSize = 1;  // default
		// Two-word C types are matched with a one-token lookahead and i++ skips the consumed
		// token; long long gives BYTE_ORDER + LONGLONG_SIZE, 'LittleEndian8' with defaults.
		for (int i=0; i<types.size(); i++) {
				Token token = (Token)types.elementAt(i);
				int type = token.kind;
				// need lookahead
		  		int next = 0;
				if (i < types.size()-1)
			  		next = ((Token)types.elementAt(i+1)).kind;
				// map c types to mfl types
				switch(type) {
				case 49: // char
					typestr += HOST_CHAR_SET;
					// A scalar char gets lastdim 1 so it is written as length='1'.
					repeat = 0; // ignore default (char only)
					if (lastdim==0) { lastdim = 1; }
					break;
				case 42: // short
					if(next == 52) {
						typestr += BYTE_ORDER + SHORTINT_SIZE;
						fieldSize = getIntValue(SHORTINT_SIZE);
						i++;
					} else {
						typestr +=  BYTE_ORDER + SHORT_SIZE;
						fieldSize = getIntValue(SHORT_SIZE);
					}
					break;
				case 52: // int
					if(next == 45) {
						typestr +=  BYTE_ORDER + LONGINT_SIZE;
						fieldSize = getIntValue(LONGINT_SIZE);
						i++;
					} else if(next == 42) {
						typestr += BYTE_ORDER + SHORTINT_SIZE;
						fieldSize = getIntValue(SHORTINT_SIZE);
						i++;
					} else {
						typestr +=  BYTE_ORDER + INT_SIZE;
						fieldSize = getIntValue(INT_SIZE);
					}
					break;
				case 45: // long
					if(next == 45) {
						typestr +=  BYTE_ORDER + LONGLONG_SIZE;
						fieldSize = getIntValue(LONGLONG_SIZE);
						i++;
					} else if(next == 52) {
						typestr +=  BYTE_ORDER + LONGINT_SIZE;
						fieldSize = getIntValue(LONGINT_SIZE);
						i++;
					} else if(next == 29) {
        				// check length for defined double support
						int size = getIntValue(LONGDOUBLE_SIZE);
						fieldSize = getIntValue(LONGDOUBLE_SIZE);
						// A long double narrower than 16 bytes becomes a Double; otherwise it is
						// raw Binary of LONGDOUBLE_SIZE bytes. fieldSize is LONGDOUBLE_SIZE either
						// way.
						if (size < 16) {
                            typestr +=  BYTE_ORDER + "Double"; // downsize to double
						} else {
							typestr += "Binary";
							sizestr = LONGDOUBLE_SIZE;
						}
						i++;
					} else {
						typestr +=  BYTE_ORDER + LONG_SIZE;
						fieldSize = getIntValue(LONG_SIZE);
					}
					break;
				case 26: // unsigned
					// unsigned char becomes UTinyInt with fieldSize left at 1; before long, int,
					// short or int64 only a "U" is added and the next token appends the rest, e.g.
					// unsigned short gives "U" + "LittleEndian2".
					if(next == 49) {
						typestr += "UTinyInt";
						i++;
					} else if((next == 45)
							|| (next == 52)
							|| (next == 42)
							|| (next == 55)) {
						typestr += "U"; // unsigned prefix for the following type
					} else {
						typestr +=  "U" + BYTE_ORDER + UNSIGNED_SIZE;
						fieldSize = getIntValue(UNSIGNED_SIZE);
					}
					break;
			    case 41: // float
				    typestr +=  BYTE_ORDER + "Float";
					fieldSize = getIntValue(FLOAT_SIZE);
					break;
			    case 29: // double
				    typestr +=  BYTE_ORDER + "Double";
					fieldSize = getIntValue(DOUBLE_SIZE);
					break;
			    case 56: // pointer
				    // Assignment, not append: a pointer discards any type text built so far and
				    // becomes Binary of VOIDPTR_SIZE bytes, repeated rather than lengthened.
				    typestr = "Binary";
					sizestr = VOIDPTR_SIZE;
					fieldSize = getIntValue(VOIDPTR_SIZE);
					repeat = 1; // no default for binary type
					break;
			    case 55: // int64
				    typestr +=  BYTE_ORDER + INT64_SIZE;
					fieldSize = getIntValue(INT64_SIZE);
					break;
				default: break;
				}
		}
		// Element size times element count, e.g. int a[2][3] with INT_SIZE 4 adds 24 to
		// baseOffset; kinds matching no case leave fieldSize at 1.
		fieldSize *= fieldCount;
		baseOffset += fieldSize;

		m_out.print("<FieldFormat name='" + fieldnamex + "'");
		m_out.print(" type='" + typestr + "'");
		if (sizestr != null) {
			m_out.print(" length='" + sizestr + "'");
		}
		// A scalar non-char member has lastdim 0 and gets neither attribute.
		if (lastdim > 0) {
		   if (repeat==1) {
				m_out.print(" repeat='" + lastdim + "'");
		   } else {		
				m_out.print(" length='" + lastdim + "'");
		   }
		}
	    m_out.println("/>");

		// generate struct wrapper end for multi dim array
		nest--;
		for (int j=0; j<dimcount; j++) {
           getIntValue(((Token)sizes.elementAt(j)).image);
		   String structname = fieldnamex + "." + (j+1);
		   genSfEnd(nest--, m_out);
		}
  } 

  // generate filler element to achieve alignment
  static void genFillSpace(int nest, int alignment, PrintWriter m_out) {
	// Worked example: baseOffset 6 and alignment 4 give remain 2, a 2-byte filler, and baseOffset
	// 8.
	if (alignment <= 1) return;
	int remain = baseOffset % alignment;
	if (remain == 0) return;
	// pad out to proper alignment boundary for this field type
	int length = alignment - remain;

	indent(nest, m_out);	   
	// filler names are numbered for uniqueness
	m_out.print("<FieldFormat name='mfl.filler." + (++fillCount) +"'");
	m_out.println(" type='Filler' length='" + length +"'/>");
	baseOffset += length;
  }

  // get integer value (0 if not a number)
  static int getIntValue(String intvalue) {
			Integer Value;
			try {
				Value = Integer.decode(intvalue);
			} catch(NumberFormatException e) {
				Value = new Integer(0);
      		}
			return Value.intValue();
  }

  // generate indent (nest level spaces)
  static void indent(int nest, PrintWriter m_out) {
					for (int i=nest; i > 0; i--) m_out.print(" ");
  }

  // get alignment (csi type token)
  static int getFieldAlignment(Vector types) {
	String alignstr = "1"; // default
	for (int i=0; i<types.size(); i++) {
		Token token = (Token)types.elementAt(i);
		int type = token.kind; // token type

		// need lookahead 
		int next = 0;
		if (i < types.size()-1)
	  		next = ((Token)types.elementAt(i+1)).kind;

		// pick correct alignment
		switch(type) {
		case 49: // char
			alignstr = "1";
			break;
		case 42: // short
			if(next == 52) {
				alignstr = SHORTINT_ALIGN;
				i++;
			} else {
				alignstr = SHORT_ALIGN;
			}
			break;
		case 52: // int
			if(next == 45) {
				alignstr = LONGINT_ALIGN;
				i++;
			} else if(next == 42) {
				alignstr = SHORTINT_ALIGN;
				i++;
			} else {
				alignstr = INT_ALIGN;
			}
			break;
		case 45: // long
			if(next == 45) {
				alignstr = LONGLONG_ALIGN;
				i++;
			} else if(next == 52) {
				alignstr = LONGINT_ALIGN;
				i++;
			} else if(next == 29) {
				alignstr = LONGDOUBLE_ALIGN;
				i++;
			} else {
				alignstr = LONG_ALIGN;
			}
			break;
		case 26: // unsigned
			if(next == 49) {
				alignstr = "1";
				i++;
			} else {
				alignstr =  UNSIGNED_ALIGN;
			}
			break;
	    case 41: // float
		    alignstr =  FLOAT_ALIGN;
			break;
	    case 29: // double
		    alignstr =  DOUBLE_ALIGN;
			break;
		case 56: // pointer
		    alignstr = VOIDPTR_ALIGN;
			break;
		case 55: // int64
		    alignstr = INT64_ALIGN;
			break;
		default: break;
		}
	}
	return getIntValue(alignstr);
  }

  // validate field sizes based on datatypes
  static int validateDataTypes(String structName, 
				  Hashtable structList, PrintWriter m_out) {

	int i,j;
	String ErrMsg;
	Vector elist = (Vector) structList.get(structName);
	int errCount = 0;
	for (i=0; i<elist.size(); i++) {
		Vector nts = (Vector)elist.elementAt(i);
		String ename = (String)nts.elementAt(0);
		Vector types = (Vector)nts.elementAt(1);
		for (j=0; j<types.size(); j++) {
				Token token = (Token)types.elementAt(j);
				int type = token.kind; // token type
				// need lookahead 
				int next = 0;
				if (j < types.size()-1)
				  	next = ((Token)types.elementAt(j+1)).kind;
				ErrMsg =  "Error - " + ename + " undefined data type - ";
				switch(type) {
				case 42: // short
					if(next == 52) {
					  	if ((0 == getIntValue(SHORTINT_SIZE)
				           	|| (0 == getIntValue(SHORTINT_ALIGN))) ) {
						  	errCount++;
					  		m_out.println(ErrMsg + "SHORTINT");
						}
					  	j++;
					} else {
					  	if ((0 == getIntValue(SHORT_SIZE)
				           	|| (0 == getIntValue(SHORT_ALIGN))) ) {
						  	errCount++;
					  		m_out.println(ErrMsg + "SHORT");
						}
					}
					break;
				case 52: // int
					if(next == 45) {
					  	if ((0 == getIntValue(LONGINT_SIZE)
				           	|| (0 == getIntValue(LONGINT_ALIGN))) ) {
						  	errCount++;
					  		m_out.println(ErrMsg + "LONGINT");
						}
					  	j++;
					} else if(next == 42) {
					  	if ((0 == getIntValue(SHORTINT_SIZE)
				           	|| (0 == getIntValue(SHORTINT_ALIGN))) ) {
						  	errCount++;
					  		m_out.println(ErrMsg + "SHORTINT");
						}
					  	j++;
					} else {
					  	if ((0 == getIntValue(INT_SIZE)
				           	|| (0 == getIntValue(INT_ALIGN))) ) {
						  	errCount++;
					  		m_out.println(ErrMsg + "INT");
						}
					}
					break;
				case 45: // long
					if(next == 45) {
					  	if ((0 == getIntValue(LONGLONG_SIZE)
				           	|| (0 == getIntValue(LONGLONG_ALIGN))) ) {
						  	errCount++;
					  		m_out.println(ErrMsg + "LONGLONG");
						}
					  	j++;
					} else if(next == 52) {
					  	if ((0 == getIntValue(LONGINT_SIZE)
				           	|| (0 == getIntValue(LONGINT_ALIGN))) ) {
						  	errCount++;
					  		m_out.println(ErrMsg + "LONGINT");
						}
					  	j++;
					} else if(next == 29) {
					  	if ((0 == getIntValue(LONGDOUBLE_SIZE)
				           	|| (0 == getIntValue(LONGDOUBLE_ALIGN))) ) {
						  	errCount++;
					  		m_out.println(ErrMsg + "LONGDOUBLE");
						}
					  	j++;
					} else {
					  	if ((0 == getIntValue(LONG_SIZE)
				           	|| (0 == getIntValue(LONG_ALIGN))) ) {
						  	errCount++;
					  		m_out.println(ErrMsg + "LONG");
						}
					}
					break;
				case 26: // unsigned
					if(next == 49) {
						j++;
					} else {
					  	if ((0 == getIntValue(UNSIGNED_SIZE)
				            	|| (0 == getIntValue(UNSIGNED_ALIGN))) ) {
					  	 	errCount++;
				  		 	m_out.println(ErrMsg + "UNSIGNED");
					 	}
					}
					break;
			    case 41: // float
				  	if ((0 == getIntValue(FLOAT_SIZE)
				         || (0 == getIntValue(FLOAT_ALIGN))) ) {
					 	errCount++;
				  		m_out.println(ErrMsg + "FLOAT");
					}
					break;
			    case 29: // double
				  	if ((0 == getIntValue(DOUBLE_SIZE)
				         || (0 == getIntValue(DOUBLE_ALIGN))) ) {
					 	errCount++;
				  		m_out.println(ErrMsg + "DOUBLE");
					}
					break;
				case 49: break; // char needs no profile values
		   	    case 55: // int64
				  	if ((0 == getIntValue(INT64_SIZE)
				         || (0 == getIntValue(INT64_ALIGN))) ) {
					 	errCount++;
				  		m_out.println(ErrMsg + "INT64");
					}
					break;
			    case 56: // pointer
				  	if ((0 == getIntValue(VOIDPTR_SIZE)
				         || (0 == getIntValue(VOIDPTR_ALIGN))) ) {
					 	errCount++;
				  		m_out.println(ErrMsg + "VOIDPTR");
					}
					break;
				default: break;
				}
		}
	}
	return(errCount);
  }

  // generate name suffixes for dup names within mfl files	
  static int mflNameCounter(String name) {
	Integer count = (Integer) mflNameList.get(name);
	int result = (count==null)?0:count.intValue();
	mflNameList.put(name, new Integer(result + 1));
	return result;
  }
}
