// Stand-in for the com.bbi.utility library (the maker's own, not served): written from this app's callers.
package com.bbi.utility.utils.history;

import android.os.Bundle;

/** One visited view: its id, the patient it showed and the arguments it needs to come back. */
public class HistoryPiece {
    public String viewId;
    public Bundle arguments;
    public DataObject dataObject = new DataObject();

    public HistoryPiece(String viewId, Bundle arguments) {
        this.viewId = viewId;
        this.arguments = arguments == null ? new Bundle() : arguments;
    }

    public static class DataObject {
        public String patientEmail;
    }
}
