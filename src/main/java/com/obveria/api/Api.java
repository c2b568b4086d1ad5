/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: a Retrofit instance generates the
 * implementation, and each method only describes one request, meaning its verb, relative path, and
 * where each argument goes (path segment, query string, form body or serialized body). Calling a
 * method sends nothing; it returns a Call that the caller runs with execute or enqueue, and the
 * converters on that Retrofit instance turn the response into the declared type. Paths without a
 * leading slash resolve against the base URL, while those starting with a slash resolve against
 * the host root. The methods share no state here, so any order of calls is accepted by this
 * interface.
 */
package com.obveria.api;

import com.google.gson.JsonObject;
import com.obveria.api.domain.UserTypeResponse;
import com.obveria.api.domain.model.ActivityDetailsResponse;
import com.obveria.api.domain.model.ActivityElementsResponse;
import com.obveria.api.domain.model.AgillicConsent;
import com.obveria.api.domain.model.AgillicRegisterRequestRalleno;
import com.obveria.api.domain.model.AllActivitiesResponse;
import com.obveria.api.domain.model.AutologinUrlResponse;
import com.obveria.api.domain.model.BookingHomeResponse;
import com.obveria.api.domain.model.BookingResponse;
import com.ralleno.coredata.data.models.Center;
import com.obveria.api.domain.model.ChatCLubBody;
import com.ralleno.coredata.data.models.ChatProfile;
import com.ralleno.coredata.data.models.CheckMailApiResponse;
import com.ralleno.coredata.data.models.Club;
import com.obveria.api.domain.model.CoachDetails;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Feed;
import com.obveria.api.domain.model.InvitesResponse;
import com.obveria.api.domain.model.LibraryExercisesReponse;
import com.ralleno.coredata.data.models.LoginResponse;
import com.obveria.api.domain.model.LopdResponse;
import com.ralleno.coredata.data.models.MaterialsResponse;
import com.ralleno.coredata.data.models.ObjectivesResponse;
import com.ralleno.coredata.data.models.PathologiesResponse;
import com.obveria.api.domain.model.PersonalTrainer;
import com.ralleno.coredata.data.models.PersonalizedResponse;
import com.ralleno.coredata.data.models.ProfileResponse;
import com.obveria.api.domain.model.Program;
import com.ralleno.coredata.data.models.PropertiesResponse;
import com.obveria.api.domain.model.PushResponse;
import com.obveria.api.domain.model.PushUnread;
import com.obveria.api.domain.model.Ratings;
import com.obveria.api.domain.model.ShowEndDateResponse;
import com.ralleno.coredata.data.models.Slot;
import com.obveria.api.domain.model.SportWorkoutsResponse;
import com.obveria.api.domain.model.Stats;
import com.obveria.api.domain.model.Tanita;
import com.ralleno.coredata.data.models.Trainer;
import com.obveria.api.domain.model.UnratedActivity;
import com.obveria.api.domain.model.UrlReservas;
import com.ralleno.coredata.data.models.UserClubResponse;
import com.obveria.api.domain.model.UserPremiumResponse;
import com.obveria.api.domain.model.VirtualPtResponse;
import com.obveria.api.domain.model.Wearable;
import com.obveria.api.domain.model.WorkoutsLibraryResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The Api that contains the Calls to the API
 */
public interface Api {

    /**
     * Both values fill path segments, and Retrofit rejects a null path value with an
     * IllegalArgumentException when the request is built, so both boxed Integers must be non-null.
     */
    @GET("api/v1.2/aceptar/encuestalopd/{lopd}/{encuesta}")
    Call<LopdResponse> acceptPollOrLOPD(@Path("lopd") Integer lopd, @Path("encuesta") Integer encuesta);


    // --- LOGIN AND AUTHENTICATION --- //

    @GET("oauth/v2/token")
    Call<LoginResponse> aunthentication( @Query("grant_type") String grantType, @Query("client_id") String clientId, @Query("client_secret") String clientSecret );

    /**
     * The refresh token travels as a query parameter of a GET, so it appears in the request URL
     * rather than in a body.
     */
    @GET("api/email/refresh")
    Call< LoginResponse > refreshToken( @Query("refresh_token") String refreshToken);

    @FormUrlEncoded
    @POST("api/v2.0/exerp/newAuth")
    Call<LoginResponse> login( @Field( "access_token" ) String token, @Field( "password" ) String pass, @Field( "email" ) String email, @Field( "appName" ) String appName );

    /**
     * Shares the name login but posts to a different newAuth path; Java picks the overload by
     * arity, ten Strings against four, so the two cannot be confused at a call site.
     */
    @FormUrlEncoded
    @POST("api/v2.0/vivagym/newAuth")
    Call<LoginResponse> login(
            @Field( "access_token" ) String token,
            @Field( "token" ) String loginSlug,
            @Field( "userIdentityId" ) String userIdentityId,
            @Field( "contractPersonId" ) String contractPersonId,
            @Field( "contractNo" ) String contractNo,
            @Field( "clubNo" ) String clubNo,
            @Field( "name" ) String name,
            @Field( "surname" ) String surname,
            @Field( "email" ) String email,
            @Field( "appName" ) String appName);

    /**
     * corporateId is a primitive int, so it is always in the form, even as 0; only a null email
     * would be dropped.
     */
    @FormUrlEncoded
    @POST( "api/email/check" )
    Call<CheckMailApiResponse> checkEmail( @Field( "email" ) String email, @Field( "corporateId" ) int corporateId);


    // --- USER PROFILE --- //

    @GET("api/v1.2/profiles")
    Call<ProfileResponse> fetchProfile();

    /**
     * Four methods post form data to this same profiles path, and each sends only the keys it
     * declares, with null arguments omitted.
     */
    @FormUrlEncoded
    @POST("api/v1.2/profiles")
    Call<ResponseBody> updateProfile( @Field("lastname") String lastname, @Field("birthDate") String birthDate, @Field("gender") String gender );

    /**
     * Same profiles endpoint, but the body carries only the push token and device keys.
     */
    @FormUrlEncoded
    @POST("api/v1.2/profiles")
    Call<ResponseBody> updatePushToken( @Field("pushToken") String pushToken, @Field("pushDevice") String pushDevice);

    /**
     * Same profiles endpoint with a third, separate key set; passing null for any of the three
     * leaves that key out of the request.
     */
    @FormUrlEncoded
    @POST("api/v1.2/profiles")
    Call<ResponseBody> changePersonalProfile( @Field("lastname") String lastname, @Field("memberCode") String memberCode, @Field("pinCode") String pinCode);

    /**
     * Every parameter is boxed, so each null argument is dropped from the body and this one method
     * can send anything from one to all fifteen keys. The wire keys come from the annotation
     * strings, not the Java parameter names, so keys such as matherials and trainigPlace are sent
     * exactly as written there.
     */
    @FormUrlEncoded
    @POST("api/v1.2/profiles")
    Call<ResponseBody> updateProfile(
            @Field("birthDate") String birthDate,
            @Field("goal") Integer goal,
            @Field("pathologies") String pathologies,
            @Field("matherials") String materials,
            @Field("trainigPlace") Integer trainingPlace,
            @Field("trainingDays") String trainingDays,
            @Field("workoutDuration") Integer workoutDuration,
            @Field("height") Float height,
            @Field("weight") Float weight,
            @Field("rhr") Integer rhr,
            @Field("gender") String gender,
            @Field("experience") Integer experience,
            @Field("goalDay") String goalDay,
            @Field("goalPace") Integer goalPace,
            @Field("exerciseLevel") Integer exerciseLevel
    );

    // --- ACTIVITIES --- //

    @GET("api/v1.3/{locale}/activities")
    Call<AllActivitiesResponse> fetchAllActivities(@Path("locale") String localeString, @Query("centro") int centro, @Query("fechaInicio") String fechaInicio, @Query("fechaFin") String fechaFin, @Query("repo") String repo);

    /**
     * Adds exerp and appName to the other overload's query; exerp is a primitive int and is always
     * sent, while a null repo or appName is dropped from the URL.
     */
    @GET("api/v1.3/{locale}/activities")
    Call<AllActivitiesResponse> fetchAllActivities(@Path("locale") String localeString, @Query("centro") int centro, @Query("fechaInicio") String fechaInicio, @Query("fechaFin") String fechaFin, @Query("repo") String repo, @Query("exerp") int exerp, @Query("appName") String appName);

    /**
     * The response body is a bare array, parsed into a List rather than a wrapper object.
     */
    @GET("api/v1.3/{locale}/activities-unrated")
    Call<List<UnratedActivity>> fetchUnratedActivities(@Path("locale") String localeString);

    /**
     * idClass is a long and rating an int, so both form fields are always present.
     */
    @FormUrlEncoded
    @POST("api/v1.3/{locale}/activities/rating")
    Call<ResponseBody> sendSurvey(@Path("locale") String localeString, @Field("idClass") long idClass, @Field("rating") int rating);

    /**
     * Overload without classDate; calling the four-argument version with a null classDate builds
     * the same URL, because null query values are omitted.
     */
    @GET("api/v1.3/{locale}/activities/{id}")
    Call<ActivityDetailsResponse> fetchActivityDetails(@Path("locale") String localeString, @Path("id") long id, @Query("repo") String repo);

    @GET("api/v1.3/{locale}/activities/{id}")
    Call<ActivityDetailsResponse> fetchActivityDetails(@Path("locale") String localeString, @Path("id") long id,@Query("classDate") String classDate, @Query("repo") String repo);

    /**
     * A null codigoClase leaves the query off entirely, requesting the elements path with only the
     * locale.
     */
    @GET("api/v1.3/{locale}/class/elements")
    Call<ActivityElementsResponse> fetchActivityElements(@Path("locale") String locale, @Query("codigoClase") String codigoClase);

    /**
     * Only IdElemento is boxed, so a null element id is omitted while the other fields are sent.
     * The result is a raw JsonObject, so callers read its members by name.
     */
    @FormUrlEncoded
    @POST("api/v1.3/{locale}/class/book")
    Call<JsonObject> bookActivity(@Path("locale") String locale, @Field("idActividad") int idActividad, @Field("Fecha") String Fecha, @Field("HoraInicio") String HoraInicio, @Field("IdElemento") Integer IdElemento);

    /**
     * Retrofit binds arguments by annotation, not position, so locale being last still fills the
     * locale segment; Java separates the two bookActivity overloads by their parameter types.
     */
    @FormUrlEncoded
    @POST("api/v2.0/{locale}/class/exerp/book")
    Call<JsonObject> bookActivity(@Field("classId") int classId, @Field("clubId") int clubId, @Path("locale") String locale);

    /**
     * No club parameter here; the other overload adds club between the dates and exerp.
     */
    @GET("api/v2.0/class/booked")
    Call<BookingResponse> fetchBooking(@Query("FechaInicio") String start,
                                       @Query("FechaFin") String end,
                                       @Query("exerp") int exerp);

    /**
     * Four parameters, against three for the other overload, so Java selects this one whenever a
     * club id is passed.
     */
    @GET("api/v2.0/class/booked")
    Call<BookingResponse> fetchBooking(@Query("FechaInicio") String start,
                                       @Query("FechaFin") String end,
                                       @Query("club") int clubId,
                                       @Query("exerp") int exerp);

    /**
     * Takes no arguments; the request is just the fixed path.
     */
    @GET("api/v2.0/class/booked-home")
    Call<BookingHomeResponse> getBookedHome();

    /**
     * Cancels by reservation id in the path using DELETE, while the other overload posts class and
     * club ids as form fields.
     */
    @DELETE("api/v1.3/{locale}/class/book/{idReserva}")
    Call<JsonObject> cancelBookedActivity(@Path("locale") String locale, @Path("idReserva") int idReserva);

    /**
     * Same name as the DELETE variant, but a different verb, path and parameter list: (int, int,
     * String) against (String, int).
     */
    @FormUrlEncoded
    @POST("api/v2.0/{locale}/class/exerp/cancel")
    Call<JsonObject> cancelBookedActivity(@Field("classId") int classId, @Field("clubId") int clubId,  @Path("locale") String locale);

    /* --- MOOTIV PROGRAM --- */

    @GET("api/v2.0/{locale}/materials")
    Call<MaterialsResponse> getWorkoutMaterials(@Path("locale") String locale);

    /**
     * Both this and getPathologies take only the locale segment, so the response language follows
     * that string.
     */
    @GET("api/v1.3/{locale}/objectives")
    Call<ObjectivesResponse> getObjectives(@Path("locale") String locale);

    @GET("api/v1.3/{locale}/pathologies")
    Call<PathologiesResponse> getPathologies(@Path("locale") String locale);

    @GET("api/v2.0/{locale}/workouts/library")
    Call<WorkoutsLibraryResponse> getWorkoutsLibrary(@Path("locale")String locale);

    /**
     * With a program id this returns VirtualPtResponse; the overload without an id returns
     * PersonalizedResponse from the parent path.
     */
    @GET("api/v2.0/{locale}/workouts/pt/{id}")
    Call<VirtualPtResponse> getPersonalizedTrainings(@Path("locale")String locale, @Path("id")int idProgram);

    /**
     * Same method name as the id variant, but a different return type and path, chosen by whether
     * an int is passed.
     */
    @GET("api/v2.0/{locale}/workouts/pt")
    Call<PersonalizedResponse> getPersonalizedTrainings(@Path("locale")String locale);

    /**
     * All five values are primitive ints, so every key is always in the form; the calories
     * argument is sent under the key cal.
     */
    @FormUrlEncoded
    @POST("api/v1.2/mootiv/workouts/ratings")
    Call<ResponseBody> getWorkoutRatings(@Field("workout") int idWorkout, @Field("like") int like, @Field("energy") int energy, @Field("cal") int calories, @Field("minutes") int minutes);

    @GET("api/v2.0/{locale}/exercise-library")
    Call<LibraryExercisesReponse> getExercisesLibrary(@Path("locale") String locale);

    /**
     * Every field except equipment is a primitive int and always sent; equipment is the only one
     * dropped when null.
     */
    @FormUrlEncoded
    @POST("api/v2.0/{locale}/workouts")
    Call<VirtualPtResponse> getVirtualPt(
            @Path( "locale" ) String locale,
            @Field( "todayIFeel" ) int todayIFeel,
            @Field("trainingPlace") int trainigPlace,
            @Field("workoutTime") int workoutTime,
            @Field("cardioEquipment") int cardioEquipment,
            @Field("cardioOutside") int cardioOutside,
            @Field("sportWorkoutTime") int sportworkoutTime,
            @Field("equipment") String equipment,
            @Field("alternativeCardio") int alternativeCardio
    );

    /**
     * Unlike most endpoints here, the response is parsed into a single Exercise.
     */
    @FormUrlEncoded
    @POST("api/v2.0/{locale}/workouts/switch-exercise")
    Call<Exercise> changeAlternativeExercise(@Path("locale") String locale, @Field("workoutId") int workoutId, @Field("detailId") int detailId);

    @GET("api/v2.0/{locale}/sport-workouts")
    Call<SportWorkoutsResponse> getSportWorkouts(@Path("locale") String locale);

    /**
     * Both int ids become path segments, so neither can be missing from the URL.
     */
    @GET("api/v2.0/{locale}/sport-workout-extra/{sesion_id}/{detalle_id}")
    Call<VirtualPtResponse> getSportWorkoutsExtra(@Path("locale") String locale, @Path("sesion_id") int sesionId, @Path("detalle_id") int detalleId);

    @POST("api/v2.0/{locale}/sport-workouts/{workoutId}")
    Call<ResponseBody> checkWorkout(@Path("locale") String locale, @Path("workoutId") int workoutId);

    @POST("api/v2.0/{locale}/assign-pt")
    @FormUrlEncoded
    Call<ResponseBody> assignPt(@Path("locale") String locale, @Field("trainerId") String ptId);

    @GET("api/v2.0/connections")
    Call<List<Wearable>> getWearables();

    /**
     * Same path as getWearables; the connection_slug query selects what to delete, and a null
     * provider would send the DELETE without it.
     */
    @DELETE("api/v2.0/connections")
    Call<ResponseBody> removeWearable(@Query("connection_slug") String provider);

    @GET("api/v2.0/{locale}/feed")
    Call<List<Feed>> getFeeds(@Path("locale") String locale);

    @GET("api/v2.0/chat-profile")
    Call<ChatProfile> getChatProfile();

    @GET("api/v2.0/chat-user-trainers")
    Call<List<Trainer>> getChatUserTrainers();

    /**
     * The ChatCLubBody object is serialized by the Retrofit instance's converter into the request
     * body.
     */
    @POST("api/v2.0/chat-club-trainers")
    Call<List<Trainer>> getChatClubTrainers(@Body ChatCLubBody body);

    @GET("api/v2.0/contacts")
    Call<List<CoachDetails>> getCoaches();

    /**
     * Both filter and type are optional queries; each null one is left out of the URL.
     */
    @GET("api/v2.0/stats")
    Call<Stats> fetchStats(@Query("filter") String filter, @Query("type") String type);

    /**
     * Four ints are always in the form; fecha is the only field omitted when null, and sesion
     * fills the path.
     */
    @POST("api/v2.0/{locale}/workouts/{sesion}/ratings")
    @FormUrlEncoded
    Call<Ratings> sendRatings(@Path("locale") String locale, @Path("sesion") int sesion, @Field("energia") int energia, @Field("like") int like, @Field("personalizado") int personalizado, @Field("fecha") String fecha);

    @GET("api/v2.0/{locale}/personal-trainers/{id}")
    Call<PersonalTrainer> getPersonalTrainer(@Path("locale") String locale, @Path("id") String id);

    @GET("api/v2.0/{locale}/historicoPush")
    Call<PushResponse> getPushes(@Path("locale") String locale);

    @GET("api/v2.0/{locale}/countUnreadsPush")
    Call<PushUnread> getPushesUnread(@Path("locale") String locale);

    /**
     * Posts with an empty body; the locale is the only input.
     */
    @POST("api/v2.0/{locale}/marckAllPushAsRead")
    Call<ResponseBody> marckAllPushAsRead(@Path("locale") String locale);

    /**
     * Mixes placements: the access token goes into the URL query, while email and appName go into
     * the form body.
     */
    @FormUrlEncoded
    @POST("api/v2.0/exerp/password")
    Call<ResponseBody> forgotPasswordExerp(@Query("access_token") String token, @Field("email") String email, @Field("appName") String appName);

    @GET("api/v2.0/{locale}/workouts/programs")
    Call<List<Program>> fetchPrograms(@Path("locale") String locale);

    @GET("api/v2.0/{locale}/centro/properties")
    Call<PropertiesResponse> getProperties(@Path("locale") String locale);

    /**
     * Adds a clubId query to the properties request; being an int it is always present.
     */
    @GET("api/v2.0/{locale}/centro/properties")
    Call<PropertiesResponse> getProperties(@Path("locale") String locale, @Query("clubId") int clubId);

    @GET("api/v2.0/{locale}/clubs/{id}")
    Call<Club> fetchClubDetails( @Path("locale") String locale, @Path("id") int clubId);

    @GET("api/v2.0/{locale}/clubs")
    Call<List<Club>> fetchClubsForPartners(@Path("locale") String locale);

    @GET("api/v2.0/gym/slot/showEndDate")
    Call<ShowEndDateResponse> showEndDate();

    @GET("api/v2.0/exerp/premium")
    Call<UserPremiumResponse> getUserPremium();

    /**
     * A Call<String> needs the Retrofit instance to have a converter that can produce a String
     * from the body.
     */
    @GET("api/v2.0/exerp/qr")
    Call<String> getQR();

    @GET("api/v2.0/{locale}/tanita")
    Call<List<Tanita>> getTanita(@Path("locale") String locale);

    /**
     * Adds a filter query to getTanita; a null filter makes it identical to the one-argument
     * overload.
     */
    @GET("api/v2.0/{locale}/tanita")
    Call<List<Tanita>> getTanita(@Path("locale") String locale, @Query("filter") String filter);

    /**
     * Each map entry becomes a member of the body written by the configured converter, so the
     * entries' keys and value types decide the payload.
     */
    @POST("api/v2.0/{locale}/tanita")
    Call<ResponseBody> sendTanita(@Path("locale") String locale, @Body HashMap<String, Object> body);

    @GET("api/v2.0/{locale}/urlReservas")
    Call<UrlReservas> getUrlBooking(@Path("locale") String locale);

    @GET("api/v2.0/{locale}/exerp/url-autologin")
    Call<AutologinUrlResponse> getAutologinUrl(@Path("locale")String locale, @Query("dest") String dest);

    /**
     * Adds moduleId to the autologin query; a null moduleId reduces it to the two-argument
     * request.
     */
    @GET("api/v2.0/{locale}/exerp/url-autologin")
    Call<AutologinUrlResponse> getAutologinUrl(@Path("locale")String locale, @Query("dest") String dest, @Query("moduleId") String moduleId);

    @GET("api/v2.0/{locale}/user-club")
    Call<UserClubResponse> fetchUserClub(@Path("locale") String locale);

    /**
     * The leading slash resolves from the host root and discards any path in the base URL. With a
     * base URL ending in /app/, this goes to /api/v2.0/exerp/premium while getUserPremium goes to
     * /app/api/v2.0/exerp/premium. Here the response is read as UserTypeResponse instead.
     */
    @GET("/api/v2.0/exerp/premium")
    Call<UserTypeResponse> getUserType();

    /**
     * Also rooted at the host because of the leading slash, ignoring any base URL path.
     */
    @GET("/api/v2.0/exerp/friend-invites")
    Call<InvitesResponse> getInvites();

    /**
     * club and exerp are ints and always sent; fecha is omitted when day is null.
     */
    @GET("api/v2.0/gym/slots")
    Call<List<Slot>> getSlots(@Query("club") int clubId, @Query("fecha") String day, @Query("exerp") int exerp);

    @GET("api/v2.0/exerp/user-clubs")
    Call<List<Center>> getUserClubs();

    /**
     * The image is sent as a single String form field under the key imagen.
     */
    @FormUrlEncoded
    @POST("api/v1.2/users/fotos")
    Call<ResponseBody> changeImageProfile(@Field("imagen") String image);
    
    /**
     * Host-rooted path and a String result, so both the base URL path rule and the need for a
     * String converter apply here.
     */
    @POST("/api/v2.0/{locale}/agillic/register-device")
    Call<String> registerAgillic(@Path("locale") String locale, @Body AgillicRegisterRequestRalleno agillicRegisterRequest);

    /**
     * Give and withdraw take the same AgillicConsent body type and differ only in the last path
     * segment.
     */
    @POST("/api/v2.0/{locale}/agillic/consent/give")
    Call<String> giveConsentAgillic(@Path("locale") String locale, @Body AgillicConsent agillicConsent);

    @POST("/api/v2.0/{locale}/agillic/consent/withdraw")
    Call<String> withDrawConsentAgillic(@Path("locale") String locale, @Body AgillicConsent agillicConsent);
}
