/*
 * Builds a bottom-anchored, screen-wide list dialog once in the constructor, and show, dismiss and
 * isShowing all work on that one Dialog.
 */
package com.brilelin.driver.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brilelin.driver.R;

import java.util.List;

/**
 * 底部选择数量弹框
 * <p>
 * Shows the given items as a list at the bottom of the screen. A tap passes the item's
 * zero-based position and the type given at construction to CallBackItem.numDialogGetItem; the
 * caller closes the dialog. The cancel row only closes it.
 */
public class NumDialog {

    private Dialog dialog;
    private CallBackItem callBackItem;
    /**
     * Passed back unchanged with every tap, so one CallBackItem can tell several of these dialogs
     * apart.
     */
    private int type;

    public NumDialog(Context context, List<String> items, CallBackItem callBackItem, int type) {
        this.callBackItem = callBackItem;
        this.type = type;

        // With a null root the layout's own size attributes are dropped, so the window sizing
        // below decides the width.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_num_dialog, null);
        ListView listView = (ListView) view.findViewById(R.id.widget_num_list);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.widget_num_dialog_item, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // With no callback a tap does nothing and the dialog stays open.
                if (NumDialog.this.callBackItem != null) {
                    NumDialog.this.callBackItem.numDialogGetItem(position, NumDialog.this.type);
                }
            }
        });
        view.findViewById(R.id.widget_num_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog = new Dialog(context, R.style.picker_dialog_background);
        dialog.setContentView(view);
        // A touch outside closes it just as the cancel row does.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The full display width in pixels (1080 on a 1080-wide screen), with the height
            // following the list's content.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The guard makes repeated dismiss calls, from the cancel row or the caller, harmless.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public interface CallBackItem {
        /**
         * The position indexes the items list given at construction.
         */
        void numDialogGetItem(int position, int type);
    }
}
