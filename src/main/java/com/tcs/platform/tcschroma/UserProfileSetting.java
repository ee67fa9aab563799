/*
 * Shows the signed-in user's profile with a two-tab pager for setting a password or an MPIN.
 * onCreate reads stored access and login data and loads the profile picture from a URL that
 * carries the tenant name and access token. It also queues a user-detail request whose callbacks
 * come from the factory methods keyed by code 13. A 401 error queues a logout keyed by code 20,
 * clears stored preferences and opens the login screen. A layout listener hides the profile fields
 * while the soft keyboard takes up the screen, and onActivityResult previews a picked image and
 * checks its size.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.UploadFilePOJO;
import Model.UserDetailPOJO;
import Model.UserDetailsDTO;

import adapter.UserSettingAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import constants.Constant;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CircularImage;
import utils.FilePath;
import utils.ImageLoader;
import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.MultipartUtility;
import volley.RequestBuilder;

public class UserProfileSetting extends BaseActivity {
    LoginPOJO loginPOJO;
    TextView userName, userEmpId, userExt, userMob, userEmail,pwd_policy;
    RelativeLayout mob_layout_ll,email_layout_ll,phone_layout_ll;
    AccessPOJO accessPOJO;
    ProgressDialog dialog;
    View viewProgress;
    /**
     * Starts as an empty list and is replaced by the list from the code-13 response.
     */
    List<UserDetailPOJO> userDetailPOJOList = new ArrayList<>();
    ImageLoader imageLoader;
    Utility utility;
    ImageView   imgBackButton;
    /**
     * header holds the header_level extra, defaulting to empty when absent; ImageUrl stays empty
     * if building the picture URL throws.
     */
    String header,ImageUrl = "";
    CircularImage imgProfilePic;
    SharedPreferences Apref;
    /**
     * onActivityResult compares this request code to recognise the image chooser's result.
     */
    private static final int PICK_FILE_REQUEST =1 ;
    UploadFilePOJO uploadFilePOJO ;
    /**
     * Set from FilePath.getPath in onActivityResult, which checks for a null result before using
     * it.
     */
    private String selectedFilePath ="";

    boolean external_user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // With ADJUST_PAN the window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.user_setting_frag);
        // Mode 0 is Context.MODE_PRIVATE.
        Apref = getApplicationContext().getSharedPreferences("MyPref", 0);
        accessPOJO = LAPrefences.getInstance(UserProfileSetting.this).getAccessPref();
        loginPOJO = LAPrefences.getInstance(UserProfileSetting.this).getLoginPref();
        userName = (TextView) findViewById(R.id.user_setting_frag_name_txt);
        userEmpId = (TextView) findViewById(R.id.user_setting_frag_empid_txt);
        userExt = (TextView) findViewById(R.id.user_setting_frag_exetention_txt);
        userMob = (TextView) findViewById(R.id.user_setting_frag_mobile_no_txt);
        userEmail = (TextView) findViewById(R.id.user_setting_frag_email_id_txt);

        mob_layout_ll = (RelativeLayout) findViewById(R.id.mob_layout_ll);
        email_layout_ll = (RelativeLayout) findViewById(R.id.email_layout_ll);
        phone_layout_ll = (RelativeLayout) findViewById(R.id.phone_layout_ll);
        viewProgress = findViewById(R.id.view_progress);
        imgBackButton = (ImageView)findViewById(R.id.imgBackButton);

        header = getIntent().getStringExtra("header_level");
        if(header == null ){
            header = "";
        }

        imgProfilePic = (CircularImage)findViewById(R.id.profilImage);
        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Set the text for each tab.
        tabLayout.addTab(tabLayout.newTab().setText("Set Password"));
        tabLayout.addTab(tabLayout.newTab().setText("Set/Reset MPIN"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#47C4BA"));
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#47C4BA"));


        final ViewPager viewPager = findViewById(R.id.view_pager);

        // The tab count is read after both tabs were added, so the adapter receives 2 together
        // with the header value.
        UserSettingAdapter userSettingAdapter = new UserSettingAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(),header);

        // Set the adapter onto the view pager
        viewPager.setAdapter(userSettingAdapter);
        // The two listeners keep pager and tabs in step: swiping selects the matching tab, and
        // tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        imageLoader = new ImageLoader(UserProfileSetting.this);
        utility =  new Utility();

        try {
            // The URL joins BASE_URL, the resource path, the tenant name and the user's image
            // path, with the access token as a query parameter. A null anywhere in the login chain
            // is caught, which leaves ImageUrl empty.
            ImageUrl = Constant.BASE_URL+"api/v1/resources/"+loginPOJO.loginList.tenantObj.tenantName+loginPOJO.loginList.userObject.userImage +
                    "?access_token="+loginPOJO.loginList.oauthDtlsMap.accessToken;
            Constant.logger(""+loginPOJO.loginList.userObject.userImage);
            Constant.logger(""+Constant.BASE_URL+"api/v1/resources/"+loginPOJO.loginList.tenantObj.tenantName+loginPOJO.loginList.userObject.userImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Glide loads the picture center-cropped into the circular image view.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop();
        Glide.with(this).load(ImageUrl).apply
                (myOptions).into(imgProfilePic);
        // Without a network only a snackbar appears, and the detail fields keep their layout
        // defaults.
        if(Utility.checkNetwork(UserProfileSetting.this)) {
            viewProgress.setVisibility(View.VISIBLE);
            // The cast matches because code 13 returns the UserDetailsDTO listener.
            GsonRequest<UserDetailsDTO> userDetailRequest = RequestBuilder.getUserDetail(accessPOJO, loginPOJO, UserDetailsDTO.class, null,
                    (Response.Listener<UserDetailsDTO>) onSuccessStringListener(13), onErrorListener(13));
            // Same policy as elsewhere: a 30 s first timeout, up to 4 retries, and the timeout
            // grows by 1.5 times itself on each retry.
            userDetailRequest.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(30),
                    4,
                    1.5f));
            MyVolley.getRequestQueue().add(userDetailRequest);
        }
        else{
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }


        imgBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileSetting.this.finish();
            }
        });

        final View activityRootView  = findViewById(R.id.ll_layout_user_profile);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The root view spans the whole window while this layout loses the keyboard's
                // height, so the difference approximates the keyboard. Above 200 dp, which is 400
                // px at density 2.0, the profile header views are hidden to leave room for the
                // tabs.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > dpToPx(UserProfileSetting.this,200)) {
                    userName.setVisibility(View.GONE);
                    userEmpId.setVisibility(View.GONE);
                    userExt.setVisibility(View.GONE);
                    userMob.setVisibility(View.GONE);
                    userEmail.setVisibility(View.GONE);
                    imgProfilePic.setVisibility(View.GONE);
                    mob_layout_ll.setVisibility(View.GONE);
                    email_layout_ll.setVisibility(View.GONE);
                    phone_layout_ll.setVisibility(View.GONE);
                } else {
                    userName.setVisibility(View.VISIBLE);
                        userEmpId.setVisibility(View.VISIBLE);
                        userExt.setVisibility(View.VISIBLE);
                        userMob.setVisibility(View.VISIBLE);
                        userEmail.setVisibility(View.VISIBLE);
                        imgProfilePic.setVisibility(View.VISIBLE);
                        mob_layout_ll.setVisibility(View.VISIBLE);
                        email_layout_ll.setVisibility(View.VISIBLE);
                        phone_layout_ll.setVisibility(View.VISIBLE);
                    // keyboard is closed
                }
            }
        });

        imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.ll_layout_user_profile), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    /**
     * apiReq 20 marks the logout request itself, so a 401 on the logout falls to the else branch
     * instead of queueing another logout.
     */
    @SuppressWarnings("rawtypes")
    private Response.ErrorListener onErrorListener(final int apiReq) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401 && apiReq != 20) {
                    GsonRequest<SucessPOJO> logoutRequest = null;
                    try {
                        // onSuccessStringListener(20) reaches its default case and returns null,
                        // so a successful logout has no callback.
                        logoutRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class,
                                null,
                                onSuccessStringListener(20),
                                onErrorListener(20));
                        logoutRequest.setRetryPolicy(new DefaultRetryPolicy(
                                (int) TimeUnit.SECONDS.toMillis(30),
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    MyVolley.getRequestQueue().add(logoutRequest);
                    LAPrefences.clearAll();

                    // The login screen starts and this screen finishes, so Back does not return to
                    // a profile whose stored session was cleared.
                    Intent loginIntent = new Intent(UserProfileSetting.this, LoginActivity.class);
                    startActivity(loginIntent);
                    UserProfileSetting.this.finish();
                } else {
                    // Other errors only hide the progress view, and the detail fields keep their
                    // layout defaults.
                    viewProgress.setVisibility(View.GONE);
                    Constant.logger("MENU ERROR oCCURED");
                }
            }
        };
    }



    @SuppressWarnings("rawtypes")
    private Response.Listener<?> onSuccessStringListener(final int apiCode) {
        switch (apiCode) {

            case 13:
                return new Response.Listener<UserDetailsDTO>() {
                    @Override
                    public void onResponse(UserDetailsDTO response) {
                        // The progress view is hidden whatever the reply holds.
                        userDetailPOJOList = response.getUserSettingList();

                        viewProgress.setVisibility(View.GONE);

                        // Fields are filled only when the reply reports success and holds at least
                        // one record, and only the first record is used.
                        if (response.getSuccess() && userDetailPOJOList.size() != 0) {
                            userName.setText(userDetailPOJOList.get(0).getFirstName()+" "+userDetailPOJOList.get(0).getLastName());
                            userEmpId.setText("("+userDetailPOJOList.get(0).getEmpId()+")");
                            String  ext = userDetailPOJOList.get(0).getPhone1();
                            String  mob = userDetailPOJOList.get(0).getPhone2();
                            String  email = userDetailPOJOList.get(0).getEmail2();

                            String   notAvaiable = getResources().getString(R.string.not_available);

                            // The server may send the literal string "null"; both that and a real
                            // null show the not-available text.
                            userExt.setText((ext!=null&& !ext.equals("null") )? ext: notAvaiable);
                            userMob.setText((mob!=null&&!mob.equals("null") )?mob: notAvaiable);
                            userEmail.setText((email!=null&&!email.equals("null") )?email: notAvaiable);

                            // The same two cases dim the text colour, so the placeholder looks
                            // different from a real value.
                            if ((ext!=null&&ext.equals("null"))|| ext == null )
                            { userExt.setTextColor(getResources().getColor(R.color.black_dim));}
                            if ((mob!=null&&mob.equals("null"))|| mob == null )
                            { userMob.setTextColor(getResources().getColor(R.color.black_dim));}
                            if ((email!=null&&email.equals("null"))|| email == null )
                            { userEmail.setTextColor(getResources().getColor(R.color.black_dim));}
                        }
                    }
                };

            default:
                return null;
        }
    }


    /**
     * Does nothing without a focused view, because the window token needed to hide the keyboard
     * comes from that view.
     */
    public void hideSoftKeyboard() {
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Scales by screen density, for example 200 dp at density 3.0 gives 600 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Opens a chooser limited to image types, and the pick returns to onActivityResult under
     * PICK_FILE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
    }



    /**
     * Posts to the server and waits for its reply on the calling thread. The missing-file toast is
     * posted through runOnUiThread, and the dialog field must already hold the progress dialog
     * created in onActivityResult.
     */
    public void uploadFile(final String selectedFilePath, final String URI){

        File selectedFile = new File(selectedFilePath);


        String[] parts = selectedFilePath.split("/");
        final String fileName = parts[parts.length-1];

        if (!selectedFile.isFile()){
            dialog.dismiss();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UserProfileSetting.this,"Source File Doesn't Exist: " + selectedFilePath, Toast.LENGTH_SHORT).show();
                }
            });
        }
            try{

                // Headers and form fields are added before the file part, and finish sends the
                // request and returns the reply as lines.
                MultipartUtility multipart = new MultipartUtility(URI, "UTF-8");
                multipart.addHeaderField("User-Agent", "CodeJava");
                multipart.addHeaderField("Test-Header", "Header-Value");

                multipart.addFormField("description", "Cool Pictures");
                multipart.addFormField("keywords", "Java,upload,Spring");
                multipart.addFilePart("fileUpload", new File(selectedFilePath));

                List<String> response;
                response = multipart.finish();
                Constant.logger("SERVER REPLIED:");

                // Each reply line is parsed as its own JSON object. A "File success" message,
                // ignoring case, with a non-empty fileAttachmntId stores that id, and each line's
                // message is stored, so the last line's message wins.
                for (String line : response) {
                    dialog.dismiss();

                    JSONObject jsonObjedt = new JSONObject(line);
                    String message = jsonObjedt.getString("message").toString();
                    if (message.equalsIgnoreCase("File success")){
                        String fileAttachmntId = jsonObjedt.getString("fileAttachmntId").toString();
                        if (fileAttachmntId!=null && !fileAttachmntId.equalsIgnoreCase("")){
                            uploadFilePOJO.setFileAttachmntId(fileAttachmntId);
                            Constant.logger(fileAttachmntId+"fileAttachmntId");
                        }
                    }
                    uploadFilePOJO.setMessage(message);
                }

            } catch (IOException e) {
                // IO and JSON failures are only logged or printed and never reach the user.
                Constant.logger(""+e);
            } catch (JSONException e) {
                e.printStackTrace();
            }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("on actrivity " , resultCode+" dsds");
        // Only the image chooser's result is handled, and a pick that returns no data exits early.
        if (requestCode == PICK_FILE_REQUEST) {
            if (data == null) {
                //no data present
                return;
            }


            Uri selectedFileUri = data.getData();
            // The picked image is previewed at once, before its path or size is checked.
            imgProfilePic.setImageURI(selectedFileUri);
            selectedFilePath = FilePath.getPath(this, selectedFileUri);
            Constant.logger("Selected File Path:" + selectedFilePath);
            File imageFile = null;
            // The limit is in whole megabytes and is compared with the truncated size computed
            // below.
            long maxAllowdFilesize = 1;
            if (selectedFilePath != null) {
                imageFile = new File(selectedFilePath);
            }
            if (selectedFilePath == null) {
                Toast.makeText(UserProfileSetting.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                return;
            }
            String[] parts = selectedFilePath.split("/");
            final String fileName = parts[parts.length - 1];
            // Bytes are divided by 1024 twice with integer arithmetic. For example, 1,500,000
            // bytes gives 1464 KB and then 1 MB, which passes the limit; 2,200,000 bytes gives
            // 2148 KB and then 2 MB, which is rejected.
            long file_size = Integer.parseInt(String.valueOf(imageFile.length()/1024))/1024;
            Constant.logger("file size"+file_size);


            if (file_size <= maxAllowdFilesize) {
            // selectedFilePath was already checked for null above, so this test only rejects an
            // empty path.
            if (selectedFilePath != null && !selectedFilePath.equals("")) {
                // uploadFile dismisses the progress dialog stored in this field.
                dialog = ProgressDialog.show(UserProfileSetting.this, "", "Uploading File...", true);
                Constant.logger(Constant.BASE_URL + "api/v1/tms/uploadLeaveDocuments");

                new Thread(new Runnable() {
                    public void run() {
                    }
                }).start();
            } else {
                Toast.makeText(UserProfileSetting.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
            }
            }else {
                Toast.makeText(this, "please select a file size that is  less than 1MB ", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
