/*
 * Opens wheel pickers whose options come from PlistConfig dictionary tables or from generated
 * number ranges. The location picker converts stored province and city values to table keys, falls
 * back to a default pair, and rebuilds the city wheel whenever the province changes. The
 * single-list picker loads options for a dialog type, preselects the current value, and reports
 * the chosen string. indexOf maps a value to a wheel position, and any miss becomes position 0.
 */
package com.sdk.dialog3;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.cyvaza.vip.framework.picker.FPDoubleLinkageWheelDialog;
import com.cyvaza.vip.framework.picker.FPOneListWheelDialog;
import com.sdk.device.ActivityUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.log.Logger;
import com.sdk.plist.PlistConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅助弹出各种类型的Picker
 */
public class PickerHelper {
    /**
     * provinceId and cityId are passed to getKeyForValue to get the keys used as level-1 and
     * level-2 ids. The confirm listener receives names, or null for "不限".
     */
    public static void showLocationPicker(Activity activity,
                                          String title,
                                          final String cityId, final String provinceId,
                                          final OnLocationSelectListener listener) {
        String pid = "";
        String cid = "";

        if(!TextUtils.isEmpty(provinceId)) {
            pid = PlistConfig.getInstance().getKeyForValue(DictionaryCodes.LOCATION_LEVEL_1, provinceId);
        }
        if (!TextUtils.isEmpty(cityId)) {
            cid = PlistConfig.getInstance().getKeyForValue(DictionaryCodes.LOCATION_LEVEL_2, cityId);
        }
        /**
         * 当城市数据为空或无效的时,那么显示默认城市
         */
        if(StringUtils.isEmpty(pid)||"0".equals(pid) || StringUtils.isEmpty(cid)||"0".equals(cid)){
            pid = "11";
            cid = "1101";
        }

        final String[] provinces = PlistConfig.getInstance().getValuesById(DictionaryCodes.LOCATION_LEVEL_1);
        final String[] cities = PlistConfig.getInstance().getValuesWithPrefix(DictionaryCodes.LOCATION_LEVEL_2, pid);
        final String pn = PlistConfig.getInstance().getValue2(DictionaryCodes.LOCATION_LEVEL_1, pid);
        final String cn = PlistConfig.getInstance().getValue2(DictionaryCodes.LOCATION_LEVEL_2, cid);

        // A name that is not found in its list leaves the wheel at position 0.
        int pIndex = indexOf(provinces, pn);
        int cIndex = indexOf(cities, cn);
        final FPDoubleLinkageWheelDialog dialog = new FPDoubleLinkageWheelDialog(activity);
        dialog.setRealTextMode(true);
        dialog.setTitle(title, "");
        dialog.setConfirmListener(new FPDoubleLinkageWheelDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String province, String city) {
                if (listener != null) {
                    // For example, ("不限", any city) is reported as (null, null), and ("X", "不限")
                    // as ("X", null).
                    String pName = province.equals("不限") ? null : province;
                    // 省份不限时城市也不限
                    String cName = (pName == null || city.equals("不限")) ? null : city;
                    listener.onSelected(pName, cName);
                }
                // The dialog is dismissed whether or not a listener was supplied.
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setLeftItems(provinces, pIndex);
        // Called with the currently selected province name. It finds that name's index (0 if
        // absent), takes the province's key, and returns the cities stored under that prefix in
        // the level-2 table.
        dialog.setRightItems(cities, cIndex, new FPDoubleLinkageWheelDialog.ItemProvider() {
            @Override
            public Object[] getItems(String leftItem) {
                int pIndex = indexOf(provinces, leftItem);
                pIndex = pIndex % provinces.length;

                String id = PlistConfig.getInstance().getKeyForValue(DictionaryCodes.LOCATION_LEVEL_1,
                                             provinces[pIndex]);
                return PlistConfig.getInstance().getValuesWithPrefix(DictionaryCodes.LOCATION_LEVEL_2, id);
            }
        });
        dialog.show();
    }


    /**
     * 体重选择：从35开始到150
     */
    public static String[] getWeightOptions(){
        List<String> options = new ArrayList<String>();
        for(int i=35;i<=150;i++){
            options.add(i+"kg");
        }
        return options.toArray(new String[options.size()]);
    }

    /**
     * 身高选择：从145开始到220
     */
    public static String[] getHeightOptions(){
        List<String> options = new ArrayList<String>();
        for(int i=145;i<=220;i++){
            options.add(i+"cm");
        }
        return options.toArray(new String[options.size()]);
    }

    /**
     * If loadOptions returns null, an error is logged and no dialog opens. An empty or unmatched
     * currentOption preselects the first entry.
     */
    public static void showOneListPicker(Activity activity,
                                         final FPOneListWheelDialog.OneListWheelDialogType type,
                                         String title, String currentOption,
                                         final OnOneListSelectListener listener) {

        String[] locArray = loadOptions(activity, type);
        if(locArray == null){
            Logger.error("dev","locArray为空");
            return;
        }
        int selectIndex = indexOf(locArray, currentOption);
        final FPOneListWheelDialog dialog = new FPOneListWheelDialog(activity);
        dialog.setTitle(title, "");
        dialog.setResultCallback(new FPOneListWheelDialog.ResultCallback() {
            @Override
            public void onResult(String result) {
                if (listener != null) {
                    listener.onSelected(result);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setItems(locArray, selectIndex);
        dialog.show();
    }


    /**
     * Returns null when ActivityUtils reports the activity invalid, or when the type has no case
     * here. WEIGHT and HEIGHT are generated ranges, and every other listed type reads its
     * DictionaryCodes table from PlistConfig.
     */
    public static String[] loadOptions(Activity activity, FPOneListWheelDialog.OneListWheelDialogType
            type) {
        if(ActivityUtils.isInvalid(activity))
            return null;
        String[] locArray = null;
        switch (type) {
            case SEX:
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_SEX);
                break;
            case WEIGHT: {
                locArray = getWeightOptions();
            }
            break;
            case BLOODTYPE: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_BLOOD_TYPE);
            }
            break;
            case ISCAR: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_CAR);
            }
            break;
            case ISHOUSE: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_HOUSE);

            }
            break;
            case PROPERTYS: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_PROPERTY);

            }
            break;
            case INCOMENEW: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_INCOME);
            }
            break;

            case PERSONALS: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_PERSONALITY);
            }
            break;

            case NATION: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_NATION);
            }
            break;

            case HEIGHT: {
                locArray = getHeightOptions();
            }
            break;

            case JOBS: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_JOB);
            }
            break;

            case RELIGION: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_RELIGION);
            }
            break;

            case EDUCATION: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_EDUCATION);
            }
            break;

            case ISSOMKE: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_SMOKING);
            }
            break;
            case ISDRINK: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_DRINKING);
            }
            break;

            case PAITWAY: {
                locArray = PlistConfig.getInstance().getValuesById(DictionaryCodes.DICT_PAY_WAY);
            }
            break;

            default:
                break;
        }
        return locArray;
    }


    /**
     * Returns the first exact match. Both an empty item and an item that is not found yield 0, so
     * callers cannot tell a miss apart from the first entry. Elements must be non-null because
     * equals is called on each of them.
     */
    public static int indexOf(String[] array, String item){
        if (StringUtils.isEmpty(item)) {
            return 0;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(item)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Either argument may be null, because the location picker reports "不限" as null.
     */
    public interface OnLocationSelectListener {
        public void onSelected(String province, String city);
    }

    public interface OnOneListSelectListener {
        public void onSelected(String item);
    }
}
