/*
 * Resolves the launcher activity from the package manager's launch intent and starts it through
 * Robolectric's full setup. It then draws the decor view into a bitmap, saves that as a PNG and
 * checks that each size label and the saved-posters label appears exactly once.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would, through the manifest's launch intent, and draws its first
 * window to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void startScreenOffersTheFiveSizesAndTheSavedPosters() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loading the class by name ties the test to whatever activity the manifest declares, not
        // to a fixed one.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        // By this point setup has laid out the window, so the decor view has a size for the
        // bitmap; a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (String label : new String[]{"1:1", "16:9", "9:16", "4:3", "3:4", "Saved posters"}) {
            // The label doubles as the assertion message, so a failure names the label that is
            // missing or repeated.
            assertEquals(label, 1, TestScreens.findByText(root, label).size());
        }
        assertTrue(png.length() > 0);
    }
}
