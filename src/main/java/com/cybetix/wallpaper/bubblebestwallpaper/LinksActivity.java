/*
 * Shows a screen of eight tappable images with captions whose texts all come from the
 * "foundeddevelops" SharedPreferences file. Tapping an image opens a link built from a stored
 * prefix and a stored key. openLink first looks for an activity in the package stored under
 * "medication" that handles the "chief" prefix plus key, and otherwise falls back to a plain view
 * intent on the "hriday" prefix plus key. Both onCreate and onDestroy copy the stored "reminder"
 * value into the shared "discharged" key, which ReviewActivity.onResume compares against to decide
 * whether to finish itself.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class LinksActivity extends AppCompatActivity {
    /**
     * Default for every string lookup, so a missing key yields an empty caption or an empty link
     * part.
     */
    String empty;
    String chiefPrefix;
    String hridayPrefix;
    /**
     * Package name openLink targets directly; only a resolved activity from exactly this package
     * is launched explicitly.
     */
    String medication;
    SharedPreferences prefs;
    /**
     * Value written to "discharged"; ReviewActivity finishes on resume when "discharged" equals
     * its own "reminder", which comes from the same key.
     */
    String reminder;


    protected void onResume() {
        super.onResume();
    }

    /**
     * Has the public void (View) signature that a layout's android:onClick attribute requires, and
     * finishes just like the exit button does.
     */
    public void exits(View view) {
        this.finish();
    }
    protected void onPause() {
        super.onPause();
    }

    /**
     * The key is appended to the "chief" prefix for the targeted attempt and to the "hriday"
     * prefix for the fallback, so one key works with two URI forms.
     */
    public void openLink(Context context,String pkgName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(chiefPrefix + pkgName));
        PackageManager pm=context.getPackageManager();
        // With flags 0 this lists every matching activity; an empty list skips the loop and goes
        // straight to the fallback.
        final List<ResolveInfo> targets = pm.queryIntentActivities(intent, 0);
        boolean sent=false;
        for (ResolveInfo target : targets) {
            // Only the first matching activity of the stored package is used, because the loop
            // breaks after launching it.
            if(target.activityInfo.applicationInfo.packageName.equals(medication)) {
                final ComponentName name = new ComponentName(
                        target.activityInfo.applicationInfo.packageName,
                        target.activityInfo.name
                );
                // NEW_TASK lets the launch work when the given context is not an Activity; the
                // other two flags bring an existing instance forward instead of stacking a new
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // An explicit component skips the chooser, so the intent goes only to that
                // package.
                intent.setComponent(name);
                context.startActivity(intent);
                sent=true;
                break;
            }
        }
        // The fallback is an implicit intent; if no app handles it, startActivity throws
        // ActivityNotFoundException.
        if (!sent) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hridayPrefix + pkgName)));
        }
    }


    /**
     * Keeps "discharged" set to "reminder" even if ReviewActivity wrote another value while this
     * screen was open.
     */
    protected void onDestroy() {
        SharedPreferences sharedPref1= getSharedPreferences("foundeddevelops", MODE_PRIVATE);
        sharedPref1.edit().putString("discharged",reminder).apply();
        super.onDestroy();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    setContentView(R.layout.flashing);
        Button exit = findViewById(R.id.piercing);
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The prefix and target fields must be loaded before any click handler can call openLink.
        prefs = getSharedPreferences("foundeddevelops", MODE_PRIVATE);


        empty="";
        medication = prefs.getString("medication",empty);
        chiefPrefix = prefs.getString("chief",empty);
        hridayPrefix = prefs.getString("hriday",empty);
        reminder=prefs.getString("reminder",empty);
        // This write in onCreate matters because Android resumes the activity underneath before
        // destroying the finished one, so the onDestroy write lands after ReviewActivity.onResume
        // has already read the key.
        SharedPreferences sharedPref1= getSharedPreferences("foundeddevelops", MODE_PRIVATE);
        sharedPref1.edit().putString("discharged",reminder).apply();

        // grapes ("dislike") and methodist ("xbox") stand apart. Each of the eight blocks that
        // follow pairs a caption from its own key with a second text from the shared "zakiy" key,
        // plus an image that opens its own link.
        TextView grapes = findViewById(R.id.grapes);
        grapes.setText(prefs.getString("dislike",empty));
        TextView methodist = findViewById(R.id.methodist);
        methodist.setText(prefs.getString("xbox",empty));
        TextView tautik = findViewById(R.id.tautik);
        tautik.setText(prefs.getString("zakiy",empty));
        ImageView cause=findViewById(R.id.cause);
        // Each handler reads its key at click time, not at creation, so it picks up the value
        // stored when the tap happens.
        cause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(LinksActivity.this,prefs.getString("cradle",empty));
            }
        });

        TextView todos = findViewById(R.id.todos);
        todos.setText(prefs.getString("unit",empty));
        TextView evolution = findViewById(R.id.evolution);
        evolution.setText(prefs.getString("zakiy",empty));
        ImageView sarat=findViewById(R.id.sarat);
        sarat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(LinksActivity.this,prefs.getString("avatar",empty));
            }
        });

        TextView slug = findViewById(R.id.slug);
        slug.setText(prefs.getString("moderators",empty));
        TextView differing = findViewById(R.id.differing);
        differing.setText(prefs.getString("zakiy",empty));
        ImageView amature=findViewById(R.id.amature);
        amature.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(LinksActivity.this,prefs.getString("anshumat",empty));
            }
        });

        TextView blowout = findViewById(R.id.blowout);
        blowout.setText(prefs.getString("slut",empty));
        TextView socks = findViewById(R.id.socks);
        socks.setText(prefs.getString("zakiy",empty));
        ImageView plaid=findViewById(R.id.plaid);
        plaid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(LinksActivity.this,prefs.getString("pediatrics",empty));
            }
        });

        TextView airborne = findViewById(R.id.airborne);
        airborne.setText(prefs.getString("background",empty));
        TextView hears = findViewById(R.id.hears);
        hears.setText(prefs.getString("zakiy",empty));
        ImageView medicinal=findViewById(R.id.medicinal);
        medicinal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(LinksActivity.this,prefs.getString("describe",empty));
            }
        });

        TextView uptime = findViewById(R.id.uptime);
        uptime.setText(prefs.getString("fireworks",empty));
        TextView wastes = findViewById(R.id.wastes);
        wastes.setText(prefs.getString("zakiy",empty));
        ImageView inline=findViewById(R.id.inline);
        inline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(LinksActivity.this,prefs.getString("squirrel",empty));
            }
        });

        TextView strings = findViewById(R.id.strings);
        strings.setText(prefs.getString("neonatal",empty));
        TextView maxtor = findViewById(R.id.maxtor);
        maxtor.setText(prefs.getString("zakiy",empty));
        ImageView aryaman=findViewById(R.id.aryaman);
        aryaman.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(LinksActivity.this,prefs.getString("quit",empty));
            }
        });

        TextView sampled = findViewById(R.id.sampled);
        sampled.setText(prefs.getString("stellar",empty));
        TextView story = findViewById(R.id.story);
        story.setText(prefs.getString("zakiy",empty));
        ImageView velvet=findViewById(R.id.velvet);
        velvet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(LinksActivity.this,prefs.getString("estate",empty));
            }
        });

        // Set in code after the layout is inflated, so black overrides any background the layout
        // declares.
        RelativeLayout prices = findViewById(R.id.prices);
        prices.setBackgroundColor(Color.BLACK);
    }

}
