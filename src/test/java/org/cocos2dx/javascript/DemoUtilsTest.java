/*
 * Checks how DemoUtils reads the 37wan_config.xml asset and decodes bitmaps. The app's own config
 * gives the placeholder values, and the splash drawable decodes at 90x160 in RGB_565. A context
 * whose assets lack the file, or whose file has an empty gameid, must make parse37WanConfig throw
 * IllegalStateException.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.tg.dpcq2.tw.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoUtilsTest {
    @Test
    public void configParsesAndBitmapDecodes() {
        Context app = RuntimeEnvironment.getApplication();
        DemoUtils.WanConfigXml c = DemoUtils.parse37WanConfig(app);
        assertEquals("YOUR_GAME_ID YOUR_REFERER YOUR_PARTNER", c.gameId + " " + c.referer + " " + c.partner);
        Bitmap b = DemoUtils.readBitMap(app, R.drawable.splash);
        assertEquals("90x160 RGB_565", b.getWidth() + "x" + b.getHeight() + " " + b.getConfig());
    }

    @Test
    public void missingFileOrEmptyFieldThrows() throws Exception {
        // A temporary zip with an .apk suffix holds the config under assets/, so an AssetManager
        // pointed at it sees the file as an app asset.
        File f = File.createTempFile("cfg", ".apk");
        f.deleteOnExit();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            z.putNextEntry(new ZipEntry("assets/37wan_config.xml"));
            z.write("<config>\n <gameid></gameid>\n <referer>r</referer>\n <partner>p</partner>\n</config>".getBytes());
        }
        // missing has no asset paths at all, while empty adds only the zip, whose gameid element
        // is blank.
        AssetManager missing = new AssetManager(), empty = new AssetManager();
        empty.addAssetPath(f.getPath());
        for (AssetManager am : new AssetManager[] {missing, empty}) {
            try {
                // The wrapper changes only getAssets, so parse37WanConfig reads from whichever
                // AssetManager the loop has chosen.
                DemoUtils.parse37WanConfig(new ContextWrapper(RuntimeEnvironment.getApplication()) {
                    @Override
                    public AssetManager getAssets() {
                        return am;
                    }
                });
                // This line is reached only if no exception was thrown, and it fails the test.
                fail();
            } catch (IllegalStateException expected) {
            }
        }
    }
}
