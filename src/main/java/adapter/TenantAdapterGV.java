/*
 * Shows tenants in a grid, with each cell displaying a logo loaded by Glide and the tenant code as
 * its label. Tapping a cell reports its position through TenantGvItemSelector. The tap also
 * restores the previously tapped cell's default background and black text, then highlights the
 * tapped cell. selectedIndex and selectedView are shared by all cells, so at most one cell is
 * styled as selected at a time.
 */
package adapter;

import Model.TenantPOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.util.List;

public class TenantAdapterGV extends ArrayAdapter<TenantPOJO>  {

    private final Context ctx;
    /**
     * Stays at -1 until the first tap, then holds the last tapped position.
     */
    private int selectedIndex = -1;
    /**
     * The cell view highlighted most recently. It is null until the first tap, which is why the
     * restore step below is guarded.
     */
    private View selectedView = null;
    private TenantGvItemSelector itemSelector;

    public TenantAdapterGV(Context ctx, List<TenantPOJO> customItems, TenantGvItemSelector itemSelector) {
        super(ctx, 0, customItems);
        this.ctx = ctx;
        this.itemSelector = itemSelector;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled view is reused as it is, and a new cell is inflated only when none is
        // supplied.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.tenant_item_gv, parent, false);
        }

        TenantPOJO customItem = getItem(position);
        ImageView tenantImg = view.findViewById(R.id.tenant_img);
        TextView tenantName = view.findViewById(R.id.tenant_name);

        // The placeholder and the error image are the same drawable, so a loading or failed logo
        // shows the default tenant image.
        RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.tenant_list_img_gv)
                .error(R.drawable.tenant_list_img_gv);
        // The logo URL is BASE_URL with the tenant's logo path appended directly, with no
        // separator added.
        String imgUrl = Constant.BASE_URL + customItem.tenantLogo;
        Glide.with(ctx).load(imgUrl).apply(requestOptions).into(tenantImg);

        tenantName.setText(customItem.tenantCode);

        // An effectively final copy so the click listener can refer to this cell's view.
        View finalView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                // The selector is notified before any restyling, using the position this view was
                // bound with.
                itemSelector.onTenantGvItemSelector(position);
                if (selectedView != null) {
                    selectedView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.tenant_rounded_bg_gv));
                    ((TextView)selectedView.findViewById(R.id.tenant_name)).setTextColor(ctx.getResources().getColor(R.color.black));
                }
                tenantName.setTextColor(ctx.getResources().getColor(R.color.tenant_name));
                finalView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.tenant_list_bg_gv_selected));

                // Remembered so the next tap can restore this cell's default styling.
                selectedView = finalView;
            }
        });

        return view;

    }

    public interface TenantGvItemSelector {
         void onTenantGvItemSelector(int position);
    }
}
