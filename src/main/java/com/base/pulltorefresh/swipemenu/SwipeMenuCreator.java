/*
 * Callback that receives a SwipeMenu to fill in through create.
 */
package com.base.pulltorefresh.swipemenu;

/**
 * 创建滑动菜单监听器.
 * 
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
