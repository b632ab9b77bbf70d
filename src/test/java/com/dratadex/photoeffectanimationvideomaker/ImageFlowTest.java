/*
 * Exercises the photo flow through the real screens. Gallary_Activity picks images and a format,
 * ImageDrage_Activity reorders them, and ImageEditing_Activity filters, adjusts, adds stickers or
 * text, crops and saves. Application.selectedBitmaps is the state these screens share, so setUp
 * clears it and fixes an 800x800 square screen, and editing fills it to three solid bitmaps before
 * opening the editor at a given position. GPUImage runs through ShadowGPUImage, which records the
 * filter it was asked to apply. Each started Intent is checked by class name and by the IntentData
 * under mIntentData, then opened to continue the flow.
 */
package com.dratadex.photoeffectanimationvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.Activity.Gallary_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.ImageDrage_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.ImageEditing_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.MultiImage_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.SingleImage_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.TextEdit_Activity;
import com.dratadex.photoeffectanimationvideomaker.ImageCrop.CropImage;
import com.dratadex.photoeffectanimationvideomaker.ImageCrop.CropImageActivity;
import com.dratadex.photoeffectanimationvideomaker.StickerView.StickerView;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.ItemMoveCallback;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.adapter.DragAdapter;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Picking photos, reordering them and editing one, through the real screens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "jp.co.cyberagent.android.gpuimage", shadows = ImageFlowTest.ShadowGPUImage.class)
public class ImageFlowTest {

    /** The host has no OpenGL (EGL): GPUImage gives a copy of the picture and keeps the filter it applied. */
    @Implements(value = GPUImage.class, isInAndroidSdk = false)
    public static class ShadowGPUImage {
        /**
         * Last filter passed to getBitmapWithFilterApplied. It is static so the tests can read it,
         * and it is set to null before each tap in filterRowChangesTheImage.
         */
        static GPUImageFilter applied;
        @RealObject
        private GPUImage real;

        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
            // The filter is read from GPUImage's private field, because this shadow replaces the
            // method that would use it.
            applied = ReflectionHelpers.getField(real, "filter");
            // An immutable copy is returned, so every filtered result is a new Bitmap instance and
            // assertNotSame can detect the change.
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Each test registers its own images with MediaStoreProvider after this install.
        MediaStoreProvider.install();
        // selectedBitmaps is static and outlives a test, so it is emptied here. The screen size
        // and isSquare fix the target size, which is why picked and edited bitmaps come out 800
        // wide.
        Application.selectedBitmaps.clear();
        Application.screenWidth = 800;
        Application.screenHeight = 800;
        Application.isSquare = true;
        // A device with OpenGL ES 2, which GPUImage asks for.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /**
     * Writes a blank JPEG of the given size into the temporary folder and returns its path for
     * MediaStoreProvider.
     */
    private String photo(String name, int w, int h) throws Exception {
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView shown(Activity activity, int id, int rows) {
        RecyclerView rv = activity.findViewById(id);
        // Waits, within 10000 ms, until at least rows children exist. Children are laid-out rows,
        // so index i is the i-th visible row.
        TestSupport.waitFor(rows + " rows", 10000, () -> rv.getChildCount() >= rows);
        return rv;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The started Intent must name the expected activity; that Intent then becomes the new
        // activity's launch Intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static IntentData data(Intent intent) {
        return (IntentData) intent.getSerializableExtra("mIntentData");
    }

    /**
     * Adds three photos of width 400 + 200i and height 900 - 200i (p0 400x900, p1 600x700, p2
     * 800x500), plus any extra paths, all under the bucket Trip. It then opens the gallery in
     * single or multi mode and taps the one folder row to list its images.
     */
    private Gallary_Activity gallery(boolean single, String... extra) throws Exception {
        for (int i = 0; i < 3; i++) {
            MediaStoreProvider.add("images", photo("p" + i + ".jpg", 400 + 200 * i, 900 - 200 * i), "Trip");
        }
        for (String path : extra) {
            MediaStoreProvider.add("images", path, "Trip");
        }
        IntentData d = new IntentData();
        d.setSingleImage(single);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallary_Activity.class).putExtra("mIntentData", d);
        Gallary_Activity g = Robolectric.buildActivity(Gallary_Activity.class, intent).setup().get();
        click(shown(g, R.id.RV_ImgFolder, 1).getChildAt(0).findViewById(R.id.Img_Gfolder));
        return g;
    }

    private static void tap(RecyclerView images, int index) {
        images.getChildAt(index).findViewById(R.id.Img_usrPic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a format button in the latest dialog and returns the Intent the gallery starts next,
     * waiting up to 20000 ms for it.
     */
    private static Intent chooseFormat(Gallary_Activity g, int button) {
        click(ShadowDialog.getLatestDialog().findViewById(button));
        TestSupport.waitFor("next screen", 20000, () -> shadowOf(g).peekNextStartedActivity() != null);
        return TestSupport.nextStarted(g);
    }

    @Test
    public void pickSeveralDecodesThePicksAndOpensReorder() throws Exception {
        Gallary_Activity g = gallery(false);
        RecyclerView images = shown(g, R.id.RV_Images, 3);
        // One tap on each of three different rows selects three images, so both the counter and
        // the tray show 3.
        for (int i = 0; i < 3; i++) {
            tap(images, i);
        }
        assertEquals("3", ((TextView) g.findViewById(R.id.TV_CountSelectImg)).getText().toString());
        assertEquals(3, ((RecyclerView) g.findViewById(R.id.RV_SelectImg)).getAdapter().getItemCount());

        click(g.findViewById(R.id.LL_btnNxt));
        // With this screen setup, Img_DInsta yields 800x800 bitmaps whatever each photo's own
        // size.
        Intent next = chooseFormat(g, R.id.Img_DInsta);

        assertEquals(ImageDrage_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, Application.selectedBitmaps.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(800, Application.selectedBitmaps.get(i).getWidth());
            assertEquals(800, Application.selectedBitmaps.get(i).getHeight());
            // Each decoded pick is also written as temp_<index>.jpg in StorageUtil.tempDir.
            assertTrue(new File(StorageUtil.tempDir, "temp_" + i + ".jpg").length() > 0);
        }
    }

    @Test
    public void pickOneOpensEditingInSingleMode() throws Exception {
        Gallary_Activity g = gallery(true);
        // In single mode the tap alone brings up the format dialog; Next is never clicked.
        tap(shown(g, R.id.RV_Images, 3), 1);
        // Img_DWtsapp gives a 1280x720 bitmap, and the single pick is stored at position 0.
        Intent next = chooseFormat(g, R.id.Img_DWtsapp);

        assertEquals(ImageEditing_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(data(next).isSingleImage());
        assertEquals(0, data(next).getPosition());
        assertEquals(1280, Application.selectedBitmaps.get(0).getWidth());
        assertEquals(720, Application.selectedBitmaps.get(0).getHeight());
    }

    private static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Tops selectedBitmaps up to three solid 800x800 bitmaps, adding none if it already holds
     * three, then opens the editor on position in single or multi mode. The first colour added is
     * 0xff102030, the (16, 32, 48) photo used by slidersChangeTheImage; later ones multiply it by
     * i + 1 in int arithmetic.
     */
    private static ActivityController<ImageEditing_Activity> editing(int position, boolean single) {
        for (int i = Application.selectedBitmaps.size(); i < 3; i++) {
            Application.selectedBitmaps.add(solid(0xff102030 * (i + 1)));
        }
        IntentData d = new IntentData();
        d.setPosition(position);
        d.setSingleImage(single);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditing_Activity.class).putExtra("mIntentData", d);
        return Robolectric.buildActivity(ImageEditing_Activity.class, intent).setup();
    }

    private static Bitmap shownImage(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.Img_filteredit)).getDrawable()).getBitmap();
    }

    /** True when a finger put down on the centre of the sticker layer lands on a sticker. */
    private static boolean stickerAtCentre(Activity a) {
        StickerView sv = a.findViewById(R.id.SV_Edit);
        assertTrue(sv.getWidth() > 0);
        // A single ACTION_DOWN at the view's centre. onInterceptTouchEvent returning true counts
        // as a hit on a sticker, so stickers and text are expected to be placed at the centre.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sv.getWidth() / 2f, sv.getHeight() / 2f, 0);
        return sv.onInterceptTouchEvent(down);
    }

    private static void tapRow(RecyclerView rv, int index) {
        View row = rv.getChildAt(index);
        // Row centre in the RecyclerView's own coordinates, since getLeft and getTop are relative
        // to the parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The sticker row is driven by touch events rather than performClick: a DOWN and then an
        // UP 50 ms later at the same point.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reorderMovesTheBitmapsAndAnEditedRowComesBack() {
        Bitmap a = solid(0xffff0000), b = solid(0xff00ff00), c = solid(0xff0000ff);
        Application.selectedBitmaps.add(a);
        Application.selectedBitmaps.add(b);
        Application.selectedBitmaps.add(c);
        ActivityController<ImageDrage_Activity> drag = Robolectric.buildActivity(ImageDrage_Activity.class,
                new Intent().putExtra("mIntentData", new IntentData())).setup();
        RecyclerView rv = shown(drag.get(), R.id.RV_Drag, 3);
        // ItemTouchHelper adds itself as an item decoration, so decoration 0 being one shows that
        // dragging is attached to the list.
        assertTrue(rv.getItemDecorationAt(0) instanceof ItemTouchHelper);
        // A separate ItemMoveCallback on the same DragAdapter replays a drag without gestures. Two
        // onMove calls walk the last row from 2 to 1 to 0, and clearView ends the drag.
        ItemMoveCallback callback = new ItemMoveCallback((DragAdapter) rv.getAdapter());
        RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(2);
        // Moving c up two places turns a, b, c into c, a, b, and the bitmaps in selectedBitmaps
        // move with the rows.
        callback.onMove(rv, last, rv.findViewHolderForAdapterPosition(1));
        callback.onMove(rv, last, rv.findViewHolderForAdapterPosition(0));
        callback.clearView(rv, last);
        // Row labels are 1-based, so row 1 reading 2 shows that the rebind after the drop has
        // happened; layout must also have finished.
        TestSupport.waitFor("rebind", 5000, () -> !rv.isComputingLayout() && rv.findViewHolderForAdapterPosition(1) != null
                && "2".equals(((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.TV_SwipeNum)).getText().toString()));
        assertSame(c, Application.selectedBitmaps.get(0));
        assertSame(a, Application.selectedBitmaps.get(1));
        assertSame(b, Application.selectedBitmaps.get(2));

        // Editing row 1 must pass position 1 in multi mode, and the editor must show the very
        // Bitmap object a, not a copy.
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.Img_Edit));
        Intent edit = TestSupport.nextStarted(drag.get());
        assertEquals(1, data(edit).getPosition());
        assertFalse(data(edit).isSingleImage());
        ImageEditing_Activity editor = open(ImageEditing_Activity.class, edit);
        assertSame(a, shownImage(editor));
        // Done writes a new 800-wide bitmap into slot 1 and flags ImageDrage_Activity through its
        // static isImageEdited and editedPosition.
        click(editor.findViewById(R.id.Img_editdn));
        assertTrue(editor.isFinishing());
        assertTrue(ImageDrage_Activity.isImageEdited);
        assertEquals(1, ImageDrage_Activity.editedPosition);
        assertNotSame(a, Application.selectedBitmaps.get(1));
        assertEquals(800, Application.selectedBitmaps.get(1).getWidth());

        // Pausing and resuming the reorder screen consumes those flags, resetting them to false
        // and -1.
        drag.pause().resume();
        assertFalse(ImageDrage_Activity.isImageEdited);
        assertEquals(-1, ImageDrage_Activity.editedPosition);
        click(drag.get().findViewById(R.id.Btn_DragNext));
        assertEquals(MultiImage_Activity.class.getName(), TestSupport.nextStarted(drag.get()).getComponent().getClassName());
    }

    @Test
    public void filterRowChangesTheImage() {
        ImageEditing_Activity e = editing(0, true).get();
        Bitmap source = shownImage(e), last = source;
        click(e.findViewById(R.id.LL_EditFilter));
        RecyclerView filters = shown(e, R.id.RVEdit_filters, 2);
        // The last laid-out row and then row 1 apply two different filters in turn. Each must give
        // a new image and hand GPUImage a filter of the class at that position in
        // StorageUtil.getFilterList.
        for (int row : new int[]{filters.getChildCount() - 1, 1}) {
            ShadowGPUImage.applied = null;
            click(filters.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.Img_filterThumb));
            assertNotSame("row " + row, last, shownImage(e));
            assertEquals(StorageUtil.getFilterList().get(row).getClass(), ShadowGPUImage.applied.getClass());
            last = shownImage(e);
        }
        // The stored bitmap stays the original while filtering; only the shown image changes.
        assertSame(source, Application.selectedBitmaps.get(0));
    }

    /**
     * Native graphics mode makes the adjusted pixels real, so the colour checks below can read
     * them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void slidersChangeTheImage() {
        ImageEditing_Activity e = editing(0, true).get();
        click(e.findViewById(R.id.LL_EditAdjustment));
        assertEquals(View.VISIBLE, e.findViewById(R.id.LL_Adjustment).getVisibility());
        Bitmap last = shownImage(e);
        // Each slider moved to 200 must produce a new, still 800-wide bitmap.
        for (int id : new int[]{R.id.SB_Brightness, R.id.SB_Contrast, R.id.SB_Saturation}) {
            ((SeekBar) e.findViewById(id)).setProgress(200);
            Bitmap now = shownImage(e);
            assertNotSame(last, now);
            assertEquals(800, now.getWidth());
            last = now;
        }
        // the photo is (16, 32, 48): brightness 64 halves each channel, saturation 0 turns it grey
        ((SeekBar) e.findViewById(R.id.SB_Brightness)).setProgress(64);
        // Centre pixel of the 800x800 image; each channel must be within 4 of half its value, for
        // example green 32 becomes 16.
        int p = shownImage(e).getPixel(400, 400);
        assertEquals(8, Color.red(p), 4);
        assertEquals(16, Color.green(p), 4);
        assertEquals(24, Color.blue(p), 4);
        ((SeekBar) e.findViewById(R.id.SB_Saturation)).setProgress(0);
        p = shownImage(e).getPixel(400, 400);
        // Grey means equal channels, so red and blue must be within 8 of each other.
        assertEquals(Color.red(p), Color.blue(p), 8);
    }

    @Test
    public void stickerRowAddsASticker() {
        ImageEditing_Activity e = editing(0, true).get();
        // No sticker is at the centre before, and after tapping the first sticker row a touch
        // there hits one.
        assertFalse(stickerAtCentre(e));
        click(e.findViewById(R.id.LL_EditSticker));
        tapRow(shown(e, R.id.RVEdit_strickers, 1), 0);
        assertTrue(stickerAtCentre(e));
    }

    @Test
    public void textBecomesAStickerAndEmptyTextIsRefused() {
        ImageEditing_Activity e = editing(0, true).get();
        click(e.findViewById(R.id.LL_EditText));
        Intent text = TestSupport.nextStarted(e);
        // Caller type 3 marks ImageEditing_Activity as the screen asking for text.
        assertEquals(3, data(text).getCallerType());
        TextEdit_Activity t = open(TextEdit_Activity.class, text);
        // a background swatch first bound as the transparent choice is a plain swatch when reused
        RecyclerView bgs = t.findViewById(R.id.RV_TV_Bg);
        // The holder is bound at position 0, the transparent choice, and then rebound at position
        // 1. The swatch must then show ic_swatch, so rebinding resets the image.
        RecyclerView.ViewHolder h = bgs.getAdapter().createViewHolder(bgs, 0);
        bgs.getAdapter().bindViewHolder(h, 0);
        bgs.getAdapter().bindViewHolder(h, 1);
        ImageView swatch = h.itemView.findViewById(R.id.Img_Textclr);
        assertEquals(R.drawable.ic_swatch, shadowOf(swatch.getDrawable()).getCreatedFromResId());
        // Submitting empty text is refused with a toast: the text screen stays open and the editor
        // gets no sticker.
        click(t.findViewById(R.id.CrdRedyTV));
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        assertFalse(stickerAtCentre(e));
        ((TextView) t.findViewById(R.id.Edt_usrTV)).setText("Hello");
        click(t.findViewById(R.id.CrdRedyTV));
        assertTrue(t.isFinishing());
        // With text entered, the text screen finishes, and the editor e, still alive, now has a
        // sticker at its centre.
        assertTrue(stickerAtCentre(e));
    }

    @Test
    public void cropResultReplacesTheImage() {
        // Multi mode at position 1, so the crop result must land in slot 1.
        ImageEditing_Activity e = editing(1, false).get();
        Bitmap before = Application.selectedBitmaps.get(1);
        click(e.findViewById(R.id.LL_EditCrop));
        // Crop is started for a result, and its Intent carries the source Uri under
        // CROP_IMAGE_EXTRA_SOURCE.
        Intent crop = shadowOf(e).getNextStartedActivityForResult().intent;
        CropImageActivity c = open(CropImageActivity.class, crop);
        click(c.findViewById(R.id.crop_done));
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        Uri cropped = CropImage.getActivityResult(shadowOf(c).getResultIntent()).getUri();
        // The default crop is narrower than the 800-wide source, which shows the saved file was
        // really cropped.
        assertTrue(BitmapFactory.decodeFile(cropped.getPath()).getWidth() < before.getWidth());
        // The crop screen's result is delivered back to the editor as if it had returned.
        shadowOf(e).receiveResult(crop, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        // the photo put in the media store for the crop screen is removed again
        assertTrue(shadowOf(e.getContentResolver()).getDeletedUris().contains(crop.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE")));
        Bitmap after = Application.selectedBitmaps.get(1);
        assertNotSame(before, after);
        assertSame(after, shownImage(e));
        // The cropped image is brought back to 800 wide and is the exact bitmap shown.
        assertEquals(800, after.getWidth());
    }

    @Test
    public void doneInSingleModeOpensSingleImage() {
        ImageEditing_Activity e = editing(0, true).get();
        Bitmap before = Application.selectedBitmaps.get(0);
        click(e.findViewById(R.id.Img_editdn));
        assertEquals(SingleImage_Activity.class.getName(), TestSupport.nextStarted(e).getComponent().getClassName());
        assertTrue(e.isFinishing());
        // Done in single mode replaces slot 0, saves temp_0.jpg and opens SingleImage_Activity.
        assertNotSame(before, Application.selectedBitmaps.get(0));
        assertTrue(new File(StorageUtil.tempDir, "temp_0.jpg").length() > 0);
    }

    /**
     * Returns the resource id the selection mark of a visible image row was created from,
     * ic_select_img or ic_unselect_img.
     */
    private static int mark(RecyclerView images, int index) {
        ImageView check = images.getChildAt(index).findViewById(R.id.Img_SelectPic);
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickRulesGifRefusedTrayRemoveAndTheTwoToFiftyLimits() throws Exception {
        File gif = new File(tmp.getRoot(), "anim.gif");
        assertTrue(gif.createNewFile());
        // The empty anim.gif is registered after the three photos, so it is the fourth image row.
        Gallary_Activity g = gallery(false, gif.getPath());
        RecyclerView images = shown(g, R.id.RV_Images, 4);
        RecyclerView tray = g.findViewById(R.id.RV_SelectImg);
        TextView count = g.findViewById(R.id.TV_CountSelectImg);

        // Tapping the gif is refused with a toast, and nothing reaches the tray.
        tap(images, 3);
        assertEquals("Please Select only Images", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tray.getAdapter().getItemCount());

        tap(images, 1);
        assertEquals(R.drawable.ic_select_img, mark(images, 1));
        // With one pick, Next shows a toast and no format dialog: the latest dialog has no
        // Img_DInsta.
        click(g.findViewById(R.id.LL_btnNxt));
        assertEquals("Please Add atleast 2 Images", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.Img_DInsta));

        tap(images, 0);
        TestSupport.waitFor("tray", 5000, () -> tray.getChildCount() == 2);
        // Tray entry 0 is image 1's pick; removing it drops the count to 1 and turns image 1's
        // mark back to unselected while image 0 stays selected.
        tray.getChildAt(0).findViewById(R.id.Img_RemovePic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", count.getText().toString());
        assertEquals(1, tray.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_unselect_img, mark(images, 1));
        assertEquals(R.drawable.ic_select_img, mark(images, 0));

        // Image 0 can be picked repeatedly, and 49 more taps bring the count from 1 to 50, which
        // Next still accepts.
        for (int i = 1; i < 50; i++) {
            tap(images, 0);
        }
        assertEquals("50", count.getText().toString());
        click(g.findViewById(R.id.LL_btnNxt));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.Img_DInsta));
        ShadowDialog.getLatestDialog().dismiss();

        // After one more tap, Next refuses with Max 50 Images and shows no dialog.
        tap(images, 0);
        click(g.findViewById(R.id.LL_btnNxt));
        assertEquals("Max 50 Images", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
