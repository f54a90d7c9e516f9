package org.xutils.common;

/** Replacement for xUtils3's request callbacks, written from the app's calls; all run on the main thread. */
public interface Callback {

	interface CommonCallback<ResultType> extends Callback {
		void onSuccess(ResultType result);

		/** isOnCallback: the error was thrown by the app's own onSuccess. */
		void onError(Throwable ex, boolean isOnCallback);

		/** Never called: nothing cancels a request. */
		void onCancelled(CancelledException cex);

		/** Called last, exactly once per request. */
		void onFinished();
	}

	/** Requests are not cached, so onCache is never called. */
	interface CacheCallback<ResultType> extends CommonCallback<ResultType> {
		boolean onCache(ResultType result);
	}

	class CancelledException extends RuntimeException {
	}
}
