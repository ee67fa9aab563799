/*
 * Opens a chat-style screen that hides the action bar, shows the label passed in the intent as the
 * header, and greets the logged-in user in the input hint. User and tenant details come from the
 * login data stored in preferences, and the access token is appended to the target URL extra. Two
 * entry animations run on the layout and the header, the home icon closes the screen, and the chat
 * list gets a vertical linear layout.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.LoginPOJO;

import adapter.MessageAdaptor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import constants.Constant;

import java.util.ArrayList;
import java.util.List;

import utils.LAPrefences;

public class ZadeActivity extends AppCompatActivity {

    ProgressDialog progressbar;

    WebView mywebview;
    String userId = "";
    AccessPOJO accessPOJO;
    private LoginPOJO loginPOJO;

    String tenantId = "";
    String selfEmpNum = "";

    private final static int FILECHOOSER_RESULTCODE = 1;
    public final static int REQUEST_SELECT_FILE = 100;
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;

    String tenantCode = "";
    TextView txtHeader;
    ImageView user_home;
    LinearLayout headjade;
    EditText searchet;
    private MessageAdaptor messageAdapter;
    private List<Message> messageList;
    private RecyclerView chatRecyclerView;
    private EditText messageInput;
    private ImageView sendButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the theme provides an action bar; without one getSupportActionBar returns null.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_zede_view);

        txtHeader = findViewById(R.id.act_land_frag_header);
        user_home = findViewById(R.id.user_home);
        headjade = findViewById(R.id.headjade);
        searchet = findViewById(R.id.searchet);

        Intent ii = getIntent();
        String targetUrl = ii.getStringExtra("targetUri");
        String lbl = ii.getStringExtra("label");
        // The label extra must be present, since isEmpty is called on it.
        lbl = lbl.isEmpty() ? "" : lbl;

        txtHeader.setText(lbl);
        Constant.logger("Label--> " + lbl);

        // Expects a stored login with its user, token and tenant objects filled in, as every
        // following line dereferences them.
        loginPOJO = LAPrefences.getInstance(ZadeActivity.this).getLoginPref();
        userId = loginPOJO.loginList.userObject.userName;

        String utoken = loginPOJO.loginList.oauthDtlsMap.accessToken;
        tenantId = loginPOJO.loginList.tenantObj.tenantID;
        selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        tenantCode = loginPOJO.loginList.tenantObj.tenantCode;
        // For a display name N the hint reads "HI N.How can i help you today?".
        searchet.setHint("HI ".concat(loginPOJO.loginList.userObject.getDisplayUserName().concat(".How can i help you today?")));
        targetUrl = targetUrl + utoken;

        StartAnimations();

        user_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen that started this one.
                finish();
            }
        });

        chatRecyclerView =  findViewById(R.id.recycler_gchat);

        // Same view id as searchet, so this is the field that carries the greeting hint.
        messageInput =  findViewById(R.id.searchet);
        sendButton =  findViewById(R.id.send);

        messageList = new ArrayList<>();
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerView.setAdapter(messageAdapter);

    }
    /**
     * Plays the alpha animation on zed_lay and the translate animation on headjade, and reset and
     * clearAnimation make each start from its beginning. Reassigning anim after the first
     * startAnimation leaves that running animation with its view.
     */
    private void StartAnimations() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();
        LinearLayout l=(LinearLayout) findViewById(R.id.zed_lay);
        l.clearAnimation();
        l.startAnimation(anim);
        anim = AnimationUtils.loadAnimation(this, R.anim.translate);
        anim.reset();
        LinearLayout l1=(LinearLayout) findViewById(R.id.headjade);
        l1.clearAnimation();
        l1.startAnimation(anim);
    }
}
