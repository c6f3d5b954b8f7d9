/*
 * Opens a survey web page from a custom URL and then closes itself. onCreate reads the survey link
 * from the launching Intent's query, appends the stored synergy id, and hands the new link to
 * whatever app handles ACTION_VIEW. The id comes from s3eCustomURLSetSynergyId, which must run
 * before the URL arrives for the id to be included.
 */
package com.ea.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public class CustomURLActivity extends Activity
{
    private static String TAG = "CustomURLActivity";
    /**
     * An AtomicReference lets the id be set on one thread and read in onCreate on the UI thread;
     * it holds null until the setter is called.
     */
    private static AtomicReference<String> sSynergyId = new AtomicReference<String>() ;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            Log.v(TAG, "CustomURLActivity.onCreate");
            
            
            Intent currentIntent = getIntent();
            
            Uri currentUri = currentIntent.getData();
            
            
            // If the Intent has no data or no survey parameter, the null value throws here and the
            // catch below logs it instead of crashing.
            Uri redirectUri = Uri.parse(currentUri.getQueryParameter("survey"));
            
            Log.v(TAG, "CustomURLActivity.onCreate uri='" + redirectUri +"'");
            // only a web page is opened as the survey
            if (!"http".equalsIgnoreCase(redirectUri.getScheme()) && !"https".equalsIgnoreCase(redirectUri.getScheme())) {
                throw new IllegalArgumentException("survey is not a web link: " + redirectUri);
            }
                
            Uri.Builder builder = redirectUri.buildUpon();
            builder.appendQueryParameter("synergyId", sSynergyId.get());
            Uri newUri = builder.build();
            
            
            Log.v("CustomURLReceiver", "Survey url='" + newUri +"'");
            
            Intent i = new Intent(Intent.ACTION_VIEW, newUri);
            startActivity(i);
            
        } catch (Exception e) {
            Log.e(TAG, "CustomURLActivity.onCreate " + e.getMessage());
        }
        // Runs on success and on every caught error, so this activity, which sets no layout, never
        // stays on screen.
        finish();
    }	
    
    /**
     * Only replaces the stored id; links already opened keep the old value.
     */
    private static void s3eCustomURLSetSynergyId(String synergyId)
    {
        Log.v(TAG, "CustomURLReceiver.s3eCustomURLSetSynergyId '" + synergyId);
        sSynergyId.set(synergyId);
    }   

}
