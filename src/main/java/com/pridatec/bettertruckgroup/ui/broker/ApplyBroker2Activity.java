/*
 * Second step of an application: it receives an AuthenticationHuozhuBean filled by an earlier
 * screen, adds the company name, the licence choice, a licence photo URL and the company address
 * gathered here, and posts them all in one request. The licence photo comes from the camera or the
 * gallery through a SelectorDialog. handlePic previews the photo, a background thread turns it
 * into Base64 and uploads it with request code 0, and httpCallBack stores the returned URL. The
 * area comes back from MapAreaActivity and the detailed address from EditMoreActivity through
 * onActivityResult. Submit validates with isSubmit before getSubmitNet sends request code 1, and a
 * reply whose sta is 1 finishes the activity.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.AuthenticationHuozhuBean;
import com.pridatec.bettertruckgroup.bean.BeanInfo;
import com.pridatec.bettertruckgroup.bean.PhotoResponse;
import com.pridatec.bettertruckgroup.ui.goods.EditMoreActivity;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.dialog.SelectorDialog;
import com.pridatec.common.util.BitmapUtil;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 申请经纪人
 */
public class ApplyBroker2Activity extends BaseActivity implements HttpUtil.HttpCallbackListener {
    @BindView(R.id.ll_aab_parent)
    LinearLayout llAabParent;
    @BindView(R.id.et_aab_name)
    EditText etAabName;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_address_des)
    TextView tvAddressDes;
    @BindView(R.id.btn_aab_submit)
    Button btnAabSubmit;
    @BindView(R.id.ib_aab_back)
    ImageButton ibAabBack;

    @BindView(R.id.rg_aqst_assigned)
    RadioGroup rgAqstAssigned;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;


    /**
     * The launching intent must carry a serializable "param" extra; initView reads it and
     * getSubmitNet copies its fields into the request.
     */
    private AuthenticationHuozhuBean param;
    /**
     * "1" means a licence is declared and its photo URL is sent; "2" means none. isSubmit resets
     * it from the radio buttons on every submit.
     */
    private String yingyezhizhao="1";
    /**
     * Set only by a successful upload reply. While it is empty, submitting with a licence declared
     * is blocked.
     */
    private String zhizhaoPicUrl="";
    private ProgressDialog progressDialog;
    private SelectorDialog selectorDialog;
    /**
     * Sized to picViews in setOthers, which gives one slot here, and indexed by position.
     * mFile_Pics holds the camera output path and photo holds the Base64 text.
     */
    private String[] mFile_Pics;// 图片的文件路径
    private String[] photo;
    private ImageView[] picViews;// 显示处理封面图片
    /**
     * Slot chosen in selectDialog. The camera, result and upload steps all read it later, so it
     * must not change between launching a picker and handling its result.
     */
    private int position = 0;

    /**
     * Request codes that onActivityResult switches on; the address editor uses 1001 separately.
     */
    private static final int REQUESTCODE_PICK = 0X121; // 相册选择回调
    private final int OPEN_RESULT = 0X124; // 打开拍照
    private final int SELECT_AREA = 0X125; // 选择地区
    private Parcelable mLatLng;

    @Override
    public void initView() {
        setContentView(R.layout.activity_apply_broker2);
        param= (AuthenticationHuozhuBean) getIntent().getExtras().getSerializable("param");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        // picViews must be set before the arrays below, which take their length from it.
        picViews = new ImageView[]{ivPic};
        mFile_Pics = new String[picViews.length]; // 用来保存图片的地址
        photo = new String[picViews.length];

    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        // For the upload, the progress dialog opened in handlePic is dismissed in case 0. When
        // code is -1 it is dismissed in the else branch, so a failed upload does not leave the
        // screen blocked.
        dismissLoading();
        if (code != -1) {
            switch (requestCode) {
                case 0:
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        PhotoResponse response = JsonPraise.optObj(
                                responseInfo.result, PhotoResponse.class);
                        // The URL is kept only when code is 1 and the reply parses. Otherwise
                        // zhizhaoPicUrl keeps its earlier value, so a previous successful upload
                        // still counts.
                        if (code == 1 && response != null) {
                            zhizhaoPicUrl=response.getData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        BeanInfo response=JsonPraise.optObj(responseInfo.result,BeanInfo.class);
                        // Unlike the upload, success here is judged by the parsed sta field and
                        // not by code. Any other value, or an exception caught below, leaves the
                        // screen open.
                        if (1 == response.sta) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }
    /**
     * Merges the earlier step's fields with this screen's inputs. zhizhao_pic is added only when
     * yingyezhizhao is "1", so isSubmit must run first to set it from the radio buttons.
     */
    private void getSubmitNet() {
        String url = "https://api.example/api/shipper/shipper";
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("name", param.name);
        params.addBodyParameter("card",param.card);
        params.addBodyParameter("zheng",param.zheng);
        params.addBodyParameter("fan", param.fan);
        params.addBodyParameter("shouchi", param.shouchi);
        params.addBodyParameter("shoujihao", param.shoujihao);
        params.addBodyParameter("address", param.address);
        params.addBodyParameter("jingdu", param.jingdu);
        params.addBodyParameter("weidu", param.weidu);

        params.addBodyParameter("gongsi_name", Utils.getText(etAabName));
        params.addBodyParameter("yingyezhizhao", yingyezhizhao);
        if ("1".equals(yingyezhizhao)) {
            params.addBodyParameter("zhizhao_pic", zhizhaoPicUrl);
        }
        params.addBodyParameter("gongsi_address", Utils.getText(tvArea));
        params.addBodyParameter("xiangxi_address", Utils.getText(tvAddressDes));
        HttpUtil.sendPost(this, params, url, 1, this);
    }
    @OnClick({R.id.ib_aab_back, R.id.btn_aab_submit, R.id.iv_pic,  R.id.tv_area
            , R.id.tv_address_des})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_aab_back:
                finish();
                break;
            case R.id.btn_aab_submit:
                if (isSubmit()) {
                    getSubmitNet();
                }
                break;
            case R.id.iv_pic:
                selectDialog(0);
                break;
            case R.id.tv_area:
                // The map screen returns the area text as "result" and a "latlng" parcelable, both
                // read in onActivityResult.
                startActivityForResult(new Intent(ApplyBroker2Activity.this, MapAreaActivity.class), SELECT_AREA);
                break;
            case R.id.tv_address_des:
                // Passes the current text so the editor opens with it; the edited text comes back
                // as "content" under request code 1001.
                startActivityForResult(new Intent(this, EditMoreActivity.class)
                        .putExtra("title", "地址详情")
                        .putExtra("content", Utils.getText(tvAddressDes)), 1001);
                break;
        }
    }

    /**
     * Each failing check toasts one message and stops, and true is returned only when all checks
     * pass. It also sets yingyezhizhao from rbYes as a side effect that getSubmitNet relies on.
     * With rbNo checked, no licence photo is required.
     */
    private boolean isSubmit() {
        boolean isOk = false;
        if (TextUtils.isEmpty(Utils.getText(etAabName))) {
            toastMsg("请输入公司名称");
        } else {
            if (rbYes.isChecked()){
                yingyezhizhao="1";
            }else{
                yingyezhizhao="2";
            }
            if ("1".equals(yingyezhizhao)&&TextUtils.isEmpty(zhizhaoPicUrl)) {
                toastMsg("请上传公司营业执照");
            } else {
                if (TextUtils.isEmpty(Utils.getText(etAabName))) {
                    toastMsg("请选择公司地址");
                } else {
                    if (TextUtils.isEmpty(Utils.getText(tvArea))) {
                        toastMsg("请选择公司地址");
                    } else if (TextUtils.isEmpty(Utils.getText(tvAddressDes))) {
                        toastMsg("请输入公司详细地址信息");
                    } else {
                        isOk = true;
                    }
                }
            }
        }
        return isOk;
    }

    /**
     * Stores the slot before showing the choice so that later callbacks know which view and array
     * entries to fill. Each button dismisses the dialog after starting its intent.
     */
    private void selectDialog(final int position) {
        this.position = position;
        if (selectorDialog == null)
            selectorDialog = new SelectorDialog(this);
        selectorDialog.showSelectDialog(2, new String[]{"拍摄", "从手机相册选择"},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPicCamera();
                        selectorDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPicture();
                        selectorDialog.dismiss();
                    }
                }});
    }

    private void selectPicture() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUESTCODE_PICK);// 打开相册
    }

    // 拍照
    private void getPicCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The name is built from the current time, giving each capture its own path under the DCIM
        // folder of external storage.
        String mPictureFile = DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA))
                + ".jpg";
        mFile_Pics[position] = getPhotoPath() + mPictureFile;
        int currentapiVersion = Build.VERSION.SDK_INT;
        Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
        if (currentapiVersion < Build.VERSION_CODES.N) {//7.0以下
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(mFile_Pics[position])));
            startActivityForResult(intent, OPEN_RESULT);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, mFile_Pics[position]);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, OPEN_RESULT);
        }
    }

    // 获取照片保存的路径-外部存储卡
    private String getPhotoPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory()).append("/DCIM/");
        return builder.toString();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored. The pick and area branches read data, while
        // the camera branch uses the path stored before launch, because the camera writes to
        // EXTRA_OUTPUT.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_PICK:// 取相册
                    dealWithAlbumPic(data);
                    break;
                case OPEN_RESULT:// 处理拍照照片
                    dealWithCameraPic();
                    break;
                case SELECT_AREA:
                    tvArea.setText(data.getStringExtra("result"));
                    mLatLng = data.getParcelableExtra("latlng");
                    break;
            }
        }
        // Handled outside the switch, since 1001 is not one of the named constants.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            tvAddressDes.setText(content);
        }
    }

    // 处理拍照照片
    private void dealWithCameraPic() {
        // Guards the array access against a position outside the slots.
        if (position >= 0 && position < mFile_Pics.length) {
            handlePic(mFile_Pics[position]);
        }
    }

    // 处理相册照片
    private void dealWithAlbumPic(Intent data) {
        if (data == null || data.getData() == null) {
            return;// 有些用户点开相册却没有选择任何图片直接返回
        }
        try {
            Uri selectedImage = data.getData();
            // Resolves the content Uri to a file path through the DATA column. If the cursor is
            // null or yields nothing, the Uri's own path is used instead.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            String picturePath = "";
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }
            // 如果无法通过cursor获取到，则尝试直接从获取到的图片的地址中取
            if (TextUtils.isEmpty(picturePath)) {
                picturePath = selectedImage.getPath();
            }
            handlePic(picturePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlePic(final String path) {
        File picFile = new File(path);
        // Files over 10 * 1024 * 1024 = 10485760 bytes are refused before any preview. A file that
        // does not exist passes this check and is handed on.
        if (picFile.exists() && picFile.length() > 10 * 1024 * 1024) {
            toastMsg("图片不能超过10M");
            return;
        }
        // 加载进度条
        progressDialog = ProgressDialog.show(this, "加载中", "图片上传中，请稍后...", false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        TruckApplication.setImage("file://" + path, picViews[position]);
        // Encoding runs off the main thread. BitmapUtil.getBase64Below500kb produces the text that
        // uploadPhoto posts, and the reply arrives in httpCallBack under request code 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                photo[position] = BitmapUtil.getBase64Below500kb(path);
                uploadPhoto(photo[position]);
            }
        }).start();
    }
    /**
     * Sends the Base64 image as the "pic" body parameter. Request code 0 routes the reply to the
     * case that stores the returned URL.
     */
    private void uploadPhoto(String photo) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("pic", photo);
        String url = "https://api.example/api/index/pics";
        HttpUtil.sendPost(this, params, url,0, this);
    }

}
