/*
 * Builds a three-tab home screen with one fragment per tab, in the order main, order, my. The
 * fragment list, the container id and the radio group go to MyFragmentTabAdapter. Its extra
 * checked-change callback gets the selected tab index, and the callback recolors the three radio
 * buttons so only the chosen one uses the highlight color. initBottomView must run before any such
 * callback fires, because the callback reads the button fields that initBottomView fills in.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.administrator.R;
import com.example.administrator.Fragment.MainFragment;
import com.example.administrator.Fragment.MyFragment;
import com.example.administrator.Fragment.OrderFragment;
import com.example.administrator.FragmentTabAdapter.MyFragmentTabAdapter;

import java.util.ArrayList;

public class MyMainActivity extends AppCompatActivity {
    /**
     * The list position of each fragment is the index the adapter reports back, so index 0, 1 and
     * 2 match buttons A, B and C.
     */
    private ArrayList<Fragment> FragmentsList = new ArrayList<Fragment>();
    RadioGroup RadioButton_Group;
    RadioButton RadioButton_A;
    RadioButton RadioButton_B;
    RadioButton RadioButton_C;

    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mygelintab);

        RadioButton_Group = (RadioGroup) findViewById(R.id.FragmentRadioGroup);

        Fragment mainFragment = MainFragment.getInstance();
        Fragment orderFragment = OrderFragment.getInstance();
        Fragment myFragment = MyFragment.getInstance();
        FragmentsList.add(mainFragment);
        FragmentsList.add(orderFragment);
        FragmentsList.add(myFragment);
        // FragmentTab is the container and RadioButton_Group the selector that the adapter works
        // from.
        MyFragmentTabAdapter myFragmentTabAdapter = new MyFragmentTabAdapter(this,FragmentsList,R.id.FragmentTab,RadioButton_Group);
        myFragmentTabAdapter.setOnRgsExtraCheckedChangedListener(new MyFragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // Each branch gives the selected index the opaque color 0xFF5CC3FE and the other
                // two the translucent 0xCFA4A4A4, so exactly one button stands out. For example,
                // index 1 lights only B. Any index other than 0, 1 or 2 leaves the colors
                // unchanged.
                if (index == 0)
                {
                    RadioButton_A.setTextColor(0xFF5CC3FE);
                    RadioButton_B.setTextColor(0xCFA4A4A4);
                    RadioButton_C.setTextColor(0xCFA4A4A4);
                }
                if (index == 1)
                {
                    RadioButton_A.setTextColor(0xCFA4A4A4);
                    RadioButton_B.setTextColor(0xFF5CC3FE);
                    RadioButton_C.setTextColor(0xCFA4A4A4);
                }
                if (index == 2)
                {
                    RadioButton_A.setTextColor(0xCFA4A4A4);
                    RadioButton_B.setTextColor(0xCFA4A4A4);
                    RadioButton_C.setTextColor(0xFF5CC3FE);
                }
            }
        });
        // The button fields are still null until this call, so a checked-change callback raised
        // during the adapter setup above would find them unset.
        initBottomView();
    }
    private void initBottomView(){
        RadioButton_A = (RadioButton) findViewById(R.id.FragmentRadioButtonA);
        RadioButton_B = (RadioButton) findViewById(R.id.FragmentRadioButtonB);
        RadioButton_C = (RadioButton) findViewById(R.id.FragmentRadioButtonC);
        // The starting colors highlight C and dim A and B.
        RadioButton_A.setTextColor(0xCFA4A4A4);
        RadioButton_B.setTextColor(0xCFA4A4A4);
        RadioButton_C.setTextColor(0xFF5CC3FE);

    }
}
