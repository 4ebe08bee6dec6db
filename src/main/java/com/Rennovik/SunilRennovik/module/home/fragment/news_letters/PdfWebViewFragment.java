/*
 * Displays a PDF from the link argument in one of two ways chosen by the type argument. For
 * "offline" the link is a local file path rendered by the PDFView through a PdfLoadRequest; for
 * any other type a WebView opens an embedded online document viewer with the link as its url
 * parameter, and a script strips the viewer's toolbar. newInstance stores both strings, onCreate
 * reads them, and initViews acts on them once the view exists. A progress dialog is shown while
 * the web page loads and cancelled when it finishes, and RetrivePdfStream offers a background
 * download path with the same pairing.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.news_letters;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Rennovik.SunilRennovik.CustomViews.Vimeos.Progress;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import loader.PdfLoadRequest;

import render.ThreadPostRunnable;

import source.FileDocumentSource;

import app.wrapper.MultiAdapter;

public class PdfWebViewFragment extends BaseFragment {
    /**
     * Both default to empty when no arguments were set, which sends the fragment down the web-view
     * path with an empty link.
     */
    String link = "", type = "";
    PDFView pdfview;
    Progress progress;
    WebView webview;

    /**
     * param2 is stored as "link" and is later read either as a file path or as a web address,
     * depending on type.
     */
    public static PdfWebViewFragment newInstance(String type, String param2) {
        PdfWebViewFragment fragment = new PdfWebViewFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("link", param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            link = getArguments().getString("link");
            type = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_web_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);


    }



    private void initViews(View view) {
        pdfview = view.findViewById(R.id.pdfview);
        webview = view.findViewById(R.id.webview);

        // The match ignores case, so "Offline" also takes the file path; only one of the two views
        // is visible at a time.
        if(type.equalsIgnoreCase("offline")){
            pdfview.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
            PdfLoadRequest pdfLoadRequest = new PdfLoadRequest(pdfview, new FileDocumentSource(new File(link))); //passing Pdf path
            // Annotation rendering is enabled for the local file, and renderCallback gets a
            // ThreadPostRunnable built from the host activity.
            pdfLoadRequest.annotationRendering = true;
            pdfLoadRequest.renderCallback = new ThreadPostRunnable(getActivity());
            pdfLoadRequest.load();

        }else{
            showWebViewPdf();
        }

    }

    private void showWebViewPdf() {
        try {
            // The dialog opened here is cancelled in onPageFinished once the page has loaded.
            showProgressDialog(getActivity());
            webview.setVisibility(View.VISIBLE);
            pdfview.setVisibility(View.GONE);
            webview.getSettings().setLoadsImagesAutomatically(true);
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setDisplayZoomControls(false);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The toolbar-removal script is sent both when a page starts loading and when it
            // finishes.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Removes the first element whose role attribute is toolbar from the loaded
                    // page, then closes the progress dialog.
                    webview.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                    cancelProgressDialog();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    webview.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                }
            });

            // link is appended as it stands after the url= query parameter of the viewer address.
            webview.loadUrl("https://docs.google.com/viewer?embedded=true&url=" +link);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the PDF whose address is the first execute argument on a background thread, then
     * hands the stream to a PdfLoadRequest for the PDFView on the main thread, with a progress
     * dialog shown in between.
     */
    public class RetrivePdfStream extends AsyncTask<String, Void, InputStream> {
        @Override
        public InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Only an HTTP 200 response yields a buffered stream; any other status code, or
                // any exception while connecting, yields null.
                if (urlConnection.getResponseCode() == 200) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (Exception e) {

                return null;
            }
            return inputStream;
        }

        @Override
        public void onPostExecute(InputStream inputStream) {
            Log.d("TAG", "onPostExecute: " + inputStream);

            PdfLoadRequest pdfLoadRequest = new PdfLoadRequest(pdfview, new MultiAdapter(inputStream, 23));
            pdfLoadRequest.renderCallback = new ThreadPostRunnable(getActivity());
            pdfLoadRequest.load();
            cancelProgressDialog();
        }

        /**
         * Runs on the main thread before doInBackground, so the dialog stays up for the whole
         * download until onPostExecute cancels it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(getActivity());
        }
    }

    private void showNetworkErrorDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_single_button);
        Button btnRetry = dialog.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Helper.isNetworkConnected(getActivity())) {
                    getActivity().recreate();
                } else {
                    showNetworkErrorDialog();
                }
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            Log.d("Dialog", "makeDialog: " + e.getMessage());
        }
    }
}
