package com.cyrelia.common.data.share;

/**
 * What a share carries; the channel reads it.
 */
public interface IShareMedia {
}
