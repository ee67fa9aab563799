/*
 * Collects a free-text comment and hands the trimmed text to the caller's callback, or shows an
 * inline error when nothing was entered. Cancel dismisses the dialog, but a successful Generate
 * leaves it open, so the callback owner decides when to close it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tcs.platform.tcschroma.R;

public class CommentDialog extends Dialog {

    Button cancelBtn, generateBtn;
    EditText commentEt;
    ICommentDialog iCommentDialog;

    TextView commentError;

    /**
     * The callback is only stored here; the views and their listeners are wired in onCreate.
     */
    public  CommentDialog(Context context,ICommentDialog iCommentDialog)
    {
        super(context);
        this.iCommentDialog = iCommentDialog;

    }


    public interface ICommentDialog{
        void onPositiveClick(String comment);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);

        cancelBtn = (Button) findViewById(R.id.cancel);
        generateBtn = (Button) findViewById(R.id.generate);
        commentEt = (EditText) findViewById(R.id.etComments);

        commentError = (TextView)findViewById(R.id.comment_error);

        cancelBtn.setOnClickListener(v -> {
            dismiss();
        });
        generateBtn.setOnClickListener(v -> {
            // Trimming means whitespace-only input counts as empty and takes the error branch.
            String comment = commentEt.getText().toString().trim();
            if(!comment.isEmpty()) {

                // The dialog is not dismissed here; the receiver must close it.
                iCommentDialog.onPositiveClick(comment);
            }
            else
            {
                commentError.setVisibility(View.VISIBLE);
            }
        });
    }



}
