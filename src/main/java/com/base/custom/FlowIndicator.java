/*
 * Contract for an indicator bound to a ViewFlow, fed switch events and scroll offsets.
 */
package com.base.custom;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	public void setViewFlow(ViewFlow view);

	public void onScrolled(int horizontalOffset, int verticalOffset,
			int oldHorizontalOffset, int oldVerticalOffset);

}
