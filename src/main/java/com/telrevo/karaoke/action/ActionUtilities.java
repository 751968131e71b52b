/*
 * Shows a full-screen action sheet dialog listing Action rows and reports the user's choice to a
 * Handler. The choice goes as a Message whose data Bundle holds KEY_CODE and, for row taps,
 * KEY_ID. The two shorter overloads call the full one with back handling off; the first also
 * passes no title. When isHandleBackPressed is set, an outside touch, the back key or the close
 * area sends KEY_CODE 1 (CODE_CLOSE_DIALOG) before dismissing. When it is clear, an outside touch
 * or the close area only dismisses. Any exception while the dialog is built is logged rather than
 * thrown.
 */
package com.telrevo.karaoke.action;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import java.util.ArrayList;

public class ActionUtilities {
    /**
     * These codes travel under KEY_CODE. Rows with CODE_NONE (0) are never reported when tapped,
     * and CODE_INIT equals Action's default code.
     */
    public static final int CODE_CLOSE_DIALOG = 1;
    public static final int CODE_DELETE = 10;
    public static final int CODE_INIT = -1;
    public static final int CODE_LANGUAGES = 4;
    public static final int CODE_LOCAL_SONGS = 2;
    public static final int CODE_NONE = 0;
    public static final int CODE_PRIVACY_POLICY = 8;
    public static final int CODE_RECOVER_DATA = 9;
    public static final int CODE_SHARE = 3;
    public static final int CODE_SUBSCRIBE = 5;
    public static final int CODE_TERMS_OF_USE = 7;
    public static final int CODE_UNSUBSCRIBE = 6;
    /**
     * Bundle keys the receiving Handler reads from Message.getData().
     */
    public static final String KEY_CODE = "keyCode";
    public static final String KEY_ID = "keyId";

    /**
     * Opens a sheet with no title and with back handling off.
     */
    public static void openActionSheetDialog(Context context, Handler myResponseHandler, ArrayList<Action> list, int id, int gravity) {
        openActionSheetDialog(context, myResponseHandler, list, id, gravity, false, null);
    }

    public static void openActionSheetDialog(Context context, Handler myResponseHandler, ArrayList<Action> list, int id, int gravity, String title) {
        openActionSheetDialog(context, myResponseHandler, list, id, gravity, false, title);
    }

    /**
     * id is only echoed back under KEY_ID with a row tap; close messages carry KEY_CODE alone.
     */
    public static void openActionSheetDialog(Context context, Handler handler, ArrayList<Action> list, int id, int gravity, boolean isHandleBackPressed, String title) {
        try {
            Dialog dialog = new Dialog(context, R.style.Theme_Action_Sheet) {
                // A touch outside the sheet (ACTION_OUTSIDE) closes it
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    // 4 is MotionEvent.ACTION_OUTSIDE. The method returns true for every event, so
                    // each touch that reaches it counts as handled.
                    if (event.getAction() == 4) {
                        if (isHandleBackPressed) {
                            Message message = new Message();
                            Bundle b = new Bundle();
                            // 1 is CODE_CLOSE_DIALOG.
                            b.putInt(ActionUtilities.KEY_CODE, 1);
                            message.setData(b);
                            handler.sendMessage(message);
                        }
                        dismiss();
                    }
                    return true;
                }
            };
            if (isHandleBackPressed) {
                // The listener is installed only with back handling on; otherwise the dialog keeps
                // its default key behaviour.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        // 4 is KeyEvent.KEYCODE_BACK. Returning true for every key consumes all
                        // keys while this listener is set, not just back.
                        if (keyCode == 4) {
                            Message message = new Message();
                            Bundle b = new Bundle();
                            b.putInt(ActionUtilities.KEY_CODE, 1);
                            message.setData(b);
                            handler.sendMessage(message);
                            dialog.dismiss();
                        }
                        return true;
                    }
                });
            }
            dialog.setContentView(R.layout.action_sheet_layout);
            dialog.setCanceledOnTouchOutside(true);
            try {
                // Without it, ACTION_OUTSIDE never reaches onTouchEvent.
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            } catch (Exception e2) {
            }
            // Touches outside the window pass to the windows behind it.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            dialog.getWindow().setLayout(-1, -1);
            // The status and navigation bar colours set below only take effect with it.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_transparent));
            // 0 clears every system UI visibility flag on the decor view.
            dialog.getWindow().getDecorView().setSystemUiVisibility(0);
            dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_on_dark));
            // A tap on the close area follows the same rule as an outside touch: a close message
            // only with back handling on, then dismiss.
            RelativeLayout closeActionSheetLayout = (RelativeLayout) dialog.findViewById(R.id.closeActionSheetLayout);
            closeActionSheetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isHandleBackPressed) {
                        Message message = new Message();
                        Bundle b = new Bundle();
                        b.putInt(ActionUtilities.KEY_CODE, 1);
                        message.setData(b);
                        handler.sendMessage(message);
                    }
                    dialog.dismiss();
                }
            });
            // The title decides both the header's visibility and the adapter's first-row
            // background, so both read this one flag.
            boolean isTitleExists = Utilities.isNotEmpty(title);
            if (isTitleExists) {
                ((RelativeLayout) dialog.findViewById(R.id.titleLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.titleTV)).setText(title);
            }
            ActionAdapter adapter = new ActionAdapter(context, list, gravity, isTitleExists);
            ListView listView = (ListView) dialog.findViewById(R.id.actionSheetList);
            listView.setAdapter(adapter);
            listView.setClickable(true);
            // Rows with code 0 do nothing and leave the sheet open. Any other code, the default -1
            // included, is sent and closes the sheet. For example, a row set to CODE_SHARE sends
            // KEY_CODE 3 and KEY_ID id.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int pos, long rowId) {
                    Action action = adapter.getItem(pos);
                    if (action.getCode() != 0) {
                        // The message's what field stays 0, so receivers tell messages apart only
                        // by the Bundle's KEY_CODE.
                        Message message = new Message();
                        Bundle b = new Bundle();
                        b.putInt(ActionUtilities.KEY_CODE, action.getCode());
                        b.putInt(ActionUtilities.KEY_ID, id);
                        message.setData(b);
                        handler.sendMessage(message);
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            // Failures are only logged, so the caller gets no sheet and no message.
            Utilities.logCat("actionDialog: " + e.toString());
        }
    }
}
