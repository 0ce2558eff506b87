/*
 * Shows the Alexa login-success screen with the device's display name, four sample voice requests
 * and a Next button. The device must be supplied through setDevice before the view is created, and
 * NextClickListener passes it on to the far-field screen.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.alarm.util.StringUtils;

public final class AlexaLoginSuccessFragment extends Fragment {
	private View rootView = null;
	private Resources resources = null;
	private Button nextButton = null;
	private TextView deviceNameText= null;
	
	/**
	 * Package-private so NextClickListener can hand it to the far-field screen.
	 */
	DeviceInfo device = null;
	private Handler handler = new Handler();
	
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	// Inflated only once per instance with no parent; later calls reuse the same root.
    	if ((this.rootView == null)) {
			this.rootView = inflater.inflate(R.layout.frag_amazon_alexa_login_success_far_filed, null);
       	}

    	// Resources are loaded here rather than in onCreate, so they exist before any label is
    	// set.
    	resources = WAApplication.instance.getResources();
    	deviceNameText = (TextView) this.rootView.findViewById(R.id.device_name);
    	// The alias is preferred, and the device name is used only when the alias is empty.
    	if (device != null) {
			String name = device.alias;
			if (StringUtils.isEmpty(name)) {
				name = device.name;				
			}
			
			if (deviceNameText != null) {
				deviceNameText.setText(name);
			}
    	}

        nextButton = (Button) rootView.findViewById(R.id.vbtn1);       
        nextButton.setText(resources.getString(R.string.global_next));
        // A new listener is attached on every view creation; it opens AlexaFarFieldFragment.
        nextButton.setOnClickListener(new NextClickListener(this));
        
        // Each sample-phrase view is optional, and missing ones are skipped.
        TextView txt = (TextView) this.rootView.findViewById(R.id.vtxt1);
        if (txt != null)
        	txt.setText(resources.getString(R.string.alexa_whats_the_weather));
        
        txt = (TextView) this.rootView.findViewById(R.id.vtxt2);
        if (txt != null)
        	txt.setText(resources.getString(R.string.alexa_play_my_flash_briefing));
        
        txt = (TextView) this.rootView.findViewById(R.id.vtxt3);
        if (txt != null)
        	txt.setText(resources.getString(R.string.alexa_what_are_some_toprated_indian_restaurants));
        
        txt = (TextView) this.rootView.findViewById(R.id.vtxt4);
        if (txt != null)
        	txt.setText(resources.getString(R.string.alexa_set_a_timer_for_20_mins));
        
		return this.rootView;
    }
    
    
    public final void setDevice(DeviceInfo deviceInfo) {
    	this.device = deviceInfo;
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }
	
    @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
}
