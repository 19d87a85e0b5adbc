package com.obvetix.catchme.catchme_common.my_af_data;

import java.util.HashMap;

/** A patient's data status per view: 1 new data, 2 incomplete, 3 approved by a doctor, 0 none. */
public class DataStatusProfile {
    public static final int NEW_DATA = 1, INCOMPLETE = 2, APPROVED = 3;
    final HashMap<String, Integer> statuses = new HashMap<>();

    public int calculateStatusOf(String viewId) {
        Integer status = statuses.get(viewId);
        return status == null ? 0 : status;
    }

    /** Incomplete data first, then new data, then approved. */
    public int calculateOverAllStatus() {
        for (int status : new int[]{INCOMPLETE, NEW_DATA, APPROVED}) {
            if (statuses.containsValue(status)) {
                return status;
            }
        }
        return 0;
    }
}
