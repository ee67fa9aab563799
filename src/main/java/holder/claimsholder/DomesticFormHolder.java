/*
 * Caches the open-bill image, bill-type label and bill-type image for one bill row of the domestic
 * claim form. Its listener type is declared on DomesticBillListAdaptor, which ties this holder to
 * that adapter's callback contract; the listener is stored only through setClickListener.
 */
package holder.claimsholder;

import adapter.claimadapter.DomesticBillListAdaptor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

public class DomesticFormHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView img_open_bill;
    public TextView tv_bill_type;
    public ImageView img_bill_type;
    private DomesticBillListAdaptor.OnClickListener onClickListener;

    public DomesticFormHolder(View itemView) {
        super(itemView);
        img_open_bill = itemView.findViewById(R.id.img_open_bill);
        tv_bill_type = itemView.findViewById(R.id.tv_bill_type);
        img_bill_type = itemView.findViewById(R.id.img_bill_type);
    }
    public void setClickListener(DomesticBillListAdaptor.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {

    }
}
