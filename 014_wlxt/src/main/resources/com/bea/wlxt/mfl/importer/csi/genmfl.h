/* genmfl.h: declarations shared by the C programs the C struct importer writes. */
/* Copied into each program after its CP_ token kinds; this comment is not copied. */
#include <stdlib.h>

#define WCT_MAXNAMES 1024

char * mflNameList[WCT_MAXNAMES];
int    wct_bigEndian;

void getPlatformInfo(void);
void genMflHeader(FILE * fp, char * inFile, char * version);
void genMfStart(FILE * fp, int indent, char * name, char * version);
void genMfEnd(FILE * fp, int indent);
void genSfStart(FILE * fp, int indent, char * name, int repeat);
void genSfEnd(FILE * fp, int indent);
void genFfStart(FILE * fp, int indent, char * name, int * types, int * sizes);
void genFillSpace(FILE * fp, int indent, char * name, size_t offs[][2], int i);
void mflNameFree(void);
void strmcpy(char * to, char * from, int max);
