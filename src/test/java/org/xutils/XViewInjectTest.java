/*
 * Checks xutils view injection. x.view().inject fills the @ViewInject fields with the views of
 * those ids under the root, including a private field declared in the superclass, and binds the
 * @Event method as the click handler of views 2 and 3, dropping a repeat that comes too soon.
 */
package org.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XViewInjectTest {

	static class BaseHandler {
		@ViewInject(1)
		private TextView title;
	}

	static class Handler extends BaseHandler {
		@ViewInject(2)
		private Button submit;
		final List<Integer> clicks = new ArrayList<Integer>();

		@Event({ 2, 3 })
		private void onClickI(View v) {
			clicks.add(v.getId());
		}
	}

	@Test
	public void injectsFieldsAndBindsClicksDroppingFastRepeats() {
		Context context = RuntimeEnvironment.getApplication();
		LinearLayout root = new LinearLayout(context);
		View[] views = { new TextView(context), new Button(context), new TextView(context) };
		for (int i = 0; i < views.length; i++) {
			// Ids 1 to 3 match the ids in the annotations.
			views[i].setId(i + 1);
			root.addView(views[i]);
		}
		Handler handler = new Handler();

		x.view().inject(handler, root);

		// The cast is needed because a private field of BaseHandler is not a member of Handler.
		assertSame(views[0], ((BaseHandler) handler).title);
		assertSame(views[1], handler.submit);
		views[1].performClick();
		views[2].performClick(); // within 300 ms of the first click: dropped
		// Advancing the main looper's clock by 300 ms lets the next click through.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		views[2].performClick();
		// Only the first click and the click after the wait were delivered, from views 2 and 3.
		assertEquals(Arrays.asList(2, 3), handler.clicks);
	}
}
