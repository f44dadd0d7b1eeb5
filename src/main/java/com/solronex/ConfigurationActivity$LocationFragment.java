package com.solronex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.nlp.log.NLPLog;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;

public class ConfigurationActivity$LocationFragment extends ConfigFragment implements AdapterView.OnItemClickListener {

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
        longitudeView.setText( ( (LocationItem) parent.getItemAtPosition( position ) ).longitude );
        latitudeView.setText( ( (LocationItem) parent.getItemAtPosition( position ) ).latitude );
    }
}
