/*
 * Shows one wallpaper from the app's assets full screen and lets the user save it, set it as the
 * wallpaper or share it. onCreate reads the asset path from the EXTRA_PATH extra. loadPreview then
 * decodes that asset with Glide into the wallpaperBitmap field, which setWallpaperTask later hands
 * to WallpaperManager. Saving and sharing skip the bitmap and copy the raw asset bytes through
 * copyWallpaper, either to a public Pictures file or to an app-specific cache file; sharing then
 * exposes the cache file through a Uri. An expandable button menu routes taps to these actions,
 * and an AdManager built in onCreate shows interstitials and builds or tears down a banner on
 * resume and destroy.
 */
package com.DraraVex.Activities;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.DraraVex.AdManager.AdManager;
import com.DraraVex.Helper.Utils;
import com.DraraVex.Offline.R;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fangxu.allangleexpandablebutton.AllAngleExpandableButton;
import com.fangxu.allangleexpandablebutton.ButtonData;
import com.fangxu.allangleexpandablebutton.ButtonEventListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.snackbar.Snackbar;

import de.mateware.snacky.Snacky;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityPreview extends AppCompatActivity {

    /**
     * EXTRA_PATH is the key onCreate reads the asset-relative wallpaper path from.
     */
    public static String EXTRA_PATH = "EXTRA_PATH";
    public static String EXTRA_POSITION = "EXTRA_POSITION";

    /**
     * Path relative to the assets root; the same string feeds the Glide load (after the
     * Utils.AndroidAssets prefix), AssetManager.open and the saved file name.
     */
    private String fullPath;
    private AdManager adManager;

    /**
     * Fixed name of the share copy, so each share overwrites the same file instead of piling up
     * copies.
     */
    public static String wallpaperCache = "wallpaper.png";
    /**
     * Stays null until Glide delivers the decoded image; setWallpaperTask reports a failure while
     * it is still null.
     */
    private Bitmap wallpaperBitmap;
    private WallpaperManager wallpaperManager;
    private AllAngleExpandableButton buttonExpandable;
    private PhotoView preview;
    private LottieAnimationView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Must be read before loadPreview and before any menu action, because all of them build
        // their source from fullPath.
        fullPath = getIntent().getStringExtra(EXTRA_PATH);
        adManager = new AdManager(this);
        // Built up front so the save and set-wallpaper actions can show the interstitial later
        // without building it themselves.
        adManager.buildInterstitial();
        buttonExpandable = findViewById(R.id.button_expandable);
        preview = findViewById(R.id.preview);
        loadingView = findViewById(R.id.loadingView);
        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        // The write permission matters only for saving into the public Pictures folder; the
        // request is asynchronous, so the menu and preview are set up before the user answers.
        checkPermission();
        initMenu();
        loadPreview();

        findViewById(R.id.imageBack).setOnClickListener(view -> onBackPressed());

    }

    private void loadPreview() {
        // Loaded as a Bitmap rather than a Drawable so the same object can be passed straight to
        // WallpaperManager.setBitmap.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(Utils.AndroidAssets + fullPath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning true tells Glide the failure is handled, so the target is not
                        // notified; the activity closes because there is nothing to preview or
                        // set.
                        Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide go on and deliver the bitmap to the
                        // CustomTarget below.
                        return false;
                    }
                })
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Keeping the bitmap is what lets setWallpaperTask work; the loading
                        // animation is hidden only here, so on failure it stays until finish.
                        wallpaperBitmap = bitmap;
                        preview.setImageBitmap(wallpaperBitmap);
                        preview.setTag(true);
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * On N and up, position chooses the lock screen, the home screen or both. A value matching
     * none of the three constants sets nothing but still reaches the success message. A null
     * position throws on equals, and the catch turns that into the error message. Below N, the
     * flag-taking setBitmap is not available, so the bitmap goes to the default target whatever
     * position says.
     */
    private void setWallpaperTask(final String position) {
        try {
            if (wallpaperBitmap != null) {
                wallpaperManager.setWallpaperOffsetSteps(0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (position.equals(Utils.WALLPAPER_LOCK)) {
                        // A null crop hint uses the whole bitmap, and true allows the system to
                        // back the wallpaper up.
                        wallpaperManager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_LOCK);
                    } else if (position.equals(Utils.WALLPAPER_SCREEN)) {
                        wallpaperManager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    } else if (position.equals(Utils.WALLPAPER_BOTH)) {
                        // The one-argument setBitmap applies the image to both the home and the
                        // lock screen.
                        wallpaperManager.setBitmap(wallpaperBitmap);
                    }
                } else {
                    wallpaperManager.setBitmap(wallpaperBitmap);
                }

                Snacky.builder()
                        .setActivity(ActivityPreview.this)
                        .setText(getString(R.string.wallpaper_set_success))
                        .setDuration(Snackbar.LENGTH_SHORT)
                        .success()
                        .show();

            } else {
                Toast.makeText(getApplicationContext(), "Failed to get wallpaper bitmap.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Snacky.builder()
                    .setActivity(ActivityPreview.this)
                    .setText(getString(R.string.wallpaper_set_error))
                    .setDuration(Snackbar.LENGTH_SHORT)
                    .error()
                    .show();
        }
    }

    private void initMenu() {
        List<ButtonData> buttonDatas = new ArrayList<>();
        // Array order sets the index onButtonClicked receives: 1 saves, 2 opens the set-wallpaper
        // dialog, 3 shares, and index 0 falls to the empty default.
        int[] drawable = {R.drawable.ic_mgic, R.drawable.ic_download, R.drawable.ic_wallpaper, R.drawable.ic_share};
        int[] color = {R.color.colorButtonDetail, R.color.colorButtonDetail, R.color.colorButtonDetail, R.color.colorButtonDetail};
        // color must be as long as drawable, or indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < drawable.length; i++) {
            ButtonData buttonData = ButtonData.buildIconButton(getApplicationContext(), drawable[i], 11);
            buttonData.setBackgroundColorId(getApplicationContext(), color[i]);
            buttonDatas.add(buttonData);
        }
        buttonExpandable.setButtonDatas(buttonDatas);
        buttonExpandable.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {

                switch (index) {
                    case 1:
                        downloadWallpaper();
                        // The interstitial is requested right after the save call whether or not
                        // the copy succeeded, since downloadWallpaper reports nothing back.
                        adManager.showInterstitial(null, false);
                        break;
                    case 2:
                        buildWallpaperAlert();
                        break;
                    case 3:
                        shareWallpaper();
                        break;
                    default:
                }
            }

            @Override
            public void onExpand() {
            }

            @Override
            public void onCollapse() {
            }
        });
    }

    /**
     * Copies the raw asset bytes, not the decoded bitmap, into the public Pictures folder. The
     * saved message is shown only when the whole copy was written; a failed copy shows the error.
     */
    private void downloadWallpaper() {
        // If the write permission was refused, opening the Pictures file throws an IOException,
        // which copyWallpaper turns into the save error message.
        if (copyWallpaper(fileDownload(), R.string.wallpaper_save_error)) {
            Snacky.builder()
                    .setActivity(ActivityPreview.this)
                    .setText(getString(R.string.wallpaper_saved))
                    .setDuration(Snackbar.LENGTH_SHORT)
                    .success()
                    .show();
        }
    }

    /**
     * Copies the asset at fullPath into target. Returns true only when the whole copy was written
     * and both streams were closed; a failed copy shows errorText.
     */
    private boolean copyWallpaper(File target, int errorText) {
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream in = null;
        OutputStream out = null;
        boolean copied = false;
        try {
            in = assetManager.open(fullPath);
            out = new FileOutputStream(target.getAbsolutePath());
            // Copies in 1 KB chunks and writes only the bytes actually read, because the last
            // chunk is usually short: a 2,500-byte asset is read as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 only at end of stream, so the loop ends after the final partial
            // chunk has been written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Set only after the whole stream has been copied, so an exception part way through
            // leaves it false.
            copied = true;
        } catch (IOException e) {
            Snacky.builder()
                    .setActivity(ActivityPreview.this)
                    .setText(getString(errorText))
                    .setDuration(Snackbar.LENGTH_SHORT)
                    .error()
                    .show();
        } finally {
            if (in != null) {
                try {
                    in.close();
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close also counts as failure, so callers never report success or
                    // share a file whose close did not complete.
                    copied = false;
                }
            }
        }
        return copied;
    }

    private File fileDownload() {
        // Slashes become underscores so the file lands directly in Pictures without subfolders; an
        // asset at nature/lake.jpg is saved as nature_lake.jpg.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fullPath.replace("/", "_"));
    }

    /**
     * This is the same copy as downloadWallpaper, but the target is app-specific external storage,
     * which needs no storage permission. The share sheet is opened only after a whole copy and
     * after both streams are closed, so the receiving app reads a complete file.
     */
    private void shareWallpaper() {
        if (copyWallpaper(fileCache(), R.string.wallpaper_share_error)) {
            shareWallpaperProvider();
        }
    }

    private void shareWallpaperProvider() {
        try {
            // The share carries the image as EXTRA_STREAM plus a caption; the read grant lets the
            // receiving app open the FileProvider content Uri used from N on.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uriFile(fileCache().getAbsolutePath()));
            share.putExtra(Intent.EXTRA_TEXT, shareInfoText());
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A chooser is always shown, even when a default app is set for this type; any
            // exception while building or starting the share is only printed, so nothing is shown
            // to the user.
            startActivity(Intent.createChooser(share, "Share Wallpaper"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below N, the file is shared as a file:// Uri. From N on, where a file:// Uri may not leave
     * the app, the file goes through FileProvider, whose getUriForFile throws
     * IllegalArgumentException unless a provider with authority packageName + ".FileProvider"
     * covers this directory.
     */
    private Uri uriFile(String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        } else {
            return FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".FileProvider", file);
        }
    }

    /**
     * Builds two lines: the share caption string, then the app name followed by a store listing
     * address built from this package name.
     */
    private String shareInfoText() {
        String text = "";
        text += getString(R.string.share_wallpaper_image) + "\n";
        text += getString(R.string.app_name) + " - " + "https://play.google.com/store/apps/details?id=" + getPackageName();
        return text;
    }

    private File fileCache() {
        // App-specific external storage, which this app can write without any storage permission,
        // unlike the Pictures target used for saving.
        return new File(getExternalFilesDir(null), wallpaperCache);
    }

    private void buildWallpaperAlert() {

        // The dialog offers three screen choices; it is not shown while the activity is finishing,
        // but the button listeners are attached either way.
        final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityPreview.this, R.style.popAlert);
        final View mView = getLayoutInflater().inflate(R.layout.dialog_set_wallpaper, null);
        builder.setView(mView).setCancelable(true);
        final AlertDialog wallpaperAlert = builder.create();
        if (!isFinishing()) {
            wallpaperAlert.show();
            // A transparent window background lets the inflated layout's own background define the
            // dialog's shape instead of the default frame.
            Objects.requireNonNull(wallpaperAlert.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Button home = mView.findViewById(R.id.home_screen);
        Button lock = mView.findViewById(R.id.lock_screen);
        Button both = mView.findViewById(R.id.both);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again at tap time because the activity may have started finishing after
                // the dialog opened. The order is set, then ad, then dismiss, so the wallpaper is
                // applied before the interstitial appears.
                if (!isFinishing()) {
                    setWallpaperTask(Utils.WALLPAPER_SCREEN);
                    adManager.showInterstitial(null, false);
                    wallpaperAlert.dismiss();
                }
            }
        });

        lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing()) {
                    setWallpaperTask(Utils.WALLPAPER_LOCK);
                    adManager.showInterstitial(null, false);
                    wallpaperAlert.dismiss();
                }
            }
        });

        both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing()) {
                    setWallpaperTask(Utils.WALLPAPER_BOTH);
                    adManager.showInterstitial(null, false);
                    wallpaperAlert.dismiss();
                }
            }
        });

    }

    /**
     * Below M the permission is granted at install time, so a runtime request is made only on M
     * and up and only while it is not yet granted.
     */
    public void checkPermission() {
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1025);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide-down exit animation replaces the default transition of
        // this finish.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adManager != null) {
            // A banner is built on every resume, including the first one after onCreate.
            adManager.buildBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy after onCreate failed before adManager was assigned.
        if (adManager != null) {
            adManager.onDestroyDialogAd();
            adManager.onDestroyBanner();
        }
    }
}
