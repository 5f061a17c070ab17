/*
 * Shows one offline store: an image pager, name, address, opening hours, intro, a fixed notice
 * text and a phone number, plus tap targets for dialing and a map. The constructor finds the views
 * and registers both click handlers. It then posts a form request using the "storeId" and "brand"
 * extras of the activity's intent. On a response whose code is 1, the callback copies the store
 * fields into a HomePageBean held in shop, fills the pager from the image list and writes the
 * texts. The click handlers read shop and do nothing while it is null.
 */
package com.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterOffineShopMapActivity;
import com.cyvaza.vip.center.adapter.FPCenterOfflineShopDetailAdapter;

import com.sdk.fpcenter.HomePageBean;
import com.sdk.http.HttpError;
import com.sdk.http.PostRequest2;
import com.sdk.log.Logger;
import com.sdk.request.RequestFactory;
import com.sdk.callback.ResponseCallback;
import com.sdk.util.PhoneDialer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineShopDetail {

    public Activity activity;
    public ViewPager pager;
    public TextView shopName;
    public TextView address;
    public TextView businessTime;
    public LinearLayout phoneLayout;
    public TextView phone;
    public LinearLayout navigationLayout;
    public View rootView;
    public Context context;
    /**
     * HomePageBean setters serve as slots for store fields with different names. name and subtitle
     * hold the opening and closing time, moreUrl the shop name, headline the address, thumbUrl the
     * phone, summary and caption the longitude and latitude, and bannerUrl the intro. Readers must
     * use the matching getters.
     */
    public HomePageBean shop;
    public TextView intro;
    public TextView tips;

    public OfflineShopDetail(Activity activity, View rootView, Context context) {
        this.activity = activity;
        this.rootView = rootView;
        this.context = context;
        initViews();
    }

    /**
     * Reads the store id and brand from the intent that started the activity; both are sent as
     * form parameters along with a fixed action.
     */
    private void loadShopDetail() {
        Intent intent = activity.getIntent();
        String storeid = intent.getStringExtra("storeId");
        String brand = intent.getStringExtra("brand");
        PostRequest2 postRequest2 = (PostRequest2) ((PostRequest2) RequestFactory.postFormRequest()
                .setDescription("门店详情")
                .setContext(activity)
                .setUrl("https://apiv2.service.example/broker/store.php?")
                .addParam("action", "brandShopInfo")
                .addParam("brand", brand))
                .addParam("shopId", storeid);

        postRequest2.enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(HttpError error, String response) {
                try {
                    // A response that is not a JSON object, or that lacks an int "code", throws
                    // here; the exception is only printed, and the log line below still runs.
                    JSONObject josn = new JSONObject(response);
                    int code = josn.getInt("code");

                    // Any code other than 1 leaves shop null and the views empty.
                    if (code == 1) {
                        JSONObject data = josn.getJSONObject("data");

                        // shop is assigned before any field is read, so if a later getString
                        // throws on a missing key, the click handlers see a partly filled bean
                        // instead of null.
                        shop = new HomePageBean();

                        String businessHoursStart = data.getString("businessHoursStart");
                        shop.setName(businessHoursStart);
                        String businessHoursEnd = data.getString("businessHoursEnd");
                        shop.setSubtitle(businessHoursEnd);
                        String brand = data.getString("brand");
                        shop.setIconUrl(brand);
                        String shopId = data.getString("shopId");
                        shop.setTargetUrl(shopId);
                        String shopType = data.getString("shopType");
                        shop.setMoreText(shopType);
                        String shopName = data.getString("shopName");
                        shop.setMoreUrl(shopName);
                        String shopInfo = data.getString("shopInfo");
                        shop.setBannerUrl(shopInfo);
                        String provinceId = data.getString("provinceId");
                        shop.setTipText(provinceId);
                        String cityId = data.getString("cityId");
                        shop.setStatusText(cityId);
                        String address = data.getString("address");
                        shop.setHeadline(address);
                        String phone = data.getString("phone");
                        shop.setThumbUrl(phone);
                        String mobile = data.getString("mobile");
                        shop.setButtonText(mobile);
                        String mobile2 = data.getString("mobile2");
                        shop.setButtonUrl(mobile2);
                        String longitude = data.getString("longitude");
                        shop.setSummary(longitude);
                        String latitude = data.getString("latitude");
                        shop.setCaption(latitude);
                        String traffic = data.getString("traffic");
                        shop.setFooterText(traffic);
                        String imageUrls = data.getString("imageUrls");
                        shop.setCoverUrl(imageUrls);

                        // imageUrls is itself JSON array text whose objects each carry a "url".
                        // For example, [{"url":"a"},{"url":"b"}] gives the pager the list a, b. An
                        // entry without "url" throws and skips the rest of this try block.
                        JSONArray array = new JSONArray(imageUrls);
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            list.add(array.getJSONObject(i).getString("url"));
                        }

                        FPCenterOfflineShopDetailAdapter adapter = new FPCenterOfflineShopDetailAdapter(list, getContext());

                        // The pager gets its adapter before the remaining fields are parsed, so
                        // the images can show even when a later key is missing.
                        getPager().setAdapter(adapter);


                        String shopContractCompany = data.getString("shopContractCompany");
                        shop.setExtraInfo(shopContractCompany);
                        String license_url = data.getString("license_url");
                        shop.setLabel(license_url);
                        String gongzhang = data.getString("gongzhang");
                        shop.setFooterUrl(gongzhang);


                        // 填充数据
                        getShopName().setText(getShop().getMoreUrl());
                        getAddress().setText(getShop().getHeadline());
                        // Opening hours are joined with a hyphen, so "09:00" and "21:00" show as
                        // "09:00-21:00".
                        getBusinessTime().setText(getShop().getName() + "-" + getShop().getSubtitle());
                        getIntro().setText(getShop().getBannerUrl());
                        // The notice is a fixed string, the same for every store.
                        getTips().setText("心桥VIP服务中心前台都设有防伪二维码，您可以通过微信扫描辨别店面真伪。\n" +
                                "该服务中心心桥红娘服务合同必须印有心桥网络服务公司的公章。\n" +
                                "心桥总部在该服务中心指定的POS机终端号是77299614;77299615;77299618;77299619;34591359;34591454;34591360;34591455;如发现异常，客户可举报，并配合提供相关资料，一经查实，将获得签约金额2倍奖励。\n" +
                                "心桥一对一官方网站设有合同查询窗口，可查询合同真伪。\n" +
                                "选红娘服务，请认准店内心桥红娘一对一服务认证标识。");
                        // The number shown here is the "phone" field, the same value the phone
                        // click handler dials.
                        getPhone().setText(getShop().getThumbUrl());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try for every successful response, whatever its code or parse
                // outcome.
                Logger.log("chrn", response.toString());
            }

            @Override
            public boolean onFailure(HttpError error, String response) {
                return true;
            }
        });
    }


    /**
     * Order matters: the views must be found and the listeners registered before loadShopDetail,
     * whose callback writes into these views.
     */
    private void initViews() {
        pager = (ViewPager) rootView.findViewById(R.id.fp_center_offine_store_detail_viewpager);

        shopName = (TextView) rootView.findViewById(R.id.fp_center_offine_store_detail_shopname);

        address = (TextView) rootView.findViewById(R.id.fp_center_offine_store_detail_address);

        businessTime = (TextView) rootView.findViewById(R.id.fp_center_offine_store_detail_businesstime);

        phoneLayout = (LinearLayout) rootView.findViewById(R.id.fp_center_offine_store_detail_phone_lin);

        phone = (TextView) rootView.findViewById(R.id.fp_center_offine_store_detail_phone);

        navigationLayout = (LinearLayout) rootView.findViewById(R.id.fp_center_offine_store_detail_navigation_lin);

        intro = (TextView) rootView.findViewById(R.id.fp_center_offine_store_detail_shopintro);

        tips = (TextView) rootView.findViewById(R.id.fp_center_offine_store_detail_shoptips);

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a successful response, or after one whose code was not 1, return
                // here without dialing.
                if (OfflineShopDetail.this.getShop() == null) {
                    return;
                }
                PhoneDialer.dial(OfflineShopDetail.this.getShop().getThumbUrl(), OfflineShopDetail.this.getActivity());
            }
        });

        navigationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OfflineShopDetail.this.getShop() == null) {
                    return;
                }
                // The map screen receives the latitude, longitude and address as strings from the
                // response, under the keys "lat", "long" and "address".
                Intent intent = new Intent(getActivity(), FPCenterOffineShopMapActivity.class);
                intent.putExtra("lat", OfflineShopDetail.this.getShop().getCaption());
                intent.putExtra("long", OfflineShopDetail.this.getShop().getSummary());
                intent.putExtra("address", OfflineShopDetail.this.getShop().getHeadline());
                getActivity().startActivity(intent);
            }
        });

        loadShopDetail();
    }

    private HomePageBean getShop() {
        return shop;
    }

    private ViewPager getPager() {
        return pager;
    }

    private Activity getActivity() {
        return activity;
    }

    private Context getContext() {
        return context;
    }

    private TextView getShopName() {
        return shopName;
    }

    private TextView getAddress() {
        return address;
    }

    private TextView getBusinessTime() {
        return businessTime;
    }

    private TextView getIntro() {
        return intro;
    }

    private TextView getTips() {
        return tips;
    }

    private TextView getPhone() {
        return phone;
    }
}
