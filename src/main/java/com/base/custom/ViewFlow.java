package com.base.custom;

/**
 * Horizontally flowing view group. No screen of the app shows one: only the type and the switch
 * listener that FlowIndicator names are here.
 */
public class ViewFlow {

    public interface ViewSwitchListener {
    }
}
