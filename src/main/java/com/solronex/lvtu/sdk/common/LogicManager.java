/*
 * Creates one ActivityLogic and one ExperienceLogic for each context and returns them through
 * getters. init() starts only the activity logic, passing it the stored context, and destroy()
 * stops only that one; ExperienceLogic is created but never started or stopped here.
 */
package com.solronex.lvtu.sdk.common;

import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.logic.ActivityLogic;
import com.solronex.lvtu.sdk.logic.ExperienceLogic;

public class LogicManager {
    BaseContext mContext;
    ActivityLogic mActLogic;
    ExperienceLogic mExperienceLogic;

    public LogicManager(BaseContext context) {
        mContext = context;
        mActLogic = new ActivityLogic();
        mExperienceLogic = new ExperienceLogic();
    }

    public void destroy(){
        mActLogic.stop();
    }

    public ActivityLogic getActivityLogic(){
        return mActLogic;
    }

    public ExperienceLogic getExperienceLogic(){
        return mExperienceLogic;
    }

    public void init(){
        mActLogic.start(mContext);
    }
}
