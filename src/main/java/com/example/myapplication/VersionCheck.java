/*
 * Gates app start on a server version check, then routes the user by a stored mobile number.
 * onCreate leaves for NoInternetError when offline, and below Android P first asks for
 * READ_PHONE_STATE, restarting itself once granted; otherwise it starts GetVersion. GetVersion
 * fetches version.json off the UI thread and, when c_version is "1.0", reads mob_number.txt: with
 * a number it runs imeiLocation, which fetches a location and hands imei, location and number to
 * HomeActivity; without the file it opens OTP. Any other version shows an old-version message and
 * the download button. HttpsTrustManager is a static helper that replaces the process-wide default
 * HTTPS socket factory.
 */
package com.example.myapplication;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Objects;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheck extends AppCompatActivity {

    /**
     * Filled from the last line of mob_number.txt in GetVersion.onPostExecute; imeiLocation makes
     * its request only when this is non-null.
     */
    String mobileNumber=null;
    /**
     * imei is never assigned in this class, so the imei extras it sends are null; location is
     * filled only from the imeiLocation reply.
     */
    private String imei=null,location=null;
    ProgressBar pb;
    ActionBar ab;
    ConstraintLayout root;
    TextView tv;
    Button downloadBtn;
    /**
     * Set from Build.VERSION.SDK_INT in onCreate to decide whether the phone-state permission is
     * requested.
     */
    int androidVersion;
    private String mPhone;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to the
     * READ_PHONE_STATE request.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    private String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_check);
        tv=findViewById(R.id.versionError);
        pb=findViewById(R.id.progressBar);
        root=findViewById(R.id.root);
        downloadBtn=findViewById(R.id.download);
        ActionBar actionBar=getSupportActionBar();
        // requireNonNull throws at once if the theme supplies no support action bar, instead of a
        // NullPointerException on hide().
        Objects.requireNonNull(actionBar).hide();
        androidVersion=Build.VERSION.SDK_INT;

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Offline start closes this screen and shows NoInternetError; the return keeps the version
        // request from being sent.
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            finish();
            Intent mIntent = new Intent(this, NoInternetError.class);
            startActivity(mIntent);
            return;
        }
        // On Android P (API 28) and later no phone-state permission is requested and the check
        // goes straight to GetVersion.
        if(androidVersion>=Build.VERSION_CODES.P)
        {

        }
        else {
            TelephonyManager tMgr =(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the permission the check is postponed: the return leaves GetVersion
            // unstarted until onRequestPermissionsResult restarts the activity.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                return;
            }
        }
        // execute runs doInBackground on a background thread and the pre- and post-execute
        // callbacks on the UI thread.
        new GetVersion().execute();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==MY_PERMISSIONS_REQUEST_READ_PHONE_STATE){
            // Denial, or an empty result from an interrupted request, leaves the activity on
            // screen with no version check running.
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                // Restart the activity so the version check runs with the granted permission
                Intent intent=this.getIntent();
                this.finish();
                this.startActivity(intent);
            }
        }
    }
    /**
     * Opens the fixed download page in whatever app handles ACTION_VIEW for that link; the View
     * argument is not used.
     */
    public void goToDownloadPage(View view)
    {
        Intent web=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-host.example/event/event_6115_12-07-2019.html"));
        startActivity(web);
    }

    /**
     * Second network step, started only from GetVersion.onPostExecute once a stored number is
     * found; it always ends by opening HomeActivity and finishing this activity, even when the
     * lookup fails.
     */
    class imeiLocation extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(VersionCheck.this, "Getting info to personalize data", Toast.LENGTH_LONG).show();
            setPbVisibility(root,pb,2);
            tv.setText(R.string.message);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            System.out.println("for location");
            HttpHandler sh=new HttpHandler();
            // With a null number no request is made and location stays null, though onPostExecute
            // still moves on to HomeActivity.
            if(mobileNumber!=null)
            {
                String url="https://www2.app-host.example/mobileapp/personalize1.jsp?mobile="+Uri.encode(mobileNumber);

                String jsonStr=null;
                try {
                    // Any exception from the call is printed and leaves jsonStr null, which takes
                    // the "Couldn't personalize" branch below.
                    jsonStr=sh.makeServiceCall(url);
                }
                catch (Exception e)
                {
                    System.out.println("Exception is "+e);
                }
                System.out.println("for location " +url);
                Log.d(TAG,"Response from url: "+jsonStr);
                if(jsonStr!=null)
                {   System.out.println("ALEX CHECKING");
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // getString throws JSONException when the reply has no "location" key, so
                        // location keeps its earlier value.
                        location=jsonObj.getString("location");
                        System.out.println("Location response "+jsonObj.getString("location"));
                    }
                    catch (final JSONException e)
                    {
                        Log.e(TAG,"Json parsing error: "+e.getMessage());
                        // Toasts must be shown on the UI thread, so errors found in doInBackground
                        // are posted with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Json parsing error: "+e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
                else {
                    Log.e(TAG,"Couldn't get json from server.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),"Couldn't personalize. Try again later...",Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground, so the extras below see whatever
            // location the background step stored.
            pb.setVisibility(View.GONE);
            root.setBackgroundColor(Color.WHITE);
            Intent homeIntent = new Intent(VersionCheck.this,HomeActivity.class);
            homeIntent.putExtra("imei",imei);
            homeIntent.putExtra("location",location);
            homeIntent.putExtra("number",mobileNumber);
            startActivity(homeIntent);
            // Finishing after startActivity removes the version screen from the back stack, so
            // Back from HomeActivity does not return here.
            finish();
        }
    }

    /**
     * Values 1 and 2 both set a white background, and every value shows the progress bar and a
     * "Checking version" toast, including the call from imeiLocation.
     */
    public void setPbVisibility(ConstraintLayout frameLayout,ProgressBar pb,int i)
    {
        if(i==1){
            frameLayout.setBackgroundColor(Color.WHITE);

        }
        else if(i==2)
            frameLayout.setBackgroundColor(Color.WHITE);
        pb.setVisibility(View.VISIBLE);
        Toast.makeText(VersionCheck.this, "Checking version", Toast.LENGTH_SHORT).show();

    }
    /**
     * First network step; previousVersion stays null when the request or the parsing fails, and
     * onPostExecute then treats the app as outdated.
     */
    private class GetVersion extends AsyncTask<Void,Void,Void>{

        String previousVersion;
        @Override
        public void onPreExecute(){
            super.onPreExecute();
            setPbVisibility(root,pb,1);
            tv.setText("Checking Version");

        }

        public Void doInBackground(Void...arg0){
            HttpHandler sh=new HttpHandler();
            String url="https://www2.app-host.example/mobileapp/version.json";
            // Runs on the background thread; a null result means no reply was read and only a
            // toast is shown.
            String jsonStr=sh.makeServiceCall(url);

            if(jsonStr!=null)
            {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // getString throws when c_version is missing, leaving previousVersion null.
                    previousVersion=jsonObj.getString("c_version");
                    System.out.println("version alex"+jsonObj.getString("c_version"));
                }
                catch (final JSONException e){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),"Json parsing error: "+e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Couldn't check for latest version. Try again later...",Toast.LENGTH_LONG).show();
                    }
                });

            }
            return null;
        }

        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            pb.setVisibility(View.GONE);
            root.setBackgroundColor(Color.WHITE);
            // Only the exact string "1.0" counts as current: "1.0.1", or null after a failed
            // request, leads to the old-version message.
            if("1.0".equals(previousVersion))
            {
                // The file lives in app-private storage; without it the user is sent to OTP
                // instead of the location lookup.
                File fi = new File(getFilesDir() + "/mob_number.txt");
                if (fi.exists()) {
                    System.out.println("File already exists");
                    Scanner scanner = null;
                    try {
                        scanner = new Scanner(fi);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The last line of the stored file is taken as the mobile number
                    while (scanner.hasNextLine()) {
                        mobileNumber = scanner.nextLine();
                        System.out.println("data from file is "+mobileNumber);
                    }
                    scanner.close();
                    // An empty file leaves mobileNumber null, so nothing further starts and this
                    // screen stays up with the progress bar hidden.
                    if(mobileNumber!=null) {
                        new imeiLocation().execute();

                    }
                }
                else {
                    Intent i=new Intent(VersionCheck.this,OTP.class);
                    if(imei!=null)
                    i.putExtra("imei",imei);
                    // This activity is not finished here, so Back from OTP returns to it.
                    startActivity(i);
                }
            }
            else {
                System.out.println("version check alex 1 current 1.0 previous "+previousVersion);
                // Also reached when the version request failed, because previousVersion is then
                // null.
                tv.setText("You are using older version. Please download latest version from High Court Website.");
                downloadBtn.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * X509TrustManager whose client and server checks are handed to the platform's default trust
     * manager, looked up afresh on each call.
     */
    public static class HttpsTrustManager implements X509TrustManager {

        private static TrustManager[] trustManagers;
        private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[]{};

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws java.security.cert.CertificateException {
            platformTrustManager().checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws java.security.cert.CertificateException {
            platformTrustManager().checkServerTrusted(x509Certificates, s);
        }

        private static X509TrustManager platformTrustManager() throws java.security.cert.CertificateException {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates.
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                // Setup failures are wrapped in CertificateException so the check methods can
                // report them through their declared exception type.
                throw new java.security.cert.CertificateException(e);
            }
            throw new java.security.cert.CertificateException("No X509TrustManager available");
        }

        public boolean isClientTrusted(X509Certificate[] cert) {
            return true;
        }

        public boolean isServerTrusted(X509Certificate[] cert) {
            return true;
        }

        /**
         * Returns one shared empty array, so no accepted issuer is advertised.
         */
        public X509Certificate[] getAcceptedIssuers() {
            return _AcceptedIssuers;
        }

        /**
         * Creates the shared trust manager array on first call only, builds a TLS context from it
         * and installs its socket factory as the default for HttpsURLConnection objects created
         * afterwards.
         */
        public static void allowAllSSL() {

            SSLContext context = null;
            if (trustManagers == null) {
                trustManagers = new TrustManager[]{new HttpsTrustManager()};
            }

            try {
                context = SSLContext.getInstance("TLS");
                context.init(null, trustManagers, new SecureRandom());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }

            HttpsURLConnection.setDefaultSSLSocketFactory(context != null ? context.getSocketFactory() : null);

        }
    }
}
