/*
 * Collects a truck-for-sale listing from form fields, photos and a map-picked address, uploads the
 * photos one at a time, posts the listing, then opens a pay-type dialog and starts a payment. When
 * started with an "id" extra it first loads that truck's details and prefills the form, including
 * the already uploaded picture paths. Photo upload is a chain: submit uploads the picture at index
 * urls.size(), each successful upload reply (request code 0) appends the returned path to urls and
 * calls submit again, and once urls is as long as list the form is posted with request code 1.
 * Child screens for type, brand, area, address, camera and album, as well as the payment result,
 * report back through onActivityResult, keyed by request code. The fields list, urls, type, brand
 * and mLatLng carry state between these steps.
 */
package com.pridatec.bettertruckgroup.ui.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lvfq.pickerview.TimePickerView;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.City;
import com.pridatec.bettertruckgroup.bean.FilterBean;
import com.pridatec.bettertruckgroup.bean.MediaBean;
import com.pridatec.bettertruckgroup.bean.PhotoResponse;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.bean.TruckDetailResponse;
import com.pridatec.bettertruckgroup.bean.UserInfo;
import com.pridatec.bettertruckgroup.dialog.SelectPayDialog;
import com.pridatec.bettertruckgroup.ui.adapter.MediaShowAdapter;
import com.pridatec.bettertruckgroup.ui.broker.MapAreaActivity;
import com.pridatec.bettertruckgroup.ui.common.CityChooseActivity;
import com.pridatec.bettertruckgroup.ui.common.FilterListActivity;
import com.pridatec.bettertruckgroup.ui.common.ImagePreviewActivity;
import com.pridatec.bettertruckgroup.ui.common.MediaPickerActivity;
import com.pridatec.bettertruckgroup.ui.common.MediaRecordActivity;
import com.pridatec.bettertruckgroup.util.BottomSelectDialog;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.dialog.SelectorDialog;
import com.pridatec.common.entity.LoginInfo;
import com.pridatec.common.util.BitmapUtil;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.SharedPreferencesUtils;
import com.pridatec.common.util.Utils;
import com.pingplusplus.android.Pingpp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 快速卖车
 */
public class QuickSellTruckActivity extends BaseActivity implements MediaShowAdapter.OnMediaActionLinstener,
        HttpUtil.HttpCallbackListener, SelectPayDialog.OnPayTypeSelectListener {

    /**
     * Contact name; setOthers focuses it when no name is known and disables it when one is, and
     * submitInfo always sends its text as lianxiren.
     */
    @BindView(R.id.tv_aqst_name)
    EditText tvAqstName;

    /**
     * Filled first from the saved login phone, then overwritten by the application's user info
     * when that exists; always sent as shoujihao.
     */
    @BindView(R.id.tv_aqst_phone)
    TextView tvAqstPhone;
    @BindView(R.id.et_aqst_insurance)
    EditText etAqstInsurance;
    @BindView(R.id.et_aqst_car_num)
    EditText etAqstCarNum;
    @BindView(R.id.et_aqst_address)
    EditText etAqstAddress;
    /**
     * Free text sent as yancheshijian; separate from tvAqstTime, which holds the picked date sent
     * as shangpaitime.
     */
    @BindView(R.id.et_aqst_time)
    EditText etAqstTime;
    @BindView(R.id.et_aqst_detail_info)
    EditText etAqstDetailInfo;

    /**
     * Photo grid; setListener gives it three columns and setOthers attaches the MediaShowAdapter.
     */
    @BindView(R.id.gv_aqst_pic)
    RecyclerView gvAqstPic;
    @BindView(R.id.ll_aqst_parent)
    LinearLayout llAqstParent;

    /**
     * Holds a yyyy-MM-dd date, set by the bottom date picker only after isTime accepts it.
     */
    @BindView(R.id.tv_aqst_time)
    TextView tvAqstTime;
    @BindView(R.id.et_aqst_title)
    EditText etAqstTitle;
    @BindView(R.id.tv_aqst_type)
    TextView tvAqstType;
    @BindView(R.id.tv_aqst_brand)
    TextView tvAqstBrand;
    @BindView(R.id.et_aqst_range)
    EditText etAqstRange;
    @BindView(R.id.et_aqst_price)
    EditText etAqstPrice;
    @BindView(R.id.et_aqst_length)
    EditText etAqstLength;
    @BindView(R.id.tv_aqst_area)
    TextView tvAqstArea;
    @BindView(R.id.tv_aqst_address)
    TextView tvAqstAddress;
    /**
     * When checked, shifouguohu is sent as "1"; in every other case "2" is sent.
     */
    @BindView(R.id.rb_aqst_assigned1)
    RadioButton rbAqstAssigned1;
    @BindView(R.id.rb_aqst_assigned2)
    RadioButton rbAqstAssigned2;
    /**
     * The text of whichever button in rgAqstInfo is checked is sent as cheliangxinxi, and putData
     * selects a button by matching that text.
     */
    @BindView(R.id.rb_aqst_info1)
    RadioButton rbAqstInfo1;
    @BindView(R.id.rb_aqst_info2)
    RadioButton rbAqstInfo2;
    @BindView(R.id.rb_aqst_info3)
    RadioButton rbAqstInfo3;
    @BindView(R.id.rg_aqst_info)
    RadioGroup rgAqstInfo;

    /**
     * Passed to the adapter as its maximum, and also used to work out how many more images the
     * album picker may return.
     */
    private final static int MAX_IMAGE_LENGTH = 15;
    /**
     * Request code for the app settings screen; onActivityResult handles it whatever the result
     * code is.
     */
    private static final int REQUAIR_PERMISSION = 0x113;


    /**
     * Adapter for the photo grid; it reports clicks and deletes back through onMediaClick and
     * onMediaDelete.
     */
    private MediaShowAdapter adapter;
    /**
     * Picked or preloaded photos in display order. The first urls.size() entries are the ones
     * already uploaded, so submit resumes at index urls.size().
     */
    private List<MediaBean> list;
    private static final int SELECT_PICS_ALBUM = 0x111;
    private static final int SELECT_PICS_TAKE = 0x112;
    //选择车辆类型界面请求码
    private static final int ACTION_TYPE = 0x114;
    //选择品牌界面请求码
    private static final int ACTION_BRAND = 0x115;
    //选择户籍所在地界面请求码
    private static final int ACTION_AREA = 0x116;
    //选择联系地址界面请求码
    private static final int SELECT_AREA = 0x125;
    /**
     * Chosen vehicle type and brand. Only their ids are submitted, and putData rebuilds them
     * holding only an id.
     */
    private FilterBean type, brand;
    private SelectorDialog selectorDialog;
    /**
     * Set only by the map address screen; verification requires it, so submitInfo can read
     * longitude and latitude without a null check.
     */
    private LatLng mLatLng;

    /**
     * All four must be granted before the camera or album chooser opens; checkPermission stops at
     * the first one missing.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Holds the go-to-settings prompt so it can be dismissed once the user returns with the
     * permissions granted.
     */
    private AlertDialog dialog;
    /**
     * Non-null while an upload chain is running. handlePic creates it once and reuses it for each
     * photo, and httpCallBack dismisses it and sets it to null when the chain fails or reaches the
     * listing post.
     */
    private ProgressDialog progressDialog;

    /**
     * Server paths of uploaded photos, joined with commas into the pics parameter.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Set from the launching intent; when present, the detail request and the listing post both
     * carry it.
     */
    private String id;      //车辆id
    /**
     * Format and picker mode passed to the bottom date picker, so onTimeSelect receives
     * year-month-day text that splits on "-".
     */
    private String format = "yyyy-MM-dd";
    private TimePickerView.Type typeTime = TimePickerView.Type.YEAR_MONTH_DAY;

    @Override
    public void initView() {
        setContentView(R.layout.activity_quick_sell_truck);
    }

    @Override
    public void setListener() {
        // Three images per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        gvAqstPic.setLayoutManager(manager);
    }

    @Override
    public void setOthers() {
        parentView = llAqstParent;
        // Default selections, so shifouguohu and cheliangxinxi always have a value unless putData
        // changes them.
        rbAqstAssigned1.setChecked(true);
        rbAqstInfo1.setChecked(true);
        initDateDialog();
        // The adapter gets the current list reference; code that later replaces list calls setList
        // again so the grid follows.
        adapter = new MediaShowAdapter(this);
        adapter.setList(list);
        adapter.setVideo(false);
        adapter.setOnMediaActionLinstener(this);
        adapter.setMaxLength(MAX_IMAGE_LENGTH);
        gvAqstPic.setAdapter(adapter);
        LoginInfo loginInfo = SharedPreferencesUtils.getUserLogin(this);
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getPhone())) {
            tvAqstPhone.setText(loginInfo.getPhone());
        }
        UserInfo userInfo = TruckApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            tvAqstName.setText(userInfo.getName());
            tvAqstPhone.setText(userInfo.getPhone());
        }
        // An empty name means no stored name exists, so the field is focused for typing; a known
        // name is locked so that name is what gets submitted.
        if (TextUtils.isEmpty(Utils.getText(tvAqstName))) {
            tvAqstName.setFocusable(true);
            tvAqstName.setFocusableInTouchMode(true);
            tvAqstName.requestFocus();
            tvAqstName.findFocus();
        } else {
            tvAqstName.setEnabled(false);
        }
        // Sends a request only when the intent carries an "id", so a fresh listing skips prefill.
        getTruckDetail();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_aqst_back, R.id.tv_aqst_type, R.id.tv_aqst_brand,
            R.id.tv_aqst_time, R.id.tv_aqst_area, R.id.tv_aqst_address, R.id.btn_aqst_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_aqst_back:
                finish();
                break;
            case R.id.tv_aqst_type:
                // The action string tells FilterListActivity which list to show; the choice comes
                // back as a FilterBean under "result" with ACTION_TYPE.
                startActivityForResult(new Intent(this, FilterListActivity.class)
                        .putExtra("title", "车辆类型").setAction("action_type"), ACTION_TYPE);
                break;
            case R.id.tv_aqst_brand:
                startActivityForResult(new Intent(this, FilterListActivity.class)
                        .putExtra("title", "车辆品牌").setAction("action_brand"), ACTION_BRAND);
                break;
            case R.id.tv_aqst_time:
                // The picked text such as "YYYY-MM-DD" is split on "-" into workYear, workMonth
                // and workDay, and the field is updated only if isTime accepts it. A parse failure
                // is caught and leaves the field unchanged.
                BottomSelectDialog.alertTimerPicker(this, typeTime, format, "请选择日期",
                        new BottomSelectDialog.TimerPickerCallBack() {
                            @Override
                            public void onTimeSelect(String date) {
                                try {
                                    String s = date.trim();
                                    String[] split = s.split("-");
                                    workYear = Integer.parseInt(split[0]);
                                    workMonth = Integer.parseInt(split[1]);
                                    workDay = Integer.parseInt(split[2]);
                                    if(isTime()){
                                        tvAqstTime.setText(s);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
            case R.id.tv_aqst_area:
                // Returns a City under "result", handled as ACTION_AREA.
                startActivityForResult(new Intent(this, CityChooseActivity.class), ACTION_AREA);
                break;
            case R.id.tv_aqst_address:
                // Returns the address text and a "latlng" parcelable, handled as SELECT_AREA.
                startActivityForResult(new Intent(this, MapAreaActivity.class), SELECT_AREA);
                break;
            case R.id.btn_aqst_submit:
                // Nothing is uploaded or posted until all required fields pass.
                if (verification()) {
                    submit();
                }
                break;
        }
    }

    /**
     * Last date from the bottom picker with a one-based month, as parsed in onTimeSelect.
     */
    private int workYear;
    private int workMonth;
    private int workDay;
    /**
     * Compares the picked date with today by year, then month, then day, and rejects today and any
     * later day with a toast. Only strictly earlier dates pass. The +1 below converts Calendar's
     * zero-based month to the picker's one-based month; without it, every date in the current
     * month would be compared against the previous month.
     */
    private boolean isTime() {
        boolean isTime=true;
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        //由于月份从0开始，所以需+1
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.e("qst", year + "-----" + month + "---" + day);
        if (workYear > year || (workYear == year && workMonth > month) || (workYear == year && workMonth == month
                && workDay >= day)) {
            toastMsg("选择日期需小于当前日期！");
            isTime=false;
        }
        return isTime;
    }

    /**
     * Checks the fields in a fixed order and toasts only the first one that is missing.
     * Registration date, mileage, price, box length, area, inspection time and inspection place
     * are optional. The contact address needs both text and a map coordinate, so typed-in text
     * alone cannot pass.
     */
    private boolean verification() {
        boolean isVerification = false;
        if (TextUtils.isEmpty(Utils.getText(etAqstTitle))) {
            toastMsg("请输入标题");
        } else if (TextUtils.isEmpty(Utils.getText(tvAqstType))) {
            toastMsg("请选择车辆类型");
        } else if (TextUtils.isEmpty(Utils.getText(tvAqstBrand))) {
            toastMsg("请选择车辆品牌");
        } else if (TextUtils.isEmpty(Utils.getText(etAqstInsurance))) {
            toastMsg("请输入保险金额");
        } else if (TextUtils.isEmpty(Utils.getText(etAqstCarNum))) {
            toastMsg("请输入车牌号码");
        } else if (TextUtils.isEmpty(Utils.getText(etAqstDetailInfo))) {
            toastMsg("请输入车辆信息");
        } else if (TextUtils.isEmpty(Utils.getText(tvAqstAddress))||mLatLng==null) {
            toastMsg("请选择联系地址");
        } else {
            isVerification = true;
        }
        return isVerification;
    }

    /**
     * Decides the next step of the chain. For example, with 3 photos and 1 uploaded path, it
     * uploads list[1]. When list is empty or every photo has a path, including photos prefilled by
     * putData, it posts the listing directly.
     */
    private void submit() {
        if (list != null && list.size() > 0 && urls.size() < list.size()) {
            handlePic(urls.size());
        } else {
            submitInfo();
        }
    }

    private void submitInfo() {
        // Builds "a,b," from ["a","b"]; the trailing comma is cut when the pics parameter is
        // added.
        StringBuilder sb_urls = new StringBuilder();
        if (urls.size() > 0) {
            for (String url : urls) {
                sb_urls.append(url).append(",");
            }
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        // A present id makes the post refer to the existing truck instead of a new one.
        if (!TextUtils.isEmpty(id)) {
            params.addBodyParameter("id", id);
        }
        params.addBodyParameter("title", Utils.getText(etAqstTitle));
        if (type != null) {
            params.addBodyParameter("leixing", type.getId());
        }
        if (brand != null) {
            params.addBodyParameter("pinpai", brand.getId());
        }
        if (!TextUtils.isEmpty(Utils.getText(tvAqstTime))) {
            params.addBodyParameter("shangpaitime", Utils.getText(tvAqstTime));
        }
        if (!TextUtils.isEmpty(Utils.getText(etAqstRange))) {
            params.addBodyParameter("xingshilicheng", Utils.getText(etAqstRange));
        }
        if (!TextUtils.isEmpty(Utils.getText(etAqstPrice))) {
            params.addBodyParameter("yushoujiage", Utils.getText(etAqstPrice));
        }
        if (!TextUtils.isEmpty(Utils.getText(etAqstLength))) {
            params.addBodyParameter("huoxiangchangdu", Utils.getText(etAqstLength));
        }
        if (!TextUtils.isEmpty(Utils.getText(tvAqstArea))) {
            params.addBodyParameter("hujisuozai", Utils.getText(tvAqstArea));
        }
        if (!TextUtils.isEmpty(Utils.getText(etAqstInsurance))) {
            params.addBodyParameter("baoxian", Utils.getText(etAqstInsurance));
        }

        // Always sent, as "1" or "2".
        params.addBodyParameter("shifouguohu", rbAqstAssigned1.isChecked() ? "1" : "2");
        if (!TextUtils.isEmpty(Utils.getText(etAqstCarNum))) {
            params.addBodyParameter("chepaihaoma", Utils.getText(etAqstCarNum));
        }
        if (!TextUtils.isEmpty(Utils.getText(etAqstTime))) {
            params.addBodyParameter("yancheshijian", Utils.getText(etAqstTime));
        }
        if (!TextUtils.isEmpty(Utils.getText(etAqstAddress))) {
            params.addBodyParameter("yanchedidian", Utils.getText(etAqstAddress));
        }
        if (!TextUtils.isEmpty(Utils.getText(etAqstDetailInfo))) {
            params.addBodyParameter("xiangxixinxi", Utils.getText(etAqstDetailInfo));
        }
        if (!TextUtils.isEmpty(Utils.getText(tvAqstAddress))) {
            params.addBodyParameter("address", Utils.getText(tvAqstAddress));
        }
        // Looks up the checked button by id; the null check covers the case where no button is
        // checked.
        RadioButton button = (RadioButton) findView(rgAqstInfo.getCheckedRadioButtonId());
        if (button != null) {
            params.addBodyParameter("cheliangxinxi", Utils.getText(button));
        }
        params.addBodyParameter("lianxiren", Utils.getText(tvAqstName));
        params.addBodyParameter("shoujihao", Utils.getText(tvAqstPhone));
        // Safe to read without a null check because verification rejected a missing mLatLng.
        params.addBodyParameter("jingdu", String.valueOf(mLatLng.longitude));
        params.addBodyParameter("weidu", String.valueOf(mLatLng.latitude));
        if (sb_urls.length() > 0) {
            params.addBodyParameter("pics", sb_urls.substring(0, sb_urls.length() - 1));
        }
        String url = "https://api.truckmarket.example/api/user/celerity_releases";
        // Request code 1 routes the reply to the branch in httpCallBack that opens the payment
        // dialog.
        HttpUtil.sendPost(this, params, url, 1, this);
    }

    /**
     * Shows a non-cancelable progress dialog the first time only, so one dialog covers the whole
     * chain. The picture at the given position is encoded to Base64 by BitmapUtil on a new thread
     * to keep the work off the UI thread, then uploaded. A position outside list, or a null entry,
     * sends nothing.
     */
    private void handlePic(final int position) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "加载中", "图片上传中，请稍后...", false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list != null && position >= 0 && position < list.size()) {
                    if (list.get(position) != null) {
                        MediaBean bean = list.get(position);
                        String photo = BitmapUtil.getBase64Below500kb(bean.getUrl());
                        uploadPhoto(photo);
                    }
                }
            }
        }).start();
    }

    //上传图片
    private void uploadPhoto(String photo) {
        // Request code 0 makes httpCallBack append the returned path and continue the chain.
        RequestParams params = new RequestParams();
        params.addBodyParameter("pic", photo);
        String url = "https://api.truckmarket.example/api/index/pics";
        HttpUtil.sendPost(this, params, url, 0, this);
    }

    /**
     * Stores the intent id so a later submit edits the same truck; the reply comes back with
     * request code 2 and is passed to putData.
     */
    private void getTruckDetail() {
        id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
            params.addBodyParameter("id", id);
            String url = "https://api.truckmarket.example/api/index/car_detail";
            HttpUtil.sendPost(this, params, url, 2, this);
        }
    }

    /**
     * dismissLoading runs for every reply. A code of -1 ends any upload chain by clearing the
     * progress dialog and skips the switch. Otherwise, for uploads, success adds a path and calls
     * submit again, while failure clears the dialog and keeps the paths gathered so far, so the
     * next submit resumes at the first photo without a path. A successful listing post passes its
     * data on as the payment id, and a successful detail reply prefills the form.
     */
    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> resultInfo, int code) {
        dismissLoading();
        if (code == -1) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } else {
            switch (requestCode) {
                case 0:
                    try {
                        PhotoResponse response = JsonPraise.optObj(resultInfo.result, PhotoResponse.class);
                        if (code == 1 && response != null) {
                            urls.add(response.getData());
                            submit();
                        } else if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        PhotoResponse response = JsonPraise.optObj(resultInfo.result, PhotoResponse.class);
                        if (code == 1 && response != null) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            progressDialog = null;
                            pay(response.getData());
                        } else if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        TruckDetailResponse response = JsonPraise
                                .optObj(resultInfo.result, TruckDetailResponse.class);
                        if (code == 1 && response != null) {
                            putData(response.getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * The dialog receives the id returned by the listing post and reports the chosen pay type back
     * through onPayTypeSelect.
     */
    private void pay(String id) {
        SelectPayDialog dialog = new SelectPayDialog(this);
        dialog.setMoneyId(id);
        dialog.setOnPayTypeSelectListener(this);
        dialog.show();
    }

    /**
     * Prefills every field from the loaded truck. Type and brand keep only their ids, while their
     * display names come from getLeixing1 and getPinpai1. Any shifouguohu value other than "1"
     * selects the second button. A cheliangxinxi value that matches no button's text falls back to
     * the first. Pictures replace list, and urls is cleared and refilled in the same order, so
     * existing photos count as uploaded and are not sent again.
     */
    private void putData(Truck truck) {
        if (truck != null) {
            etAqstTitle.setText(truck.getTitle());
            type = new FilterBean();
            type.setId(truck.getLeixing());
            tvAqstType.setText(truck.getLeixing1());
            brand = new FilterBean();
            brand.setId(truck.getPinpai());
            tvAqstBrand.setText(truck.getPinpai1());
            tvAqstTime.setText(truck.getShangpaitime());
            etAqstRange.setText(truck.getXingshilicheng());
            etAqstPrice.setText(truck.getYushoujiage());
            etAqstLength.setText(truck.getHuoxiangchangdu());
            tvAqstArea.setText(truck.getHujisuozai());
            etAqstInsurance.setText(truck.getBaoxian());
            if ("1".equals(truck.getShifouguohu())) {
                rbAqstAssigned1.setChecked(true);
            } else {
                rbAqstAssigned2.setChecked(true);
            }
            etAqstCarNum.setText(truck.getChepaihaoma());
            if (Utils.getText(rbAqstInfo1).equals(truck.getCheliangxinxi())) {
                rbAqstInfo1.setChecked(true);
            } else if (Utils.getText(rbAqstInfo2).equals(truck.getCheliangxinxi())) {
                rbAqstInfo2.setChecked(true);
            } else if (Utils.getText(rbAqstInfo3).equals(truck.getCheliangxinxi())) {
                rbAqstInfo3.setChecked(true);
            } else {
                rbAqstInfo1.setChecked(true);
            }
            tvAqstName.setText(truck.getLianxiren());
            tvAqstPhone.setText(truck.getShoujihao());
            etAqstAddress.setText(truck.getYanchedidian());
            etAqstTime.setText(truck.getYancheshijian());
            etAqstDetailInfo.setText(truck.getXiangxixinxi());
            list = new ArrayList<>();
            urls.clear();
            if (truck.getPics() != null && truck.getPics().size() > 0) {
                for (String pic : truck.getPics()) {
                    if (!TextUtils.isEmpty(pic)) {
                        MediaBean mediaBean = new MediaBean();
                        mediaBean.setUrl(pic);
                        mediaBean.setIsvideo(false);
                        list.add(mediaBean);
                        // The host prefix is removed before the path is stored, so resubmitted
                        // existing pictures carry their paths without it.
                        urls.add(pic.replaceAll("http://api.truckmarket.example", ""));
                    }
                }
            }
            adapter.setVideo(false);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * mMonth holds a zero-based month after initDateDialog, but a one-based month after a date has
     * been set through mdateListener.
     */
    DatePickerDialog dateDialog = null;
    int mYear, mMonth, mDay;
    /**
     * Rejects today and any later date. Otherwise it pads the month and day to two digits and
     * writes yyyy-MM-dd into tvAqstTime. For example, monthOfYear 2 and dayOfMonth 5 become "03"
     * and "05".
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {

        /**
         * params：view：该事件关联的组件
         * params：myyear：当前选择的年
         * params：monthOfYear：当前选择的月
         * params：dayOfMonth：当前选择的日
         */
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            int yearNow = calendar.get(Calendar.YEAR);
            int monthNow = calendar.get(Calendar.MONTH);
            int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
            // Both sides use zero-based months here, so no +1 is needed, unlike in isTime.
            if ((myyear > yearNow) || (myyear == yearNow && monthOfYear > monthNow)
                    || (myyear == yearNow && monthOfYear == monthNow && dayOfMonth >= dayNow)) {
                toastMsg("选择日期需小于当前日期！");
                return;
            }
            mYear = myyear;
            mMonth = monthOfYear + 1;
            mDay = dayOfMonth;
            String month = String.valueOf(mMonth);
            if (mMonth < 10) {
                month = "0" + month;
            }
            String day = String.valueOf(dayOfMonth);
            if (dayOfMonth < 10) {
                day = "0" + day;
            }
            tvAqstTime.setText(mYear + "-" + month + "-" + day);
        }
    };

    /**
     * Builds a DatePickerDialog that opens on today's date and reports to mdateListener.
     */
    private void initDateDialog() {
        /**
         * 获取当前的 年 ，月，日
         */
        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        /**
         * 参数3 4 5：当前的年月日
         */
        dateDialog = new DatePickerDialog(this, mdateListener, mYear, mMonth,
                mDay);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理支付结果
         */
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息

                String extraMsg = null;
                if ("success".equals(result)) {
                    extraMsg = "支付成功";
                } else if ("fail".equals(result)) {
                    extraMsg = "支付失败";
                } else if ("cancel".equals(result)) {
                    extraMsg = "取消付款";
                } else if ("invalid".equals(result)) {
                    extraMsg = "无效的支付";
                }
                showMsg(extraMsg, errorMsg);
            }
        }

        //权限设置界面返回 RESULT_CANCELED，所以不论结果码都检查
        if (resultCode == Activity.RESULT_OK || requestCode == REQUAIR_PERMISSION) {
            switch (requestCode) {
                case SELECT_PICS_ALBUM:
                    // The album picker returns a list, which is appended to any existing photos;
                    // the adapter's video flag is taken from the first photo.
                    List<MediaBean> list = (List<MediaBean>) data.getSerializableExtra(MediaPickerActivity.DATA);
                    if (this.list != null) {
                        this.list.addAll(list);
                    } else {
                        this.list = list;
                    }
                    if (this.list != null) {
                        MediaBean bean = this.list.get(0);
                        adapter.setVideo(bean.isvideo());
                        adapter.setList(this.list);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case SELECT_PICS_TAKE:
                    // The camera screen returns the file path and a video flag; the photo is
                    // appended to the end of list, after any uploaded ones.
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
                case REQUAIR_PERMISSION:
                    //从权限设置界面跳转回来时
                    if (checkPermission()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        toastMsg("权限获取成功");
                        showSelectDialog();
                    }
                    break;
                case ACTION_TYPE:
                    // Keeps the whole FilterBean so that submitInfo can send its id.
                    type = (FilterBean) data.getSerializableExtra("result");
                    if (type != null) {
                        tvAqstType.setText(type.getTitle());
                    }
                    break;
                case ACTION_BRAND:
                    brand = (FilterBean) data.getSerializableExtra("result");
                    if (brand != null) {
                        tvAqstBrand.setText(brand.getTitle());
                    }
                    break;
                case ACTION_AREA:
                    City city = (City) data.getSerializableExtra("result");
                    if (city != null) {
                        tvAqstArea.setText(city.getTitle());
                    }
                    break;
                case SELECT_AREA:
                    tvAqstAddress.setText(data.getStringExtra("result"));
                    // Address text and coordinate arrive together, so verification's two
                    // conditions are met at the same time.
                    mLatLng= data.getParcelableExtra("latlng");
                    break;
            }
        }
    }

    /**
     * Opens the camera-or-album chooser only when every permission is granted. Otherwise
     * checkPermission has already shown its prompt. The album limit is MAX_IMAGE_LENGTH minus the
     * photos already held; for example, 4 photos allow 11 more.
     */
    private void showSelectDialog() {
        if (checkPermission()) {
            if (selectorDialog == null) {
                selectorDialog = new SelectorDialog(this);
            }
            selectorDialog.showSelectDialog(2,
                    new String[]{"拍摄(照片)", "从手机相册选择"}, new View.OnClickListener[]{
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(
                                            new Intent(QuickSellTruckActivity.this,
                                                    MediaRecordActivity.class).putExtra("isVideo", false),
                                            SELECT_PICS_TAKE);
                                    selectorDialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int size = MAX_IMAGE_LENGTH;
                            if (list != null) {
                                size = size - list.size();
                            }
                            startActivityForResult(
                                    new Intent(QuickSellTruckActivity.this,
                                            MediaPickerActivity.class)
                                            .putExtra(MediaPickerActivity.IMAGE_NUM,
                                                    size)
                                            .putExtra(MediaPickerActivity.HAS_VIDEO,
                                                    false),
                                    SELECT_PICS_ALBUM);
                            selectorDialog.dismiss();
                        }
                    }
                    });
        }
    }

    /**
     * 图片点击监听
     */
    @Override
    public void onMediaClick(int position) {
        if (list != null && position < list.size() && list.size() > 0) {
            Intent intent1 = new Intent(QuickSellTruckActivity.this, ImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list);
            intent1.putExtras(bundle);
            QuickSellTruckActivity.this.startActivity(intent1);
        } else {
            showSelectDialog();
        }
    }

    /**
     * 图片删除监听
     */
    @Override
    public void onMediaDelete(int position) {
        if (position < list.size()) {
            list.remove(position);
        }
        if (position < urls.size()) {
            urls.remove(position);
        }
        adapter.notifyDataSetChanged();
    }

    //检查权限
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                int result = ContextCompat.checkSelfPermission(this, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    //弹出对话框提醒用户
                    showDialogTipUserRequestPermission();
                    return false;
                }
            }
        }
        return true;
    }

    // 提示用户该请求权限的弹出框
    private void showDialogTipUserRequestPermission() {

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

    // 开始提交请求权限
    private void startRequestPermission() {
        try {
            // Code 321 is the value that onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, permissions, 321);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 用户权限 申请 的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int i = 0;
                while (i < grantResults.length - 1 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    i++;
                }
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 判断用户是否 点击了不再提醒。(检测该权限是否还可以申请)
                    boolean b = shouldShowRequestPermissionRationale(permissions[i]);
                    if (!b) {
                        // 提示用户去应用设置界面手动开启权限
                        showDialogTipUserGoToAppSettting();
                    } else
                        finish();
                } else {
                    toastMsg("权限获取成功");
                }
            }
        }
    }

    // 提示用户去应用设置界面手动开启权限
    private void showDialogTipUserGoToAppSettting() {

        // Kept in the dialog field so onActivityResult can dismiss it after settings grant the
        // permissions.
        dialog = new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("请在-应用设置-权限-中，允许本应用使用相机的相应权限来启用拍照等功能")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到应用设置界面
                        goToAppSetting();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    // 跳转到当前应用的设置界面
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // REQUAIR_PERMISSION brings the result back to onActivityResult, which rechecks the
        // permissions whatever the result code.
        startActivityForResult(intent, REQUAIR_PERMISSION);
    }

    @Override
    public void onPayTypeSelect(String moneyId, String type) {
        new PaymentTask().execute(new PaymentRequest(moneyId, type));
    }

    /*
     * 是否为正式支付模式
     */
    public static final boolean LIVEMODE = false;

    /**
     * LIVEMODE is stored in each request, but doInBackground sends only type, id and the token.
     */
    class PaymentRequest {
        boolean livemode;
        String moneyId, type;

        PaymentRequest(String moneyId, String type) {
            this.moneyId = moneyId;
            this.type = type;
            this.livemode = LIVEMODE;
        }
    }

    /**
     * Shows loading, posts JSON with the pay type, money id and token, then reads the "msg" string
     * from the reply and hands it to Pingpp.createPayment. The payment outcome comes back in
     * onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {

            PaymentRequest paymentRequest = pr[0];
            String data = null;
            // Any exception leaves data null, which onPostExecute reports as a request error.
            try {
                JSONObject json = new JSONObject();
                json.put("type", paymentRequest.type);
                json.put("id", paymentRequest.moneyId);
                json.put("access_token", TruckApplication.getInstance().getToken());
                Log.e("qst", paymentRequest.moneyId + "-----数据-------" + paymentRequest.type);
                String url = "https://api.truckmarket.example/api/user/pay";
                data = postJson(url, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            dismissLoading();
            Log.e("qst", "-----数据-------" + data);
            if (data == null) {
                showMsg("请求出错", "请检查URL");
            } else {
                Log.d("charge", "---charge---支付返回" + data);
                String contStr;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    contStr = jsonObject.getString("msg");
                    Log.d("charge", "---contStr---支付返回" + contStr);
                    // A reply without a "msg" key throws JSONException and shows the error dialog
                    // instead.
                    Pingpp.createPayment(QuickSellTruckActivity.this, contStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMsg("请求出错", null);
                }
            }
        }
    }

    /**
     * An empty title becomes the generic error text, and a non-empty detail goes on a new line.
     * Confirming closes this screen only when the title is the payment-success text.
     */
    public void showMsg(String title, String msg1) {
        String str = title;
        if (TextUtils.isEmpty(title)) {
            str = "未知错误！";
        }
        if (!TextUtils.isEmpty(msg1)) {
            str += "\n" + msg1;
        }

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ("支付成功".equals(title)) {
                    finish();
                }
            }
        });

        builder.create().show();
    }

    //向服务器提交数据
    private static String postJson(String url, String json) throws IOException {
        URL postUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) postUrl
                .openConnection();
        connection.setConnectTimeout(8 * 1000);
        connection.setReadTimeout(8 * 1000);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.getOutputStream().write(json.getBytes());
        if (connection.getResponseCode() == 200) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(),
                    "utf-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();

        }
        return null;
    }
}
