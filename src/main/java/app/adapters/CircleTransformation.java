/*
 * Turns a bitmap into a circle cut from its centered square, as a Glide transformation. Both
 * constructors only store the bitmap pool, and transform uses that pool twice: to get the output
 * bitmap and to wrap the result so Glide can return it later.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CircleTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    public CircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }
    public CircleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    // Crops the centered square of the source and draws it as a circle
    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap source = resource.get();

        // The side is the shorter dimension and x, y center it. For example, a 300x200 source
        // gives size 200, x 50 and y 0, so source columns 50 to 249 are kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;


        // The pool returns null when no reusable bitmap of this size and config is cached, so a
        // new one is allocated.
        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Shifting the shader by (-x, -y) lines up the centered square with the output's origin. A
        // square source gives zero offsets, so no matrix is set.
        if (x != 0 || y != 0) {
           Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            ((BitmapShader) paint.getShader()).setLocalMatrix(matrix);
        }
        paint.setAntiAlias(true);
        // The circle is centered at (r, r) with radius r, so it fills the square's inscribed disk;
        // pixels outside it are not drawn.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // Wrapping with the pool lets Glide put the result back into the same pool when the
        // resource is released.
        return BitmapResource.obtain(result, bitmapPool);

    }

    @Override
    public String getId() {
        // A constant key, so every instance counts as the same transformation for caching.
        return "GlideCircleTransformation()";
    }
}
