/*
 * Draws page-flip transitions between a bottom and a top bitmap on a Canvas, using one shared
 * android.graphics.Camera to turn a rotation angle into a 3D Matrix for each face. All state is
 * static and shared across calls. A caller runs prepare(), splits both bitmaps into strips when a
 * strip effect is used, then for each step calls one update method to set angle and offsetX or
 * offsetY, and then one draw method that reads those values together with orientation and slices.
 * Canvas size always comes from MultiImage_Activity.canvasWidth and canvasHeight.
 */
package com.dratadex.photoeffectanimationvideomaker.Util;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dratadex.photoeffectanimationvideomaker.Activity.MultiImage_Activity;


public class PageFlipRenderer {

    /**
     * Configured once in the static block below as black, anti-aliased fill-and-stroke, and passed
     * to every drawBitmap call here.
     */
    public static final Paint paint = new Paint();

    public static float gridSize =  22;
    /**
     * Computed once at class load, so a later change to gridSize does not change steps: 22 gives
     * 21, and every update method divides by it.
     */
    public static int steps = (int) (gridSize - 1);
    /**
     * Frames per transition: one per step 0..steps (22), so the last frame is at the full angle.
     * MultiImage_Activity renders frames 0 .. frameCount - 1 after prepare().
     */
    public static int frameCount = steps + 1;

    /**
     * A gridSize by gridSize array that only resetGrid allocates and fills with zeros.
     */
    public static int[][] grid;

    /**
     * Number of strips per bitmap; it also sets the 30-degree-per-strip delay in drawSlicesFlip
     * and the angle span in updateAngleStacked.
     */
    public static int sliceCount = 8;
    /**
     * Set by both split methods as the canvas size divided by sliceCount; draw methods multiply
     * them by the strip index to place each strip.
     */
    public static int sliceWidth;
    public static int sliceHeight;

    // 1 = vertical, anything else = horizontal
    public static int orientation = 0;

    // strips of the bottom [0] and top [1] bitmap
    public static Bitmap[][] slices;

    /**
     * Reused for every face: each draw saves the camera, applies one rotation, copies it into
     * matrix and restores, so rotations never pile up between faces or frames.
     */
    public static Camera camera     = new Camera();
    public static Matrix matrix     = new Matrix();

    /**
     * Degrees; the range depends on which update method ran last: 0 to 90, 0 to 180, or 0 to 300
     * for updateAngleStacked with 8 slices.
     */
    public static float angle;
    public static float offsetY = 0;
    public static float offsetX = 0;
    public static float lastAngle;
    static
    {
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
    public static void resetGrid() {
        grid = new int[(int) gridSize][(int) gridSize];

        for (int i = 0; i < grid.length; i++) {
            for (int w = 0; w < grid[i].length; w++) {
                grid[i][w] = 0;
            }
        }
    }

    /**
     * Called before each image pair's setup: clears the grid and the shared angle and offsets left
     * by the previous pair, and sets frameCount to one frame per step.
     */
    public static void prepare() {
        resetGrid();
        angle = 0;
        lastAngle = 0;
        offsetX = 0;
        offsetY = 0;
        frameCount = steps + 1;
    }

    /**
     * Maps step 0..steps onto 0..90 degrees and moves the offset by the same fraction of
     * MultiImage_Activity.canvasHeight or canvasWidth. Step 7 of 21 gives 30 degrees and one
     * third of it.
     */
    public static void updateAngle90(int step)
    {
        // calculate angle according page edge progress
        angle = (180F/2 * step) / steps;
        if ( orientation == 1)
        {
            lastAngle = angle;
            offsetY = (lastAngle / 90) *  MultiImage_Activity.canvasHeight;
        } else
        {
            lastAngle = angle;
             offsetX = (lastAngle / 90) *  MultiImage_Activity.canvasWidth;
        }
    }
    /**
     * The span 90 + (sliceCount - 1) * 30 is 300 degrees for 8 slices, so at step 21 the last
     * strip, delayed by 210 degrees in drawSlicesFlip, just reaches 90. Step 7 gives 100 degrees
     * and an offset of about 1.11 canvas heights or widths.
     */
    public static void updateAngleStacked(int step) {
        // calculate angle according page edge progress
        angle = ((90F + ((sliceCount - 1) * 30F)) * step) / steps;
        if ( orientation == 1)
        {
            lastAngle = angle;
            offsetY = (lastAngle / 90) *  MultiImage_Activity.canvasHeight;
        } else
        {
            lastAngle = angle;
            offsetX = (lastAngle / 90) *  MultiImage_Activity.canvasWidth;
        }
    }



    /**
     * Step 7 of 21 gives 60 degrees and one third of the canvas height or width as offset; step 21
     * gives 180 degrees and the full size.
     */
    public static void updateAngle180(int step)
    {
        // calculate angle according page edge progress
        angle = (180F * step) / steps;
        if ( orientation == 1)
        {
            lastAngle = angle;
            offsetY = (lastAngle / 180) *  MultiImage_Activity.canvasHeight;
        } else
        {
            lastAngle = angle;
            offsetX = (lastAngle / 180) *  MultiImage_Activity.canvasWidth;
        }
    }

    // draw bottomBitmap and topBitmap as two faces rotated by the current angle
    public static void drawFlipPair(Bitmap bottomBitmap, Bitmap topBitmap, Canvas canvas, boolean anti) {
        canvas.save();
        if ( orientation == 1)
        {
            camera.save();
            // With anti set, both faces keep zero rotation, so only the offset moves them and the
            // pair slides flat instead of turning.
            if ( anti) camera.rotateX(0); else camera.rotateX(-angle);
            camera.getMatrix(matrix);
            camera.restore();

            // Camera rotates about the origin, so preTranslate moves the pivot to the bitmap's
            // horizontal centre and top edge, and postTranslate moves it back and down by offsetY,
            // which puts the hinge on the line y = offsetY.
            matrix.preTranslate(-MultiImage_Activity.canvasWidth /2, 0);
            matrix.postTranslate(MultiImage_Activity.canvasWidth /2, offsetY);

            canvas.drawBitmap(bottomBitmap, matrix, paint);

            camera.save();
            // The top face is pivoted on its bottom edge and turned by 90 - angle, so the two
            // rotations always add up to 90: at angle 30 the bottom tilts 30 and the top 60,
            // keeping the faces at right angles like a cube.
            if ( anti) camera.rotateX(0); else  camera.rotateX(90 - angle);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-MultiImage_Activity.canvasWidth /2, -MultiImage_Activity.canvasHeight);
            matrix.postTranslate(MultiImage_Activity.canvasWidth /2, offsetY);
        } else
        {
            camera.save();
            if ( anti) camera.rotateY(0); else camera.rotateY(angle);
            camera.getMatrix(matrix);
            camera.restore();
            // The bottom face pivots on its left edge at mid-height, and the hinge sits at x =
            // offsetX.
            matrix.preTranslate(0, -MultiImage_Activity.canvasHeight /2);
            matrix.postTranslate(offsetX, MultiImage_Activity.canvasHeight / 2);
            canvas.drawBitmap(bottomBitmap, matrix, paint);
            camera.save();

            if ( anti) camera.rotateY(0); else  camera.rotateY(angle - 90);
            camera.getMatrix(matrix);
            camera.restore();

            // The top face pivots on its right edge; at angle 0 it is turned -90 and edge-on, and
            // at 90 it lies flat.
            matrix.preTranslate(-MultiImage_Activity.canvasWidth, -MultiImage_Activity.canvasHeight / 2);
            matrix.postTranslate(offsetX, MultiImage_Activity.canvasHeight / 2);
        }
        // Uses whichever matrix the chosen branch built for the top face.
        canvas.drawBitmap(topBitmap, matrix, paint);
        canvas.restore();
    }

    // render slice style page flip
    public static void drawSlicesFlip(Canvas canvas) {
        for (int i = 0; i < sliceCount; i++) {
            Bitmap bottomBitmap = slices[0][i];
            Bitmap topBitmap    = slices[1][i];


            // Each strip starts 30 degrees after the one before it and is clamped to 0..90. With
            // angle 100, strip 0 is clamped to 90, strip 1 gets 70, strip 3 gets 10 and strip 4 is
            // still 0.
            float _angle = angle - (i * 30);
                    if  (_angle < 0 ) { _angle = 0; }
                   if  (_angle > 90 ) { _angle = 90; }

            canvas.save();

             if ( orientation == 1)
             {
                 float maxOffset = (MultiImage_Activity.canvasHeight);
                // Each strip gets its own offset from its clamped angle, so a finished strip has
                // moved one full canvas height while later ones lag behind.
                float offs = (_angle / 90 ) * maxOffset;
                 if ( offs > maxOffset ) offs = maxOffset;
                 if ( offs < 0  ) offs = 0;
                 camera.save();
                camera.rotateX(-_angle);
                 camera.getMatrix(matrix);
                 camera.restore();

                 // The strip is placed at column sliceWidth * i with its top edge on the hinge,
                 // which matches the column strips splitBitmapsHorizontal makes when orientation
                 // is 1.
                 matrix.preTranslate(-bottomBitmap.getWidth(), 0);
                 matrix.postTranslate(sliceWidth * i + bottomBitmap.getWidth(), offs);

                 canvas.drawBitmap(bottomBitmap, matrix, paint);
                 camera.save();

                 camera.rotateX(90 - _angle  );
                 camera.getMatrix(matrix);
                 camera.restore();
                 matrix.preTranslate(-topBitmap.getWidth(), -topBitmap.getHeight());
                 matrix.postTranslate(sliceWidth * i + topBitmap.getWidth(), offs);

             } else
             {
                 float maxOffset = MultiImage_Activity.canvasWidth;
                float offs = (_angle / 90 ) * maxOffset;
                 if ( offs > maxOffset ) offs = maxOffset;
                 if ( offs < 0  ) offs = 0;
                 camera.save();

                 camera.rotateY(_angle);
                 camera.getMatrix(matrix);
                 camera.restore();
                 matrix.preTranslate(0, -bottomBitmap.getHeight() / 2);
                 // In horizontal mode the strip is placed at row sliceHeight * i, which matches
                 // the row strips splitBitmapsHorizontal makes.
                 matrix.postTranslate(offs, sliceHeight * i + bottomBitmap.getHeight() / 2);
                 canvas.drawBitmap(bottomBitmap, matrix, paint);

                 camera.save();
                 camera.rotateY(_angle - 90);
                 camera.getMatrix(matrix);
                 camera.restore();

                 matrix.preTranslate(-topBitmap.getWidth(), -topBitmap.getHeight() / 2);
                 matrix.postTranslate(offs, sliceHeight * i + topBitmap.getHeight() / 2);

             }
            canvas.drawBitmap(topBitmap, matrix, paint);
            canvas.restore();

        }
    }

    // render slice style page fold
    public static void drawSlicesFold(Canvas canvas) {
        for (int i = 0; i < sliceCount; i++) {
            Bitmap bottomBitmap = slices[0][i];
            Bitmap topBitmap    = slices[1][i];

            canvas.save();

            if ( orientation == 1  ) {
                // Below 90 degrees only the bottom strip shows, turning about its own centre. From
                // 90 on, only the top strip shows, turned by 180 - angle, so both are edge-on at
                // 90 and the top is flat at 180; updateAngle180 supplies that range.
                if (angle < 90) {
                    camera.save();
                    camera.rotateX(angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-bottomBitmap.getWidth() / 2, -bottomBitmap.getHeight() / 2);
                    // Rows are placed at sliceHeight * i here, which matches the row strips that
                    // splitBitmapsVertical makes when orientation is 1.
                    matrix.postTranslate(bottomBitmap.getWidth() / 2, sliceHeight * i + bottomBitmap.getHeight() / 2);

                    canvas.drawBitmap(bottomBitmap, matrix, paint);
                    // Each branch restores the single canvas save made for this strip.
                    canvas.restore();
                }
                else {
                    camera.save();
                    camera.rotateX(180 - angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-topBitmap.getWidth() / 2, -topBitmap.getHeight() / 2);
                    matrix.postTranslate(topBitmap.getWidth() / 2, sliceHeight * i + topBitmap.getHeight() / 2);

                    canvas.drawBitmap(topBitmap, matrix, paint);
                    canvas.restore();
                }
            } else {
                if (angle < 90) {
                    camera.save();
                    camera.rotateY(angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-bottomBitmap.getWidth() / 2, -bottomBitmap.getHeight() / 2);
                    // Columns are placed at sliceWidth * i, which matches splitBitmapsVertical in
                    // horizontal mode.
                    matrix.postTranslate(sliceWidth * i + bottomBitmap.getWidth() / 2, bottomBitmap.getHeight() / 2);
                    canvas.drawBitmap(bottomBitmap, matrix, paint);
                    canvas.restore();
                } else {
                    camera.save();
                    camera.rotateY(180 - angle);
                    camera.getMatrix(matrix);
                    camera.restore();

                    matrix.preTranslate(-topBitmap.getWidth() / 2, -topBitmap.getHeight() / 2);
                    matrix.postTranslate(sliceWidth * i + topBitmap.getWidth() / 2, topBitmap.getHeight() / 2);

                    canvas.drawBitmap(topBitmap, matrix, paint);
                    canvas.restore();
                }
            }

        }
    }

    // render slice style page slide
   public static void drawSlicesCascade(Canvas canvas)
    {


        // Every strip uses the same angle and offset, so all strips turn together like
        // drawFlipPair applied strip by strip.
        for (int i = 0; i < sliceCount; i++) {
            Bitmap bottomBitmap = slices[0][i];
            Bitmap topBitmap    = slices[1][i];

            canvas.save();


             if ( orientation == 1)
             {
                 camera.save();
                 camera.rotateX(-angle);
                 camera.getMatrix(matrix);
                 camera.restore();

                 matrix.preTranslate(-bottomBitmap.getWidth() / 2, 0);
                 // Each strip is pivoted at its own horizontal centre and placed at column i, with
                 // its top edge on the hinge at offsetY.
                 matrix.postTranslate(sliceWidth * i + bottomBitmap.getWidth() / 2, offsetY);

                 canvas.drawBitmap(bottomBitmap, matrix, paint);
                 camera.save();

                 camera.rotateX( 90 - angle);
                 camera.getMatrix(matrix);
                 camera.restore();
                 matrix.preTranslate(-topBitmap.getWidth() / 2, -topBitmap.getHeight());
                 matrix.postTranslate(sliceWidth * i + topBitmap.getWidth() / 2, offsetY);

             } else
             {
                 camera.save();
                 camera.rotateY(angle);
                 camera.getMatrix(matrix);
                 camera.restore();
                 matrix.preTranslate(0, -bottomBitmap.getHeight() / 2);
                 matrix.postTranslate(offsetX, sliceHeight * i + bottomBitmap.getHeight() / 2);
                 canvas.drawBitmap(bottomBitmap, matrix, paint);

                 camera.save();
                 camera.rotateY(angle - 90);
                 camera.getMatrix(matrix);
                 camera.restore();

                 matrix.preTranslate(-topBitmap.getWidth(), -topBitmap.getHeight() / 2);
                 matrix.postTranslate(offsetX, sliceHeight * i + topBitmap.getHeight() / 2);
             }

            // Draws the top strip with the matrix built in the chosen branch.
            canvas.drawBitmap(topBitmap, matrix, paint);
            canvas.restore();
        }
    }

    // split both bitmaps into sliceCount strips: columns when vertical, rows otherwise
    public static void splitBitmapsHorizontal(Bitmap bottom, Bitmap top) {
        // Returns early only when both MultiImage_Activity.canvasHeight and canvasWidth are not
        // positive. slices then keeps its earlier contents.
        if (MultiImage_Activity.canvasHeight <= 0   && MultiImage_Activity.canvasWidth <= 0) return;

        // A new array is made on every call that gets past the check, so strips from the previous
        // pair are replaced.
        slices = new Bitmap[2][sliceCount];

        // Integer division drops the remainder. With MultiImage_Activity.canvasWidth = 1085,
        // sliceWidth is 135 and the 8 strips cover 1080 pixels, leaving the last 5 out.
        sliceWidth = MultiImage_Activity.canvasWidth / sliceCount;
        sliceHeight  = MultiImage_Activity.canvasHeight / sliceCount;

        for (int i = 0; i < 2; i++) {
            for (int w = 0; w < sliceCount; w++) {

                if ( orientation == 1)
                {
                    // The Rect only supplies width and height. Bitmap.createBitmap throws if the
                    // region goes past the source, so both bitmaps must be at least canvasWidth by
                    // canvasHeight.
                    Rect rect = new Rect(sliceWidth * w, 0, sliceWidth * (w + 1), MultiImage_Activity.canvasHeight);

                    // Pass i == 0 fills slices[0] from bottom, and pass i == 1 fills slices[1]
                    // from top.
                    Bitmap bitmap     = Bitmap.createBitmap(i == 0 ? bottom : top, sliceWidth * w, 0, rect.width(), rect.height());
                    slices[i][w] = bitmap;

                } else
                {
                    Rect rect = new Rect(0, sliceHeight * w, MultiImage_Activity.canvasWidth, sliceHeight * (w + 1));

                    Bitmap bitmap     = Bitmap.createBitmap(i == 0 ? bottom : top, 0, sliceHeight * w, rect.width(), rect.height());
                    slices[i][w] = bitmap;
                }
            }
        }
    }

    // split both bitmaps into sliceCount strips: rows when vertical, columns otherwise
    public static void splitBitmapsVertical(Bitmap bottom, Bitmap top)
    {

        // Same early-return rule as splitBitmapsHorizontal, so slices keeps its earlier strips
        // when both sizes are not positive.
        if (MultiImage_Activity.canvasHeight <= 0   && MultiImage_Activity.canvasWidth <= 0) return;

        slices = new Bitmap[2][sliceCount];

        sliceWidth =   MultiImage_Activity.canvasWidth /  sliceCount;
        sliceHeight  =  MultiImage_Activity.canvasHeight / sliceCount;

        for (int i = 0; i < 2; i++)
        {
            for (int w = 0; w < sliceCount; w++)
            {
                if ( orientation == 1)
                {
                    // Rows of sliceHeight each; as with the columns, the remainder left by integer
                    // division at the bottom goes into no strip.
                    Rect rect = new Rect( 0, sliceHeight * w, MultiImage_Activity.canvasWidth, sliceHeight *(w + 1));

                    Bitmap bitmap     = Bitmap.createBitmap(i == 0 ? bottom : top, 0, sliceHeight * w, rect.width(), rect.height());
                    slices[i][w] = bitmap;

                } else
                {
                    Rect rect = new Rect( sliceWidth * w, 0, sliceWidth *(w + 1),   MultiImage_Activity.canvasHeight);

                    Bitmap bitmap     = Bitmap.createBitmap(i == 0 ? bottom : top, sliceWidth * w, 0, rect.width(), rect.height());
                    slices[i][w] = bitmap;
                }
            }
        }
    }


}
