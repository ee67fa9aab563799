/*
 * Lets the user review last month's mobile bills, one per ViewPager page, attach new images, and
 * save every bill as a new claim. onCreate reads the previous month's MobileRembPOJO and settings
 * from the Intent, then builds CopyMonthPagerAdapter and a row of page indicator dots. Saving
 * broadcasts COPY_PREV_BROADCAST once per bill position, and bills come back through senddata.
 * When the count reaches the list size, InsertMobileClaimsAsynctask stores them and onSuccess
 * closes with RESULT_OK. The gallery and camera buttons pick or capture a file, uploadFile posts
 * it on a worker thread, and the returned attachment ids are broadcast for the current page.
 * cameraPer, totalBillCopied and progressbar are shared across these steps.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.UploadFilePOJO;
import Model.claimmodel.MobileRembHeaderPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;

import adapter.claimadapter.CopyMonthPagerAdapter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import asynctask.mobileclaim.InsertMobileClaimsAsynctask;

import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import fab.FloatingActionButton;
import fab.FloatingActionMenu;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import listeners.claimlisteners.CopyfromPrevListner;
import listeners.claimlisteners.Successlistener;

import org.json.JSONException;
import org.json.JSONObject;

import utils.FilePath;
import utils.LAPrefences;
import utils.Utility;

import volley.MultipartUtility;

public class CopyFromPreviousMonthActivity extends BaseActivity implements CopyfromPrevListner, View.OnClickListener, Successlistener {

    private static final int REQUEST_CODE = 100;
    /**
     * onActivityResult uses these two codes to tell a picked file from a camera capture.
     */
    private static final int PICK_FILE_REQUEST = 1;
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    ImageView btnBack;
    ViewPager mPager;
    /**
     * Holds one dot per page, and a dot's index equals its ViewPager position.
     */
    private ImageView[] dots;
    private int dotscount;
    LinearLayout sliderDotspanel;
    Button btnSave;
    public MobileRembPOJO mobileRembPrevMonthData;
    List<MobileRembHeaderPOJO.States> statesList;
    private ProgressDialog progressbar;
    private String selectedMonth;
    private LoginPOJO loginPOJO;
    /**
     * onRequestPermissionsResult matches this code to recognise the camera permission reply.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;

    ImageView imgClose;

    private CopyMonthPagerAdapter mPageAdapter = null;
    /**
     * Counts bills returned through senddata since the last Save tap; the save button resets it to
     * 0.
     */
    int totalBillCopied = 0;
    ArrayList<String> categories;
    String telephoneNum = "";
    String isGstConfig = "";
    String claimElibleAmt = "";
    FloatingActionButton fabGallery, fabCamera;
    FloatingActionMenu floatingActionMenu;
    /**
     * Stays -1 until handlePermissions stores the checkSelfPermission result. PERMISSION_DENIED is
     * also -1, so after a denied check captureImage asks for the permission again.
     */
    private int cameraPer = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.act_copy_previous_month_form);
        loginPOJO =LAPrefences.getInstance(this).getLoginPref();
        floatingActionMenu = (FloatingActionMenu)findViewById(R.id.fab_menu);
        floatingActionMenu.setClosedOnTouchOutside(true);

        fabGallery = (FloatingActionButton)findViewById(R.id.fab_gallery);
        fabCamera = (FloatingActionButton)findViewById(R.id.fab_camera);

        imgClose = (ImageView)findViewById(R.id.home);


        imgClose.setOnClickListener(this);
        fabGallery.setOnClickListener(this);
        fabCamera.setOnClickListener(this);

        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        mPager = (ViewPager) findViewById(R.id.view_pager);
        sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);
        // previous month's data is passed in by the calling screen
        mobileRembPrevMonthData = getIntent().getParcelableExtra("mobile_prv_month_data");
        statesList = (List<MobileRembHeaderPOJO.States>) getIntent().getSerializableExtra("STATE_LIST");
        telephoneNum = getIntent().getStringExtra("telephoneNo");
        selectedMonth = getIntent().getStringExtra("MONTH_SELECTED");
        isGstConfig = getIntent().getStringExtra("gstDefaultValue");
        claimElibleAmt =getIntent().getStringExtra("eligibile_amt");

        btnSave = (Button) findViewById(R.id.btn_save);
        btnBack = (ImageView) findViewById(R.id.home);
        btnSave.setOnClickListener(this);
        // The adapter receives the previous month's bills together with the states list and the
        // Intent values read above, and it decides the page count.
        mPageAdapter = new CopyMonthPagerAdapter(this, getSupportFragmentManager(), mobileRembPrevMonthData.getBillList(), statesList,
                isGstConfig,telephoneNum,claimElibleAmt,selectedMonth);
        mPager.setAdapter(mPageAdapter);
        // One dot is created per page. dots[0] is marked active right away, so the bill list must
        // hold at least one bill.
        dotscount = mPageAdapter.getCount();
        dots = new ImageView[dotscount];
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {


                // Every dot is reset before the selected one is marked, so exactly one dot is
                // active at a time.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Puts the returned bill back at its position and counts it. The count does not record which
     * positions have answered, so a page that answers twice is counted twice. With 3 bills, the
     * third call starts InsertMobileClaimsAsynctask with the full list and this activity as its
     * listener.
     */
    @Override
    public void senddata(int position, MobileRembPOJO.Bill bill) {

        mobileRembPrevMonthData.getBillList().set(position, bill);
        totalBillCopied++;

        if (totalBillCopied == mobileRembPrevMonthData.getBillList().size()) {
            new InsertMobileClaimsAsynctask(this, mobileRembPrevMonthData, mobileRembPrevMonthData.getBillList(), this).execute();
        }

    }

    private void showFileChooser() {
        Intent intent = new Intent();
        //sets the select file to all types of files
        intent.setType("*/*");
        //allows to select data and return it
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        //starts new activity to select file and return data
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
    }

    /**
     * Stores the current camera permission state and asks for it only when it is not granted. When
     * it is already granted, cameraPer becomes 0 and the user's next camera tap gets past the
     * check in captureImage.
     */
    private void handlePermissions(){
        cameraPer = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
        if (cameraPer !=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},PERMISSION_REQUEST_CODE);
        }

    }
    /**
     * Only the camera request is handled. On a grant, 0 is stored so captureImage passes its
     * check, and the capture starts if the network is up, since the picture is uploaded right
     * away. A denial is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPer = grantResults[0];
                    if (Utility.checkNetwork(CopyFromPreviousMonthActivity.this)){
                        captureImage();
                    }else
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }


    /**
     * Every capture writes to filesDir/chroma/uploadImg.jpg. An older copy is deleted, or else the
     * folder is created, and the camera app writes the picture through the FileProvider Uri.
     */
    private void captureImage() {
        if (cameraPer==-1) {
            handlePermissions();
            return;
        }

        File imagesFolder = new File(getFilesDir(),"chroma");
        File image = new File(imagesFolder,"uploadImg.jpg");
        if (image.exists()) {
            image.delete();
        }else
            image.getParentFile().mkdirs();




        // The authority string must match a FileProvider declared in the manifest; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(CopyFromPreviousMonthActivity.this,"com.example.android.fileprovider",image);
        Constant.logger("uri generated "+uri.toString());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_FILE_REQUEST) {

            // The chooser returns no data when it is cancelled, so nothing is uploaded.
            if (data == null) {
                //no data present
                return;
            }

            Uri selectedFileUri = data.getData();
            String selectedFilePath = FilePath.getPath(this, selectedFileUri);
            Constant.logger("Selected File Path:" + selectedFilePath);
            // A null path becomes new File(""), which does not exist and has length 0. It
            // therefore passes the size check below and ends at the "Cannot upload file to server"
            // toast.
            File file = new File(selectedFilePath == null ? "" : selectedFilePath);

            if (file.exists()) {
                BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            // The length is divided by 1024 twice with integer division. For example, 1,500,000
            // bytes gives 1464 and then 1, which passes, while 2,200,000 bytes gives 2148 and then
            // 2, which is rejected.
            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
            long size = file_size / 1024;
            Constant.logger("file size" + size);
            if (size <= 1) {

                if (selectedFilePath != null && !selectedFilePath.equals("")) {
                    // ProgressDialog.show replaces the dialog built in onCreate, and uploadFile
                    // dismisses this new one.
                    progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                    final String uploadMediaURl = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token="+loginPOJO.loginList.oauthDtlsMap.accessToken;
                    Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");

                    // The upload does network I/O, which Android does not allow on the main
                    // thread, so it runs on a new Thread.
                    new Thread(new Runnable() {
                        public void run() {
                            uploadFile(selectedFilePath, uploadMediaURl);
                        }
                    }).start();
                } else {
                    Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "please select a file size that is  less than 1MB ", Toast.LENGTH_SHORT).show();
            }


        }else if (requestCode==CAPTURE_IMAGE_REQUEST){
            // Only a successful capture is uploaded. The path is rebuilt to match the file the
            // camera was told to write to in captureImage.
            if (resultCode == RESULT_OK ){
                File imagesFolder = new File(getApplicationContext().getFilesDir().toString() + "/chroma");
                imagesFolder.mkdirs();
                try {
                    imagesFolder.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final File image = new File(imagesFolder,"uploadImg.jpg");
                BitmapFactory.decodeFile(image.getAbsolutePath());
                progressbar = ProgressDialog.show(this, "", "Uploading File...",true);
                final String uploadMediaURl = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token="+loginPOJO.loginList.oauthDtlsMap.accessToken;
                Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");
                new Thread(new Runnable() {
                    public void run() {
                        uploadFile(image.getAbsolutePath(), uploadMediaURl);
                    }
                }).start();

            }
        }
    }


    /**
     * Runs on a worker thread. It posts the file as the multipart field fileUpload with fixed
     * headers and form fields, then parses each reply line as JSON. Lines carrying a non-empty
     * fileAttachId fill uploadFilePOJO, and a later such line overwrites an earlier one.
     */
    public void uploadFile(final String sourceFile, String uploadURL) {

        File sourceFilefile = new File(sourceFile);
        UploadFilePOJO uploadFilePOJO = new UploadFilePOJO();

        String[] parts = sourceFile.split("/");
        final String upLoadFileName = parts[parts.length - 1];
        if (!sourceFilefile.isFile()) {

            progressbar.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {
                    Utility.showSnack(CopyFromPreviousMonthActivity.this.getWindow().getDecorView().findViewById(android.R.id.content), "Source File Doesn't Exist: " + sourceFile);

                }
            });

        }
        try {
            MultipartUtility multipart = new MultipartUtility(uploadURL, "UTF-8");

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");

            multipart.addFilePart("fileUpload", new File(sourceFile));


            List<String> response = multipart.finish();

            Constant.logger("SERVER REPLIED:");

            for (String line : response) {
                progressbar.dismiss();
                JSONObject uploadRespons = new JSONObject(line);
                // getString throws JSONException when a key is missing, which leads to
                // showUploadFailed.
                String fileAttachId = uploadRespons.getString("fileAttachId").toString();
                if (fileAttachId != null && !fileAttachId.equalsIgnoreCase("")) {
                    uploadFilePOJO.setFileAttachmntId(fileAttachId);
                    uploadFilePOJO.setFileName(uploadRespons.getString("fileName"));
                    uploadFilePOJO.setFilePath(uploadRespons.getString("filePath"));
                    Constant.logger(fileAttachId + "fileAttachId");
                }
            }

            Constant.logger("current postion " + mPager.getCurrentItem());
            // Tells the fragment on the current page to show the new image and attach the returned
            // ids. It goes through the app's local broadcasts, so it stays inside this app.
            Intent intent = new Intent("COPY_PREV_BROADCAST");
            intent.putExtra("position", mPager.getCurrentItem());
            intent.putExtra("change_image", true);
            intent.putExtra("file_path", sourceFile);
            intent.putExtra("file_pojo", uploadFilePOJO);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


        } catch (IOException ex) {

            // An I/O error or a reply that is not the expected JSON ends in showUploadFailed, and
            // no broadcast is sent.
            Constant.logger("" + ex);
            showUploadFailed();
        } catch (JSONException e) {
            e.printStackTrace();
            showUploadFailed();
        }


    }

    /**
     * Called from the worker thread. The snackbar is posted through runOnUiThread because views
     * may only be touched on the main thread.
     */
    private void showUploadFailed() {
        progressbar.dismiss();
        runOnUiThread(new Runnable() {
            public void run() {
                Utility.showSnack(CopyFromPreviousMonthActivity.this.getWindow().getDecorView().findViewById(android.R.id.content), "Cannot upload file to server");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_save:
                // Resetting the counter first lets a repeated tap count every bill afresh.
                totalBillCopied = 0;

                // Unlike the broadcast from uploadFile, these carry only a position.
                for (int i = 0; i < mobileRembPrevMonthData.getBillList().size(); i++) {
                    // Send the notification:
                    Intent intent = new Intent("COPY_PREV_BROADCAST");
                    intent.putExtra("position", i);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    Constant.logger("broadcast sent");
                }


                break;

            case R.id.fab_camera:
                // The network is checked first because a picked or captured file is uploaded
                // straight away.
                if (Utility.checkNetwork(CopyFromPreviousMonthActivity.this))
                {
                    captureImage();
                    floatingActionMenu.close(true);
                }else
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));


                break;



            case R.id.fab_gallery:
                if (Utility.checkNetwork(CopyFromPreviousMonthActivity.this)){
                    showFileChooser();
                    floatingActionMenu.close(true);
                }else
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                break;

            case R.id.home:
                finish();
                break;


        }
    }

    /**
     * InsertMobileClaimsAsynctask, started from senddata, calls this as its Successlistener, so
     * the caller receives RESULT_OK.
     */
    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onError() {

    }
}
