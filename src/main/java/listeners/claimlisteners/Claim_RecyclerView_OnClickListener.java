/*
 * Click contract for claim lists: implementers receive the view and adapter position, optionally
 * with the row's ClaimRequestListPOJO.
 */
package listeners.claimlisteners;

import Model.claimmodel.ClaimRequestListPOJO;

import android.view.View;

import java.io.UnsupportedEncodingException;

public class Claim_RecyclerView_OnClickListener {
    public interface OnClickListener {
         /**
          * Both overloads throw a checked exception, so every caller must catch it.
          */
         void OnItemClick(View view, int position) throws UnsupportedEncodingException;

         void OnItemClick(View view, int position, ClaimRequestListPOJO param) throws UnsupportedEncodingException;
    }
}
