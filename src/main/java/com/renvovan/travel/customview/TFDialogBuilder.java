/*
 * A Dialog that configures itself through chained calls. getInstance inflates the title-less
 * layout and looks up its message text, custom container, two buttons and middle line. Each with
 * or set method changes one of those views and returns the same dialog. A view is made visible
 * only when its setter is called; an unset message or button keeps whatever visibility the layout
 * gives it.
 */
package com.renvovan.travel.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvovan.travel.R;

/**
 * The app's dialog: a message or a custom view above two buttons, with an optional line between
 * them. Each builder call returns the dialog, so calls chain before show.
 */
public class TFDialogBuilder extends Dialog {

    private TextView messageTv;
    private FrameLayout customFl;
    private Button button1;
    private Button button2;
    private View middleLine;

    private TFDialogBuilder(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, because requesting a feature after
        // content is added throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tf);
        messageTv = (TextView) findViewById(R.id.dialog_tf_message_tv);
        customFl = (FrameLayout) findViewById(R.id.dialog_tf_custom_fl);
        button1 = (Button) findViewById(R.id.dialog_tf_button1_btn);
        button2 = (Button) findViewById(R.id.dialog_tf_button2_btn);
        middleLine = findViewById(R.id.dialog_tf_middle_line);
    }

    /**
     * Each call builds a new dialog with its own views; nothing is shared between instances.
     */
    public static TFDialogBuilder getInstance(Context context) {
        return new TFDialogBuilder(context);
    }

    public TFDialogBuilder withMessage(CharSequence message) {
        messageTv.setText(message);
        messageTv.setVisibility(View.VISIBLE);
        return this;
    }

    public TFDialogBuilder withButton1Text(CharSequence text) {
        button1.setText(text);
        button1.setVisibility(View.VISIBLE);
        return this;
    }

    public TFDialogBuilder withButton2Text(CharSequence text) {
        button2.setText(text);
        button2.setVisibility(View.VISIBLE);
        return this;
    }

    public TFDialogBuilder isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public TFDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * This is the only call that shows the line; nothing in this class hides it again.
     */
    public TFDialogBuilder showMiddleLine() {
        middleLine.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Only the listener is attached; a button closes the dialog only if its listener dismisses it.
     */
    public TFDialogBuilder setButton1Click(View.OnClickListener listener) {
        button1.setOnClickListener(listener);
        return this;
    }

    public TFDialogBuilder setButton2Click(View.OnClickListener listener) {
        button2.setOnClickListener(listener);
        return this;
    }

    public TFDialogBuilder setCustomView(View view) {
        // Removing earlier views means repeated calls keep only the last view. The view must not
        // already have a parent, or addView throws.
        customFl.removeAllViews();
        customFl.addView(view);
        customFl.setVisibility(View.VISIBLE);
        return this;
    }
}
