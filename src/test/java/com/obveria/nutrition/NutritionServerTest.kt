package com.obveria.nutrition

import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.authentication.Authentication
import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.NutritionProfileDataSend
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.FavoritesRepository
import com.obveria.nutrition.data.MenuRepository
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.datasource.IARFavoritesDataSource
import com.obveria.nutrition.data.datasource.IARMenuDataSource
import com.obveria.nutrition.data.datasource.IARNutritionProfileDataSource
import com.obveria.nutrition.data.dto.AddDishFavoritesRequest
import com.obveria.nutrition.data.dto.SelectedIntake
import com.obveria.nutrition.domain.InitNutritionAuthUseCase
import com.obveria.nutrition.domain.interactor.AddDishToFavorites
import com.obveria.nutrition.domain.interactor.CreateProfile
import com.obveria.nutrition.domain.interactor.FavoriteToSend
import com.obveria.nutrition.domain.interactor.GetAlternativeIntake
import com.obveria.nutrition.domain.interactor.GetDesiredBalancesOpts
import com.obveria.nutrition.domain.interactor.GetDishOrders
import com.obveria.nutrition.domain.interactor.GetDistributionsByIntakes
import com.obveria.nutrition.domain.interactor.GetFavorites
import com.obveria.nutrition.domain.interactor.GetIntermittentFastingTypes
import com.obveria.nutrition.domain.interactor.GetNutritionProfile
import com.obveria.nutrition.domain.interactor.GetPhysicalActivityOptions
import com.obveria.nutrition.domain.interactor.GetPreferencesOpts
import com.obveria.nutrition.domain.interactor.GetWeeklyMenu
import com.obveria.nutrition.domain.interactor.RemoveFromFavorites
import com.obveria.nutrition.domain.interactor.UpdateProfile
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.domain.model.WeeklyMenu
import com.obveria.nutrition.presentation.presenter.NutritionProfilePresenter.EditorProfile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.NutritionEndpoints
import standin.server.StandInServer

/** The nutrition module's server jobs, through its use cases and Ktor data sources, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NutritionServerTest {

    private val server = StandInServer.fromServiceUrl()
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var profile: CurrentNutritionProfile
    private lateinit var profiles: NutritionProfileRepository
    /**
     * Unlike the profile repository, the menu repository needs no CurrentNutritionProfile, so it
     * is built once per test instance at construction.
     */
    private val menus = MenuRepository(IARMenuDataSource(ApplicationAuthToken(context)))

    @Before
    fun start() {
        server.start()
        resetCurrentNutritionProfile()
        // Calling getInstance right after the reset builds the singleton with this test's
        // application, and the data source on the next line shares it.
        profile = CurrentNutritionProfile.getInstance(context, ProfileRepositoryImp(context))
        profiles = NutritionProfileRepository(IARNutritionProfileDataSource(ApplicationAuthToken(context), profile))
        // The login in InitNutritionAuthUseCase works from this username.
        Authentication(context).username = "ana"
    }

    @After
    fun stop() = server.stop()

    /**
     * A Left fails here with a ClassCastException, so an unexpected error surfaces at the call
     * site.
     */
    private fun <T> Either<Error, T>.right(): T = (this as Either.Right).success

    private fun editor() = EditorProfile(
        userId = "ana_fitness-app", gender = "Male", dateOfBirth = "1990-01-01", height = 170, weight = 80,
        physicalIntensityId = 2, desiredBalanceId = 1, distributionByIntakeId = 2,
        selectedIntakes = listOf(SelectedIntake(3, listOf(2L, 3L)), SelectedIntake(5, listOf(1L))),
        preferenceIds = mutableListOf(3L), intermittentFasting = 3
    )

    @Test
    fun initLogsInThenMarksAFirstLaunchOrLoadsTheProfile() = runBlocking {
        // The first init logs in. It fills userId and clientId 7 and stores a cookie the server
        // knows. Since the server has no profile yet, it also marks a first launch.
        InitNutritionAuthUseCase(context).invoke()

        assertEquals("ana_fitness-app", profile.userId)
        assertEquals(7L, profile.clientId)
        assertTrue(ApplicationAuthToken(context).getIARCookie() in NutritionEndpoints.data(server.state()).jwts)
        assertTrue(profile.isFirstLaunch)

        // After a profile is created, a second init loads it. Weight 80 comes back,
        // intermittentFasting 3 comes back as "16/8", and preferences come back as [3].
        CreateProfile(profiles)(CreateProfile.Params(NutritionProfileDataSend(editor()).getProfileToSend()))
        InitNutritionAuthUseCase(context).invoke()

        assertFalse(profile.isFirstLaunch)
        assertEquals(80, profile.value.weight)
        assertEquals("16/8", profile.value.intermittentFasting)
        assertEquals(listOf(3L), profile.value.preferenceIds)
    }

    @Test
    fun withoutTheApplicationLoginTheServerRefusesAndTheChoiceListsFail() = runBlocking {
        // No login has happened yet, so there is no cookie and even a choice list comes back as
        // Left.
        assertTrue(GetDishOrders(profiles)() is Either.Left)

        InitNutritionAuthUseCase(context).invoke()

        assertEquals(5, GetPhysicalActivityOptions(profiles)().right().size)
        assertEquals("Keep my weight", GetDesiredBalancesOpts(profiles)().right()[1].name)
        assertEquals("Allergen", GetPreferencesOpts(profiles)().right().last().type)
        assertEquals(listOf(2L, 3L, 4L, 5L), GetDistributionsByIntakes(profiles)().right().map { it.id })
        assertEquals("Main course", GetDishOrders(profiles)().right()[2].name)
        assertEquals(listOf("12/12", "14/10", "16/8"), GetIntermittentFastingTypes(profiles)().right().map { it.name })
    }

    @Test
    fun savedProfileComesBackAndItsIntakesMakeTheWeeklyMenu() = runBlocking {
        InitNutritionAuthUseCase(context).invoke()
        CreateProfile(profiles)(CreateProfile.Params(NutritionProfileDataSend(editor()).getProfileToSend()))

        // The editor's values produce 2274 kcal and a target weight of 68. The selected intakes
        // come back unchanged.
        val saved = GetNutritionProfile(profiles)(GetNutritionProfile.Params("ana_fitness-app")).right().single()
        assertEquals(2274, saved.dailyKcal)
        assertEquals(68, saved.targetWeight)
        assertEquals(listOf(SelectedIntake(3, listOf(2L, 3L)), SelectedIntake(5, listOf(1L))), saved.selectedIntakes)

        val menu: WeeklyMenu = GetWeeklyMenu(menus)(GetWeeklyMenu.Params("ana_fitness-app")).right()
        // The week has seven days. Day one lists intakes 3 and 5 in that order, and its first
        // intake's two dishes carry the Starter and Main course orders. Day two's dishes differ
        // from day one's.
        assertEquals(7, menu.menuDays.size)
        val lunch = menu.menuDays[0].intakes[0]
        assertEquals(listOf(3L, 5L), menu.menuDays[0].intakes.map { it.intakeId })
        assertEquals(listOf("Starter", "Main course"), lunch.dishes.map { it.orderName })
        assertNotEquals(lunch.dishes, menu.menuDays[1].intakes[0].dishes)

        // The update keeps only intake 5 with dish 4. The regenerated week then has a single
        // intake holding one Dessert.
        val changed = editor().apply { selectedIntakes = listOf(SelectedIntake(5, listOf(4L))) }
        UpdateProfile(profiles)(UpdateProfile.Params(NutritionProfileDataSend(changed).getProfileToSend()))
        val remade = GetWeeklyMenu(menus)(GetWeeklyMenu.Params("ana_fitness-app")).right()
        assertEquals(listOf("Dessert"), remade.menuDays[0].intakes.single().dishes.map { it.orderName })
    }

    @Test
    fun alternativeSwapsOnlyTheDishOfThatOrder() = runBlocking {
        InitNutritionAuthUseCase(context).invoke()
        CreateProfile(profiles)(CreateProfile.Params(NutritionProfileDataSend(editor()).getProfileToSend()))
        val before = GetWeeklyMenu(menus)(GetWeeklyMenu.Params("ana_fitness-app")).right().menuDays[1].intakes[0].dishes

        // Only the second dish of day two's first intake changes. The first dish stays equal, and
        // the new second dish keeps the Main course order but has a different id.
        val after = GetAlternativeIntake(menus)(GetAlternativeIntake.Params("ana_fitness-app", 2, 3, 3, "en"))
            .right().menuDays[1].intakes[0].dishes

        assertEquals(before[0], after[0])
        assertEquals("Main course", after[1].orderName)
        assertNotEquals(before[1].id, after[1].id)
    }

    @Test
    fun favouriteDishesAreAddedListedOnceAndRemoved() = runBlocking {
        InitNutritionAuthUseCase(context).invoke()
        val favorites = FavoritesRepository(IARFavoritesDataSource(ApplicationAuthToken(context)))
        val dish = FavoriteToSend(4, "Lentil soup", 2, "Starter", 31, 15, 6, 250, 2, "lentils", "Boil.", listOf(""))
        // The same dish is added twice, but the list holds it only once.
        repeat(2) { AddDishToFavorites(favorites)(AddDishToFavorites.Params("ana", AddDishFavoritesRequest("ana", dish))) }

        val listed = GetFavorites(favorites)(GetFavorites.Params("ana")).right().single()
        assertEquals(listOf("Lentil soup"), listed.toDomain().dishes.map { it.name })

        // After removing dish 4, the user's single favourites list is empty.
        RemoveFromFavorites(favorites)(RemoveFromFavorites.Params("ana", 4))
        assertTrue(GetFavorites(favorites)(GetFavorites.Params("ana")).right().single().dishes.isEmpty())
    }

    @Test
    fun aProfileTheServerRefusesIsNotSaved() = runBlocking {
        // No init is called, so both create and update are refused with Left.
        val sent = NutritionProfileDataSend(editor()).getProfileToSend()

        assertTrue(CreateProfile(profiles)(CreateProfile.Params(sent)) is Either.Left)
        assertTrue(UpdateProfile(profiles)(UpdateProfile.Params(sent)) is Either.Left)
    }

    @Test
    fun removingADishThatIsNoFavouriteFails() = runBlocking {
        InitNutritionAuthUseCase(context).invoke()
        val favorites = FavoritesRepository(IARFavoritesDataSource(ApplicationAuthToken(context)))

        // Dish 4 was never added, so removing it fails with Left.
        assertTrue(RemoveFromFavorites(favorites)(RemoveFromFavorites.Params("ana", 4)) is Either.Left)
    }

    companion object {
        /** CurrentNutritionProfile keeps its first instance (and context) for the process. */
        fun resetCurrentNutritionProfile() {
            // The static "instance" field is set to null by reflection, so the next getInstance
            // builds a new profile with the current test's context. NutritionScreensTest also
            // calls this before each test.
            CurrentNutritionProfile::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }
}
