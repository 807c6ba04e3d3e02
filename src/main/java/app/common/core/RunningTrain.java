/*
 * Immutable value holding the seven strings of one running journey, read by RunningTrainAdapter to
 * fill a row; no field is parsed or checked.
 */
package app.common.core;

/**
 * One running journey as TrackingRunning lists it.
 */
public class RunningTrain {

	public final String id, rakeId, currLoc, currStatus, dateTime, journeyLoc, ETA;

	public RunningTrain(String id, String rakeId, String currLoc, String currStatus, String dateTime,
			String journeyLoc, String ETA) {
		this.id = id;
		this.rakeId = rakeId;
		this.currLoc = currLoc;
		this.currStatus = currStatus;
		this.dateTime = dateTime;
		this.journeyLoc = journeyLoc;
		this.ETA = ETA;
	}
}
