/*
 * Stand-in for the old Places API's
 * com.google.android.gms.location.places.AutocompletePredictionBuffer, which no package registry
 * serves any more. It is the result of GeoDataApi.getAutocompletePredictions: a status and the
 * predictions, readable until release().
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutocompletePredictionBuffer implements Result, Releasable, Iterable<AutocompletePrediction> {

    private final Status status;
    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        this.status = status;
        this.predictions = new ArrayList<>(predictions);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /** Number of predictions; 0 once released. */
    public int getCount() {
        return predictions.size();
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return predictions.iterator();
    }

    /** Drops the predictions; the buffer is empty afterwards. */
    @Override
    public void release() {
        predictions.clear();
    }
}
