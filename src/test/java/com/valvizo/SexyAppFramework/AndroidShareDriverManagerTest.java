/*
 * Drives the share driver the engine creates through its three entry points and checks what it
 * reports back, either as strings recorded in NativeEngine.calls or as return values. Each test
 * starts with a freshly built game activity, an empty call list and an initialized driver, in that
 * order, so calls made while setting up never reach the assertions. Client apps count as installed
 * by registering their packages with Robolectric's package manager, which Platform.isClientValid
 * queries.
 */
package com.valvizo.SexyAppFramework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.valvizo.engine.NativeEngine;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

// Real image decoding, so that a file that is no image fails to decode
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AndroidShareDriverManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AndroidShareDriverManager driver;

    @Before
    public void setUp() {
        Robolectric.buildActivity(SexyAppFrameworkActivity.class).setup();
        // Only calls made after this clear count; anything reported while the activity starts is
        // dropped.
        NativeEngine.calls.clear();
        driver = NativeEngine.createShareDriver();
        driver.Initialize();
    }

    private static void install(String packageName) {
        // Registers a package by name alone; Platform.isClientValid looks it up with
        // getPackageInfo, so this is enough for a client to count as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void saveImageToGallery() throws Exception {
        // A real 4x4 PNG, and beside it a text file with a .png name, so decoding and not the file
        // name decides the result.
        File png = folder.newFile("shot.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        File text = folder.newFile("note.png");
        FileWriter writer = new FileWriter(text);
        writer.write("not an image");
        writer.close();
        final boolean[] closed = {false};
        ShadowContentResolver gallery = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // The first row inserted into the gallery gets id 1, so its content URI,
        // EXTERNAL_CONTENT_URI plus "1", is the one the stream below is registered for.
        gallery.setNextDatabaseIdForInserts(1);
        gallery.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"),
                new ByteArrayOutputStream() {
                    @Override
                    public void close() {
                        closed[0] = true;
                    }
                });

        driver.SaveImageToGallery(png.getPath());
        assertTrue(closed[0]);
        // A second save of the same image, a path that does not exist and the text file follow;
        // the expected list gives 0 for both saves of the image and 1 for the other two.
        driver.SaveImageToGallery(png.getPath());
        driver.SaveImageToGallery(new File(folder.getRoot(), "missing.png").getPath());
        driver.SaveImageToGallery(text.getPath());

        assertEquals(Arrays.asList("Native_SaveCallback(0)", "Native_SaveCallback(0)", "Native_SaveCallback(1)",
                "Native_SaveCallback(1)"),
                NativeEngine.calls);
    }

    @Test
    public void doShare() throws Exception {
        File png = folder.newFile("shot.png");

        // The file is empty, and OnekeyShare.share only checks that the path names an existing
        // file. With no client installed the first call fails on Wechat, the first platform not
        // hidden; once com.sina.weibo is installed, SinaWeibo is the first installed platform in
        // ShareSDK's list order and the share succeeds.
        driver.DoShare(png.getPath());
        install("com.sina.weibo");
        driver.DoShare(png.getPath());

        assertEquals(Arrays.asList("Native_ShareCallback(1, Wechat)", "Native_ShareCallback(0, SinaWeibo)"),
                NativeEngine.calls);
    }

    @Test
    public void isClientInstalled() {
        install("com.tencent.mobileqq");

        assertTrue(driver.IsClientInstalled(AndroidShareDriverManager.PLATFORM_QQ));
        assertFalse(driver.IsClientInstalled(AndroidShareDriverManager.PLATFORM_WECHAT));
        // An unknown id such as 99 gives false too.
        assertFalse(driver.IsClientInstalled(99));
    }
}
