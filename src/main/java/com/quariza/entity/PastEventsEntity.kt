/*
 * Groups a user total with nullable lists of people and past product activities.
 */
package com.quariza.entity

data class PastEventsEntity(var total_user: Int?,var person: List<PersonEntity>?,var past_activities: List<PastProductEventsEntity>?)
