package com.cyrivio.myhome.event.bean;

import java.io.Serializable;

/**
 * The publisher's message details an event post carries ("publisher_msg" of a feed row's
 * entity_extra); the app only hands it on (ActiveSingleDataModel keeps it as the row's imBean).
 */
public class EventIMBean implements Serializable {
}
