/*
 * First step of sign-up: verifies a phone number with an SMS code. Tapping the request control
 * sends the number through a Volley queue. The server reply is either "-1" for an already
 * registered number or the code itself, which is kept in Code. The control is then disabled for a
 * 45-second countdown that mytask drives on the shared Timer. When next is pressed with a matching
 * code, Register2Activity is started for a result. If it returns result code 20, the user name and
 * phone are passed up with the same code and this screen closes.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.administrator.R;

import java.util.Timer;
import java.util.TimerTask;

//Activity创建一个界面
public class Register1Activity extends AppCompatActivity {

    //butterknife绑定的控件
    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    @InjectView(R.id.shoujihao)
    EditText shoujihao;
    @InjectView(R.id.yanzhengma)
    EditText yanzhengma;
    @InjectView(R.id.TextViewRegister1)
    TextView TextViewRegister1;
    @InjectView(R.id.next)
    Button next;

    //返回上一个界面时用的intent
    Intent intent;
    //服务端给的验证码
    String  Code;
    //用的Volley库里面的队列
    public RequestQueue queue;
    //申请验证码时发送给服务端的手机号
    String userMobile = "";
    //设定定时器
    private Timer timer = new Timer();
    // 设定下次获取验证码的时间，45秒之后才可以再次点击
    private int recLen = 45;
    /**
     * The request-code control is looked up by hand in initbtn rather than injected. It stays
     * disabled while a countdown runs.
     */
    private RelativeLayout duanxinyanzheng;

    //返回
    @OnClick(R.id.BackButton)
    public void submit() {
        // The back control returns RESULT_OK with the intent field and closes the screen. The
        // close paths from the back key and the up arrow do the same.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //创建一个队列，专门处理网络请求
        queue = Volley.newRequestQueue(this);
        //设置视图,R.layout……为对应的xml布局文件
        setContentView(R.layout.register);
        //butterknife绑定
        ButterKnife.inject(this);
        //界面顶部的文字
        textView_ActivityName.setText("注册账号");
        //设置按钮的监听类
        initbtn();
    }

    private void initbtn() {
        //next按钮
        next.setOnClickListener(new View.OnClickListener() {
            // Code is still null until a successful reply arrives, so equals returns false and the
            // error toast shows. On a match the next screen starts with request code 0, and its
            // answer comes back through onActivityResult.
            @Override
            public void onClick(View v) {
                //按下按钮时判断短信验证码是否正确
                //如果正确
                if(yanzhengma.getText().toString().equals(Code)){
                    //将界面跳转到Register2Activity
                    Intent intent = new Intent();
                    intent.setClass(Register1Activity.this, Register2Activity.class);
                    //传递这个用户的手机号
                    intent.putExtra("str",userMobile );
                    //显示新界面，注册成功后Register2Activity返回20
                    startActivityForResult(intent, 0);
                }else{
                    Toast toast = Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_LONG);
                    //如果错误提醒验证码错误
                    toast.show();
                }
            }
        });
        //申请验证码的按钮
        duanxinyanzheng = (RelativeLayout) findViewById(R.id.yanzhengma2);
        //设置监听函数，点击时申请验证码
        duanxinyanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断手机号是否为空
                if(shoujihao.getText().toString().equals("")){
                    Toast toast = Toast.makeText(getApplicationContext(),"请输入手机号",Toast.LENGTH_SHORT);
                    toast.show();
                }else{
                    // The number is saved when the code is requested. If the user edits the field
                    // afterwards, next still passes on the saved number, not the edited one.
                    userMobile = shoujihao.getText() .toString();
                    // 申请验证码
                    StringRequest sr = new StringRequest("http://203.0.113.10:9097/VerificationCode?usermobile="+Uri.encode(userMobile),new Response.Listener<String>() {

                        @Override
                        public void onResponse(String temp) {
                            // Volley delivers this callback on the main thread, so the toast and
                            // the Code assignment run there. The exact body "-1" means the number
                            // is already registered, and any other body is taken as the code.
                            if(temp.equals("-1")){
                                Toast toast = Toast.makeText(getApplicationContext(),"手机号已注册",Toast.LENGTH_SHORT);
                                toast.show();
                            }else{
                                Toast toast = Toast.makeText(getApplicationContext(),"验证码已发送",Toast.LENGTH_SHORT);
                                toast.show();
                                Code = temp;
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast toast = Toast.makeText(getApplicationContext(),"请检查网络连接!",Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    });
                    // The control is disabled as soon as the request is queued, not when the reply
                    // arrives. After a network error the user still waits out the countdown before
                    // trying again.
                    queue.add(sr);
                    //将获取验证码按钮变灰，不可被按下
                    duanxinyanzheng.setBackground(ContextCompat.getDrawable(Register1Activity.this, R.drawable.yuanjiaogray));
                    duanxinyanzheng.setEnabled(false);
                    //更新定时器
                    recLen = 45;
                    mytask task = new mytask();
                    timer.schedule(task, 1000, 1000);
                    //改变显示验证码剩余时间的文本框颜色
                    TextViewRegister1.setTextColor(0xFFD8D7D7);
                }

            }
            });


    }
    //执行获取验证码后的一些处理

    public class mytask extends TimerTask {

        /**
         * The work is posted to the UI thread, so recLen and the views are only changed there.
         * Starting from 45, the ticks show 44, 43 and so on down to 0. The 46th tick makes recLen
         * -1, which cancels the task, re-enables the control and replaces the text right away.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen--;
                    //设置到计时器的文本中
                    TextViewRegister1.setText("验证码(" + recLen + ")");
                    //如果现在剩余时间为负数，代表时间已经到了
                    if (recLen < 0) {
                        //停止本次倒计时
                        mytask.this.cancel();
                        // 恢复验证码按钮的监听
                        duanxinyanzheng.setEnabled(true);
                        TextViewRegister1.setTextColor(getResources()
                                .getColor(R.color.blue));
                        //恢复验证码按钮的颜色
                        duanxinyanzheng.setBackground(ContextCompat.getDrawable(Register1Activity.this, R.drawable.yuanjiaowhite));
                        //设置为获取验证码
                        TextViewRegister1.setText("获取验证码");
                    }
                }
            });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only result code 20 is handled, which Register2Activity sets after a successful
        // registration. Name and phone are copied into a new intent and returned with the same
        // code, so this screen's caller also sees 20, and then this screen closes. Any other code
        // leaves the screen open.
        switch(resultCode){
            case 20:
                Bundle c = data.getExtras();  //获得包裹信息
                String username = c.getString("UserName");
                String userphone = c.getString("UserPhone");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("UserName",username);
                resultIntent.putExtra("UserPhone",userphone);
                setResult(20,resultIntent);
                finish();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //重写onKeyDown(keyCode,event)方法,处理返回键按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a held back key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_OK, intent);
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
            // The up-arrow case finishes, and the call then still falls through to the superclass.
            case android.R.id.home:
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        //按下时隐藏输入键盘
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            // The keyboard is hidden for both input fields on every touch down. The touch is still
            // passed on below, so taps reach their views as usual.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(shoujihao.getWindowToken(), 0);//隐藏键盘
            imm.hideSoftInputFromWindow(yanzhengma.getWindowToken(), 0);//隐藏键盘
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops any running countdown, so no task posts UI updates after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
