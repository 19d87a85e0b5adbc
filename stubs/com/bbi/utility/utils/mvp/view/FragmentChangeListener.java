// Stand-in for the com.bbi.utility library (the maker's own, not served): written from this app's callers.
package com.bbi.utility.utils.mvp.view;

/** Implemented by the host activity; told each time a screen is shown. */
public interface FragmentChangeListener {
    void onFragmentChange();
}
