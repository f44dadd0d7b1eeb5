/*
 * Produces an experience result (feature rate, score, city names) from the device's local photos.
 * The result is reported as PROCESS_EXPERIENCE status data and cached in local storage. A stored
 * result is reused when recalculation is not forced or the newest image id is unchanged. Otherwise
 * the calculation runs on a worker thread and ends in COMPLETE or FAIL. BaseLogic then resets the
 * status to NORMAL, so a later call can start again.
 */
package com.solronex.lvtu.sdk.logic;

import com.solronex.lvtu.LocalPhotoHelper;
import com.solronex.lvtu.LvtuLocalStorage;
import com.solronex.lvtu.LvtuProtocol;
import com.solronex.lvtu.LvtuProtocol$onTripletCallback;
import com.solronex.lvtu.LvtuStatistic;
import com.solronex.lvtu.common.PriorityRunnable;
import com.solronex.lvtu.model.ExperienceResult;
import com.solronex.lvtu.sdk.BaseContext;

import java.util.Collection;

public class ExperienceLogic extends BaseLogic {
	public static final byte PROCESS_EXPERIENCE = 0;

	@Override
	protected void destory(BaseContext context) {
	}

	@Override
	protected void init(BaseContext context) {
	}

	public void processExperience(boolean resetExp) {
		// With resetExp false and a result already calculated, the stored result is returned at
		// once.
		if (!resetExp && LvtuLocalStorage.loadHasCalcExperience()) {
			Object exp = LvtuLocalStorage.LoadLastExperience();
			setCurrentStatus(PROCESS_EXPERIENCE, BaseLogic.STATUS_COMPLETE, exp);
			return;
		}
		// No new photos since the last calculation: reuse the stored result
		if (LvtuLocalStorage.LoadLastExperienceImageID() == LocalPhotoHelper.GetLastImageID()) {
			Object exp = LvtuLocalStorage.LoadLastExperience();
			setCurrentStatus(PROCESS_EXPERIENCE, BaseLogic.STATUS_COMPLETE, exp);
			return;
		}
		setCurrentStatus(PROCESS_EXPERIENCE, BaseLogic.STATUS_RUN, null);
		BaseContext.getInstance().executeWorker(new PriorityRunnable() {

			@Override
			public void run() {
				LvtuProtocol.getExperienceScore(
						LocalPhotoHelper.GetLocalPhotos(),
						new LvtuProtocol$onTripletCallback<Integer, Integer, Collection<String>>() {

							@Override
							public void onCompleted(Integer featRate, Integer score,
													Collection<String> cityNames) {
								ExperienceResult mExpResult = new ExperienceResult();
								mExpResult.setFeatRate(featRate);
								mExpResult.setScore(score);
								mExpResult.setCityNames(cityNames);
								// The last image id is read again when the result arrives and
								// stored with it; a later call compares against this id.
								LvtuLocalStorage.SaveLastExperienceImageID(
										LocalPhotoHelper.GetLastImageID(),
										mExpResult);
								setCurrentStatus(PROCESS_EXPERIENCE,
										BaseLogic.STATUS_COMPLETE, mExpResult);
							}

							@Override
							public void onFailure() {
								// Failure is traced before FAIL is set; FAIL then carries null
								// data instead of a result.
								LvtuStatistic
										.traceItem(26);
								setCurrentStatus(PROCESS_EXPERIENCE,
										BaseLogic.STATUS_FAIL, null);
							}
						});
			}
		});
	}
}
