// Stand-in for the com.bbi.utility library (the maker's own, not served): written from this app's callers.
package com.bbi.utility.utils.toclib;

import java.util.ArrayList;
import java.util.List;

/** A node of a table of contents; its trees join the names and numbers from the root down. */
public class Node {
    public String name;
    public String num;
    public String htmlPage;
    public Node parent;
    public final List<Node> children = new ArrayList<>();

    public Node(String name, String num, String htmlPage, Node parent) {
        this.name = name;
        this.num = num;
        this.htmlPage = htmlPage;
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public String getNameTree() {
        return parent == null || parent.parent == null ? name : parent.getNameTree() + " > " + name;
    }

    public String getNumTree() {
        return parent == null || parent.parent == null ? num : parent.getNumTree() + "." + num;
    }
}
