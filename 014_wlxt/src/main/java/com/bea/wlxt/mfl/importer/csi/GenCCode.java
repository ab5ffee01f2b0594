/*
 * Writes the text of two stand-alone C programs, each built around one structure from a parsed C
 * header and each including that header by its base name. WriteCMfl emits a program that records
 * each top-level field's address and size and then calls generation helpers in nested start/end
 * pairs that mirror the structure, to write an MFL description; genFldDecl emits the per-field
 * calls, recursing into nested structures. WriteCData emits a program that fills the structure
 * with sample values (123 for numbers, 'a' or the field's own name for characters) and writes out
 * its raw bytes; genFldData emits those assignments recursively. Both read the same input:
 * structList maps a structure name or tag to its field entries, each holding a name, type tokens
 * and dimension tokens. Both also paste the parser's token constants and the packaged genmfl.h and
 * genmfl.c text into the output.
 */
package com.bea.wlxt.mfl.importer.csi;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class GenCCode
 {
   /**
    * One letter per loop variable (wct_i, wct_j and so on), picked by dimension index. With 18
    * letters, at most 18 array dimensions can get loop variables; charAt throws beyond that.
    */
   static String loopVars = "ijklmnopqrstuvwxyz";


   /*===============================================================*/
   /* This method is used to generate the C code to generate an MFL */
   /* from the binary test data.                                    */
   /*===============================================================*/
   static public void WriteCMfl( String     inputFile
                               , String     structName
                               , String     outputFile
                               , String     version
                               , Hashtable  structList
                               , Hashtable  typedefList
                               , PrintWriter m_out
                               )
    {
      // Fixed text handed to genMfStart below. The caller's version goes separately into the
      // header comment and into genMflHeader.
      String  mflversion = "2.01";
      Date    now    = new Date();


      /*------------------------------------------------------------*/
      /* Get the vector for specified structure name.               */
      /*------------------------------------------------------------*/
      Vector elist = (Vector) structList.get(structName);

      /*------------------------------------------------------------*/
      /* Get base name of input filename.                           */
      /*------------------------------------------------------------*/
      String inFile = cputility.getFileName(inputFile);


      /*------------------------------------------------------------*/
      /* Write the comments.                                        */
      /*------------------------------------------------------------*/
      m_out.println("/* " + outputFile + " */");
      m_out.println("/* MFL Generation Function */");
      m_out.println("/* Generated: " + now.toString() + " */");
      m_out.println("/* Revision:  " + version        + " */");
      m_out.println("");
      m_out.println("#include <stdio.h>");
      m_out.println("#include <string.h>");
      m_out.println("");
      // Only the base name returned by cputility.getFileName goes into the include, so the emitted
      // C must be compiled where that header can be found by that name.
      m_out.println("#include " + "\"" + inFile + "\"");
      m_out.println("");
      m_out.println("/* CParserConstants.java. */");
      // The CP_ defines and the typesImage array are written before the genmfl.h text and main, so
      // anything later in the emitted file can use them.
      writeParserConstants(m_out);
      m_out.println("");
      writeFile("genmfl.h", m_out);


      m_out.println("");
      m_out.println("void main(int argc, char * argv[])");
      m_out.println("{");

      // A name found in typedefList is a type name on its own; otherwise it is a structure tag and
      // needs the struct keyword in C.
      if(typedefList.containsKey(structName) == true)
       { m_out.println("   " + structName + " wct_data;");
       }
      else
       { m_out.println("   struct " + structName + " wct_data;");
       }
      m_out.println("   size_t wct_struct[2];");
      // One row per top-level field: column 0 holds the field's address and column 1 its sizeof.
      // Fields of nested structures get no row.
      m_out.println("   size_t wct_offs[" + elist.size() + "][2];");
      m_out.println("   size_t wct_i, wct_count;");
      m_out.println("   size_t wct_fillr, wct_sum;");
      // Scratch arrays shared by every leaf field in genFldDecl's output; they are cleared and
      // refilled before each genFfStart call.
      m_out.println("   int wct_sizes[64], wct_types[64];");
      m_out.println("   FILE * wct_fptr;");
      m_out.println("");
      m_out.println("");
      m_out.println("   if(argc != 2)");
      m_out.print("    { fprintf(stderr, \"%s - generate test data\\n\",");
      m_out.println("argv[0]);");
      m_out.print("      fprintf(stderr, \"Usage:  %s filename\\n\",");
      m_out.println("argv[0]);");
      m_out.println("      return;");
      m_out.println("    }");
      m_out.println("");
      m_out.println("   wct_fptr = fopen(argv[1], \"wb\");");
      m_out.println("   if(wct_fptr == NULL)");
      m_out.print("    { fprintf(stderr, \"unable to open file %s for write\\n\",");
      m_out.println("argv[1]);");
      m_out.println("      return;");
      m_out.println("    }");
      m_out.println("   /* First, generate hardware parameters */");
      m_out.println("   getPlatformInfo();");
      m_out.println("");
      m_out.println("   /* Next, gather info regarding data */");
      // The whole structure's address and size are recorded before the field loop, so the emitted
      // program has the structure's base and extent alongside each field's.
      m_out.println("   wct_struct[0] = (size_t)&wct_data;");
      m_out.println("   wct_struct[1] = sizeof(wct_data);");
      m_out.println("");

      /*------------------------------------------------------------*/
      /* For each field in the structure write the necessary        */
      /* supporting info.                                           */
      /*------------------------------------------------------------*/
      for(int i = 0; i < elist.size(); i++)
       {
         // Each field entry is a Vector with the name at 0, the type tokens at 1 and the dimension
         // tokens at 2. Only the name and the dimensions matter here.
         Vector nts = (Vector) elist.elementAt(i);
         String ename  = (String)  nts.elementAt(0);
         Vector sizes  = (Vector)  nts.elementAt(2);

         String addrOf = "&";
         // For an array field the emitted expression is the bare name, which C converts to the
         // address of the first element, the same address the field starts at.
         if((sizes != null) && (sizes.size() != 0))
          { addrOf = " "; // if array, addresss of array is just name
          }

         // A scalar field n in row 0 yields wct_offs[0][0] = (size_t)&wct_data.n; and
         // wct_offs[0][1] = sizeof(wct_data.n);. An array field buf yields (size_t) wct_data.buf
         // instead.
         m_out.println("   wct_offs[" + i + "][0] = (size_t)" +
                                                    addrOf +
                                                  "wct_data." + ename + ";");
         m_out.println("   wct_offs[" + i + "][1] = sizeof(" +
                                                  "wct_data." + ename + ");");
       }
      m_out.println("");
      m_out.println("   wct_count = " + elist.size() + ";");
      m_out.println("   wct_sum = 0;");
      // Emitted C that adds every top-level field's size into wct_sum. Any difference from
      // sizeof(wct_data) is padding that the C compiler inserted.
      m_out.println("   for(wct_i = 0; wct_i < wct_count; wct_i++)");
      m_out.println("    { wct_sum += wct_offs[wct_i][1];");
      m_out.println("    }");
      m_out.println("");
      // Emitted C that takes, for each field after the first, the gap between the end of the
      // previous field and the start of this one. For a 4-byte field at offset 0 followed by a
      // field at offset 8, the gap is 4.
      m_out.println("   for(wct_i = 1; wct_i < wct_count; wct_i++)");
      m_out.println("    { wct_fillr = wct_offs[wct_i][0] - ");
      m_out.println("                  (wct_offs[wct_i - 1][0] + wct_offs[wct_i - 1][1]);");
      m_out.println("    }");
      m_out.println("");
      // mflNameList is cleared before the first gen call, and mflNameFree is emitted after the
      // last one, so the two bracket the whole generation.
      m_out.println("   memset(mflNameList, 0, sizeof(mflNameList));");
      m_out.println("");
      m_out.println("   /* Start with the MFL ... */");
      m_out.println("   genMflHeader(wct_fptr" +
                   ", " + '"' + inFile  + '"' +
                   ", " +  '"' + version + '"' + ");");

      // Nesting levels passed to the helpers: the message is at level 1, the top structure at 2,
      // and its fields start at 3.
      int indent = 1;
      int repeatCount = 0;

      m_out.println("   genMfStart(wct_fptr, " + indent + ", \"" + inFile + "\"" +
                                       ", " +  '"' + mflversion + '"' + ");");

      // repeatCount 0 is passed for the top structure, which is a single instance.
      m_out.println("   genSfStart(wct_fptr, " + (indent + 1) + ", \"" + structName + "\", " + repeatCount + ");");

      /*=============================================================*/
      /* Process the fields.                                         */
      /*=============================================================*/
      genFldDecl(indent + 2, structName, structList, typedefList, m_out, 0);

      // The end calls come in the reverse order of the start calls: the structure group is closed
      // before the message.
      m_out.println("   genSfEnd(wct_fptr, " + (indent + 1) + ");");

      m_out.println("   genMfEnd(wct_fptr, " + indent + ");");

      m_out.println("");
      m_out.println("   mflNameFree();");
      m_out.println("");
      m_out.println("}");

      m_out.println("");
      // Copied last, so the emitted file runs: defines and images, genmfl.h text, main, then
      // genmfl.c text.
      writeFile("genmfl.c", m_out);

    } /* end of WriteCMfl() */



   /*===============================================================*/
   /* This method is used to generate the field declaration in the  */
   /* MFL generation function.                                      */
   /*===============================================================*/
   static void genFldDecl( int         indent
                         , String      structName
                         , Hashtable   structList
                         , Hashtable   typedefList
                         , PrintWriter m_out
                         , int         callDepth
                         )
    {

      /*------------------------------------------------------------*/
      /* Get the vector for specified structure name.               */
      /*------------------------------------------------------------*/
      Vector elist = (Vector) structList.get(structName);

      /*-------------------------------------------------------------*/
      /* For each field in the structure write the necessary         */
      /* supporting info.                                            */
      /*-------------------------------------------------------------*/
      for(int i = 0; i < elist.size(); i++)
       {
         Vector nts = (Vector) elist.elementAt(i);
         String ename = (String)  nts.elementAt(0);
         Vector types = (Vector)  nts.elementAt(1);
         Vector sizes = (Vector)  nts.elementAt(2);

         m_out.println("   /* field " + ename + " ... */");

         /*----------------------------------------------------------*/
         /* If the types vector contains two entries starting with   */
         /* token kind 34, the field is a nested structure.          */
         /*----------------------------------------------------------*/
         if((types.size()              == 2)                  &&
            (types.elementAt(0)        != null)               &&
            (((Token)types.elementAt(0)).kind == 34))
          {
            // The field-level group always gets 0. The element count computed below goes only on
            // the tag-level group that follows it. An array of structures is described once with a
            // count, whereas genFldData unrolls it element by element.
            String repeatCount = "0";

            Token token = (Token)types.elementAt(0);

            /*-------------------------------------------------------*/
            /* Generate the structure start for the field.           */
            /*-------------------------------------------------------*/
            m_out.println("   genSfStart(wct_fptr, " + (indent++) + ", \"" + ename + "\", " + repeatCount + ");");

            /*-------------------------------------------------------*/
            /* Determine if the strucutre is an array and get size.  */
            /*-------------------------------------------------------*/
            if(sizes.size() >= 1)
             { repeatCount = elementCount(sizes);
             }

            // The tag is the token that follows the first type token. When that token is "{" (an
            // unnamed structure), the second type token's image is used instead, and it must be a
            // key of structList for the recursive call.
            String sname = token.next.image;
            if((sname.equalsIgnoreCase("{")                      == true) &&
               (types.size()                                     >= 2))
             { sname = ((Token)types.elementAt(1)).image;
             }

            /*-------------------------------------------------------*/
            /* Generate the structure start for the structure tag.   */
            /*-------------------------------------------------------*/
            m_out.println("   genSfStart(wct_fptr, " + (indent++) + ", \"" + sname + "\", " + repeatCount + ");");

            /*-------------------------------------------------------*/
            /* Process any fields within the structure.              */
            /*-------------------------------------------------------*/
            genFldDecl(indent + 1, sname, structList, typedefList, m_out, callDepth + 1);

            /*-------------------------------------------------------*/
            /* Generate the structure end of structure tag.          */
            /*-------------------------------------------------------*/
            m_out.println("   genSfEnd(wct_fptr, " + (--indent) + ");");
            // The post-increments above and the pre-decrements here balance. Entered with indent
            // 3, the starts go out at 3 and 4, the nested fields at 6, and the ends at 4 then 3,
            // leaving indent at 3 for the next field.
            m_out.println("   genSfEnd(wct_fptr, " + (--indent) + ");");

            // wct_offs has rows only for top-level fields, so fill-space calls go out only at
            // depth 0, and for every field except the last.
            if((i < elist.size() - 1) && (callDepth == 0))
             { m_out.println("   genFillSpace(wct_fptr, " + indent + ", \"" + ename + ".f" + "\", wct_offs, " + i + ");");
             }
          }
         else
          {
            // Both scratch arrays are zeroed first, so entries left over from an earlier field
            // with more types or dimensions do not carry into this one.
            m_out.println("   memset(wct_types, 0, sizeof(wct_types));");
            m_out.println("   memset(wct_sizes, 0, sizeof(wct_sizes));");
            for(int j = 0; j < types.size(); j++)
             {
               // Raw token kind numbers are written out; each matches the CP_ define of the same
               // value emitted by writeParserConstants.
               int type  = ((Token)types.elementAt(j)).kind;


               m_out.println("   wct_types[" + j + "] = " + type + ";");
             }

            for(int k = 0; k < sizes.size(); k++)
             {
               // A field declared with dimensions [0x10][LEN] emits wct_sizes[0] = 16; and
               // wct_sizes[1] = LEN;.
               String size = getCValue(((Token)sizes.elementAt(k)).image);

               m_out.println("   wct_sizes[" + k + "] = " + size + ";");
             }

            // genMflId may advance the shared CParser.namesCounter, so the order in which leaf
            // fields are visited decides which suffix each repeated name gets.
            String mflId = genMflId(ename);
            m_out.println("   genFfStart(wct_fptr, " + indent + ", \"" + mflId + "\", wct_types, wct_sizes);");

            // Same top-level-only rule for fill space as for nested structures above.
            if((i < elist.size() - 1) && (callDepth == 0))
             { m_out.println("   genFillSpace(wct_fptr, " + indent + ", \"" + ename + ".f" + "\", wct_offs, " + i + ");");
             }
          }
       }

    } /* end of genFldDecl() */





   /*===============================================================*/
   /* This method is used to generate the C code to generate test   */
   /* data.                                                         */
   /*===============================================================*/
   static public void WriteCData( String     inputFile
                                , String     structName
                                , String     outputFile
                                , String     version
                                , Hashtable  structList
                                , Hashtable  typedefList
                                , PrintWriter m_out
                                )
    {
      String  mflversion = "2.01";
      Date    now    = new Date();


      /*------------------------------------------------------------*/
      /* Get the vector for specified structure name.               */
      /*------------------------------------------------------------*/
      Vector elist = (Vector) structList.get(structName);

      /*------------------------------------------------------------*/
      /* Get base name of input filename.                           */
      /*------------------------------------------------------------*/
      String inFile = cputility.getFileName(inputFile);

      /*------------------------------------------------------------*/
      /* Determine the most number of dimensions for any array.     */
      /*------------------------------------------------------------*/
      int maxdimensions = 0;
      // Fields of nested structures are counted too, so one loop variable is declared per
      // dimension of the deepest array.
      for(int i = 0; i < elist.size(); i++)
       {
         Vector nts = (Vector) elist.elementAt(i);
         int dims = fieldDims(nts, structList);

         if(dims > maxdimensions)
          { maxdimensions = dims;
          }
       }

      /*------------------------------------------------------------*/
      /* Write the comments.                                        */
      /*------------------------------------------------------------*/
      m_out.println("/* " + outputFile + " */");
      m_out.println("/* Test Data Generation Function */");
      m_out.println("/* Generated: " + now.toString() + " */");
      m_out.println("/* Revision:  " + version        + " */");
      m_out.println("");
      m_out.println("#include <stdio.h>");
      m_out.println("#include <string.h>");
      m_out.println("");
      m_out.println("#include " + "\"" + inFile + "\"");
      m_out.println("");
      m_out.println("/* CParserConstants.java. */");
      writeParserConstants(m_out);
      m_out.println("");
      writeFile("genmfl.h", m_out);

      m_out.println("");
      m_out.println("void main(int argc, char * argv[])");
      m_out.println("{");

      if(typedefList.containsKey(structName) == true)
       { m_out.println("   " + structName + " wct_data;");
       }
      else
       { m_out.println("   struct " + structName + " wct_data;");
       }

      m_out.println("   FILE * wct_fptr;");
      // One int per dimension of the deepest array, named from loopVars in order. A field with
      // three dimensions uses wct_i, wct_j and wct_k.
      for(int i = 0; i < maxdimensions; i++)
       { m_out.println("   int wct_" + loopVars.charAt(i) + ";");
       }
      m_out.println("");
      m_out.println("   if(argc != 2)");
      m_out.print("    { fprintf(stderr, \"%s - generate test data\\n\",");
      m_out.println("argv[0]);");
      m_out.print("      fprintf(stderr, \"Usage:  %s filename\\n\",");
      m_out.println("argv[0]);");
      m_out.println("      return;");
      m_out.println("    }");
      m_out.println("");
      m_out.println("   wct_fptr = fopen(argv[1], \"wb\");");
      m_out.println("   if(wct_fptr == NULL)");
      m_out.print("    { fprintf(stderr, \"unable to open file %s for write\\n\",");
      m_out.println("argv[1]);");
      m_out.println("      return;");
      m_out.println("    }");
      m_out.println("");
      // The structure is zeroed before any assignment, so padding bytes and any parts of character
      // arrays not written below go out as zeros in the data file.
      m_out.println("   memset(&wct_data, 0, sizeof(wct_data));");
      m_out.println("");

      /*=============================================================*/
      /* Process the fields.                                         */
      /*=============================================================*/
      genFldData("wct_data", structName, structList, typedefList, m_out, 0);

      m_out.println("");
      m_out.println("   if(wct_fptr != NULL)");
      // The structure is written out as its in-memory bytes, so the file's layout, byte order and
      // padding are those of the platform that ran the emitted program.
      m_out.println("    { fwrite(&wct_data, sizeof(wct_data), 1, wct_fptr);");
      m_out.println("      fclose(wct_fptr);");
      m_out.println("    }");
      m_out.println("");
      m_out.println("}");

      m_out.println("");
      writeFile("genmfl.c", m_out);

    } /* end of WriteCData() */


   /*===============================================================*/
   /* This method is used to generate the field data in the test    */
   /* data generation function.                                     */
   /*===============================================================*/
   static void genFldData( String      varName
                         , String      structName
                         , Hashtable   structList
                         , Hashtable   typedefList
                         , PrintWriter m_out
                         , int         callDepth
                         )
    {

      /*------------------------------------------------------------*/
      /* Get the vector for specified structure name.               */
      /*------------------------------------------------------------*/
      Vector elist = (Vector) structList.get(structName);

      // Local classes of field type, used to choose the assignment below. Only the fact that the
      // two values differ matters.
      final int numeric   = 1;
      final int character = 2;

      /*-------------------------------------------------------------*/
      /* For each field in the structure write the necessary         */
      /* supporting info.                                            */
      /*-------------------------------------------------------------*/
      for(int i = 0; i < elist.size(); i++)
       {
         Vector nts = (Vector) elist.elementAt(i);
         String ename = (String)  nts.elementAt(0);
         Vector types = (Vector)  nts.elementAt(1);
         Vector sizes = (Vector)  nts.elementAt(2);

         /*----------------------------------------------------------*/
         /* If the types vector contains two entries starting with   */
         /* token kind 34, the field is a nested structure.          */
         /*----------------------------------------------------------*/
         if((types.size()              == 2)                  &&
            (types.elementAt(0)        != null)               &&
            (((Token)types.elementAt(0)).kind == 34))
          {
            Token token = (Token)types.elementAt(0);

            // Nested fields are reached through a dotted path such as wct_data.hdr.len, which
            // grows by one level per recursive call.
            String vname = varName + "." + ename;

            String sname = token.next.image;

            if((sname.equalsIgnoreCase("{")                      == true) &&
               (types.size()                                     >= 2))
             { sname = ((Token)types.elementAt(1)).image;
             }

            // A nested structure array is unrolled at generation time, one recursive call per
            // element over all its dimensions.
            if(0 == sizes.size())
             { genFldData(vname, sname, structList, typedefList, m_out, callDepth + 1);
             }
            else
             { int count = getIntValue(elementCount(sizes));
               // count is the product of all dimensions, so a structure array [2][3] gets 6
               // recursive calls, one per element.
               for(int j = 0; j < count; j++)
                {
                  /*--------------------------------------*/
                  /* Generate the indices.                */
                  /*--------------------------------------*/
                  String vnindx = "";
                  // Turns the flat position j into one index per dimension, with the last
                  // dimension varying fastest. For [2][3] and j = 4: k = 1 gives 4 % 3 = 1 with
                  // rest 1, then k = 0 gives 1 % 2 = 1, so the element is [1][1].
                  for(int k = sizes.size() - 1, rest = j; k >= 0; k--)
                   { int dim = getIntValue(((Token)sizes.elementAt(k)).image);
                     vnindx = "[" + (rest % dim) + "]" + vnindx;
                     rest = rest / dim;
                   }
                  vnindx = vname + vnindx;
                  // The indexed element, for example wct_data.rec[1][1], becomes the variable name
                  // for the nested structure's fields.
                  genFldData(vnindx, sname, structList, typedefList, m_out, callDepth + 1);
                }
             }
          }
         else
          {
            // The loop below overwrites variableType for each type token, so the last token
            // decides the class. With no type tokens the field stays numeric.
            int variableType = numeric;        // assume field type to be numeric

            for(int j = 0; j < types.size(); j++)
             {
               int type  = ((Token)types.elementAt(j)).kind;

               /*==============================================*/
               /* Determine the variable type.                 */
               /*==============================================*/
               switch(type)
                {
                  case 26:           variableType = numeric;   break;
                  case 29:           variableType = numeric;   break;
                  case 41:           variableType = numeric;   break;
                  case 42:           variableType = numeric;   break;
                  case 45:           variableType = numeric;   break;
                  // Kind 49 is the only kind classed as character; every other kind, whether
                  // listed or not, gives numeric.
                  case 49:           variableType = character; break;
                  case 52:           variableType = numeric;   break;
                  case 56:           variableType = numeric;   break;

                  default:           variableType = numeric;   break;
                }
             }
            String indxvars = "";
            /*===================================================*/
            /* According to data type, generate a statement to   */
            /* assign the data item.                             */
            /*===================================================*/
            if(variableType == numeric)
             {
               // A scalar number is set to 123, whatever its C type.
               if(sizes.size() == 0)
                { m_out.println("   " + varName + "." + ename + " = 123;");
                }
               else
                { int n;

                  // Writes one for loop per dimension, using wct_i, wct_j and so on, which
                  // WriteCData declared for the deepest array. Every loop after the first opens
                  // with a brace.
                  for(n = 0; n < sizes.size(); n++)
                   {
                     String loopvar = ("wct_" + loopVars.charAt(n));

                     indxvars = indxvars + "[" + loopvar + "]";

                     String size = getCValue(((Token)sizes.elementAt(n)).image);

                     indentC(n, m_out);
                     if(n >= 1)
                      { m_out.print(" { for(");
                      }
                     else
                      { m_out.print("   for(");
                      }
                     m_out.print(loopvar + " = 0;"  +
                                 loopvar + " < " + size);
                     m_out.println("; " + loopvar + "++)");
                   } /* next n */
                  // indentC(n) after the loops puts the assignment one level deeper than the
                  // innermost for.
                  indentC(n, m_out);
                  m_out.print("   " + varName + "." + ename);
                  m_out.println(indxvars + " = 123;");

                  /*============================================*/
                  /* Place ending brackets.                     */
                  /*============================================*/
                  for(--n; n > 0; --n)
                   { indentC(n, m_out);
                     // Closes the braces opened for the second and later loops. For [2][3], n ends
                     // at 2 and one brace is written at level 1, giving for(wct_i...) {
                     // for(wct_j...) wct_data.x[wct_i][wct_j] = 123; }.
                     m_out.println(" }");
                   }
                }
             }
            else
             {
               // A single character gets 'a'.
               if(sizes.size() == 0)
                { m_out.println("   " + varName + "." + ename + " = 'a';");
                }
               else
                {
                  // For character arrays the last dimension is taken as the string length, so the
                  // loops run only over the leading dimensions. A one-dimensional array gets no
                  // loop at all.
                  int count       = sizes.size() - 1;
                  String lastdim  = getCValue(((Token)sizes.elementAt(count)).image);
                  int n;

                  for(n = 0; n < count; n++)
                   {
                     String loopvar = "wct_" + loopVars.charAt(n);

                     indxvars = indxvars + "[" + loopvar + "]";

                     String size = getCValue(((Token)sizes.elementAt(n)).image);

                     indentC(n, m_out);
                     if(n >= 1)
                      { m_out.print(" { for(");
                      }
                     else
                      { m_out.print("   for(");
                      }
                     m_out.print(loopvar + " = 0;"  +
                                 loopvar + " < " + size);
                     m_out.println("; " + loopvar + "++)");
                   } /* next n */
                  indentC(n, m_out);
                  // A last dimension of 1 leaves room for one character, which is assigned 'a'
                  // directly.
                  if(lastdim.equals("1"))
                   { m_out.println("   " + varName + "." + ename + "[0] = 'a';");
                   }
                  else
                   { m_out.print("   strmcpy(" + varName + "." + ename);
                     // The text copied is the field's own name, given as a C string literal, with
                     // the element as the destination.
                     m_out.print(indxvars + ",\"" + ename + "\",");
                     // The length argument is one less than the last dimension: a number when the
                     // dimension is numeric (name[10] gives 9), or C text when it is named
                     // (name[LEN] gives LEN - 1).
                     m_out.print((getIntValue(lastdim) != 0) ? "" + (getIntValue(lastdim) - 1) : lastdim + " - 1");
                     m_out.println(");");
                   }
                  /*============================================*/
                  /* Place ending brackets.                     */
                  /*============================================*/
                  for(--n; n > 0; --n)
                   { indentC(n, m_out);
                     // Same brace closing as in the numeric branch, but over the leading
                     // dimensions only.
                     m_out.println(" }");
                   }
                }
             } /* end of else */
          } /* end of else - simple type */
       } /* end of for */
     }/* end of genFldData() */


   /**
    * Returns the number of elements of an array over all its dimensions as C text: the product of
    * the dimensions that are numbers, times those that are not (constants the header names), which
    * the C compiler works out.
    */
   private static String elementCount(Vector sizes)
    {
      int count = 1;
      String named = "";
      for(int k = 0; k < sizes.size(); k++)
       { String size = getCValue(((Token)sizes.elementAt(k)).image);
         if(getIntValue(size) != 0)
          { count *= getIntValue(size);
          }
         else
          { named = named + " * " + size;
          }
       }
      // For sizes 2, MAX and 3 this returns "6 * MAX". With only numbers, such as 4 and 5, it
      // returns "20". With no sizes it returns "1".
      return count + named;
    }

   /**
    * Returns the most array dimensions of a field, looking into nested structures.
    */
   private static int fieldDims(Vector nts, Hashtable structList)
    {
      Vector types = (Vector) nts.elementAt(1);
      Vector sizes = (Vector) nts.elementAt(2);
      // A plain field counts as many dimensions as it declares.
      int dims = sizes.size();

      if((types.size() == 2) && (types.elementAt(0) != null) &&
         (((Token)types.elementAt(0)).kind == 34))
       { Token token = (Token)types.elementAt(0);
         String sname = token.next.image;
         if(sname.equalsIgnoreCase("{") == true)
          { sname = ((Token)types.elementAt(1)).image;
          }
         // A structure field's own dimensions are dropped, because genFldData unrolls structure
         // arrays in Java and needs no C loop variables for them. Only the deepest plain field
         // inside the structure counts.
         dims = 0;
         // Recurses through nested tags, so structList must hold every tag reached this way.
         Vector elist = (Vector) structList.get(sname);
         for(int i = 0; i < elist.size(); i++)
          { dims = Math.max(dims, fieldDims((Vector) elist.elementAt(i), structList));
          }
       }
      return dims;
    }


   static void indentC(int count, PrintWriter m_out)
    {
      // Three spaces per level, matching the three-space indent of the other emitted lines.
      for(int i = 0; i < count; i++)
       { m_out.print("   ");
       }
    }


   /*===============================================================*/
   /* Returns the field name, suffixed with a counter when the name */
   /* appears more than once as an identifier token.                */
   /*===============================================================*/
   static String genMflId(String original)
    {
      String result = original;
      int    matchCount = 0;

      // Scans every token CParser recorded and counts those of kind 57 whose text equals the name,
      // so a name used twice anywhere in the parsed input counts as repeated.
      for(int i = 0; i < CParser.tokenList.size(); i++)
       {
         Token token = (Token) CParser.tokenList.get(i);

         if((token.kind == 57) &&
            (token.image.equals(original) == true))
          { matchCount = matchCount + 1;
          }
       }

      // CParser.namesCounter is shared and only grows, so each call for a repeated name gets a new
      // suffix. With the counter at 4, "len" becomes "len.5", and a second call gives "len.6".
      if(matchCount >= 2)
       { result = result + "." + (++CParser.namesCounter);
       }

      return result;
    }



   static boolean writeFile(String inFileName, PrintWriter m_out)
    {
      boolean result = true;       /* assume success                   */
      boolean outok  = false;

      try
       {
         // Loaded from the classpath under GenCCode's own package path.
         String fullName = "/com/bea/wlxt/mfl/importer/csi/" + inFileName;
         InputStream in = GenCCode.class.getResourceAsStream(fullName);
         BufferedReader bin  = new BufferedReader(new InputStreamReader(in));

         String buffer;

         while(true)
          { buffer = bin.readLine();

            if(buffer == null)
             { break;
             }

            if(outok == true)
             { m_out.println(buffer); // requested output is reached
             }
            else if((buffer.startsWith("/*") != true) &&
                    (buffer.startsWith("*") != true))
             { outok = true;          // requested output is reached
               m_out.println(buffer);
             }

          }

         bin.close();
       }

      catch(FileNotFoundException e)
       { result = false;
       }

      catch(IOException e)
       { result = false;
       }


      // false only when reading throws an IOException, of which FileNotFoundException is one kind.
      // Any lines already copied stay in m_out.
      return result;

    } /* end of writeFile() */



   static void writeParserConstants(PrintWriter m_out)
    {
      String lastline = " {";
      String image;
      boolean images = false;

      /*=================================================*/
      /* Write the Parser constants.                     */
      /*=================================================*/
      for(int i = 0; i < 59; i++)
       {
         // Kinds 0 and 15 to 58 each get a define, and each CP_ value equals the token kind, the
         // same number genFldDecl writes into wct_types.
         if((i > 0) && (i < 15))
          { continue;  /* skip token kinds 1 to 14 */
          }

         // The image is cleaned into a C name: angle brackets and quotes become spaces and are
         // then trimmed, so an image of char in quotes yields CP_CHAR.
         String varname = CParserConstants.tokenImage[i];
         varname = varname.replace('<',' ');
         varname = varname.replace('>',' ');
         varname = varname.replace('"',' ');
         varname = varname.trim();
         if(varname.equalsIgnoreCase("DEFAULT") == true)
          { varname = "DFLT";
          }
         else if(varname.equalsIgnoreCase("__int64") == true)
          { varname = "INT64";
          }
         else
          { varname = varname.toUpperCase();
          }
         m_out.println("#define CP_" + varname + " " + i);

       } /* next i */

      /*=================================================*/
      /* Write the token images.                         */
      /*=================================================*/
      m_out.println("");
      m_out.println("char * typesImage[] =");
      m_out.println(" {");
      // Unlike the defines, every kind is listed here, so typesImage[kind] gives the image of any
      // token kind.
      for(int i = 0; i < CParserConstants.tokenImage.length; i++)
       {
         image = CParserConstants.tokenImage[i];
         // Images already in quotes are kept as they are; any other image, such as one in angle
         // brackets, is wrapped in quotes.
         if(image.startsWith("\"") == false)
          { image = "\"" + image;
          }
         if(image.endsWith("\"") == false)
          { image = image + "\"";
          }
         if(i != CParserConstants.tokenImage.length - 1)
          { image = image + ",";
          }
         m_out.println("   " + image);
       }
      m_out.println(" };");



    } /* end of writeParserConstants() */





   static int getIntValue(String intvalue)
    {
      Integer Value;

      try
       {
         // Integer.decode reads decimal, hex prefixed with 0x, 0X or #, and octal with a leading
         // 0, so "0x10" and "020" both give 16. Text that is not a number, such as a constant
         // name, gives 0, just as "0" itself does.
         Value = Integer.decode(intvalue);
       }
      catch(NumberFormatException e)
       { Value = new Integer(0);
       }

      return Value.intValue();
    } /* end of getIntValue() */


   /**
    * Returns an array size as C text: a number as its decimal value, anything else, such as a
    * constant the header names, as written, for the C compiler to work out from the header.
    */
   static String getCValue(String size)
    {
      // Because 0 also stands for "not a number", a dimension of 0 comes back as its original
      // text, while "010" comes back as "8".
      return (getIntValue(size) != 0) ? String.valueOf(getIntValue(size)) : size;
    } /* end of getCValue() */

 } /* endof class GenCCode */
