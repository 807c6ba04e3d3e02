/*
 * Lets the user pick a start date and an end date on two DatePickers, then opens TrackingDates
 * with both dates as yyyy-MM-dd strings in the fromdt and enddt extras. The layout is inflated
 * into BaseActivity's content_frame, so super.onCreate must run before that frame is looked up.
 * nextIntent is a field inherited from BaseActivity.
 */
package com.rentenix.indialinx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.core.base.BaseActivity;

public class SearchDates extends BaseActivity {

		public Button searchButton;
		public DatePicker fromPicker;
		public DatePicker toPicker;
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
			getLayoutInflater().inflate(R.layout.search_dates, frameLayout);
			
			searchButton = (Button) findViewById(R.id.butSearch);
			fromPicker=(DatePicker) findViewById(R.id.dt1);
		    toPicker = (DatePicker) findViewById(R.id.dt2);
			
			searchButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int date1 = fromPicker.getDayOfMonth();
					// DatePicker months are zero-based, so 1 is added to get a month from 1 to 12.
					int month1 = fromPicker.getMonth()+1;
					int year1 = fromPicker.getYear();
					
					int date2 = toPicker.getDayOfMonth();
					int month2 = toPicker.getMonth()+1;
					int year2 = toPicker.getYear();
					
					// Month and day are padded with a zero to two digits. For example, year Y with
					// month index 2 and day 5 gives Y-03-05. Nothing here checks that the end date
					// comes after the start date.
					String dt1 = (month1 < 10) ? year1+"-"+"0"+month1+"-"+ ((date1 < 10) ? ("0"+date1 ) : date1 ) : year1+"-"+month1+"-"+ ((date1 < 10) ? ("0"+date1 ) : date1 ) ;
					String dt2= (month2 < 10) ? year2+"-"+"0"+month2+"-"+ ((date2 < 10) ? ("0"+date2 ) : date2) : year2+"-"+month2+"-"+ ((date2 < 10) ? ("0"+date2 ) : date2 ) ;
					
					if (dt1 != "") {
						nextIntent= new Intent(SearchDates.this, TrackingDates.class);
						nextIntent.putExtra("fromdt",dt1);
						nextIntent.putExtra("enddt",dt2);
						startActivity(nextIntent);
												
					} else {
						Toast.makeText(getApplicationContext(),
								"Please input Journey ID ", Toast.LENGTH_LONG)
								.show();
					}
				}
			});
			
		}
		
	

	
}
