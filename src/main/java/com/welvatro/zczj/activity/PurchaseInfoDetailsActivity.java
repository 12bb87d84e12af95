/*
 * Shows one purchase request, chosen by the "id" intent extra, and lets the user offer a price on
 * it. initView binds the views and attaches the offer list header and footer. initData reads the
 * id, the "receiver_offer" extra and the stored user id. refreshNetworkData asks NetworkRequest
 * for the details, and onRequestSucccess parses the reply and passes the first detail record to
 * setData, which fills the text views, ad images, related items, offer list and contact bar.
 * Offering goes through LoginCallback to PurchaseWantDialog, and when that dialog sets
 * MyConstants.isWantOfferSuccess, onResume reopens this screen for the same id so the data is
 * fetched again.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.ImageShowAdapter;
import com.welvatro.zczj.adapter.OfferListAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.AdImage;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.listener.LoginCallback;
import com.welvatro.zczj.model.OfferListModel;
import com.welvatro.zczj.model.PurchaseInfoDetails_listModel;
import com.welvatro.zczj.model.PurchaseInfoModel;
import com.welvatro.zczj.model.RecommendImgModel;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomAdtView;
import com.welvatro.zczj.view.CustomCommunicationView;
import com.welvatro.zczj.view.CustomRecommendView;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 采购信息详情
 */
public class PurchaseInfoDetailsActivity extends BaseActivity implements CustomRecommendView.RecommendListener {

    /**
     * Reference to this activity, used as the Context for intents and requests, as the recommend
     * listener, and inside the anonymous login listener.
     */
    PurchaseInfoDetailsActivity mThis = this;
    ImageButton backIB;
    TextView titleTV;

    /**
     * Parsed details reply; only its first element is read, for its success flag and its details
     * list.
     */
    List<PurchaseInfoDetails_listModel> purchaseInfoLists = null;
    /**
     * Detail records from the first reply element. It stays null until a reply with success 1
     * arrives, and the offer button's login listener checks it before reading the first record's
     * owner and id.
     */
    private List<PurchaseInfoModel> tempPurchaseLists = null;

    /**
     * Related items from the first detail record; setRecommendImageData reads it directly, so
     * onRequestSucccess fills it before calling setData.
     */
    private List<RecommendImgModel> recommendImglLists = null;

    /**
     * Image paths from the first detail record, which setAdData wraps into AdImage entries.
     */
    private String[] adImages = null;

    /**
     * Request id from the intent, reused for the details request, the onResume reload and the
     * more-offers screen.
     */
    private String id = "";
    /**
     * Handed unchanged to each new OfferListAdapter through setReceiver_offerValue.
     */
    private String receiver_offer = "";


    private CustomAdtView customAdtView;
    private TextView titleNameTV;
    private TextView countsTV;
    private TextView validDayTV;
    private TextView changeAddressTV;
    private TextView offerTV;
    private TextView productIntroTV;
    private CustomRecommendView customRecommendView = null;
    private ImageShowAdapter recommendImageAdapter = null;

    private CustomCommunicationView customCommunicationView;
    private List<String> recommendImageLists = null;
    private int recommendNumColumns = 3;
    /**
     * Created once per activity instance, and setAdData appends to it.
     */
    private ArrayList<AdImage> adImgLists = new ArrayList<AdImage>();

    /**
     * Label above the offer list, shown only when the reply carries at least one offer.
     */
    TextView offerListFlagTV = null;
    private MyListView offerListView = null;
    private View offerHeaderView = null;
    private View offerFooterView = null;

    /**
     * The first eight offers at most; it stays null when the reply has none, which
     * setOfferListData treats as empty.
     */
    private List<OfferListModel> offerLists = null;
    private OfferListAdapter offerListAdapter = null;

    private LinearLayout loadMoreOfferListsLL = null;
    private LinearLayout offerListContainerLL = null;

    /**
     * Contact phone for the communication bar; setData falls back to MyConstants.username when the
     * record has none.
     */
    private String phoneStr = "";
    /**
     * Logged-in user's id, compared with the record owner so a user cannot offer on their own
     * request.
     */
    String userId = "";
    String title = "";
    String photoPath = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_purchase_info_details);

        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("采购详情");

        customAdtView = (CustomAdtView) this.findViewById(R.id.cav_purchaseInfoDetials_ad);
        titleNameTV = (TextView) findViewById(R.id.tv_purchaseInfoDetials_title);
        countsTV = (TextView) findViewById(R.id.tv_purchaseInfoDetials_count);
        validDayTV = (TextView) findViewById(R.id.tv_purchaseInfoDetials_validDay);
        changeAddressTV = (TextView) findViewById(R.id.tv_purchaseInfoDetials_address);
        offerTV = (TextView) findViewById(R.id.tv_purchaseInfoDetials_offer);
        offerTV.setOnClickListener(this);
        productIntroTV = (TextView) findViewById(R.id.tv_purchaseInfoDetials_productDesc);
        customRecommendView = (CustomRecommendView) findViewById(R.id.cr_purchaseInfoDetials_recommendImg);

        offerListFlagTV = (TextView) findViewById(R.id.tv_purchaseInfoDetials_offerList);
        offerListView = (MyListView) findViewById(R.id.xlv_purchaseInfoDetials_offerList);
        // The footer's container acts as the "load more" control and opens OfferListMoreActivity
        // when clicked.
        offerHeaderView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.view_header_offer_list, null, false);
        offerFooterView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.view_footer_offer_list, null, false);
        loadMoreOfferListsLL = (LinearLayout) offerFooterView.findViewById(R.id.ll_viewFooter_offerList_container);
        loadMoreOfferListsLL.setOnClickListener(this);
        offerListContainerLL = (LinearLayout) findViewById(R.id.ll_purchaseInfoDetials_offerListContainer);

        // Header and footer are attached here, before setOfferListData sets any adapter.
        offerListView.addHeaderView(offerHeaderView);
        offerListView.addFooterView(offerFooterView);


        customCommunicationView = (CustomCommunicationView) findViewById(R.id.ccb_purchaseInfoDetials_communication);
    }

    @Override
    public void initData() {
        userId =  SharedPreferencesUtils.get(getApplication(),MyConstants.SP_USERID);

        // getStringExtra returns null for a missing extra. The onResume reload and
        // recommendListener pass only "id", so receiver_offer is null on those screens.
        id = getIntent().getStringExtra("id");
        receiver_offer = getIntent().getStringExtra("receiver_offer");
    }

    @Override
    public void refreshNetworkData() {
        // Progress and the result come back through the onRequest callbacks under
        // PURCHASE_DETAILS.
        NetworkRequest.requestPurchaseDetailsData(mThis, id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PurchaseWantDialog sets this after a successful offer. Starting a fresh copy of this
        // screen and finishing this one reloads the details. Clearing the flag before the new copy
        // resumes keeps that copy from reloading again.
        if(MyConstants.isWantOfferSuccess){
            Intent mIntent = new Intent(mThis,PurchaseInfoDetailsActivity.class);
            mIntent.putExtra("id",id);
            startActivity(mIntent);
            MyConstants.isWantOfferSuccess = false;
            mThis.finish();
        }
    }

    private void setCommunicationData() {
        customCommunicationView.setData(userId, title, photoPath, phoneStr);
    }

    /**
     * A new adapter is built on each call, so the list shows exactly the current offerLists. With
     * no offers the whole container is hidden.
     */
    private void setOfferListData() {
        if (offerLists != null && offerLists.size() > 0) {
            offerListContainerLL.setVisibility(View.VISIBLE);
            offerListAdapter = new OfferListAdapter(getApplicationContext(), offerLists);
            offerListAdapter.setReceiver_offerValue(receiver_offer);
            offerListView.setAdapter(offerListAdapter);
        } else {
            offerListContainerLL.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps each path in an AdImage and gives the whole list to the ad view. With no images the ad
     * view is left untouched.
     */
    private void setAdData() {
        if (adImages != null && adImages.length > 0) {
            for (int i = 0; i < adImages.length; i++) {
                AdImage image = new AdImage();
                image.setImagepath(adImages[i]);
                adImgLists.add(image);
            }
            customAdtView.initAdView(adImgLists);
        }
    }

    /**
     * Collects each related item's image URL, then gives the model list to the recommend view with
     * this activity, which implements RecommendListener, so a tap reaches recommendListener.
     */
    private void setRecommendImageData() {
        recommendImageLists = new ArrayList<String>();
        for (int i = 0; i < recommendImglLists.size(); i++) {
            RecommendImgModel model = recommendImglLists.get(i);
            String imgUrl = model.getImage();
            recommendImageLists.add(imgUrl);
        }
        customRecommendView.initData(recommendImglLists, mThis, "相关推荐");
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {
        // Only the details request shows a progress dialog; the success, failure and network-error
        // handlers each cancel it.
        switch (networkConstants) {
            case PURCHASE_DETAILS:
                showProgressDialog("");
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject result, NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PURCHASE_DETAILS:
                try {
                    // Any exception from parsing, or from reading index 0 of an empty list, is
                    // caught below and leaves the screen as it was; the progress dialog is still
                    // cancelled after the switch.
                    purchaseInfoLists = GsonUtils.parseJsonArrayWithGson(result.toString(), PurchaseInfoDetails_listModel.class);
                    // Only a success value of 1 fills the screen; any other value does nothing
                    // beyond cancelling the dialog.
                    if (purchaseInfoLists.get(0).getSuccess() == 1) {
                        tempPurchaseLists = purchaseInfoLists.get(0).getDetails();
                        recommendImglLists = purchaseInfoLists.get(0).getDetails().get(0).getQita_arr();
                        adImages = purchaseInfoLists.get(0).getDetails().get(0).getImage();
                        List<OfferListModel> tempOfferLists = purchaseInfoLists.get(0).getDetails().get(0).getBaojia_arr();
                        if (tempOfferLists != null && tempOfferLists.size() > 0) {
                            offerListFlagTV.setVisibility(View.VISIBLE);
                            offerLists = new ArrayList<OfferListModel>();
                            // Keeps at most eight offers. With 12 offers, indexes 0 to 7 are
                            // copied and 8 to 11 are skipped.
                            for (int i = 0; i < tempOfferLists.size(); i++) {
                                if (i < 8) {
                                    offerLists.add(tempOfferLists.get(i));
                                }
                            }
                        } else {
                            offerListFlagTV.setVisibility(View.GONE);
                        }
                        // Without a detail record the screen closes instead of showing empty
                        // fields.
                        if (tempPurchaseLists != null && tempPurchaseLists.size() > 0) {
                            PurchaseInfoModel model = tempPurchaseLists.get(0);
                            setData(model);
                        } else {
                            mThis.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
        cancelProgressDialog();
    }

    /**
     * Fills the text views from the record, then the ads, related items, offer list and contact
     * bar. phoneStr is settled before setCommunicationData reads it.
     */
    private void setData(PurchaseInfoModel model) {
        String title = model.getContent();
        String counts = model.getShuliang();
        String validDate = model.getFinishtime();
        String changeAddress = model.getJiaohuo_address();
        String content = model.getContent();

        titleNameTV.setText(title);
        countsTV.setText(counts);
        validDayTV.setText(validDate);
        changeAddressTV.setText(changeAddress);
        productIntroTV.setText(content);
        phoneStr = model.getLianxi_phone();
        // StringUtils.isNull decides whether the record's phone counts as missing.
        if (StringUtils.isNull(phoneStr)) {
            phoneStr = MyConstants.username;
        }
        setAdData();
        setRecommendImageData();
        setOfferListData();
        setCommunicationData();
    }

    /**
     * Any failed request closes the screen.
     */
    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PURCHASE_DETAILS:
            default:
                break;
        }
        mThis.finish();
        cancelProgressDialog();
    }

    /**
     * A toast appears only for the details request, but the screen closes for any request.
     */
    @Override
    public void onNetworkError(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PURCHASE_DETAILS:
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
                break;

            default:
                break;
        }
        cancelProgressDialog();
        mThis.finish();
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.imgbtn_left:
                mThis.finish();
                break;
            case R.id.tv_purchaseInfoDetials_offer:
                // The offer action runs inside LoginCallback's listener rather than directly on
                // click.
                LoginCallback.getInstance().loginCallback(mThis, new LoginCallback.LoginCallbackListener() {

                    @Override
                    public void loginCallback() {
                        // Does nothing until a successful details response has filled
                        // tempPurchaseLists.
                        if (tempPurchaseLists == null || tempPurchaseLists.size() <= 0) {
                            return;
                        }
                        // If the record owner equals the logged-in user, a toast refuses the
                        // offer; otherwise the offer dialog opens.
                        String tmpUserId = tempPurchaseLists.get(0).getUser_id();
                        if(tmpUserId.equals(userId)){
                            CustomToast.showToast(MyConstants.mainActivity,"无法对自己信息报价！");
                        }else{
                            Intent mIntent = new Intent(mThis,PurchaseWantDialog.class);
                            // Passes the record's own id as "id", which PurchaseWantDialog sends
                            // as the request id.
                            mIntent.putExtra("id",tempPurchaseLists.get(0).getId());
                            startActivity(mIntent);
                        }
                    }
                });
                break;

            case R.id.ll_viewFooter_offerList_container:
                // Opens the more-offers screen for the same request id.
                Intent mIntent = new Intent(mThis, OfferListMoreActivity.class);
                mIntent.putExtra("id", id);
                startActivity(mIntent);
                break;
            default:
                break;
        }

    }

    /**
     * Called with a related item's id. It opens a fresh details screen for that id and finishes
     * this one, so related items replace each other instead of stacking up.
     */
    @Override
    public void recommendListener(String id) {
        Intent mIntent = new Intent(mThis,PurchaseInfoDetailsActivity.class);
        mIntent.putExtra("id",id);
        startActivity(mIntent);
        mThis.finish();
    }

}
