/*
 * Lets the user view and edit height, weight, gender and age, reading the current values from the
 * device library on start and sending the chosen values back on OK. onCreate reads the "origin"
 * extra, sets up the views, fills the picker label arrays, asks mMtOutdoorLibrary for the stored
 * settings and registers a receiver whose reply handler fills the text fields and picker rows.
 * Tapping a row builds a fresh bottom popup whose NumberPickerView opens at that row's saved
 * index, and its confirm text turns the picked index back into a value. OK packs the four selected
 * values into personalSettingData and calls setPersonalSetting. Only the later success broadcast
 * closes the screen, going to HomePageActivity when origin is "Connected".
 */
package jp.co.dradania.casiolognote.main.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.base.BaseActivity;
import jp.co.dradania.casiolognote.main.homepage.HomePageActivity;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.PersonalSettingData;
import jp.co.dradania.casiolognote.main.utils.GAUtil;

/**
 * Implements View.OnClickListener so taps route through the single onClick switch;
 * createPopupwindow registers this activity as the popup cancel text's listener.
 */
public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHeightText;
    private TextView mWeightText;

    private TextView mGenderText;
    private TextView mAgeText;
    private RelativeLayout setting_back_layout;

    private NumberPickerView mNumberPicker;
    private PopupWindow mPopupWindow;
    private TextView mConfirmText;
    private TextView mCencelText;

    /**
     * Picker labels: row i is 100 + i cm, so the 101 rows run from "100cm" to "200cm" and row 70
     * is "170cm".
     */
    private String[] mHeightData = new String[200 - 100 + 1];//100 ~ 200, step 1
    /**
     * Row i is 15 + i kg, giving 136 rows from "15kg" to "150kg"; row 45 is "60kg".
     */
    private String[] mWeightData = new String[150 - 15 + 1];//15 ~ 150, step 1
    /**
     * Filled in setPickerData as placeholder, male and female at rows 0, 1 and 2.
     */
    private String[] mGenderData = new String[3];
    /**
     * 97 rows; every row i from 1 up is labelled i + 4.
     */
    private String[] mAgeData = new String[100 - 5 + 1 + 1];//"ーー", then 5 ~ 100, step 1
    private double heightOriginalData = 1.70;//m
    private double weightOriginalData = 60;//kg
    /**
     * Gender code sent while none is chosen; the gender confirm handler also stores 2 for the
     * placeholder row, against 0 for male and 1 for female.
     */
    private short genderOriginalData = 2;
    /**
     * Age value sent while the placeholder is chosen; the age confirm handler stores it again for
     * row 0.
     */
    private short ageOriginalData = 255;

    /**
     * Values copied into personalSettingData on OK: height in metres, weight in kg, and the gender
     * and age codes.
     */
    private double heightSelectData;
    private double weightSelectData;
    private short genderSelectData;
    private short ageSelectData;

    /**
     * Rows the popups open on; 70 and 45 match the default "170cm" and "60kg", and 0 is the
     * placeholder row for gender and age.
     */
    private int heightSelectDataIndex = 70;
    private int weightSelectDataIndex = 45;
    private int genderSelectDataIndex = 0;
    private int ageSelectDataIndex = 0;

    /**
     * Labels of the last confirmed rows, written by the confirm handlers and shown in the text
     * fields.
     */
    private String heightSelectDataTxt = "170cm";
    private String weightSelectDataTxt = "60kg";
    private String genderSelectDataTxt = "ーー";
    private String ageSelectDataTxt = "ーー";

    /**
     * Launch extra: "Connected" shows the first-setup buttons and goes home after a successful
     * save, "Setting" shows the back row and OK button and just finishes. Any other value, null
     * included, changes neither layout nor navigation.
     */
    private String origin = "";
    private LinearLayout personal_setting_first_btn_layout;
    private LinearLayout personal_setting_ok_btn_layout;

    /**
     * Reused across OK taps; each tap overwrites all four fields before sending.
     */
    PersonalSettingData personalSettingData = new PersonalSettingData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        // Read before initView, which chooses the visible buttons from it.
        if (this.getIntent() != null) {
            origin = getIntent().getStringExtra("origin");
        }
        initView();
        setPickerData();
        //需要从MT获取个人身高体重等信息
        mMtOutdoorLibrary.receivePersonalSetting();
        // Both replies come back through personalSettingBroadcastReceiver: one reports the save
        // result, the other carries the stored settings.
        IntentFilter filter = new IntentFilter();
        filter.addAction("setPersonalSettingNotification");
        filter.addAction("receivePersonalSettingNotification");
        registerReceiver(personalSettingBroadcastReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GAUtil.trackScreen("パーソナル設定");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(personalSettingBroadcastReceiver);
    }

    protected BroadcastReceiver personalSettingBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("setPersonalSettingNotification")) {
                // A missing extra defaults to 1, so only an explicit 0 counts as success and
                // triggers navigation.
                int bleStatus = intent.getIntExtra("bleStatus", 1);
                if (bleStatus != 0) {
                    showErrorDialog(getString(R.string.setting_mt_fail));
                } else {
                    if (origin != null && origin.equals("Connected")) {
                        Intent iHome = new Intent(PersonalSettingActivity.this, HomePageActivity.class);
                        startActivity(iHome);
                        finish();
                    } else if (origin != null && origin.equals("Setting")) {
                        finish();
                    }
                }

            } else if (intent.getAction().equalsIgnoreCase("receivePersonalSettingNotification")) {
                // Only status 1 fills the fields; a missing extra defaults to 0 and shows the
                // error.
                short mtStatus = intent.getShortExtra("mtStatus", (short) 0);
                if (mtStatus != 1) {
                    showErrorDialog(getString(R.string.mt_error));
                } else {

                    double height = intent.getDoubleExtra("height", 0.0);
                    double weight = intent.getDoubleExtra("weight", 0.0);
                    short gender = intent.getShortExtra("gender", (short) 0);
                    short age = intent.getShortExtra("age", (short) 0);

                    // Height arrives in metres: 1.70 gives round(170.0) = 170, so the label is
                    // "170cm" and the picker row is 70.
                    mHeightText.setText(Math.round(height * 100) + "cm");
                    heightSelectData = height;
                    heightSelectDataIndex = (int) Math.round(height * 100) - 100;
                    // Weight is truncated for display and row: 60.7 shows "60kg" and row 45, while
                    // the untruncated 60.7 is kept for sending.
                    mWeightText.setText((int) weight + "kg");
                    weightSelectData = weight;
                    weightSelectDataIndex = (int) (weight - 15);
                    // Device codes 0 and 1 map to picker rows 1 and 2; any other code shows the
                    // placeholder, and the raw code is still kept as the value to send.
                    if (gender == 0) {
                        genderSelectDataIndex = 1;
                        mGenderText.setText(getResources().getString(R.string.personal_setting_male));
                    } else if (gender == 1) {
                        genderSelectDataIndex = 2;
                        mGenderText.setText(getResources().getString(R.string.personal_setting_female));
                    } else {
                        genderSelectDataIndex = 0;
                        mGenderText.setText("ーー");
                    }
                    genderSelectData = gender;

                    // Ages 101 to 200 are shown and kept for sending even though the picker has no
                    // row for them.
                    if (age >= 5 && age <= 200) {
                        ageSelectData = age;
                        mAgeText.setText(age + "");
                        // Index 0 is the placeholder, so age 30 maps to 30 - 5 + 1 = 26. An age
                        // above the picker's 100 opens the picker on the placeholder.
                        ageSelectDataIndex = age <= 100 ? age - 5 + 1 : 0;
                    } else {
                        // Out of range, ageSelectData keeps its previous value, which is 255
                        // unless the user confirmed an age earlier.
                        ageSelectDataIndex = 0;
                        mAgeText.setText("ーー");
                    }
                }
            }
        }
    };


    private void setPickerData() {

        // Labels use the same offsets the confirm handlers use to turn a row back into a value.
        for (int i = 0; i < mHeightData.length; i++) {
            mHeightData[i] = ((1 * i) + 100) + "cm";
        }

        for (int i = 0; i < mWeightData.length; i++) {
            mWeightData[i] = ((1 * i) + 15) + "kg";
        }

        mGenderData[0] = "ーー";
        mGenderData[1] = getString(R.string.personal_setting_male);
        mGenderData[2] = getString(R.string.personal_setting_female);

        mAgeData[0] = "ーー";
        for (int i = 1; i < mAgeData.length; i++) {
            // i + 4 makes row 1 "5" and the last row, 96, "100".
            mAgeData[i] = ((1 * i) + 5 - 1) + "";
        }
    }

    private void initView() {
        mHeightText = (TextView) findViewById(R.id.personal_setting_height_text);
        mWeightText = (TextView) findViewById(R.id.personal_setting_weight_text);
        mGenderText = (TextView) findViewById(R.id.personal_setting_gender_text);
        mAgeText = (TextView) findViewById(R.id.personal_setting_age_text);
        setting_back_layout = (RelativeLayout) findViewById(R.id.setting_back_layout);
        personal_setting_first_btn_layout = (LinearLayout) findViewById(R.id.personal_setting_first_btn_layout);
        personal_setting_ok_btn_layout = (LinearLayout) findViewById(R.id.personal_setting_ok_btn_layout);

        // First-setup mode hides the back row and shows the start and later-setting layout;
        // settings mode does the reverse.
        if (origin != null && origin.equals("Connected")) {
            setting_back_layout.setVisibility(View.GONE);
            personal_setting_first_btn_layout.setVisibility(View.VISIBLE);
            personal_setting_ok_btn_layout.setVisibility(View.GONE);
        } else if (origin != null && origin.equals("Setting")) {
            setting_back_layout.setVisibility(View.VISIBLE);
            personal_setting_first_btn_layout.setVisibility(View.GONE);
            personal_setting_ok_btn_layout.setVisibility(View.VISIBLE);
        }
        // Starting from the defaults means an OK tap before any reply or pick sends 1.70 m, 60 kg,
        // gender 2 and age 255.
        heightSelectData = heightOriginalData;
        weightSelectData = weightOriginalData;
        genderSelectData = genderOriginalData;
        ageSelectData = ageOriginalData;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_setting_height_layout:
                // createPopupwindow must run first: it replaces mNumberPicker and mConfirmText
                // with the new popup's views, which the following lines configure.
                createPopupwindow();
                mNumberPicker.setDisplayedValues(mHeightData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mHeightData.length - 1);
                mNumberPicker.setValue(heightSelectDataIndex);

                // Set on each new popup's confirm text, so it always reads that popup's picker.
                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        // The row is saved even when the displayed values are null; in that case
                        // nothing else changes and the popup stays open.
                        heightSelectDataIndex = mNumberPicker.getValue();
                        if (content != null) {
                            // The cast before dividing avoids integer division: row 70 gives 170.0
                            // / 100 = 1.7 m.
                            heightSelectData = (double) (100 + 1 * ((mNumberPicker.getValue() - mNumberPicker.getMinValue()))) / 100;
                            heightSelectDataTxt = content[mNumberPicker.getValue() - mNumberPicker.getMinValue()];
                            mHeightText.setText(heightSelectDataTxt);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.personal_setting_weight_layout:
                createPopupwindow();
                mNumberPicker.setDisplayedValues(mWeightData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mWeightData.length - 1);
                mNumberPicker.setValue(weightSelectDataIndex);

                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        weightSelectDataIndex = mNumberPicker.getValue();
                        if (content != null) {
                            // Integer arithmetic widened to double: row 45 gives 15 + 45 = 60.0
                            // kg.
                            weightSelectData = (15 + 1 * (mNumberPicker.getValue() - mNumberPicker.getMinValue())) / 1;
                            weightSelectDataTxt = content[mNumberPicker.getValue() - mNumberPicker.getMinValue()];
                            mWeightText.setText(weightSelectDataTxt);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.personal_setting_gender_layout:
                createPopupwindow();
                mNumberPicker.setDisplayedValues(mGenderData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mGenderData.length - 1);
                mNumberPicker.setValue(genderSelectDataIndex);

                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        genderSelectDataIndex = mNumberPicker.getValue();
                        if (content != null) {
                            // Picker rows map to the device codes the receiver decodes: row 1 to
                            // 0, row 2 to 1, and the placeholder to 2.
                            if (mNumberPicker.getValue() - mNumberPicker.getMinValue() == 0) {//ーー
                                genderSelectData = 2;
                            } else if (mNumberPicker.getValue() - mNumberPicker.getMinValue() == 1) {//男
                                genderSelectData = 0;
                            } else if (mNumberPicker.getValue() - mNumberPicker.getMinValue() == 2) {//女
                                genderSelectData = 1;
                            }

                            genderSelectDataTxt = content[mNumberPicker.getValue() - mNumberPicker.getMinValue()];
                            mGenderText.setText(genderSelectDataTxt);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.personal_setting_age_layout:
                createPopupwindow();
                mNumberPicker.setDisplayedValues(mAgeData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mAgeData.length - 1);
                mNumberPicker.setValue(ageSelectDataIndex);

                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        ageSelectDataIndex = mNumberPicker.getValue();
                        if (content != null) {
                            // The placeholder row sends 255 rather than an age.
                            if (mNumberPicker.getValue() - mNumberPicker.getMinValue() == 0) {
                                ageSelectData = ageOriginalData;
                            } else {
                                // Row 26 gives 5 + 26 - 1 = 30, matching its label.
                                ageSelectData = (short) (5 + 1 * (mNumberPicker.getValue() - mNumberPicker.getMinValue()) - 1);
                            }

                            ageSelectDataTxt = content[mNumberPicker.getValue() - mNumberPicker.getMinValue()];
                            mAgeText.setText(ageSelectDataTxt);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.picker_cencel:
                mPopupWindow.dismiss();
                break;
            // The first-setup start button and the settings OK button send the same data; the
            // screen only closes when the setPersonalSettingNotification reply reports success.
            case R.id.personal_setting_start_btn:
            case R.id.personal_setting_ok:
                GAUtil.trackEvent("パーソナル設定", "タップ", "OK");
                personalSettingData.setHeight(heightSelectData);
                personalSettingData.setWeight(weightSelectData);
                personalSettingData.setAge(ageSelectData);
                personalSettingData.setGender(genderSelectData);
                //按OK需要把个人身高体重等信息传递到MT
                mMtOutdoorLibrary.setPersonalSetting(personalSettingData);
                Log.d("ql", "FirstSetting: receivePersonalSetting heightSelectData = " + heightSelectData + " weightSelectData = " + weightSelectData + " genderSelectData = " + genderSelectData + " ageSelectData = " + ageSelectData);
                break;
            // Skips sending anything and goes straight to the home screen.
            case R.id.personal_setting_latersetting_btn:
                GAUtil.trackEvent("パーソナル設定", "タップ", "あとで設定");
                Intent iHome = new Intent(PersonalSettingActivity.this, HomePageActivity.class);
                startActivity(iHome);
                finish();
                break;
            // Last case, so no break is needed.
            case R.id.setting_back_layout:
                finish();
        }
    }

    /**
     * Builds and shows a new bottom-anchored popup on every call; earlier popup objects are not
     * reused.
     */
    private void createPopupwindow() {
        View popupView = getLayoutInflater().inflate(R.layout.popupwindow_picker_layout, null);
        mConfirmText = (TextView) popupView.findViewById(R.id.picker_confirm);
        mCencelText = (TextView) popupView.findViewById(R.id.picker_cencel);
        mCencelText.setOnClickListener(this);
        // Passing true makes the popup focusable so its content view can receive the key events
        // handled below.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A drawable with no bitmap draws nothing behind the picker layout.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.popupAnimation);
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        // The menu key on its first down press closes the popup and is consumed; every other key
        // returns false and passes through.
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    flag = true;
                }
                return flag;
            }
        });

        mPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        // Looked up after showing; callers configure it only after this method returns.
        mNumberPicker = (NumberPickerView) popupView.findViewById(R.id.popupwindow_picker);
    }
}
