package com.welmeria.system;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welmeria.portal.Portal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start: `mvn -B -q test -Dtest=AppStart`. Starts the portal stand-in, then the app from its
 * launcher in Robolectric, lets
 * the splash run, follows each screen the app opens by itself, and writes what each one shows, as
 * text and as a PNG, under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Portal portal = Jobs.portal();
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity screen = Jobs.launch();
        // Runs until a screen opens nothing within settle's wait. Numbering keeps the files in the
        // order the screens appeared.
        for (int n = 1; screen != null; n++) {
            Intent next = settle();
            String name = n + "-" + screen.getClass().getSimpleName();
            String texts = Jobs.texts(screen);
            System.out.println("== " + name + "\n" + texts);
            Files.write(new File(dir, name + ".txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
            View root = screen.getWindow().getDecorView();
            // createBitmap refuses a zero width or height, so an unlaid-out view still gets a 1×1
            // image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            screen = next == null ? null : Jobs.start(next);
        }
        Jobs.close();
        portal.stop();
    }

    /** Lets a screen's timers and replies run for a few seconds; gives the screen it opened, if any. */
    private static Intent settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Jobs.idle(100);
            Intent next = Jobs.started();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
