package com.cyrivio.myhome.life.follow;

import com.cyrivio.myhome.life.share.FollowStateUpdater;

/**
 * The name the article and topic lists give FollowStateUpdater: after a follow or unfollow of one
 * account it mirrors the new state onto every row of the adapter that shows that account.
 */
public class FollowToggler extends FollowStateUpdater {
}
