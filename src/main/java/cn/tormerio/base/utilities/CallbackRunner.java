/*
 * Runs a producer on a new thread and posts its result to the main looper, where the consumer
 * receives it.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台执行producer，结果在主线程交给consumer
 */
public final class CallbackRunner {

	public static void call(final ResultProducer producer, final ResultConsumer consumer) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				// If callback throws, the thread dies and the consumer is never called.
				final Object result = producer.callback();
				handler.post(new Runnable() {
					public void run() {
						consumer.callback(result);
					}
				});
			}
		}).start();
	}
}
