package com.cyvotix.esteghlal.model;

/**
 * An info row of a TimeLine entry, beside its video and substitution rows. Nothing reads its
 * content yet.
 */
public class TimeLineInfo {
}
