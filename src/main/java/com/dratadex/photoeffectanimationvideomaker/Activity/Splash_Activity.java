/*
 * Shows the splash screen, then decides from server answers whether to continue, ask for an
 * update, or stop. onCreate sets the window flags, starts Crashlytics, binds the views and listens
 * for a "referral" broadcast, then sends the app-details request only when a network is available.
 * That response's flag chooses between the two layouts. NORMAL, or SKIP/FORCE when the installed
 * version is current, calls loadUserAndProceed. MOVE, or an outdated version, shows the update
 * layout. loadUserAndProceed posts the device id and any referral code, stores the returned uid in
 * the static userId, and after 500 ms opens Start_Activity and finishes this one.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Splash_Activity extends AppCompatActivity {

    @BindView(R.id.RL_fstSplash)
    RelativeLayout RL_fstSplash;
    @BindView(R.id.RL_secSplash)
    RelativeLayout RL_secSplash;

    @BindView(R.id.TV_title)
    AppCompatTextView TV_title;
    @BindView(R.id.TV_Desc)
    AppCompatTextView TV_Desc;
    @BindView(R.id.TV_update)
    AppCompatTextView TV_update;
    @BindView(R.id.TV_skip)
    AppCompatTextView TV_skip;

    @BindView(R.id.Crd_Skip)
    CardView Crd_Skip;
    @BindView(R.id.Crd_Update)
    CardView Crd_Update;

    /**
     * Stays null until a successful user response. Because it is static, other classes can read it
     * without a reference to this activity.
     */
    public static String userId;

    /**
     * "NA" is the no-referral marker: getParams leaves out the refer parameter while the value
     * still equals it.
     */
    private String referralCode = "NA";

    // Receives the referral code broadcast
    BroadcastReceiver referralReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The code is sent to the server only if it arrives before the user request builds its
            // parameters. A code that arrives after that is stored but never sent.
            Bundle extras = intent.getExtras();
            referralCode = extras.getString("referral");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are added before super.onCreate and setContentView so that the window is laid
        // out with them. FLAG_LAYOUT_NO_LIMITS lets content draw beyond the screen bounds, under
        // the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.splash_activity);

        ButterKnife.bind(this);
        // Registered dynamically for the "referral" action. onDestroy removes it, so it receives
        // broadcasts only while this activity exists.
        registerReceiver(referralReceiver, new IntentFilter("referral"));

        // Without a network, no request is sent, and nothing else in this class moves the screen
        // on, so it stays on its initial layout.
        if (AppUtil.isNetworkAvailable(this)) {
            loadSplashInfo();
        }
    }

    private void loadSplashInfo() {

        // POST with no parameters. Unlike the user response, this response is parsed as plain JSON
        // with no decrypt step.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getString(R.string.server_url) + "apps-details.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing key or wrong type throws JSONException, which the catch
                            // below prints. The screen then stays unchanged and no listeners are
                            // attached.
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {

                                String flag = jsonObject.getString("flag");
                                String title = jsonObject.getString("title");
                                final String description = jsonObject.getString("description");
                                final String link = jsonObject.getString("link");
                                String buttonName = jsonObject.getString("buttonName");
                                String buttonSkip = jsonObject.getString("buttonSkip");
                                int alpVersion = jsonObject.getInt("version");

                                // An empty string keeps the text and visibility that the layout
                                // already gives each view.
                                if (!title.equals("")) {
                                    TV_title.setVisibility(View.VISIBLE);
                                    TV_title.setText(title);
                                }
                                if (!description.equals("")) {
                                    TV_Desc.setVisibility(View.VISIBLE);
                                    TV_Desc.setText(description);
                                }
                                if (!buttonName.equals("")) {
                                    TV_update.setText(buttonName);
                                }
                                if (!buttonSkip.equals("")) {
                                    TV_skip.setText(buttonSkip);
                                }

                                // Flags are compared case-insensitively. A flag outside the four
                                // handled ones changes neither layout and starts no user request,
                                // though the listeners below are still attached.
                                if (flag.equalsIgnoreCase("NORMAL")) {
                                    RL_secSplash.setVisibility(View.GONE);
                                    RL_fstSplash.setVisibility(View.VISIBLE);
                                    loadUserAndProceed();
                                } else if (flag.equalsIgnoreCase("MOVE")) {
                                    RL_fstSplash.setVisibility(View.GONE);
                                    RL_secSplash.setVisibility(View.VISIBLE);
                                } else if (flag.equalsIgnoreCase("SKIP") || flag.equalsIgnoreCase("FORCE")) {
                                    // The comparison is strict. Example: installed 5, server 6
                                    // shows the update layout; installed 6, server 6 proceeds.
                                    int installedVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

                                    if (installedVersion < alpVersion) {
                                        RL_fstSplash.setVisibility(View.GONE);
                                        RL_secSplash.setVisibility(View.VISIBLE);

                                        // Under FORCE this call is skipped, so Crd_Skip keeps the
                                        // visibility the layout gives it.
                                        if (flag.equalsIgnoreCase("SKIP")) {
                                            Crd_Skip.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        RL_secSplash.setVisibility(View.GONE);
                                        RL_fstSplash.setVisibility(View.VISIBLE);
                                        loadUserAndProceed();
                                    }
                                }

                                // Both card listeners are attached on every successful response,
                                // whatever the flag.
                                Crd_Update.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // A link that no app can open, or that fails to parse,
                                            // throws here. The exception is only printed and the
                                            // user stays on this screen.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                // Skipping follows the same path as NORMAL: it shows the first
                                // layout and then runs the user request.
                                Crd_Skip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RL_secSplash.setVisibility(View.GONE);
                                        RL_fstSplash.setVisibility(View.VISIBLE);
                                        loadUserAndProceed();
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error: ", "Error: " + error.getMessage());
                        // Only a timeout or a missing connection shows a toast. Other errors are
                        // just logged, and in every error case the screen stays where it is.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(Splash_Activity.this, "Time Out", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
        // Volley's DefaultRetryPolicy with its default one retry and backoff multiplier 1: the
        // first attempt waits 20000 ms, and the retry waits 20000 + 20000 × 1 = 40000 ms.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Both requests in this class use the same "string_req" tag on the application's shared
        // queue.
        Application.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    private void loadUserAndProceed() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getString(R.string.server_url) + "user.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body is decrypted before it is parsed. A failure in decrypting
                            // or parsing is caught below, so no navigation happens.
                            response = AppUtil.decrypt(response);

                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {

                                // userId is set before the delayed start, so it is already filled
                                // when Start_Activity begins.
                                userId = jsonObject.getString("uid");

                                // The Handler uses the current thread's looper; Volley delivers
                                // responses on the main thread. After 500 ms the activity starts
                                // Start_Activity and calls finish, which removes the splash from
                                // the back stack.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(Splash_Activity.this, Start_Activity.class));
                                        finish();
                                    }
                                }, 500);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error: ", "Error: " + error.getMessage());
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(Splash_Activity.this, "Time Out", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String deviceID = AppUtil.encrypt(AppUtil.getAndroidId(Splash_Activity.this));
                params.put("device_id", deviceID);
                if (!referralCode.equals("NA")) {
                    String referCode = AppUtil.encrypt(referralCode);
                    params.put("refer", referCode);
                }
                return params;
            }

        };

        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        Application.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate, so it is not left registered after the
        // activity is destroyed.
        super.onDestroy();
        if (referralReceiver != null) {
            unregisterReceiver(referralReceiver);
        }
    }
}
