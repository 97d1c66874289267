/*
 * Activity that loads the user's credit balance and a list of coupons over HTTP and shows the
 * coupons in a RecyclerView. Tapping a row spends credits to open a coupon. onCreate wires the
 * views, starts FetchCreditTask to fill creditText, and starts a Volley request that fills
 * productList and attaches a CouponAdapter. A tap deducts the coupon's credits from the number
 * shown in creditText, posts the new balance through InsertData and opens kuponlar. The drawer
 * menu launches other activities, and both the credits button and the wallet item pass the current
 * balance to kredi.
 */
package com.bp.kng;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class giris extends AppCompatActivity {
    /**
     * Coupon list endpoint; loadProducts expects it to return a JSON array of coupon objects.
     */
    private static final String URL_PRODUCTS = "http://api.example/gmac/eng.php";
    private FirebaseAuth auth;
    private DrawerLayout drawer;
    /**
     * Written by FetchCreditTask on its background thread; holds the last credit response.
     */
    HttpResponse httpResponse;
    private ImageView imgNavHeaderBg;
    private ImageView imgProfile;
    private TextView creditText;
    Button buyCreditsButton;
    Button creditLabelButton;
    private Handler mHandler;
    private View navHeader;
    private NavigationView navigationView;
    /**
     * The same list object is handed to CouponAdapter, so row positions from click callbacks index
     * directly into it.
     */
    List<Coupon> productList;
    private Toolbar toolbar;
    private TextView txtName;
    private TextView txtWebsite;
    /**
     * Firebase uid of the signed-in user, set both in onCreate and by FetchCreditTask, and sent
     * with each balance update.
     */
    private String userId;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giris);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv1);
        // Row changes do not resize the RecyclerView itself, so it can skip a full relayout when
        // items change.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created empty before loadProducts so the Volley callback has a list to append to.
        this.productList = new ArrayList<>();
        this.mHandler = new Handler();
        this.creditText = (TextView) findViewById(R.id.krd);
        this.drawer = (DrawerLayout) findViewById(R.id.rv);
        this.auth = FirebaseAuth.getInstance();
        this.creditLabelButton = (Button) findViewById(R.id.krdb);
        this.buyCreditsButton = (Button) findViewById(R.id.button3);
        this.navigationView = (NavigationView) findViewById(R.id.nw);
        this.navHeader = this.navigationView.getHeaderView(0);
        this.txtName = (TextView) this.navHeader.findViewById(R.id.name);
        this.txtWebsite = (TextView) this.navHeader.findViewById(R.id.website);
        this.imgNavHeaderBg = (ImageView) this.navHeader.findViewById(R.id.img_header_bg);
        this.imgProfile = (ImageView) this.navHeader.findViewById(R.id.img_profile);
        // Started before userId is assigned below; the task reads the uid from FirebaseAuth
        // itself, so it does not depend on that assignment.
        new FetchCreditTask(this).execute();
        // A signed-in Firebase user is required here, because getCurrentUser's result is
        // dereferenced without a check.
        FirebaseUser currentUser = this.auth.getCurrentUser();
        this.userId = currentUser.getUid();
        loadNavHeader();
        setUpNavigationView();
        loadHomeFragment();
        loadProducts();
        // Row taps arrive through recyclertiklama's ClickListener; only onClick acts, and long
        // presses do nothing.
        this.recyclerView.addOnItemTouchListener(new recyclertiklama(getApplicationContext(), this.recyclerView, new recyclertiklama.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Coupon product = giris.this.productList.get(position);
                // Both the coupon's credits and the balance text must parse as decimal integers;
                // the balance is whatever FetchCreditTask or an earlier tap last wrote to
                // creditText.
                int productCredits = Integer.parseInt(product.getCredits());
                int userCredits = Integer.parseInt(giris.this.creditText.getText().toString());
                // Example: balance 2, cost 3 → a Snackbar appears and the buy button is revealed,
                // while the balance stays unchanged and no activity opens.
                if (userCredits < productCredits) {
                    Snackbar.make(view, "No credits. Please buy credit", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    giris.this.buyCreditsButton.setVisibility(View.VISIBLE);
                    return;
                }
                // Example: balance 10, cost 3 → creditText becomes "7", the label shows the prefix
                // plus "7", and "7" is posted for userId before kuponlar opens with the coupon
                // name under "kpnad".
                int remainingCredits = userCredits - productCredits;
                giris.this.creditText.setText(String.valueOf(remainingCredits));
                giris.this.creditLabelButton.setText("Avaılable Credıt : " + giris.this.creditText.getText().toString());
                // InsertData runs asynchronously, so kuponlar starts without waiting for the
                // server to record the new balance.
                giris.this.InsertData(giris.this.userId, giris.this.creditText.getText().toString());
                Intent myIntent = new Intent(giris.this, kuponlar.class);
                myIntent.putExtra("kpnad", product.getCouponName());
                giris.this.startActivity(myIntent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Passes the balance as text under "krk" so kredi can show it; the drawer's wallet item
        // sends the same extra.
        this.buyCreditsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent2 = new Intent(giris.this, kredi.class);
                myIntent2.putExtra("krk", giris.this.creditText.getText().toString());
                giris.this.startActivity(myIntent2);
            }
        });
        // Loads a banner into the layout's AdView with a default request.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Fetches the coupon JSON with Volley, which delivers callbacks on the main thread, so they
     * can touch views directly. Each object's keys baslik, tr, st, oran, krd and kpk map in that
     * order to Coupon's title, type, status, rate, credits and couponName.
     */
    private void loadProducts() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_PRODUCTS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    // Rows are appended rather than replaced, so each call adds another copy;
                    // onCreate calls this once.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        giris.this.productList.add(new Coupon(o.getString("baslik"), o.getString("tr"), o.getString("st"), o.getString("oran"), o.getString("krd"), o.getString("kpk")));
                    }
                    // If any element lacks a key, getString throws and control jumps to the catch,
                    // so no adapter is attached even for rows already added.
                    CouponAdapter adapter = new CouponAdapter(giris.this, giris.this.productList);
                    giris.this.recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only show a message; the list stays empty and no
                // adapter is set.
                Snackbar.make(giris.this.recyclerView, "Coupons could not be loaded", Snackbar.LENGTH_LONG).show();
            }
        });
        // A new request queue is created on each call.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Fills the drawer header with fixed text and two drawable images through Glide, caching them
     * on disk. The profile image shows a half-size thumbnail first and is passed through
     * resimceviryu.
     */
    private void loadNavHeader() {
        this.txtName.setText("King Bet");
        this.txtWebsite.setText("Example Works");
        Glide.with(this).load(Integer.valueOf(R.drawable.d)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(this.imgNavHeaderBg);
        Glide.with(this).load(Integer.valueOf(R.drawable.fg)).crossFade().thumbnail(0.5f).bitmapTransform(new resimceviryu(this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.imgProfile);
    }

    private void setUpNavigationView() {
        this.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each listed drawer item starts its own activity; any other id skips straight to
                // closing the drawer.
                switch (menuItem.getItemId()) {
                    case R.id.buy:
                        giris.this.startActivity(new Intent(giris.this, buying.class));
                        break;
                    case R.id.nav_about_us:
                        giris.this.startActivity(new Intent(giris.this, about.class));
                        break;
                    case R.id.nav_bb:
                        giris.this.startActivity(new Intent(giris.this, bb.class));
                        break;
                    case R.id.nav_ft:
                        giris.this.startActivity(new Intent(giris.this, footb.class));
                        break;
                    case R.id.nav_gmac:
                        giris.this.startActivity(new Intent(giris.this, gmaclar.class));
                        break;
                    case R.id.nav_privacy_policy:
                        giris.this.startActivity(new Intent(giris.this, privacy.class));
                        break;
                    case R.id.nav_wallet:
                        Intent myIntent2 = new Intent(giris.this, kredi.class);
                        myIntent2.putExtra("krk", giris.this.creditText.getText().toString());
                        giris.this.startActivity(myIntent2);
                        break;
                }
                // Runs after every selection, so the drawer closes and the options menu is rebuilt
                // even when no case matched.
                giris.this.loadHomeFragment();
                // Returning true marks the tapped item as selected in the NavigationView.
                return true;
            }
        });
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawer, this.toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        this.drawer.setDrawerListener(actionBarDrawerToggle);
        // syncState aligns the toolbar's drawer indicator with the drawer's current open or closed
        // state, after the toggle is registered as listener.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Loads no fragment; it only closes every open drawer and asks for the options menu to be
     * recreated.
     */
    private void loadHomeFragment() {
        this.drawer.closeDrawers();
        invalidateOptionsMenu();
    }

    /**
     * InsertData posts balance updates here as form fields uid and kr.
     */
    String serverUrl = "http://api.example/useru.php";
    /**
     * Raw body of the credit response, written and parsed on FetchCreditTask's background thread.
     */
    String StringHolder = "";
    /**
     * Stays null until a credit response parses; onPostExecute treats null as failure.
     */
    JSONObject jsonObject = null;

    // Fetches the signed-in user's credit balance from the server.
    public class FetchCreditTask extends AsyncTask<Void, Void, Void> {
        /**
         * Stored but never read; the task works through the enclosing activity's fields instead.
         */
        public Context context;

        public FetchCreditTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            FirebaseUser currentUser = giris.this.auth.getCurrentUser();
            giris.this.userId = currentUser.getUid();
            String HttpURL = "http://api.example/krc.php?uid=" + giris.this.userId;
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(HttpURL);
            try {
                giris.this.httpResponse = httpClient.execute(httpPost);
                giris.this.StringHolder = EntityUtils.toString(giris.this.httpResponse.getEntity(), "UTF-8");
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // Releases the client's connections once the body has been read or the request has
            // failed.
            httpClient.getConnectionManager().shutdown();
            try {
                JSONArray jsonArray = new JSONArray(giris.this.StringHolder);
                // Only the first element is used; an empty array makes getJSONObject throw, and
                // the catch below handles it.
                giris.this.jsonObject = jsonArray.getJSONObject(0);
                return null;
            } catch (JSONException e3) {
                e3.printStackTrace();
                return null;
            } catch (Exception e4) {
                e4.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            if (giris.this.jsonObject == null) {
                Snackbar.make(giris.this.creditText, "Credit could not be loaded", Snackbar.LENGTH_LONG).show();
                return;
            }
            try {
                giris.this.creditText.setText(giris.this.jsonObject.getString("kr"));
                giris.this.creditLabelButton.setText("Avaılable Credıt : " + giris.this.jsonObject.getString("kr"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Posts the user's remaining credit balance to the server.
    public void InsertData(String userId, String credits) {
        // Local task class that captures userId and credits from InsertData; the strings passed to
        // execute are not read inside it.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            SendPostReqAsyncTask() {
            }

            @Override
            protected String doInBackground(String... strings) {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("uid", userId));
                nameValuePairs.add(new BasicNameValuePair("kr", credits));
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(giris.this.serverUrl);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    httpResponse.getEntity();
                    httpClient.getConnectionManager().shutdown();
                    return "Giriş Başarılı";
                } catch (ClientProtocolException e) {
                    return "Giriş Başarılı";
                } catch (IOException e2) {
                    return "Giriş Başarılı";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        // Returns at once; the post finishes later on a background thread.
        sendPostReqAsyncTask.execute(userId, credits);
    }
}
