package com.cyrelia.common.data.share;

/**
 * The kind of content a share carries; the channel reads it.
 */
public interface ShareContentType {
}
