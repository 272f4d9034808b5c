package mod.deck.alax1972;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import mod.deck.alax1972.Activities.ShowcaseActivity;

/**
 * Starts the app for a person to look at: mvn -q test-compile exec:java [-Dlaunch.out=shot.png] [-Dmusic.dir=folder].
 * It plays the host's part only: the media store holds the MP3 files of the folder, ShowcaseActivity
 * starts under Robolectric and settles, then the texts the screen shows are printed and a PNG of it
 * is written.
 */
public class Launch
{
    /**
     * The arguments travel as system properties: Robolectric loads the screen class again in its own
     * class loader.
     */
    public static void main(String[] args)
    {
        // The first argument is the PNG path and must be given; a second argument, if present,
        // replaces the default music folder.
        System.setProperty("launch.out", args[0]);
        System.setProperty("music.dir", args.length > 1 ? args[1] : Host.musicDir());
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is 0 only when the test passed, so a calling script can tell whether the
        // screen came up.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * At xhdpi (density 2), w360dp-h640dp is a 720 x 1280 pixel window, which becomes the size of
     * the PNG.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen
    {
        @Test
        public void show() throws Exception
        {
            // The media store is filled before the activity is built, so the screen's first query
            // already finds the songs.
            Host.install(System.getProperty("music.dir"));
            ShowcaseActivity activity = Robolectric.buildActivity(ShowcaseActivity.class).setup().visible().get();
            // Work posted during setup has to finish before the texts are read and the screen is
            // drawn.
            Host.settle();
            View screen = activity.getWindow().getDecorView();
            print(screen, "");
            // The decor view has its size only because visible() laid it out; without that, the
            // width and height would be 0 and createBitmap would fail.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            String out = System.getProperty("launch.out");
            try (FileOutputStream file = new FileOutputStream(out))
            {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            System.out.println("Screen written to " + out);
        }

        /**
         * Prints the visible texts depth first. A hidden view's whole subtree is skipped, and each
         * AdapterView level indents its rows by two more spaces.
         */
        private static void print(View view, String indent)
        {
            if (view.getVisibility() != View.VISIBLE)
                return;
            // Empty texts are left out, so blank labels add no lines.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                System.out.println(indent + ((TextView) view).getText());
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    print(((ViewGroup) view).getChildAt(i), view instanceof android.widget.AdapterView ? indent + "  " : indent);
        }
    }
}
