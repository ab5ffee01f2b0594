<?xml version="1.0" encoding="UTF-8"?>
<!-- gXML (an EDI guideline: message, segments, elements) to MFL.
     <Message name="ORDERS" segmentDelim="'" elementDelim="+">
       <Segment name="UNH" optional="y" max="9"> <Element name="ref" type="String" length="14"/> ... </Segment>
     </Message>
     Each segment becomes a group ended by the segment delimiter; each element a field ended by
     the element delimiter, or by nothing when it has a length. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes" doctype-system="mfl.dtd"/>

  <xsl:template match="/*">
    <MessageFormat name="{@name}" version="2.02">
      <xsl:apply-templates select="Segment|Group"/>
    </MessageFormat>
  </xsl:template>

  <xsl:template match="Group|Segment">
    <StructFormat name="{@name}">
      <xsl:if test="@optional='y'"><xsl:attribute name="optional">y</xsl:attribute></xsl:if>
      <xsl:if test="@max and @max != '1'"><xsl:attribute name="repeat"><xsl:value-of select="@max"/></xsl:attribute></xsl:if>
      <xsl:if test="self::Segment">
        <FieldFormat name="{@name}.tag" type="Literal" value="{concat(@name, /*/@elementDelim)}"/>
      </xsl:if>
      <xsl:apply-templates select="Segment|Group|Element"/>
    </StructFormat>
  </xsl:template>

  <xsl:template match="Element">
    <FieldFormat name="{@name}">
      <xsl:attribute name="type">
        <xsl:choose>
          <xsl:when test="@type"><xsl:value-of select="@type"/></xsl:when>
          <xsl:otherwise>String</xsl:otherwise>
        </xsl:choose>
      </xsl:attribute>
      <xsl:if test="@optional='y'"><xsl:attribute name="optional">y</xsl:attribute></xsl:if>
      <xsl:choose>
        <xsl:when test="@length"><xsl:attribute name="length"><xsl:value-of select="@length"/></xsl:attribute></xsl:when>
        <xsl:when test="position() = last()"><xsl:attribute name="delim"><xsl:value-of select="/*/@segmentDelim"/></xsl:attribute></xsl:when>
        <xsl:otherwise><xsl:attribute name="delim"><xsl:value-of select="/*/@elementDelim"/></xsl:attribute></xsl:otherwise>
      </xsl:choose>
    </FieldFormat>
  </xsl:template>
</xsl:stylesheet>
