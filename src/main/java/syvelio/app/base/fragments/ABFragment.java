/*
 * Fragment base that parses a JSON string and hands the resulting object to the subclass.
 */
package syvelio.app.base.fragments;

import syvelio.framework.fragment.MageFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带数据钩子的Fragment基类
 */
public abstract class ABFragment extends MageFragment {

    /**
     * 将JSON字符串解析后交给handleJson处理
     */
    public void loadFromJson(String json) {
        try {
            handleJson(new JSONObject(json));
        } catch (JSONException e) {
            // Malformed JSON is only logged, and handleJson is then not called.
            e.printStackTrace();
        }
    }

    /**
     * 解析传入的JSON数据
     */
    public abstract void handleJson(JSONObject json);
}
