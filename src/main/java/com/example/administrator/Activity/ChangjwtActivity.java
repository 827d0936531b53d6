/*
 * Shows a list of question-and-answer pairs fetched at startup. InitData calls
 * AdviseService.GetQuestion on a worker thread and stores the array in ChangJWTJsonArray. A
 * non-null result sends a message whose handler runs InitListView on the main thread, turning each
 * object's "theme" and "content" into one row. The array is written before the message is sent, so
 * the handler always sees the filled array. The back key, the home action and the back control all
 * set RESULT_OK and finish.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.Service.AdviseService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangjwtActivity extends AppCompatActivity {

    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @OnClick(R.id.BackButton)
    public void submit() {
        setResult(RESULT_OK, intent);
        finish();
    }
    Intent intent;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;

    @InjectView(R.id.ChangJWTListView)
    ListView ChangJWTListView;

    ArrayList<HashMap<String, Object>> listItem;
    SimpleAdapter listItemAdapter;
    JSONArray ChangJWTJsonArray;



    /**
     * This handler is created with no Looper argument, during construction on the main thread, so
     * InitListView always runs on the main thread where the ListView may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InitListView();
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changjwt_activity);
        ButterKnife.inject(this);
        textView_ActivityName.setText("常见问题");
        InitData();
    }



    private void InitData() {

        new Thread(new Runnable() {
            public void run() {
                try {
                    ChangJWTJsonArray = AdviseService.GetQuestion();
                    // A null result sends no message and the list stays empty. Exceptions are only
                    // printed.
                    if(ChangJWTJsonArray!=null) {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }



    private void InitListView() {
        listItem = new ArrayList<HashMap<String, Object>>();
        for(int i=0;i<ChangJWTJsonArray.length();i++){
            JSONObject ChangJWTJSONObject = ChangJWTJsonArray.optJSONObject(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // optString yields "" when a key is absent, and trim strips surrounding whitespace.
            // For example, " How? " becomes "How?".
            map.put("Question", ChangJWTJSONObject.optString("theme").trim());
            map.put("Answer", ChangJWTJSONObject.optString("content").trim());
            listItem.add(map);
        }

        // The key and id arrays pair up by position: "Question" fills R.id.wenti and "Answer"
        // fills R.id.daan in each cjwtlistview row.
        listItemAdapter = new SimpleAdapter(this,listItem,
                R.layout.cjwtlistview,
                new String[] {"Question", "Answer"},
                new int[] {R.id.wenti,R.id.daan}
        );
        ChangJWTListView.setAdapter(listItemAdapter);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts, not the auto-repeats of a held key. Returning true
        // keeps the default back handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
        // Even after the home action has closed the screen, the event is still passed to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }
}
