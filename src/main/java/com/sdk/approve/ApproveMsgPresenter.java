/*
 * Drives a profile-completion list: it fetches the logged-in user's profile and turns it into
 * eighteen field entries in a fixed order. The entries live in the shared ApproveManager
 * singleton, are shown in a vertical RecyclerView, and are edited one picker dialog at a time.
 * Control runs from the constructor through initRecyclerView to loadUserInfo, whose success
 * handler builds the adapter and calls openPendingField. That method opens showEditDialog for the
 * index ApproveManager.findNextIndex returns, or asks the activity to refresh its message count
 * when it returns -1. Each pick updates the entry, redraws and posts through saveInfo; a
 * successful save calls openPendingField again, so dialogs chain, while a failed save reloads
 * everything. The list position of each entry doubles as the case number in showEditDialog, so the
 * two orders must stay identical.
 */
package com.sdk.approve;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterApproveMsgActivity;
import com.cyvaza.vip.center.approve.holder.FPCenterApproveMsgRecHolder;
import com.cyvaza.vip.framework.picker.FPOneListWheelDialog;
import com.cyvaza.vip.framework.wheelwidget.FPThreeWheelDialog;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.dd.DiscussInfo;
import com.sdk.imagepicker.StringUtils;
import com.sdk.dialog3.PickerHelper;
import com.sdk.http.HttpRequest;
import com.sdk.manager.ApproveManager;
import com.sdk.parser.UserParser;
import com.sdk.plist.PlistConfig;
import com.sdk.profile2.UserProfile;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.session.UserSession;

import org.json.JSONObject;

/**
 * Presenter that holds no list of its own: it reads and writes entries only through
 * ApproveManager.getInstance(), which loadUserInfo clears and refills on every load.
 */
public class ApproveMsgPresenter {

    /**
     * Used as the Context for the layout manager and dialogs, as the owner the requests are bound
     * to, and for toasts, the loading indicator and refreshMsgCount.
     */
    public FPCenterApproveMsgActivity activity;
    public RecyclerView recyclerView;
    /**
     * Null until the first successful load, after which each successful load replaces it with a
     * new adapter over the ApproveManager list. The picker callbacks in showEditDialog call
     * notifyDataSetChanged on it, so a dialog must not be opened before it is set.
     */
    public RecyclerView.Adapter adapter;
    /**
     * Layout that contains the list view; it is searched once in initRecyclerView.
     */
    public View rootView;
    /**
     * Handed to AdapterBuilder.forFragment each time the adapter is built.
     */
    public ABUniversalFragment fragment;

    /**
     * The fields must be assigned before initRecyclerView runs, because that method reads rootView
     * and activity and then starts the first network load.
     */
    public ApproveMsgPresenter(FPCenterApproveMsgActivity activity, View rootView, ABUniversalFragment rootFragment) {
        this.activity = activity;
        this.rootView = rootView;
        this.fragment = rootFragment;
        initRecyclerView();
    }

    /**
     * Only the layout manager is attached here; the adapter is attached after the profile arrives,
     * so the list stays blank until the first successful load.
     */
    private void initRecyclerView() {

        recyclerView = rootView.findViewById(R.id.fp_center_approve_msg_rec);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        loadUserInfo();
    }

    /**
     * 完善资料弹窗
     *
     */
    public void showEditDialog(final int index) {
        // index is a position in the ApproveManager list, and each case must match the entry
        // loadUserInfo adds at that position: 0 birthday, 1 height, 2 weight, 3 blood type, 4
        // current location, 5 home region, then 6 to 17 the option fields in the same order. Any
        // other index matches no case and nothing opens. Every case updates the entry's content,
        // marks it filled, redraws, then sends the key from getHeadImage() with the value
        // converted to server form.
        switch (index) {
            //生日
            case 0:
                FPThreeWheelDialog dialog = new FPThreeWheelDialog(activity, "2000-01-01");
                dialog.setOnDateSelectedListener(new FPThreeWheelDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String date, String year, String month, String day) {
                        // The date is displayed with dots but sent with dashes. For example, year
                        // 1995, month 06 and day 12 display as 1995.06.12 and post as 1995-06-12.
                        ApproveManager.getInstance().get(index).setContent(year + "." + month + "." + day);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        // The entry is changed and redrawn before the request goes out. If
                        // saveInfo then fails, it reloads the whole list from the server, which
                        // discards this local edit.
                        adapter.notifyDataSetChanged();
                        // getHeadImage() returns the server field key that loadUserInfo stored on
                        // this entry, here birthday. The captured final index makes the callback
                        // write to the same position the dialog was opened for.
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), year + "-" + month + "-" + day, "visible", "-2");
                    }
                });
                dialog.setTitleText("选择生日", "");
                dialog.show();
                break;
            case 1:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.HEIGHT, "身高", "170cm", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        // The picked value keeps its unit, so the list shows, for example, 170cm
                        // exactly as chosen.
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        // Only the number goes to the server, so 170cm is sent as 170. This
                        // matches loadUserInfo, which appends cm to the stored height when
                        // displaying it.
                        String newValue = value.replace("cm", "");
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 2:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.WEIGHT, "体重", "60kg", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        // The unit is stripped the same way as for height, so 60kg is sent as 60.
                        String newValue = value.replace("kg", "");
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 3:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.BLOODTYPE, "血型", "A型", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        // Turns the chosen label back into the server's key using table 9002.
                        // loadUserInfo passes the same table id to getValueByKey to turn the
                        // stored blood-type key into a label, and the two directions must use the
                        // same table.
                        String newValue = PlistConfig.getInstance().getKeyForValue(9002, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 4:
                PickerHelper.showLocationPicker(activity, "所在地", "朝阳", "北京", new PickerHelper.OnLocationSelectListener() {
                    @Override
                    public void onSelected(String province, String city) {
                        // The location is displayed as province-city but saved differently. This
                        // entry's key names two fields, provinceid,cityid, so the value sent is
                        // the two looked-up keys joined by a comma.
                        ApproveManager.getInstance().get(index).setContent(province + "-" + city);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        // Province and city come from separate tables, 100 and 101. These are the
                        // same tables loadUserInfo uses to read the home region back. If the
                        // province label maps to key P and the city to C, the posted value is P,C.
                        String value1 = PlistConfig.getInstance().getKeyForValue(100, province);
                        String value2 = PlistConfig.getInstance().getKeyForValue(101, city);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), value1 + "," + value2, "visible", "-2");
                    }
                });
                break;
            case 5:
                PickerHelper.showLocationPicker(activity, "户籍", "朝阳", "北京", new PickerHelper.OnLocationSelectListener() {
                    @Override
                    public void onSelected(String province, String city) {
                        // Same flow as case 4, but saved under this entry's key
                        // homeProvinceid,homeCityid. On the next load that pair is read back
                        // through tables 100 and 101 and displayed as province-city.
                        ApproveManager.getInstance().get(index).setContent(province + "-" + city);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        String value1 = PlistConfig.getInstance().getKeyForValue(100, province);
                        String value2 = PlistConfig.getInstance().getKeyForValue(101, city);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), value1 + "," + value2, "visible", "-2");
                    }
                });
                break;
            case 6:
                // Cases 6 to 17 share one shape: a single-list picker whose chosen label is turned
                // back into a key by getKeyForValue. Each case uses the table id that loadUserInfo
                // passes to getValueByKey for the same entry, here 9006 for loveProcess.
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.PERSONALS, "征友情况", "征友进行中", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        String newValue = PlistConfig.getInstance().getKeyForValue(9006, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 7:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.NATION, "民族", "汉族", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        // Table 9007 pairs with the entry built from getNation in loadUserInfo.
                        String newValue = PlistConfig.getInstance().getKeyForValue(9007, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 8:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.RELIGION, "宗教", "汉族", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        String newValue = PlistConfig.getInstance().getKeyForValue(9008, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 9:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.EDUCATION, "学历", "本科", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        // Table 9009 pairs with the entry built from getEducation.
                        String newValue = PlistConfig.getInstance().getKeyForValue(9009, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 10:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.INCOMENEW, "月收入", "5000-10000元", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        // Income uses table 9003, even though it sits between entries using 9009
                        // and 9004. The ids do not follow list order, so take the id from the
                        // matching loadUserInfo block when changing or adding a field.
                        String newValue = PlistConfig.getInstance().getKeyForValue(9003, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 11:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.ISCAR, "购车情况", "无", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        // Table 9004 pairs with the auto entry built from getBuyCar.
                        String newValue = PlistConfig.getInstance().getKeyForValue(9004, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 12:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.ISHOUSE, "购房情况", "没有，准备买", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        // Table 9005 pairs with the house entry built from getBuyHouse.
                        String newValue = PlistConfig.getInstance().getKeyForValue(9005, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 13:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.ISSOMKE, "吸烟情况", "属于社交需要", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        String newValue = PlistConfig.getInstance().getKeyForValue(9010, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 14:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.ISDRINK, "喝酒情况", "属于社交需要", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        // Table 9011 pairs with the drink entry built from getHabitDrink.
                        String newValue = PlistConfig.getInstance().getKeyForValue(9011, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 15:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.PROPERTYS, "资产", "200万以下", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        // Table 9012 pairs with the property entry built from getPersonalAssets.
                        String newValue = PlistConfig.getInstance().getKeyForValue(9012, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 16:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.JOBS, "职业", "银行", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        String newValue = PlistConfig.getInstance().getKeyForValue(9014, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
            case 17:
                PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.PAITWAY, "工作性质", "金融/保险", new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        ApproveManager.getInstance().get(index).setContent(value);
                        ApproveManager.getInstance().get(index).setPraised(true);
                        adapter.notifyDataSetChanged();
                        // The last case, position 17, uses table 9015, matching the paidWay entry
                        // that loadUserInfo adds last.
                        String newValue = PlistConfig.getInstance().getKeyForValue(9015, value);
                        saveInfo(ApproveManager.getInstance().get(index).getHeadImage(), newValue, "visible", "-2");
                    }
                });
                break;
        }

    }

    /**
     * 保存用户信息
     */
    private void saveInfo(String key, String value, String ylxs, String bbxs) {
        ((HttpRequest) ((HttpRequest) RequestFactory.postRequest().bind(activity).setRequestDesc("修改个人资料").setUrl(EncodedText.getText() + "/user/updateInfo").withParams().addParam("key", key).addParam("value", value)).addParam(ylxs, bbxs)).send(new ActionDispatchHandler() {
            // saveInfo posts key and value to /user/updateInfo, plus one extra parameter named by
            // ylxs with value bbxs. Every caller in showEditDialog passes visible and -2, so each
            // save also sends visible=-2. The request is bound to the activity like the load
            // request.
            @Override
            public void onBusinessSuccess(int statusCode, JSONObject json, JSONObject data) {
                // A successful save moves straight on to the next pending field. Dialogs keep
                // opening one after another until findNextIndex returns -1.
                activity.showToast("填写成功", 1);
                openPendingField();
            }

            @Override
            public void onBusinessError(int statusCode, String errorCode, JSONObject data) {
                // On failure the whole list is fetched again. That clears ApproveManager, dropping
                // the edit already shown, rebuilds the adapter and, if the fetch succeeds, calls
                // openPendingField once more.
                activity.showToast("填写失败", 1);
                loadUserInfo();
            }

            @Override
            public void onCustomAction(JSONObject data) {
            }
        });
    }

    /**
     * 打开下一项的编辑弹窗，没有时刷新页面
     */
    private void openPendingField() {
        // findNextIndex is a static call that works over the shared list; -1 is the only value
        // that ends the chain.
        int index = ApproveManager.findNextIndex();
        if (index == -1) {
            // When nothing is left, the activity refreshes its message count with 1. Otherwise the
            // index goes directly to showEditDialog, so it must fall in 0 to 17 for any dialog to
            // open.
            activity.refreshMsgCount(1);
        } else {
            showEditDialog(index);
        }
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // Clearing first makes every call rebuild the list from scratch, including the reload
        // after a failed save. Entries are only added back in the success handler, so the list
        // stays empty until a response arrives.
        ApproveManager.getInstance().clear();
        // The indicator shown here is dismissed in both the success and the error handler.
        activity.showLoading();
        ((HttpRequest) RequestFactory.getRequest().setRequestDesc("个人中心数据").bind(activity).setUrl(EncodedText.getText() + "/user/userInfo").withParams().addParam("toUserIds", UserSession.getInstance().getUserId())).send(new ActionDispatchHandler() {
            // The request asks for the profile of the logged-in user, passing that user's id from
            // UserSession as toUserIds.
            @Override
            public void onBusinessSuccess(int statusCode, JSONObject json, JSONObject data) {

                // The whole response json is handed to UserParser, not the data object.
                UserProfile userProfile = UserParser.parseUser(json);

                // Each entry reuses DiscussInfo fields this way: headImage holds the server field
                // key later sent by saveInfo, nickName the label, and index a drawable resource
                // id. A present value goes into content with praised set to true; otherwise
                // siteName holds the prompt text and praised is false.
                DiscussInfo birthday = new DiscussInfo();
                birthday.setHeadImage("birthday");
                birthday.setNickName("生日");
                birthday.setIndex(R.drawable.fp_center_approve_birthday);
                // The birthday is shown as the raw server string; when StringUtils.isEmpty reports
                // it empty, the entry is left unfilled.
                if (!StringUtils.isEmpty(userProfile.getBirthday())) {
                    birthday.setContent(userProfile.getBirthday());
                    birthday.setPraised(true);
                } else {
                    birthday.setSiteName("请填写生日");
                    birthday.setPraised(false);
                }
                ApproveManager.getInstance().add(birthday);

                DiscussInfo height = new DiscussInfo();
                height.setHeadImage("height");
                height.setNickName("身高");
                height.setIndex(R.drawable.fp_center_approve_height);
                // A height of 0 counts as unfilled. Otherwise 170 is shown as 170cm, the same form
                // the height picker returns.
                if (userProfile.getHeight() != 0) {
                    height.setContent(userProfile.getHeight() + "cm");
                    height.setPraised(true);
                } else {
                    height.setSiteName("请输入身高");
                    height.setPraised(false);
                }
                ApproveManager.getInstance().add(height);

                DiscussInfo weight = new DiscussInfo();
                weight.setHeadImage("weight");
                weight.setNickName("体重");
                weight.setIndex(R.drawable.fp_center_approve_weight);
                // A weight of 0 counts as unfilled; otherwise 65 is shown as 65kg.
                if (userProfile.getWeight() != 0) {
                    weight.setContent(userProfile.getWeight() + "kg");
                    weight.setPraised(true);
                } else {
                    weight.setSiteName("请输入体重");
                    weight.setPraised(false);
                }
                ApproveManager.getInstance().add(weight);

                DiscussInfo blood = new DiscussInfo();
                blood.setHeadImage("bloodtype");
                blood.setNickName("血型");
                blood.setIndex(R.drawable.fp_center_approve_bloodtype);
                // Option fields arrive as keys, and getValueByKey with the field's table id turns
                // them into labels. An empty label from the lookup leaves the entry unfilled, so a
                // key missing from the table looks the same as an unset one.
                String Data1 = PlistConfig.getInstance().getValueByKey(9002, userProfile.getBloodType());
                if (!StringUtils.isEmpty(Data1)) {
                    blood.setContent(Data1);
                    blood.setPraised(true);
                } else {
                    blood.setSiteName("请输入血型");
                    blood.setPraised(false);
                }
                ApproveManager.getInstance().add(blood);

                DiscussInfo address = new DiscussInfo();
                // This key names two server fields at once, which is why saveInfo sends a
                // comma-joined pair of ids for this entry.
                address.setHeadImage("provinceid,cityid");
                address.setNickName("现居住地");
                address.setIndex(R.drawable.fp_center_approve_now_address);
                // Unlike the home region, the current location is shown directly from
                // getAtPresentLocation, without table lookups.
                if (!StringUtils.isEmpty(userProfile.getAtPresentLocation())) {
                    address.setContent(userProfile.getAtPresentLocation());
                    address.setPraised(true);
                } else {
                    address.setSiteName("请输入居住地");
                    address.setPraised(false);
                }
                ApproveManager.getInstance().add(address);

                DiscussInfo census = new DiscussInfo();
                census.setHeadImage("homeProvinceid,homeCityid");
                census.setNickName("家乡");
                census.setIndex(R.drawable.fp_center_approve_census);
                String province = PlistConfig.getInstance().getValueByKey(100, userProfile.getRegisterProvince());
                String city = PlistConfig.getInstance().getValueByKey(101, userProfile.getRegisterCity());
                // Both lookups must give a label; if either the province or the city is empty, the
                // whole entry is unfilled.
                if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city)) {
                    census.setContent(province + "-" + city);
                    census.setPraised(true);
                } else {
                    census.setSiteName("请输入户籍");
                    census.setPraised(false);
                }
                ApproveManager.getInstance().add(census);

                DiscussInfo relationship = new DiscussInfo();
                // loveProcess is the key saveInfo posts when case 6 is picked.
                relationship.setHeadImage("loveProcess");
                relationship.setNickName("征友情况");
                relationship.setIndex(R.drawable.fp_center_approve_zy);
                String Data2 = PlistConfig.getInstance().getValueByKey(9006, userProfile.getLonelyHearts());
                if (!StringUtils.isEmpty(Data2)) {
                    relationship.setContent(Data2);
                    relationship.setPraised(true);
                } else {
                    relationship.setSiteName("请输入征友情况");
                    relationship.setPraised(false);
                }
                ApproveManager.getInstance().add(relationship);

                DiscussInfo nation = new DiscussInfo();
                nation.setHeadImage("nation");
                nation.setNickName("民族");
                nation.setIndex(R.drawable.fp_center_approve_nation);
                String Data3 = PlistConfig.getInstance().getValueByKey(9007, userProfile.getNation());
                if (!StringUtils.isEmpty(Data3)) {
                    nation.setContent(Data3);
                    nation.setPraised(true);
                } else {
                    nation.setSiteName("请输入民族");
                    nation.setPraised(false);
                }
                ApproveManager.getInstance().add(nation);

                DiscussInfo belief = new DiscussInfo();
                belief.setHeadImage("belief");
                belief.setNickName("宗教信仰");
                belief.setIndex(R.drawable.fp_center_approve_religion);
                String Data4 = PlistConfig.getInstance().getValueByKey(9008, userProfile.getReligiousBelief());
                if (!StringUtils.isEmpty(Data4)) {
                    belief.setContent(Data4);
                    belief.setPraised(true);
                } else {
                    belief.setSiteName("请输入宗教信仰");
                    belief.setPraised(false);
                }
                ApproveManager.getInstance().add(belief);

                DiscussInfo education = new DiscussInfo();
                education.setHeadImage("education");
                education.setNickName("学历");
                education.setIndex(R.drawable.fp_center_approve_education);
                String Data5 = PlistConfig.getInstance().getValueByKey(9009, userProfile.getEducation());
                if (!StringUtils.isEmpty(Data5)) {
                    education.setContent(Data5);
                    education.setPraised(true);
                } else {
                    education.setSiteName("请输入学历");
                    education.setPraised(false);
                }
                ApproveManager.getInstance().add(education);

                DiscussInfo income = new DiscussInfo();
                income.setHeadImage("income");
                income.setNickName("月收入");
                income.setIndex(R.drawable.fp_center_approve_income);
                // This and the following entries repeat the blood-type pattern with their own
                // table ids. Each id must match the one in the corresponding showEditDialog case.
                String Data6 = PlistConfig.getInstance().getValueByKey(9003, userProfile.getMonthlyIncome());
                if (!StringUtils.isEmpty(Data6)) {
                    income.setContent(Data6);
                    income.setPraised(true);
                } else {
                    income.setSiteName("请输入月收入");
                    income.setPraised(false);
                }
                ApproveManager.getInstance().add(income);

                DiscussInfo isauto = new DiscussInfo();
                isauto.setHeadImage("auto");
                isauto.setNickName("是否有车");
                isauto.setIndex(R.drawable.fp_center_approve_car);
                String Data7 = PlistConfig.getInstance().getValueByKey(9004, userProfile.getBuyCar());
                if (!StringUtils.isEmpty(Data7)) {
                    isauto.setContent(Data7);
                    isauto.setPraised(true);
                } else {
                    isauto.setSiteName("请输入是否有车");
                    isauto.setPraised(false);
                }
                ApproveManager.getInstance().add(isauto);

                DiscussInfo ishouse = new DiscussInfo();
                ishouse.setHeadImage("house");
                ishouse.setNickName("是否有房");
                ishouse.setIndex(R.drawable.fp_center_approve_house);
                String Data8 = PlistConfig.getInstance().getValueByKey(9005, userProfile.getBuyHouse());
                if (!StringUtils.isEmpty(Data8)) {
                    ishouse.setContent(Data8);
                    ishouse.setPraised(true);
                } else {
                    ishouse.setSiteName("请输入是否有房");
                    ishouse.setPraised(false);
                }
                ApproveManager.getInstance().add(ishouse);

                DiscussInfo smoke = new DiscussInfo();
                smoke.setHeadImage("smoke");
                smoke.setNickName("是否吸烟");
                smoke.setIndex(R.drawable.fp_center_approve_smoke);
                String Data9 = PlistConfig.getInstance().getValueByKey(9010, userProfile.getHabitSmoke());
                if (!StringUtils.isEmpty(Data9)) {
                    smoke.setContent(Data9);
                    smoke.setPraised(true);
                } else {
                    smoke.setSiteName("请输入是否吸烟");
                    smoke.setPraised(false);
                }
                ApproveManager.getInstance().add(smoke);

                DiscussInfo drink = new DiscussInfo();
                drink.setHeadImage("drink");
                drink.setNickName("是否喝酒");
                drink.setIndex(R.drawable.fp_center_approve_drink);
                String Data10 = PlistConfig.getInstance().getValueByKey(9011, userProfile.getHabitDrink());
                if (!StringUtils.isEmpty(Data10)) {
                    drink.setContent(Data10);
                    drink.setPraised(true);
                } else {
                    drink.setSiteName("请输入是否喝酒");
                    drink.setPraised(false);
                }
                ApproveManager.getInstance().add(drink);

                DiscussInfo property = new DiscussInfo();
                property.setHeadImage("property");
                property.setNickName("目前资产");
                property.setIndex(R.drawable.fp_center_approve_property);
                String Data11 = PlistConfig.getInstance().getValueByKey(9012, userProfile.getPersonalAssets());
                if (!StringUtils.isEmpty(Data11)) {
                    property.setContent(Data11);
                    property.setPraised(true);
                } else {
                    property.setSiteName("请输入资产");
                    property.setPraised(false);
                }
                ApproveManager.getInstance().add(property);

                DiscussInfo occupation = new DiscussInfo();
                occupation.setHeadImage("jobs");
                occupation.setNickName("职业");
                occupation.setIndex(R.drawable.fp_center_approve_occupation);
                String Data12 = PlistConfig.getInstance().getValueByKey(9014, userProfile.getJobs());
                if (!StringUtils.isEmpty(Data12)) {
                    occupation.setContent(Data12);
                    occupation.setPraised(true);
                } else {
                    occupation.setSiteName("请输入职业");
                    occupation.setPraised(false);
                }
                ApproveManager.getInstance().add(occupation);

                // The eighteenth entry, position 17, which pairs with case 17 and table 9015.
                DiscussInfo jobat = new DiscussInfo();
                jobat.setHeadImage("paidWay");
                jobat.setNickName("工作性质");
                jobat.setIndex(R.drawable.fp_center_approve_pait_way);
                String Data13 = PlistConfig.getInstance().getValueByKey(9015, userProfile.getPaidWay());
                if (!StringUtils.isEmpty(Data13)) {
                    jobat.setContent(Data13);
                    jobat.setPraised(true);
                } else {
                    jobat.setSiteName("请输入工作性质");
                    jobat.setPraised(false);
                }
                ApproveManager.getInstance().add(jobat);

                // Loading is dismissed before the adapter is built; the error handler dismisses it
                // as well, so it closes on both paths.
                activity.dismissLoading();

                // Every row reports view type 0, so the single registered holder class draws all
                // eighteen entries. The adapter's data is the ApproveManager singleton itself, so
                // setContent calls on its entries appear after notifyDataSetChanged.
                adapter = AdapterBuilder.forFragment(fragment, new ItemTypeResolver() {
                    @Override
                    public int getItemType(int index) {
                        return 0;
                    }
                })
                        .setData(ApproveManager.getInstance())
                        .registerHolder(0, FPCenterApproveMsgRecHolder.class)
                        .build();
                // Any adapter from an earlier load is replaced here.
                recyclerView.setAdapter(adapter);
                // Starts the edit chain once the list is on screen: the first dialog opens at
                // whatever index findNextIndex returns.
                openPendingField();
            }

            @Override
            public void onBusinessError(int statusCode, String errorCode, JSONObject data) {
                // After an error the list stays empty, so no dialog opens.
                activity.dismissLoading();
                // The null check covers a failure on the first load, before any adapter exists.
                // After an earlier success, the adapter is redrawn over the list that was cleared
                // at the start of the request.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCustomAction(JSONObject data) {
            }
        });
    }
}
