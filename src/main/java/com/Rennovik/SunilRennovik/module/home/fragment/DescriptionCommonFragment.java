package com.Rennovik.SunilRennovik.module.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;

/**
 * Shows the full description (HTML) of a course or premium video, opened by its Read More.
 */
public class DescriptionCommonFragment extends BaseFragment {
    String type = "";
    SingleCourseData singleCourseData;

    public static DescriptionCommonFragment newInstance(String type, SingleCourseData singleCourseData) {
        DescriptionCommonFragment fragment = new DescriptionCommonFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("singel_course", singleCourseData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            singleCourseData = (SingleCourseData) getArguments().getSerializable("singel_course");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_description_common, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webview = view.findViewById(R.id.webview);
        String description = singleCourseData == null ? null : singleCourseData.getDescription();
        webview.loadDataWithBaseURL(null, description == null ? "" : description, "text/html", "utf-8", null);
    }
}
