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

public class ConfigurationActivity$ServerFragment extends ConfigFragment implements AdapterView.OnItemClickListener {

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
        if ( commentUrlView != null && carpollUrlView != null ) {
            PreferenceUtils.put( "COMMENURL", commentUrlView.getText().toString() );
            PreferenceUtils.put( "CARPOLLURL", carpollUrlView.getText().toString() );
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );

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
        ServerItem server = (ServerItem) parent.getItemAtPosition( position );
        if (server.name.contains("")) {
            NLPLog.log("");
        } else if (server.name.contains("dev7")) {
            NLPLog.log("");
        }
        commentUrlView.setText(server.commentUrl);
        carpollUrlView.setText(server.carpollUrl);
    }
}
