/*
 * Reads the ve attribute of an XML file's root element.
 */
package cn.uc.paysdk.dex;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 解析SDK的jars/entry.xml，例如 &lt;entry ve="4.6.0"&gt;...&lt;/entry&gt;
 */
public class JarEntryParser {

    private String ve = "";

    public void parser(String path) throws Exception {
        // If parsing throws, it does so before the assignment, so ve keeps its earlier value.
        ve = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path))
                .getDocumentElement().getAttribute("ve");
    }

    public String getVE() {
        return ve;
    }
}
