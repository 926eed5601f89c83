/*
 * Edits the display settings of one stored trail. The editable parts are the departure,
 * destination and terminal text and a colour mode. The colour mode is either simple, with one
 * choice, or advanced, with three colour slots; each slot holds a name, a value and an up-or-down
 * choice. onCreate reads trail_id from the intent, binds the widgets, then loads the row and
 * decodes its stored strings into list indices in an inner SelectStatus through ModePicker. Picker
 * popups edit shared working indices and copy them into SelectStatus only on confirm. Saving
 * encodes the indices back into the bean, writes the row, raises the VisualUtils change flags and
 * rebuilds the stored image before the screen finishes.
 */
package jp.co.dradania.casiolognote.main.visual;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.util.List;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBeanDao;
import jp.co.dradania.casiolognote.main.utils.GAUtil;
import jp.co.dradania.casiolognote.main.visual.GLSurface.ModePicker;
import jp.co.dradania.casiolognote.main.visual.GLSurface.VisualUtils;

/**
 * Widgets, the loaded bean and the popup's working indices are fields so that onClick, modleSelect
 * and the anonymous picker listeners can share them between calls.
 */
public class VisualDetailEditActivity extends AppCompatActivity {
    /**
     * Row being edited; reSaveBitmap replaces it with a freshly queried copy.
     */
    TrailBean trailBean;
    TextView navagation_title_txt,choose_color_easy_btn,choose_color_advanced_btn,
            simple_yellow_txt,advanced_red_txt,advanced_purple_txt,advanced_blue_txt;
    EditText visual_detail_from_txt,visual_detail_destination_txt,visual_detail_end_txt;
    /**
     * Stays 0 when the intent carries no extra, and the query then needs a row with id 0.
     */
    long trail_id = 0;
    ProgressBar visual_detail_wait_progressBar;
    LinearLayout choose_color_easy_layout,choose_color_advanced_layout;
    /**
     * Only the most recent popup is kept; each picker tap builds a new one.
     */
    PopupWindow mPopupWindow;
    /**
     * 1 for the single simple picker, 3 for the three-column advanced picker; the confirm handler
     * reads it to decide which fields to copy.
     */
    int mPickerNumber;
    DbManager dbManager;
    /**
     * Label that receives the confirmed text; onClick sets it before the popup opens, and confirm,
     * cancel and the menu key each clear it.
     */
    TextView selectedTestView;
    /**
     * Holds "simple" or "advanced"; modleSelect changes nothing for any other value, and
     * saveModelSetting stores it as the colour mode.
     */
    String selecMode;
    /**
     * Working index of the simple picker; it reaches selectStatus.dramName only on confirm, so
     * cancelling leaves the current choice untouched.
     */
    int simpleNmae = 0;
    /**
     * The three advanced working indices (name, value within that name's list, up-or-down) also
     * reach SelectStatus only on confirm.
     */
    int advancedNmae = 0;
    int advancedValue = 0;
    int advancedUpOrDown = 0;
    /**
     * Display arrays for the pickers; the confirm handler indexes them with the working indices,
     * so they must be the lists the pickers were built from.
     */
    String[] simpleArr;
    String[] advancedArr;
    String[] advancedValueArr;
    String[] upOrDown;

    //設定変更があったデータを保存するクラス
    SelectStatus selectStatus = new SelectStatus();

    /**
     * Views must be bound before initSettingData, which writes into them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_detail_edit);
        if (getIntent() != null){
            trail_id = getIntent().getLongExtra("trail_id",0);
        }
        initView();
        initSettingData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name to analytics each time the screen comes back to the foreground.
        GAUtil.trackScreen("データ詳細編集");
    }

    /**
     * Binds every widget the other methods write to; it has to run before initSettingData and
     * modleSelect.
     */
    private void initView(){
        choose_color_easy_layout = (LinearLayout) findViewById(R.id.choose_color_easy_layout);
        choose_color_advanced_layout = (LinearLayout) findViewById(R.id.choose_color_advanced_layout);
        navagation_title_txt = (TextView) findViewById(R.id.navagation_title_txt);
        choose_color_easy_btn = (TextView) findViewById(R.id.choose_color_easy_btn);
        choose_color_advanced_btn = (TextView) findViewById(R.id.choose_color_advanced_btn);

        simple_yellow_txt = (TextView) findViewById(R.id.simple_yellow_txt);
        advanced_red_txt = (TextView) findViewById(R.id.advanced_red_txt);
        advanced_purple_txt = (TextView) findViewById(R.id.advanced_purple_txt);
        advanced_blue_txt = (TextView) findViewById(R.id.advanced_blue_txt);

        visual_detail_from_txt = (EditText) findViewById(R.id.visual_detail_from_txt);
        visual_detail_destination_txt = (EditText) findViewById(R.id.visual_detail_destination_txt);
        visual_detail_end_txt = (EditText) findViewById(R.id.visual_detail_end_txt);

        visual_detail_wait_progressBar = (ProgressBar) findViewById(R.id.visual_detail_wait_progressBar);
    }

    private void initSettingData(){
        //トレイルデータを取得する
        dbManager = new DbManager("trail");
        // Takes the first result, so a row with this id must exist; an empty list makes get(0)
        // throw. ModePicker is set up with the trail type before any of its lookups run, including
        // those in insertData and modleSelect.
        trailBean = (TrailBean) dbManager.query(TrailBeanDao.Properties.Id.eq(trail_id)).get(0);
        ModePicker.init(trailBean.getType());

        // Only "trekking" and "cycling" change the title; any other type keeps the layout's title.
        if (trailBean.getType().equals("trekking")){
            navagation_title_txt.setText(getString(R.string.visual_detail_title_trekking));
        }else if (trailBean.getType().equals("cycling")){
            navagation_title_txt.setText(getString(R.string.visual_detail_title_cycling));
        }
        visual_detail_from_txt.setText(trailBean.getDeparture());
        visual_detail_destination_txt.setText(trailBean.getDestination());
        visual_detail_end_txt.setText(trailBean.getTerminal());

        //モデルのtextviewとpickerを設定する
        //カラーモードを設定する
        selectStatus.insertData(trailBean);
        // A null stored mode falls back to simple, so modleSelect always has a panel to show.
        selecMode = selectStatus.color_mode;
        if (selecMode == null){
            selecMode = "simple";
        }
        modleSelect();
    }

    /**
     * Copies the form text and the chosen mode into the bean, then encodes the SelectStatus
     * indices back into stored strings through ModePicker.
     */
    private void saveModelSetting(){

            trailBean.setDeparture(visual_detail_from_txt.getText().toString());
            trailBean.setDestination(visual_detail_destination_txt.getText().toString());
            trailBean.setTerminal(visual_detail_end_txt.getText().toString());
            trailBean.setColor_mode(selecMode);
            //dbにもデータを書き込む
            trailBean.setDram(ModePicker.getSimpleStrENG(selectStatus.dramName));
            trailBean.setOrange_dram_a(ModePicker.getStrAENG(selectStatus.redName));
            // The stored value string depends on both the slot's name index and its value index,
            // because each name has its own value list (see findArr in createPopupwindow).
            trailBean.setOrange_dram_b(ModePicker.getStrForSaveB(selectStatus.redName, selectStatus.redValue));
            trailBean.setOrange_dram_c(ModePicker.getStrCENG(selectStatus.redName, selectStatus.redUpOrDown));

            trailBean.setPurple_dram_a(ModePicker.getStrAENG(selectStatus.purpleName));
            trailBean.setPurple_dram_b(ModePicker.getStrForSaveB(selectStatus.purpleName,selectStatus.purpleValue));
            trailBean.setPurple_dram_c(ModePicker.getStrCENG(selectStatus.purpleName, selectStatus.purpleUpOrDown));

            trailBean.setGreen_dram_a(ModePicker.getStrAENG(selectStatus.blueName));
            trailBean.setGreen_dram_b(ModePicker.getStrForSaveB(selectStatus.blueName,selectStatus.blueValue));
            trailBean.setGreen_dram_c(ModePicker.getStrCENG(selectStatus.blueName, selectStatus.blueUpOrDown));


            dbManager.updateData(trailBean);
            // reSaveBitmap acts on IF_MODEL_CHANGED, so raising it here makes the following image
            // rebuild always happen after a save.
            VisualUtils.IF_MODEL_CHANGED = true;
            VisualUtils.IF_MASK_CHANGED = true;
    }

    // モデルが変更された場合、画像を作り直して保存する
    public void reSaveBitmap(){
        // The flag is cleared before the image work, so a second call does nothing unless another
        // save raises it again.
        if (VisualUtils.IF_MODEL_CHANGED){

            VisualUtils.IF_MODEL_CHANGED = false;
            //先優先保存する
            VisualUtils.createPicFromOpengl(this, trail_id);
            // Reads the row again instead of using the field, then stores the fresh copy in
            // this.trailBean, so both hold the same image path afterwards.
            DbManager dbManager = new DbManager("trail");
            List<TrailBean> trailList = dbManager.query(TrailBeanDao.Properties.Id.eq(trail_id));
            TrailBean trailBean = trailList.get(0);

            // The previous image path goes to VisualUtils.deleteBitmap only when one was recorded;
            // the row then points at VisualUtils.PRIVATE_PATH.
            if (trailBean.getImage_path() != null){
                VisualUtils.deleteBitmap(trailBean.getImage_path());
            }
            trailBean.setImage_path(VisualUtils.PRIVATE_PATH);
            this.trailBean = trailBean;
            dbManager.updateData(trailBean);
        }
    }

    /**
     * One click handler for the screen, chosen by view id.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.navigation_back_layout:
                finish();
                break;
            case R.id.navigation_save_btn:
                GAUtil.trackEvent("データ編集", "タップ", "保存");
                visual_detail_wait_progressBar.setVisibility(View.VISIBLE);
                // saveModelSetting has to run before reSaveBitmap: it raises IF_MODEL_CHANGED and
                // writes the row that reSaveBitmap reloads.
                saveModelSetting();
                reSaveBitmap();
                finish();
                break;
            case R.id.choose_color_easy_btn:
                // Switching mode changes only selecMode and the visible panel; nothing is written
                // until save.
                selecMode = "simple";
                modleSelect();
                break;
            case R.id.choose_color_advanced_btn:
                selecMode = "advanced";
                modleSelect();
                break;
            // The simple slot uses the one-column picker (1).
            case R.id.easy_yellow_layout:
                selectedTestView = simple_yellow_txt;
                createPopupwindow(1);
                break;
            case R.id.advanced_red_layout:
                // setColorFlg records which advanced slot (0 red, 1 purple, 2 blue) the popup
                // edits. createPopupwindow and its confirm handler both read it, so it must be set
                // before the call.
                selectStatus.setColorFlg(0);
                selectedTestView = advanced_red_txt;
                createPopupwindow(3);
                break;
            case R.id.advanced_purple_layout:
                selectStatus.setColorFlg(1);
                selectedTestView = advanced_purple_txt;
                createPopupwindow(3);
                break;
            case R.id.advanced_blue_layout:
                selectStatus.setColorFlg(2);
                selectedTestView = advanced_blue_txt;
                createPopupwindow(3);
                break;
        }
    }

    /**
     * Shows the panel for selecMode, styles the two toggle buttons as on or off, then fills that
     * panel's labels from SelectStatus.
     */
    private void modleSelect(){
        if (selecMode.equals("simple")){
            choose_color_easy_btn.setTextColor(getResources().getColor(R.color.white));
            choose_color_easy_btn.setBackground(getResources().getDrawable(R.drawable.easy_advanced_select_left_on));
            choose_color_advanced_btn.setTextColor(getResources().getColor(R.color.color35));
            choose_color_advanced_btn.setBackground(getResources().getDrawable(R.drawable.easy_advanced_select_right_off));
            choose_color_easy_layout.setVisibility(View.VISIBLE);
            choose_color_advanced_layout.setVisibility(View.GONE);

            //初期化
            if (selectStatus.dram == null){
                // A null dram means the row had no simple choice, so the default index and string
                // are applied. Otherwise the string is rebuilt from dramName, which picks up any
                // change confirmed in the picker since the last call.
                simple_yellow_txt.setText(ModePicker.getSimpleDefStr());
                selectStatus.dramName = ModePicker.DEF_SIMPLE_NAME;
                selectStatus.dram = ModePicker.getSimpleDefStr();
            }else {
                selectStatus.dram = ModePicker.getSimpleStr(selectStatus.dramName);
                simple_yellow_txt.setText(selectStatus.dram);
            }
        }else if (selecMode.equals("advanced")){
            choose_color_easy_btn.setTextColor(getResources().getColor(R.color.color35));
            choose_color_easy_btn.setBackground(getResources().getDrawable(R.drawable.easy_advanced_select_left_off));
            choose_color_advanced_btn.setTextColor(getResources().getColor(R.color.white));
            choose_color_advanced_btn.setBackground(getResources().getDrawable(R.drawable.easy_advanced_select_right_on));
            choose_color_easy_layout.setVisibility(View.GONE);
            choose_color_advanced_layout.setVisibility(View.VISIBLE);
            //初期化
            if (selectStatus.orange_dram_a == null){
                // A null first string means the slot had nothing stored, so defaults are set for
                // the name, value and up-or-down indices and for all three strings. After that the
                // string is non-null, so later calls take the rebuild path, which joins the three
                // strings with spaces for the label.
                advanced_red_txt.setText(ModePicker.getRedDefStr());
                selectStatus.redName = ModePicker.DEF_RED_NAME;
                selectStatus.redValue = ModePicker.findDefNum(ModePicker.DEF_RED_NAME);
                selectStatus.redUpOrDown = ModePicker.DEF_UP_OR_DOWN;
                selectStatus.orange_dram_a = ModePicker.getRedDefA();
                selectStatus.orange_dram_b = ModePicker.getRedDefB();
                selectStatus.orange_dram_c = ModePicker.getRedDefC();
            }else{
                selectStatus.orange_dram_a = ModePicker.getStrA(selectStatus.redName);
                selectStatus.orange_dram_b = ModePicker.getStrB(selectStatus.redName,selectStatus.redValue);
                selectStatus.orange_dram_c = ModePicker.getStrC(selectStatus.redName, selectStatus.redUpOrDown);
                advanced_red_txt.setText(selectStatus.orange_dram_a+" "+selectStatus.orange_dram_b+ " "+selectStatus.orange_dram_c);
            }

            // Purple slot, with the same rule as red, keyed on purple_dram_a.
            if (selectStatus.purple_dram_a == null){
                advanced_purple_txt.setText(ModePicker.getPurpleDefStr());
                selectStatus.purpleName = ModePicker.DEF_PURPLE_NAME;
                selectStatus.purpleValue = ModePicker.findDefNum(ModePicker.DEF_PURPLE_NAME);
                selectStatus.purpleUpOrDown = ModePicker.DEF_UP_OR_DOWN;
                selectStatus.purple_dram_a = ModePicker.getPurpleDefA();
                selectStatus.purple_dram_b = ModePicker.getPurpleDefB();
                selectStatus.purple_dram_c = ModePicker.getPurpleDefC();
            }else{
                selectStatus.purple_dram_a = ModePicker.getStrA(selectStatus.purpleName);
                selectStatus.purple_dram_b = ModePicker.getStrB(selectStatus.purpleName,selectStatus.purpleValue);
                selectStatus.purple_dram_c = ModePicker.getStrC(selectStatus.purpleName, selectStatus.purpleUpOrDown);
                advanced_purple_txt.setText(selectStatus.purple_dram_a+" "+selectStatus.purple_dram_b+ " "+selectStatus.purple_dram_c);
            }

            // The blue slot keeps its strings in the green_* fields, with the same rule as red.
            if (selectStatus.green_dram_a == null){
                advanced_blue_txt.setText(ModePicker.getBlueDefStr());
                selectStatus.blueName = ModePicker.DEF_BLUE_NAME;
                selectStatus.blueValue = ModePicker.findDefNum(ModePicker.DEF_BLUE_NAME);
                selectStatus.blueUpOrDown = ModePicker.DEF_UP_OR_DOWN;
                selectStatus.green_dram_a = ModePicker.getBlueDefA();
                selectStatus.green_dram_b = ModePicker.getBlueDefB();
                selectStatus.green_dram_c = ModePicker.getBlueDefC();
            }else{
                selectStatus.green_dram_a = ModePicker.getStrA(selectStatus.blueName);
                selectStatus.green_dram_b = ModePicker.getStrB(selectStatus.blueName,selectStatus.blueValue);
                selectStatus.green_dram_c = ModePicker.getStrC(selectStatus.blueName, selectStatus.blueUpOrDown);
                advanced_blue_txt.setText(selectStatus.green_dram_a+" "+selectStatus.green_dram_b+ " "+selectStatus.green_dram_c);
            }
        }
    }
    /**
     * Builds and shows a picker popup at the bottom of the screen for the slot just tapped. The
     * popup shows one column for the simple choice, or three linked columns for the current
     * advanced slot.
     */
    private void createPopupwindow(int pickerNumber){
        mPickerNumber = pickerNumber;
        View popupView = getLayoutInflater().inflate(R.layout.popupwindow_picker_layout_for_three,null);
        LinearLayout mPickerLayout1 = (LinearLayout) popupView.findViewById(R.id.popupwindow_picker_layout1);
        LinearLayout mPickerLayout2 = (LinearLayout) popupView.findViewById(R.id.popupwindow_picker_layout2);
        // Passing true makes the popup focusable, which, together with the focusable content view
        // set below, lets it receive the key events handled by the listener.
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        //背景の色を無効にすると、outsidetouchabelが効く
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
        mPopupWindow.setAnimationStyle(R.style.popupAnimation);
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        //メニューキーでポップアップを閉じる
        mPopupWindow.getContentView().setOnKeyListener(
                new View.OnKeyListener() {
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only the first ACTION_DOWN of the menu key is handled; returning true
                        // consumes it even when no popup is showing.
                        if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                selectedTestView = null;
                                mPopupWindow.dismiss();
                            }

                            return true;
                        }
                        return false;
                    }
                });
        // The popup is shown first, and its pickers are filled in place afterwards.
        mPopupWindow.showAtLocation(popupView,Gravity.BOTTOM,0,0);

        // The working index starts at the current choice, so the picker opens on it; the range is
        // 0 to length-1, e.g. 5 entries give 0..4.
        if (pickerNumber == 1){
            simpleArr = ModePicker.simpleArrTrans;
            simpleNmae = selectStatus.dramName;
            mPickerLayout1.setVisibility(View.VISIBLE);
            mPickerLayout2.setVisibility(View.GONE);
            NumberPickerView mNumberPicker = (NumberPickerView) popupView.findViewById(R.id.popupwindow_picker);
            mNumberPicker.setDisplayedValues(simpleArr);
            mNumberPicker.setMinValue(0);
            mNumberPicker.setMaxValue(simpleArr.length-1);
            mNumberPicker.setValue(simpleNmae);
            mNumberPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    simpleNmae = newVal;
                }
            });
        }else if (pickerNumber == 3){
            // The slot's current three indices seed the working copies; colorFlg was set by
            // onClick just before this call.
            int flg = selectStatus.getColorFlg();
            if (flg == 0){
                advancedNmae = selectStatus.redName;
                advancedValue = selectStatus.redValue;
                advancedUpOrDown = selectStatus.redUpOrDown;
            }else if (flg == 1){
                advancedNmae = selectStatus.purpleName;
                advancedValue = selectStatus.purpleValue;
                advancedUpOrDown = selectStatus.purpleUpOrDown;
            }else if (flg == 2){
                advancedNmae = selectStatus.blueName;
                advancedValue = selectStatus.blueValue;
                advancedUpOrDown = selectStatus.blueUpOrDown;
            }

            advancedArr = ModePicker.advancedArrTrans;
            // The value list and the up-or-down list depend on the name index, so both are looked
            // up from it.
            advancedValueArr= ModePicker.findArr(advancedNmae);
            upOrDown = ModePicker.findUpOrDown(advancedNmae);

            mPickerLayout2.setVisibility(View.VISIBLE);
            mPickerLayout1.setVisibility(View.GONE);
            final NumberPickerView mNumberPicker1 = (NumberPickerView) popupView.findViewById(R.id.popupwindow_picker1);
            final NumberPickerView mNumberPicker2 = (NumberPickerView) popupView.findViewById(R.id.popupwindow_picker2);
            final NumberPickerView mNumberPicker3 = (NumberPickerView) popupView.findViewById(R.id.popupwindow_picker3);
            mNumberPicker1.setDisplayedValues(advancedArr);
            mNumberPicker1.setMinValue(0);
            mNumberPicker1.setMaxValue(advancedArr.length-1);
            mNumberPicker1.setValue(advancedNmae);
            // Changing the name swaps the value and up-or-down columns to that name's lists and
            // resets them to the name's default value index and DEF_UP_OR_DOWN. The old indices
            // may not fit the new lists: moving from a name with 10 values to one with 3 would
            // leave index 7 out of range.
            mNumberPicker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    advancedNmae = newVal;
                    advancedValue = ModePicker.findDefNum(advancedNmae);
                    advancedValueArr = ModePicker.findArr(advancedNmae);
                    mNumberPicker2.refreshByNewDisplayedValues(advancedValueArr);
                    mNumberPicker2.setMinValue(0);
                    mNumberPicker2.setMaxValue(advancedValueArr.length-1);
                    mNumberPicker2.setValue(advancedValue);

                    advancedUpOrDown = ModePicker.DEF_UP_OR_DOWN;
                    upOrDown = ModePicker.findUpOrDown(advancedNmae);
                    mNumberPicker3.refreshByNewDisplayedValues(upOrDown);
                    mNumberPicker3.setMinValue(0);
                    mNumberPicker3.setMaxValue(upOrDown.length-1);
                    mNumberPicker3.setValue(advancedUpOrDown);
                }
            });

            // The value and up-or-down columns start from the seeded indices; their listeners only
            // record the new index.
            mNumberPicker2.setDisplayedValues(advancedValueArr);
            mNumberPicker2.setMinValue(0);
            mNumberPicker2.setMaxValue(advancedValueArr.length-1);
            mNumberPicker2.setValue(advancedValue);
            mNumberPicker2.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    advancedValue = newVal;
                }
            });

            mNumberPicker3.setDisplayedValues(upOrDown);
            mNumberPicker3.setMinValue(0);
            mNumberPicker3.setMaxValue(upOrDown.length-1);
            mNumberPicker3.setValue(advancedUpOrDown);
            mNumberPicker3.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    advancedUpOrDown = newVal;
                }
            });
        }
        // Confirm writes the label and copies the working indices into SelectStatus. With
        // mPickerNumber 3 the label joins the three column texts with spaces; for example, indices
        // 2, 5 and 1 show advancedArr[2], advancedValueArr[5] and upOrDown[1].
        popupView.findViewById(R.id.picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerNumber == 1){
                    selectedTestView.setText(simpleArr[simpleNmae]);
                    selectStatus.dramName = simpleNmae;
                }else if(mPickerNumber == 3){
                    selectedTestView.setText(advancedArr[advancedNmae]+" "+advancedValueArr[advancedValue]+" "+ upOrDown[advancedUpOrDown]);
                    // colorFlg is read again here and still names the slot chosen in onClick; that
                    // slot's changed flag is set together with its indices.
                    int flg = selectStatus.getColorFlg();
                    if (flg == 0){
                        selectStatus.setRedChangedFlg(true);
                        selectStatus.redName = advancedNmae;
                        selectStatus.redValue = advancedValue;
                        selectStatus.redUpOrDown = advancedUpOrDown;
                    }else if (flg == 1){
                        selectStatus.setPurpleChangedFlg(true);
                        selectStatus.purpleName = advancedNmae;
                        selectStatus.purpleValue = advancedValue;
                        selectStatus.purpleUpOrDown = advancedUpOrDown;
                    }else if (flg == 2){
                        selectStatus.setBlueChangedFlg(true);
                        selectStatus.blueName = advancedNmae;
                        selectStatus.blueValue = advancedValue;
                        selectStatus.blueUpOrDown = advancedUpOrDown;
                    }
                }
                selectedTestView = null;
                mPopupWindow.dismiss();
            }
        });
        // Cancel discards the working indices, and SelectStatus keeps its previous values.
        popupView.findViewById(R.id.picker_cencel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTestView = null;
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Holds the editing state: the stored strings read from the bean and, for each choice, its
     * ModePicker list indices. modleSelect decides between defaults and a rebuild by whether a
     * string is null, while saveModelSetting uses only the indices.
     */
    private class SelectStatus{
        private String color_mode;
        private String dram,orange_dram_a,orange_dram_b,orange_dram_c;
        private String purple_dram_a,purple_dram_b,purple_dram_c;
        private String green_dram_a,green_dram_b,green_dram_c;

        /**
         * Stays -1 until onClick picks a slot; after that it is 0 red, 1 purple, 2 blue.
         */
        private int colorFlg = -1;
        public int getColorFlg() {
            return colorFlg;
        }

        public void setColorFlg(int colorFlg) {
            this.colorFlg = colorFlg;
        }

        /**
         * Copies the bean's stored strings and decodes each one into indices. The value and
         * up-or-down indices are decoded against the slot's name index, so the name has to be
         * found first.
         */
        void insertData(TrailBean trailBean){
            color_mode = trailBean.getColor_mode();
            dram = trailBean.getDram();
            dramName = ModePicker.findSimpleName(dram);
            orange_dram_a = trailBean.getOrange_dram_a();
            orange_dram_b = trailBean.getOrange_dram_b();
            orange_dram_c = trailBean.getOrange_dram_c();
            redName =  ModePicker.findName(orange_dram_a);
            redValue =  ModePicker.findNum(redName,orange_dram_b);
            redUpOrDown = ModePicker.findUpOrDown(redName,orange_dram_c);

            purple_dram_a = trailBean.getPurple_dram_a();
            purple_dram_b = trailBean.getPurple_dram_b();
            purple_dram_c = trailBean.getPurple_dram_c();
            purpleName =  ModePicker.findName(purple_dram_a);
            purpleValue =  ModePicker.findNum(purpleName,purple_dram_b);
            purpleUpOrDown = ModePicker.findUpOrDown(purpleName,purple_dram_c);

            green_dram_a = trailBean.getGreen_dram_a();
            green_dram_b = trailBean.getGreen_dram_b();
            green_dram_c = trailBean.getGreen_dram_c();
            blueName =  ModePicker.findName(green_dram_a);
            blueValue =  ModePicker.findNum(blueName,green_dram_b);
            blueUpOrDown = ModePicker.findUpOrDown(blueName,green_dram_c);
        }

        /**
         * The confirm handler sets the flag for the slot it updated.
         */
        boolean redChangedFlg = false;
        boolean purpleChangedFlg = false;
        boolean blueChangedFlg = false;

        public boolean isRedChangedFlg() {
            return redChangedFlg;
        }

        public void setRedChangedFlg(boolean redChangedFlg) {
            this.redChangedFlg = redChangedFlg;
        }

        public boolean isPurpleChangedFlg() {
            return purpleChangedFlg;
        }

        public void setPurpleChangedFlg(boolean purpleChangedFlg) {
            this.purpleChangedFlg = purpleChangedFlg;
        }

        public boolean isBlueChangedFlg() {
            return blueChangedFlg;
        }

        public void setBlueChangedFlg(boolean blueChangedFlg) {
            this.blueChangedFlg = blueChangedFlg;
        }

        //simple
        int dramName = 0;

        //advanced
        //red
        int redName = ModePicker.DEF_RED_NAME;
        /**
         * These defaults hold until insertData overwrites them. Java runs field initialisers in
         * order, so redName already holds DEF_RED_NAME when findDefNum reads it here.
         */
        int redValue =  ModePicker.findDefNum(redName);
        int redUpOrDown = ModePicker.DEF_UP_OR_DOWN;

        //purple
        int purpleName = ModePicker.DEF_PURPLE_NAME;
        /**
         * Relies on purpleName being initialised on the line above, in the same way as red.
         */
        int purpleValue =  ModePicker.findDefNum(purpleName);
        int purpleUpOrDown = ModePicker.DEF_UP_OR_DOWN;

        //blue
        int blueName = ModePicker.DEF_BLUE_NAME;
        /**
         * Relies on blueName being initialised on the line above, in the same way as red.
         */
        int blueValue =  ModePicker.findDefNum(blueName);
        int blueUpOrDown = ModePicker.DEF_UP_OR_DOWN;

        /**
         * Plain accessors; the activity also reads and writes these fields directly.
         */
        public int getRedName() {
            return redName;
        }

        public void setRedName(int redName) {
            this.redName = redName;
        }

        public int getRedValue() {
            return redValue;
        }

        public void setRedValue(int redValue) {
            this.redValue = redValue;
        }

        public int getRedUpOrDown() {
            return redUpOrDown;
        }

        public void setRedUpOrDown(int redUpOrDown) {
            this.redUpOrDown = redUpOrDown;
        }

        public int getPurpleName() {
            return purpleName;
        }

        public void setPurpleName(int purpleName) {
            this.purpleName = purpleName;
        }

        public int getPurpleValue() {
            return purpleValue;
        }

        public void setPurpleValue(int purpleValue) {
            this.purpleValue = purpleValue;
        }

        public int getPurpleUpOrDown() {
            return purpleUpOrDown;
        }

        public void setPurpleUpOrDown(int purpleUpOrDown) {
            this.purpleUpOrDown = purpleUpOrDown;
        }

        public int getBlueName() {
            return blueName;
        }

        public void setBlueName(int blueName) {
            this.blueName = blueName;
        }

        public int getBlueValue() {
            return blueValue;
        }

        public void setBlueValue(int blueValue) {
            this.blueValue = blueValue;
        }

        public int getBlueUpOrDown() {
            return blueUpOrDown;
        }

        public void setBlueUpOrDown(int blueUpOrDown) {
            this.blueUpOrDown = blueUpOrDown;
        }
    }
}
