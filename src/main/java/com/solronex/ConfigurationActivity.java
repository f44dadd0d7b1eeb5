/*
 * Hosts a set of debug settings pages that show stored preference values and device details, and
 * write edited values back through PreferenceUtils. Every page class overrides save(). When the
 * confirm view is tapped, onClick calls save() on all five page instances in array order and then
 * ends the app process; the cancel view only finishes the activity. Each page fills its views in
 * onActivityCreated, after onCreateView has inflated its layout. On the server and location pages,
 * a list tap copies a preset into the editable fields, which are persisted only by a later save().
 */
package com.solronex;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solronex.config.AppConfig;
import com.solronex.net.NetworkManager;
import com.solronex.nlp.log.NLPLog;
import com.solronex.utils.BitmapRotator;
import com.solronex.utils.DeviceInfo;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;

public class ConfigurationActivity extends FragmentActivity implements View.OnClickListener {

    @ViewInject(id = R.id.tvSure)
    private TextView             sureView;
    @ViewInject(id = R.id.tvCancel)
    private TextView             cancelView;
    /**
     * Holds one instance of each page, and onClick saves them in this order.
     */
    private final ConfigFragment[] fragments = { new ConfigurationActivity.IDsFragment(), new ConfigurationActivity.AsserterFragment(), new ConfigurationActivity.ServerFragment(),
        new ConfigurationActivity.InfoFragment(), new ConfigurationActivity.LocationFragment() };

    @Override
    public void onClick(View v) {
        // Views are compared by equals against the two injected fields, so a click from any other
        // view does nothing.
        if ( v.equals( sureView ) ) {
            for ( ConfigFragment fragment : fragments ) {
                fragment.save();
            }
            // The kill comes only after every page's save() has returned, and nothing after this
            // call runs.
            android.os.Process.killProcess( android.os.Process.myPid() );
        } else if ( v.equals( cancelView ) ) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        finish();
    }

    /**
     * Shows three editable identifiers kept in preferences and four read-only values from
     * DeviceInfo and NetworkManager; only the three editable ones are written back.
     */
    public static class IDsFragment extends ConfigFragment {

        @ViewInject(id = R.id.et1)
        private TextView emptyKeyView;
        @ViewInject(id = R.id.et2)
        private TextView uidView;
        @ViewInject(id = R.id.et3)
        private TextView macCacheView;
    
        @ViewInject(id = R.id.tv1)
        private TextView clientNameView;
        @ViewInject(id = R.id.tv2)
        private TextView clientVersionView;
        @ViewInject(id = R.id.tv3)
        private TextView adidView;
        @ViewInject(id = R.id.tv4)
        private TextView snView;

        @Override
        final void save() {
            // A failure in any put is printed and skips the puts after it, so an error while
            // storing uid leaves mac_cache unsaved.
            try {
                PreferenceUtils.put("", emptyKeyView.getText().toString());
                PreferenceUtils.put("uid", uidView.getText().toString());
                PreferenceUtils.put("mac_cache", macCacheView.getText().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            emptyKeyView.setText(PreferenceUtils.get("", ""));
            // uid falls back to AppConfig.uid when nothing is stored, so the field shows that
            // value until a save overwrites it.
            uidView.setText(PreferenceUtils.get("uid", AppConfig.uid));
            macCacheView.setText(PreferenceUtils.get("mac_cache", ""));
            // DeviceInfo.get() returns a pair whose first part feeds the client name field and
            // whose second part feeds the version field.
            clientNameView.setText(DeviceInfo.get().first);
            clientVersionView.setText(DeviceInfo.get().second);
            adidView.setText(NetworkManager.getADID());
            snView.setText(NetworkManager.getSN());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.cfg_ids, container, false);
        }
    }

    /**
     * Edits test values: two integers, a string and four switches, each persisted under a fixed
     * preference key.
     */
    public static class AsserterFragment extends ConfigFragment {

        @ViewInject(id = R.id.et1)
        private TextView  assertInt1View;
        @ViewInject(id = R.id.et2)
        private TextView  assertInt2View;
        @ViewInject(id = R.id.et3)
        TextView          stringInput;
        @ViewInject(id = R.id.toggle1)
        private ToggleButton boolean1Toggle;
        @ViewInject(id = R.id.toggle2)
        private ToggleButton backdoorToggle;
        @ViewInject(id = R.id.toggle3)
        private ToggleButton nlpLogToggle;
        @ViewInject(id = R.id.toggle4)
        private ToggleButton ueLogToggle;
        @ViewInject(id = R.id.btn_go)
        private Button                   goButton;

        @Override
        final void save() {
            String int1 = assertInt1View.getText().toString();
            String int2 = assertInt2View.getText().toString();
            // An empty integer field is stored as -41888, the same value onActivityCreated treats
            // as unset, so clearing a field and saving leaves it blank on the next load.
            if (TextUtils.isEmpty(int1)) {
                int1 = "-41888";
            }
            if (TextUtils.isEmpty(int2)) {
                int2 = "-41888";
            }

            // Integer.valueOf throws on text such as 12a or on a number beyond int range; the
            // empty catch then skips every put after the failing one, including the toggles.
            try {
                PreferenceUtils.put("assert_int1", Integer.valueOf(int1).intValue());
                PreferenceUtils.put("assert_int2", Integer.valueOf(int2).intValue());

                PreferenceUtils.put("ASSERT_boolean", boolean1Toggle.isChecked());
                PreferenceUtils.put("assert_string", stringInput.getText().toString());
                PreferenceUtils.put("IS_SHOW_BACKDOOR", backdoorToggle.isChecked());
                PreferenceUtils.put("SHOW_NLP_LOG", nlpLogToggle.isChecked());
                PreferenceUtils.put("SHOW_UE_LOG", ueLogToggle.isChecked());
            } catch (Exception e) {
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // -41888 is also the get default, so a stored -41888 looks the same as no value and
            // leaves the field empty, while a stored 7 shows 7.
            int testInt = PreferenceUtils.get("assert_int1", -41888);
            if (testInt != -41888) {
                assertInt1View.setText(String.valueOf(testInt));
            }
            testInt = PreferenceUtils.get("assert_int2", -41888);
            if (testInt != -41888) {
                assertInt2View.setText(String.valueOf(testInt));
            }
            // The go button is made visible and given its listener only under this condition;
            // otherwise its visibility stays as the layout sets it.
            if (AppConfig.uid.equals("")) {
                goButton.setVisibility(View.VISIBLE);
                goButton.setOnClickListener(new AssertClickListener(this));
            }

            boolean1Toggle.setChecked(PreferenceUtils.get("ASSERT_boolean", false));

            stringInput.setText(PreferenceUtils.get("assert_string", ""));
            backdoorToggle.setChecked(PreferenceUtils.get("IS_SHOW_BACKDOOR", false));
            nlpLogToggle.setChecked(PreferenceUtils.get("SHOW_NLP_LOG", false));
            ueLogToggle.setChecked(PreferenceUtils.get("SHOW_UE_LOG", false));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.cfg_asserter, container, false);
        }
    }

    /**
     * Lets the user pick one of the preset server rows or type two URLs, which are stored as
     * COMMENURL and CARPOLLURL.
     */
    public static class ServerFragment extends ConfigFragment implements AdapterView.OnItemClickListener {

        /**
         * Preset rows for the list; the first row's two URLs equal the defaults used by
         * commentUrl() and for CARPOLLURL when nothing is stored.
         */
        private static final ServerItem[] servers = { new ServerItem( "", "http://client.example/ca", "http://capi.example/crypt/orderdetail" ),
            new ServerItem( "client1", "http://client1.beta.example/ca", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://cardev.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://capibeta.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://capibeta.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://capibeta.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://capibeta.example/crypt/orderdetail" ),
            new ServerItem( "", "", "http://capibeta.example/crypt/orderdetail" ) };

        @ViewInject(id = R.id.et1)
        private TextView  commentUrlView;
        @ViewInject(id = R.id.et2)
        private TextView  carpollUrlView;
        @ViewInject(id = R.id.lvServers)
        private ListView  serverListView;

        /** The app's server (COMMENURL), the first server while none is set. */
        public static String commentUrl() {
            return PreferenceUtils.get( "COMMENURL", "http://client.example/ca" );
        }

        @Override
        final void save() {
            // Nothing is written unless both view fields are set, so a page whose views were never
            // bound is skipped instead of throwing.
            if ( commentUrlView != null && carpollUrlView != null ) {
                PreferenceUtils.put( "COMMENURL", commentUrlView.getText().toString() );
                PreferenceUtils.put( "CARPOLLURL", carpollUrlView.getText().toString() );
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated( savedInstanceState );

            // Tapping a row only fills the two fields; persisting waits for save() on confirm.
            serverListView.setOnItemClickListener( this );
            serverListView.setAdapter( new ServerAdapter( this, getActivity(), servers ) );

            commentUrlView.setText( commentUrl() );
            carpollUrlView.setText( PreferenceUtils.get( "CARPOLLURL", "http://capi.example/crypt/orderdetail" ) );
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate( R.layout.cfg_server, container, false );
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter was built over the servers array, so the item at the tapped position is
            // a ServerItem.
            ServerItem server = (ServerItem) parent.getItemAtPosition( position );
            if (server.name.contains("")) {
                NLPLog.log("");
            } else if (server.name.contains("dev7")) {
                NLPLog.log("");
            }
            // Overwrites whatever was typed; cancelling afterwards discards the choice, because
            // only save() persists it.
            commentUrlView.setText(server.commentUrl);
            carpollUrlView.setText(server.carpollUrl);
        }
    }

    /**
     * Shows read-only screen and OS details plus a control that opens the system app-details page;
     * save() persists nothing.
     */
    public static class InfoFragment extends ConfigFragment implements android.view.View.OnClickListener{

        @ViewInject(id = R.id.et1)
        private TextView screenSizeView;
        @ViewInject(id = R.id.et2)
        private TextView densityView;
        @ViewInject(id = R.id.et3)
        private TextView widthDpView;
        @ViewInject(id = R.id.tv1)
        private TextView releaseView;
        @ViewInject(id = R.id.tv2)
        private TextView modelView;
        @ViewInject(id = R.id.tvStart)
        private TextView appSettingsView;
        @ViewInject(id = R.id.et_email)
        private TextView emailView;
    
        @ViewInject(id = R.id.tv_airline)
        TextView airlineView;
        @ViewInject(id = R.id.tv_a_invoice)
        TextView invoiceView;
        @Override
        final void save() {
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
            // Width and height are joined with an empty string, so 1080 and 1920 display as
            // 10801920.
            screenSizeView.setText(metrics.widthPixels + "" + metrics.heightPixels);
            densityView.setText(String.valueOf(metrics.density));
            // Width in density-independent units as a float, so 1080 pixels at density 3.0 shows
            // 360.0.
            widthDpView.setText(String.valueOf(metrics.widthPixels / metrics.density) + "");
            releaseView.setText(android.os.Build.VERSION.RELEASE);
            modelView.setText(android.os.Build.MODEL);

            appSettingsView.setBackgroundDrawable(BitmapRotator.createDrawable(-567663, -9492414));
            appSettingsView.setOnClickListener(this);

            emailView.addTextChangedListener(new EmailWatcher(this));
        }
    
        @Override
        public void onClick(View v) {
            // Builds the intent that opens this app's entry in the system settings, with its form
            // chosen by API level.
            Intent i = new Intent();
            int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel >= 9) { // 2.3 or above
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                i.setData(uri);
            } else { // 2.2 or below
                // Below API 9 the details screen is reached by its explicit settings component,
                // and the extra carrying the package name is named pkg on API 8 and
                // com.android.settings.ApplicationPkgName below that.
                final String appPkgName = (apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
                i.setAction(Intent.ACTION_VIEW);
                i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                i.putExtra(appPkgName, getActivity().getPackageName());
            }

            getActivity().startActivity(i);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.cfg_info, container, false);
        }
    }

    /**
     * Lets the user set longitude and latitude strings, either typed or taken from a preset list.
     */
    public static class LocationFragment extends ConfigFragment implements AdapterView.OnItemClickListener {

        /**
         * Preset rows of a name and two coordinates; the first row carries 999 for both, which is
         * the latitude value save() checks.
         */
        private static final LocationItem[] locations = { new LocationItem( "", "999", "999" ),
            new LocationItem( "", "", "" ),
            new LocationItem( "", "", "" ),
            new LocationItem( "", "", "" ),
            new LocationItem( "", "", "" ),
            new LocationItem( "\u6210\u90fd\u5929\u5e9c\u5e7f\u573a", "", "" ),
            new LocationItem( "", "", "" ),
            new LocationItem( "", "", "" ),
            new LocationItem( "", "", "" ),
            new LocationItem( "", "", "" ),
            new LocationItem( "", "", "" ) };

        @ViewInject(id = R.id.et1)
        private TextView longitudeView;
        @ViewInject(id = R.id.et2)
        private TextView latitudeView;
        @ViewInject(id = R.id.lvLocation)
        private ListView locationListView;

        @Override
        final void save() {
            if ( longitudeView != null && latitudeView != null ) {
                PreferenceUtils.put( "longitude", longitudeView.getText().toString() );
                PreferenceUtils.put( "latitude", latitudeView.getText().toString() );
                // A latitude of exactly 999 also deletes GPS_ADDRESS, so picking the first preset
                // and confirming stores 999 twice and removes it, while 999.0 would not match.
                if ( "999".equals( latitudeView.getText().toString() ) ) {
                    PreferenceUtils.remove( "GPS_ADDRESS" );
                }
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated( savedInstanceState );

            locationListView.setOnItemClickListener( this );
            locationListView.setAdapter( new LocationAdapter( this, getActivity(), locations ) );

            // Both fields start empty when no coordinates have been stored.
            longitudeView.setText( PreferenceUtils.get( "longitude", "" ) );
            latitudeView.setText( PreferenceUtils.get( "latitude", "" ) );
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate( R.layout.cfg_location, container, false );
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (((LocationItem) parent.getItemAtPosition(position)).name.contains("")) {
                NLPLog.log("");
            }
            // The row is looked up again for each field, and both lookups use the same position.
            longitudeView.setText( ( (LocationItem) parent.getItemAtPosition( position ) ).longitude );
            latitudeView.setText( ( (LocationItem) parent.getItemAtPosition( position ) ).latitude );
        }
    }
}
