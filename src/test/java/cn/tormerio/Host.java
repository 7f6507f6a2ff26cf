package cn.tormerio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.tormerio.shell.daxida.AppsSplashActivity;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import tabserver.TabServer;

/** Test host: the stub server, the app started from its launcher, and waiting on the main looper. */
public final class Host {

	/** Starts the stub on a free port and points the app's server setting at it. */
	public static TabServer serve() throws Exception {
		TabServer server = TabServer.start(0);
		RuntimeEnvironment.getApplication().getSharedPreferences("server.data", 0).edit()
				.putString("Server", server.address()).commit();
		return server;
	}

	/** The last launch, to close it. */
	public static ActivityController<AppsSplashActivity> started;

	public static AppsSplashActivity launch() {
		return (started = Robolectric.buildActivity(AppsSplashActivity.class).setup()).get();
	}

	/** Idles the main looper until done holds; fails after 5 s. */
	public static void idleUntil(BooleanSupplier done) {
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); ) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** The texts of the shown text views under root, one a line. */
	public static String texts(View root) {
		StringBuilder out = new StringBuilder();
		if (root.isShown() && root instanceof TextView && ((TextView) root).length() > 0) {
			out.append(((TextView) root).getText()).append('\n');
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.append(texts(((ViewGroup) root).getChildAt(i)));
		}
		return out.toString();
	}
}
