package com.obvetix.catchme.catchme_common.toc;

/** An interactive tool in the TOC. */
public class ToolTocItemNode {
    public final String name;
    public final String htmlPage;

    public ToolTocItemNode(String name, String htmlPage) {
        this.name = name;
        this.htmlPage = htmlPage;
    }
}
