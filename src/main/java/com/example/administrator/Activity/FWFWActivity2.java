/*
 * Lets the user pick a service point from a list fetched over the network, then stores that
 * point's id and name and returns the name to the caller. onCreate reads the last saved name and
 * starts a background fetch. The fetch hands off to GetServicePointTerm through handler, which
 * fills the PickerView and preselects an entry. The confirm button starts a second fetch by name,
 * and idHandler then runs GetServicePointIdTerm. That method saves the result to the
 * "ServicePointId" preferences and finishes with result code 1.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.R;
import com.example.administrator.Service.FWFWService;
import com.example.administrator.Tools.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FWFWActivity2 extends AppCompatActivity{
    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    Intent intent;
    JSONArray servicePointArray,servicePointIdArray;
    Button FWFWImageButton;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    FWFWService fwfwService=new FWFWService();
    List<String> data=new ArrayList<String>();
    PickerView FWFWPickView;
    String choice;
    public String servicePointName;
    /**
     * -1 means no saved name has matched yet; GetServicePointTerm replaces it with a real index
     * before the picker is shown.
     */
    int indexNum=-1;
    /**
     * A Handler built with no arguments binds to the looper of the constructing thread, here the
     * main thread. Messages from the worker thread are therefore handled where views may be
     * touched. Only what == 0 does anything.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                GetServicePointTerm();
            }
        }
    };
    /**
     * Any message, whatever its what value, runs GetServicePointIdTerm.
     */
    private Handler idHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GetServicePointIdTerm();
        }
    };

    @OnClick(R.id.BackButton)
    public void submit() {
        setResult(RESULT_OK,intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwfw);
        ButterKnife.inject(this);
        SharedPreferences preference=getSharedPreferences("ServicePointId", MODE_PRIVATE);
        // The default is the literal text "null", so choice is never a null reference and
        // choice.equals below cannot throw.
        choice=preference.getString("ServicePointName","null");
        Log.d("选择的是",choice);
        textView_ActivityName.setText("服务范围");
        // The fetch is started before the button is wired. A click that comes before the data
        // arrives sees an empty list and only shows a toast.
        GetServicePointData();
        InitFWFWButton();
    }


    /*
    服务范围详细城市
     */

    private void GetServicePointData()
    {
        // The network call runs off the main thread. servicePointArray is written here and only
        // read on the main thread after the message is posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    servicePointArray=fwfwService.GetServicePointList();
                    if(servicePointArray!=null) {
                        handler.sendEmptyMessage(0);
                    }else
                    {
                        // Toast 必须在主线程中显示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast=Toast.makeText(FWFWActivity2.this,"无信息",Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void GetServicePointTerm()
    {
        FWFWPickView=(PickerView)findViewById(R.id.FWFWPickerView);
        try
        {
            // If several entries carry the saved name, the last match wins, because indexNum is
            // overwritten on each match.
            for(int i=0;i<servicePointArray.length();i++)
            {
                // getString throws JSONException when an entry has no "name". That is caught
                // below, leaving the picker without data.
                String temp=servicePointArray.optJSONObject(i).getString("name");
                if(choice.equals(temp))
                {
                    indexNum=i;
                    Log.d("选择的是",String.valueOf(indexNum));
                }
                data.add(temp);
            }
            // With no match, the middle entry is preselected. For example, 5 entries give 5/2 = 2,
            // the third entry.
            if(indexNum==-1) indexNum=servicePointArray.length()/2;
            FWFWPickView.setData(data);
            FWFWPickView.setSelected(indexNum);
            FWFWPickView.invalidate();
            // servicePointName changes only when the user moves the picker. Otherwise it stays
            // null until the button falls back to data.get(indexNum).
            FWFWPickView.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text)
                {
                    SetServicePointName(text);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private  void SetServicePointName(String text)
    {
        servicePointName =text;
    }
    private String GetServicePointName()
    {
        return servicePointName;
    }
    public void InitFWFWButton()
    {
        FWFWImageButton=(Button)findViewById(R.id.FWFWImageButton);
        FWFWImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data.isEmpty()) {
                    Toast.makeText(FWFWActivity2.this,"无信息",Toast.LENGTH_SHORT).show();
                    return;
                }
                // If the picker was never moved, the preselected entry's name is used.
                if(servicePointName==null) SetServicePointName(data.get(indexNum));
                GetServicePointId();
            }
        });
    }
    private void GetServicePointId()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The name is read on the worker thread and sent to the service to look up the
                    // matching id.
                    servicePointIdArray=fwfwService.GetServicePointId(GetServicePointName());
                    if(servicePointIdArray!=null) {
                        // A null result posts nothing, so the screen stays open with no message.
                        idHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    public void GetServicePointIdTerm()
    {
        // Only the first returned entry is used; optInt gives 0 when it has no "id".
        int id=servicePointIdArray.optJSONObject(0).optInt("id");
        String servicepointid=String.valueOf(id);
        Intent resultIntent=new Intent();
        SharedPreferences preference=getSharedPreferences("ServicePointId", MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("ServicePointId",servicepointid);
        editor.putString("ServicePointName",GetServicePointName());
        // commit writes synchronously before finishing. The next visit therefore reads this name
        // as choice and preselects it.
        editor.commit();
        resultIntent.putExtra("servicepointname",GetServicePointName());
        // Result code 1 differs from RESULT_OK (-1), which the back button sends, so the caller
        // can tell a confirmed choice from a back press.
        setResult(1,resultIntent);
        FWFWActivity2.this.finish();
    }
}
