/*
 * Lets the user edit a remark of up to 50 characters and returns it to the caller through the
 * activity result. onCreate fills the box from the "remark1" extra. A TextWatcher keeps the
 * remaining-character label current and sets flag whenever the text changes. The confirm button,
 * the back key and the back control each finish the screen. Only when flag is 1 is the text put
 * into the "remark" extra: confirm then reports result code 1 and the back key code 2, while the
 * unchanged case and the back control report RESULT_OK.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.R;

/**
 * 功能为：添加备注
 */
public class RemarkActivity extends AppCompatActivity{
    /**
     * Stays 0 until the user changes the text, then becomes 1; it decides whether the remark is
     * sent back.
     */
    int flag;
    String txt;
    Intent intent;
    private final int charMaxNum = 50;    //允许输入的最大字符数
    private CharSequence temp;  //监听前的文本
    private int editStart;    //光标开始位置
    private int editEnd;      //光标结束位置
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @InjectView(R.id.textView_remark)
    EditText remarkEditText;
    @InjectView(R.id.button_remarky)
    Button confirmButton;
    @InjectView(R.id.textView_watcher)
    TextView watcherTextView;
    @OnClick(R.id.BackButton)
    public void submit(){
        // Returns RESULT_OK with the launching intent and adds no edited text, so edits are not
        // reported through this control.
        setResult(RESULT_OK,intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ButterKnife.inject(this);
        textView_ActivityName.setText("添加备注");
        intent = getIntent();
        flag = 0;
        txt = "";
        watcherTextView.setText("剩余50字符");
        remarkEditText.setSelection(0);
        remarkEditText.addTextChangedListener(new TextWatcher() {    //对EditText添加监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with 12 characters in the box the label shows 50 - 12 = 38 remaining.
                watcherTextView.setText("剩余"+(charMaxNum - s.length()) + "字符");
                flag = 1;
            }
            @Override
            public void afterTextChanged(Editable s){
                editStart = remarkEditText.getSelectionStart();
                editEnd = remarkEditText.getSelectionEnd();
                // When the text held in temp is longer than charMaxNum, the character just before
                // the cursor is cut. For example, 51 characters with the cursor at the end deletes
                // the range 50 to 51.
                if (temp.length() > charMaxNum) {
                    Toast.makeText(getApplicationContext(),"你输入的字数已经超过了限制！",Toast.LENGTH_SHORT).show();
                    s.delete(editStart-1, editEnd);
                    remarkEditText.setText(s);
                    remarkEditText.setSelection(editStart);
                }
            }
        });
        // getExtras() is used without a check, so the launching intent must carry extras. A
        // "remark1" equal to the string "null" means there is no earlier remark.
        if(!"null".equals(intent.getExtras().getString("remark1"))){
            txt = intent.getExtras().getString("remark1");
            remarkEditText.setText(txt);
            remarkEditText.setSelection(remarkEditText.getText().length());
            // setText above fires onTextChanged, which sets flag to 1. Resetting it here stops a
            // prefilled but untouched remark from counting as a change.
            flag = 0;
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定按钮
                if(flag==1){
                    intent.putExtra("remark",remarkEditText.getText().toString());
                    // Result code 1 tells the caller that the "remark" extra holds edited text.
                    setResult(1,intent);
                    finish();
                }else{
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            // A repeat count of 0 limits this to the first press, so holding the key does not
            // finish twice. A changed remark goes back under code 2 rather than 1, which lets the
            // caller tell the back key from confirm.
            if(flag==1){
                intent.putExtra("remark",remarkEditText.getText().toString());
                setResult(2,intent);
                finish();
            }else{
                setResult(RESULT_OK);
                finish();
            }
            return true;
        }
        // Other keys, and repeats of back, keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
