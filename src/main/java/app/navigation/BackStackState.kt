package app.navigation

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the back stack and a set of entries that the operations below mark while they change it.
 */
public abstract class BackStackState {
    /**
     * Fair lock, taken only around writes to the back stack. The visible-entry set is updated
     * outside it.
     */
    private val backStackLock = ReentrantLock(true)
    private val mutableBackStack = MutableStateFlow<List<NavBackStackEntry>>(emptyList())
    /**
     * The current list of [NavBackStackEntry] that apps can observe changes to.
     */
    public val backStack: StateFlow<List<NavBackStackEntry>> = mutableBackStack.asStateFlow()

    private val mutableVisibleEntries = MutableStateFlow<Set<NavBackStackEntry>>(emptySet())
    /**
     * The set of [NavBackStackEntry] marked by [pop], [popEntryAndDependents], [hideEntry] and
     * [dismiss]. Entries leave it through [removeVisibleEntry].
     */
    public val visibleEntries: StateFlow<Set<NavBackStackEntry>>
        = mutableVisibleEntries.asStateFlow()

    private var inProgress = false

    /**
     * Create [NavBackStackEntry] of a given [destination] and [navArguments].
     */
    public abstract fun createEntry(
        destination: NavDestination,
        navArguments: Bundle?
    ): NavBackStackEntry

    /**
     * Removes [entry] from [visibleEntries].
     */
    public open fun removeVisibleEntry(entry: NavBackStackEntry) {
        mutableVisibleEntries.value = mutableVisibleEntries.value - entry
    }

    /**
     * Appends [backStackEntry] to the [backStack].
     */
    public open fun push(backStackEntry: NavBackStackEntry) {
        backStackLock.withLock {
            mutableBackStack.value = mutableBackStack.value + backStackEntry
        }
    }

    /**
     * Replaces the last entry in [backStack] that has the same id as [backStackEntry]
     * with [backStackEntry].
     */
    public open fun replace(backStackEntry: NavBackStackEntry) {
        backStackLock.withLock {
            val mutableBackStack = backStack.value.toMutableList()
            // With no entry carrying that id, indexOfLast gives -1 and the assignment throws
            // IndexOutOfBoundsException.
            mutableBackStack[mutableBackStack.indexOfLast { it.id == backStackEntry.id }] = backStackEntry
            this.mutableBackStack.value = mutableBackStack
        }
    }

    /**
     * Removes [popUpTo] and every entry after it from the back stack.
     *
     * [saveState] is not used here.
     */
    public open fun removeEntriesAbove(popUpTo: NavBackStackEntry, saveState: Boolean) {
        backStackLock.withLock {
            // Stops at the first entry equal to popUpTo and keeps what precedes it. If popUpTo is
            // absent, the list is left unchanged.
            mutableBackStack.value = mutableBackStack.value.takeWhile { it != popUpTo }
        }
    }

    /**
     * Marks [popUpTo] and the nearest entry below it in [backStack] in [visibleEntries], then
     * calls [removeEntriesAbove].
     *
     * Does nothing if [popUpTo] is already marked but no longer in [backStack].
     */
    public open fun popEntryAndDependents(popUpTo: NavBackStackEntry, saveState: Boolean) {
        // Uses identity, not equals. An entry that is marked but already gone from the stack
        // counts as popped before.
        if (mutableVisibleEntries.value.any { it === popUpTo } && backStack.value.none { it === popUpTo })
            return
        mutableVisibleEntries.value = mutableVisibleEntries.value + popUpTo
        // Picks the last entry that is not popUpTo and sits before popUpTo's last position. For
        // [A, B, C] with popUpTo C this is B. If popUpTo is absent, lastIndexOf gives -1 and
        // nothing matches.
        val popUpToRestore = backStack.value.findLast {
            it != popUpTo && backStack.value.lastIndexOf(it) < backStack.value.lastIndexOf(popUpTo)
        }
        popUpToRestore?.let { entry ->
            mutableVisibleEntries.value = mutableVisibleEntries.value + entry
        }
        // Entries are marked before the stack shrinks, so they are already in visibleEntries when
        // the removal shows up in backStack.
        removeEntriesAbove(popUpTo, saveState)
    }

    /**
     * Adds [entry] to [visibleEntries].
     */
    public open fun hideEntry(entry: NavBackStackEntry) {
        mutableVisibleEntries.value = mutableVisibleEntries.value + entry
    }

    /**
     * Marks the last entry in [backStack] with the same id as [backStackEntry] and
     * [backStackEntry] itself in [visibleEntries], then [replace]s it with [backStackEntry].
     *
     * @throws NoSuchElementException if no entry in [backStack] has that id.
     */
    public open fun pop(backStackEntry: NavBackStackEntry) {
        // last throws NoSuchElementException when no id matches. That happens before replace and
        // before anything is marked.
        val previousEntry =
            backStack.value.last { previouslyActiveEntry ->
                previouslyActiveEntry.id == backStackEntry.id
            }
        // previousEntry and backStackEntry may be the same object. The set then holds it once.
        mutableVisibleEntries.value = mutableVisibleEntries.value + previousEntry + backStackEntry
        replace(backStackEntry)
    }

    /**
     * Marks the current top entry and [backStackEntry] in [visibleEntries] and [push]es
     * [backStackEntry].
     *
     * Does nothing if [backStackEntry] is already both marked and in [backStack].
     *
     * @param backStackEntry the entry that should be added to the backStack.
     */
    public open fun dismiss(backStackEntry: NavBackStackEntry) {
        // Identity checks, so a second dismiss with the same instance changes nothing.
        if(mutableVisibleEntries.value.any { it === backStackEntry } && backStack.value.any { it === backStackEntry })
            return

        // With an empty stack, only backStackEntry is marked.
        backStack.value.lastOrNull()?.let { previousEntry ->
            mutableVisibleEntries.value = mutableVisibleEntries.value + previousEntry
        }
        mutableVisibleEntries.value = mutableVisibleEntries.value + backStackEntry
        push(backStackEntry)
    }

    public fun getInProgress(): Boolean {
        return inProgress
    }

    public fun setInProgress(inProgress: Boolean) {

        this.inProgress = inProgress
    }
}
