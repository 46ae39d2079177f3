/*
 * Shows a gallery of bundled wallpaper thumbnails and, when one is selected, decodes the matching
 * full-size image in the background into a large preview. onCreate reads settings from the
 * "foundeddevelops" preferences and fills the parallel mThumbs and mImages lists. ImageAdapter
 * draws the thumbnails and counts views toward interstitials, while onItemSelected starts
 * BitmapLoadTask. onClick handles three buttons that set the selected image as wallpaper, save it
 * as a JPEG in Downloads, or share it; each reads mImages at the gallery's selected position.
 * Setting and saving write to preferences and then open ReviewActivity.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class receiver extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    Activity active_activity;

    private Gallery mGallery;
    private ImageView mImageView;

    /**
     * When suppressSelection is true, onItemSelected only cancels a pending load and starts none.
     */
    String appName;boolean suppressSelection;
    String passages;
    AppCompatActivity activity;
    /**
     * Thumbnail resource ids in gallery order; mImages holds the full-size ids at the same
     * positions.
     */
    private ArrayList<Integer> mThumbs;
        String asserts,dine;    private BitmapLoadTask mLoadTask;
    int quality;    private ArrayList<Integer> mImages;
    String salmon;    private Bitmap mBitmap;
    SharedPreferences prefs;String prefix,empty,melt,nutrition;String aachman; String resType;
        /**
         * pageCount counts thumbnail views since the last interstitial or resume. adCount counts
         * interstitials shown by this activity instance and picks the threshold. resumeCount
         * counts onResume calls.
         */
        SharedPreferences.Editor editor;long resumeCount;int pageCount ; long adCount;

    private class ImageAdapter extends BaseAdapter {
        receiver activity;
        private LayoutInflater mLayoutInflater;
        ImageAdapter(receiver activity) {

            this.activity = activity;
            mLayoutInflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.mThumbs.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This is the enclosing activity's counter. It grows on every bound view, so scrolling
            // back over seen thumbnails also counts.
            pageCount++;

            // The first interstitial needs more than 32 views and later ones more than 25. For
            // example, with adCount 0 the 33rd getView call shows one, sets adCount to 1 and
            // resets pageCount to 0. The next one then comes on the 26th call after that.
            if( adCount==0 && activity.pageCount > 32 || adCount!=0 && activity.pageCount > 25){
                SharedPreferences settings =    getSharedPreferences(
                                "foundeddevelops", Context.MODE_PRIVATE);
                // Ad settings are stored as Gson JSON under "explores" and re-read each time the
                // threshold is crossed. Its parse11 to parse13 fields go to thistle together with
                // dine, aachman and asserts.
                ParseConfig parseConfig = new Gson().fromJson(settings.getString("explores", ""), ParseConfig.class);
                        adCount ++;
                        thistle.showInterstitial(receiver.this.activity,dine
                        ,parseConfig.parse11,aachman,parseConfig.parse12,asserts,parseConfig.parse13);
                        activity.pageCount=0;


            }




            int resId = activity.mThumbs.get(position);
            ImageView image;

            // Reuses a recycled gallery view when one is offered and inflates a new one only
            // otherwise.
            if (convertView == null) {
                image = (ImageView) mLayoutInflater.inflate(R.layout.anamitra, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            image.setImageResource(resId);
            Drawable thumb = image.getDrawable();
            // Dithering is set only when the id resolved to a drawable; otherwise an error is
            // logged and the view is returned without an image.
            if (thumb != null) {
                thumb.setDither(true);
            } else {
                Log.e("lopez", String.format("averaging", resId, position));
            }

            return image;
        }
    }

    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Load reduced image
        if (mLoadTask != null && mLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // A newer selection supersedes any decode still running, so only the latest position
            // can reach the preview. Because of setCallbackDuringFling(false), selections arrive
            // only once a fling settles.
            mLoadTask.cancelDecode();
        }
        if (!suppressSelection) {
            mLoadTask = (BitmapLoadTask) new BitmapLoadTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Decodes the full-size image for a gallery position off the UI thread. The gallery shows
     * mThumbs, but this reads mImages at the same index, so both lists must hold entries in the
     * same order and count.
     */
    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        receiver activity;
        /**
         * Kept in a field so cancelDecode can reach the decode in progress. ARGB_8888 without
         * dithering decodes full colour for the preview.
         */
        BitmapFactory.Options o;

        BitmapLoadTask(receiver activity) {
            this.activity = activity;
            o = new BitmapFactory.Options();
            o.inDither = false;
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // requestCancelDecode sets o.mCancel and asks BitmapFactory to stop early.
            // cancel(true) marks the task cancelled and may interrupt its thread.
            o.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.mImages.get(params[0]), o);
            } catch (OutOfMemoryError e) {
                // Running out of memory on a large image yields null, which leaves the current
                // preview unchanged.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {

            if (b == null) return;

            // Recycling the previous bitmap before storing the new one keeps one full-size image
            // held at a time. A result that arrives after cancellation is recycled instead of
            // shown.
            if (!isCancelled() && !o.mCancel) {
                if (activity.mBitmap != null) {
                    activity.mBitmap.recycle();
                }

                        ImageView wallpaperView = activity.mImageView;
        wallpaperView.setImageBitmap(b);

                activity.mBitmap = b;

                Drawable drawable = wallpaperView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                wallpaperView.postInvalidate();

                // Clearing the reference lets onItemSelected and onDestroy see that no load is
                // pending.
                activity.mLoadTask = null;
            } else {
                b.recycle();
            }
        }
    }

    private void addResourceIds(Resources srcRes, String packageName,
                                int imageArrayId, int thumbArrayId) {

        // Each name is resolved as a resource of type resType in packageName, and names that do
        // not resolve (id 0) are dropped. A name dropped from one array but not the other puts
        // later positions out of step between mThumbs and mImages.
        String[] common = srcRes.getStringArray(imageArrayId);
        for (String entry : common) {
            int resId = srcRes.getIdentifier(entry, resType, packageName);
            if (resId != 0) {
                mImages.add(resId);
            }
        }
        common = srcRes.getStringArray(thumbArrayId);
        for (String entry : common) {
            int resId = srcRes.getIdentifier(entry, resType, packageName);
            if (resId != 0) {
                mThumbs.add(resId);
            }
        }

    }
 
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.satyanarayan:
            // Choosing home or lock screen needs the API 24 setBitmap flags, so newer devices get
            // the choice dialog and older ones set the image directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                showWallpaperChoiceDialog();
            }else {
                int position = mGallery.getSelectedItemPosition();
                try (InputStream image = getResources().openRawResource(mImages.get(position))) {
                    // Streams the raw resource to Context.setWallpaper. An IOException is only
                    // logged, and the counters and review screen below still follow.
                    setWallpaper(image);
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    Log.e("dialog", e.getMessage());
                }
                // "manual" and "vases" each go up by one, and "rally" takes the value of "terra".
                // prefs is then fetched again for the same "foundeddevelops" file.
                editor = prefs.edit();
                        editor.putLong("manual", prefs.getLong("manual", 0) + 1);
                editor.putLong("vases", prefs.getLong("vases", 0) + 1);
                editor.putString("rally", prefs.getString("terra", empty)  );editor.apply(); prefs =
                        getSharedPreferences(
                        "foundeddevelops", Context.MODE_PRIVATE);

                startActivity(new Intent(this, ReviewActivity.class));


            }
            break;
        case R.id.simmons:

            int position = mGallery.getSelectedItemPosition();
            String extension = prefs.getString("keeping", empty);
            String waive = prefs.getString("waive", empty);
            int imageId = mImages.get(position);
            // Decoded on the UI thread before permissions are requested, so the listener only has
            // to write it.
            final Bitmap bitmap = decodeImage(imageId);

            String[] names = getResources().getStringArray(R.array.trials);
            // names comes from the same trials array that filled mImages, so position indexes both
            // as long as no name was dropped. For example, prefix "BubbleBest", waive "_", name
            // "bubble1" and extension ".jpg" give "BubbleBest_bubble1.jpg".
            final String fileName = prefix + waive + names[position] + extension;


            Dexter.withContext(activity)
                    .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .withListener(new MultiplePermissionsListener() {
                        @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Before Android 13 (API 33), if any permission is denied, nothing is
                            // saved and no message is shown. From 13 on these permissions are never
                            // granted and the app's own file in Downloads needs none. A file that
                            // could not be written opens no review screen.
                            if (report.areAllPermissionsGranted() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                                if (!saveBitmap(bitmap, fileName,"")) return;
                                SharedPreferences h = activity.getSharedPreferences("foundeddevelops",
                                        Context.MODE_PRIVATE);
                                // "rally" records "preset" followed by the saved file name before
                                // the review screen opens.
                                h.edit().putString("rally", prefs.getString("preset", empty) +  fileName).apply();
                                activity.startActivity(new Intent(activity, ReviewActivity.class));
                            }
                        }
                        @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continuing lets the system permission dialog appear without a custom
                            // rationale.
                            token.continuePermissionRequest();
                        }
                    }).check();

            break;
        case R.id.slideshow:
            int selected = mGallery.getSelectedItemPosition();
            final int selectedId = mImages.get(selected);

            // As with saving, the bitmap is decoded before permissions are requested; the listener
            // only hands it to shareImage.
            final Bitmap wp = decodeImage(selectedId);

            Dexter.withContext(activity)
                    .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .withListener(new MultiplePermissionsListener() {
                        @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The MediaStore insert needs no permission from Android 13 on, where
                            // these are never granted.
                            if (report.areAllPermissionsGranted() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                                shareImage(wp);


                            }
                        }
                        @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
            break;
        }


    }

    /**
     * Writes bitmap as JPEG into the public Downloads directory, or into a subfolder of it when
     * folder is non-blank. An existing file with the same name is replaced. Failures are printed,
     * and the result tells the caller whether the file was written.
     */
    private boolean saveBitmap(Bitmap bitmap,String fname,String folder) {

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String fpath = dir.getAbsolutePath();

        // A null, empty or whitespace-only folder means Downloads itself. The only caller passes
        // "", so files land directly in Downloads.
        if(  folder!=null && !folder.equals("") && !folder.trim().equals("") )
        {
            fpath = fpath + "/" + folder;
        }

        File myDir = new File(fpath);

        try {
            if(!myDir.exists()) {
                myDir.mkdirs();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        // fname is used as given, so it must be a plain file name that is legal for the
        // filesystem.
        File file = new File(myDir, fname);
        try {

            // A file already there under that name is replaced rather than appended to.
            if (file.exists())
                file.delete();

            FileOutputStream fileOutputStream = new FileOutputStream(file);

            // quality is read from preferences in onCreate. Bitmap.compress expects 0 to 100, and
            // returns false when the stream could not take the JPEG.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();
            return written;
        }catch (Exception e){e.printStackTrace(); return false; }
    }


    /**
     * Each share inserts a new MediaStore image row titled "title" and writes the JPEG into it.
     * Once written, its content URI is offered to a chooser.
     */
    private void shareImage(Bitmap wp) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.TITLE, "title");
        // Inserting the row yields the content URI that the JPEG is written to and that the
        // chooser later receives.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        try {
            OutputStream outputStream = getContentResolver().openOutputStream(uri);
            boolean written = wp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.close();
            if (!written) return;
        } catch (Exception e) {
            System.err.println(e.toString());
            return;
        }
        // The chooser receives the content URI of the row, not a file path.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts the interstitial count from zero.
        pageCount = 0;
        resumeCount++;
        // The first onResume follows onCreate and skips the preload. For example, coming back from
        // ReviewActivity makes resumeCount 2 and preloads the next interstitial.
        if(resumeCount > 1 ) {
            SharedPreferences settings =    getSharedPreferences(
                    "foundeddevelops", Context.MODE_PRIVATE);
            ParseConfig parseConfig = new Gson().fromJson(settings.getString("explores", ""), ParseConfig.class);
            thistle.preloadInterstitial(activity, dine, parseConfig.parse11, aachman, parseConfig.parse12, asserts, parseConfig.parse13,false);

        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels a decode still running, so its result is not delivered to this destroyed
        // activity.
        if (mLoadTask != null && mLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
    }


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Counters are per activity instance and start at zero on each creation.
        resumeCount = 0;
        activity = this;
        adCount = 0;
        thistle.loadSettings(this);
        thistle.initialize(this);
        thistle.start(this,false);
        prefs = getSharedPreferences(
                "foundeddevelops", Context.MODE_PRIVATE);
        editor = prefs.edit();empty = "";
        nutrition = prefs.getString("nutrition", "");
        asserts = prefs.getString("asserts", empty);melt = prefs.getString("melt", empty);

        passages = prefs.getString("passages", empty);
        resType = prefs.getString("tional", empty);

        // "sponsoring" falls back to "nutrition" and must hold a decimal integer, or parseInt
        // throws here. The value becomes the JPEG quality that compress expects in the range 0 to
        // 100.
        quality = Integer.parseInt(prefs.getString("sponsoring", nutrition));
        aachman = prefs.getString("aachman", empty);
        appName = prefs.getString("line", empty);

        // Spaces are removed from the app name to form the saved file name's prefix; for example
        // "Bubble Best" becomes "BubbleBest".
        prefix = appName.replace(" ","");

        salmon = prefs.getString("salmon", empty);
        pageCount = 0;
        dine = prefs.getString("dine", empty);

        editor = prefs.edit();
        // Copies "passages" to "discharged" and adds one to "scotia" on each creation.
        editor.putString("discharged", passages);
        editor.putLong("scotia", prefs.getLong("scotia", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences(
                "foundeddevelops", Context.MODE_PRIVATE);

        mThumbs = new ArrayList<Integer>(24);

                String packageName = getApplication().getPackageName();

        // The layout must be set before findViewById can find the ad view, gallery, buttons and
        // preview.
        setContentView(R.layout.possible);

                mImages = new ArrayList<Integer>(24);

                Resources res = getResources();

                        AdView adView = findViewById(R.id.register);
        AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

        // Both lists are filled before the adapter is attached, so getCount sees their final size.
        addResourceIds(res, packageName, R.array.trials, R.array.radheya);


        mGallery = findViewById(R.id.circulated);

        // The adapter reads this activity's mThumbs and pageCount, and selection events come back
        // to onItemSelected.
        mGallery.setAdapter(new ImageAdapter(this));
        mGallery.setOnItemSelectedListener(this);
        mGallery.setCallbackDuringFling(false);

        findViewById(R.id.satyanarayan).setOnClickListener(this);
        findViewById(R.id.slideshow).setOnClickListener(this);
        findViewById(R.id.simmons).setOnClickListener(this);

        mImageView = findViewById(R.id.lodging);

    }

    private void showWallpaperChoiceDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.ultima);
        dialog.setCanceledOnTouchOutside(true);

        // A transparent, bottom-aligned, full-width window makes the dialog look like a bottom
        // sheet.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

        Button btn1 = dialog.findViewById(R.id.frustrated);
        ImageView btnX = dialog.findViewById(R.id.awful);
        Button ultima = dialog.findViewById(R.id.exodus);
        Button btn3 = dialog.findViewById(R.id.proposing);

        // Buttons map to the modes: exodus sets lock, frustrated sets home, proposing sets both,
        // and awful just closes.
        ultima.setOnClickListener(view -> {
            setWallpaperTo("lock");
            dialog.dismiss();
        });

        btn1.setOnClickListener(view -> {
            setWallpaperTo("home");
            dialog.dismiss();
        });

        btn3.setOnClickListener(view -> {
            setWallpaperTo("home_and_lock");
            dialog.dismiss();
        });

        btnX.setOnClickListener(view -> dialog.dismiss());
    }

    /** Decodes the raw image resource resId and closes its stream. */
    private Bitmap decodeImage(int resId) {
        try (InputStream image = getResources().openRawResource(resId)) {
            return BitmapFactory.decodeStream(image);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void setWallpaperTo(String instance) {
        WallpaperManager wm = WallpaperManager.getInstance(this);
        // Uses whatever the gallery has selected when the dialog button is pressed.
        int position = mGallery.getSelectedItemPosition();
        int resId = mImages.get(position);
        Bitmap bitmap = decodeImage(resId);
        try {
            // Each case sets the wallpaper, then updates the same counters as the pre-API-24 path
            // and opens the review screen. Any other string decodes the image but changes nothing.
            switch (instance) {
                case "home":
                    wm.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor = prefs.edit();
                    editor.putLong("vases", prefs.getLong("vases", 0) + 1);
                    editor.putLong("manual", prefs.getLong("manual", 0) + 1);
                    editor.putString("rally", prefs.getString("terra", empty));
                    editor.apply();
                    prefs = getSharedPreferences("foundeddevelops", Context.MODE_PRIVATE);
                    startActivity(new Intent(this, ReviewActivity.class));
                    break;
                case "lock":
                    wm.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("vases", prefs.getLong("vases", 0) + 1);
                    editor.putLong("manual", prefs.getLong("manual", 0) + 1);
                    editor.putString("rally", prefs.getString("terra", empty));
                    editor.apply();
                    prefs = getSharedPreferences("foundeddevelops", Context.MODE_PRIVATE);
                    startActivity(new Intent(this, ReviewActivity.class));
                    break;
                case "home_and_lock":
                    // Home and lock are set by two calls, one per flag, with the same bitmap.
                    wm.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    wm.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("vases", prefs.getLong("vases", 0) + 1);
                    editor.putLong("manual", prefs.getLong("manual", 0) + 1);
                    editor.putString("rally", prefs.getString("terra", empty));
                    editor.apply();
                    prefs = getSharedPreferences("foundeddevelops", Context.MODE_PRIVATE);
                    startActivity(new Intent(this, ReviewActivity.class));
                    break;
            }
        } catch (IOException e) {
            // On failure only a toast is shown, and the counters and review screen are skipped.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
