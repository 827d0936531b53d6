/*
 * Second step of sign-up: collects a user name and a password entered twice, for the phone number
 * that Register1Activity passes in the "str" extra. The school name and id are read from the
 * "ServicePointId" preferences. Input is checked in a fixed order, and only valid input reaches
 * registerViaNewThread. That method calls Acount.register on a worker thread. On a non-negative id
 * it saves the profile to "UserInfo", sets result 20 with name and phone, and opens MainActivity.
 * On failure it messages a main-thread Handler, which shows a toast.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.R;
import com.example.administrator.Service.Acount;

public class Register2Activity extends AppCompatActivity {
    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    @InjectView(R.id.xuexiao)
    TextView xuexiao;
    @InjectView(R.id.yonghuming)
    EditText yonghuming;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.password2)
    EditText password2;
    /**
     * The school id is read from preferences in initbtn and sent with the registration.
     */
    String  servicepointid;


    String userMobile = "";
    String userName = "";
    String  userAd= "";
    String userPwd = "";
    String userPwd2 = "";
    Intent intent;

    Button yes;
    Toast toastSuccess;
    Toast toastRegistered;
    Toast toastShortPassword;
    /**
     * This value is written by the worker thread and tested there right away.
     */
    int newUserId;
    Acount acount = new Acount();

    //处理注册失败的Handler
    private Handler registerFailure= new Handler(){
        @Override
        public void handleMessage(Message msg){
            // A no-argument Handler binds to the looper of the thread that creates it, here the
            // thread that builds the activity. The worker thread sends an empty message so the
            // failure toast is shown on that thread. The message content is ignored.
            super.handleMessage(msg);
            toastRegistered.show();
        }};
    @OnClick(R.id.BackButton)
    public void submit() {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        //按下时隐藏输入键盘
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(yonghuming.getWindowToken(), 0);//隐藏键盘
            imm.hideSoftInputFromWindow(password.getWindowToken(), 0);//隐藏键盘
            imm.hideSoftInputFromWindow(password2.getWindowToken(), 0);//隐藏键盘
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register2);

        ButterKnife.inject(this);
        textView_ActivityName.setText("注册账号");
        // The three toasts are created once and reused each time their case occurs.
        toastSuccess = Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT);
        toastRegistered = Toast.makeText(getApplicationContext(), "手机号已被注册", Toast.LENGTH_SHORT);
        toastShortPassword = Toast.makeText(getApplicationContext(), "密码长度请保持6位以上", Toast.LENGTH_LONG);
        Intent intent = getIntent();
        // This needs the launch intent to carry extras with the "str" key, which Register1Activity
        // fills with the verified phone number.
        userMobile = intent.getExtras().getString("str");


        initbtn();
    }

    private void initbtn() {
        // 获取用户选择的学校，并显示到Activity上
        SharedPreferences pref1 = getSharedPreferences("ServicePointId",MODE_PRIVATE);
        // Both values default to null when nothing is saved under these keys.
        String servicePointName  = pref1.getString("ServicePointName",null);
        servicepointid = pref1.getString("ServicePointId",null);
        xuexiao.setText(servicePointName);

        //输入完之后按下OK按钮，并判断用户输入是否合法
        yes = (Button) findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndRegister();
            }
        });
    }
    private void checkAndRegister() {
        //获取用户输入的值
        userName = yonghuming.getText() .toString();
        userPwd = password.getText() .toString();
        userPwd2 = password2.getText() .toString();
        // The address sent to the server is the school name shown on screen.
        userAd = xuexiao.getText().toString();

        // The checks run in order: password match, then a non-empty name, then length. For
        // example, "abc" and "abcd" report a mismatch even if the name is empty.
        if(!userPwd.equals(userPwd2)){
            Toast toast = Toast.makeText(getApplicationContext(),"两次输入的密码不匹配",Toast.LENGTH_SHORT);
            toast.show();
        }else if(userName.isEmpty()){
            Toast toast = Toast.makeText(getApplicationContext(),"用户名不能为空",Toast.LENGTH_SHORT);
            toast.show();
        }else{
            // Six characters is the minimum: "12345" is rejected and "123456" is accepted.
            if(userPwd.length()<6){
                //使用者需要6位以上密码
                toastShortPassword.show();
            }else{
            //将用户输入的信息发送给服务端
            registerViaNewThread();
            }
        }
    }

    private void registerViaNewThread(){
        new Thread(new  Runnable(){
            @Override
            public void run() {
                //用acount类进行注册
                newUserId = acount.register(userName,userPwd,userMobile ,userAd,servicepointid);
                if(newUserId >= 0){
                    SharedPreferences pref = getSharedPreferences("UserInfo",MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // Each put is committed at once, so every value is written synchronously on
                    // the worker thread before the next one. The address count is reset to 0 and
                    // the chosen address to null.
                    editor.putInt("UserId", newUserId).commit();
                    editor.putString("UserName", userName).commit();
                    editor.putString("UserMobile",userMobile ).commit();
                    editor.putString("UserAdress",userAd).commit();
                    editor.putInt("UserAddressCount",0).commit();
                    editor.putString("UserSetAddress",null).commit();
                    Intent result = new Intent();
                    result.putExtra("UserName", userName);
                    result.putExtra("UserPhone", userMobile);
                    // The result is set before finishing, so Register1Activity receives code 20
                    // with name and phone and closes as well. MainActivity is started from here
                    // first.
                    setResult(20, result);
                    Intent intent = new Intent();
                    intent.setClass(Register2Activity.this, MainActivity.class);
                    startActivityForResult(intent, 20);
                    Register2Activity.this.finish();
                }else{
                    //发送错误Handler消息
                    registerFailure.sendEmptyMessage(0);
                }
            }
        }).start();
    }
    //重写onKeyDown(keyCode,event)方法,处理返回键按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without setting a result, so Register1Activity receives the
        // default result and stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //左上角有返回键才能调用onOptionsItemSelected，在onCreate方法中使用getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    //来显示左上角箭头,android.R.id.home为箭头id
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow returns RESULT_OK with the intent field and finishes.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
