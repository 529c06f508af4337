/*
 * Names the four home hub cards, used to diff and theme them.
 */
package com.gallevia.babyschedule.ui.home

enum class HomeHubPageKind { CARE, GROWTH, ALBUM, LEDGER }
