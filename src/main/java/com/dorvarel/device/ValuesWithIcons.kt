/*
 * Bundles a heading, a subheading, an icon id as an Int and a percentage.
 */
package com.dorvarel.device

data class ValuesWithIcons(val heading: String, val subheading: String, val icon: Int, val percentage: Float)
