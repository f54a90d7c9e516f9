/*
 * Registers a screen-change listener on a ScrollLayout whose handler is empty, so page changes
 * load nothing.
 */
package com.brarebex.yhsq.views;

/**
 * 数据加载
 */
public class DataLoading {
	
	public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
		scrollViewGroup.setOnScreenChangeListenerDataLoad(new ScrollLayout.OnScreenChangeListenerDataLoad() {
			
			@Override
			public void onScreenChange(int currentIndex) {
			}
		});
		
	}
	

}
