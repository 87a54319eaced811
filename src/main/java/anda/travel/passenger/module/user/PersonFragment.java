/*
 * Edits the passenger's nickname, sex and avatar. A presenter supplies the current profile through
 * showPassenger and performs the upload and update calls. showPassenger stores the loaded entity
 * as the baseline, and each edit calls refreshSaveButton, which compares the fields with that
 * baseline to set the modified flag and the colour of the header's save text. Saving sends the
 * accumulated params map; when a cropped avatar path is set, the file is uploaded first, and
 * uploadAvatar adds the returned url before the update. The presenter is injected in onAttach,
 * started in onCreateView, subscribed between onResume and onPause, and destroyed with the view.
 */
package anda.travel.passenger.module.user;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.util.TextValidator;
import anda.travel.passenger.view.dialog.AvatarDialog;
import anda.travel.passenger.view.dialog.CertInfoDialog;
import anda.travel.passenger.view.dialog.OptionPickerDialog;
import anda.travel.passenger.widget.HeadView;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PersonFragment extends BaseFragment implements PersonContract.View, TextWatcher {


    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Inject
    PersonPresenter presenter;

    /**
     * Baseline for change detection; null until the presenter delivers it, and refreshSaveButton
     * does nothing while it is null.
     */
    private PassengerEntity passenger; //传过来的用户信息
    /**
     * Collects changed values under the keys nickName, sex and avatar; entries stay in the map
     * across save attempts.
     */
    private HashMap<String, Object> params = new HashMap<>(); //修改信息参数
    //标记有没有修改信息
    private boolean modified;
    //性别选择框中选中的下标
    private int sexIndex;
    /**
     * 1 for male and 2 for female, as mapped from the picker positions; otherwise it holds the
     * value loaded from the entity.
     */
    private int sex = 1;

    private String uuid;
    private String actualName;
    /**
     * Local path of the cropped image set by showAvatar; when non-empty, the next save uploads it
     * first.
     */
    private String avatarPath;
    private String idcard;

    /**
     * Create a new instance of PersonFragment
     */
    public static PersonFragment newInstance() {
        Bundle bundle = new Bundle();

        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_person, container, false);
        ButterKnife.bind(this, rootView);
        etName.addTextChangedListener(this);
        // The header's right text acts as the save button and is looked up inside HeadView, so it
        // is wired here by hand rather than by a binding annotation.
        headView.findViewById(R.id.tx_head_right).setOnClickListener(this::onHeadRightClick);
        presenter.onCreate();
        return rootView;
    }

    private void onHeadRightClick(View view) {
        save();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    /**
     * 编辑个人资料
     */
    private void save() {
        // Checks run in order: first whether anything changed, then whether the nickname is empty.
        // Only after both pass is sex written into params, so it is sent on every save even when
        // unchanged.
        if (!modified) {
            showToast("未修改，无需保存");
            return;
        }
        if (etName.getText().toString().isEmpty()) {
            showToast("请输入昵称");
            return;
        }
        params.put("sex",sex);
        // Without a new avatar the update goes out directly; with one, the update waits until
        // uploadAvatar receives the uploaded url.
        if (TextUtils.isEmpty(avatarPath)) {
            presenter.updateInfo(params);
        } else {
            presenter.uploadAvatarFile(avatarPath);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Building the component here injects presenter before onCreateView calls
        // presenter.onCreate.
        DaggerPersonComponent.builder().appComponent(Application.getAppComponent())
                .personModule(new PersonModule(this))
                .build().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @OnClick({R.id.ll_head, R.id.ll_sex, R.id.ll_phone, R.id.img_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the avatar row and the image itself open the source dialog.
            case R.id.ll_head:
            case R.id.img_avatar:
                new AvatarDialog(getActivity(), this::onAvatarSourceChosen).show();
                break;
            case R.id.ll_sex:
                // sexIndex preselects the current choice, and the pick comes back through
                // onSexChosen.
                new OptionPickerDialog(
                        getContext(),
                        "选择性别",
                        "",
                        this::onSexChosen)
                        .setOptions(sexOptions(), sexIndex)
                        .showPicker();
                break;
            case R.id.ll_phone:
                showToast(R.string.if_change_mobile);
                break;
        }
    }

    private void onAvatarSourceChosen(AvatarDialog.AvatarSource source) {
        if (source == AvatarDialog.AvatarSource.FROM_ALBUM) {
            AvatarDialog.pickFromAlbum(getActivity());
        } else if (source == AvatarDialog.AvatarSource.TAKE_PHOTO) {
            // On API 23 and above the camera permission is checked at runtime. The request goes
            // through the activity with code 2000, so PersonActivity.onRequestPermissionsResult
            // starts the capture after a grant.
            if (Build.VERSION.SDK_INT >= 23) {
                int cameraPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                    getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, 2000);
                } else {
                    AvatarDialog.takePhoto(getActivity());
                }
            } else {
                AvatarDialog.takePhoto(getActivity());
            }
        }
    }

    /**
     * Position 0 maps to sex 1 and any other position to 2. For example, picking the second entry
     * sets sexIndex 1 and sex 2, which marks the form modified when the baseline sex was 1.
     */
    private void onSexChosen(int position, String label) {
        sexIndex = position;
        if (position == 0) {
            sex = 1;
            tvSex.setText(getString(R.string.sex_male));
        } else {
            sex = 2;
            tvSex.setText(getString(R.string.sex_female));
            refreshSaveButton();
        }
        refreshSaveButton();
    }

    private List<String> sexOptions() {
        List<String> options = new ArrayList<>();
        // The order must match onSexChosen and showPassenger: index 0 is male and index 1 female.
        options.add(MALE);
        options.add(FEMALE);
        return options;
    }

    @Override
    public void showRealNameDialog() {
        new CertInfoDialog(
                getContext(),
                actualName,
                idcard
                ).show();
    }

    /**
     * Called by PersonActivity with the cropped file path; if the image fails to load, the default
     * avatar is shown but the path is still kept for upload.
     */
    public void showAvatar(String path) {
        avatarPath = path;
        Glide.with(getContext())
                .load(path)
                .error(R.drawable.touxiang)
                .bitmapTransform(new CropCircleTransformation(Glide.get(getContext()).getBitmapPool()))
                .into(imgAvatar);
        refreshSaveButton();
    }

    @Override
    public void showPassenger(PassengerEntity passenger) {
        this.passenger = passenger;
        Glide.with(getContext())
                .load(passenger.getAvatar())
                .error(R.drawable.touxiang)
                .bitmapTransform(new CropCircleTransformation(Glide.get(getContext()).getBitmapPool()))
                .into(imgAvatar);

        if (TextUtils.isEmpty(passenger.getNickname())) {
            etName.setText("");
            etName.setHint(getContext().getResources().getString(R.string.not_name));
        } else {
            etName.setText(passenger.getNickname());
        }
        // Puts the cursor after the loaded nickname.
        etName.setSelection(etName.getText().toString().length());

        sex = passenger.getSex();
        // Any value other than 2 is shown as male with index 0, but sex keeps the loaded value, so
        // it still equals the baseline.
        if (sex == 2) {
            tvSex.setText(getString(R.string.sex_female));
            sexIndex = 1;
        } else {
            tvSex.setText(getString(R.string.sex_male));
            sexIndex = 0;
        }
        tvPhone.setText(passenger.getMobile());

        uuid = passenger.getUuid();
        actualName = passenger.getActualName();
        idcard = passenger.getIdcard();

        refreshSaveButton();
    }

    @Override
    public void uploadAvatar(String url) {
        // The uploaded url joins params, and a single update then sends all the changes together.
        params.put("avatar", url);
        presenter.updateInfo(params);
    }

    @Override
    public void onSaveSuccess() {
        showToast(R.string.save_success);
        // Closing the host activity ends editing after a successful save.
        getActivity().finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the count characters just inserted at start are validated. For example, pasting 3
        // characters at position 2 checks substring 2 to 5; if they are invalid, exactly that
        // range is removed and the cursor is left at 2.
        int end = start + count;

        if (TextValidator.isInvalid(s.toString().substring(start, end))) {
            showToast("输入格式不正确");
            String edited = etName.getText().toString();
            String newContent = edited.substring(0, start) + edited.substring(end, edited.length());
            etName.setText(newContent);
            Selection.setSelection(etName.getEditableText(), start);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field does not overwrite the earlier nickName entry, and save refuses an
        // empty name anyway.
        if (s.length() > 0) {
            params.put("nickName", s.toString());
        }
        refreshSaveButton();
    }

    /**
     *每当信息有改变时 刷新右上角保存按钮的颜色状态
     */
    private void refreshSaveButton() {
        // Checks run in the order nickname, sex, avatar and stop at the first difference. A null
        // baseline nickname counts as empty, so an empty field does not mark the form modified.
        if (passenger != null) {
            String nickname = passenger.getNickname() == null ? "" : passenger.getNickname();
            if (!nickname.equals(etName.getText().toString())) {
                modified = true;
                headView.setRightTextColor(ContextCompat.getColor(getContext(), R.color.tool_bar_right_text_color));
                return;
            }
            if (sex != passenger.getSex()) {
                headView.setRightTextColor(ContextCompat.getColor(getContext(), R.color.tool_bar_right_text_color));
                modified = true;
                return;
            }
            if (avatarPath != null) {
                headView.setRightTextColor(ContextCompat.getColor(getContext(), R.color.tool_bar_right_text_color));
                modified = true;
                return;
            }
            headView.setRightTextColor(ContextCompat.getColor(getContext(), R.color.tool_bar_hint_text_color));
            modified = false;
        }
    }

    private static final String MALE = "男";
    private static final String FEMALE = "女";
}
