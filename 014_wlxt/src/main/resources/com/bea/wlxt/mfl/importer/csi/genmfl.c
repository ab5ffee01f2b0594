/* genmfl.c: the functions of genmfl.h, appended to each program the C struct importer writes. */
/* The sizes and the byte order are those of the machine the program runs on. */

void getPlatformInfo(void)
{
   union { int i; char c[sizeof(int)]; } probe;
   probe.i = 1;
   wct_bigEndian = (probe.c[0] == 0);
}

static void wct_indent(FILE * fp, int indent)
{
   int i;
   for(i = 0; i < indent; i++)
      fputs("  ", fp);
}

/* The name, with ".n" added when it was given out before. */
static char * wct_unique(char * name, char * buf)
{
   int i, count = 0;
   for(i = 0; i < WCT_MAXNAMES && mflNameList[i] != NULL; i++)
      if(strcmp(mflNameList[i], name) == 0)
         count++;
   if(i < WCT_MAXNAMES)
    { mflNameList[i] = malloc(strlen(name) + 1);
      strcpy(mflNameList[i], name);
    }
   if(count == 0)
      strcpy(buf, name);
   else
      sprintf(buf, "%s.%d", name, count);
   return buf;
}

void genMflHeader(FILE * fp, char * inFile, char * version)
{
   fprintf(fp, "<?xml version='1.0'?>\n");
   fprintf(fp, "<!--\n ! %s\n !\n !  <revision> '%s' </revision>\n !-->\n", inFile, version);
   fprintf(fp, "<!DOCTYPE MessageFormat SYSTEM 'mfl.dtd'>\n");
}

void genMfStart(FILE * fp, int indent, char * name, char * version)
{
   char buf[256];
   wct_indent(fp, indent);
   fprintf(fp, "<MessageFormat name='%s' version=\"%s\">\n", wct_unique(name, buf), version);
}

void genMfEnd(FILE * fp, int indent)
{
   wct_indent(fp, indent);
   fprintf(fp, "</MessageFormat>\n");
}

void genSfStart(FILE * fp, int indent, char * name, int repeat)
{
   char buf[256];
   wct_indent(fp, indent);
   fprintf(fp, "<StructFormat name='%s'", wct_unique(name, buf));
   if(repeat > 0)
      fprintf(fp, " repeat='%d'", repeat);
   fprintf(fp, ">\n");
}

void genSfEnd(FILE * fp, int indent)
{
   wct_indent(fp, indent);
   fprintf(fp, "</StructFormat>\n");
}

static char * wct_intType(int size, int isUnsigned, char * buf)
{
   if(size == 1)
      sprintf(buf, "%sTinyInt", isUnsigned ? "U" : "");
   else
      sprintf(buf, "%s%sEndian%d", isUnsigned ? "U" : "", wct_bigEndian ? "Big" : "Little", size);
   return buf;
}

void genFfStart(FILE * fp, int indent, char * name, int * types, int * sizes)
{
   int i, longs = 0, isUnsigned = 0, isChar = 0, isPtr = 0, isFloat = 0, isDouble = 0;
   int size = sizeof(int), dims = 0, repeat = 1, length = 0;
   char type[64], buf[256];

   for(i = 0; i < 64 && types[i] != 0; i++)
    { switch(types[i])
       { case CP_UNSIGNED: isUnsigned = 1; break;
         case CP_CHAR:     isChar = 1; size = sizeof(char); break;
         case CP_SHORT:    size = sizeof(short); break;
         case CP_LONG:     longs++; break;
         case CP_INT64:    size = 8; break;
         case CP_FLOAT:    isFloat = 1; break;
         case CP_DOUBLE:   isDouble = 1; break;
         case CP_POINTER:  isPtr = 1; break;
       }
    }
   if(longs == 1 && !isDouble)
      size = sizeof(long);
   else if(longs >= 2)
      size = sizeof(long long);
   while(dims < 64 && sizes[dims] != 0)
      dims++;

   if(isPtr)
    { strcpy(type, "Binary");
      length = sizeof(void *);
    }
   else if(isChar && dims > 0)
    { strcpy(type, "String");
      length = sizes[dims - 1];
      dims--;
    }
   else if(isFloat)
      sprintf(type, "%sEndianFloat", wct_bigEndian ? "Big" : "Little");
   else if(isDouble && longs == 0)
      sprintf(type, "%sEndianDouble", wct_bigEndian ? "Big" : "Little");
   else if(isDouble)
    { strcpy(type, "Binary");
      length = sizeof(long double);
    }
   else if(isChar)
    { strcpy(type, "String");
      length = 1;
    }
   else
      wct_intType(size, isUnsigned, type);

   for(i = 0; i < dims; i++)
      repeat *= sizes[i];

   wct_indent(fp, indent);
   fprintf(fp, "<FieldFormat name='%s' type='%s'", wct_unique(name, buf), type);
   if(length > 0)
      fprintf(fp, " length='%d'", length);
   if(repeat > 1)
      fprintf(fp, " repeat='%d'", repeat);
   fprintf(fp, "/>\n");
}

void genFillSpace(FILE * fp, int indent, char * name, size_t offs[][2], int i)
{
   char buf[256];
   long gap = (long)offs[i + 1][0] - (long)(offs[i][0] + offs[i][1]);
   if(gap > 0)
    { wct_indent(fp, indent);
      fprintf(fp, "<FieldFormat name='%s' type='Filler' length='%ld'/>\n", wct_unique(name, buf), gap);
    }
}

void mflNameFree(void)
{
   int i;
   for(i = 0; i < WCT_MAXNAMES && mflNameList[i] != NULL; i++)
    { free(mflNameList[i]);
      mflNameList[i] = NULL;
    }
}

void strmcpy(char * to, char * from, int max)
{
   strncpy(to, from, max);
   to[max] = '\0';
}
