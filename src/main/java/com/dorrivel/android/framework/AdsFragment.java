/*
 * Shows one advertisement in a view handed in through the constructor rather than inflated here.
 * onCreateView detaches that view from any earlier parent, binds it once and starts its image
 * load, so the same view can be returned again whenever the fragment's view is recreated. Binding
 * and image loading both keep their progress as view tags, which turns repeated calls into no-ops
 * once the work is done.
 */
package com.dorrivel.android.framework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

public class AdsFragment extends Fragment {
    private int adId = 0;
    String link = null;
    String title = null;
    
    /**
     * Set only by the four-argument constructor; with the no-argument constructor it stays null
     * and onCreateView returns no view.
     */
    private View rootView = null;

    public AdsFragment() {
    	adId = 0;
    	link = null;
    	title = null;
    	rootView = null;
    }
    
    public AdsFragment(int id, String link, String title, View view) {
    	adId = id;
    	this.link = link;
    	this.title = title;
    	rootView = view;
    }
    
    private void bindAdsView() {
    	ImageView imgView;
    	Boolean     bound;
    	
    	// A true tag on the root view means an earlier call already sized the image, set the title
    	// and attached the listener.
    	bound = (Boolean)rootView.getTag();
    	if (bound != null && bound)
    		return;
    	
    	imgView = (ImageView) rootView.findViewById(R.id.adsImage);
    	ViewGroup.LayoutParams param = imgView.getLayoutParams();
    	param.width = AppUtils.getFullWidth();
    	param.height = AppUtils.getHalfWidth();
    	imgView.setLayoutParams(param);
    	
    	TextView name = (TextView)rootView.findViewById(R.id.adsName);
    	name.setText(title);
    	// A click listener is attached only for a non-empty link, so an ad without a link does not
    	// react to taps.
    	if (link != null && (link.length() > 0))
    		rootView.setOnClickListener(new ShareClickListener(this));
    	rootView.setTag(true);
    }

    private void loadAdImage() {
		ImageView imgView = (ImageView) rootView.findViewById(R.id.adsImage);
		Boolean loadSuccessful = (Boolean) imgView.getTag(R.id.DOWNLOAD_SUCCESS);
		
		if (loadSuccessful == null) {
			if (adId != 0) {
				String url = AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(R.string.JSON_SUBURL_ADSLOGO) + 
					adId;
				
				imgView.setTag(R.id.URL, url);
				imgView.setBackgroundColor(AppUtils.getColor(R.color.default_foreground_lightgray));
				AppUtils.loadLogo(url, imgView, R.drawable.default_aggr);
			} else {
				imgView.setImageResource(R.drawable.ic_ads_default);
				imgView.setTag(R.id.DOWNLOAD_SUCCESS, true);
			}
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
    	
    	if (rootView == null)
            return null;
    	// Detach the root view from its old parent
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view can have only one parent, so the reused view must leave its previous container
		// before it is returned for a new one, or adding it there would fail.
		if (parent != null) {
			parent.removeView( rootView );
		}

    	bindAdsView();
    	loadAdImage();

        return rootView;
    }
}
