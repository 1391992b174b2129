/*
 * Groups a header text source with the list items under it.
 */
package p.haeg.mediation

data class DashboardSection(
    val header: TextSource,
    val items: List<ListItem>
)
