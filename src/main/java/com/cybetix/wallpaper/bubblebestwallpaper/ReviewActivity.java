/*
 * Shows a prompt whose text and main button switch among three modes: a web link, the
 * LinksActivity screen, or an app rating. A persisted open counter, a persisted rating-tap counter
 * ("ekadant") and thistle results choose the mode on each creation. The rating mode uses the Play
 * In-App Review flow and falls back to a store intent. Like LinksActivity, it writes the shared
 * "discharged" key before leaving, and onResume finishes the activity when that key matches one of
 * three stored values.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

public class ReviewActivity extends AppCompatActivity {
    SharedPreferences prefs;
    Activity activity;
    /**
     * onResume calls since onCreate; the first is the initial display, so only later returns are
     * checked.
     */
    long resumeCount;
    String salmon;
    String melt;
    /**
     * Times the rating option was tapped, persisted across launches; zero means never.
     */
    long ekadant;
    String estimation;
    /**
     * After onCreate's selection, exactly one of the three link flags is true.
     */
    boolean showFirstLink=false;
    boolean showSecondLink=false;
    boolean showThirdLink=false;
    /**
     * Set after a rating tap, turning reveal into a plain back button.
     */
    boolean finishOnClick=false;
    long setOrSaveCount;
    String providers;
    String showers;
    String vikranta;
    String reminder;
    String sheds;
    /**
     * A digits-only key is appended to the "smarter" prefix and any other key to the "taxpayer"
     * prefix; for example "12345" uses "smarter" and "abc" uses "taxpayer".
     */
    private void openWebLink(String key) {
        String link;
        SharedPreferences prefs = getSharedPreferences("foundeddevelops", MODE_PRIVATE);
        if(TextUtils.isDigitsOnly(key)) link=prefs.getString("smarter","")+key;
        else link=prefs.getString("taxpayer","")+key;
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(in);
    }
    /**
     * Asynchronous: a successful request launches the review flow, and a failed one shows the
     * error message and opens the store instead.
     */
    private void requestReview(String packageName){
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> req = manager.requestReviewFlow();
        req.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown.
                });
            }
        });
        req.addOnFailureListener(e -> {
            Toast.makeText(activity, Objects.requireNonNull(e.getMessage()), Toast.LENGTH_SHORT).show();
            openInStore(activity,packageName);
        });
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here so a recreated activity again treats its first resume as the initial display.
        resumeCount=0;
        activity=this;
        prefs = getSharedPreferences("foundeddevelops", MODE_PRIVATE);
        salmon=prefs.getString("salmon","");
        sheds=prefs.getString("sheds","");
        setOrSaveCount=prefs.getLong("set_or_save_count",0);
        providers=prefs.getString("providers","");
        showers=prefs.getString("showers","");
        reminder=prefs.getString("reminder","");
        vikranta=prefs.getString("vikranta","");
        melt=prefs.getString("melt","");
        ekadant=prefs.getLong("ekadant",0);
        estimation=prefs.getString("estimation","");

        // Incremented before saving, so the first open stores 1; the cycle below keys off this new
        // value.
        setOrSaveCount=setOrSaveCount+1;
        prefs.edit().putLong("set_or_save_count", setOrSaveCount).apply();
        SharedPreferences sharedPref1= getSharedPreferences("foundeddevelops", MODE_PRIVATE);
        sharedPref1.edit().putString("discharged",melt).apply();

        setContentView(R.layout.regular);

        Button reveal = findViewById(R.id.reveal);
        RatingBar grievance = findViewById(R.id.grievance);
        grievance.setVisibility(View.GONE);


        TextView naabhi = findViewById(R.id.naabhi);
        naabhi.setText(prefs.getString("tang",""));
        TextView pair = findViewById(R.id.pair);
        pair.setText(prefs.getString("rally",""));

        showFirstLink=false;
        showSecondLink=false;
        showThirdLink=false;
        // In the four-step cycle, counts 1, 2, 3 and 4 give third, first, third and second. In the
        // alternating branch, an odd count such as 5 gives first and an even count such as 6 gives
        // second.
        if(thistle.dailyImpressions(this,estimation)<4 && ekadant==0){
            if(setOrSaveCount%4==1){
                showThirdLink=true;
            }
            if(setOrSaveCount%4==2){
                showFirstLink=true;
            }
            if(setOrSaveCount%4==3){
                showThirdLink=true;
            }
            if(setOrSaveCount%4==0){
                showSecondLink=true;
            }

        }else{
            if(setOrSaveCount%2==1){
                showFirstLink=true;
            }else{
                showSecondLink=true;
            }
        }


        // Unless sessionEnabled is set or a rating was already attempted, the rating prompt is forced
        // and the reveal button hidden.
        if(thistle.sessionEnabled || ekadant!=0){
        }else{//for never show again option
            showThirdLink=true;
            showSecondLink=false;
            showFirstLink=false;
            reveal.setVisibility(View.GONE);
        }

        // In rating mode from the fifth open on (count 5 or more), reveal is hidden and only the
        // rating choices remain.
        if(showThirdLink){
            grievance.setVisibility(View.VISIBLE);
            if(setOrSaveCount>4){
                reveal.setVisibility(View.GONE);
            }
        }

        TextView mirage = findViewById(R.id.mirage);
        // The flags are exclusive, so exactly one text is set.
        if(showFirstLink){
            mirage.setText(prefs.getString("kiss",""));
        }
        if(showSecondLink){
            mirage.setText(prefs.getString("huthayfa",""));
        }
        if(showThirdLink){
            mirage.setText(prefs.getString("yields",""));
        }


        Gson gson=new Gson();
        ParseConfig parseConfig=gson.fromJson(prefs.getString("explores",""),ParseConfig.class);
        // Preloading here happens before any click on reveal, which later calls showInterstitial
        // with the same arguments.
        thistle.preloadInterstitial(activity,sheds,parseConfig.parse21,showers,parseConfig.parse22,vikranta,parseConfig.parse23,false);


        Button rebate = findViewById(R.id.rebate);
        rebate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.finish();
            }
        });

        reveal.setText(prefs.getString("vibhu",""));
        reveal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(finishOnClick){
                    activity.finish();
                }else{
                    // Re-parses "explores" on each click, so it uses the JSON stored at click
                    // time.
                    SharedPreferences sharedPref1= getSharedPreferences("foundeddevelops", MODE_PRIVATE);
                    Gson gson=new Gson();
                    ParseConfig parseConfig=gson.fromJson(sharedPref1.getString("explores",""),ParseConfig.class);
                    boolean valid = thistle.showInterstitial(activity, sheds, parseConfig.parse21, showers, parseConfig.parse22, vikranta,parseConfig.parse23);
                    // When showInterstitial returns false, the activity finishes right away; when
                    // it returns true, the activity stays open.
                    if (!valid) activity.finish();
                }
            }
        });

        Button davenport = findViewById(R.id.davenport);
        davenport.setText(prefs.getString("rain",""));
        davenport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(showFirstLink){
                    // Writing "providers" before leaving makes onResume finish this activity on
                    // return.
                    SharedPreferences sharedPref2= getSharedPreferences("foundeddevelops", MODE_PRIVATE);
                    sharedPref2.edit().putString("discharged",providers).apply();
                    String outwards = prefs.getString("subjects", "");
                    openWebLink(outwards);
                }
                if(showSecondLink){
                    // LinksActivity writes "reminder" to "discharged", so returning here also
                    // finishes this activity.
                    activity.startActivity(new Intent(activity, LinksActivity.class));
                }
                if(showThirdLink){
                    SharedPreferences sharedPref2= getSharedPreferences("foundeddevelops", MODE_PRIVATE);
                    sharedPref2.edit().putString("discharged",providers).apply();
                    SharedPreferences sharedPref3= getSharedPreferences("foundeddevelops", MODE_PRIVATE);
                    // Once saved as nonzero, later creations skip the four-step cycle and the
                    // forced rating mode.
                    sharedPref3.edit().putLong("ekadant",ekadant+1).apply();

                    String name = getPackageName();
                    // The In-App Review API needs Lollipop or later; older devices go straight to
                    // the store.
                    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        requestReview(name);
                    }else{
                        openInStore(activity,name);
                    }

                    // Collapses the screen to a single back button; finishOnClick makes that
                    // button finish without an interstitial.
                    reveal.setVisibility(View.VISIBLE);
                    reveal.setText("BACK");
                    reveal.setBackgroundResource(R.drawable.weaving);
                    grievance.setVisibility(View.GONE);
                    mirage.setVisibility(View.GONE);
                    davenport.setVisibility(View.GONE);
                    finishOnClick=true;
                }
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        // Finishes on return when "discharged" holds any of the three marker values; otherwise it
        // preloads again for the next reveal tap.
        if(resumeCount>1){
            boolean valid=true;
            SharedPreferences sharedPrefs= getSharedPreferences("foundeddevelops", MODE_PRIVATE);
            String type=sharedPrefs.getString("discharged","");
            if(type.equals(reminder) || type.equals(salmon) || type.equals(providers)){
                valid=false;
            }
            if(valid){
                Gson gson=new Gson();
                ParseConfig parseConfig=gson.fromJson(sharedPrefs.getString("explores",""),ParseConfig.class);
                thistle.preloadInterstitial(activity,sheds,parseConfig.parse21,showers,parseConfig.parse22,vikranta,parseConfig.parse23,false);
            }
            if(!valid)this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves "melt" in "discharged", the same value onCreate wrote.
        SharedPreferences sharedPref1= getSharedPreferences("foundeddevelops", MODE_PRIVATE);
        sharedPref1.edit().putString("discharged",melt).apply();
        super.onDestroy();
    }

    /**
     * Does the same as LinksActivity.openLink, but reads the "medication", "chief" and "hriday"
     * values fresh on each call.
     */
    public  void openInStore(Context context, String pkgName){
        SharedPreferences prefs = getSharedPreferences("foundeddevelops", MODE_PRIVATE);
        String medication=prefs.getString("medication","");
        boolean sent=false;
        String hridayPrefix = prefs.getString("hriday","");
        String chiefPrefix = prefs.getString("chief","");
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(chiefPrefix+ pkgName));
        final List<ResolveInfo> targets = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo target : targets) {
            if(target.activityInfo.applicationInfo.packageName.equals(medication)) {
                final ComponentName name = new ComponentName(
                        target.activityInfo.applicationInfo.packageName,
                        target.activityInfo.name
                );
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                sent=true;
                break;
            }
        }
        if (!sent) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hridayPrefix + pkgName)));
        }
    }
}
