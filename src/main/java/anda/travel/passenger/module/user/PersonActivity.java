/*
 * Hosts the profile-editing fragment and relays the results that only an activity receives. Camera
 * and gallery picks are sent to the crop screen, and the cropped image path is handed back to the
 * fragment's avatar view. The camera permission that the fragment requests with code 2000 also
 * lands here and starts the photo capture. The personFragment field is set either when the
 * fragment is first added or, after recreation, when the restored fragment is attached.
 */
package anda.travel.passenger.module.user;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.view.dialog.AvatarDialog;
import anda.travel.utils.LogUtil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.yalantis.ucrop.UCrop;

public class PersonActivity extends BaseActivity {
    PersonFragment personFragment;


    public static void start(Context context) {
        Intent intent = new Intent(context, PersonActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);

        // On recreation the fragment manager restores the fragment during super.onCreate, and
        // onAttachFragment has already filled the field, so this check stops a second copy from
        // being added.
        if (personFragment == null) {
            personFragment = PersonFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, personFragment)
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // Camera capture: the image path comes from AvatarDialog rather than from the returned
            // intent, and an empty path ends handling without cropping.
            case 1:
                try {
                    String fileUrl = AvatarDialog.getPhotoPath();
                    if (TextUtils.isEmpty(fileUrl)){
                        return;
                    }
                    AvatarDialog.startCrop(this, fileUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Gallery pick: the returned content uri is turned into a file path, with a separate
            // helper for SDK 18 and below; a null path is logged and cropping is skipped.
            case 2:
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        String PathName;
                        if (Build.VERSION.SDK_INT<=18) {
                            PathName = AvatarDialog.getImagePathLegacy(this, data.getData());
                        } else {
                            PathName = AvatarDialog.getImagePath((Context) this, uri);
                        }
                        if (PathName == null) {
                            LogUtil.e("pathName-->", "获取不到");
                            return;
                        }
                        AvatarDialog.startCrop(this, PathName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Crop finished: on success the output file path goes to the fragment, which keeps it
            // for the next save; on a crop error its message is shown; any other result code does
            // nothing.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    personFragment.showAvatar(resultUri.getPath());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    showToast(cropError.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 2000 matches the camera request made in PersonFragment; capture starts once if
            // at least one result is granted, and a full denial does nothing.
            case 2000:
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        AvatarDialog.takePhoto(this);
                        return;
                    }
                }
                break;
        }
    }

    @Override protected void handlePermissions(String[] permissions) {
        super.handlePermissions(permissions);
    }

    /**
     * Keeps the field pointing at the instance the manager actually attached, including one
     * restored from saved state.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof PersonFragment) {
            personFragment = (PersonFragment)fragment;
        }
    }
}
