/*
 * Reacts to a connectivity broadcast by asking ConnectivityManager for the active network and
 * showing a short toast: its type name for Wi-Fi or mobile, or a prompt to check the connection
 * when no network is active.
 */
package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if(activeNetwork != null){
            // An active network of any other type produces no toast.
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
                Toast.makeText(context, "Active Network Type : "+activeNetwork.getTypeName(), Toast.LENGTH_SHORT).show();
            }else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
                Toast.makeText(context, "Mobile Network Type : "+activeNetwork.getTypeName(), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context, "Please check internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
