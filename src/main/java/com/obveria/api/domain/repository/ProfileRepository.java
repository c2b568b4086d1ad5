/*
 * Declares persistence for the signed-in user's state: the profile and chat profile, the assigned
 * trainer, club and corporate ids, PIN and phone, the last saved token, and launch, tutorial,
 * premium, poll and push-consent flags. Most values come as a setter paired with a getter of the
 * same type. setUserType is the only member that takes a UserTypeResponse, and getMemberCode has
 * no paired setter. clean takes no arguments and is declared alongside these accessors.
 */
package com.obveria.api.domain.repository;

import com.obveria.api.domain.UserTypeResponse;
import com.ralleno.coredata.data.models.ChatProfile;
import com.ralleno.coredata.data.models.Coach;
import com.ralleno.coredata.data.models.Profile;

public interface ProfileRepository {
    void setUserType(UserTypeResponse userTypeResponse);
	boolean isFirstLaunch();
	void setFirstLaunch(boolean firstLaunch);
	boolean isAppFirstLaunch();
	void setAppFirstLaunchValue(boolean val);
	void saveChatProfile(ChatProfile chatProfile);
	ChatProfile getChatProfile();
	void saveProfile(Profile profile);
	Profile getProfile();
	String getMemberCode();
	boolean isTutorialViewed();
	void setTutorialViewed(boolean value);
	boolean isUserPremium();
	void setUserPremium(boolean value);
	void saveMemberClub(String majority);
	String getMemberClub();
	void setPushConsent(Boolean haveConsent);
	boolean isPushConsent();
	void setPushRegisterDate(long currentTimeMillis);
	/**
	 * Paired with setPushRegisterDate, whose argument is named for a System.currentTimeMillis
	 * value.
	 */
	long getPushRegisterDate();
	void setForFirstTime(boolean isFirst);
	boolean editForFirstTime();
	/**
	 * Stores the value passed in as jwt; lasTokenSaved is the getter for it.
	 */
	void setLasTokenSaved(String jwt);
	String lasTokenSaved();
	boolean isDonePoll();
	void setPoll(boolean donePoll);
	void saveMyTrainer(Coach trainer);
	Coach getMyTrainer();
	void setCorporateId(int value);
	int getCorporateId();
	void setUserClub(int value);
	int getUserClub();
	void setUserClubName(String value);
	String getUserClubName();
	void setUserClubImage(String value);
	String getUserClubImage();
	void savePin(String secretPinCode);
	String getPin();
	void savePhone(String phone);
	String getPhone();
	/**
	 * saveState and getState pair an int value with no further meaning given in this interface.
	 */
	public void saveState(int state);
	public int getState();
    public void clean();
} //ProfileRepository
