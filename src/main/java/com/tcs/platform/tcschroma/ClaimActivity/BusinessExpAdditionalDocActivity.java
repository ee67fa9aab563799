/*
 * Lets a user attach the extra documents that one business-expense category asks for, upload each
 * file to get an attachment id, and save those ids onto the claim. onCreate reads the category's
 * comma-separated document labels and any earlier attachments from the intent, then fills the list
 * adapter and the count line. Tapping a row's attach icon records its position and opens a
 * gallery-or-camera popup. The chosen file comes back through onActivityResult, is compressed and
 * size-checked, and is sent on a worker thread by uploadFile, which stores the returned id and
 * file name under that row's label in two maps. Save copies the ids into busExpDoc and sends the
 * claim as a draft upload, an insert or an update, and the screen closes with RESULT_OK once that
 * succeeds.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.businessexpModel.BusinessExpPOJO;
import Model.businessexpModel.BusinessExpUploadPOJO;
import Model.claimmodel.UploadClaimResPOJO;

import adapter.claimadapter.BusinessExpAddDocAdaptor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import asynctask.bisinessclaim.InsertBusinessCliamAsynctask;
import asynctask.bisinessclaim.UpdateBusinessExpAsynctask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.claimlisteners.Successlistener;

import org.json.JSONException;
import org.json.JSONObject;

import utils.FilePath;
import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.MultipartUtility;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

/**
 * Acts as the row-click listener for the adapter, the click listener for the save and close
 * controls, and the Successlistener that the insert and update tasks report back to.
 */
public class BusinessExpAdditionalDocActivity extends BaseActivity implements RecyclerView_OnClickListener.OnClickListener, View.OnClickListener, Successlistener {

    RecyclerView linear_recyclerview_add_doc;
    TextView tvAttachCnt;
    ImageView imgClose;
    Button btnSave;
    BusinessExpAddDocAdaptor businessExpAddDocAdaptor;
    private LoginPOJO loginPOJO;
    /**
     * Holds the last camera permission result: PackageManager gives 0 for granted and -1 for
     * denied, and captureImage treats -1 as a signal to ask again instead of opening the camera.
     */
    private int cameraPer = -1;
    private static final int REQUEST_CODE = 100;
    private static final int PICK_FILE_REQUEST = 1;
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    Dialog myDialog;
    private ProgressDialog progressbar;
    /**
     * Document labels for the current category, one per row; a position from the adapter is an
     * index into this array, and each label also serves as the key in both maps.
     */
    String[] docList;
    private static final int PERMISSION_REQUEST_CODE = 101;
    /**
     * onCreate reads the category at this index from businessExpPOJO, so the caller must supply a
     * valid one.
     */
    private int curCatIndex;
    /**
     * Header data from the intent; its category list supplies the document labels.
     */
    BusinessExpPOJO businessExpPOJO;

    /**
     * Claim being edited; onCreate pre-fills from it and Save writes busExpDoc into its first
     * bill, so the draft, request-list and edit callers must pass it.
     */
    BusinessExpUploadPOJO businessExpUploadPOJO;
    private boolean isFrmDraft, isFrmRqstList;
    BusinessExpUploadPOJO.BillList bill;
    /**
     * Document record edited here: either the first one already on the first bill or a new empty
     * one.
     */
    BusinessExpUploadPOJO.BusExpDoc busExpDoc;
    /**
     * Chooses the save path when the screen is not opened from a draft or the request list: 4
     * inserts the bill, 6 updates it, and any other value makes Save do nothing.
     */
    int action;
    private boolean lossOfbill;
    /**
     * Label to file name, which is what the adapter displays; it also supplies the attached count
     * after a delete or an upload.
     */
    HashMap<String, String> hmapFileList = new HashMap<>();
    /**
     * Label to the attachment id returned by the server; Save reads only the three fixed labels
     * from it. onCreate replaces this instance with one parsed from busExpDoc.
     */
    HashMap<String, String> hmapFileIdList = new HashMap<>();
    /**
     * Row whose attach icon was tapped last; uploadFile reads it on the worker thread when the
     * server answers, so it decides which label the result is stored under.
     */
    int curAttachPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_additional_doc);
        // Shared spinner; the upload paths replace it with a new dialog from ProgressDialog.show,
        // and later dismiss calls act on that newest instance.
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        tvAttachCnt = findViewById(R.id.tv_attachment_count_msg);
        btnSave = findViewById(R.id.btn_save);
        imgClose = findViewById(R.id.home);
        imgClose.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        loginPOJO = LAPrefences.getInstance(BusinessExpAdditionalDocActivity.this).getLoginPref();
        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        businessExpPOJO = getIntent().getParcelableExtra("HEADER_POJO");
        curCatIndex = getIntent().getIntExtra("cur_cat_index", -1);
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);
        lossOfbill = getIntent().getBooleanExtra("LOSS_BILL_CONS", false);
        businessExpUploadPOJO = getIntent().getParcelableExtra("upload_buss_pojo");
        linear_recyclerview_add_doc = (RecyclerView) findViewById(R.id.linear_recyclerview_add_doc);
        linear_recyclerview_add_doc.setHasFixedSize(true);
        linear_recyclerview_add_doc.setLayoutManager(new LinearLayoutManager(this));
        myDialog = new Dialog(BusinessExpAdditionalDocActivity.this);
        // Labels come from the category's comma-separated list, or from the loss-of-bill list when
        // that flag is set. split does not trim, so "A, B" yields "A" and " B", and a label only
        // matches the fixed keys Save reads if it is spelled exactly the same.
        if (lossOfbill) {
            docList = businessExpPOJO.getCategory().get(curCatIndex).getDocumentUploadLossBill().split(",");
        } else {
            docList = businessExpPOJO.getCategory().get(curCatIndex).getDocumentUpload().split(",");
        }
        businessExpAddDocAdaptor = new BusinessExpAddDocAdaptor(BusinessExpAdditionalDocActivity.this, docList, this);
        linear_recyclerview_add_doc.setAdapter(businessExpAddDocAdaptor);

        // Pre-fills only from the first bill's first document record. Only the three known fields
        // become display entries, and each shows its stored value because no file name is kept for
        // them.
        if (businessExpUploadPOJO != null && businessExpUploadPOJO.getBillList().get(0).getBusExpDoc() != null && !businessExpUploadPOJO.getBillList().get(0).getBusExpDoc().isEmpty()) {
            busExpDoc = businessExpUploadPOJO.getBillList().get(0).getBusExpDoc().get(0);
            if (busExpDoc.getNHBHPreApprovalUpload() != null) {
                hmapFileList.put("NH/BH Pre-Approval Upload", busExpDoc.getNHBHPreApprovalUpload());
            }
            if (busExpDoc.getAdminApprovalUpload() != null) {
                hmapFileList.put("Admin Approval Upload", busExpDoc.getAdminApprovalUpload());

            }
            if (busExpDoc.getLossOfBillUpload() != null) {
                hmapFileList.put("Loss Of Bill Upload", busExpDoc.getLossOfBillUpload());
            }
            businessExpAddDocAdaptor.updateFileList(hmapFileList);
        } else {
            // A fresh record gives Save an object to write the ids into.
            busExpDoc = new BusinessExpUploadPOJO.BusExpDoc();

        }
        Constant.logger(" gson " + new Gson().toJson(busExpDoc));
        // Round-tripping busExpDoc through JSON turns its serialized fields into the id map. Gson
        // leaves null fields out by default, so a record with only Admin Approval Upload set
        // yields a map of size 1.
        hmapFileIdList = new Gson().fromJson((new Gson().toJson(busExpDoc)), new TypeToken<HashMap<String, String>>() {
        }.getType());
        Constant.logger("hmapId size" + hmapFileIdList.size());
        // A Bill Upload entry is left out of the count: with the entries Bill Upload and Admin
        // Approval Upload and three labels, the message gets 1 and 3.
        if (hmapFileIdList.size() > 0) {
            if (hmapFileIdList.containsKey("Bill Upload")) {
                tvAttachCnt.setText(getResources().getString(R.string.business_upload_attach_msg, hmapFileIdList.size() - 1, docList.length));
            } else {
                tvAttachCnt.setText(getResources().getString(R.string.business_upload_attach_msg, hmapFileIdList.size(), docList.length));
            }
        } else {
            tvAttachCnt.setText(getResources().getString(R.string.business_upload_attach_msg, hmapFileIdList.size(), docList.length));
        }

        // Asks for the camera at start; if the user grants it then, onRequestPermissionsResult
        // opens the camera right away.
        handlePermissions();
    }




    /**
     * Left empty; only the position-only variant below reacts to rows.
     */
    @Override
    public void OnItemClick(View view, int position, String type, AttandanceRequestModel sampleData) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position, String type, LeaveRequestModel sampleData) throws UnsupportedEncodingException {

    }

    /**
     * Position indexes docList. Delete drops the label from both maps and recounts from the
     * file-name map. The attach icon records the row before opening the popup, because the upload
     * result is later filed under curAttachPos.
     */
    @Override
    public void OnItemClick(View view, int position) throws UnsupportedEncodingException {
        int id = view.getId();
        if (id == R.id.doc_delete) {
            hmapFileIdList.remove(docList[position]);
            hmapFileList.remove(docList[position]);
            businessExpAddDocAdaptor.updateFileList(hmapFileList);
            tvAttachCnt.setText(getResources().getString(R.string.business_upload_attach_msg, hmapFileList.size(), docList.length));
        } else if (id == R.id.img_open_bill) {
            curAttachPos = position;
            ShowPopup(view);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each save branch writes the three known labels into busExpDoc, wraps it as the only
        // entry of the first bill's document list, and then sends the claim.
        if (id == R.id.btn_save) {
            if (isFrmDraft || isFrmRqstList) {
                // Labels present in the id map overwrite fields, and labels missing from it clear
                // them, so a row deleted on this screen is not kept in busExpDoc.
                if (hmapFileIdList.containsKey("NH/BH Pre-Approval Upload")) {
                    busExpDoc.setNHBHPreApprovalUpload(hmapFileIdList.get("NH/BH Pre-Approval Upload"));
                } else {
                    busExpDoc.setNHBHPreApprovalUpload(null);
                }
                if (hmapFileIdList.containsKey("Admin Approval Upload")) {
                    busExpDoc.setAdminApprovalUpload(hmapFileIdList.get("Admin Approval Upload"));
                } else {
                    busExpDoc.setAdminApprovalUpload(null);
                }
                if (hmapFileIdList.containsKey("Loss Of Bill Upload")) {
                    busExpDoc.setLossOfBillUpload(hmapFileIdList.get("Loss Of Bill Upload"));
                } else {
                    busExpDoc.setLossOfBillUpload(null);
                }
                List<BusinessExpUploadPOJO.BusExpDoc> listbusExp = new ArrayList<>();
                listbusExp.add(busExpDoc);
                businessExpUploadPOJO.getBillList().get(0).setBusExpDoc(listbusExp);
                // The draft upload takes the claim category from the first bill's purpose code.
                businessExpUploadPOJO.setCategory(businessExpUploadPOJO.getBillList().get(0).getPurposecode());
                uploadDraft(businessExpUploadPOJO);
            } else {
                // Outside the draft and request-list cases, 4 inserts and 6 updates the first bill
                // through an async task that reports to onSuccess or onError on this activity.
                if (action == 4) {
                    if (hmapFileIdList.containsKey("NH/BH Pre-Approval Upload")) {
                        busExpDoc.setNHBHPreApprovalUpload(hmapFileIdList.get("NH/BH Pre-Approval Upload"));
                    } else {
                        busExpDoc.setNHBHPreApprovalUpload(null);
                    }
                    if (hmapFileIdList.containsKey("Admin Approval Upload")) {
                        busExpDoc.setAdminApprovalUpload(hmapFileIdList.get("Admin Approval Upload"));
                    } else {
                        busExpDoc.setAdminApprovalUpload(null);
                    }
                    if (hmapFileIdList.containsKey("Loss Of Bill Upload")) {
                        busExpDoc.setLossOfBillUpload(hmapFileIdList.get("Loss Of Bill Upload"));
                    } else {
                        busExpDoc.setLossOfBillUpload(null);
                    }
                    List<BusinessExpUploadPOJO.BusExpDoc> listbusExp = new ArrayList<>();
                    listbusExp.add(busExpDoc);
                    businessExpUploadPOJO.getBillList().get(0).setBusExpDoc(listbusExp);
                    new InsertBusinessCliamAsynctask(BusinessExpAdditionalDocActivity.this, businessExpUploadPOJO.getBillList().get(0), BusinessExpAdditionalDocActivity.this).execute();
                } else if (action == 6) {
                    if (hmapFileIdList.containsKey("NH/BH Pre-Approval Upload")) {
                        busExpDoc.setNHBHPreApprovalUpload(hmapFileIdList.get("NH/BH Pre-Approval Upload"));
                    } else {
                        busExpDoc.setNHBHPreApprovalUpload(null);
                    }
                    if (hmapFileIdList.containsKey("Admin Approval Upload")) {
                        busExpDoc.setAdminApprovalUpload(hmapFileIdList.get("Admin Approval Upload"));
                    } else {
                        busExpDoc.setAdminApprovalUpload(null);
                    }
                    if (hmapFileIdList.containsKey("Loss Of Bill Upload")) {
                        busExpDoc.setLossOfBillUpload(hmapFileIdList.get("Loss Of Bill Upload"));
                    } else {
                        busExpDoc.setLossOfBillUpload(null);
                    }
                    List<BusinessExpUploadPOJO.BusExpDoc> listbusExp = new ArrayList<>();
                    listbusExp.add(busExpDoc);
                    businessExpUploadPOJO.getBillList().get(0).setBusExpDoc(listbusExp);
                    new UpdateBusinessExpAsynctask(BusinessExpAdditionalDocActivity.this, businessExpUploadPOJO.getBillList().get(0), BusinessExpAdditionalDocActivity.this).execute();
                }
            }
        } else if (id == R.id.home) {
            // Closing also reports RESULT_OK, without saving anything.
            setResult(RESULT_OK);
            finish();

        }
    }

    /**
     * Called by the insert and update tasks; it closes with RESULT_OK and returns control to the
     * caller.
     */
    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError() {
        // A failure only logs; the screen stays open, so Save can be pressed again.
        Constant.logger("error insertinng business exp data");
    }

    @Override
    public void onDeleteSuccess() {

    }

    private void uploadDraft(BusinessExpUploadPOJO pojo) {
        Gson gson = (new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create());
        String params = gson.toJson(pojo);
        if (Utility.checkNetwork(BusinessExpAdditionalDocActivity.this)) {
            GsonRequest<UploadClaimResPOJO> request = RequestBuilderClaims.uploadBuessnessClaim(loginPOJO, pojo.getStatus(), UploadClaimResPOJO.class, params, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
            // Sets a 30 s first timeout and up to 4 retries, with each wait grown by the 1.5
            // backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    4,
                    1.5f));
            MyVolley.getRequestQueue().add(request);
            progressbar.show();
        } else
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
    }

    /**
     * Builds the success listener for a request type; only type 3 has one, and any other type,
     * such as the 20 used for logout, gets null.
     */
    private Response.Listener<?> onSuccessListener(int requestType) {
        switch (requestType) {
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO draft_updation_pojo) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // A non-empty request id counts as success and closes the screen with
                        // RESULT_OK; an empty one keeps the screen open with an error snackbar.
                        if (!draft_updation_pojo.getRequestId().equalsIgnoreCase("")) {
                            Constant.logger("claim id  before " + businessExpUploadPOJO.getClaimId());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                        }

                    }
                };
        }
        return null;
    }

    /**
     * Builds the error listener for type 3 and returns null for any other type. Every error shows
     * the generic snackbar. A 401 also sends a logout request, clears stored preferences, logs the
     * response body and opens the login screen.
     */
    private Response.ErrorListener onErrorListener(int requestType) {
        switch (requestType) {
            case 3: {
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressbar.dismiss();
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        NetworkResponse errorres = error.networkResponse;
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            GsonRequest<SucessPOJO> request = null;
                            try {
                                // Type 20 resolves to null listeners, so the outcome of the logout
                                // request is not handled here.
                                request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                                request.setRetryPolicy(new DefaultRetryPolicy(
                                        30000,
                                        1,
                                        1.0f));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            MyVolley.getRequestQueue().add(request);

                            // Preferences are cleared only after the logout request has been built
                            // from the in-memory loginPOJO.
                            LAPrefences.clearAll();
                            try {
                                // The body is decoded with the charset named in the response
                                // headers, falling back to UTF-8.
                                String res = new String(errorres.data,
                                        HttpHeaderParser.parseCharset(errorres.headers, "utf-8"));
                                Constant.logger("resposne " + res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            }
                            Intent i = new Intent(BusinessExpAdditionalDocActivity.this, LoginActivity.class);
                            startActivity(i);


                        }
                    }
                };
            }
        }
        return null;
    }



    /**
     * Reuses the one dialog created in onCreate and resets its layout each time. Both choices
     * check the network first because the picked or captured file is uploaded as soon as it comes
     * back; without a network, the popup stays open.
     */
    public void ShowPopup(View v) {
        myDialog.setContentView(R.layout.custompopup_for_attch_file);
        ImageView imgGallery = myDialog.findViewById(R.id.img_open_bill);
        ImageView imgCapture = myDialog.findViewById(R.id.img_capture_bill);

        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkNetwork(BusinessExpAdditionalDocActivity.this)) {
                    showFileChooser();
                    myDialog.dismiss();
                } else
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
            }
        });

        imgCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkNetwork(BusinessExpAdditionalDocActivity.this)) {
                    captureImage();
                    myDialog.dismiss();
                } else
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
            }
        });


        // The transparent window lets only the layout's own background show.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();

    }


    /**
     * Any MIME type is offered, and the result returns to onActivityResult under
     * PICK_FILE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(
                Intent.createChooser(intent, "Choose File to Upload.."),
                PICK_FILE_REQUEST);
    }

    /**
     * The camera writes the full-size image into a fixed file in the app's private files
     * directory, shared through the FileProvider URI. onActivityResult reads it back from the same
     * path, so each capture replaces the previous file.
     */
    private void captureImage() {
        // -1 means denied, so this asks again and returns; if the user then grants,
        // onRequestPermissionsResult opens the camera itself.
        if (cameraPer == -1) {
            handlePermissions();
            return;
        }
        File dir = new File(getFilesDir(), "chroma");


        File file = new File(dir, "uploadImg" + ".jpg");
        // Deletes a leftover image. When there is none, the parent directory may not exist yet, so
        // it is created for the camera to write into.
        if (file.exists())
            file.delete();
        else
            file.getParentFile().mkdirs();
        // getUriForFile needs a provider registered under this authority whose paths cover the
        // files directory.
        Uri tempUri = FileProvider.getUriForFile(this, "com.example.android.fileprovider", file);
        Constant.logger("uri generated " + tempUri.toString());
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);

        //we will handle the returned data in onActivityResult
        startActivityForResult(cameraIntent, CAPTURE_IMAGE_REQUEST);
    }

    /**
     * Stores the check result in cameraPer and asks only when the permission is not granted; the
     * answer arrives in onRequestPermissionsResult.
     */
    private void handlePermissions() {
        cameraPer = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if (cameraPer != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // grantResults[0] is PERMISSION_GRANTED (0) here, so captureImage passes its
                    // -1 check and opens the camera.
                    cameraPer = grantResults[0];
                    if (Utility.checkNetwork(BusinessExpAdditionalDocActivity.this))
                        captureImage();
                    else
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                } else {
                    // A denial only logs; cameraPer stays -1, so the next capture tap asks again.
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }


    /**
     * Runs on a worker thread started by onActivityResult and posts multipart form data to the
     * given URL, with the file in the fileUpload part. Each reply string is parsed, and the
     * results go into the two maps; the adapter and count refresh are posted to the UI thread.
     */
    public void uploadFile(final String selectedFilePath, String url1) {

        File selectedFile = new File(selectedFilePath);
        // The file name is the last path segment: /a/b/bill.pdf gives bill.pdf.
        String[] parts = selectedFilePath.split("/");
        final String fileName = parts[parts.length - 1];

        // A missing file dismisses the spinner and shows the path in a snackbar posted to the UI
        // thread, since this method runs off it.
        if (!selectedFile.isFile()) {
            progressbar.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Source File Doesn't Exist: " + selectedFilePath);

                }
            });
        }
        try {
            MultipartUtility multipart = new MultipartUtility(url1, "UTF-8");

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");

            multipart.addFilePart("fileUpload", new File(selectedFilePath));

            List<String> response = multipart.finish();

            Constant.logger("SERVER REPLIED:");

            // Each reply string must be a JSON object with a fileAttachId, or a JSONException ends
            // the loop and is only printed. A later valid line overwrites an earlier one for the
            // same label.
            for (String line : response) {
                progressbar.dismiss();
                JSONObject jobj = new JSONObject(line);
                String res = jobj.getString("fileAttachId").toString();
                if (res != null && !res.equalsIgnoreCase("")) {
                    // Writing the same label into both maps keeps the display and the id in step;
                    // uploading again for a row replaces both.
                    hmapFileIdList.put(docList[curAttachPos], res);
                    hmapFileList.put(docList[curAttachPos], fileName);
                    Constant.logger(res + "fileAttachId");
                }
            }
            // View updates have to run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    businessExpAddDocAdaptor.updateFileList(hmapFileList);
                    tvAttachCnt.setText(getResources().getString(R.string.business_upload_attach_msg, hmapFileList.size(), docList.length));
                }
            });


        } catch (IOException ex) {
            Constant.logger("" + ex);
            // On a network or I/O failure, the spinner is handed to Utility.showUploadFailed.
            Utility.showUploadFailed(this, progressbar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two paths feed uploadFile. A picked file is compressed and size-checked here on the UI
     * thread and then uploaded on a new thread. A camera capture is compressed, checked and
     * uploaded entirely on a new thread. Both paths build the attachment-id URL with the access
     * token as a query parameter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_FILE_REQUEST) {
            if (data == null) {
                //no data present
                return;
            }

            Uri selectedFileUri = data.getData();
            // FilePath resolves the content URI to a file path; null means it could not, and
            // nothing is uploaded.
            String selectedFilePath = FilePath.getPath(this, selectedFileUri);
            Constant.logger("Selected File Path:" + selectedFilePath);
            if (selectedFilePath == null) {
                Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                return;
            }
            final File selectedFile = new File(selectedFilePath);
            final File compresFile = new File(selectedFilePath);
            long fileSizeInBytes = compresFile.length();
            // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
            long fileSizeInKB = fileSizeInBytes / 1024;
            // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
            long fileSizeInMB = fileSizeInKB / 1024;
            Constant.logger("file size before compress" + fileSizeInKB);

            try {
                // The size is read again after Utility.getCompressed, so the limit applies to
                // whatever that call leaves at the path. A compression failure is only printed,
                // and the file is then checked as it is.
                Utility.getCompressed(BusinessExpAdditionalDocActivity.this, compresFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileSizeInBytes = compresFile.length();
            // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
            fileSizeInKB = fileSizeInBytes / 1024;
            // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
            fileSizeInMB = fileSizeInKB / 1024;
            Constant.logger("file size after compress" + fileSizeInKB);
            // Integer division truncates at both steps: 6,000,000 bytes is 5859 KB and then 5 MB,
            // which passes, while 6,291,456 bytes (6144 KB) gives 6 and is rejected.
            if (fileSizeInMB <= 5) {
                if (selectedFilePath != null && !selectedFilePath.equals("")) {
                    // Replaces the field's dialog with a newly shown one; uploadFile and its
                    // callbacks dismiss this instance.
                    progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                    final String url = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;

                    Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadFile(compresFile.getAbsolutePath(), url);
                        }
                    }).start();
                } else {
                    Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK capture is handled; the image sits at the fixed path that
            // captureImage passed to the camera.
            String Path = getApplicationContext().getFilesDir().toString();
            final File imgpath = new File(Path + "/chroma");
            imgpath.mkdirs();
            try {
                imgpath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            File dir = new File(getFilesDir(), "chroma");

            final File file = new File(dir, "uploadImg" + ".jpg");
            Bitmap cameraImage = BitmapFactory.decodeFile(file.getAbsolutePath());
            progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
            final String url = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
            Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");
            // Compression and the size check run on this worker thread, so the too-large message
            // has to be posted back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utility.getCompressed(BusinessExpAdditionalDocActivity.this, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    long fileSizeInBytes = file.length();
                    // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
                    long fileSizeInKB = fileSizeInBytes / 1024;
                    // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
                    long fileSizeInMB = fileSizeInKB / 1024;
                    // Uses the same truncating 5 MB rule as the picked-file path.
                    if (fileSizeInMB <= 5) {
                        uploadFile(file.getAbsolutePath(), url);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressbar.dismiss();
                                Toast.makeText(BusinessExpAdditionalDocActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();


        }

    }

    /**
     * Queries the shared images store newest first by _ID and returns the orientation column of
     * the first row, or 0 when the store has no rows.
     */
    private int getImageOrientation() {
        final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION};
        final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
        final Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
                null, null, imageOrderBy);
        if (imageCursor.moveToFirst()) {
            int orientation = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
            System.out.println("orientation===" + orientation);
            imageCursor.close();
            return orientation;
        } else {
            return 0;
        }
    }

    /**
     * Overwrites destination with the bitmap encoded as JPEG at quality 60; any exception is
     * printed, not thrown.
     */
    private void saveFile(Bitmap sourceUri, File destination) {
        if (destination.exists())
            destination.delete();
        FileOutputStream out = null;
        try {

            out = new FileOutputStream(destination);
            sourceUri.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
