/*
 * Shows an ad SDK status dashboard. The companion's start packs an SDK id into the launch intent,
 * and onCreate reads it back, hands it to the view model and schedules a refresh before wiring the
 * list and the done button. Between onStart and onStop a coroutine feeds each status emission into
 * the section adapter.
 */
package com.mibefen.sdk.configuration.dashboard.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibefen.sdk.R
import com.mibefen.sdk.engine.AdSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import p.haeg.mediation.CoroutineScopes
import p.haeg.mediation.SdkStatusViewModel
import p.haeg.mediation.SectionAdapter

class DashboardActivity : Activity() {
    private val mediationHelper by lazy {
        SdkStatusViewModel()

    }

    private val sectionsRecycler by lazy {
        findViewById<RecyclerView>(R.id.rv_sections)
    }


    private val doneButton by lazy {
        findViewById<TextView>(R.id.btn_done)
    }

    private val sectionsAdapter by lazy {
        SectionAdapter()
    }

    private var collectJob: Job? = null

    /**
     * Runs on each onStart. collectLatest abandons a pending setSections when a newer status
     * arrives, and the job is kept so onStop can cancel it.
     */
    fun startCollecting() {
        collectJob = CoroutineScopes.lazyScope.launch(Dispatchers.Main) {
            mediationHelper.status.collectLatest { sectionsAdapter.setSections(it) }
        }
    }


    internal companion object Launcher {
        fun start(context: Context, mediation: AdSdk) {
            val intent = Intent(context, DashboardActivity::class.java)
            // The id goes in as an Int under "MEDIATION", the key onCreate reads.
            intent.putExtra("MEDIATION", mediation.id.toInt())
            // NEW_TASK lets callers pass a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    fun bindViews() {
        doneButton?.setOnClickListener { finish() }

        sectionsRecycler?.adapter = sectionsAdapter
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBar?.hide()
        // Must come before bindViews, because the lazy lookups run findViewById once on first
        // access and keep that result.
        setContentView(R.layout.activity_dashboard)

        // The extra falls back to -1 when it is absent.
        mediationHelper.setAdSdk(AdSdk.valueFrom(intent?.getIntExtra("MEDIATION", -1)))
        mediationHelper.scheduleRefresh()

        bindViews()
    }

    override fun onStart() {
        super.onStart()
        startCollecting()
    }

    override fun onStop() {
        super.onStop()
        collectJob?.cancel()
    }
}
