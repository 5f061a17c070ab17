/*
 * Shows offline shops for a city, starting from a one-shot device location. The location callback
 * turns the located city or district into a city id and calls applyCity, which the city picker
 * also calls. applyCity sets the label, posts a form request for that city's shops and fills the
 * shared StoreDao singleton that backs the list adapter. Each call bumps requestSeq so only the
 * newest response is used, and an error code or an empty result reloads with the fixed fallback
 * pair, which itself is not retried.
 */
package com.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterNewOffineShopActivity;
import com.cyvaza.vip.center.holder.FPCenterShopHolder;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.fpcenter.OfflineShopBean;
import com.sdk.plist.PlistConfig;
import com.sdk.manager.StoreDao;
import com.sdk.http.HttpError;
import com.sdk.layout.ShopLayoutFactory;
import com.sdk.dialog3.PickerHelper;
import com.sdk.request.RequestFactory;
import com.sdk.callback.ResponseCallback;
import com.sdk.itemtype.ItemTypeResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineShopPresenter implements AMapLocationListener {
    public Activity activity;
    public Context context;
    public View rootView;
    public View cityView;
    public TextView addressText;
    public RecyclerView shopList;
    /**
     * Created in startLocation and destroyed in the first location callback.
     */
    public AMapLocationClient locationClient = null;

    //声明定位参数
    public AMapLocationClientOption locationOption = null;

    /**
     * Counts applyCity calls; a response is applied only if its captured number still equals this,
     * so a slower, older request cannot replace the shops of a newer city.
     */
    private int requestSeq = 0;

    /**
     * initViews must run first, because the location callback and applyCity write to addressText
     * and shopList, which it looks up.
     */
    public OfflineShopPresenter(Activity a, Context c, View r, View d) {
        activity = a;
        context = c;
        rootView = r;
        cityView = d;
        initViews();
        startLocation();
    }

    /**
     * Location result. When the error info is not "success", the screen falls back
     * to the fixed pair "1101"/"北京" instead of a located city.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Location is one-shot, so the client is released as soon as the first result arrives,
        // success or not.
        locationClient.onDestroy();
        //可在其中解析amapLocation获取相应内容。
        if ("success".equals(aMapLocation.getErrorInfo())) {

            String id = "";
            String city = "";
            // For the four province-level cities named here the district name is the lookup key;
            // every other province uses the city name.
            if (aMapLocation.getProvince().equals("北京市") || aMapLocation.getProvince().equals("天津市") ||
                    aMapLocation.getProvince().equals("上海市") || aMapLocation.getProvince().equals("重庆市")) {
                // Drops the last character of the district name before looking it up with
                // getKeyForValue(101, ...).
                id = PlistConfig.getInstance().getKeyForValue(101,aMapLocation.getDistrict().substring(0,aMapLocation.getDistrict().length()-1));
            } else {
                // Drops the last character of the city name, so 广州市 becomes 广州, and looks that up
                // to get the city id.
                city = aMapLocation.getCity().substring(0, aMapLocation.getCity().length() - 1);
                id = PlistConfig.getInstance().getKeyForValue(101, city);
            }
            // The label shows the full located city name, while the request uses the looked-up id.
            applyCity(id,aMapLocation.getCity());
        } else {
            applyCity("1101","北京");
        }
    }

    /**
     * Requests a single high-accuracy fix with address details, which the province, city and
     * district reads above depend on; mock locations are refused.
     */
    private void startLocation() {
        //初始化client
        locationClient = new AMapLocationClient(context);
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置是否返回地址信息
        locationOption.setNeedAddress(true);

        //设置是否只定位一次
        locationOption.setOnceLocation(true);

        //设置是否强制刷新WIFI
        locationOption.setWifiActiveScan(true);

        //设置是否允许模拟位置
        locationOption.setMockEnable(false);

        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);

        //设置定位参数
        locationClient.setLocationOption(locationOption);

        // 启动定位
        locationClient.startLocation();

    }

    private void initViews() {
        //拿到locatio对应的textview的控件
        addressText = (TextView) cityView.findViewById(R.id.fp_center_shop_address_text);
        //给城市选择的view添加监听
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens preset to 北京 and 朝阳; the picked city name goes to the lookup
                // unchanged, with no character dropped, unlike the location path.
                PickerHelper.showLocationPicker(activity, "地区", "朝阳", "北京", new PickerHelper.OnLocationSelectListener() {
                    @Override
                    public void onSelected(String province, String city) {
                        String id = PlistConfig.getInstance().getKeyForValue(101, city);
                        applyCity(id, city);
                    }
                });
            }
        });

        //获取到recycleview的id
        shopList = (RecyclerView) rootView.findViewById(R.id.fp_center_shop_rec);
        //设置recycleview的布局管理方式
        LinearLayoutManager layoutManager = ShopLayoutFactory.createLinearLayoutManager(context);
        //绑定布局管理方式
        shopList.setLayoutManager(layoutManager);
    }

    /**
     * c is only shown in the label; id is what is sent as cityId with action=brandShop.
     */
    private void applyCity(String id ,String c){
        addressText.setText(c);
        // Pre-increment makes the captured seq equal the new requestSeq, so any earlier callback
        // still in flight now sees a mismatch.
        final int seq = ++requestSeq;
        // The shared store is emptied before the response arrives, so its data is gone while the
        // request runs.
        StoreDao.getInstance().clear();
        RequestFactory.postFormRequest().setRequestDesc("获取门店列表").bind(activity).setUrl("https://apiv2.example/broker/store.php")
                .addParam("action", "brandShop")
                .addParam("cityId", id)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(HttpError error, String response) {
                        // A newer applyCity has started since this request was sent, so this
                        // response is discarded.
                        if (seq != requestSeq) return;
                        try {

                            // The body must be a JSON object with an integer code; otherwise the
                            // exception is caught below.
                            final JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Any code other than 1 reloads with the fixed fallback pair
                            // "1101"/"北京", once: the fallback itself does not retry.
                            if (code != 1) {
                                if (!"1101".equals(id)) applyCity("1101","北京");
                                return;
                            }
                            // All four arrays must be present: a missing one throws JSONException,
                            // caught below, so nothing is shown and no fallback runs.
                            JSONObject object = jsonObject.getJSONObject("data");
                            JSONArray jyArray = object.getJSONArray("jy");
                            JSONArray bhArray = object.getJSONArray("bh");
                            JSONArray jy2Array = object.getJSONArray("jy2");
                            JSONArray bh2Array = object.getJSONArray("bh2");
                            // Shops are shown when at least one array is non-empty; when all four
                            // are empty the fallback branch below runs instead.
                            if (object != null
                                    && (jyArray.length() > 0
                                    || bhArray.length() > 0 || jy2Array.length() > 0 || bh2Array.length() > 0)) {
                                StoreDao.getInstance().clear();
                                // Shops are appended in array order jy, bh, jy2, bh2; the four
                                // loops copy the same fields and differ only in the brand they
                                // set.
                                List<OfflineShopBean> shopBeanList = new ArrayList<>();

                                // jy entries get brand "1"; every field is read with getString, so
                                // one missing key throws and the whole list is dropped before it
                                // is stored.
                                if (jyArray.length() > 0) {
                                    for (int i = 0; i < jyArray.length(); i++) {
                                        OfflineShopBean bean = new OfflineShopBean();
                                        JSONObject jsonObject2 = jyArray.getJSONObject(i);
                                        bean.setShopType(jsonObject2.getString("shopType"));
                                        bean.setShopName(jsonObject2.getString("shopName"));
                                        bean.setShopInfo(jsonObject2.getString("shopInfo"));
                                        bean.setShopServerLevel(jsonObject2.getString("shopServerLevel"));
                                        bean.setProvinceId(jsonObject2.getString("provinceId"));
                                        bean.setCityId(jsonObject2.getString("cityId"));
                                        bean.setAddress(jsonObject2.getString("address"));
                                        bean.setPhone(jsonObject2.getString("phone"));
                                        bean.setMobile(jsonObject2.getString("mobile"));
                                        bean.setMobile2(jsonObject2.getString("mobile2"));
                                        bean.setBrand("1");
                                        bean.setImageUrls(jsonObject2.getString("imageUrls"));
                                        bean.setServiceUrl(jsonObject2.getString("serviceUrl"));
                                        bean.setLongitude(jsonObject2.getString("longitude"));
                                        bean.setLatitude(jsonObject2.getString("latitude"));
                                        bean.setPcImgUrl(jsonObject2.getString("pcImgUrl"));
                                        bean.setMobileImgUrl(jsonObject2.getString("mobileImgUrl"));
                                        bean.setShopId(jsonObject2.getString("shopId"));
                                        shopBeanList.add(bean);
                                    }
                                }
                                // bh entries get brand "2".
                                if (bhArray.length() > 0) {
                                    for (int i = 0; i < bhArray.length(); i++) {
                                        OfflineShopBean bean = new OfflineShopBean();
                                        JSONObject jsonObject2 = bhArray.getJSONObject(i);
                                        bean.setShopType(jsonObject2.getString("shopType"));
                                        bean.setShopName(jsonObject2.getString("shopName"));
                                        bean.setShopInfo(jsonObject2.getString("shopInfo"));
                                        bean.setShopServerLevel(jsonObject2.getString("shopServerLevel"));
                                        bean.setProvinceId(jsonObject2.getString("provinceId"));
                                        bean.setCityId(jsonObject2.getString("cityId"));
                                        bean.setAddress(jsonObject2.getString("address"));
                                        bean.setPhone(jsonObject2.getString("phone"));
                                        bean.setMobile(jsonObject2.getString("mobile"));
                                        bean.setMobile2(jsonObject2.getString("mobile2"));
                                        bean.setBrand("2");
                                        bean.setImageUrls(jsonObject2.getString("imageUrls"));
                                        bean.setServiceUrl(jsonObject2.getString("serviceUrl"));
                                        bean.setLongitude(jsonObject2.getString("longitude"));
                                        bean.setLatitude(jsonObject2.getString("latitude"));
                                        bean.setPcImgUrl(jsonObject2.getString("pcImgUrl"));
                                        bean.setMobileImgUrl(jsonObject2.getString("mobileImgUrl"));
                                        bean.setShopId(jsonObject2.getString("shopId"));
                                        shopBeanList.add(bean);
                                    }
                                }
                                // jy2 entries share brand "1" with jy.
                                if (jy2Array.length() > 0) {
                                    for (int i = 0; i < jy2Array.length(); i++) {
                                        OfflineShopBean bean = new OfflineShopBean();
                                        JSONObject jsonObject2 = jy2Array.getJSONObject(i);
                                        bean.setShopType(jsonObject2.getString("shopType"));
                                        bean.setShopName(jsonObject2.getString("shopName"));
                                        bean.setShopInfo(jsonObject2.getString("shopInfo"));
                                        bean.setShopServerLevel(jsonObject2.getString("shopServerLevel"));
                                        bean.setProvinceId(jsonObject2.getString("provinceId"));
                                        bean.setCityId(jsonObject2.getString("cityId"));
                                        bean.setAddress(jsonObject2.getString("address"));
                                        bean.setPhone(jsonObject2.getString("phone"));
                                        bean.setMobile(jsonObject2.getString("mobile"));
                                        bean.setMobile2(jsonObject2.getString("mobile2"));
                                        bean.setBrand("1");
                                        bean.setImageUrls(jsonObject2.getString("imageUrls"));
                                        bean.setServiceUrl(jsonObject2.getString("serviceUrl"));
                                        bean.setLongitude(jsonObject2.getString("longitude"));
                                        bean.setLatitude(jsonObject2.getString("latitude"));
                                        bean.setPcImgUrl(jsonObject2.getString("pcImgUrl"));
                                        bean.setMobileImgUrl(jsonObject2.getString("mobileImgUrl"));
                                        bean.setShopId(jsonObject2.getString("shopId"));
                                        shopBeanList.add(bean);
                                    }
                                }
                                // bh2 entries share brand "2" with bh.
                                if (bh2Array.length() > 0) {
                                    for (int i = 0; i < bh2Array.length(); i++) {
                                        OfflineShopBean bean = new OfflineShopBean();
                                        JSONObject jsonObject2 = bh2Array.getJSONObject(i);
                                        bean.setShopType(jsonObject2.getString("shopType"));
                                        bean.setShopName(jsonObject2.getString("shopName"));
                                        bean.setShopInfo(jsonObject2.getString("shopInfo"));
                                        bean.setShopServerLevel(jsonObject2.getString("shopServerLevel"));
                                        bean.setProvinceId(jsonObject2.getString("provinceId"));
                                        bean.setCityId(jsonObject2.getString("cityId"));
                                        bean.setAddress(jsonObject2.getString("address"));
                                        bean.setPhone(jsonObject2.getString("phone"));
                                        bean.setMobile(jsonObject2.getString("mobile"));
                                        bean.setMobile2(jsonObject2.getString("mobile2"));
                                        bean.setBrand("2");
                                        bean.setImageUrls(jsonObject2.getString("imageUrls"));
                                        bean.setServiceUrl(jsonObject2.getString("serviceUrl"));
                                        bean.setLongitude(jsonObject2.getString("longitude"));
                                        bean.setLatitude(jsonObject2.getString("latitude"));
                                        bean.setPcImgUrl(jsonObject2.getString("pcImgUrl"));
                                        bean.setMobileImgUrl(jsonObject2.getString("mobileImgUrl"));
                                        bean.setShopId(jsonObject2.getString("shopId"));
                                        shopBeanList.add(bean);
                                    }
                                }
                                // The adapter reads its items from the StoreDao singleton, so the
                                // list is stored before the adapter is built.
                                StoreDao.getInstance().setData(shopBeanList);
                                // The cast requires the host activity to be
                                // FPCenterNewOffineShopActivity; every position maps to item type
                                // 0, bound to FPCenterShopHolder.
                                AdapterForActivity adapterForActivity = AdapterBuilder.with((FPCenterNewOffineShopActivity) activity, new ItemTypeResolver() {
                                    @Override
                                    public int getItemType(int i) {
                                        return 0;
                                    }
                                }).setDataSource(StoreDao.getInstance()).registerHolder(0, FPCenterShopHolder.class).build();
                                shopList.setAdapter(adapterForActivity);
                            } else if (!"1101".equals(id)) {
                                applyCity("1101","北京");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Returns true for every response, whatever the error argument holds.
                    @Override
                    public boolean checkResponse(HttpError httpError, String s) {
                        return true;
                    }
                });
    }
}
