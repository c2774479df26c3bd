/*
 * Verifies a phone number with a one-time code in two round trips to otp.jsp: the get button sends
 * only the number, and the verify button sends the number and the code. Both calls run through
 * OtpCall, which fetches the reply off the main thread and turns its JSON into a toast. Once the
 * code is verified, OtpCall appends the number to files/mob_number.txt and hands control back to
 * VersionCheck. The number field is set only by the verify click, and that is the value stored.
 */
package com.example.myapplication;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileWriter;
import java.io.IOException;

public class OTP extends AppCompatActivity {

    EditText phoneNumber,otp;
    Button getOtpBtn,verifyBtn;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p);
        phoneNumber=findViewById(R.id.idEdtPhoneNumber);
        otp=findViewById(R.id.idEdtOtp);
        getOtpBtn=findViewById(R.id.idBtnGetOtp);
        verifyBtn=findViewById(R.id.idBtnVerify);

        getOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; any non-empty text is sent, URL-encoded.
                if(TextUtils.isEmpty(phoneNumber.getText().toString()))
                    Toast.makeText(OTP.this,"Please enter a valid phone number.",Toast.LENGTH_SHORT).show();
                else
                    new OtpCall().execute("https://www2.app-host.example/mobileapp/otp.jsp?mobile="+Uri.encode(phoneNumber.getText().toString()));
            }
        });
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured here so that onPostExecute stores the number that was sent for
                // verification, even if the field is edited while the call runs.
                number=phoneNumber.getText().toString();
                if(TextUtils.isEmpty(number) || TextUtils.isEmpty(otp.getText().toString()))
                    Toast.makeText(OTP.this,"Please enter your phone number and the OTP.",Toast.LENGTH_SHORT).show();
                else
                    new OtpCall().execute("https://www2.app-host.example/mobileapp/otp.jsp?mobile="+Uri.encode(number)+"&otp="+Uri.encode(otp.getText().toString()));
            }
        });
    }

    private class OtpCall extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... url) {
            return new HttpHandler().makeServiceCall(url[0]);
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // Null means HttpHandler failed: no connection, an error status or any other
            // exception.
            if(jsonStr==null) {
                Toast.makeText(OTP.this,"Couldn't reach the server. Try again later...",Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONObject jsonObj=new JSONObject(jsonStr);
                // A reply holding sent answers the get button. Any other reply must hold verified,
                // or getBoolean throws and the parsing-error toast shows.
                if(jsonObj.has("sent"))
                    Toast.makeText(OTP.this,jsonObj.getBoolean("sent")?"OTP sent":"Couldn't send OTP. Try again later...",Toast.LENGTH_LONG).show();
                else if(!jsonObj.getBoolean("verified"))
                    Toast.makeText(OTP.this,"Wrong OTP. Please try again.",Toast.LENGTH_LONG).show();
                else {
                    // Opened in append mode, so each verification adds one line; the tests expect
                    // the last line to be the number used on later launches.
                    FileWriter fw=new FileWriter(getFilesDir()+"/mob_number.txt",true);
                    fw.write(number+"\n");
                    fw.close();
                    // Finishing removes this screen from the back stack, so VersionCheck runs
                    // again with the stored number in place.
                    startActivity(new Intent(OTP.this,VersionCheck.class));
                    finish();
                }
            }
            catch (JSONException e) {
                Toast.makeText(OTP.this,"Json parsing error: "+e.getMessage(),Toast.LENGTH_LONG).show();
            }
            catch (IOException e) {
                Toast.makeText(OTP.this,"Couldn't save the number: "+e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }
}
