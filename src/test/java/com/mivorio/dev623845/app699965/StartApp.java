package com.mivorio.dev623845.app699965;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start: launches it under Robolectric, lets its photos load, writes a picture of the
 * screen to target/start-screen.png and prints what it shows. Run it with the README's command;
 * the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        final Gallery112972 activity = AppLauncher.startFromLauncher();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        final int shown = AppLauncher.awaitImages(recycler);

        final View screen = activity.getWindow().getDecorView();
        final Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getTitle() + "; photos shown: " + shown + " of "
                + recycler.getAdapter().getItemCount() + "; picture: target/start-screen.png");
    }
}
