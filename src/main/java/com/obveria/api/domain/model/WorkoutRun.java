/*
 * Runs the countdown for one cycle of a workout, where each exercise in ejercicios has a rest
 * phase and then a run phase. The caller calls countdownTick once per elapsed second and then
 * reads the sound, phase-change and finished flags, which are set for that tick only. next() skips
 * straight to the end of the current phase. Phase lengths come from the WorkoutGroupExer whose
 * exercise id matches the current exercise. At each phase change the length of the phase just
 * ended is added to contador, and tiempo is reset to the sum of that list.
 */
package com.obveria.api.domain.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WorkoutRun {

	private final String TAG = "WorkoutRun";

	/**
	 * Phase codes held in mCurrentState; each exercise goes through a rest phase and then a run
	 * phase.
	 */
	public static final int STATE_WORK_REST = 1;
	public static final int STATE_WORK_RUN = 2;

	private int mNumCycles;
	private int mTimeRest;
	private int mTimeRun;
	private int mNumExers;
	private int SECS_EXER;
	private int SECS_CYCLE;
	private int mCurrentCycle;
	private int mCurrentExer;
	private int mCurrentState;
	/**
	 * Seconds left in the current phase; countdownTick lowers it and each phase change reloads it
	 * from the exercise's group.
	 */
	private int mCountDown;
	private boolean mIsWorkFinished;
	private boolean mSoundTic;
	private boolean mSoundToc;
	private boolean mIsChangeState;

	private List<WorkoutGroupExer> grupos;
	private List<WorkoutExercise> ejercicios;
	/**
	 * tiempo counts elapsed workout seconds and is reset to the sum of contador at each phase
	 * change; timeTrans counts seconds since the latest phase change.
	 */
	private int tiempo = 0, timeTrans = 0;
	private ArrayList<Integer> contador;

	/**
	 * Starts at exercise 0 in the rest phase, with timeRest as the first countdown; every later
	 * phase length comes from the matched group.
	 */
	public WorkoutRun(int numCycles, int timeRest, int timeRun, int numExers, int currentCycle,
					  List<WorkoutGroupExer> grupos, List<WorkoutExercise> ejercicios) {
		this.ejercicios = ejercicios;
		this.grupos = grupos;
		mNumCycles 	= numCycles;
		mTimeRest 	= timeRest;
		mTimeRun 	= timeRun;
		mNumExers 	= numExers;
		SECS_EXER = timeRun + timeRest;
		SECS_CYCLE = SECS_EXER * numExers;
		mCurrentCycle = currentCycle;
		mCurrentExer = 0;
		mCurrentState = WorkoutRun.STATE_WORK_REST;
		mCountDown = timeRest;
		mIsWorkFinished = false;
		contador = new ArrayList<>();
	}
	/**
	 * Resumes a run part-way through; passing in the list from getCountTime keeps the elapsed-time
	 * sum continuous.
	 */
	public WorkoutRun(int numCycles, int timeRest, int timeRun, int numExers,
					  int currentCycle, int currentExer, int currentState, int countDown,
					  List<WorkoutGroupExer> grupos, List<WorkoutExercise> ejercicios, ArrayList<Integer> contador, int tiempo) {
		this.ejercicios= ejercicios;
		this.grupos = grupos;
		this.mNumCycles 	= numCycles;
		this.mTimeRest 	= timeRest;
		this.mTimeRun 	= timeRun;
		this.mNumExers 	= numExers;
		this.SECS_EXER = timeRun + timeRest;
		this.SECS_CYCLE = SECS_EXER * numExers;
		this.mCurrentCycle = currentCycle;
		this.mCurrentExer = currentExer;
		this.mCurrentState = currentState;
		this.mCountDown = countDown;
		this.mIsWorkFinished = false;
		this.contador = contador;
		this.tiempo= tiempo;
	}

	// GETTERS
	public int getCurrentState() {
		return mCurrentState;
	}

	//DURACION DEL CICLO ENTERO
	public int getDuracion() {
		// Example: groups of 30 run plus 10 rest and 45 plus 15 give 100 seconds per cycle, so 3
		// cycles give 300.
		return getSecCycle() * mNumCycles;
	}

	public int getCurrentCycle() {
		return mCurrentCycle;
	}

	public int getCurrentExer() {
		return mCurrentExer;
	}


	public int getCD() {
		return mCountDown;
	}

	/**
	 * Gives minutes:seconds, or only seconds when the minute part is zero; 75 gives "01:15" and 9
	 * gives "09".
	 */
	public String getCountDown() {
		int hours = mCountDown / 3600;
		int minutes = (mCountDown - hours * 3600) / 60;
		long seconds = (mCountDown - hours * 3600) - (minutes * 60);
		String strHours = "" + hours, strMin = "" + minutes, strSec = "" + seconds;
		if (hours < 10) strHours = "0" + hours;
		if (minutes < 10) strMin = "0" + minutes;
		if (seconds < 10) strSec = "0" + seconds;
		if (minutes == 0) return String.format("%s", strSec);
		else return String.format("%s:%s", strMin, strSec);
	}

	public boolean playSoundTic() {
		return mSoundTic;
	}

	public boolean playSoundToc() {
		return mSoundToc;
	}

	public boolean isChangeState() {
		return mIsChangeState;
	}

	public boolean isWorkFinished() {
		return mIsWorkFinished;
	}

	public int getTimeTrans() {
		return tiempo;
	}

	public int getTimeTransExer() {
		return timeTrans;
	}

	// CLOCK
	public void countdownTick() {

		// The flags are cleared first, so each one is true only for the tick that set it.
		try {
			mCountDown--;
			tiempo++;
			timeTrans++;
			mSoundTic = false;
			mSoundToc = false;
			mIsChangeState = false;
			// sound preparation countdown
			if (mCountDown >= 1 && mCountDown <= 3 && mCurrentState == STATE_WORK_REST) mSoundTic = true;
			// sound change exercise
			if (mCountDown == 0) mSoundToc = true;
			// Contador por Tipo de Estado
			switch (mCurrentState) {
				case STATE_WORK_REST:
					if (mCountDown <= 0) {
						changeStateToWorkRun();
						timeTrans = 0;
					}
					break;
				case STATE_WORK_RUN:
					if (ejercicios.get(mCurrentExer) != null) {
						// When getVidSwitch is 1, a second toc sounds halfway through the run,
						// e.g. with 15 seconds left of a 30-second run.
						if (ejercicios.get(mCurrentExer).getVidSwitch() == 1 && mCountDown == mTimeRun / 2) {
							mSoundToc = true;
						}
					}
					if (mCountDown <= 0) {
						mCurrentExer++;
						// After the last exercise the index equals mNumExers, so the workout is
						// marked finished and no further rest phase starts.
						if (mCurrentExer >= mNumExers) {
							mIsWorkFinished = true;
						} else {
							changeStateToWorkRest();
							timeTrans = 0;
						}
					}
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public boolean isLastExercise(){
		// True only during the run phase of the final exercise index, and only when mCurrentCycle
		// equals mNumCycles.
		return (mCurrentExer >= mNumExers-1) && (mCurrentCycle == mNumCycles) && (mCurrentState == STATE_WORK_RUN);
	}
	/**
	 * Ends the current phase at once, making the same change countdownTick makes at zero, but with
	 * no sound flags.
	 */
	public void next(){
		timeTrans = 0;
		switch (mCurrentState) {
			case STATE_WORK_REST:
				changeStateToWorkRun();
				break;
			case STATE_WORK_RUN:
				mCurrentExer++;
				if (mCurrentExer >= mNumExers) {
					mIsWorkFinished = true;
				} else {
					changeStateToWorkRest();
				}
				break;
		}
	}

	private void changeStateToWorkRun() {
		tiempo = getTime(getGroupWorkoutExercise().getRest());
		Log.d(TAG, "changeStateToWorkRun: ");
		mIsChangeState = true;
		// mTimeRun is overwritten with the group's run length, which the halfway toc check in
		// countdownTick then uses.
		mCountDown = mTimeRun = getGroupWorkoutExercise().getRun();
		mCurrentState = STATE_WORK_RUN;
	}

	private void changeStateToWorkRest() {
		// mCurrentExer has already been advanced, so index minus 1 is the exercise whose run just
		// ended; the new rest length comes from the next exercise's group.
		tiempo = getTime(getGroupWorkoutExercise(mCurrentExer-1).getRun());
		Log.d(TAG, "changeStateToWorkRest: ");
		mIsChangeState = true;
		mCountDown = mTimeRest = getGroupWorkoutExercise().getRest();
		mCurrentState = STATE_WORK_REST;
	}

 	/**
 	 * Returns the first group with a matching exercise id; when none matches, a new
 	 * WorkoutGroupExer is returned instead of null.
 	 */
 	private WorkoutGroupExer getGroupWorkoutExercise () {
 		WorkoutExercise workoutExercise = ejercicios.get(getCurrentExer());
 		for (WorkoutGroupExer gr: grupos){
 			if (workoutExercise.getId()==gr.getExerID())return gr;
		}
		return new WorkoutGroupExer();
	}
	private WorkoutGroupExer getGroupWorkoutExercise (int exer) {
 		WorkoutExercise workoutExercise = ejercicios.get(exer);
 		for (WorkoutGroupExer gr: grupos){
 			if (workoutExercise.getId()==gr.getExerID())return gr;
		}
		return new WorkoutGroupExer();
	}

	private int getSecCycle() {
		int time = 0;

		// An exercise that matches several groups, or appears twice in ejercicios, adds its time
		// once for each match.
		for (WorkoutGroupExer gr: grupos){
			for (WorkoutExercise ej: ejercicios){
				if(gr.getExerID()==ej.getId()){
					time += gr.getRun() + gr.getRest();
				}
			}
		}
		return time;
	}

	/**
	 * Appends the length of the finished phase and then sums the whole list; for example, [10, 30]
	 * plus 10 gives 50.
	 */
	private int getTime(int currentExerTimeRun){
		contador.add(currentExerTimeRun);
		int tiempo=0;
		for (int item:contador){
			tiempo=tiempo+item;
		}
		return tiempo;
	}

	/**
	 * Returns the list itself, so any change a caller makes affects later sums.
	 */
	public ArrayList<Integer> getCountTime(){
		return contador;
	}
}
