/*
 * Runs the "mine" screen: it shows the signed-in user's avatar, name, counters and truck lists,
 * switches between two layouts by the user's status, opens related screens, replaces the avatar
 * and shares an invitation page to WeChat or QQ. Every server call goes through HttpUtil.sendPost
 * and comes back to httpCallBack, where an integer request code from 0 to 3 picks the handler. The
 * avatar path runs in this order: permission check, choice of camera or album, UCrop at a square
 * ratio into mDestinationUri, encoding on a worker thread, image upload, then setting the uploaded
 * picture as avatar and asking HomeActivity to reload the user. Sharing fetches ShareInfo once and
 * keeps it in a field for later dialogs.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kevin.crop.UCrop;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.PhotoResponse;
import com.pridatec.bettertruckgroup.bean.ShareInfo;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.bean.UserCenterResponse;
import com.pridatec.bettertruckgroup.bean.UserInfo;
import com.pridatec.bettertruckgroup.dialog.ShareDialog;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.adapter.MineTruckAdapter;
import com.pridatec.bettertruckgroup.ui.broker.ApplyBrokerActivity;
import com.pridatec.bettertruckgroup.ui.broker.ApplyResultActivity;
import com.pridatec.bettertruckgroup.ui.broker.BrokerPublishedActivity;
import com.pridatec.bettertruckgroup.ui.broker.BrokerSellTruckActivity;
import com.pridatec.bettertruckgroup.ui.goods.ConsignmentActivity;
import com.pridatec.bettertruckgroup.ui.goods.GoodsManagerActivity;
import com.pridatec.common.base.BaseFragment;
import com.pridatec.common.dialog.SelectorDialog;
import com.pridatec.common.entity.LoginInfo;
import com.pridatec.common.util.BitmapUtil;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.SharedPreferencesUtils;
import com.pridatec.common.widget.NestListView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the callback for its own HTTP requests and as the listener for the share dialog's
 * three targets.
 */
public class MineFragment extends BaseFragment implements HttpUtil.HttpCallbackListener, ShareDialog.OnShareListener {
    @BindView(R.id.iv_mine_avatar)
    ImageView ivMineAvatar;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.ll_mine_tab03)
    LinearLayout llMineTab03;
    @BindView(R.id.tv_main_tab01)
    TextView tvMainTab01;
    @BindView(R.id.tv_main_tab02)
    TextView tvMainTab02;
    @BindView(R.id.tv_main_tab03)
    TextView tvMainTab03;
    @BindView(R.id.nlv_mine_historys)
    NestListView nlvMineHistorys;
    @BindView(R.id.nlv_mine_collections)
    NestListView nlvMineCollections;
    @BindView(R.id.tv_mine_collections)
    TextView tvMineCollections;
    @BindView(R.id.tv_mine_historys)
    TextView tvMineHistorys;
    @BindView(R.id.tv_mine_verify)
    TextView tvMineVerify;
    @BindView(R.id.line_mine02)
    View lineMine02;
    @BindView(R.id.tv_mine_apply)
    TextView tvMineApply;
    @BindView(R.id.tv_mine_publish)
    TextView tvMinePublish;
    @BindView(R.id.ll_mine_mypublished)
    LinearLayout llMineMypublished;
    @BindView(R.id.tv_mine_mypublished)
    TextView tvMineMypublished;
    @BindView(R.id.tv_mine_verify3)
    TextView tvMineVerify3;
    @BindView(R.id.tv_mine_huozhu)
    TextView tvMineHuozhu;
    @BindView(R.id.ll_huozhu)
    LinearLayout llHuozhu;

    /**
     * Both adapters wrap the two lists below, so rows update by changing a list and then calling
     * notifyDataSetChanged.
     */
    private MineTruckAdapter historyAdapter, collectionAdapter;
    private List<Truck> mHistorys = new ArrayList<>();
    private List<Truck> mCollections = new ArrayList<>();
    /**
     * Shipper status parsed from UserInfo; 1 opens the application form, 3 shows the shipper
     * section, and other values go to the application result screen.
     */
    private int shipper = 0;

    /**
     * Mirrors onHiddenChanged so that onResume does not reload the counters while this fragment is
     * hidden.
     */
    private boolean isHidden = false;
    private String photo;
    private SelectorDialog selectorDialog;
    private ProgressDialog progressDialog;
    private static final int REQUESTCODE_PICK = 0x121;
    /**
     * Absolute path the camera writes to; dealWithCameraPic reads it back, so it is kept across
     * recreation through the saved state.
     */
    private String mFile_Pics;
    /**
     * Camera plus both storage permissions; every one must be granted before the avatar picker
     * opens.
     */
    private String[] permissions;
    private final int OPEN_RESULT = 0x124;
    private AlertDialog dialog;
    /**
     * Broker status parsed from UserInfo; 3 switches to the broker layout, 1 opens the application
     * form, and any other value is passed to the result screen.
     */
    private int sta;
    /**
     * Where UCrop writes the cropped avatar; selectDialog sets a new one before each pick.
     */
    private Uri mDestinationUri;

    public MineFragment() {
        permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The camera and crop screens may outlive this process; their paths come back with the saved state
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState, or the restored paths
            // stay null.
            mFile_Pics = savedInstanceState.getString("mFile_Pics");
            mDestinationUri = savedInstanceState.getParcelable("mDestinationUri");
        }
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mFile_Pics", mFile_Pics);
        outState.putParcelable("mDestinationUri", mDestinationUri);
    }

    @Override
    public void initView() {
        // Each adapter gets the same action string that TrucksActivity is started with for that
        // list.
        historyAdapter = new MineTruckAdapter(mHistorys, getContext());
        historyAdapter.setAction("action_history");
        collectionAdapter = new MineTruckAdapter(mCollections, getContext());
        collectionAdapter.setAction("action_collection");

        nlvMineHistorys.setAdapter(historyAdapter);
        nlvMineCollections.setAdapter(collectionAdapter);

        // The three counters read zero until putData fills them from the server.
        tvMainTab01.setText(String.valueOf(0));
        tvMainTab02.setText(String.valueOf(0));
        tvMainTab03.setText(String.valueOf(0));

        // The stored login phone shows as the name until setUserinfo overwrites it with the
        // server's user info.
        LoginInfo loginInfo = SharedPreferencesUtils.getUserLogin(getContext());
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getPhone())) {
            tvMineName.setText(loginInfo.getPhone());
        }

        // The share SDK handles are created here, so shareToQQ and shareWebpage depend on initView
        // having run first.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        // Both lists start with three blank Truck entries, the same object placed in each list;
        // putData clears them before adding the server's lists.
        for (int i = 0; i < 3; i++) {
            Truck truck = new Truck();
            mHistorys.add(truck);
            mCollections.add(truck);
        }
        collectionAdapter.notifyDataSetChanged();
        historyAdapter.notifyDataSetChanged();
        // The common-user layout shows until setUserinfo knows the real broker status.
        setIsCommonUser(true);

        // When the application holds no user info yet, HomeActivity is asked to load it instead of
        // filling the views here.
        if (TruckApplication.getInstance().getUserInfo() == null) {
            ((HomeActivity) getActivity()).getUserInfo();
        } else {
            setUserinfo();
        }
    }

    @OnClick({R.id.iv_mine_avatar, R.id.ll_mine_tab01, R.id.ll_mine_tab02, R.id.ll_mine_tab03, R.id.tv_release_huoyuan,
            R.id.tv_mine_setting, R.id.tv_mine_collections, R.id.tv_mine_historys, R.id.tv_mine_selling, R.id.tv_mine_selled,
            R.id.tv_mine_inrelease, R.id.tv_mine_complete, R.id.tv_mine_publish, R.id.tv_mine_mypublished, R.id.tv_mine_apply,
            R.id.tv_huoyuan_manager, R.id.tv_mine_huozhu, R.id.tv_mine_share})
    public void onViewClicked(View view) {
        // Several ids share a case, so a counter tile and its text link open the same screen with
        // the same action.
        switch (view.getId()) {
            case R.id.iv_mine_avatar:
                selectDialog();
                break;
            case R.id.ll_mine_tab01:
            case R.id.tv_mine_collections:
                startActivity(new Intent(getContext(), TrucksActivity.class).setAction("action_collection"));
                break;
            case R.id.ll_mine_tab02:
            case R.id.tv_mine_historys:
                startActivity(new Intent(getContext(), TrucksActivity.class).setAction("action_history"));
                break;
            case R.id.ll_mine_tab03:
            case R.id.tv_mine_mypublished:
            case R.id.tv_mine_selling:
                startActivity(new Intent(getContext(), BrokerPublishedActivity.class).setAction(BrokerPublishedActivity.ACTION_SELLING));
                break;
            case R.id.tv_mine_selled:
                startActivity(new Intent(getContext(), BrokerPublishedActivity.class).setAction(BrokerPublishedActivity.ACTION_SELLED));
                break;
            case R.id.tv_mine_publish:
                startActivity(new Intent(getContext(), BrokerSellTruckActivity.class));
                break;
            case R.id.tv_huoyuan_manager:
            case R.id.tv_mine_inrelease:
                startActivity(new Intent(getContext(), GoodsManagerActivity.class).setAction(GoodsManagerActivity.ACTION_SELLING));
                break;
            case R.id.tv_mine_complete:
                startActivity(new Intent(getContext(), GoodsManagerActivity.class).setAction(GoodsManagerActivity.ACTION_SELLED));
                break;
            case R.id.tv_release_huoyuan:
                startActivity(new Intent(getContext(), ConsignmentActivity.class));
                break;
            // A sta of 1 opens the broker application form with tag "1"; a sta of 2, for example,
            // opens ApplyResultActivity carrying sta 2 and tag "1".
            case R.id.tv_mine_apply:
                Log.e("jrq","------sta---"+sta);
                if (sta == 1) {
                    startActivity(new Intent(getContext(), ApplyBrokerActivity.class).putExtra("tag", "1"));
                } else {
                    startActivity(new Intent(getContext(), ApplyResultActivity.class).putExtra("sta", sta).putExtra("tag", "1"));
                }
                break;
            // Same rule as the broker entry, using shipper and tag "2".
            case R.id.tv_mine_huozhu:
                if (shipper == 1) {
                    startActivity(new Intent(getContext(), ApplyBrokerActivity.class).putExtra("tag", "2"));
                } else {
                    startActivity(new Intent(getContext(), ApplyResultActivity.class).putExtra("sta", shipper).putExtra("tag", "2"));
                }
                break;
            case R.id.tv_mine_share:
                startShare();
                break;
            case R.id.tv_mine_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    //分享
    private void startShare() {
        Log.e("qyh", "token present=" + !TextUtils.isEmpty(TruckApplication.getInstance().getToken()));
        // Without a token no share data can be fetched, so the user is only told to log in.
        if (TextUtils.isEmpty(TruckApplication.getInstance().getToken())) {
            toastMsg("请先登录");
        } else {
            // The first call fetches the share data as request 3; httpCallBack stores it and calls
            // this method again, which then reaches the dialog branch.
            if (shareInfo == null) {
                showLoading();

                String url = "https://service.example/api/user/fenxiang";
                RequestParams params = new RequestParams();
                params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
                HttpUtil.sendPost(getActivity(), params, url, 3, this);

            } else {
                // The dialog calls back into shareToWechat, shareToFriendCircle or shareToQQ, all
                // of which read shareInfo.
                ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setOnShareListener(this);
                shareDialog.show();
            }
        }
    }

    /**
     * A null response leaves the counters and lists as they were.
     */
    private void putData(UserCenterResponse centerResponse) {
        if (centerResponse != null) {
            //设置浏览收藏预约
            tvMainTab01.setText(String.valueOf(centerResponse.getCollect()));
            tvMainTab02.setText(String.valueOf(centerResponse.getBrowse()));
            tvMainTab03.setText(String.valueOf(centerResponse.getYuyue()));
            // Both lists are cleared before adding, so repeated refreshes from onResume replace
            // rows instead of stacking them.
            mHistorys.clear();
            mCollections.clear();
            mHistorys.addAll(centerResponse.getLiulan());
            mCollections.addAll(centerResponse.getShoucang());
            historyAdapter.notifyDataSetChanged();
            collectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads counters and lists each time the fragment resumes while it is visible.
        if (!isHidden)
            getUserCenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown again counts as a return to the screen, so the same reload runs.
        isHidden = hidden;
        if (!isHidden)
            getUserCenter();
    }

    /**
     * Reads the cached UserInfo; sta and shipper are parsed from strings so that later branches
     * compare plain ints.
     */
    public void setUserinfo() {
        UserInfo userInfo = TruckApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            TruckApplication.setAvatarImage(userInfo.getTouxiang(), ivMineAvatar);
            tvMineName.setText(userInfo.getPhone());
            sta = Integer.valueOf(userInfo.getSta());
            shipper = Integer.valueOf(userInfo.getShipper());
            // Only broker status 3 gets the broker layout with the published tab and the publish
            // link.
            if (sta != 3) {
                setIsCommonUser(true);
            } else {
                setIsCommonUser(false);
            }

            // Shipper status 3 shows the shipper section and its badge and hides the apply link;
            // any other value does the reverse.
            if (shipper != 3) {
                tvMineHuozhu.setVisibility(View.VISIBLE);
                llHuozhu.setVisibility(View.GONE);
                tvMineVerify3.setVisibility(View.GONE);
            } else {
                tvMineHuozhu.setVisibility(View.GONE);
                llHuozhu.setVisibility(View.VISIBLE);
                tvMineVerify3.setVisibility(View.VISIBLE);
            }
        }
    }

    //普通用户和发过车源的用户
    private void setIsCommonUser(boolean isCommonUser) {
        // The two groups mirror each other: for a common user the verification badge, third
        // counter tile, divider and publish link hide, while collections, history and the apply
        // link show.
        tvMineVerify.setVisibility(isCommonUser ? View.GONE : View.VISIBLE);
        llMineTab03.setVisibility(isCommonUser ? View.GONE : View.VISIBLE);
        lineMine02.setVisibility(isCommonUser ? View.GONE : View.VISIBLE);

        tvMineCollections.setVisibility(isCommonUser ? View.VISIBLE : View.GONE);
        nlvMineCollections.setVisibility(isCommonUser ? View.VISIBLE : View.GONE);
        tvMineHistorys.setVisibility(isCommonUser ? View.VISIBLE : View.GONE);
        nlvMineHistorys.setVisibility(isCommonUser ? View.VISIBLE : View.GONE);
        tvMineApply.setVisibility(isCommonUser ? View.VISIBLE : View.GONE);
        tvMinePublish.setVisibility(isCommonUser ? View.GONE : View.VISIBLE);
    }

    //选择
    private void selectDialog() {

        // When a permission is missing, checkPermission has already shown its explanation dialog,
        // so nothing more happens here.
        if (checkPermission()) {
            // The crop target name is built from the current time in the pattern yyyyMMdd_hhmmss
            // plus ".jpg" and placed in the app's cache directory.
            String mPictureFile = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            mDestinationUri = Uri.fromFile(new File(getContext().getCacheDir(), mPictureFile));
            // The selector dialog is built once and reused; each option dismisses it after
            // starting its activity.
            if (selectorDialog == null)
                selectorDialog = new SelectorDialog(getActivity());
            selectorDialog.showSelectDialog(2, new String[]{"拍摄", "从手机相册选择"}, new View.OnClickListener[]{
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //拍摄
                            getPicCamera();
                            selectorDialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //从手机相册选择
                            selectPicture();
                            selectorDialog.dismiss();
                        }
                    }
            });
        }
    }

    /**
     * Stops at the first missing permission and shows the explanation dialog; below Android M
     * runtime permissions do not exist, so the result is true.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                int status = ContextCompat.checkSelfPermission(getContext(), permission);
                if (status != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserRequestPermission();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The positive button starts the system permission request; the negative button only closes
     * the dialog, so the picker stays closed.
     */
    private void showDialogTipUserRequestPermission() {
        new AlertDialog.Builder(getContext())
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
            }
        }).setCancelable(false).show();
    }

    /**
     * onRequestPermissionsResult checks for this request code, 321.
     */
    private void startRequestPermission() {
        requestPermissions(permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop stops at the first refusal or at the last index: results granted, denied,
        // granted stop at index 1, while three grants stop at index 2 and pass.
        if (requestCode == 321 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = 0;// the first refused permission decides: every one of them is needed
            while (i < grantResults.length - 1 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                i++;
            }
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A false rationale after a refusal means the system will not ask again, so only
                // the settings screen can grant it; when it is true nothing is shown and the next
                // avatar tap asks again.
                boolean shouldShow = shouldShowRequestPermissionRationale(permissions[i]);
                if (!shouldShow) {
                    showDialogTipUserGoToAppSettting();
                }
            } else {
                // On success the picker reopens at once, without a second tap.
                toastMsg("权限获取成功");
                selectDialog();
            }
        }
    }

    /**
     * The dialog is kept in a field so onActivityResult can close it once permissions come back
     * from settings.
     */
    private void showDialogTipUserGoToAppSettting() {
        dialog = new AlertDialog.Builder(getContext())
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
                    }
                }).setCancelable(false).show();
    }

    // 跳转到当前应用的设置界面
    private void goToAppSetting() {
        // Opens this app's details page in system settings with request code 123, which
        // onActivityResult handles.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

    //拍照
    private void getPicCamera() {
        // The capture app writes the full-size photo to the EXTRA_OUTPUT location given below.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String mPictureFile = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        mFile_Pics = getPhotoPath() + mPictureFile;
        // From Android N a file URI passed to another app throws, so there a MediaStore row is
        // inserted with the target path and its content URI is passed instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // 从文件中创建uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFile_Pics)));
            startActivityForResult(intent, OPEN_RESULT);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, mFile_Pics);
            Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, OPEN_RESULT);
        }
    }

    /**
     * Public DCIM folder on external storage, ending in a slash so a file name can be appended
     * directly.
     */
    private String getPhotoPath() {
        return Environment.getExternalStorageDirectory() + "/DCIM/";

    }

    //从手机相册
    private void selectPicture() {
        // ACTION_PICK with an image type lets the user choose an existing picture; its URI returns
        // in the result's data.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUESTCODE_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The app settings screen always answers RESULT_CANCELED, so 123 re-checks whatever the result
        if (resultCode == Activity.RESULT_OK || requestCode == 123) {
            // Album and camera results lead to the cropper, the crop result leads to the upload,
            // and the settings result re-checks permissions.
            switch (requestCode) {
                case REQUESTCODE_PICK:
                    dealWithAlbumPic(data);
                    break;
                case OPEN_RESULT:
                    dealWithCameraPic();
                    break;
                case 123:
                    if (checkPermission()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        toastMsg("权限获取成功");
                        selectDialog();
                    }
                    break;
                // 裁剪结果
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                default:
                    break;
            }
        }

        // Every result is also handed to the QQ SDK so its share flow can complete; the listener
        // passed is null.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
    }

    /**
     * Shows the cropped file at once, then encodes and uploads it on a worker thread; the progress
     * dialog closes in httpCallBack under request 0.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (null != resultUri) {
            try {
                progressDialog = ProgressDialog.show(getContext(), "加载中", "图片上传中，请稍后...", false);
                TruckApplication.setAvatarImageWithoutDefault("file://" + resultUri.getPath(), ivMineAvatar);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The encoded picture from BitmapUtil is held in the photo field and sent
                        // as the pic parameter.
                        photo = BitmapUtil.getBase64Below500kb(resultUri.getPath());
                        uploadPic(photo);
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            toastMsg("无法剪切选择图片");
        }
    }

    /**
     * mFile_Pics is the path chosen in getPicCamera, restored from saved state if the fragment was
     * recreated meanwhile.
     */
    private void dealWithCameraPic() {
        startCropActivity(Uri.fromFile(new File(mFile_Pics)));
    }

    /**
     * A result without data or without a data URI is ignored, so cancelling the album leaves the
     * avatar unchanged.
     */
    private void dealWithAlbumPic(Intent data) {
        if (data != null && data.getData() != null) {
            try {
                Uri selectedImage = data.getData();
                startCropActivity(selectedImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Crops at a 1:1 ratio inside CropAvatarActivity and writes into mDestinationUri; the result
     * returns with UCrop.REQUEST_CROP.
     */
    private void startCropActivity(Uri uri) {
        UCrop.of(uri, mDestinationUri)
                .withTargetActivity(CropAvatarActivity.class)
                .withAspectRatio(1, 1)
                .start(getActivity(), this);
    }

    // 上传照片
    private void uploadPic(String photo) {
        // Request 0: on success httpCallBack passes the response data on to updatePhoto.
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("pic", photo);

        String url = "https://service.example/api/index/pics";
        HttpUtil.sendPost(getContext(), params, url, 0, MineFragment.this);
    }

    // 设置头像
    private void updatePhoto(String photo) {
        // Request 1: on success httpCallBack asks HomeActivity to reload the user info.
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("pic", photo);

        String url = "https://service.example/api/user/touxiang";
        HttpUtil.sendPost(getContext(), params, url, 1, MineFragment.this);
    }

    //获取个人中心
    public void getUserCenter() {
        // Without a token nothing is requested and the views keep their current values.
        if (!TextUtils.isEmpty(TruckApplication.getInstance().getToken())) {

            RequestParams params = new RequestParams();
            params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());

            String url = "https://service.example/api/user/tongji";
            HttpUtil.sendPost(getContext(), params, url, 2, MineFragment.this);
        }
    }

    /**
     * Closes any loading indicator first; code -1 ends handling at once, also closing the upload
     * progress dialog when request 0 failed.
     */
    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        dismissLoading();
        if (code == -1) {
            if (requestCode == 0 && progressDialog != null)
                progressDialog.dismiss();
            return;
        }
        try {
            switch (requestCode) {
                // The body is parsed before the code is checked, but only code 1 leads to the next
                // step.
                case 0:
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    PhotoResponse response = JsonPraise.optObj(responseInfo.result, PhotoResponse.class);
                    if (code == 1) {
                        if (response != null)
                            updatePhoto(response.getData());
                    }
                    break;
                case 1:
                    if (code == 1) {
                        //刷新主页
                        ((HomeActivity) getActivity()).getUserInfo();
                    }
                    break;
                // Counters and lists change only on code 1 with a parsed body.
                case 2:
                    UserCenterResponse centerResponse = JsonPraise.optObj(responseInfo.result, UserCenterResponse.class);
                    if (code == 1) {
                        if (centerResponse != null)
                            putData(centerResponse);
                    }
                    break;
                // Only a share answer with sta 1 is stored; it then re-enters startShare to open
                // the dialog, and any exception is caught below and printed.
                case 3:
                    ShareInfo share = JsonPraise.optObj(responseInfo.result, ShareInfo.class);
                    if (share.getSta() == 1) {
                        shareInfo = share;
                        startShare();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 分享 */
    private Tencent mTencent;
    /**
     * Registered in initView with the app id; sendReq hands the built message to WeChat.
     */
    private IWXAPI api;
    /**
     * Null until the first successful request 3; once set, later share taps skip the request.
     */
    ShareInfo shareInfo;

    @Override
    public void shareToWechat() {
        // The session scene sends to a single chat.
        shareWebpage(SendMessageToWX.Req.WXSceneSession);
    }

    @Override
    public void shareToFriendCircle() {
        // The timeline scene posts to Moments instead of a chat.
        shareWebpage(SendMessageToWX.Req.WXSceneTimeline);
    }

    @Override
    public void shareToQQ() {
        // Fills the QQ share with the share info's title, memo, link and image value, plus the app
        // name from resources.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.getData().getTitle());
        params.putString("summary", shareInfo.getData().getMemo());
        params.putString("targetUrl", shareInfo.getData().getLink());
        params.putString("imageUrl", shareInfo.getData().getValue());
        params.putString("appName", getResources().getString(R.string.app_name));
        mTencent.shareToQQ(getActivity(), params, null);
    }

    /**
     * Runs on a new thread because the thumbnail is built from the share's image URL; exceptions
     * are only printed and sendReq's result is only logged.
     */
    private void shareWebpage(int scene) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareInfo.getData().getLink();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = getResources().getString(R.string.app_name);
                    msg.description = shareInfo.getData().getMemo();

                    // The thumbnail comes from the same image value that shareToQQ passes as
                    // imageUrl.
                    Bitmap thumb = BitmapUtil.createImageFromUrl(shareInfo.getData().getValue());
                    msg.setThumbImage(thumb);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = scene;
                    Log.e("BaseFragment", "==share result = " + api.sendReq(req));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * A null type gives only the millisecond count; otherwise the type is prefixed, e.g. "webpage"
     * followed by the current milliseconds, so calls at different milliseconds get different
     * transaction ids.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
