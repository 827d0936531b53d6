/*
 * Shows the stored user name, phone and avatar, and lets the user rename, change the password,
 * replace the avatar or log out. A new avatar from the camera or gallery arrives in
 * onActivityResult. It is written to avatar.jpg, shown, and uploaded as a raw JPEG body, and the
 * server's reply is saved as UserPictureUrl. submit runs from both the title bar back button and
 * the Back key, and reports changes to the caller through result codes 10 or 20 before finishing.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.administrator.R;
import com.example.administrator.Tools.CircleImg;
import com.example.administrator.Tools.SelectPicPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 个人信息：用户名、密码、头像（拍照/相册，上传），退出登录
 */
public class UserInfoActivity extends AppCompatActivity {
    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    TextView UserNameTextView, UserPhoneTextView;
    CircleImg avatarImg;
    Button LogoutButton;
    SharedPreferences UserInfo;
    private SelectPicPopupWindow menuWindow;
    private String imgUrl = "http://203.0.113.2:9095/UpLoadPicture";
    File avatarFile;
    /**
     * Both flags are set only in onActivityResult and read only in submit; a picture change takes
     * priority in the result.
     */
    boolean pictureChanged = false;
    boolean nameChanged = false;
    private RequestQueue queue;

    @OnClick(R.id.BackButton)
    public void submit() {
        // 修改过头像返回 10，只改过用户名返回 20（MyFragment 据此刷新）
        String name = UserInfo.getString("UserName", null);
        if (pictureChanged) {
            Intent intent = new Intent();
            intent.putExtra("picture", avatarFile.getPath());
            intent.putExtra("username", name);
            setResult(10, intent);
        } else if (nameChanged) {
            Intent intent = new Intent();
            intent.putExtra("UserName", name);
            intent.putExtra("UserPhone", UserInfo.getString("UserMobile", null));
            setResult(20, intent);
        }
        // When neither flag is set, setResult is never called, so the caller receives the default
        // cancelled result.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ButterKnife.inject(this);
        textView_ActivityName.setText("个人信息");
        queue = Volley.newRequestQueue(this);
        UserInfo = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // A fixed file in internal storage; each new avatar overwrites the previous one.
        avatarFile = new File(getFilesDir(), "avatar.jpg");
        UserNameTextView = (TextView) findViewById(R.id.userinfo_name);
        UserPhoneTextView = (TextView) findViewById(R.id.userinfo_phone);
        avatarImg = (CircleImg) findViewById(R.id.userinfo_avatar);
        LogoutButton = (Button) findViewById(R.id.userinfo_logout);
        UserNameTextView.setText(UserInfo.getString("UserName", null));
        UserPhoneTextView.setText(UserInfo.getString("UserMobile", null));
        // The literal string "Null" is the default that marks no uploaded picture.
        String UserPictureUrl = UserInfo.getString("UserPictureUrl", "Null");
        if (UserPictureUrl.equals("Null")) {
            avatarImg.setImageResource(R.drawable.touxiang_unlogined);
        } else {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
            ImageLoader.getInstance().displayImage(UserPictureUrl, avatarImg);
        }
        findViewById(R.id.userinfo_name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserInfoActivity.this, AlertUserNameActivity.class);
                // Request code 3 marks the rename screen; onActivityResult checks it before
                // looking at resultCode.
                startActivityForResult(intent, 3);
            }
        });
        findViewById(R.id.userinfo_password_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserInfoActivity.this, AlertUserPassword.class);
                startActivity(intent);
            }
        });
        avatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow = new SelectPicPopupWindow(UserInfoActivity.this, itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.userinfo_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        LogoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every UserInfo key, including UserId and UserPictureUrl, then sends the
                // broadcast and finishes without calling submit, so no result is set.
                UserInfo.edit().clear().commit();
                sendBroadcast(new Intent("tuichu.broadcast.person"));
                finish();
            }
        });
    }

    // 弹出窗口的按钮：拍照 / 从相册选择
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed whichever button was pressed. Request code 1 (camera) or 2
            // (gallery) then picks the decoding path in onActivityResult.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                    break;
                case R.id.btn_pick_photo:
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the resultCode check, so any return from the rename screen sets
        // nameChanged. The label is refreshed from UserInfo, not from data.
        if (requestCode == 3) {
            // AlertUserNameActivity 已把新用户名存入 UserInfo
            UserNameTextView.setText(UserInfo.getString("UserName", null));
            nameChanged = true;
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            byte[] bytes;
            if (requestCode == 1) {
                // Without an output location, the camera returns only a thumbnail Bitmap in the
                // data extra; it is compressed here to JPEG at quality 90.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                bytes = out.toByteArray();
            } else if (requestCode == 2 && data.getData() != null) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies the picked image in 4096-byte chunks until read returns -1 at the end of
                // the stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                bytes = out.toByteArray();
            } else {
                return;
            }
            // The file is written first so the image view can decode it from disk; the same bytes
            // are then uploaded.
            FileOutputStream fos = new FileOutputStream(avatarFile);
            fos.write(bytes);
            fos.close();
            avatarImg.setImageBitmap(BitmapFactory.decodeFile(avatarFile.getPath()));
            pictureChanged = true;
            UpLoadPicture(bytes);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "读取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 上传头像，服务器返回图片地址
    private void UpLoadPicture(final byte[] bytes) {
        // The user id travels as a query parameter, with 0 used when none is stored.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, imgUrl + "?userid=" + UserInfo.getInt("UserId", 0), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The trimmed reply becomes UserPictureUrl, which onCreate displays on the next
                // visit.
                UserInfo.edit().putString("UserPictureUrl", s.trim()).commit();
                Toast.makeText(getApplicationContext(), "头像上传成功", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "头像上传失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return bytes;
            }

            @Override
            public String getBodyContentType() {
                return "image/jpeg";
            }
        };
        queue.add(stringRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back key event (repeat count 0) is taken over, so the Back key reports
        // changes the same way the title bar's back button does; returning true suppresses the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            submit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
