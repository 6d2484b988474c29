/*
 * Collects an applicant's name, ID number, phone, map-picked address and three ID photos, then
 * either posts them as an application or hands them to ApplyBroker2Activity, depending on the
 * "tag" extra. Tapping an image slot records it in position, checks runtime permissions, then
 * offers camera or gallery. The picked file is previewed, Base64-encoded on a worker thread and
 * uploaded, and the id the server returns lands in photoId at that slot. verification() gates both
 * exits on those ids and the form fields. position, mFile_Pics, photo, photoId and mLatLng are
 * shared state, filled by result callbacks before the final step.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.AuthenticationHuozhuBean;
import com.pridatec.bettertruckgroup.bean.PhotoResponse;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.util.IDCardValidate;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.dialog.SelectorDialog;
import com.pridatec.common.util.BitmapUtil;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.Utils;

import java.io.File;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implements HttpCallbackListener so that photo uploads (request code 0) and the final submit
 * (request code 1) both come back to httpCallBack.
 */
public class ApplyBrokerActivity extends BaseActivity implements HttpUtil.HttpCallbackListener {

    /**
     * Request code for the gallery pick. onActivityResult tells it apart from OPEN_RESULT
     * (camera), SELECT_AREA (map) and the literal 123 (app settings).
     */
    private static final int REQUESTCODE_PICK = 289;

    @BindView(R.id.et_aab_name)
    EditText etAabName;
    @BindView(R.id.et_aab_idcard)
    EditText etAabIdcard;
    @BindView(R.id.et_aab_phone)
    EditText etAabPhone;
    @BindView(R.id.tv_aab_area)
    TextView tvAabArea;
    @BindView(R.id.ll_aab_parent)
    LinearLayout llAabParent;
    @BindView(R.id.btn_aab_submit)
    Button btnAabSubmit;
    /**
     * Holds only the go-to-settings dialog, so a return from the settings screen can dismiss it
     * once the permissions are granted.
     */
    private AlertDialog dialog;
    @BindView(R.id.iv_aab_pic01)
    ImageView ivAabPic01;
    @BindView(R.id.iv_aab_pic02)
    ImageView ivAabPic02;
    @BindView(R.id.iv_aab_pic03)
    ImageView ivAabPic03;

    /**
     * Server-side ids of the uploaded photos, one per slot: 0 is the front of the ID card, 1 the
     * back and 2 the card held in hand, as the messages in verification() name them. An empty slot
     * fails verification.
     */
    private String[] photoId;
    /**
     * File path the camera was told to write for each slot. dealWithCameraPic reads it back,
     * because the camera result itself is not used for the path.
     */
    private String[] mFile_Pics;
    private final int OPEN_RESULT = 292;
    private final int SELECT_AREA = 293;
    /**
     * Slot being filled (0–2). selectDialog sets it, and every later step of the photo flow reads
     * it, including the worker thread and the upload callback.
     */
    private int position = 0;
    /**
     * "1" selects the direct-submit path. Any other value, including null from a missing extra,
     * selects the next-step path.
     */
    private String tag = "";

    private ProgressDialog progressDialog;
    private SelectorDialog selectorDialog;

    /**
     * 拍照和选图所需权限
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_apply_broker);
        tag = getIntent().getStringExtra("tag");
    }

    @Override
    public void setListener() {
        // Caps input at 18 characters for the ID number and 11 for the phone. The format itself is
        // checked only in verification().
        etAabIdcard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        etAabPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    public void setOthers() {
        parentView = llAabParent;
        picViews = new ImageView[]{ivAabPic01, ivAabPic02, ivAabPic03};
        // All three per-slot arrays are sized from picViews. Indexes 0–2 of photoId are still read
        // directly in verification, submit and setNext.
        mFile_Pics = new String[picViews.length];
        photo = new String[picViews.length];
        photoId = new String[picViews.length];
        // Relies on tag having been read in initView. "1" labels the button "submit application",
        // otherwise "next step", matching the branch taken in onViewClicked.
        if ("1".equals(tag)) {
            btnAabSubmit.setText("提交申请");
        } else {
            btnAabSubmit.setText("下一步");
        }
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_aab_back, R.id.tv_aab_area, R.id.iv_aab_pic01, R.id.iv_aab_pic02, R.id.iv_aab_pic03, R.id.btn_aab_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_aab_back:
                finish();
                break;
            case R.id.tv_aab_area://地址选择
                // The map screen returns the address text under "result" and a LatLng under
                // "latlng", both read in onActivityResult.
                startActivityForResult(new Intent(this, MapAreaActivity.class), SELECT_AREA);
                break;
            case R.id.iv_aab_pic01:
                // Slot indexes follow the order of picViews.
                selectDialog(0);
                break;
            case R.id.iv_aab_pic02:
                selectDialog(1);
                break;
            case R.id.iv_aab_pic03:
                selectDialog(2);
                break;
            case R.id.btn_aab_submit:
                // Both paths run the same verification(). They differ only in whether the data is
                // posted here or passed on to the next screen.
                if ("1".equals(tag)) {
                    if (verification()) {
                        submit();
                    }
                } else {
                    if (verification()) {
                        setNext();
                    }
                }
                break;
        }
    }

    /**
     * 下一步
     */
    private void setNext() {
        // Longitude comes before latitude, the same order submit() uses. mLatLng is non-null here
        // because verification() rejects null.
        AuthenticationHuozhuBean param = new AuthenticationHuozhuBean(
                Utils.getText(etAabName), Utils.getText(etAabIdcard), Utils.getText(etAabPhone),
                Utils.getText(tvAabArea), String.valueOf(mLatLng.longitude), String.valueOf(mLatLng.latitude),
                photoId[0], photoId[1], photoId[2]);
        Intent intent = new Intent(this, ApplyBroker2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", param);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing hands the flow over to the next screen, so going back from there does not
        // return to this form.
        finish();
    }

    /**
     * Set only by the SELECT_AREA result. It stays null until an address is picked, and
     * verification() reports that case.
     */
    private LatLng mLatLng;

    /**
     * 验证资料
     */
    private boolean verification() {
        try {
            // A non-empty message from the validator means the number was rejected. A
            // ParseException is only printed, and the remaining checks still run.
            String msg = IDCardValidate.IDCardValidate(Utils.getText(etAabIdcard));
            if (!TextUtils.isEmpty(msg)) {
                toastMsg(msg);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Checks run in a fixed order and stop at the first failure, so one tap shows at most one
        // toast: photos, name, phone presence and format, ID presence, address text, then
        // coordinates.
        if (TextUtils.isEmpty(photoId[0])) {
            toastMsg("请上传身份证正面图片");
            return false;
        } else if (TextUtils.isEmpty(photoId[1])) {
            toastMsg("请上传身份证背面图片");
            return false;
        } else if (TextUtils.isEmpty(photoId[2])) {
            toastMsg("请上传手持身份证图片");
            return false;
        } else if (TextUtils.isEmpty(Utils.getText(etAabName))) {
            toastMsg("请输入您的真实姓名");
            return false;
        } else if (TextUtils.isEmpty(Utils.getText(etAabPhone))) {
            toastMsg("请输入手机号");
            return false;
        } else if (!Utils.isMobileNO(Utils.getText(etAabPhone))) {
            toastMsg("请输入正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(Utils.getText(etAabIdcard))) {
            toastMsg("请输入身份证号");
            return false;
        } else if (TextUtils.isEmpty(Utils.getText(tvAabArea))) {
            toastMsg("请选择所在地址");
            return false;
        } else if (mLatLng == null) {
            toastMsg("请选择所在地址");
            return false;
        }

        return true;
    }

    /**
     * 提交信息
     */
    private void submit() {
        String url = "https://truckapp.example/api/user/shenqing";
        RequestParams params = new RequestParams();
        // Photos are sent as the ids returned by the earlier uploads, not as image data.
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("name", Utils.getText(etAabName));
        params.addBodyParameter("card", Utils.getText(etAabIdcard));
        params.addBodyParameter("zheng", photoId[0]);
        params.addBodyParameter("fan", photoId[1]);
        params.addBodyParameter("shouchi", photoId[2]);
        params.addBodyParameter("shoujihao", Utils.getText(etAabPhone));
        params.addBodyParameter("address", Utils.getText(tvAabArea));
        params.addBodyParameter("jingdu", String.valueOf(mLatLng.longitude));
        params.addBodyParameter("weidu", String.valueOf(mLatLng.latitude));
        // Request code 1 routes the response to the submit branch of httpCallBack.
        HttpUtil.sendPost(this, params, url, 1, this);
    }


    /**
     * 获取图片方式
     *
     * @param position 获取图片位置
     */
    private void selectDialog(int position) {
        // Stored before the permission check. A later grant, from either the request dialog or the
        // settings screen, then reopens the chooser for this same slot through
        // selectDialog(position).
        this.position = position;
        if (checkPermission()) {
            // Created once and reused across taps.
            if (selectorDialog == null) {
                selectorDialog = new SelectorDialog(this);
            }
            selectorDialog.showSelectDialog(2, new String[]{"拍摄", "从手机相册选择"},
                    new View.OnClickListener[]{new View.OnClickListener() {// 拍摄
                        @Override
                        public void onClick(View v) {
                            getPicCamera();
                            selectorDialog.dismiss();
                        }
                    }, new View.OnClickListener() {// 从手机相册选择
                        @Override
                        public void onClick(View v) {
                            selectPicture();
                            selectorDialog.dismiss();
                        }
                    }});
        }
    }

    private boolean checkPermission() {
        // Runtime permissions exist only from API 23, so older versions return true without
        // checking. The loop stops at the first missing permission, so the explanation dialog
        // appears only once per call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                int result = ContextCompat.checkSelfPermission(this, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserRequestPermission();
                    return false;
                }
            }
        }
        return true;
    }

    private void showDialogTipUserRequestPermission() {
        // Not cancelable, so the user must choose between requesting the permissions and leaving
        // this screen.
        new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("由于选取照片和拍照需要手机的部分权限，否则您将不能使用该应用的全部功能")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setCancelable(false).show();
    }

    private void startRequestPermission() {
        // Request code 321 ties this request to the check in onRequestPermissionsResult. All four
        // permissions are requested at once.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The first permission refused, if any: every one of them is needed.
                int denied = 0;
                // Example: results [GRANTED, DENIED, DENIED] leave denied at 1, so the rationale
                // is checked for permissions[1] only. If all are GRANTED, denied ends equal to the
                // length.
                while (denied < grantResults.length && grantResults[denied] == PackageManager.PERMISSION_GRANTED) {
                    denied++;
                }
                if (denied < grantResults.length) {
                    boolean shouldShow = shouldShowRequestPermissionRationale(permissions[denied]);
                    // False once the user has asked not to be prompted again, so only the settings
                    // screen can grant the permission now. True means a plain refusal, and the
                    // screen closes.
                    if (!shouldShow) {
                        showDialogTipUserGoToAppSettting();
                    } else {
                        finish();
                    }
                } else {
                    toastMsg("权限获取成功");
                    // Reopens the chooser for the slot tapped before the request.
                    selectDialog(position);
                }
            }
        }
    }

    private void showDialogTipUserGoToAppSettting() {

        // Kept in the field so that the settings-return branch of onActivityResult can dismiss it.
        dialog = new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("请在-应用设置-权限-中，允许本应用使用相机的相应权限来启用拍照等功能")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 123 sends the return to onActivityResult, which checks the permissions
        // again.
        startActivityForResult(intent, 123);
    }

    /**
     * 相册选择
     */
    private void selectPicture() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The result arrives as REQUESTCODE_PICK, and dealWithAlbumPic turns it into a file path.
        startActivityForResult(intent, REQUESTCODE_PICK);
    }

    /**
     * 相机拍照
     */
    private void getPicCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The file name is the current date and 12-hour time (hh) plus ".jpg", placed under the
        // DCIM folder of external storage. The full path is kept per slot for dealWithCameraPic.
        String mPictureFile = DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        mFile_Pics[position] = getPhotoPath() + mPictureFile;
        int currentapiVersion = Build.VERSION.SDK_INT;
        Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
        if (currentapiVersion < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFile_Pics[position])));
            startActivityForResult(intent, OPEN_RESULT);
        } else {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, mFile_Pics[position]);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, OPEN_RESULT);
        }
    }

    /**
     * 图片存储路径
     */
    private String getPhotoPath() {
        // The path ends with a slash so a file name can be appended directly.
        return Environment.getExternalStorageDirectory()
                + "/DCIM/";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The app settings screen (123) always answers RESULT_CANCELED, so its return re-checks the permissions.
        if (resultCode == Activity.RESULT_OK || requestCode == 123) {
            switch (requestCode) {
                case 123:
                    if (checkPermission()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        toastMsg("权限获取成功");
                        selectDialog(position);
                    }
                    break;
                case REQUESTCODE_PICK:
                    dealWithAlbumPic(data);
                    break;
                case OPEN_RESULT://拍照
                    dealWithCameraPic();
                    break;
                case SELECT_AREA:
                    // Assumes data is present whenever the map screen returns RESULT_OK.
                    tvAabArea.setText(data.getStringExtra("result"));
                    mLatLng = data.getParcelableExtra("latlng");
                    break;
            }
        }
    }

    private void dealWithCameraPic() {
        // The bounds check guards the array read. The file is expected at the path recorded when
        // the camera was launched.
        if (position >= 0 && position < mFile_Pics.length)
            handlePic(mFile_Pics[position]);
    }

    /**
     * 从相册处理图片
     */
    private void dealWithAlbumPic(Intent data) {
        if (data != null && data.getData() != null) {
            try {
                Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
                // Resolves the content Uri to a filesystem path through the MediaStore DATA
                // column. If no path comes back, the Uri's own path is tried instead.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null); // 从系统表中查询指定Uri对应的照片
                String picturePath = "";
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex); // 获取照片路径
                    } finally {
                        // Closed in finally so that an exception while reading does not leave the
                        // cursor open.
                        cursor.close();
                    }
                }

                if (TextUtils.isEmpty(picturePath)) {
                    picturePath = selectedImage.getPath();
                }
                // Any exception during lookup or handling is printed, and nothing is uploaded for
                // this pick.
                handlePic(picturePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Base64 text of each slot's image, written on the worker thread in handlePic.
     */
    private String[] photo;

    /**
     * The three preview ImageViews, index-aligned with the slot arrays.
     */
    private ImageView[] picViews;

    private void handlePic(final String path) {
        File file = new File(path);
        // 10 * 1024 * 1024 = 10,485,760 bytes; a larger file is refused with a toast. A file that
        // does not exist skips this size check and goes on to upload.
        if (file.exists() && file.length() > 10 * 1024 * 1024) {
            toastMsg("图片不能超过10M");
        } else {
            // The dialog is not cancelable and stays up until httpCallBack dismisses it, so the
            // screen is blocked while the upload runs.
            progressDialog = ProgressDialog.show(ApplyBrokerActivity.this, "加载中", "图片上传中，请稍后...", false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // The preview is shown from the local file at once, before the upload finishes.
            TruckApplication.setImage("file://" + path, picViews[position]);
            // Encoding and the POST start off the main thread. The reply comes back through
            // httpCallBack with request code 0.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    photo[position] = BitmapUtil.getBase64Below500kb(path);
                    uploadPhoto(photo[position]);
                }
            }).start();
        }
    }

    /**
     * 上传图片
     *
     * @param photo base64
     */
    private void uploadPhoto(String photo) {
        RequestParams params = new RequestParams();
        // Sends the image as a Base64 body field named "pic".
        params.addBodyParameter("pic", photo);
        String url = "https://truckapp.example/api/index/pics";
        HttpUtil.sendPost(this, params, url, 0, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        // dismissLoading comes from the base class. The upload dialog is separate and is closed in
        // each branch below.
        dismissLoading();
        // A code of -1 ends handling after closing the upload dialog. No photo id is stored, so
        // verification will still ask for that slot.
        if (code == -1) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        switch (requestCode) {
            case 0://上传图片返回
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    PhotoResponse response = JsonPraise.optObj(responseInfo.result, PhotoResponse.class);
                    if (code == 1 && response != null) {
                        // Stores the server id in whatever slot is current when the reply arrives.
                        // submit and setNext send these ids.
                        photoId[position] = response.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                if (code == 1) {
                    try {
                        // Refreshes the home screen's user info, if that screen exists, before
                        // this form closes.
                        if (HomeActivity.mInstance != null) {
                            HomeActivity.mInstance.getUserInfo();
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }
}
