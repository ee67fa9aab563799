/*
 * Shows the given tenants in a grid and acts as the grid adapter's selection listener. Picking a
 * tenant restyles the Next button and binds it to that position, so Next does nothing until a
 * selection is made. The close icon cancels the dialog, and setOnNextClickListener must be called
 * before the user presses Next.
 */
package dialog;

import Model.TenantPOJO;

import adapter.TenantAdapterGV;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.tcs.platform.tcschroma.R;

import java.util.List;

public class TenantListDialog extends Dialog implements TenantAdapterGV.TenantGvItemSelector {
    public Context ctx;
    /**
     * A self-reference, so the anonymous close listener can cancel this dialog.
     */
    public TenantListDialog dialog_2;

    private Button next;

    public List<TenantPOJO> tenantList;

    private ITenantDialog iTenantDialog;

    public interface ITenantDialog {
        void onNextClicked(int position);
    }


    /**
     * themeResId is passed to Dialog; the list is handed to the adapter in onCreate.
     */
    public TenantListDialog(Context context, int themeResId,List<TenantPOJO> tenantList) {
        super(context, themeResId);
        this.ctx = context;
        dialog_2 = this;
        this.tenantList = tenantList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tenant_selection);

        ImageView close = (ImageView) findViewById(R.id.close);
        GridView grid = (GridView) findViewById(R.id.tenants);
        next = (Button) findViewById(R.id.next);
        grid.setAdapter(new TenantAdapterGV(ctx,tenantList,this));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { dialog_2.cancel(); }
        });
    }

    public void setOnNextClickListener(ITenantDialog iTenantDialog){
        this.iTenantDialog = iTenantDialog;
    }

    @Override
    public void onTenantGvItemSelector(int position) {
        next.setBackgroundTintList(ctx.getResources().getColorStateList(R.color.tenant_name));
        next.setTextColor(ctx.getResources().getColor(R.color.white));

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured from the latest selection; iTenantDialog must already be
                // set through setOnNextClickListener.
                iTenantDialog.onNextClicked(position);
            }
        });
    }
}
