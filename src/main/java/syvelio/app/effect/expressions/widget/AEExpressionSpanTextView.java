package syvelio.app.effect.expressions.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shows message content given as a JSON array of parts such as {"type":"1","text":"hi"}. */
public class AEExpressionSpanTextView extends AppCompatTextView {

    public AEExpressionSpanTextView(Context context) {
        super(context);
    }

    public AEExpressionSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Joins the "text" of every part; extra is not used. */
    public void setContent(JSONArray content, Object extra) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            JSONObject part = content.optJSONObject(i);
            if (part != null) {
                text.append(part.optString("text"));
            }
        }
        setText(text);
    }
}
