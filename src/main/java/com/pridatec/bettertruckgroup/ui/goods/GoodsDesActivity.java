/*
 * Shows the details of one record, fetched from a server by the id passed in the Intent, and lets
 * the user dial its phone number or share it to WeChat or QQ. initView reads the id and sets up
 * both share clients, and setOthers starts the POST request. httpCallBack parses the reply, and
 * setViewData fills the views and stores memo, url, img_url and phone. The share and dial actions
 * read those four fields, so using them before a successful reply sends null share fields and an
 * empty number.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.GoodsDesInfo;
import com.pridatec.bettertruckgroup.dialog.ShareDialog;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.util.BitmapUtil;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 货源详情
 */
public class GoodsDesActivity extends BaseActivity implements ShareDialog.OnShareListener, HttpUtil.HttpCallbackListener {
    /**
     * QQ share client, created in initView and used only by shareToQQ.
     */
    private Tencent mTencent;
    /**
     * WeChat API handle; shareWebpage sends requests through it from a background thread.
     */
    private IWXAPI api;
    @BindView(R.id.ib_atd_back)
    ImageButton ibAtdBack;
    @BindView(R.id.ib_atd_share)
    ImageButton ibAtdShare;
    @BindView(R.id.tv_address_star)
    TextView tvAddressStar;
    @BindView(R.id.tv_address_end)
    TextView tvAddressEnd;
    @BindView(R.id.tv_car_time)
    TextView tvCarTime;
    @BindView(R.id.tv_car_length)
    TextView tvCarLength;
    @BindView(R.id.tv_car_class)
    TextView tvCarClass;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user_info1)
    TextView tvUserInfo1;
    @BindView(R.id.tv_user_info2)
    TextView tvUserInfo2;
    @BindView(R.id.tv_abst_phone)
    TextView tvAbstPhone;
    @BindView(R.id.tv_atd_base_content1)
    TextView tvAtdBaseContent1;
    @BindView(R.id.tv_atd_base_title1)
    TextView tvAtdBaseTitle1;
    @BindView(R.id.tv_atd_base_content2)
    TextView tvAtdBaseContent2;
    @BindView(R.id.tv_atd_base_title2)
    TextView tvAtdBaseTitle2;
    @BindView(R.id.tv_atd_base_content3)
    TextView tvAtdBaseContent3;
    @BindView(R.id.tv_atd_base_title3)
    TextView tvAtdBaseTitle3;
    @BindView(R.id.tv_atd_base_content4)
    TextView tvAtdBaseContent4;
    @BindView(R.id.tv_atd_base_title4)
    TextView tvAtdBaseTitle4;
    @BindView(R.id.tv_atd_base_content5)
    TextView tvAtdBaseContent5;
    @BindView(R.id.tv_atd_base_title5)
    TextView tvAtdBaseTitle5;
    @BindView(R.id.ll_atd_parent)
    LinearLayout llAtdParent;
    @BindView(R.id.tv_atd_title)
    TextView tvAtdTitle;
    /**
     * Read from the "id" Intent extra and sent as the only body parameter of the detail request; a
     * missing extra leaves it null.
     */
    private String id;
    /**
     * Filled by setViewData; phone starts as "" so a dial before the reply builds a bare "tel:"
     * URI.
     */
    private String memo, url, img_url,phone="";

    @Override
    public void initView() {
        setContentView(R.layout.activity_goods_des);
        id = getIntent().getStringExtra("id");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The third argument asks the SDK to check the app signature, and registerApp uses the
        // same app ID.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        getNet();
    }

    private void getNet() {
        String url = "https://api.example/api/index/shipper_details";
        RequestParams params = new RequestParams();
        params.addBodyParameter("id",id);
        // Request code 1 is the only case httpCallBack handles, and this activity receives the
        // reply.
        HttpUtil.sendPost(this, params, url, 1, this);
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * Called by the generated binding for these three ids only; any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.ib_atd_back, R.id.tv_abst_phone, R.id.ib_atd_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_atd_back:
                finish();
                break;
            case R.id.tv_abst_phone:
                call();
                break;
            case R.id.ib_atd_share:
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setOnShareListener(this);
        shareDialog.show();
    }

    private void call() {
        // ACTION_DIAL only pre-fills the dialer and places no call, and the new-task flag starts
        // the dialer in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void shareToWechat() {
        // Session scene sends to a single chat; the timeline scene below posts to the friend
        // circle.
        shareWebpage(SendMessageToWX.Req.WXSceneSession);
    }

    @Override
    public void shareToFriendCircle() {
        shareWebpage(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Uses the default image-and-text QQ share type with a null listener, so the share result is
     * never reported back here.
     */
    @Override
    public void shareToQQ() {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, getResources().getString(R.string.app_name));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, memo);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, img_url);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getResources().getString(R.string.app_name));
        mTencent.shareToQQ(this, params, null);
    }

    private void shareWebpage(int scene) {
        // Building the message, creating the thumbnail from img_url and sending all run on a new
        // thread off the UI thread; any exception is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = getResources().getString(R.string.app_name);
                    msg.description = memo;
                    msg.setThumbImage(BitmapUtil.createImageFromUrl(img_url));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction tag is the type plus the current millis, e.g. "webpage" and
                    // 1234 give "webpage1234".
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = scene;
                    // Logs the boolean that sendReq returns.
                    Log.e(TAG, "==share result = " + api.sendReq(req));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millis as a string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try {
            // Dismisses the loading indicator before any check, so it is cleared even when the
            // request failed.
            dismissLoading();
            // A code of -1 ends the callback without touching the views.
            if (code == -1) {
                return;
            }
            switch (requestCode) {
                case 1:
                    if (responseInfo != null) {
                        GoodsDesInfo response = JsonPraise.optObj(responseInfo.result, GoodsDesInfo.class);
                        // Views are filled only when parsing succeeds and sta equals 1; any
                        // exception thrown while filling them, such as from null data, is caught
                        // below and printed.
                        if (response != null && 1 == response.sta) {
                            setViewData(response.data);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * memo is rebuilt in steps; e.g. chufadi "A", daodadi "B", chechang "9.6" and an empty chexing
     * give "A 至 B\n车长 9.6". The chexing branch rewrites the whole string and includes the chechang
     * line whatever its value.
     */
    private void setViewData(GoodsDesInfo.DataBean data) {
        memo = data.chufadi + " 至 " + data.daodadi;
        if (!TextUtils.isEmpty(data.chechang)) {
            memo = data.chufadi + " 至 " + data.daodadi + "\n车长 " + data.chechang;
        }
        if (!TextUtils.isEmpty(data.chexing)) {
            memo = data.chufadi + " 至 " + data.daodadi + "\n车长 " + data.chechang + "\n车型 " + data.chexing;
        }
        // The share link and image come from fenxiang and touxiang; touxiang also feeds the avatar
        // below.
        url = data.fenxiang;
        img_url = data.touxiang;

        tvAddressStar.setText(data.chufadi);
        tvAddressEnd.setText(data.daodadi);
        tvCarTime.setText(data.zhaungche_time);
        tvCarLength.setText(data.chechang);
        tvCarClass.setText(data.chexing);
        tvRemarks.setText(data.memo);
        phone = data.phone;
        TruckApplication.setAvatarImage(data.touxiang, ivHead);
        tvName.setText(data.name);
        tvUserInfo1.setText("已注册" + data.year1 + "年");
        tvUserInfo2.setText("发布货源" + data.shipper_num + "次");
        tvAtdBaseContent1.setText(data.huowuleixing);

        // Weight gets "吨", the "/" appears only when both values are present, and volume gets "方";
        // e.g. "10" and "20" give "10吨/20方", only "20" gives "20方", and neither leaves the text
        // empty.
        StringBuffer temp1 = new StringBuffer();
        if (!TextUtils.isEmpty(data.huowuzhongliang)) {
            temp1.append(data.huowuzhongliang + "吨");
            if (!TextUtils.isEmpty(data.huowutiji)) {
                temp1.append("/");
            }
        }
        if (!TextUtils.isEmpty(data.huowutiji)) {
            temp1.append(data.huowutiji + "方");
        }
        tvAtdBaseContent2.setText(temp1);

        // Shows "是" only when yongche_type equals "零担"; any other value, null included, shows "否".
        if ("零担".equals(data.yongche_type)) {
            tvAtdBaseContent3.setText("是");
        } else {
            tvAtdBaseContent3.setText("否");
        }
        // Price and zhuangxie_type are set only when non-empty, so otherwise the view keeps its
        // layout text.
        if (!TextUtils.isEmpty(data.price)) {
            tvAtdBaseContent4.setText(data.price);
        }
        if (!TextUtils.isEmpty(data.zhuangxie_type)) {
            tvAtdBaseContent5.setText(data.zhuangxie_type);
        }
    }


}
