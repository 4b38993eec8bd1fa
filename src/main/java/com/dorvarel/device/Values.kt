/*
 * Pairs a heading text with a value that may be null.
 */
package com.dorvarel.device

data class Values(val heading: String, val value: String?)
