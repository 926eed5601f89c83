/*
 * Stand-in for AlertDialog of the iOS-style dialog library (package zhangphil.iosdialog.widget),
 * which is not available to this build. It is a real android.app.Dialog: a white rounded panel
 * with an optional title, a message and one or two buttons (negative on the left, positive on the
 * right), all built in code so no resources are needed. A button calls its listener (null allowed)
 * and then dismisses the dialog. It does not copy the original's look beyond that, and has only the
 * calls the app makes: builder, setTitle, setMsg, setPositiveButton, setNegativeButton,
 * setCancelable, show.
 */
package zhangphil.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog {

    /** Text colour of the buttons. */
    private static final int BUTTON_COLOR = 0xFF007AFF;
    /** Colour of the lines between the message and the buttons and between the buttons. */
    private static final int DIVIDER_COLOR = 0xFFD0D0D0;

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private LinearLayout buttonRow;
    private TextView btnNeg;
    private TextView btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog and its views. Must be called before the setters.
     */
    public AlertDialog builder() {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        panel.setBackground(background);

        txtTitle = new TextView(context);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextColor(Color.BLACK);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setPadding(dp(16), dp(18), dp(16), 0);
        txtTitle.setVisibility(View.GONE);
        panel.addView(txtTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        txtMsg = new TextView(context);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setTextColor(Color.BLACK);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtMsg.setPadding(dp(16), dp(12), dp(16), dp(18));
        txtMsg.setVisibility(View.GONE);
        panel.addView(txtMsg, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(DIVIDER_COLOR);
        panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(buttonRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The right-hand button. The listener may be null, in which case the button only closes the
     * dialog.
     */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btnPos = makeButton(text, listener);
        btnPos.setTypeface(Typeface.DEFAULT_BOLD);
        return this;
    }

    /**
     * The left-hand button. The listener may be null, in which case the button only closes the
     * dialog.
     */
    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btnNeg = makeButton(text, listener);
        return this;
    }

    public void show() {
        buttonRow.removeAllViews();
        if (btnNeg != null) {
            buttonRow.addView(btnNeg, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (btnNeg != null && btnPos != null) {
            View line = new View(context);
            line.setBackgroundColor(DIVIDER_COLOR);
            buttonRow.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (btnPos != null) {
            buttonRow.addView(btnPos, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        dialog.show();
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView makeButton(String text, final View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(BUTTON_COLOR);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return button;
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
