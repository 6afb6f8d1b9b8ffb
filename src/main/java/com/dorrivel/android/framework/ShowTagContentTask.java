/*
 * A delayed step that shows a tag detail page once the response text is in pendingUrl. It hides
 * the loading view, then either picks a content view by tag type and binds the response to it, or
 * shows the failure view when the response is null or empty.
 */
package com.dorrivel.android.framework;

import android.hardware.SensorEventListener;
import android.view.View;

import com.dorrivel.android.CompanyCompareView;
import com.dorrivel.android.JobTitleDetailPage;
import com.dorrivel.android.JobTitleDetailView;
import com.dorrivel.android.JobTitleView;
import com.dorrivel.android.R;
import com.dorrivel.android.SchoolDetailView;
import com.dorrivel.android.SkillDetailView;

class ShowTagContentTask implements Runnable {
	final TagDetailActivity activity;

	ShowTagContentTask(TagDetailActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		// The content view's tag must hold a Boolean; when it is false the task does nothing.
		if ((Boolean) activity.contentView.getTag()) {
			activity.loadingView.setVisibility(View.INVISIBLE);
			if (activity.pendingUrl != null && !activity.pendingUrl.isEmpty()) {
				activity.contentView.setVisibility(View.VISIBLE);
				switch (activity.tagType) {
				case 1176:
					activity.contentLoader = new JobTitleView(activity);
					break;
				case 1177:
					activity.contentLoader = new JobTitleDetailPage(activity);
					break;
				case 1179:
					activity.contentLoader = new SchoolDetailView(activity);
					break;
				case 1755:
					activity.contentLoader = new JobTitleDetailView(activity);
					break;
				case 9:
					activity.contentLoader = new SkillDetailView(activity);
					break;
				case 1756:
					activity.contentLoader = new CompanyCompareView(activity);
					break;
				}
				// An unmatched tag type leaves contentLoader as it was.
				if (activity.contentLoader != null) {
					activity.contentLoader.bindData(activity.contentView,
							activity.pendingUrl);
					Object listener = activity.contentView.getTag(R.id.ID_SensorEventListener);
					// If the content view stored a sensor listener under this id, the activity
					// takes it and registers the sensor.
					if (listener != null) {
						activity.sensorListener = (SensorEventListener) listener;
						activity.registerSensor();
					}
				}
			} else {
				activity.failedView.setVisibility(View.VISIBLE);
			}
		}
	}
}
