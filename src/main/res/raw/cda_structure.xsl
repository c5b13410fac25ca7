<?xml version="1.0" encoding="UTF-8"?>
<!-- A structured CDA as HTML: its title, patient and each section's title and text, laid out by
     style.xsl with the helpers of utility.xsl. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:h="urn:hl7-org:v3">
    <xsl:include href="style.xsl"/>
    <xsl:include href="utility.xsl"/>
    <xsl:output method="html" encoding="UTF-8"/>

    <xsl:template match="/">
        <html>
            <head>
                <xsl:call-template name="style"/>
            </head>
            <body>
                <h1><xsl:value-of select="//h:ClinicalDocument/h:title"/></h1>
                <p class="patient">
                    <xsl:call-template name="name">
                        <xsl:with-param name="name" select="//h:recordTarget/h:patientRole/h:patient/h:name"/>
                    </xsl:call-template>
                </p>
                <xsl:apply-templates select="//h:structuredBody/h:component/h:section"/>
            </body>
        </html>
    </xsl:template>

    <xsl:template match="h:section">
        <h2><xsl:value-of select="h:title"/></h2>
        <div class="section"><xsl:value-of select="h:text"/></div>
    </xsl:template>
</xsl:stylesheet>
