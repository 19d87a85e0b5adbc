package com.obvetix.catchme.catchme_common.toc;

import com.bbi.utility.utils.toclib.Node;

/** A leaf of the guideline's TOC; its text is the page link. */
public class ContentTocItemNode extends Node {
    public ContentTocItemNode(String name, String num, String htmlPage, Node parent) {
        super(name, num, htmlPage, parent);
    }

    @Override
    public String toString() {
        return htmlPage;
    }
}
