/*
 * Lets the user choose a service point and remembers the choice. onCreate starts a worker thread
 * that fetches the service-point list; a non-empty result makes handler fill the PickerView with
 * each entry's "name" on the main thread. The picker's select listener keeps servicePointName
 * current. The button falls back to the middle name when nothing has been picked. It then looks up
 * that name's id on another worker thread, and idHandler saves the id and name under
 * "ServicePointId", opens MainActivity and closes this screen.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.Service.FWFWService;
import com.example.administrator.Tools.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FWFWActivity extends AppCompatActivity {

    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    PickerView FWFWPickView;
    Button FWFWImageButton;
    FWFWService fwfwService = new FWFWService();
    JSONArray servicePointArray;
    JSONArray servicePointIdArray;
    /**
     * This list holds the names in array order. Both the picker and the button's default choice
     * read it.
     */
    List<String> data = new ArrayList<String>();
    /**
     * This stays null until the picker reports a selection or the button falls back to the middle
     * entry.
     */
    public String servicePointName;
    Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwfw);
        ButterKnife.inject(this);
        textView_ActivityName.setText("服务范围");
        // The back control is hidden and has no listener here, so the only way forward is the
        // button.
        BackButton.setVisibility(View.GONE);
        // The fetch starts before the button is wired, but a tap before the list arrives finds
        // data empty and shows the connection toast.
        GetServicePointData();
        InitFWFWButton();
    }

    private void GetServicePointData() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    servicePointArray = FWFWService.GetServicePointList();
                    // An empty list shows the toast through runOnUiThread, because this code is
                    // running on the worker thread.
                    if (servicePointArray.length() != 0) {
                        handler.sendEmptyMessage(0);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * As a field initializer, this runs during construction on the main thread. The handler
     * therefore exists before the worker thread can post to it, and it handles messages on the
     * main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GetServicePointTerm();
        }
    };

    public void GetServicePointTerm() {
        FWFWPickView = (PickerView) findViewById(R.id.FWFWPickerView);
        try {
            for (int i = 0; i < servicePointArray.length(); i++) {
                // getString throws when an entry lacks "name". The catch then skips setData, but
                // the names read before the failure stay in data.
                String temp = servicePointArray.optJSONObject(i).getString("name");
                data.add(temp);
            }
            FWFWPickView.setData(data);
            FWFWPickView.invalidate();
            // Besides the button's fallback, this listener is the only place servicePointName
            // changes.
            FWFWPickView.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    SetServicePointName(text);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void SetServicePointName(String text) {
        servicePointName = text;
    }

    private String GetServicePointName() {
        return servicePointName;
    }

    public void InitFWFWButton() {
        FWFWImageButton = (Button) findViewById(R.id.FWFWImageButton);
        FWFWImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing picked yet: take the entry the picker shows in the middle
                if (servicePointName == null) {
                    if (data.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Integer division picks the middle. With 5 names this is index 2; with 4
                    // names it is also index 2, the third entry.
                    SetServicePointName(data.get(data.size() / 2));
                }
                GetServicePointId();
            }
        });
    }

    private void GetServicePointId() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The lookup runs off the main thread, like the list fetch. A null result
                    // sends no message, so the tap has no visible effect.
                    servicePointIdArray = FWFWService.GetServicePointId(GetServicePointName());
                    if (servicePointIdArray != null) {
                        idHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private Handler idHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GetServicePointIdTerm();
        }

        ;
    };

    public void GetServicePointIdTerm() {
        // Only the first object's "id" is used. optInt gives 0 when the key is absent, which is
        // stored as "0".
        int id = servicePointIdArray.optJSONObject(0).optInt("id");
        String servicepointid = String.valueOf(id);
        SharedPreferences sp = getSharedPreferences("ServicePointId", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ServicePointId", servicepointid);
        editor.putString("ServicePointName", GetServicePointName());
        // commit writes synchronously, so the id and name are saved before MainActivity starts.
        editor.commit();
        intent.setClass(FWFWActivity.this, MainActivity.class);
        // MainActivity is started before finish, so this screen leaves the back stack once the
        // next one opens.
        startActivityForResult(intent, 0);
        finish();
    }
}
