/*
 * Asks for a trail's departure, destination and terminal before measuring. The constructor builds
 * the dialog from the layout once, and show displays it as non-cancelable. The OK button copies
 * the trimmed entries into static fields of Utils and into the trail row whose id is
 * Utils.trailId, closes the dialog and then notifies the callback.
 */
package jp.co.dradania.casiolognote.main.measure;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBeanDao;
import jp.co.dradania.casiolognote.main.utils.Utils;

/**
 * 計測前の軌跡入力ダイアログ
 *  */
public class MeasureFillInDialog implements View.OnClickListener {

    AlertDialog dialog;
    Context context;
    EditText from_place_txt;
    EditText destination_place_txt;
    EditText end_place_txt;
    MeasureFillInDialogCallback measureFillInDialogCallback;

    /**
     * The callback is invoked on every OK press, so it must not be null.
     */
    public MeasureFillInDialog(Context context,MeasureFillInDialogCallback callback) {
        this.context = context;
        this.measureFillInDialogCallback = callback;
        init();
    }

    private void init() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.rounded_corners_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.measure_fill_in_layout, null);
        root.findViewById(R.id.ok_btn).setOnClickListener(this);

        from_place_txt = (EditText) root.findViewById(R.id.from_place_txt);
        destination_place_txt = (EditText) root.findViewById(R.id.destination_place_txt);
        end_place_txt = (EditText) root.findViewById(R.id.end_place_txt);

        builder.setView(root);
        dialog = builder.create();
    }

    public void show(){
        // Does nothing when the dialog is already visible, so repeated calls don't stack.
        if (dialog.isShowing()) {

        } else {
            // Back presses and outside taps cannot close it, so OK is the only shown path that
            // dismisses it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ok_btn:
                // The static fields are updated even when no matching trail row exists.
                Utils.measure_trail_departure = from_place_txt.getText().toString().trim();
                Utils.measure_trail_destination = destination_place_txt.getText().toString().trim();
                Utils.measure_trail_terminal = end_place_txt.getText().toString().trim();
                DbManager<TrailBean> dbManager = new DbManager<>("trail");
                List<TrailBean> trailList = dbManager.query(TrailBeanDao.Properties.Id.eq(Long.valueOf(Utils.trailId)));
                // Only the first matching row is edited and written back.
                if (trailList.size() > 0){
                    TrailBean trailBean = trailList.get(0);
                    trailBean.setDeparture(Utils.measure_trail_departure);
                    trailBean.setDestination(Utils.measure_trail_destination);
                    trailBean.setTerminal(Utils.measure_trail_terminal);
                    dbManager.updateData(trailBean);
                }
                // Dismissed before the callback, so the caller continues with the dialog already
                // closed.
                dialog.dismiss();
                measureFillInDialogCallback.onDialogOK();
                break;

        }
    }

    /**
     * Implemented by the caller to continue once the entries are stored.
     */
    public interface MeasureFillInDialogCallback{
        void onDialogOK();
    }
}
