/*
 * Runs the driver's main screen. The drawer header shows the session's name, email, phone and
 * stored picture, a three-page tab pager fills the body, and a map fragment sits in its own
 * container. onCreate wires these in a fixed order: the drawer toggle, the version title in the
 * menu, the header views, then the pager, then the tab views. A camera result sets profileBitmap,
 * which is posted Base64-encoded with Volley; if that request fails, the stored picture is shown
 * again. A repeating timer runs between onResume and onPause while the stored driver status is
 * "1", and window focus changes are passed to the map fragment.
 */
package com.pf.android.driver.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pf.android.driver.Fragment.DriverStatusFragment;
import com.pf.android.driver.Fragment.HelpMeFragment;
import com.pf.android.driver.Fragment.LocationMapFragment;
import com.pf.android.driver.R;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.b.OnStateChangeListener;
import com.pf.android.driver.service.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Booking extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The activity itself, used by setupTabs as the context for loading drawables.
     */
    final Context context = this;
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted from the
     * Timer's background thread run on the UI thread.
     */
    final Handler handler = new Handler();
    private ViewPager viewPager;
    /**
     * Kept so that onWindowFocusChanged can pass focus changes to the map fragment added in
     * onCreate.
     */
    LocationMapFragment homeFragment;
    /**
     * Replaced on every startRefreshTimer call, so onPause cancels whichever Timer was stored
     * last.
     */
    Timer refreshTimer;
    TimerTask refreshTask;
    private TabLayout tabLayout;
    /**
     * Set by handleCameraResult and read by getParams when Volley builds the request body, so it
     * must be assigned before uploadImage runs.
     */
    private Bitmap profileBitmap;
    private LinearLayout headerContainer;
    private TextView nameView, phoneView, emailView;
    private NavigationView navigationView;
    private CircleImageView profileImage;

    /**
     * The order of addFragment calls fixes the tab indexes 0 to 2 that setupTabs decorates. The
     * "ONE"/"TWO"/"THREE" titles become the default tab text, which the custom views then cover.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new DriverStatusFragment(), "ONE");
        adapter.addFragment(new com.pf.android.driver.Activity.ReferEarnFragment(), "TWO");
        adapter.addFragment(new HelpMeFragment(), "THREE");
        viewPager.setAdapter(adapter);

    }

    /**
     * Only shows the picked image; it neither stores it in profileBitmap nor uploads it. When data
     * is null or decoding throws IOException, bitmap stays null and the header image is cleared.
     */
    private void handleGalleryResult(Intent inputData) {

        Bitmap bitmap = null;

        if (inputData != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(),
                        inputData.getData());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        profileImage.setImageBitmap(bitmap);
    }

    private void handleCameraResult(Intent inputData) {

        // The camera returns its thumbnail under the "data" extra. It is stored before uploadImage
        // because getParams reads the field rather than taking an argument.
        profileBitmap = (Bitmap) inputData.getExtras().get("data");
        uploadImage();
        // The new picture is shown at once, before the server replies; the error listener puts
        // back the stored one.
        profileImage.setImageBitmap(profileBitmap);
    }

    /**
     * When the session is not logged in, a tap on the header does nothing.
     */
    private void openProfileIfLoggedIn() {

        if (SessionManager.isLoggedIn(getApplicationContext())) {
            startActivity(new Intent(getApplicationContext(), MyProfile_Activity.class));
        }
    }


    /**
     * Must run after tabLayout.setupWithViewPager, because getTabAt(0..2) returns the tabs built
     * from the adapter's pages; with fewer pages getTabAt returns null here.
     */
    private void setupTabs() {

        TextView home = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        home.setText(getResources().getString(R.string.go));
        Drawable drawable = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_dhome);
        // The icon is set as the top compound drawable, so it is drawn above the label.
        home.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tabLayout.getTabAt(0).setCustomView(home);


        TextView referEarn = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        referEarn.setText(getResources().getString(R.string.referearn));
        Drawable drawable2 = AppCompatResources.getDrawable(context, R.drawable.ic_dgroup);
        referEarn.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        tabLayout.getTabAt(1).setCustomView(referEarn);


        TextView support = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        support.setText(getResources().getString(R.string.support));
        Drawable drawable3 = AppCompatResources.getDrawable(context, R.drawable.ic_dforum);
        support.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
        tabLayout.getTabAt(2).setCustomView(support);
    }


    private void uploadImage() {

        // The dialog cannot be cancelled, so it stays up until one of the two Volley listeners
        // dismisses it.
        final ProgressDialog progress = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);

        StringRequest request = new StringRequest(Request.Method.POST, ApiConstants.baseUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                progress.dismiss();
                // The header goes back to the stored picture, since the new one was not saved.
                profileImage.setImageResource(R.drawable.users);
                // The placeholder is set first, so it stays visible if the session has no stored
                // picture to load.
                SessionManager.loadProfilePicture(getApplicationContext(), profileImage);
                Toast.makeText(getApplicationContext(), "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }

        })

        {

            // Volley calls this when it builds the form body, so profileBitmap is encoded at send
            // time rather than at queue time. Hashtable rejects null values, so a null mobile
            // number would throw here.
            @Override
            protected Map<String, String> getParams() {
                String encodedImage = encodeBitmap(profileBitmap);
                Map<String, String> params = new Hashtable<String, String>();
                params.put("image", encodedImage);
                params.put("custphoneno", SessionManager.getMobile(getApplicationContext()));
                return params;
            }
        };

        // A new request queue is created for each upload.
        Volley.newRequestQueue(this).add(request);


    }

    /**
     * Compresses at JPEG quality 100, then Base64-encodes; Base64.DEFAULT inserts line breaks into
     * the output.
     */
    public String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] imageInByte = stream.toByteArray();
        return Base64.encodeToString(imageInByte, Base64.DEFAULT);
    }

    /**
     * The three checks are separate ifs, and the else belongs only to the about check. So the
     * drawer closes for every item except about, profile and orders included, after their activity
     * starts. Returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.myprofileimg) {
            Intent profileIntent = new Intent(this, MyProfile_Activity.class);
            startActivity(profileIntent);
        }
        if (id == R.id.m_order) {
            Intent orderIntent = new Intent(this, DriverMyOrdersActivity.class);
            startActivity(orderIntent);
        }
        if (id == R.id.m_about) {
            Intent aboutIntent = new Intent(this, AboutUs.class);
            startActivity(aboutIntent);
        } else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.LEFT|Gravity.START);
        }
        return true;
    }

    /**
     * The first run is after 5 s and later runs every 70 s. Each call creates a new Timer; onPause
     * cancels it.
     */
    public void startRefreshTimer() {

        // A cancelled Timer cannot schedule again, and a TimerTask can be scheduled only once, so
        // both are created fresh on each call.
        refreshTimer = new Timer();
        createRefreshTask();
        refreshTimer.schedule(refreshTask, 5000, 70000);
    }

    public void createRefreshTask() {
        // run() executes on the Timer's background thread; posting through handler moves the work
        // onto the UI thread.
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                    }
                });
            }
        };
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled pick or capture leaves the header
     * image unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code 2: picked from gallery, 1: taken with the camera
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                handleGalleryResult(data);
            } else if (requestCode == 1) {
                handleCameraResult(data);
            }
        }
    }


    @Override
    public void onBackPressed() {

        // With the drawer open, the first back press only closes it, and a later press leaves the
        // activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }

        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        ImageView menuImageSlide = (ImageView) findViewById(R.id.btnMenu);
        ImageView btnNotification = (ImageView) findViewById(R.id.btnNotifications);
        setSupportActionBar(toolbar);


        btnNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ins=new Intent(Booking.this,NotificationActivity.class);
                startActivity(ins);
            }
        });


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is currently open or
        // closed.
        toggle.syncState();

        menuImageSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.START);
            }
        });

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // If the package lookup throws or versionName is empty, the menu item keeps the title from
        // its menu resource.
        MenuItem itemVersion = navigationView.getMenu().findItem(R.id.partnerappversion);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            if (!TextUtils.isEmpty(version))
                itemVersion.setTitle("App Version:    " + version);
        } catch (Exception e) {

        }

        navigationView.setNavigationItemSelectedListener(this);

        // Index 0 is the first header view of the NavigationView; the name, contact and picture
        // views are all found inside it.
        View headerView = navigationView.getHeaderView(0);

        headerContainer = (LinearLayout) headerView.findViewById(R.id.nav_header_container);

        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfileIfLoggedIn();
            }

        });

        profileImage = (CircleImageView) headerView.findViewById(R.id.myprofileimg);
        profileImage.setImageResource(R.drawable.users);
        SessionManager.loadProfilePicture(getApplicationContext(), profileImage);

        nameView = (TextView) headerView.findViewById(R.id.txtName);
        phoneView = (TextView) headerView.findViewById(R.id.txtPhone);
        emailView = (TextView) headerView.findViewById(R.id.txtEmail);

        nameView.setText(SessionManager.getUsername(getApplicationContext()));
        emailView.setText(SessionManager.getEmail(getApplicationContext()));
        phoneView.setText(SessionManager.getMobile(getApplicationContext()));


        viewPager = (ViewPager) findViewById(R.id.fcontainer);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The adapter must be set before setupWithViewPager, which builds one tab per page, and
        // setupTabs depends on those tabs.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();

        // The map fragment gets its own container, behind the pager's pages.
        homeFragment = new LocationMapFragment();
        // replace swaps out any fragment already in mapcontainer, and commit applies the change
        // asynchronously.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mapcontainer, homeFragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated, so the options menu has no entries.
        return true;
    }

    /**
     * fragments and titles are parallel lists, and addFragment is the only way to add to them, so
     * index i in one matches index i in the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The timer starts only when the stored status is the string "1". Every resume with that
        // status starts another timer, and onPause cancels it.
        if (SessionManager.getDriverStatus(getApplicationContext()).toString().equals("1")) {
            startRefreshTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // refreshTimer is null when onResume never started one because the status was not "1".
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // instanceof is false for null, so nothing is passed on if homeFragment was never
        // assigned.
        if (homeFragment instanceof OnStateChangeListener) {

            ((OnStateChangeListener) homeFragment).onStateChanged(hasFocus);
        }
    }
}
