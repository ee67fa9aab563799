/*
 * Supplies city suggestions to an auto-complete field by fetching them from the server as the user
 * types. The Filter hands each query to getCitySuggetion, which queues an asynchronous Volley
 * request built from the stored login. The success listener later refills cityList and notifies
 * the view, while the filter itself reports only what cityList held at that moment. getView shows
 * each city's name. A 401 error clears stored preferences and opens the login screen.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.domesticTravelModel.DomesticTrvlCityListDAO;
import Model.domesticTravelModel.DomesticTrvlCityListPOJO;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilderClaims;

public class DomesticCitySearchAdapter extends ArrayAdapter<DomesticTrvlCityListPOJO.CityList> {

    protected static final String TAG = "SuggestionAdapter";
    /**
     * Backing list for getCount, getItem and getView; it is cleared and refilled in place, so the
     * same instance is kept throughout.
     */
    private List<DomesticTrvlCityListPOJO.CityList> cityList;
    /**
     * After a successful response, this refers to the city list inside that response.
     */
    List<DomesticTrvlCityListPOJO.CityList> cityListList = new ArrayList<DomesticTrvlCityListPOJO.CityList>();
    Context context;
    DomesticTrvlCityListPOJO domesticTrvlCityListPOJO;
    private LoginPOJO loginPOJO;
    public DomesticCitySearchAdapter(Context context, String nameFilter) {
        super(context, 0);
        this.context = context;
         cityList = new ArrayList<DomesticTrvlCityListPOJO.CityList>();
            loginPOJO = LAPrefences.getInstance(context).getLoginPref();
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public DomesticTrvlCityListPOJO.CityList getItem(int position) {
        // Returns null for an empty list instead of throwing.
        return cityList.size() > 0 ? cityList.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_city, parent, false);
        }

        DomesticTrvlCityListPOJO.CityList  cityPOJO = cityList.get(position);
        ((TextView) convertView.findViewById(R.id.textViewName)).setText(cityPOJO.getCityName());
        return convertView;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Runs on the filter's worker thread, and the request completes later. These
                // results therefore hold the cities from the previous response; new ones arrive
                // through notifyDataSetChanged in the success listener.
                if (constraint != null) {
                    getCitySuggetion(constraint.toString());
                    filterResults.values = cityList;
                    filterResults.count = cityList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // A null constraint or an empty list counts as no results and invalidates the data
                // set.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }};
    }


    private void getCitySuggetion(String query) {
        if (Utility.checkNetwork(context)) {
            // With no network, or a query shorter than two characters, nothing is sent and the
            // current suggestions stay as they are.
            if(query.length()<2){return;}
            GsonRequest<DomesticTrvlCityListDAO> gsonRequest = RequestBuilderClaims.getDomesticTrvlCitySugg(loginPOJO,
                    query,DomesticTrvlCityListDAO.class,null, (Response.Listener<DomesticTrvlCityListDAO>) this.onSuccessListener(),this.onErrorListener());
            // 30-second initial timeout, up to 4 retries, with each retry's timeout scaled by 1.5.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(gsonRequest);
        }
    }

private Response.Listener<?> onSuccessListener() {

        return new Response.Listener<DomesticTrvlCityListDAO>() {
                    @Override
                    public void onResponse(DomesticTrvlCityListDAO src) {

                        // On success, the displayed list is emptied first, so a response with no
                        // cities clears the suggestions. On failure, the server message is shown
                        // and the list is left unchanged.
                        if (src.getSuccess()) {
                            domesticTrvlCityListPOJO = src.getClaimGenData();
                            cityListList = domesticTrvlCityListPOJO.cityList;
                            cityList.clear();

                            if (cityListList != null && cityListList.size() > 0) {
                                cityList.addAll(cityListList);
                            }
                            notifyDataSetChanged();

                        } else {

                            Utility.showAlert(context, src.getMessage());
                        }

                    }};}

    private Response.ErrorListener onErrorListener() {
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;
                // A 401 clears all stored preferences, logs the response body decoded with its
                // declared charset (UTF-8 if none is given) and starts the login screen.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    LAPrefences.clearAll();
                    try {
                        String json = new String(
                                response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8")
                        );
                        Constant.logger("resposne " + json);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                // This empties the last response's list, not cityList, so the suggestions on
                // screen stay until the next successful response.
                if (cityListList != null) {

                    cityListList.clear();
                }

            }

        };
        return errorListener;
    }


}
