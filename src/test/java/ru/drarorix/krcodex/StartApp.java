/*
 * Each Info row is bound into a fresh holder instead of read from the laid-out list, so rows below
 * the screen are printed too. The NATIVE graphics mode and the fixed screen configuration give the
 * decor view a real size and real drawing for the bitmap.
 */
package ru.drarorix.krcodex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Запуск приложения под Robolectric (не тест: mvn -q test -Dtest=StartApp): SetApplication из
 * манифеста, затем MainActivity; печатает заголовок и строки экрана Info и сохраняет его в
 * target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends RunningApp {

    @Test
    public void start() throws Exception {
        System.out.println("== " + title());
        RecyclerView list = activity.findViewById(R.id.listInfo);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ListInfoAdapter.MainVH holder = (ListInfoAdapter.MainVH) adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Even positions are codex names and odd positions their dates, printed indented.
            System.out.println((i % 2 == 0 ? "" : "    ") + holder.titleInfo.getText());
        }

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which comes from the 360x640dp xhdpi
        // configuration.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
