/*
 * RecyclerView adapter that shows a list of dashboard sections. It inflates one section_item
 * layout per row and delegates binding to AdInfoViewHolder.
 */
package p.haeg.mediation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.mibefen.sdk.R

class SectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val sections = mutableListOf<DashboardSection>()

    /**
     * Replaces the list contents in place and calls notifyDataSetChanged, so every visible row
     * rebinds.
     */
    fun setSections(newSections: List<DashboardSection>) {
        sections.clear()
        sections.addAll(newSections)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AdInfoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.section_item, parent, false)
        // The cast assumes the root of section_item is a LinearLayout. viewType is ignored, so
        // there is a single row type, and onBindViewHolder relies on every holder having been
        // created here.
        return AdInfoViewHolder(view as LinearLayout)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        pos: Int,
    ) {
        bindSection(holder as AdInfoViewHolder, pos)
    }

    override fun getItemCount() = sections.size

    fun bindSection(
        holder: AdInfoViewHolder,
        pos: Int,
    ) {
        val section = sections[pos]
        holder.bindSection(section)
    }
}
