package sa.edu.ellavo.ksustaffsmart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does a phone launcher's part under Robolectric. It launches the MAIN/LAUNCHER
 * activity, lets the splash run, prints the visible text of the screen it lands on and saves a PNG
 * of it to target/start.png. Run by README's start command (not part of the test suite).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppRun {

    @Test
    public void start() throws Exception {
        launch();
        follow();
        System.out.println("== " + current.getClass().getSimpleName() + "\n" + screenText());
        View root = current.getWindow().getDecorView();
        layout();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
