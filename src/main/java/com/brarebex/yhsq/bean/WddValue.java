/*
 * Extends the generic ValueBean with a CustomData field, a list of lists of WithDrawAccBean that
 * is stored and returned as given.
 */
package com.brarebex.yhsq.bean;

import com.base.bean.ValueBean;

import java.util.ArrayList;

public class WddValue<T> extends ValueBean<T> {
    /**
     * This reads null until set, and the outer and inner lists are kept exactly as passed in.
     */
    private ArrayList<ArrayList<WithDrawAccBean>> CustomData;

    public ArrayList<ArrayList<WithDrawAccBean>> getCustomData() {
        return CustomData;
    }

    public void setCustomData(ArrayList<ArrayList<WithDrawAccBean>> customData) {
        CustomData = customData;
    }
}
