/*
 * Refreshes app data by turning a screen-level SyncScope into the set of DataDomains it touches
 * and warming each matching repository's local cache. refreshFor is the core path: it waits
 * through LocalDataPolicy's simulated latency, warms the caches one domain at a time, then
 * publishes SUCCESS on the shared state flow and returns it. refresh and bootstrap turn that
 * returned state into a Result for callers. bootstrapInBackground runs the same ALL refresh on a
 * process-wide IO scope, and resetState returns the shared flow to IDLE.
 */
package com.gallevia.babyschedule.data.repository

import com.gallevia.babyschedule.data.local.LocalDataPolicy
import com.gallevia.babyschedule.net.api.AuthRequiredException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * A singleton, so every caller observes the same state flow and shares one background scope.
 */
object SyncCoordinator {
    /**
     * Areas a caller asks to refresh; domainsOf decides which repositories each one covers.
     */
    enum class SyncScope {
        HOME,
        RECORD,
        GROWTH,
        ALBUM,
        SPECIAL,
        MILESTONE,
        BABY,
        MINE,
        ALL,
    }

    sealed class SyncState {
        object IDLE : SyncState()
        object LOADING : SyncState()
        object SUCCESS : SyncState()
        object NOT_LOGGED_IN : SyncState()
        data class ERROR(val message: String) : SyncState()
    }

    enum class DataDomain {
        BABY,
        RECORD,
        SPECIAL,
        MILESTONE,
        ALBUM,
    }

    /**
     * Starts at IDLE and is written only by refreshFor and resetState; outside code reads it
     * through state.
     */
    private val _state = MutableStateFlow<SyncState>(SyncState.IDLE)
    val state: StateFlow<SyncState> = _state.asStateFlow()

    /**
     * With SupervisorJob, a failing coroutine launched here does not cancel the scope or the other
     * coroutines in it.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * SUCCESS becomes success, NOT_LOGGED_IN becomes AuthRequiredException, ERROR keeps its
     * message, and any other state falls back to DEFAULT_ERROR_MESSAGE.
     */
    suspend fun refresh(scope: SyncScope): Result<Unit> {
        return when (val outcome = refreshFor(scope)) {
            SyncState.SUCCESS -> Result.success(Unit)
            SyncState.NOT_LOGGED_IN -> Result.failure(AuthRequiredException())
            is SyncState.ERROR -> Result.failure(IllegalStateException(outcome.message))
            else -> Result.failure(IllegalStateException(DEFAULT_ERROR_MESSAGE))
        }
    }

    /**
     * Steps run in order (latency, cache warm-up, then publish), so observers see SUCCESS only
     * after every domain's warm-up has returned.
     */
    suspend fun refreshFor(scope: SyncScope, clearOnFailure: Boolean = true): SyncState {
        LocalDataPolicy.simulateLatency()
        // For HOME this warms BABY and then RECORD, because setOf keeps insertion order.
        warmLocalCache(scope)
        val outcome = SyncState.SUCCESS
        _state.value = outcome
        return outcome
    }

    suspend fun bootstrap(): Result<Unit> {
        return refresh(SyncScope.ALL)
    }

    /**
     * Returns at once without a result; callers learn the outcome by collecting state.
     */
    fun bootstrapInBackground() {
        appScope.launch {
            refreshFor(SyncScope.ALL, clearOnFailure = false)
        }
    }

    private suspend fun fetch(scope: SyncScope) = coroutineScope {
        val jobs = domainsOf(scope).map { domain ->
            async {
                when (domain) {
                    DataDomain.BABY -> BabyRepository.refresh()
                    DataDomain.RECORD -> RecordRepository.refresh()
                    DataDomain.SPECIAL -> SpecialRepository.refresh()
                    DataDomain.MILESTONE -> MilestoneRepository.refresh()
                    DataDomain.ALBUM -> AlbumRepository.refresh()
                }
            }
        }
        jobs.awaitAll().firstOrNull { it.isFailure }?.onFailure { throw it }
    }

    /**
     * Scopes overlap: RECORD is in HOME, GROWTH, ALBUM and MINE, so refreshing any of them also
     * warms records. ALL follows declaration order: BABY, RECORD, SPECIAL, MILESTONE, ALBUM.
     */
    fun domainsOf(scope: SyncScope): Set<DataDomain> = when (scope) {
        SyncScope.HOME -> setOf(DataDomain.BABY, DataDomain.RECORD)
        SyncScope.RECORD -> setOf(DataDomain.RECORD)
        SyncScope.GROWTH -> setOf(DataDomain.RECORD, DataDomain.MILESTONE)
        SyncScope.ALBUM -> setOf(DataDomain.ALBUM, DataDomain.RECORD)
        SyncScope.SPECIAL -> setOf(DataDomain.SPECIAL)
        SyncScope.MILESTONE -> setOf(DataDomain.MILESTONE)
        SyncScope.BABY -> setOf(DataDomain.BABY)
        SyncScope.MINE -> setOf(DataDomain.BABY, DataDomain.RECORD, DataDomain.ALBUM)
        SyncScope.ALL -> DataDomain.values().toSet()
    }

    /**
     * Domains are warmed one after another in set order, never in parallel.
     */
    private suspend fun warmLocalCache(scope: SyncScope) {
        domainsOf(scope).forEach { domain ->
            when (domain) {
                DataDomain.BABY -> BabyRepository.warmupCache()
                DataDomain.RECORD -> RecordRepository.warmupCache()
                DataDomain.SPECIAL -> SpecialRepository.warmupCache()
                DataDomain.MILESTONE -> MilestoneRepository.warmupCache()
                DataDomain.ALBUM -> AlbumRepository.warmupCache()
                else -> Unit
            }
        }
    }

    private fun clearInMemory() {
        BabyRepository.clear()
        RecordRepository.clear()
        SpecialRepository.clear()
        MilestoneRepository.clear()
        AlbumRepository.clear()
    }

    private fun clearScope(scope: SyncScope) {
        domainsOf(scope).forEach { domain ->
            when (domain) {
                DataDomain.BABY -> BabyRepository.clearData()
                DataDomain.RECORD -> RecordRepository.clearData()
                DataDomain.SPECIAL -> SpecialRepository.clearData()
                DataDomain.MILESTONE -> MilestoneRepository.clearData()
                DataDomain.ALBUM -> AlbumRepository.clearData()
                else -> Unit
            }
        }
    }

    /**
     * Observers see IDLE until the next refreshFor call publishes a new state.
     */
    fun resetState() {
        _state.value = SyncState.IDLE
    }

    /**
     * The message refresh uses when the state is not SUCCESS, NOT_LOGGED_IN or ERROR.
     */
    private const val DEFAULT_ERROR_MESSAGE = "加载失败，请稍后重试"
}
