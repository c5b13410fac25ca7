<?xml version="1.0" encoding="UTF-8"?>
<!-- Helpers of the CDA stylesheet: a person's name as given names then family name. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:h="urn:hl7-org:v3">
    <xsl:template name="name">
        <xsl:param name="name"/>
        <xsl:for-each select="$name/h:given"><xsl:value-of select="."/><xsl:text> </xsl:text></xsl:for-each>
        <xsl:value-of select="$name/h:family"/>
    </xsl:template>
</xsl:stylesheet>
