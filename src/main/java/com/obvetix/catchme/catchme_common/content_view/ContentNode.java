package com.obvetix.catchme.catchme_common.content_view;

import com.bbi.utility.utils.toclib.Node;

/** A guideline page shown by ContentView: its TOC node. */
public class ContentNode extends Node {
    public ContentNode(String name, String num, String htmlPage, Node parent) {
        super(name, num, htmlPage, parent);
    }
}
