package com.base.pulltorefresh.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动菜单: the buttons revealed by swiping one row of a SwipeMenuListView to the left.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

}
