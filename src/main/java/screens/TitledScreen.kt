/*
 * Screens that implement it expose a title string resource id and a tag.
 */
package screens

interface TitledScreen {
    val titleResId: Int
    val screenTag: String
}
