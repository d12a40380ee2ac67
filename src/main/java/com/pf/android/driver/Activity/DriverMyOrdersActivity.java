/*
 * Shows the driver's orders under four tabs: current, all, completed and cancelled. A
 * TabPagerAdapter is created with the tab count and drives a ViewPager. Page swipes move the tab
 * indicator, and tab selection moves the pager. The toolbar's menu button becomes a back arrow
 * that reopens Booking and finishes this activity.
 */
package com.pf.android.driver.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pf.android.driver.R;
import com.pf.android.driver.a.TabPagerAdapter;
import com.pf.android.driver.service.SessionManager;

public class DriverMyOrdersActivity extends AppCompatActivity {
    ImageView backBtn;
    TextView lblTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drivermyordersactivity);



        // These tabs exist first so that getTabCount can size the adapter. setupWithViewPager then
        // removes them and rebuilds the tabs from the adapter's pages and titles.
        final TabLayout tabLayout =  (TabLayout)findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.current)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.All)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.completed)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.cancelled)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backBtn = (ImageView) findViewById(R.id.btnMenu);

        Drawable left  = AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ic_backarrow);

        backBtn.setImageDrawable(left);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Booking is started with the session's user name under "drivername";
                // finish() removes this screen, so back from Booking does not return here.
                Intent itc = new Intent(DriverMyOrdersActivity.this,Booking.class);
                itc.putExtra("drivername", SessionManager.getUsername(getApplicationContext()));
                startActivity(itc);
                finish();



            }
        });



        lblTitle=(TextView)findViewById(R.id.lblTitle);
        lblTitle.setText(getString(R.string.myorders));

        final ViewPager viewPager = (ViewPager)findViewById(R.id.pager);
        // The count is read before setupWithViewPager, so the adapter receives 4, one for each tab
        // added above.
        final TabPagerAdapter adapter=new TabPagerAdapter(getSupportFragmentManager(),tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Keeps the selected tab in step with the page when the user swipes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager follows taps on tabs; unselect and reselect need no action.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        // Items other than action_settings fall through to the default handling of
        // AppCompatActivity.
        return super.onOptionsItemSelected(item);
    }
}
