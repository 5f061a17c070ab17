/*
 * Posts a new talk to /say/publish with title and content parameters and a "body" parameter
 * holding a fastjson object serialized to a string. The body always has a "votes" array and an
 * empty "pictures" array. With a null vote list the votes array is empty; otherwise it has one
 * entry per option. On business success the response is logged and the hosting activity is
 * finished, while errors are ignored so the screen stays open.
 */
package com.sdk.talk;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.log.Logger;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import java.util.List;

public class PublishTalkRequester {
    /**
     * Bound to the request and finished once publishing succeeds.
     */
    public Activity activity;
    public View view;

    public PublishTalkRequester(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void publishTalk(String title, String content, List<String> voteList) {
        Logger.log("chrn","调用发布说说接口");
        // Both branches send the same request and differ only in how votes is filled. An empty
        // list takes the else branch and also produces an empty votes array.
        if(voteList == null){
            // These are fastjson objects; the response callbacks below use org.json types, hence
            // the full names there.
            JSONObject body = new JSONObject() ;
            body.put("votes",new JSONArray()) ;
            body.put("pictures",new JSONArray()) ;

            RequestFactory.postRequest()
                    .setRequestDesc("发布说说")
                    .bind(activity)
                    .setUrl(EncodedText.getText() + "/say/publish")
                    .addCommonParams()
                    .addParam("title", title)
                    .addParam("content", content)
                    .addParam("body",body.toJSONString())
                    .send(new ActionDispatchHandler() {
                        @Override
                        public void onBusinessSuccess(int nRequestCode, org.json.JSONObject extra, org.json.JSONObject dataObject) {
                            Logger.log("chrn","返回数据" + extra) ;
                            // Closes the publishing screen only after the server reports success.
                            activity.finish() ;
                        }

                        @Override
                        public void onBusinessError(int nRequestCode, String sResult, org.json.JSONObject extra) {

                        }

                        @Override
                        public void onCustomAction(org.json.JSONObject dataObject) {

                        }
                    });
        }else{
            JSONObject body = new JSONObject() ;

            JSONArray votes = new JSONArray() ;
            // Keeps list order. For example, ["A", "B"] becomes [{"title":"A","vote":"0"},
            // {"title":"B","vote":"0"}].
            for(int i=0;i < voteList.size();i++){
                JSONObject vote = new JSONObject() ;
                vote.put("title",voteList.get(i)) ;
                // Every new option starts with a vote count of the string "0".
                vote.put("vote","0") ;

                votes.add(vote) ;
            }

            body.put("votes",votes) ;
            body.put("pictures",new JSONArray()) ;

            RequestFactory.postRequest()
                    .setRequestDesc("发布说说")
                    .bind(activity)
                    .setUrl(EncodedText.getText() + "/say/publish")
                    .addCommonParams()
                    .addParam("title", title)
                    .addParam("content", content)
                    .addParam("body",body.toJSONString())
                    .send(new ActionDispatchHandler() {
                        @Override
                        public void onBusinessSuccess(int nRequestCode, org.json.JSONObject extra, org.json.JSONObject dataObject) {
                            Logger.log("chrn","返回数据" + extra) ;
                            activity.finish() ;
                        }

                        // Errors are not handled, so the activity remains open and the user sees
                        // no feedback from this class.
                        @Override
                        public void onBusinessError(int nRequestCode, String sResult, org.json.JSONObject extra) {

                        }

                        @Override
                        public void onCustomAction(org.json.JSONObject dataObject) {

                        }
                    });

        }

    }


}
