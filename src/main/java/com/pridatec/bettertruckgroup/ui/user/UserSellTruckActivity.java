/*
 * Collects a truck-for-sale listing and posts it to a server: type and brand picked on a filter
 * screen, a registration date that must be before today, mileage, price, a vehicle-info radio
 * choice, contact name and phone, and up to 15 photos. On submit, once the phone and name checks
 * pass, photos are uploaded one at a time, each on a worker thread. Every successful upload
 * response appends a server path to urls and calls submit again, until urls is as long as list;
 * submitInfo then posts the listing, and success finishes the screen. list and urls are shared
 * state matched by index: adding photos clears urls so every photo is uploaded again, and a delete
 * removes the same index from both. Picking photos first checks camera and storage permissions,
 * going through a rationale dialog, a system request (321) and the app settings screen (123), and
 * results return through onActivityResult as 273 for gallery or 275 for camera.
 */
package com.pridatec.bettertruckgroup.ui.user;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lvfq.pickerview.TimePickerView;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.FilterBean;
import com.pridatec.bettertruckgroup.bean.MediaBean;
import com.pridatec.bettertruckgroup.bean.PhotoResponse;
import com.pridatec.bettertruckgroup.ui.adapter.MediaShowAdapter;
import com.pridatec.bettertruckgroup.ui.common.FilterListActivity;
import com.pridatec.bettertruckgroup.ui.common.ImagePreviewActivity;
import com.pridatec.bettertruckgroup.ui.common.MediaPickerActivity;
import com.pridatec.bettertruckgroup.ui.common.MediaRecordActivity;
import com.pridatec.bettertruckgroup.util.BottomSelectDialog;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.dialog.SelectorDialog;
import com.pridatec.common.util.BitmapUtil;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserSellTruckActivity extends BaseActivity implements MediaShowAdapter.OnMediaActionLinstener, HttpUtil.HttpCallbackListener {

    //车辆类型
    private static final int ACTION_TYPE = 0x114;
    //车辆品牌
    private static final int ACTION_BRAND = 0x115;
    @BindView(R.id.tv_aust_type)
    TextView tvAustType;
    @BindView(R.id.tv_aust_brand)
    TextView tvAustBrand;
    @BindView(R.id.gv_aust_pic)
    RecyclerView gvAustPic;
    @BindView(R.id.tv_aust_time)
    TextView tvAustTime;
    @BindView(R.id.et_aust_range)
    EditText etAustRange;
    @BindView(R.id.et_aust_price)
    EditText etAustPrice;
    @BindView(R.id.rb_aust_info1)
    RadioButton rbAustInfo1;
    @BindView(R.id.rb_aust_info2)
    RadioButton rbAustInfo2;
    @BindView(R.id.rb_aust_info3)
    RadioButton rbAustInfo3;
    @BindView(R.id.rg_aust_info)
    RadioGroup rgAustInfo;
    @BindView(R.id.et_aust_name)
    EditText etAustName;
    @BindView(R.id.et_aust_phone)
    EditText etAustPhone;
    @BindView(R.id.ll_aust_parent)
    View llAustParent;

    /**
     * Both stay null until the filter screen returns a choice; while null, submitInfo leaves out
     * the leixing or pinpai parameter instead of failing.
     */
    private FilterBean type;
    private FilterBean brand;
    /**
     * Holds only the go-to-settings dialog, so that returning from app settings with permissions
     * granted can dismiss it.
     */
    private AlertDialog dialog;

    //图片集合
    private List<MediaBean> list;
    private MediaShowAdapter adapter;
    private SelectorDialog selectorDialog;
    //-------------------------------选择时间-----------------------------------
    int mYear;
    int mMonth;
    int mDay;
    DatePickerDialog dateDialog = null;

    /**
     * Picker settings for BottomSelectDialog; onTimeSelect splits the returned string on '-' into
     * year, month and day, which matches this format.
     */
    private TimePickerView.Type typeTime = TimePickerView.Type.YEAR_MONTH_DAY;
    private String format = "yyyy-MM-dd";
    /**
     * Last date picked in BottomSelectDialog, month 1-based, read by isTime.
     */
    private int workYear;
    private int workMonth;
    private int workDay;

    // 选择日期，以 yyyy-MM-dd 格式显示
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Rejects today and any later date. Both sides use 0-based months here, because
            // DatePicker reports monthOfYear that way. If today is day 10 of month index 5,
            // picking day 10 of that month fails the >= check and day 9 is accepted.
            Calendar calendar = Calendar.getInstance();
            int yearNow = calendar.get(Calendar.YEAR);
            int monthNow = calendar.get(Calendar.MONTH);
            int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
            if (year > yearNow ||
                    (year == yearNow && monthOfYear > monthNow) ||
                    (year == yearNow && monthOfYear == monthNow && dayOfMonth >= dayNow)) {
                toastMsg("选择日期需小于当前日期！");
                return;
            }

            mYear = year;
            // The month is made 1-based for display, and month and day are zero-padded, so month
            // index 2 and day 7 show as -03-07.
            mMonth = monthOfYear + 1;
            mDay = dayOfMonth;
            // 更新日期
            String month = String.valueOf(mMonth);
            month = mMonth < 10 ? "0" + month : month;
            String day = String.valueOf(dayOfMonth);
            day = dayOfMonth < 10 ? "0" + day : day;
            tvAustTime.setText(new StringBuffer().append(mYear).append("-").append(month).append("-").append
                    (day));
        }

    };
    private ProgressDialog progressDialog;
    /**
     * All three must be granted; checkPermission tests this array and startRequestPermission
     * requests the same array.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Server paths of uploaded photos in list order. Its size is also the index of the next photo
     * to upload.
     */
    private List<String> urls = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_sell_truck);
    }

    @Override
    public void setListener() {
        // Photos are shown three per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        gvAustPic.setLayoutManager(manager);
    }

    @Override
    public void setOthers() {
        // Caps phone input at 11 characters; verification then checks the format with
        // Utils.isMobileNO.
        etAustPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Preselects the first option, so submitInfo normally finds a checked button to read.
        rbAustInfo1.setChecked(true);
        parentView = llAustParent;
        initDateDialog();

        adapter = new MediaShowAdapter(this);
        adapter.setList(list);
        adapter.setVideo(false);
        adapter.setOnMediaActionLinstener(this);
        // The same cap of 15 also limits how many photos the gallery picker may return, in
        // showSelectDialog.
        adapter.setMaxLength(MAX_IMAGE_LENGTH);
        gvAustPic.setAdapter(adapter);
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_aust_back, R.id.btn_aust_submit, R.id.tv_aust_type, R.id.tv_aust_brand, R.id.tv_aust_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_aust_back:
                finish();
                break;
            case R.id.btn_aust_submit:
                // Only phone and name are checked here. Registration time, mileage and price are
                // checked inside submitInfo, which runs after all photos have uploaded.
                if (verification()) {
                    submit();
                }
                break;
            case R.id.tv_aust_type:
                // FilterListActivity returns the chosen FilterBean under the result extra; the
                // action string tells it which list to show.
                startActivityForResult(new Intent(this, FilterListActivity.class)
                                .putExtra("title", "车辆类型")
                                .setAction("action_type"),
                        ACTION_TYPE);
                break;
            case R.id.tv_aust_brand:
                startActivityForResult(new Intent(this, FilterListActivity.class)
                                .putExtra("title", "车辆品牌")
                                .setAction("action_brand"),
                        ACTION_BRAND);
                break;
            case R.id.tv_aust_time:
                BottomSelectDialog.alertTimerPicker(this
                        , typeTime, format, "请选择日期"
                        , new BottomSelectDialog.TimerPickerCallBack() {
                            @Override
                            public void onTimeSelect(String date) {
                                try {
                                    // A string that has fewer than three parts or does not parse
                                    // throws. The exception is only logged and the text is left as
                                    // it was, though some work fields may already hold the new
                                    // values.
                                    String s = date.trim();
                                    String[] split = s.split("-");
                                    workYear = Integer.parseInt(split[0]);
                                    workMonth = Integer.parseInt(split[1]);
                                    workDay = Integer.parseInt(split[2]);
                                    // Only dates before today are shown. After a rejected pick the
                                    // work fields keep the rejected values, but the text keeps the
                                    // previous date.
                                    if (isTime()) {
                                        tvAustTime.setText(s);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Compares against today with the month made 1-based, because workMonth is 1-based. It returns
     * false and toasts for today or any later date; with today on day 10 of month 6, work values 6
     * and 9 pass and 6 and 10 fail.
     */
    private boolean isTime() {
        Calendar calendar = Calendar.getInstance();
        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH) + 1;
        int dayNow = calendar.get(Calendar.DAY_OF_MONTH);

        Log.e("jrq", yearNow + "-----" + monthNow + "---" + dayNow);
        if (workYear > yearNow ||
                (workYear == yearNow && workMonth > monthNow) ||
                (workYear == yearNow && workMonth == monthNow && workDay >= dayNow)) {
            toastMsg("选择日期需小于当前日期！");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 上传数据
     */
    private void submit() {
        //先上传图片
        if (list != null && list.size() > 0) {
            // Reached again after each upload. With 3 photos and 1 path in urls, handlePic(1)
            // uploads the second photo; once the counts match, the listing itself is posted.
            if (urls.size() < list.size()) {
                handlePic(urls.size());
            } else {
                submitInfo();
            }
        } else {
            submitInfo();
        }
    }

    private void submitInfo() {
        // Paths are joined with commas. The trailing comma is cut off where pics is added.
        StringBuilder sb_urls = new StringBuilder();
        if (urls.size() > 0) {
            for (String url : urls) {
                sb_urls.append(url).append(",");
            }
        }
        RequestParams object = new RequestParams();
        if (type != null) {
            object.addBodyParameter("leixing", type.getId());
        }
        if (brand != null) {
            object.addBodyParameter("pinpai", brand.getId());
        }
        // Each missing required field shows a toast, closes any progress dialog left open by the
        // upload chain, and stops. urls is kept, so the next submit does not upload those photos
        // again.
        if (!TextUtils.isEmpty(Utils.getText(tvAustTime))) {
            object.addBodyParameter("shangpaitime", Utils.getText(tvAustTime));
        } else {
            toastMsg("请选择上牌时间");
            closeProgress();
            return;
        }

        //行驶里程
        if (!TextUtils.isEmpty(Utils.getText(etAustRange))) {
            object.addBodyParameter("xingshilicheng", Utils.getText(etAustRange));
        } else {
            toastMsg("请填写行驶里程");
            closeProgress();
            return;
        }

        //预售价格
        if (!TextUtils.isEmpty(Utils.getText(etAustPrice))) {
            object.addBodyParameter("yushoujiage", Utils.getText(etAustPrice));
        } else {
            toastMsg("请填写预售价格");
            closeProgress();
            return;
        }
        //车辆信息
        RadioButton radioButton = (RadioButton) findView(rgAustInfo.getCheckedRadioButtonId());
        if (radioButton != null) {
            object.addBodyParameter("cheliangxinxi", Utils.getText(radioButton));
        }
        //联系人
        object.addBodyParameter("lianxiren", Utils.getText(etAustName));
        //手机号码
        object.addBodyParameter("shoujihao", Utils.getText(etAustPhone));
        //图片
        if (sb_urls.length() > 0) {
            object.addBodyParameter("pics", sb_urls.substring(0, sb_urls.length() - 1));
        }
        String url = "https://trucks.example/api/index/release";
        // Request code 1 sends the response to the release branch of httpCallBack.
        HttpUtil.sendPost(this, object, url, 1, this);
    }

    //处理图片 逐张上传
    private void handlePic(final int position) {

        // The dialog is created only for the first picture and reused for the rest of the chain.
        // It closes on a failed request, on a missing field, or after the final release succeeds.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "加载中", "图片上传中，请稍后...", false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        // The worker thread turns the image file at bean.getUrl() into the string posted as pic,
        // keeping that conversion off the main thread. A position outside list does nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list != null && position >= 0 && position < list.size() && list.get(position) != null) {
                    MediaBean bean = list.get(position);
                    String photo = BitmapUtil.getBase64Below500kb(bean.getUrl());
                    uploadPhoto(photo);
                }
            }
        }).start();
    }

    /**
     * Clearing the field as well means the next handlePic creates a fresh dialog instead of
     * reusing a dismissed one.
     */
    private void closeProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    //上传图片
    private void uploadPhoto(String photo) {
        RequestParams object = new RequestParams();
        object.addBodyParameter("pic", photo);
        String url = "https://trucks.example/api/index/pics";
        // Request code 0 sends the response to the photo branch of httpCallBack.
        HttpUtil.sendPost(this, object, url, 0, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        dismissLoading();
        // code -1 is handled the same for both request codes: the dialog closes and nothing else
        // happens, so the user can submit again and the upload resumes at urls.size().
        if (code == -1) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            return;
        }
        switch (requestCode) {
            case 0:
                try {
                    // response.getData() is the path that the release request later sends as part
                    // of pics.
                    PhotoResponse response = JsonPraise.optObj(responseInfo.result, PhotoResponse.class);
                    if (code == 1 && response != null) {
                        // Appending and then re-entering submit() is what moves the upload chain
                        // on to the next picture. A response that is not code 1, or that fails to
                        // parse, adds nothing, so the chain stops here without retrying and the
                        // dialog closes.
                        urls.add(response.getData());
                        submit();
                    } else {
                        closeProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // On success the dialog is closed before finish(). urls is not cleared, since the
                // screen is closing.
                if (code == 1) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        progressDialog = null;
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    closeProgress();
                }
                break;
        }
    }

    //校验 true 通过
    private boolean verification() {
        // The checks run in order (phone empty, name empty, phone format), and only the first
        // failure is toasted.
        boolean isok = false;
        if (TextUtils.isEmpty(Utils.getText(etAustPhone))) {
            toastMsg("请输入您的手机号码");
        } else if (TextUtils.isEmpty(Utils.getText(etAustName))) {
            toastMsg("请输入您的姓名");
        } else if (!Utils.isMobileNO(Utils.getText(etAustPhone))) {
            toastMsg("请输入正确的手机号");
        } else {
            isok = true;
        }
        return isok;
    }

    /*** ---------------------------日期选择相关--------------------- */
    private void initDateDialog() {
        // 初始化时间
        Calendar ca = Calendar.getInstance();
        // Seeds the DatePickerDialog with today's date, using the 0-based month that
        // DatePickerDialog takes.
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        dateDialog = new DatePickerDialog(this, mdateListener, mYear, mMonth,
                mDay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The app settings screen (123) answers RESULT_CANCELED, so its return is checked whatever
        // the result code.
        if (resultCode == RESULT_OK || requestCode == 123) {
            switch (requestCode) {
                case ACTION_TYPE:
                    // With RESULT_OK the filter screen is expected to have set data, since it is
                    // read without a null check.
                    type = (FilterBean) data.getSerializableExtra("result");
                    if (type != null) {
                        tvAustType.setText(type.getTitle());
                    }
                    break;
                case ACTION_BRAND:
                    brand = (FilterBean) data.getSerializableExtra("result");
                    if (brand != null) {
                        tvAustBrand.setText(brand.getTitle());
                    }
                    break;
                case 273:
                    // 从相册选择的图片
                    urls.clear();
                    // Gallery picks are appended to the existing photos; if there were none, the
                    // returned list becomes list.
                    List<MediaBean> list = (List<MediaBean>) data.getSerializableExtra(MediaPickerActivity.DATA);
                    if (this.list != null) {
                        this.list.addAll(list);
                    } else {
                        this.list = list;
                    }
                    if (this.list != null) {
                        // The adapter's video flag follows the first photo in the list.
                        MediaBean bean = this.list.get(0);
                        adapter.setVideo(bean.isvideo());
                        adapter.setList(this.list);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 275:
                    // 拍摄的照片
                    urls.clear();
                    // The camera screen returns a file path and a video flag; the shot becomes a
                    // new MediaBean appended at the end.
                    MediaBean bean = new MediaBean();
                    bean.setUrl(data.getStringExtra("path"));
                    bean.setIsvideo(data.getBooleanExtra("isVideo", false));
                    if (this.list == null) {
                        this.list = new ArrayList<>();
                    }
                    this.list.add(bean);
                    adapter.setVideo(bean.isvideo());
                    adapter.setList(this.list);
                    adapter.notifyDataSetChanged();
                    break;
                case 123:
                    // 从应用设置界面返回
                    if (checkPermission()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        toastMsg("权限获取成功");
                        showSelectDialog();
                    }
                    break;
            }
        }
    }

    //最大上传图片数量
    private static final int MAX_IMAGE_LENGTH = 15;

    /**
     * If a permission is missing, checkPermission has already shown the rationale dialog and no
     * chooser opens.
     */
    private void showSelectDialog() {
        if (checkPermission()) {
            if (selectorDialog == null) {
                selectorDialog = new SelectorDialog(this);
            }
            selectorDialog.showSelectDialog(2, new String[]{"拍摄(照片)", "从手机相册选择"}, new View.OnClickListener[]
                    {new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(UserSellTruckActivity.this, MediaRecordActivity.class)
                                    .putExtra("isVideo", false), 275);
                            selectorDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int imageNum;
                            if (list != null) {
                                // The gallery may return only the free slots: with 4 photos
                                // already chosen, 15 minus 4 gives 11.
                                imageNum = MAX_IMAGE_LENGTH - list.size();
                            } else {
                                imageNum = MAX_IMAGE_LENGTH;
                            }
                            startActivityForResult(new Intent(UserSellTruckActivity.this,MediaPickerActivity.class)
                                    .putExtra(MediaPickerActivity.IMAGE_NUM,imageNum)
                                    .putExtra(MediaPickerActivity.HAS_VIDEO, false),273);
                            selectorDialog.dismiss();
                        }
                    }});
        }
    }

    @Override
    public void onMediaClick(int position) {
        // Tapping an existing photo previews the whole list. A position at or past the end, or an
        // empty list, opens the chooser.
        if (list != null && position < list.size() && list.size() > 0) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            showSelectDialog();
        }
    }

    @Override
    public void onMediaDelete(int position) {
        // Removing the same index from urls keeps the two lists matched. If that photo was not
        // uploaded yet, urls is shorter and is left unchanged.
        if (position < list.size()) {
            list.remove(position);
        }
        if (position < urls.size()) {
            urls.remove(position);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 检查权限
     */
    private boolean checkPermission() {
        // Below Android M, permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stops at the first missing permission, showing the rationale dialog once rather than
            // once per permission.
            for (String permisson : permissions) {
                int permissonStatus = ContextCompat.checkSelfPermission(this, permisson);
                if (permissonStatus != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserRequestPermission();
                    return false;
                }
            }
        }
        return true;
    }

    private void showDialogTipUserRequestPermission() {
        // The dialog cannot be cancelled, so the user must either start the system request or
        // close the screen.
        new AlertDialog.Builder(this).setTitle("存储权限不可用").setMessage("由于选取照片和拍照需要手机的部分权限，否则您将不能使用该应用的全部功能").setPositiveButton("立即开启", new DialogInterface
                .OnClickListener() {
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
        // Request code 321 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int i = 0;
                // Stops at the first denied entry, or at the last entry if all before it were
                // granted. For granted, denied, granted, i ends at 1.
                while (i < grantResults.length - 1 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    i++;
                }
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // The first denied permission decides. If the system will not show a
                    // rationale after a denial, asking again cannot work, so the user is sent to
                    // app settings. A plain denial closes the screen instead.
                    boolean b = shouldShowRequestPermissionRationale(permissions[i]);
                    if (!b) {
                        // 提示用户去应用设置界面手动开启权限
                        showDialogTipUserGoToAppSettting();
                    } else {
                        finish();
                    }
                } else {
                    // Every result was granted, so the photo chooser opens right away.
                    toastMsg("权限获取成功");
                    showSelectDialog();
                }
            }
        }
    }

    private void showDialogTipUserGoToAppSettting() {
        // Kept in dialog so that returning from settings (123) with permissions granted can
        // dismiss it.
        dialog = new AlertDialog.Builder(this).setTitle("存储权限不可用").setMessage("请在-应用设置-权限-中，允许本应用使用相机的相应权限来启用拍照等功能").setPositiveButton
                ("立即开启", new DialogInterface.OnClickListener() {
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
        // A package URI for this app opens its own details page in settings. Its return comes back
        // as 123 whatever the result code.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }
}
