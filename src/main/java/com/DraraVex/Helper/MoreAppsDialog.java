/*
 * Builds a cancelable, title-less dialog that promotes up to three other apps, each set up
 * entirely from values stored in PrefSettings under numbered keys such as "show_app_1",
 * "app_icon_1", "app_title_1", "app_desc_1" and "app_url_1". The constructor stores the Activity
 * and Context and creates the preference wrapper, then calls menuDialog(). That method inflates
 * the layout, sizes the window and runs app1(), app2() and app3() in turn to fill each slot. The
 * dialog is only built here, and no shown code calls show() on it.
 */
package com.DraraVex.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.DraraVex.Offline.R;
import com.bumptech.glide.Glide;

public class MoreAppsDialog {

    /**
     * The fields must be assigned before menuDialog() runs, because it and the three slot methods
     * read context, activity and prefSettings.
     */
    public MoreAppsDialog(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        prefSettings = new PrefSettings(context);
        menuDialog();
    }

    private final Activity activity;
    /**
     * Public so callers can show or dismiss the built dialog; calling menuDialog() again replaces
     * it with a fresh instance and rebinds all three slots.
     */
    public Dialog menuDialog;
    private final Context context;
    private final PrefSettings prefSettings;

    public void menuDialog() {
        menuDialog = new Dialog(this.context);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuDialog.setCancelable(true);
        menuDialog.setContentView(R.layout.dialog_menu_more_apps);
        // Copies the current window attributes first so that only width, height and gravity
        // change: the window spans the screen width and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(menuDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // Transparent window background, so only the layout's own background is drawn around the
        // content.
        menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        menuDialog.getWindow().setAttributes(lp);
        app1();
        app2();
        app3();
    }

    private void app1() {
        // A slot is only made visible when its flag is true; a missing key defaults to false, so a
        // slot that was never configured is left as the layout defines it.
        if (!prefSettings.getBoolean("show_app_1", false)) {
            return;
        }
        menuDialog.findViewById(R.id.app_1).setVisibility(View.VISIBLE);
        ImageView app_icon_1 = menuDialog.findViewById(R.id.icon_1);
        TextView app_title_1 = menuDialog.findViewById(R.id.appTitle_1);
        TextView app_desc_1 = menuDialog.findViewById(R.id.appDesc_1);
        // thumbnail(0.25f) has Glide show a quarter-size load of the same image while the full one
        // arrives; a missing icon key yields the string "0" as the load source.
        Glide.with(context).load(prefSettings.getString("app_icon_1")).thumbnail(0.25f).into(app_icon_1);
        app_title_1.setText(prefSettings.getString("app_title_1"));
        app_desc_1.setText(prefSettings.getString("app_desc_1"));
        menuDialog.findViewById(R.id.install_1).setOnClickListener(v -> {
            try {
                // Tries the store app's market URI first; if no activity handles it, startActivity
                // throws ActivityNotFoundException and the https store page is opened instead.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + prefSettings.getString("app_url_1"))));
            } catch (android.content.ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + prefSettings.getString("app_url_1"))));
            }
        });
    }

    /**
     * Same steps as app1() for the second slot, using keys ending in 2 and the views icon_2,
     * appTitle_2, appDesc_2 and install_2.
     */
    private void app2() {
        if (!prefSettings.getBoolean("show_app_2", false)) {
            return;
        }
        menuDialog.findViewById(R.id.app_2).setVisibility(View.VISIBLE);
        ImageView app_icon_2 = menuDialog.findViewById(R.id.icon_2);
        TextView app_title_2 = menuDialog.findViewById(R.id.appTitle_2);
        TextView app_desc_2 = menuDialog.findViewById(R.id.appDesc_2);
        Glide.with(context).load(prefSettings.getString("app_icon_2")).thumbnail(0.25f).into(app_icon_2);
        app_title_2.setText(prefSettings.getString("app_title_2"));
        app_desc_2.setText(prefSettings.getString("app_desc_2"));
        menuDialog.findViewById(R.id.install_2).setOnClickListener(v -> {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + prefSettings.getString("app_url_2"))));
            } catch (android.content.ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + prefSettings.getString("app_url_2"))));
            }
        });
    }

    /**
     * Same steps as app1() for the third slot, using keys ending in 3 and the views icon_3,
     * appTitle_3, appDesc_3 and install_3.
     */
    private void app3() {
        if (!prefSettings.getBoolean("show_app_3", false)) {
            return;
        }
        menuDialog.findViewById(R.id.app_3).setVisibility(View.VISIBLE);
        ImageView app_icon_3 = menuDialog.findViewById(R.id.icon_3);
        TextView app_title_3 = menuDialog.findViewById(R.id.appTitle_3);
        TextView app_desc_3 = menuDialog.findViewById(R.id.appDesc_3);
        Glide.with(context).load(prefSettings.getString("app_icon_3")).thumbnail(0.25f).into(app_icon_3);
        app_title_3.setText(prefSettings.getString("app_title_3"));
        app_desc_3.setText(prefSettings.getString("app_desc_3"));
        menuDialog.findViewById(R.id.install_3).setOnClickListener(v -> {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + prefSettings.getString("app_url_3"))));
            } catch (android.content.ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + prefSettings.getString("app_url_3"))));
            }
        });
    }
}
