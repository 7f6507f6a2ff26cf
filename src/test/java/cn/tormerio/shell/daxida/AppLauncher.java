/*
 * A runner rather than an assertion test. It starts the stub server, launches the app as a user
 * would and waits until the first photo is drawn. It then prints the visible texts and writes a
 * PNG screenshot under target.
 */
package cn.tormerio.shell.daxida;

import static cn.tormerio.Host.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import cn.tormerio.base.views.AppsImageView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import tabserver.TabServer;

/** Starts the app as its host would: the stub server, then the launcher; prints the screen and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void run() throws Exception {
		TabServer server = serve();
		AppsSplashActivity app = launch();
		View screen = app.getWindow().getDecorView();
		ViewGroup pager = app.findViewById(R.id.photo_view_pager);
		// Waits for a real drawable in the first pager page so that the screenshot shows a loaded
		// picture rather than a placeholder.
		idleUntil(() -> pager.getChildCount() > 0 && ((AppsImageView) pager.getChildAt(0)).getImageViewDrawable() != null);
		System.out.println("---- on screen ----\n" + texts(screen) + "-------------------");
		// Drawing the decor view yields real pixels because of the native graphics mode set on the
		// class.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshot.png");
		server.stop();
	}
}
