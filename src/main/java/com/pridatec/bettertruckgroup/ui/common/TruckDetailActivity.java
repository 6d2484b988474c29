/*
 * Detail screen for one truck listing, chosen by the "id" intent extra. setOthers sends two
 * independent POSTs: the detail (request code 0) and the first page of bargaining orders (code 1).
 * httpCallBack routes each reply by its code. putData fills the views and caches the phone,
 * userId, address, coordinates and share fields that later clicks read. Collecting (code 2) needs
 * a token and, on success, reloads the detail so the collection label follows the server. Sharing
 * goes through ShareDialog to a WeChat session, the WeChat timeline or QQ, all using the url, memo
 * and img_url cached by putData.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.Order;
import com.pridatec.bettertruckgroup.bean.OrdersResponse;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.bean.TruckDetailResponse;
import com.pridatec.bettertruckgroup.dialog.ShareDialog;
import com.pridatec.bettertruckgroup.ui.adapter.OrderAdapter;
import com.pridatec.bettertruckgroup.ui.broker.BrokerDetailActivity;
import com.pridatec.bettertruckgroup.ui.broker.PathPlanActivity;
import com.pridatec.bettertruckgroup.util.AMapUtil;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.base.BasicAdapter;
import com.pridatec.common.util.BitmapUtil;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.widget.NestListView;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class TruckDetailActivity extends BaseActivity implements ShareDialog.OnShareListener, HttpUtil.HttpCallbackListener {

    @BindView(R.id.ll_atd_parent)
    LinearLayout llAtdParent;
    @BindView(R.id.tv_atd_pic_num)
    TextView tvAtdPicNum;
    @BindView(R.id.cb_atd_pics)
    ConvenientBanner cbAtdPics;
    @BindView(R.id.tv_atd_title)
    TextView tvAtdTitle;
    @BindView(R.id.tv_atd_detail_title)
    TextView tvAtdDetailTitle;
    @BindView(R.id.tv_atd_detail_price)
    TextView tvAtdDetailPrice;
    @BindView(R.id.tv_atd_base_title1)
    TextView tvAtdBaseTitle1;
    @BindView(R.id.tv_atd_base_content1)
    TextView tvAtdBaseContent1;
    @BindView(R.id.tv_atd_base_title6)
    TextView tvAtdBaseTitle6;
    @BindView(R.id.tv_atd_base_content6)
    TextView tvAtdBaseContent6;
    @BindView(R.id.tv_atd_base_title5)
    TextView tvAtdBaseTitle5;
    @BindView(R.id.tv_atd_base_content5)
    TextView tvAtdBaseContent5;
    @BindView(R.id.tv_atd_base_title2)
    TextView tvAtdBaseTitle2;
    @BindView(R.id.tv_atd_base_content2)
    TextView tvAtdBaseContent2;
    @BindView(R.id.tv_atd_base_title3)
    TextView tvAtdBaseTitle3;
    @BindView(R.id.tv_atd_base_content3)
    TextView tvAtdBaseContent3;
    @BindView(R.id.tv_atd_base_title4)
    TextView tvAtdBaseTitle4;
    @BindView(R.id.tv_atd_base_content4)
    TextView tvAtdBaseContent4;
    @BindView(R.id.iv_atd_broker_avatar)
    ImageView ivAtdBrokerAvatar;
    @BindView(R.id.tv_atd_broker_name)
    TextView tvAtdBrokerName;
    @BindView(R.id.tv_atd_broker_sales)
    TextView tvAtdBrokerSales;
    @BindView(R.id.tv_atd_broker_year)
    TextView tvAtdBrokerYear;
    @BindView(R.id.iv_atd_broker_arrow)
    ImageView ivAtdBrokerArrow;
    @BindView(R.id.btn_atd_broker_call)
    TextView btnAtdBrokerCall;
    @BindView(R.id.tv_atd_detail_info)
    TextView tvAtdDetailInfo;
    @BindView(R.id.ptrl_atd_orders)
    NestListView ptrlAtdOrders;
    @BindView(R.id.btn_atd_broker_addr)
    TextView btnAtdBrokerAddr;
    @BindView(R.id.tv_atd_collection)
    TextView tvAtdCollection;
    @BindView(R.id.tv_atd_call)
    TextView tvAtdCall;
    @BindView(R.id.rl_atd_broker)
    RelativeLayout rlAtdBroker;

    /**
     * Created in setOthers over mList, which it displays. setMine is set on it after each detail
     * reply.
     */
    private OrderAdapter adapter;
    /**
     * Backing list for the orders adapter. dealResultList replaces its contents in place, so the
     * adapter keeps the same list object.
     */
    private List<Order> mList = new ArrayList<>();
    /**
     * Listing id from the launching intent. It is sent as "id" for the detail and order requests
     * and as "cid" when collecting.
     */
    private String id;
    /**
     * phone, userId and address stay null until a detail reply reaches putData. call, the broker
     * click and the route click read them.
     */
    private String phone;
    private String userId;

    //地址和经纬度
    private String address;
    /**
     * Set only when both coordinate strings parse. While this or address is null, the route button
     * does nothing.
     */
    private LatLng latlng;

    private IWXAPI api;//微信分享
    private Tencent mTencent;//qq分享
    /**
     * Share target URL, summary text and thumbnail URL, all filled by putData. img_url is the
     * first picture, if there is one.
     */
    private String url;
    private String memo;
    private String img_url;

    @Override
    public void initView() {
        // Both share clients are created before the layout is set. The WeChat client is registered
        // under the same app id it was created with.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        setContentView(R.layout.activity_truck_detail);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        parentView = llAtdParent;
        id = getIntent().getStringExtra("id");

        adapter = new OrderAdapter(mList, this);
        ptrlAtdOrders.setAdapter(adapter);

        // Both requests go out together and may answer in either order. The order list does not
        // depend on the detail reply.
        getData();
        getListData();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_atd_back, R.id.ib_atd_share, R.id.btn_atd_broker_call,
            R.id.rl_atd_broker, R.id.tv_atd_collection, R.id.btn_atd_broker_addr,
             R.id.ib_atd_collect, R.id.tv_atd_call,R.id.tv_atd_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_atd_back://返回
                finish();
                break;
            case R.id.ib_atd_share://分享
                showShareDialog();
                break;
            case R.id.tv_atd_collection:
            case R.id.ib_atd_collect://收藏
                // Collecting needs a login. With no token the user is sent to LoginActivity
                // instead, and nothing is posted.
                if (TextUtils.isEmpty(TruckApplication.getInstance().getToken())) {
                    toastMsg("请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    collect();
                }
                break;
            case R.id.rl_atd_broker:
                // userId comes from the detail reply and is still null if that reply has not
                // arrived.
                startActivity(new Intent(this, BrokerDetailActivity.class).putExtra("id", userId));
                break;
            case R.id.btn_atd_broker_call://打电话
            case R.id.tv_atd_report://举报
            case R.id.tv_atd_call:
                // The report button and both call buttons all open the dialer with the cached
                // phone.
                call();
                break;
            case R.id.btn_atd_broker_addr:
                // The route screen receives the address and the converted LatLng. Without both,
                // the click is ignored.
                if (address != null && latlng != null)
                    startActivity(new Intent(this, PathPlanActivity.class)
                            .putExtra("address", address).putExtra("latlng", latlng));
                break;
        }
    }

    //打电话
    private void call() {
        // ACTION_DIAL fills in the dialer with the number but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //分享dialog
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setOnShareListener(this);
        shareDialog.show();
    }

    @Override
    public void shareToWechat() {
        // Both WeChat targets share one builder. Only the scene differs: a chat session here, the
        // timeline below.
        shareWebpage(SendMessageToWX.Req.WXSceneSession);
    }

    @Override
    public void shareToFriendCircle() {
        shareWebpage(SendMessageToWX.Req.WXSceneTimeline);
    }

    @Override
    public void shareToQQ() {
        // Builds a default-type QQ share. The app name is used as both title and app name, the
        // truck title as summary, plus the cached share URL and first picture URL. The null
        // listener means no share result comes back here.
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
//分享类型
        params.putString(QQShare.SHARE_TO_QQ_TITLE, getResources().getString(R.string.app_name));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, memo);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, img_url);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getResources().getString(R.string.app_name));
        mTencent.shareToQQ(this, params, null);
    }

    private void shareWebpage(final int scene) {
        // Runs on a new thread because the thumbnail is built from img_url inside the request. Any
        // exception is printed and that share is not sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = getResources().getString(R.string.app_name);
                    msg.description = memo;
                    Bitmap bitmap = BitmapUtil.createImageFromUrl(img_url);
                    msg.setThumbImage(bitmap);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = scene;
                    // The boolean from sendReq only shows whether the request was handed to
                    // WeChat, and it is just logged.
                    Log.e(TAG, "==share result = " + api.sendReq(req));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private String buildTransaction(final String type) {
        // Transaction tag is the type followed by the current milliseconds; for example, "webpage"
        // at 1700 ms gives "webpage1700". A null type gives the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the QQ SDK so a QQ share started here can finish. No listener is
        // given.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
    }

    //请求车源详情数据
    private void getData() {
        final String url = "https://truckhub.example/api/index/car_detail";
        RequestParams params = new RequestParams();
        // The token is added only when present, so the detail also loads for guests.
        if (!TextUtils.isEmpty(TruckApplication.getInstance().getToken()))
            params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        //车源id
        params.addBodyParameter("id", id);
        HttpUtil.sendPost(this, params, url, 0, this);
    }

    //获取议价订单
    private void getListData() {
        final String url = "https://truckhub.example/api/index/yuyue_list";
        // Only this request and collect show the loading indicator. httpCallBack dismisses it for
        // every reply.
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        // Only the first page of up to 10 orders is fetched. No later page is requested anywhere
        // here.
        params.addBodyParameter("page", String.valueOf(1));
        params.addBodyParameter("listRows", String.valueOf(10));
        //车源id
        params.addBodyParameter("id", id);
        HttpUtil.sendPost(this, params, url, 1, this);
    }

    //收藏
    private void collect() {
        final String url = "https://truckhub.example/api/user/collect";
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("cid", id);
        // Request code 2. On success httpCallBack calls getData again, which refreshes the
        // collection label.
        HttpUtil.sendPost(this, params, url, 2, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try {
            dismissLoading();
            // Code -1 or a missing response ends handling. Any exception while parsing or filling
            // views is caught below and printed.
            if (code == -1 || responseInfo == null) return;
            switch (requestCode) {
                case 0://车源详情
                    TruckDetailResponse detailResponse = JsonPraise.optObj(responseInfo.result, TruckDetailResponse.class);
                    // The detail is applied only when code is 1 and the JSON parsed.
                    if (code == 1 && detailResponse != null) {
                        putData(detailResponse.getData());
                    }
                    break;
                case 1://议价订单
                    OrdersResponse ordersResponse = JsonPraise.optObj(responseInfo.result, OrdersResponse.class);
                    // Orders are applied whenever their data parsed, whatever the code, and
                    // replace the current list.
                    if (ordersResponse != null && ordersResponse.getData() != null) {
                        dealResultList(mList, ordersResponse.getData(), adapter);
                    }
                    break;
                case 2://收藏
                    if (code == 1)
                        getData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the list in place and refreshes the adapter. For example, 3 old orders and 2 new
     * ones leave a list of 2; null results just empty it.
     */
    private void dealResultList(List mSrc, List results, BasicAdapter adapter) {
        mSrc.clear();
        if (results != null) {
            mSrc.addAll(results);
        }
        adapter.notifyDataSetChanged();
    }

    //车源详情
    private void putData(Truck data) {
        // A null truck leaves every view and cached field unchanged.
        if (data == null) return;
        phone = data.getShoujihao();
        userId = data.getUserid();
        address = data.getAddress();

        memo=data.getTitle();
        url=data.getFenxiang();
        Log.e("jrq","----------get分享--"+url);
        // Only the first picture becomes the share thumbnail. With no pictures, img_url keeps its
        // previous value.
        if (data.getPics()!=null&&data.getPics().size()>0){
            img_url=data.getPics().get(0);
        }

        // Coordinates are converted only when both strings are non-empty. getWeidu goes in as the
        // first LatLonPoint argument and getJingdu as the second.
        if (!TextUtils.isEmpty(data.getJingdu()) && !TextUtils.isEmpty(data.getWeidu())) {
            try {
                LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(data.getWeidu()), Double.valueOf(data.getJingdu()));
                latlng = AMapUtil.convertToLatLng(latLonPoint);
            } catch (NumberFormatException e) {
                // An unreadable coordinate leaves the map point unset; the rest of the detail still shows.
                e.printStackTrace();
            }
        }

        //设置轮播图
        setBanners(data.getPics());
        //车源信息
        tvAtdDetailTitle.setText(data.getTitle());
        //预售价格
        tvAtdDetailPrice.setText("¥ " + data.getYushoujiage() + "万元");
        // The unit is appended to whatever text arrives. content3 and content5 show a fallback
        // word instead when their value is empty.
        tvAtdBaseContent1.setText(data.getXingshilicheng() + "万公里");
        // Year and month strings are joined with no separator.
        tvAtdBaseContent2.setText(data.getYear() + data.getMonth());
        if (TextUtils.isEmpty(data.getHuoxiangchangdu()))
            tvAtdBaseContent3.setText("无");
        else
            tvAtdBaseContent3.setText(data.getHuoxiangchangdu() + "m");
        tvAtdBaseContent4.setText(data.getHujisuozai());
        if (TextUtils.isEmpty(data.getBaoxian()))
            tvAtdBaseContent5.setText("无");
        else
            tvAtdBaseContent5.setText(data.getBaoxian() + "万");
        //是否过户:1是
        if ("1".equals(data.getShifouguohu())) {
            tvAtdBaseContent6.setText("是");
        } else {
            tvAtdBaseContent6.setText("否");
        }
        //详细信息
        tvAtdDetailInfo.setText(data.getXiangxixinxi());

        //经纪人信息
        TruckApplication.setAvatarImage(data.getUser_pic(), ivAtdBrokerAvatar);
        tvAtdBrokerName.setText(data.getLianxiren());
        tvAtdBrokerSales.setText("卖出卡车" + data.getCar_num() + "辆");
        tvAtdBrokerYear.setText("已注册" + data.getYear1() + "年");
        btnAtdBrokerAddr.setText(data.getAddress());

        //是否收藏
        if (!"1".equals(data.getZhuangtai())) {
            // Any zhuangtai value other than "1", null included, gives this label; only "1" gives
            // the other one.
            tvAtdCollection.setText("已收藏");
        } else {
            tvAtdCollection.setText("收藏");
        }

        //判断当前车源用户是否是自己本人
        if (TruckApplication.getInstance().getUserInfo() != null
                && TruckApplication.getInstance().getUserInfo().getId().equals(userId)) {
            // Marks the orders adapter as the viewer's own listing when the logged-in user's id
            // equals this listing's userid. Guests always get false.
            adapter.setMine(true);
        } else {
            adapter.setMine(false);
        }
    }

    private void setBanners(final ArrayList<String> list) {
        // The counter starts at 0 of 0 and becomes 1 of size once a list exists. Swiping to page
        // index 1 of 4 pictures shows 2 of 4.
        tvAtdPicNum.setText(getResources().getString(R.string.image_num, 0, 0));
        cbAtdPics.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Looping is off, so the first and last pages are ends rather than wrapping round.
        cbAtdPics.setCanLoop(false);
        cbAtdPics.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvAtdPicNum.setText(getResources().getString(R.string.image_num, position + 1, list.size()));
            }
        });
        cbAtdPics.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        // Each holder keeps the whole picture list, so a tap can open every
                        // picture and not just the tapped one.
                        return new NetworkImageHolderView(list);
                    }
                }, list);
        if (list != null)
            tvAtdPicNum.setText(getResources().getString(R.string.image_num, 1, list.size()));
    }

    class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;
        private ArrayList<String> datas;

        NetworkImageHolderView(ArrayList<String> datas) {
            this.datas = datas;
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // Light grey shows until the image loads. FIT_XY stretches each picture to fill the
            // page.
            imageView.setBackgroundColor(Color.parseColor("#f3f3f3"));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final String data) {
            // A null URL leaves the view with whatever image and click handler it already had.
            if (data != null) {
                TruckApplication.setImage(data, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(data)) {
                            // BigImageActivity receives the full list under "list". The tapped
                            // position is not passed.
                            startActivity(new Intent(context, BigImageActivity.class)
                                    .putExtra("list", datas));
                        }
                    }
                });
            }
        }
    }
}
