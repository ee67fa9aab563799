package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.tcs.platform.tcschroma.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * An ArrayAdapter responsible for controlling how the AutocompletePredictions from the
 * Google Places SDK are rendered.
 */

public class PlaceAutocompleteAdapter  extends ArrayAdapter<PlaceAutocompleteAdapter.PlaceAutocomplete> implements Filterable {

    private static final String TAG = "PlaceAutocompleteAdapter";
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);

    /**
     * Current results returned by this adapter.
     */
    ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();

    /**
     * Resource file of layout
     */
    private int layout;

    /**
     * Handles to application context
     */
    Context mContext;

    /**
     * The listener notified when a prediction row is clicked.
     */
    PlaceAutoCompleteListener mListener ;

    /**
     * The ConnectionClient used to access the Places API.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * The bounds used to restrict the request to a given geographical area.
     */
    private LatLngBounds mBounds;

    /**
     * The autocomplete filter used to restrict queries to a specific set of place types.
     */
    private AutocompleteFilter mPlaceFilter;

    /**
     * Handed back unchanged to onPlaceClick, so the listener can tell which list the click came
     * from.
     */
    int listType;

    public PlaceAutocompleteAdapter(Context mContext, int layout, GoogleApiClient mGoogleApiClient,PlaceAutoCompleteListener listener) {
        super(mContext, layout);
        this.mContext = mContext;
        this.layout = layout;
        this.mGoogleApiClient = mGoogleApiClient;
        this.mListener = listener;
    }

    public void setListType(int listType){
        this.listType = listType;
    }

    /**
     * Returns the filter for the current set of autocomplete filters.
     */
    @Override
    public synchronized Filter getFilter() {
        return filter;
    }

    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if(constraint != null){
                ArrayList<PlaceAutocomplete> resultList = getAutocomplete(constraint);
                if(resultList!= null){
                    filterResults.values =resultList;
                    filterResults.count = resultList.size();
                }
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The new list is applied here on the UI thread. When no list came back, the
            // current one is kept.
            if(results !=null && results.values != null){
                mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Returns an autocomplete query result from the Places API.
     *
     * @param constraint The query string.
     * @return Results from the autocomplete API. May be null if there is no result.
     */


    private ArrayList<PlaceAutocomplete> getAutocomplete(CharSequence constraint) {
        // When the client is not connected, no query is made and null is returned.
        if (mGoogleApiClient.isConnected()) {
            Log.i("", "Starting autocomplete query for: " + constraint);

            // Submit the query to the autocomplete API and retrieve a PendingResult that will
            // contain the results when the query completes.
            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi
                            .getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
                                    mBounds, mPlaceFilter);


            // This method should have been called off the main UI thread. Block and wait for at most 60s
            // for a result from the API.
            AutocompletePredictionBuffer autocompletePredictions = results
                    .await(60, TimeUnit.SECONDS);
            // Confirm that the query completed successfully, otherwise return null
            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                Log.e("", "Error getting autocomplete prediction API call: " + status.toString());
                // The buffer is released on the failure path too. It must be released whenever it
                // has been obtained.
                autocompletePredictions.release();
                return null;
            }

            Log.i("", "Query completed. Received " + autocompletePredictions.getCount()
                    + " predictions.");

            // Copy the results into our own data structure, because we can't hold onto the buffer.
            // AutocompletePrediction objects encapsulate the API response (place ID and description).

            Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
            ArrayList resultList = new ArrayList<>(autocompletePredictions.getCount());
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                // Get the details of this prediction and copy it into a new PlaceAutocomplete object.
                PlaceAutocomplete placeAutocomplete = new PlaceAutocomplete(prediction.getPlaceId(),
                        prediction.getPrimaryText(null),
                        prediction.getFullText(null));
                resultList.add(placeAutocomplete);
            }

            // Release the buffer now that all data has been copied.
            autocompletePredictions.release();

            return resultList;
        }
        Log.e("", "Google API client is not connected for autocomplete query.");
        return null;
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlaceViewHolder myHolder;
        // Rows are recycled, and their holder is kept in the view tag.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(layout, parent, false);
            myHolder = new PlaceViewHolder(convertView);
            convertView.setTag(myHolder);
        } else {
            myHolder = (PlaceViewHolder) convertView.getTag();
        }


        myHolder.mPlaceName.setText(mResultList.get(position).placeName);
        myHolder.mAddress.setText(mResultList.get(position).description);
        // The listener is replaced on every bind so the captured position matches the row
        // currently shown.
        myHolder.mParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onPlaceClick(mResultList,position,listType);
            }
        });
        return convertView;
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    /**
     * Holds the views of a prediction row.
     */
    public class PlaceViewHolder{
        public RelativeLayout mParentLayout;
        public TextView mAddress;
        public TextView mPlaceName;

        public PlaceViewHolder(View view){
            mParentLayout = view.findViewById(R.id.predictedRow);
            mAddress = view.findViewById(R.id.editWorkLocationDesc);
            mPlaceName = view.findViewById(R.id.editWorkLocation);
        }
    }

    /**
     * Holder for Places Geo Data Autocomplete API results.
     */
    public class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description;
        public CharSequence placeName;

        PlaceAutocomplete(CharSequence placeId, CharSequence placeName,CharSequence description) {
            this.placeId = placeId;
            this.placeName =placeName;
            this.description = description;
        }

        @Override
        public String toString() {
            // Returns the full text. Filter's default convertResultToString uses this when an item
            // is chosen.
            return description.toString();
        }
    }

    public interface PlaceAutoCompleteListener{
        void onPlaceClick(ArrayList<PlaceAutocomplete> listClick, int clickPosition, int listType);
    }

}
