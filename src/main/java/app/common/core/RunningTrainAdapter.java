/*
 * Array adapter that turns each RunningTrain into one list row: getView inflates or reuses the row
 * layout given at construction, writes the journey's fields with their labels, and wires three
 * buttons through openOnClick. Each button starts its screen with the journey's id under the
 * JourneyID extra, so the map, container and tracking screens all read the same key. The row
 * layout must contain every view id getView looks up.
 */
package app.common.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rentenix.indialinx.ContainerList;
import com.rentenix.indialinx.MapsActivity;
import com.rentenix.indialinx.R;
import com.rentenix.indialinx.TrackingSingle;

import java.util.ArrayList;

/**
 * Binds running journeys to their rows; each row's buttons open the journey's map, containers and
 * tracking table.
 */
public class RunningTrainAdapter extends ArrayAdapter<RunningTrain> {

	public final int resource;

	public RunningTrainAdapter(Context context, int resource, ArrayList<RunningTrain> trains) {
		super(context, resource, trains);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one; inflating with attach set to false
		// leaves adding the row to the ListView.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(resource, parent, false);
		final RunningTrain train = getItem(position);
		((TextView) row.findViewById(R.id.JID)).setText("Journey ID : " + train.id);
		((TextView) row.findViewById(R.id.rake_id)).setText("Rake ID : " + train.rakeId);
		((TextView) row.findViewById(R.id.curr_loc)).setText("Current Location : " + train.currLoc);
		((TextView) row.findViewById(R.id.curr_status)).setText("Current Status : " + train.currStatus);
		((TextView) row.findViewById(R.id.date_time)).setText("Date/Time : " + train.dateTime);
		((TextView) row.findViewById(R.id.journey)).setText(train.journeyLoc);
		((TextView) row.findViewById(R.id.ETA)).setText("ETA : " + train.ETA);
		// Listeners are set again on every bind because a recycled row would otherwise keep the
		// button actions of the journey it showed before.
		openOnClick(row.findViewById(R.id.butMap), MapsActivity.class, train.id);
		openOnClick(row.findViewById(R.id.butContainers), ContainerList.class, train.id);
		openOnClick(row.findViewById(R.id.butTracking), TrackingSingle.class, train.id);
		return row;
	}

	public final void openOnClick(View button, final Class<?> screen, final String journeyId) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), screen);
				intent.putExtra("JourneyID", journeyId);
				// Android requires this flag when startActivity is called from a context that is
				// not an Activity, which the adapter's context may be.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}
		});
	}
}
