/*
 * Message dialog with a single confirm button; the text is kept in the fragment arguments, so it
 * survives recreation of the dialog.
 */
package util;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 提示框：显示一段文字和确定按钮
 */
public class MyDialog extends DialogFragment {

    public static MyDialog newInstance(String content) {
        MyDialog dialog = new MyDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The button has no listener, so tapping it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("content"))
                .setPositiveButton("确定", null)
                .create();
    }
}
