/*
 * Renders a drawable resource into a new bitmap and returns it as a BitmapDrawable. For a positive
 * count it also paints a coloured circle with the count onto the bitmap's top right corner. The
 * two public methods differ only in the circle colour and both go through drawBadge. Every call
 * builds a new bitmap, and nothing is cached.
 */
package app.translink.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Builds the toolbar icons with a count drawn on them: the cart icon with the cart quantity and
 * the sync icon with the number of orders waiting to be sent. A count of 0 or less gives the
 * plain icon.
 */
public class BadgeIconHelper {

    public static Drawable getCartBadgeIcon(Context context, int count, int iconRes) {
        return drawBadge(context, count, iconRes, Color.RED);
    }

    public static Drawable getSyncBadgeIcon(Context context, int count, int iconRes) {
        return drawBadge(context, count, iconRes, Color.rgb(255, 140, 0));
    }

    private static Drawable drawBadge(Context context, int count, int iconRes, int badgeColor) {
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        // This fallback size is 24 dp converted to pixels and is used for any side the drawable
        // does not report; at density 2 it is 48.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);

        if (count > 0) {
            // A filled circle in the top right corner with the count in white.
            float radius = Math.min(width, height) / 3f;
            // The radius is a third of the shorter side, and the centre sits one radius in from
            // the top and right edges, so the circle touches both. For a 48 by 48 bitmap the
            // radius is 16 and the centre is at (32, 16).
            float cx = width - radius;
            float cy = radius;
            Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
            circle.setColor(badgeColor);
            canvas.drawCircle(cx, cy, radius, circle);

            // Counts above 99 are shown as "99+", so at most three characters are drawn.
            String text = count > 99 ? "99+" : String.valueOf(count);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setFakeBoldText(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Only "99+" is longer than two characters and gets the smaller factor. With radius
            // 16, "99+" is drawn at size 14.4, while "7" or "42" are drawn at 20.8.
            textPaint.setTextSize(radius * (text.length() > 2 ? 0.9f : 1.3f));
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs sit centred on cy.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
