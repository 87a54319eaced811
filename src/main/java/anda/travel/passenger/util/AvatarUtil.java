/*
 * Draws the user's map marker: a white disc the size of the marker, with the avatar scaled into
 * the centre so a ring of white stays around it. Sizes are given in dp and converted with the
 * screen density.
 */
package anda.travel.passenger.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Turns a (round-cropped) avatar into the map marker of the user: the avatar inside a white ring.
 */
public final class AvatarUtil {

    private static final float AVATAR_DP = 36f;
    private static final float RING_DP = 2f;

    private AvatarUtil() {
    }

    public static Bitmap createAvatarBitmap(Activity activity, Bitmap avatar) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Example: at density 2 the avatar is 72 px, the ring is 4 px and the marker is 80 px
        // square.
        int avatarPx = Math.round(AVATAR_DP * density);
        int ringPx = Math.round(RING_DP * density);
        int size = avatarPx + 2 * ringPx;
        Bitmap marker = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(marker);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(0xFFFFFFFF);
        // The disc fills the whole bitmap, and the corners outside it stay transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // Scaled to a square and drawn inset by the ring width. It looks round only if the avatar
        // passed in is already round-cropped.
        Bitmap scaled = Bitmap.createScaledBitmap(avatar, avatarPx, avatarPx, true);
        canvas.drawBitmap(scaled, ringPx, ringPx, paint);
        return marker;
    }
}
