/*
 * Claim-submit dialog set up builder-style: the setters only store values, and onStart applies
 * them to the views that onCreate looked up in the custom_layout_claim_submit layout. Setters
 * therefore take effect only if called before the dialog is shown, and onStart reapplies the
 * stored state each time the dialog starts.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tcs.platform.tcschroma.R;

public class CustomCliamSubmitPopup extends AlertDialog {

    private TextView mTitle, mContent;
    private FrameLayout mCustomContainer;
    private TextView mPositive;

    private View.OnClickListener mPositiveClickListener, mNegativeClickListener;
    private String title,contentText, positiveText, negativeText;
    /**
     * Nullable so that an unset resource can be told apart from any int id.
     */
    private Integer customResId;
    private boolean canDismiss = true;
    private View customView;

    private Context mContext;

    private ScrollView mScrollText;

    public CustomCliamSubmitPopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_layout_claim_submit);
        mTitle = findViewById(R.id.claim_approved_amt);
        mContent = findViewById(android.R.id.text2);
        mCustomContainer = findViewById(R.id.content);

        mPositive = findViewById(R.id.button1);


    }

    @Override
    public void onStart() {
        super.onStart();
        // A null title hides the title view; a null message leaves the content view as inflated.
        if (title != null) mTitle.setText(title);
        else mTitle.setVisibility(View.GONE);
        if(contentText != null) mContent.setText(contentText);
        // A custom view is added only when exactly one of customView and customResId is set; if
        // both or neither are set, the container is left as it is.
        if (customView != null && customResId == null) {
            // The parent check stops the same view being added again on a second start, which
            // would throw IllegalStateException.
            if (customView.getParent() != mCustomContainer) mCustomContainer.addView(customView);
        } else if (customView == null && customResId != null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflated view is stored in customView, so on later starts both fields are set
            // and neither branch runs, leaving the first inflated view in place.
            customView = inflater.inflate(customResId, null, false);
            mCustomContainer.addView(customView);
        }
        // The positive button shows only when both its text and its listener are set.
        if (positiveText != null && mPositiveClickListener != null) {
            mPositive.setText(positiveText);
            mPositive.setOnClickListener(mPositiveClickListener);
        } else mPositive.setVisibility(View.GONE);
        setCanceledOnTouchOutside(canDismiss);

        // Clearing these flags lets views inside the dialog take focus and bring up the soft
        // keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    public CustomCliamSubmitPopup setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomCliamSubmitPopup setMessage(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public CustomCliamSubmitPopup setupPositiveButton(String positiveText, View.OnClickListener positiveClickListener) {
        this.positiveText = positiveText;
        this.mPositiveClickListener = positiveClickListener;
        return this;
    }

    public CustomCliamSubmitPopup setupNegativeButton(String negativeText, View.OnClickListener negativeClickListener) {
        this.negativeText = negativeText;
        this.mNegativeClickListener = negativeClickListener;
        return this;
    }


    public CustomCliamSubmitPopup setCustomView(View view) {
        this.customView = view;
        return this;
    }

    public CustomCliamSubmitPopup setCustomViewResource(int resource) {
        this.customResId = resource;
        return this;
    }

    /**
     * Allows the alert to be dismissed by touching on an area outside the alert
     *
     * @param cancel - Boolean value
     * @return - this popup
     */
    public CustomCliamSubmitPopup dismissOnTouchOutside(boolean cancel) {
        this.canDismiss = cancel;
        return this;
    }

    public View getCustomView() {
        return customView;
    }
}
