package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import c.a.a.e;
import c.a.a.l.g;
import c.a.a.l.i.k;
import c.a.a.l.i.m.c_2;

public class CircleTransformation implements g {

    private c_2 bitmapPool;

    public CircleTransformation(Context context) {
        this(e.i(context).j());
    }
    public CircleTransformation(c_2 pool) {
        this.bitmapPool = pool;
    }

    // Crops the centered square of the source and draws it as a circle
    @Override
    public k b(k resource, int outWidth, int outHeight) {

        Bitmap source = (Bitmap) resource.get();

        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;


        Bitmap result = bitmapPool.a(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        if (x != 0 || y != 0) {
           Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            ((BitmapShader) paint.getShader()).setLocalMatrix(matrix);
        }
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return c.a.a.l.k.e.c_2.d(result, bitmapPool);

    }

    @Override
    public String a() {
        return "GlideCircleTransformation()";
    }
}
