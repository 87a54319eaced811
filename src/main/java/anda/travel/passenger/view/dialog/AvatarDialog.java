/*
 * Offers two avatar sources in a sheet and reports the choice as an enum. Static helpers then open
 * the camera or gallery, read the chosen picture back as a file path, and start a square crop.
 * takePhoto stores its target in the static photoPath that getPhotoPath reads, so it must run
 * before the result is handled.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 更换头像：选择拍照或相册；静态方法负责拍照（requestCode 1）、选图（2）和裁剪（UCrop.REQUEST_CROP）
 */
public class AvatarDialog extends SheetDialog {

    public enum AvatarSource {
        TAKE_PHOTO, FROM_ALBUM
    }

    public interface OnAvatarSourceListener {
        void onAvatarSource(AvatarSource source);
    }

    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    /** 上次拍照的文件 */
    private static String photoPath;

    public AvatarDialog(Activity activity, OnAvatarSourceListener listener) {
        super(activity);
        setupSheet(R.string.dialog_avatar_title,
                new int[]{R.string.dialog_avatar_camera, R.string.dialog_avatar_album},
                new Runnable[]{() -> listener.onAvatarSource(AvatarSource.TAKE_PHOTO),
                        () -> listener.onAvatarSource(AvatarSource.FROM_ALBUM)});
    }

    /** 打开相机，照片存到外部缓存目录 */
    public static void takePhoto(Activity activity) {
        // A timestamped name gives every capture its own file.
        File file = new File(activity.getExternalCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        // The camera is another app, so it gets a FileProvider content address instead of a file
        // path. The authority must match the provider declared for this package, and the write
        // grant lets the camera fill the file.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public static void pickFromAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_PICK_IMAGE);
    }

    /** 上次拍的照片；没拍成（取消或文件为空）时为 null */
    public static String getPhotoPath() {
        // An empty or missing file means no photo was written, for example after a cancel, so the
        // method returns null.
        return photoPath != null && new File(photoPath).length() > 0 ? photoPath : null;
    }

    /** 裁成正方形头像，结果回到 UCrop.REQUEST_CROP */
    public static void startCrop(Activity activity, String path) {
        // The cropped output goes to internal cache under a new name each time. The crop is forced
        // to 1:1 and capped at 480 by 480 pixels.
        Uri output = Uri.fromFile(new File(activity.getCacheDir(), "avatar_crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop.of(Uri.fromFile(new File(path)), output)
                .withAspectRatio(1, 1)
                .withMaxResultSize(480, 480)
                .start(activity);
    }

    /** 把选中的图片复制到缓存目录，返回文件路径；读不到时为 null */
    public static String getImagePath(Context context, Uri uri) {
        // The fixed name means each pick overwrites the last copy. Copying through the content
        // resolver gives a usable path even when the picker returns an address with no file behind
        // it.
        File file = new File(context.getCacheDir(), "avatar_pick.jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** 旧系统：从媒体库查出图片的文件路径 */
    public static String getImagePathLegacy(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Returns the first row's path, or null when there is no row; the finally block closes
            // the cursor even if reading throws.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
