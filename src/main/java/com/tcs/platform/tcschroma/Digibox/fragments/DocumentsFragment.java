/*
 * Lists the documents of one category, lets the user narrow them by month and year, and downloads
 * a tapped document through the system DownloadManager. onCreate reads the login data and starts
 * the document request, and onCreateView builds the spinners and an empty adapter. The success
 * listener then rebuilds the year choices from the documents' dates and gives the list to the
 * adapter. Both spinner listeners share currentMonthPosition and currentYearPosition and pass the
 * pair to the adapter's date filter. showDataList, the adapter callback, swaps between the list
 * and the empty message.
 */
package com.tcs.platform.tcschroma.Digibox.fragments;

import Model.DigiboxDocumentModel;
import Model.LoginPOJO;
import Model.digiboxModel.DigiboxDocumentsDTO;

import adapter.DigiboxDocumentAdapter;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utils;

import volley.DigiboxRequestBuilder;
import volley.GsonRequest;

public class DocumentsFragment extends Fragment implements DigiboxDocumentAdapter.IDocumentAdapter {
    DigiboxDocumentAdapter adapter;
    RecyclerView documentsRecyclerView;
    ArrayList<DigiboxDocumentModel> documentList;
    ProgressDialog progressBar;
    /**
     * Category code sent with the document request; the no-argument constructor leaves it null.
     */
    String objectCode;
    TextView noDataTv;
    Spinner month_spinner, year_spinner;
    /**
     * Indices into monthArray and yearArray, where 0 is "All" in both.
     */
    int currentMonthPosition=0, currentYearPosition=0;
    /**
     * The index equals the month number, so position 3 is "Mar" and reaches the filter as 3.
     */
    String[] monthArray = { "All", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Replaced by the years found in the response. Until then the year spinner has no adapter, so
     * currentYearPosition stays 0.
     */
    String[] yearArray = { "All", "2021", "2022", "2023"};


    /**
     * Id from the last enqueue, -1 until a download has been queued.
     */
    long downloadId = -1;
    BroadcastReceiver receiver;
    LoginPOJO loginPOJO;

    public DocumentsFragment() {
    }

    public DocumentsFragment(String objectCode) {
        this.objectCode = objectCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_documents, container, false);
        month_spinner = root.findViewById(R.id.month_spinner);
        year_spinner = root.findViewById(R.id.year_spinner);
        noDataTv = root.findViewById(R.id.no_data_tv);

        month_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    currentMonthPosition = position;
                    // Year 0 stands for "All"; otherwise the label is parsed, so "Mar" with "2022"
                    // selected calls filterDataByDate(3, 2022). Any exception from the parse or
                    // the filter is only logged.
                    int currentYear = currentYearPosition == 0 ? 0 : Integer.parseInt(yearArray[currentYearPosition]);
                    adapter.filterDataByDate(currentMonthPosition, currentYear);
                } catch (Exception e) {
                    Constant.logger("Check the date string passed into the SimpleDateFormatter");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        year_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    currentYearPosition = position;
                    // Reads yearArray as it stands now, which after a response holds that
                    // response's years rather than the initial values.
                    int currentYear = position == 0 ? 0 : Integer.parseInt(yearArray[currentYearPosition]);
                    adapter.filterDataByDate(currentMonthPosition, currentYear);
                } catch (Exception e) {
                    Constant.logger("Check the date string passed into the SimpleDateFormatter");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter aa = new ArrayAdapter(getContext(), R.layout.digibox_spinner_item, monthArray);
        //Setting the ArrayAdapter data on the Spinner
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        month_spinner.setAdapter(aa);

        documentsRecyclerView = root.findViewById(R.id.document_list);
        // This local list shadows the field; the field is set only from the response.
        ArrayList<DigiboxDocumentModel> documentList = new ArrayList<>();
        adapter = new DigiboxDocumentAdapter(documentList, this);
        documentsRecyclerView.setAdapter(adapter);
        documentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadDocumentsData and any download, since both read loginPOJO.
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        // The request starts before the view exists, and the success listener touches year_spinner
        // and adapter. It relies on onCreateView having run by the time the response is delivered.
        loadDocumentsData();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registers the receiver field for DownloadManager's completion broadcast.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadDocumentsData() {
        progressBar = ProgressDialog.show(getContext(), "", "Please Wait", true);
        GsonRequest<DigiboxDocumentsDTO> digiboxDocumentsRequest =
                DigiboxRequestBuilder.getDocumentsForCategory(loginPOJO,
                        objectCode,
                        DigiboxDocumentsDTO.class,
                        getSuccessListener(),
                        getErrorListener());

        MyVolley.getRequestQueue().add(digiboxDocumentsRequest);
    }

    private Response.Listener<DigiboxDocumentsDTO> getSuccessListener() {
        return digiboxDocumentsDTO -> {
            progressBar.dismiss();
            if(digiboxDocumentsDTO.isSuccess()) {
                // Years are rebuilt before the list is set, so the spinner offers only years that
                // occur in this response.
                yearArray = getYearDataFromResponse(digiboxDocumentsDTO);
                ArrayAdapter aa = new ArrayAdapter(getContext(), R.layout.digibox_spinner_item, yearArray);
                //Setting the ArrayAdapter data on the Spinner
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                year_spinner.setAdapter(aa);

                documentList = digiboxDocumentsDTO.getDigiboxDocuments();
                adapter.setData(documentList);
            } else {
                Toast.makeText(getContext(), "Error occurred in success", Toast.LENGTH_LONG).show();
            }
        };
    }

    private String[] getYearDataFromResponse(DigiboxDocumentsDTO digiboxDocumentsDTO) {
        // A null document list yields just "All", and an empty one gives the same through the loop
        // below.
        if(digiboxDocumentsDTO.getDigiboxDocuments() == null) {
            return new String[] {"All"};
        }
        // Dates in 2021, 2022 and 2022 collapse to {2021, 2022}, giving a three-entry array with
        // "All" first. The order after "All" is the HashSet's iteration order, which is not
        // defined as sorted.
        Set<Integer> years = new HashSet<>();
        for(DigiboxDocumentModel document : digiboxDocumentsDTO.getDigiboxDocuments()) {
            years.add(Utils.getYearFromDDMMYYYY(document.getGeneratedOn()));
        }
        // One slot more than the distinct years, to hold "All" at index 0.
        String[] yearStrArr = new String[years.size()+1];
        yearStrArr[0] = "All";
        int index = 1;
        for(Integer year: years) {
            yearStrArr[index] = year.toString();
            index++;
        }
        return yearStrArr;
    }

    private Response.ErrorListener getErrorListener() {
        return error -> {
            progressBar.hide();
            Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_LONG).show();
        };
    }


    @Override
    public void onItemClick(int attachmentId, String title) {
        downloadFile(attachmentId, title);
    }

    @Override
    public void showDataList(boolean shouldShowList) {
        // True shows the list and hides the no-data text, and false does the reverse, so exactly
        // one of the two is visible.
        if(shouldShowList) {
            documentsRecyclerView.setVisibility(View.VISIBLE);
            noDataTv.setVisibility(View.GONE);
        } else {
            documentsRecyclerView.setVisibility(View.GONE);
            noDataTv.setVisibility(View.VISIBLE);
        }
    }

    private void downloadFile(int attachmentId, String title) {

        DownloadManager downloadManager = (DownloadManager)getContext().getSystemService(Context.DOWNLOAD_SERVICE);

        // The access token and attachment id travel as query parameters on Constant.BASE_URL, so
        // loginPOJO must already be loaded.
        Uri uri = Uri.parse(Constant.BASE_URL+"api/v1/claims/viewuploadedfileapi?access_token="+ loginPOJO.loginList.oauthDtlsMap.accessToken+"&attachmentId="+attachmentId);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.setDescription("Downloading");
        // The notification shows during the download and stays after it completes, and the file is
        // kept out of the Downloads app list.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(false);
        // The destination is checked before enqueueing; a rejected title shows a toast and leaves
        // downloadId unchanged.
        File target = getDownloadTarget(title);
        if (target == null) {
            Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_LONG).show();
            return;
        }
        request.setDestinationUri(Uri.fromFile(target));
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * Resolves title inside the public Downloads directory. It returns null when the canonical
     * path falls outside that directory, for example with a title of "../x", or when resolving
     * throws IOException. Comparing against the base path with a trailing separator stops a
     * sibling directory whose name merely begins the same way from passing the prefix test.
     */
    private File getDownloadTarget(String title) {
        try {
            File baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File target = new File(baseDir, title);
            String basePath = baseDir.getCanonicalPath() + File.separator;
            if (!target.getCanonicalPath().startsWith(basePath)) {
                return null;
            }
            return target;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * True only when the title resolves inside Downloads and a file already exists there.
     */
    private boolean fileExists(String title) {
        File file = getDownloadTarget(title);
        return file != null && file.exists();
    }
}
