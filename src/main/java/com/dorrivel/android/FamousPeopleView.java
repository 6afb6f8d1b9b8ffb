/*
 * Fills one famous-person row from a contact. It sets the name and description text and loads a
 * logo from a URL built from two string resources plus the contact id. It also keeps a stored
 * high-water mark of contact serials. The protected constructor passes a null context, so the
 * class is used through its static bind method.
 */
package com.dorrivel.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

import unnamed.ContactInfo;

public class FamousPeopleView extends BaseView
{
	protected FamousPeopleView()
	{
		super(null);
	}

	public static void bind(ContactInfo contact, View v)
	{
		// A null view or contact leaves the row untouched and the stored serial unchanged.
		if (v == null || contact == null) {
			return;
		}
		v.setTag(contact);
		TextView peopleName = (TextView) v.findViewById(R.id.peopleName);
		TextView peopleDescription = (TextView) v.findViewById(R.id.peopleDescription);
		ImageView logo = (ImageView) v.findViewById(R.id.logo);

		if (peopleName != null) {
			peopleName.setText(contact.getName());
		}
		if (peopleDescription != null) {
			peopleDescription.setText(contact.getDescription());
		}
		String logoUrl = AppUtils.getString(R.string.JSON_URL)
				+ AppUtils.getString(R.string.JSON_SUBURL_GETUSERLOGOBYID) + contact.getId();
		// The URL is tagged on the logo view under R.id.URL before the load starts.
		logo.setTag(R.id.URL, logoUrl);
		AppUtils.loadLogo(logoUrl, logo, R.drawable.ic_defaultperson);
		// Remember the highest serial seen so far
		int prev = ProfileStore.getIntSetting("newfamouspeople", 0);
		// Only a larger serial is written. For example, with 12 stored, serial 15 stores 15 and
		// serial 9 leaves 12.
		if (contact.getSerial().intValue() > prev) {
			ProfileStore.putIntSetting("newfamouspeople", contact.getSerial().intValue());
		}
	}
}
