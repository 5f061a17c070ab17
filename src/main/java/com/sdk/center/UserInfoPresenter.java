/*
 * Drives an editable profile list. It fetches the signed-in user's profile from /user/userInfo,
 * turns it into twenty InfoDataBean rows in a fixed order and shows them in a vertical
 * RecyclerView. The adapter calls back into onInfoAction with a row position, either to flip that
 * row's visibility eye or to open an editor, which showEditDialog chooses by position. Each editor
 * writes the new display text and server value into the row, refreshes the adapter and posts the
 * change through updateUserInfo to /user/updateInfo. The items list is shared by loading, the
 * adapter and every callback, so the row order built in loadUserInfo must match the case numbers
 * in showEditDialog.
 */
package com.sdk.center;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterUpdateUserMessageActivity;
import com.cyvaza.vip.center.adapter.UpdateInfomationRecAdapter;
import com.cyvaza.vip.framework.picker.FPOneListWheelDialog;
import com.cyvaza.vip.framework.wheelwidget.FPThreeWheelDialog;
import com.sdk.session.UserSession;
import com.sdk.api.ApiResponseHandler;
import com.sdk.imagepicker.StringUtils;
import com.sdk.dialog.EditDialog;
import com.sdk.dialog3.PickerHelper;
import com.sdk.fpcenter.UserInfoBean;
import com.sdk.log.Logger;
import com.sdk.parser.UserParser;
import com.sdk.plist.PlistConfig;
import com.sdk.profile2.UserProfile;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the adapter's InfoActionListener: the adapter it builds receives this presenter and
 * routes every row tap back to onInfoAction. Construction starts the profile request at once, and
 * the list appears only after that request succeeds.
 */
public class UserInfoPresenter implements UpdateInfomationRecAdapter.InfoActionListener {
    /**
     * Looked up in rootView under infomation_rec during initView. It has no adapter until the
     * profile request succeeds.
     */
    public RecyclerView recyclerView;
    /**
     * Passed to bind on both the profile request and every update request.
     */
    public Fragment fragment;
    /**
     * Used for the adapter, the layout manager and the birthday dialog. The nickname editor casts
     * it to ABUniversalActivity, so that editor needs such a context.
     */
    public Context context;
    public View rootView;
    /**
     * Null until setupRecyclerView runs after a successful load. Every editor and the eye toggle
     * call notifyDataSetChanged on it.
     */
    public UpdateInfomationRecAdapter adapter;
    /**
     * Rows are indexed by position: 0 nickName, 1 birthday, 2 sex, 3 provinceid,cityid, 4 height,
     * 5 nation, 6 belief, 7 education, 8 smoke, 9 drink, 10 jobs, 11 paidWay, 12 weight, 13
     * bloodtype, 14 income, 15 homeProvinceid,homeCityid, 16 auto, 17 house, 18 loveProcess, 19
     * property. The adapter receives this same list object, so edits made through items show up
     * after a notify.
     */
    public List<UserInfoBean.InfoDataBean> items = new ArrayList<>();
     /**
      * Scratch reference reused while the rows are built. After a load it still points at the last
      * row added, the property row.
      */
     public UserInfoBean.InfoDataBean currentItem;
    /**
     * Hosts the pickers and provides showToast and setPhotoUpdated.
     */
    public FPCenterUpdateUserMessageActivity activity;

    /**
     * Stores the collaborators before initView runs, because initView reads rootView and the load
     * request binds fragment.
     */
    public UserInfoPresenter(Fragment fragment, Context context, View rootView, FPCenterUpdateUserMessageActivity activity) {
        this.fragment = fragment;
        this.context = context;
        this.rootView = rootView;
        this.activity = activity;
        // Starts the view lookup and the profile request, so a presenter is live as soon as it is
        // constructed.
        initView();
    }

    /**
     * Appends all twenty rows to items on success without clearing the list first, so it runs once
     * per presenter; a second call would add a second set after the first and shift nothing back.
     * On a business error or a failed request the handlers do nothing, so the list stays empty and
     * no adapter is set.
     */
    private void loadUserInfo(){
        // Asks for the profile of the session's own user id, sent as toUserIds.
        RequestFactory.getRequest()
                .setRequestDesc("个人中心数据")
                .bind(this.fragment)
                .setUrl(EncodedText.getText() + "/user/userInfo")
                .withParams()
                .addParam("toUserIds", UserSession.getInstance().getUserId())
                .send(new ApiResponseHandler() {
                    @Override
                    public void onBusinessSuccess(int statusCode, JSONObject data, JSONObject extra) {
                        // One parsed profile feeds every row. Each row then follows the same
                        // steps: a new bean, the icons, the server key, the title, the eye flags,
                        // then either filled values or a prompt.
                        UserProfile userProfile = UserParser.parseUser(data);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.user_name_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        // Every row gets the same pair of eye icons; rows differ only in the
                        // showEye and openEye flags.
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        // name is the key sent to /user/updateInfo. A row that stores two ids uses
                        // a comma-separated pair of keys, such as "provinceid,cityid". Its subName
                        // then holds the matching ids in the same order.
                        currentItem.setName("nickName");
                        // The first twelve rows start with a closed, hidden eye. These flags are
                        // fixed here and are not read from the profile.
                        currentItem.setOpenEye(false);
                        currentItem.setTitle("昵称");
                        currentItem.setShowEye(false);
                        // A nickname counts as set whenever it is non-null, even if it is empty;
                        // only null gives the prompt and an unselected row.
                        if (userProfile.getNickName() != null) {
                            currentItem.setSelect(true);
                            currentItem.setContent(userProfile.getNickName());
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请填写您的昵称");
                        }
                        // Each row is appended right after it is built, and this append order is
                        // the position order that showEditDialog relies on.
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.birthday_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("birthday");
                        currentItem.setOpenEye(false);
                        currentItem.setTitle("生日");
                        currentItem.setShowEye(false);
                        // Filled state depends on the birthday display string. When it is present,
                        // the timestamp goes into subName and the string itself becomes the
                        // content.
                        if (userProfile.getBirthday() == null) {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择您的生日");
                        } else {
                            // Every row uses the same pattern. subName holds the raw value or id the
                            // server uses, content holds the text shown, and select marks the row
                            // as filled. Rows left unset get a prompt string as content and keep
                            // no subName.
                            currentItem.setSubName(userProfile.getBirthdayTimestamp());
                            currentItem.setSelect(true);
                            currentItem.setContent(userProfile.getBirthday());
                        }
                        // Position 1, matching case 1 in showEditDialog.
                        items.add(currentItem);


                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.sex_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("sex");
                        currentItem.setOpenEye(false);
                        currentItem.setTitle("性别");
                        currentItem.setShowEye(false);
                        // Only 1 and 2 count as set. Any other sex code, including 0, shows the
                        // prompt. The subName stores the code as text, for example "1".
                        if (userProfile.getGender() == 1) {
                            currentItem.setSubName(userProfile.getGender() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent("男");

                        } else if (userProfile.getGender() == 2) {
                            currentItem.setSubName(userProfile.getGender() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent("女");
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择性别");
                        }
                        // Position 2. Its code is read back through table 9001 when the sex picker
                        // saves.
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.address_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        // Two server keys for one row, matching the comma-joined pair of ids kept
                        // in subName.
                        currentItem.setName("provinceid,cityid");
                        currentItem.setOpenEye(false);
                        currentItem.setTitle("所在地");
                        currentItem.setShowEye(false);
                        // Filled state depends only on the display string from
                        // getAtPresentLocation. The ids in subName come from getSiteProvince and
                        // getSiteCity, so the shown text and the stored ids are read from
                        // different fields.
                        if (userProfile.getAtPresentLocation() == null) {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择您的所在地");
                        } else {
                            // The subName stores the ids and the content stores the display string.
                            // For example, ids 11 and 1101 give the subName "11,1101".
                            currentItem.setSubName(userProfile.getSiteProvince() + "," + userProfile.getSiteCity());
                            currentItem.setSelect(true);
                            currentItem.setContent(userProfile.getAtPresentLocation());
                        }
                        // Position 3, edited by the location picker in case 3.
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.height_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("height");
                        currentItem.setOpenEye(false);
                        currentItem.setTitle("身高");
                        currentItem.setShowEye(false);
                        // A height of 0 means unset. A set height is shown with "cm" added, so 170
                        // is shown as "170cm" with the subName "170".
                        if (userProfile.getHeight() != 0) {
                            currentItem.setSubName(userProfile.getHeight() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(userProfile.getHeight() + "cm");
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择您的身高");
                        }
                        // Position 4, edited by the height picker, which strips the unit before
                        // saving.
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.nation_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("nation");
                        currentItem.setOpenEye(false);
                        currentItem.setTitle("民族");
                        currentItem.setShowEye(false);
                        // The stored code is turned into display text through table 9007. The row
                        // counts as filled only when that lookup gives non-empty text, so any code
                        // without an entry in the table shows the prompt and leaves subName unset.
                        // Rows 6 to 11, 13, 14 and 16 to 19 repeat this rule with their own table
                        // keys.
                        String nationTemp = PlistConfig.getInstance().getValueByKey(9007, userProfile.getNation());
                        if (!StringUtils.isEmpty(nationTemp)) {
                            // subName keeps the code as text, not the looked-up display text, so
                            // it can be resent as the server value.
                            currentItem.setSubName(userProfile.getNation() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(nationTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择您的民族");
                        }
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.religion_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("belief");
                        currentItem.setOpenEye(false);
                        currentItem.setTitle("宗教");
                        currentItem.setShowEye(false);
                        // Same lookup rule with key 9008. Case 6 in showEditDialog uses the same
                        // key in reverse to turn picked text back into a code.
                        String religionTemp = PlistConfig.getInstance().getValueByKey(9008, userProfile.getReligiousBelief());
                        if (!StringUtils.isEmpty(religionTemp)) {
                            currentItem.setSubName(userProfile.getReligiousBelief() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(religionTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择您的宗教信仰");
                        }
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.education_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("education");
                        currentItem.setOpenEye(false);
                        currentItem.setTitle("学历");
                        currentItem.setShowEye(false);
                        // Key 9009 pairs with case 7. The two keys must stay the same or a saved
                        // code would not read back as the text that was picked.
                        String educationTemp = PlistConfig.getInstance().getValueByKey(9009, userProfile.getEducation());
                        if (!StringUtils.isEmpty(educationTemp)) {
                            currentItem.setSubName(userProfile.getEducation() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(educationTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择您的学历");
                        }
                        items.add(currentItem);


                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.is_smoke_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("smoke");
                        currentItem.setOpenEye(false);
                        currentItem.setTitle("是否吸烟");
                        currentItem.setShowEye(false);
                        // Key 9010 pairs with case 8 in showEditDialog.
                        String smokeTemp = PlistConfig.getInstance().getValueByKey(9010, userProfile.getHabitSmoke());
                        if (!StringUtils.isEmpty(smokeTemp)) {
                            currentItem.setSubName(userProfile.getHabitSmoke() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(smokeTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择是否吸烟");
                        }
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.is_drink_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("drink");
                        currentItem.setOpenEye(false);
                        currentItem.setTitle("是否喝酒");
                        currentItem.setShowEye(false);
                        // Key 9011 pairs with case 9 in showEditDialog.
                        String drinkTemp = PlistConfig.getInstance().getValueByKey(9011, userProfile.getHabitDrink());
                        if (!StringUtils.isEmpty(drinkTemp)) {
                            currentItem.setSubName(userProfile.getHabitDrink() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(drinkTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择是否喝酒");
                        }
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.fp_center_approve_occupation);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("jobs");
                        currentItem.setOpenEye(false);
                        currentItem.setTitle("职业");
                        currentItem.setShowEye(false);
                        // Key 9014 pairs with case 10 in showEditDialog.
                        String jobsTemp = PlistConfig.getInstance().getValueByKey(9014, userProfile.getJobs());
                        if (!StringUtils.isEmpty(jobsTemp)) {
                            currentItem.setSubName(userProfile.getJobs() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(jobsTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择职业");
                        }
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.fp_center_approve_pait_way);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("paidWay");
                        currentItem.setOpenEye(false);
                        currentItem.setTitle("工作性质");
                        currentItem.setShowEye(false);
                        // Key 9015 pairs with case 11 in showEditDialog.
                        String paitWirkTemp = PlistConfig.getInstance().getValueByKey(9015, userProfile.getPaidWay());
                        if (!StringUtils.isEmpty(paitWirkTemp)) {
                            currentItem.setSubName(userProfile.getPaidWay() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(paitWirkTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择工作性质");
                        }
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.weight_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("weight");
                        // Visibility comes from a separate profile flag: 1 leaves the eye closed,
                        // and any other value opens it. Rows 13 to 19 repeat this mapping with
                        // their own flags.
                        if (userProfile.getWeightUnvisible() == 1) {//是否公开体重
                            currentItem.setOpenEye(false);
                        } else {
                            currentItem.setOpenEye(true);
                        }
                        currentItem.setTitle("体重");
                        // Rows 12 to 19 show the eye and rows 0 to 11 do not. The same split
                        // decides which visible value the pickers in showEditDialog send.
                        currentItem.setShowEye(true);
                        // Only a nonzero weight counts as filled. For example, 65 is shown as
                        // "65kg" with the subName "65".
                        if (userProfile.getWeight() + "" != null && userProfile.getWeight() + "" != "" && userProfile.getWeight() != 0) {
                            currentItem.setSubName(userProfile.getWeight() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(userProfile.getWeight() + "kg");
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择您的体重");
                        }
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.boold_type_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("bloodtype");
                        if (userProfile.getBloodTypeUnvisible() == 1) {
                            currentItem.setOpenEye(false);
                        } else {
                            currentItem.setOpenEye(true);
                        }
                        currentItem.setTitle("血型");
                        currentItem.setShowEye(true);
                        // Key 9002 pairs with case 13, the blood type picker.
                        String bloodTemp = PlistConfig.getInstance().getValueByKey(9002, userProfile.getBloodType());
                        if (!StringUtils.isEmpty(bloodTemp)) {
                            currentItem.setSubName(userProfile.getBloodType() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(bloodTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择您的血型");
                        }
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.income_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("income");
                        if (userProfile.getIncomeUnvisible() == 1) {
                            currentItem.setOpenEye(false);
                        } else {
                            currentItem.setOpenEye(true);
                        }
                        currentItem.setTitle("月收入");
                        currentItem.setShowEye(true);
                        // Key 9003 pairs with case 14, the income picker.
                        String incomeTemp = PlistConfig.getInstance().getValueByKey(9003, userProfile.getMonthlyIncome());

                        if (!StringUtils.isEmpty(incomeTemp)) {
                            currentItem.setSubName(userProfile.getMonthlyIncome() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(incomeTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择您的月收入");
                        }
                        items.add(currentItem);


                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.census_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        // Two server keys for one row, filled from the comma-joined province and
                        // city ids in subName.
                        currentItem.setName("homeProvinceid,homeCityid");
                        if (userProfile.getHomeProvinceIdUnvisible() == 1) {
                            currentItem.setOpenEye(false);
                        } else {
                            currentItem.setOpenEye(true);
                        }
                        currentItem.setTitle("户籍");
                        currentItem.setShowEye(true);
                        // Province text uses key 100 and city text uses key 101, the same keys the
                        // location pickers use in reverse. Both lookups must give non-empty text
                        // for the row to count as filled; if one half is missing the prompt is
                        // shown. A filled row shows the two texts joined by a hyphen, the same
                        // form the pickers write.
                        String proTemp = PlistConfig.getInstance().getValueByKey(100, userProfile.getRegisterProvince());
                        String cityTemp = PlistConfig.getInstance().getValueByKey(101, userProfile.getRegisterCity());
                        if (!StringUtils.isEmpty(proTemp) && !StringUtils.isEmpty(cityTemp)) {
                            currentItem.setSubName(userProfile.getRegisterProvince() + "," + userProfile.getRegisterCity());
                            currentItem.setSelect(true);
                            currentItem.setContent(proTemp + "-" + cityTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择您的户籍");
                        }

                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.car_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("auto");
                        if (userProfile.getAutoUnvisible() == 1) {
                            currentItem.setOpenEye(false);
                        } else {
                            currentItem.setOpenEye(true);
                        }
                        currentItem.setTitle("购车");
                        currentItem.setShowEye(true);
                        // Key 9004 pairs with case 16 in showEditDialog.
                        String carTemp = PlistConfig.getInstance().getValueByKey(9004, userProfile.getBuyCar());
                        if (!StringUtils.isEmpty(carTemp)) {
                            currentItem.setSubName(userProfile.getBuyCar() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(carTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择是否购车");
                        }
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.buy_house_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("house");
                        if (userProfile.getHouseUnvisible() == 1) {
                            currentItem.setOpenEye(false);
                        } else {
                            currentItem.setOpenEye(true);
                        }
                        currentItem.setTitle("购房");
                        currentItem.setShowEye(true);
                        // Key 9005 pairs with case 17 in showEditDialog.
                        String houseTemp = PlistConfig.getInstance().getValueByKey(9005, userProfile.getBuyHouse());
                        if (!StringUtils.isEmpty(houseTemp)) {
                            currentItem.setSubName(userProfile.getBuyHouse() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(houseTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择是否购房");
                        }
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.personals_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("loveProcess");
                        if (userProfile.getLoveProcessUnvisible() == 1) {
                            currentItem.setOpenEye(false);
                        } else {
                            currentItem.setOpenEye(true);
                        }
                        currentItem.setTitle("征友情况");
                        currentItem.setShowEye(true);
                        // Key 9006 pairs with case 18 in showEditDialog.
                        String loveProcessTemp = PlistConfig.getInstance().getValueByKey(9006, userProfile.getLonelyHearts());

                        if (!StringUtils.isEmpty(loveProcessTemp)) {
                            currentItem.setSubName(userProfile.getLonelyHearts() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(loveProcessTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择您的征友情况");
                        }
                        items.add(currentItem);

                        currentItem = new UserInfoBean.InfoDataBean();
                        currentItem.setIcon(R.drawable.property_icon);
                        currentItem.setOpenEyeIcon(R.drawable.open_eye);
                        currentItem.setCloseEyeIcon(R.drawable.close_eye);
                        currentItem.setName("property");
                        if (userProfile.getPropertyUnvisible() == 1) {
                            currentItem.setOpenEye(false);
                        } else {
                            currentItem.setOpenEye(true);
                        }
                        currentItem.setTitle("资产");
                        currentItem.setShowEye(true);
                        // Key 9012 pairs with case 19 in showEditDialog.
                        String propertyTemp = PlistConfig.getInstance().getValueByKey(9012, userProfile.getPersonalAssets());

                        if (!StringUtils.isEmpty(propertyTemp)) {
                            currentItem.setSubName(userProfile.getPersonalAssets() + "");
                            currentItem.setSelect(true);
                            currentItem.setContent(propertyTemp);
                        } else {
                            currentItem.setSelect(false);
                            currentItem.setContent("请选择您的资产");
                        }
                        items.add(currentItem);

                        // The adapter is created only here, after all twenty rows are in items, so
                        // the positions are fixed before any tap can arrive.
                        setupRecyclerView();
                    }

                    // Empty handlers: a failed load leaves the list empty with no adapter, and no
                    // message is shown.
                    @Override
                    public void onBusinessError(int errCode, String msg, JSONObject extra) {

                    }

                    @Override
                    public void onRequestFailed(JSONObject errData) {

                    }
                });


    }

    /**
     * Called from the constructor. The view lookup has to come first, because the success callback
     * later sets the adapter on recyclerView.
     */
    private void initView() {
        recyclerView = rootView.findViewById(R.id.infomation_rec);
        // 加载数据并设置适配器
        loadUserInfo();

    }


    /**
     * Builds a new adapter over the shared items list with this presenter as the listener, then
     * attaches it with a vertical linear layout.
     */
    private void setupRecyclerView() {
        adapter = new UpdateInfomationRecAdapter(items, context, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Entry point for adapter taps. When the flag is true, the tap flips the row's eye and saves
     * the visibility at once. When it is false, the tap opens the editor for that row's position.
     */
    @Override
    public void onInfoAction(int position, boolean isOpenEye) {
        Logger.log("chrn", "当前position = " + position + "当前是否展示眼睛 = " + isOpenEye);
        if (isOpenEye) {
            // Flips the stored eye state before anything reads it, so the value sent below
            // reflects the new state.
            if (items.get(position).isOpenEye()) {
                items.get(position).setOpenEye(false);
            } else {
                items.get(position).setOpenEye(true);
            }
            // The list is refreshed before the request returns, so the new eye shows even if the
            // save later fails.
            adapter.notifyDataSetChanged();


            // Sends the row's key with its current subName, so the server receives the stored
            // value again alongside the new visibility. This class never sets a subName on a row
            // that was never filled.
            String name = items.get(position).getName();
            String content = items.get(position).getSubName();
            String key = "visible";
            // An open eye after the flip sends -1 and a closed one sends 1. For example, a blood
            // type row whose eye was open becomes closed and sends key bloodtype, its stored code,
            // and visible=1.
            String value = items.get(position).isOpenEye() ? "-1" : "1";
            updateUserInfo(name, content, key, value);


        } else {
            showEditDialog(position);
        }


    }

    /**
     * Picks the editor by list position alone, so each case number must match the row order built
     * in loadUserInfo. A position above 19 matches no case and does nothing. Every editor keeps
     * one order: update the shown text, mark the row filled, refresh the adapter, then post the
     * change.
     */
    private void showEditDialog(int position) {
        Logger.log("chrn", position + "----");
        switch (position) {
            case 0:
                // The context is cast to ABUniversalActivity here, so this editor works only when
                // the presenter was given such a context.
                EditDialog.show((ABUniversalActivity) context, "请输入昵称", "请输入昵称", "确认", "取消", true, new EditDialog.EditDialogListener() {
                    @Override
                    public void onConfirm(String inputText) {
                        Logger.log("chnr", inputText);
                        // The typed text is shown and sent as it is. This row's subName is not
                        // updated.
                        items.get(position).setContent(inputText);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                        // Rows 0 to 11 have no eye, so their editors always send visible=-2
                        // instead of a visibility state.
                        updateUserInfo(items.get(position).getName(), inputText, "visible", "-2");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case 1:
                // The dialog opens on 2000-01-01 whatever birthday is stored.
                FPThreeWheelDialog dialog = new FPThreeWheelDialog(context, "2000-01-01");
                dialog.setOnDateSelectedListener(new FPThreeWheelDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String input1, String year, String month, String day) {
                        // Shown with dots but sent with hyphens. If the dialog gives 1995, 06 and
                        // 15, the row shows 1995.06.15 and the request carries 1995-06-15. This
                        // editor does not change the birthday row's subName.
                        items.get(position).setContent(year + "." + month + "." + day);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                        String date = year + "-" + month + "-" + day;
                        updateUserInfo(items.get(position).getName(), date, "visible", "-2");

                    }
                });
                dialog.setTitleText("选择生日", "");
                dialog.show();
                break;
            case 2:
                // A one-list picker of the SEX type, preset to a fixed entry. Its callback returns
                // only the chosen display text.
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.SEX, "性别", "男", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                        // The picked text is turned back into an id through table 9001, and that
                        // id becomes both the subName and the value sent. Text with no entry in the
                        // table gives whatever getKeyForValue returns for a miss.
                        String id = PlistConfig.getInstance().getKeyForValue(9001, input1);
                        items.get(position).setSubName(id);

                        // The sex row has no eye, so it sends visible=-2 like the other rows in
                        // the first twelve.
                        updateUserInfo(items.get(position).getName(), id, "visible", "-2");

                    }
                });
                break;
            case 3:
                // The location picker opens with fixed preset names, and its callback gives a
                // province name and a city name.
                PickerHelper.showLocationPicker(activity, "所在地", "朝阳", "北京", new PickerHelper.OnLocationSelectListener() {
                    @Override
                    public void onSelected(String province, String city) {
                        items.get(position).setContent(province + "-" + city);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                        // Names go back to ids through keys 100 and 101. The ids are joined with a
                        // comma to match the two server keys in the row's name, the same form
                        // loadUserInfo stores.
                        String id1 = PlistConfig.getInstance().getKeyForValue(100, province);
                        String id2 = PlistConfig.getInstance().getKeyForValue(101, city);
                        items.get(position).setSubName(id1 + "," + id2);

                        updateUserInfo(items.get(position).getName(), id1 + "," + id2, "visible", "-2");

                    }
                });
                break;

            case 4:
                // Preset to 170cm. The callback text carries the unit, which is why the unit is
                // removed below.
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.HEIGHT, "身高", "170cm", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                        // The unit is removed, so "175cm" is sent as "175". This matches the plain
                        // number loadUserInfo stores in the subName.
                        String date = input1.replace("cm", "");

                        items.get(position).setSubName(date);

                        updateUserInfo(items.get(position).getName(), date, "visible", "-2");


                    }
                });
                break;
            case 5:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.NATION, "民族", "汉族", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();

                        // The code for the picked text comes from key 9007, the same key
                        // loadUserInfo used to turn the stored code into text.
                        String id = PlistConfig.getInstance().getKeyForValue(9007, input1);

                        items.get(position).setSubName(id);
                        updateUserInfo(items.get(position).getName(), id, "visible", "-2");


                    }
                });
                break;
            case 6:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.RELIGION, "宗教", "汉族", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();

                        // Key 9008 matches the belief row's lookup in loadUserInfo.
                        String id = PlistConfig.getInstance().getKeyForValue(9008, input1);

                        items.get(position).setSubName(id);
                        updateUserInfo(items.get(position).getName(), id, "visible", "-2");

                    }
                });
                break;
            case 7:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.EDUCATION, "学历", "本科", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                        // Key 9009 matches the education row's lookup in loadUserInfo.
                        String id = PlistConfig.getInstance().getKeyForValue(9009, input1);

                        items.get(position).setSubName(id);
                        updateUserInfo(items.get(position).getName(), id, "visible", "-2");

                    }
                });
                break;

            case 8:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.ISSOMKE, "吸烟情况", "属于社交需要", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                        // Key 9010 matches the smoke row's lookup in loadUserInfo.
                        String id = PlistConfig.getInstance().getKeyForValue(9010, input1);

                        items.get(position).setSubName(id);
                        updateUserInfo(items.get(position).getName(), id, "visible", "-2");

                    }
                });
                break;
            case 9:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.ISDRINK, "喝酒情况", "属于社交需要", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                        // Key 9011 matches the drink row's lookup in loadUserInfo.
                        String id = PlistConfig.getInstance().getKeyForValue(9011, input1);

                        items.get(position).setSubName(id);
                        updateUserInfo(items.get(position).getName(), id, "visible", "-2");

                    }
                });
                break;
            case 10:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.JOBS, "职业", "银行", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();

                        // Key 9014 matches the jobs row's lookup in loadUserInfo.
                        String id = PlistConfig.getInstance().getKeyForValue(9014, input1);

                        items.get(position).setSubName(id);

                        updateUserInfo(items.get(position).getName(), id, "visible", "-2");
                    }
                });
                break;
            case 11:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.PAITWAY, "工作性质", "金融/保险", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();

                        // Key 9015 matches the paidWay row's lookup in loadUserInfo.
                        String id = PlistConfig.getInstance().getKeyForValue(9015, input1);

                        items.get(position).setSubName(id);

                        updateUserInfo(items.get(position).getName(), id, "visible", "-2");
                    }
                });
                break;
            case 12:
                // The preset weight follows the session's sex code: 1 opens the picker on 60kg,
                // and any other value opens it on 50kg.
                int userSex = UserSession.getInstance().getSex();
                int weightLimit = userSex == 1 ? 60 : 50;

                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.WEIGHT,
                        "体重", weightLimit + "kg", new PickerHelper.OnOneListSelectListener() {
                            @Override
                            public void onSelected(String input1) {
                                items.get(position).setContent(input1);
                                items.get(position).setSelect(true);
                                adapter.notifyDataSetChanged();

                                // Rows 12 to 19 send their current eye state with the value: open
                                // sends 0 and closed sends 1. The toggle in onInfoAction, by
                                // contrast, sends -1 when the eye is open.
                                String content = items.get(position).isOpenEye() ? "0" : "1";

                                // Removes the unit as the height editor does, so picking 72kg
                                // shows 72kg and saves 72 in both subName and the request.
                                String date = input1.replace("kg", "");

                                items.get(position).setSubName(date);

                                // Keeping subName current matters on eye rows, because a later eye
                                // toggle resends subName as the value. A stale subName would
                                // overwrite the new choice.
                                updateUserInfo(items.get(position).getName(), date, "visible", content);
                            }
                        });
                break;


            case 13:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.BLOODTYPE, "血型", "A型", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();

                        // Same eye-to-visible mapping as the weight editor.
                        String content = items.get(position).isOpenEye() ? "0" : "1";

                        // Key 9002 matches the blood type row's lookup in loadUserInfo.
                        String id = PlistConfig.getInstance().getKeyForValue(9002, input1);

                        items.get(position).setSubName(id);

                        updateUserInfo(items.get(position).getName(), id, "visible", content);
                    }
                });
                break;
            case 14:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.INCOMENEW, "月收入", "5000-10000元", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();

                        String content = items.get(position).isOpenEye() ? "0" : "1";

                        // Key 9003 matches the income row's lookup in loadUserInfo.
                        String id = PlistConfig.getInstance().getKeyForValue(9003, input1);

                        items.get(position).setSubName(id);

                        updateUserInfo(items.get(position).getName(), id, "visible", content);
                    }
                });
                break;
            case 15:
                // Same picker as case 3, but it saves to the two home keys of row 15.
                PickerHelper.showLocationPicker(activity, "户籍", "朝阳", "北京", new PickerHelper.OnLocationSelectListener() {
                    @Override
                    public void onSelected(String province, String city) {
                        items.get(position).setContent(province + "-" + city);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();

                        String content = items.get(position).isOpenEye() ? "0" : "1";
                        // Same id lookup and comma join as the location editor, sent with the
                        // row's eye state.
                        String id1 = PlistConfig.getInstance().getKeyForValue(100, province);
                        String id2 = PlistConfig.getInstance().getKeyForValue(101, city);
                        items.get(position).setSubName(id1 + "," + id2);

                        updateUserInfo(items.get(position).getName(), id1 + "," + id2, "visible", content);
                    }
                });
                break;
            case 16:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.ISCAR, "购车情况", "无", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();

                        String content = items.get(position).isOpenEye() ? "0" : "1";

                        // Key 9004 matches the auto row's lookup in loadUserInfo.
                        String id = PlistConfig.getInstance().getKeyForValue(9004, input1);

                        items.get(position).setSubName(id);

                        updateUserInfo(items.get(position).getName(), id, "visible", content);
                    }
                });
                break;
            case 17:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.ISHOUSE, "购房情况", "没有，准备买", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();

                        String content = items.get(position).isOpenEye() ? "0" : "1";

                        // Key 9005 matches the house row's lookup in loadUserInfo.
                        String id = PlistConfig.getInstance().getKeyForValue(9005, input1);


                        items.get(position).setSubName(id);

                        updateUserInfo(items.get(position).getName(), id, "visible", content);
                    }
                });
                break;
            case 18:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.PERSONALS, "征友情况", "征友进行中", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();

                        String content = items.get(position).isOpenEye() ? "0" : "1";

                        // Key 9006 matches the loveProcess row's lookup in loadUserInfo.
                        String id = PlistConfig.getInstance().getKeyForValue(9006, input1);


                        items.get(position).setSubName(id);

                        updateUserInfo(items.get(position).getName(), id, "visible", content);

                    }
                });
                break;
            case 19:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.PROPERTYS, "资产", "200万以下", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String input1) {
                        items.get(position).setContent(input1);
                        items.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();

                        String content = items.get(position).isOpenEye() ? "0" : "1";

                        // Key 9012 matches the property row's lookup in loadUserInfo.
                        String id = PlistConfig.getInstance().getKeyForValue(9012, input1);

                        items.get(position).setSubName(id);

                        updateUserInfo(items.get(position).getName(), id, "visible", content);

                    }
                });
                break;



        }
    }

      /**
       * Parses a yyyy-MM-dd string in the device's default time zone and returns whole seconds
       * since the epoch. A string that fails to parse keeps the Date created first, so the result
       * is the current time in seconds rather than an error. For example, 2000-01-01 in a UTC+8
       * zone gives 946656000.
       */
      public long dateToSeconds(String dateString) {

        Date date = new Date();

          try {
              // 定义输入日期字符串的格式
              SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
              // 解析日期字符串为Date对象
              date = dateFormat.parse(dateString);

          } catch (ParseException e) {
              e.printStackTrace();
          }

        // Dividing the millisecond time by 1000 drops any fraction.
        return date.getTime() / 1000;
    }

    /**
     * Posts one field change. The key parameter carries the row's server key, value carries its
     * new value, and the extra pair carries the visibility code, which every caller here passes
     * under the name visible. For the height row picked as 175cm, this sends key=height, value=175
     * and visible=-2.
     */
    private void updateUserInfo(String name, String content, String key, String value) {
        // Called before the request is sent, so the activity is flagged even if the update then
        // fails.
        activity.setPhotoUpdated();
        RequestFactory.postRequest()
                .bind(this.fragment)
                .setRequestDesc("修改个人资料")
                .setUrl(EncodedText.getText() + "/user/updateInfo")
                .withParams()
                .addParam("key", name)
                .addParam("value",  content)
                .addParam(key, value)
                .send(new ApiResponseHandler() {
                    @Override
                    public void onBusinessSuccess(int statusCode, JSONObject data, JSONObject extra) {
                        // The only feedback is a toast. Business errors and failed requests show
                        // a failure toast, and they do not undo the change already shown in the
                        // list.
                        activity.showToast("修改成功", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onBusinessError(int errCode, String msg, JSONObject extra) {
                        // Shows the server's message when there is one and falls back to the
                        // generic failure text otherwise.
                        activity.showToast(StringUtils.isEmpty(msg) ? "修改失败" : msg, Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onRequestFailed(int code, String message) {
                        // A request that fails outright shows only the generic failure text.
                        activity.showToast("修改失败", Toast.LENGTH_LONG);
                    }
                });
    }


}
