package com.obvetix.catchme.catchme_common.interactive_tools_browser;

/** An interactive tool of InteractiveBrowser/Tools.json. */
public class InteractiveToolProfile {
    public String id;
    public String name;
    public String htmlPage;
}
