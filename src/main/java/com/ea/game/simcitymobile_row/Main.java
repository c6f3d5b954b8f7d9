/*
 * Declares an activity that takes all its behaviour from AndroidGcActivity unchanged.
 */
package com.ea.game.simcitymobile_row;

import com.ea.common.AndroidGcActivity;

public class Main extends AndroidGcActivity
{
}
