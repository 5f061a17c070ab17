/*
 * Looks up a barrage channel by its integer index.
 */
package com.sdk.barrage;

public interface BarrageChannelProvider {

    BarrageChannel getChannel(int index);

}
