package com.obvetix.catchme.catchme_common;

import com.bbi.utility.utils.viewBehavior.Target;

/**
 * Implemented by the host activity: screens hand it the targets to open, and it places them in the
 * phone's single pane or the tablet's master and details panes.
 */
public interface TabletViewEventInterface {
    void onViewLoad(Target target);

    void onLoadDetailsView(Target target);

    void onLoadMasterView(Target target);

    void onPreparingMobileView();

    void onPreparingTabletView();

    void onMobileViewLoad(Target target);

    void onTabletViewLoad(Target target);
}
