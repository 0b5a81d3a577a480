package app.profilemenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.theming.AppDarkMode
import authentication.AuthenticationService
import com.dallania.module.network.model.ProfileMenuSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import profilemenu2.ProfileMenuRepository
import ui.error.ErrorType
import ui.error.toErrorType

/**
 * Viewmodel related to the profile.
 */
class ProfileMenuViewModel(
    private val profileMenuRepository: ProfileMenuRepository,
    private val authenticationService: AuthenticationService
) : ViewModel() {
    /**
     * Starts as Loading with no user info; userInfo stays null until authenticationInfo first
     * emits.
     */
    private val state = MutableStateFlow(
        ProfileState(
            profileMenuData = ProfileMenuData.Loading,
            userInfo = null
        )
    )

    /**
     * Read-only view of state, so only this class can change it.
     */
    val uiState: StateFlow<ProfileState>
        get() = state.asStateFlow()

    /**
     * A state [ProfileState] related to the screen.
     * @param userInfo related to profile, logged in status.
     * @param profileMenuData sections on the screen ([Loading], [Success], [Error]).
     * @param darkMode selected by user, or automatic from system.
     */
    data class ProfileState(
        val userInfo: UserInfo?,
        val profileMenuData: ProfileMenuData,
        val darkMode: AppDarkMode = AppDarkMode.NIGHT_AUTO,
    )

    /**
     * [UserInfo] is needed to know profile status, if user is logged in, a name and email.
     */
    data class UserInfo(val name: String?, val email: String?, val isLoggedIn: Boolean)

    /**
     * [ProfileMenuData] info holder for profile sections status.
     */
    sealed class ProfileMenuData {
        data object Loading : ProfileMenuData()
        data class Success(val sections: List<ProfileMenuSection>) : ProfileMenuData()
        data class Error(val error: ErrorType) : ProfileMenuData()
    }

    init {
        loadSectionsData()
        collectUserInfo()
    }

    private fun collectUserInfo() {
        // This coroutine and loadSectionsData both write state; update is an atomic
        // compare-and-set, so each copy keeps the other's field.
        viewModelScope.launch(Dispatchers.IO) {
            // Runs until viewModelScope is cancelled. A null info gives null name and email, and
            // isLoggedIn false through == true.
            authenticationService.authenticationInfo.collect { info ->
                state.update { state ->
                    state.copy(
                        userInfo = UserInfo(
                            info?.userName,
                            info?.email,
                            info?.isLoggedIn == true
                        )
                    )
                }
            }
        }
    }

    /**
     * Calls [ProfileMenuRepository] to get response with sections, triggers loading first,
     * on success, gives back [ProfileMenuData.Success], [ProfileMenuData.Error] on failure.
     */
    fun loadSectionsData() {
        // catch comes after onEach, so a failure in the repository or in the update becomes Error
        // and ends this collection.
        profileMenuRepository
            .profileMenuData()
            .onStart {
                // Runs on every call, so a reload after Error shows Loading again before new
                // sections arrive.
                state.update { state ->
                    state.copy(profileMenuData = ProfileMenuData.Loading)
                }
            }.onEach { payload ->
                state.update { state ->
                    state.copy(profileMenuData = ProfileMenuData.Success(payload.sections))
                }
            }.catch { throwable ->
                state.update { state ->
                    state.copy(profileMenuData = ProfileMenuData.Error(throwable.toErrorType()))
                }
            }.launchIn(viewModelScope)
    }
}
