package com.ea.common;

import android.content.Intent;

/**
 * Designates classes that will receive onActivityResult messages Needs to be implemented by native
 * extensions to receive activity result
 */
public interface IActivityCallback
{
    /**
     * Notify caller that an activity has finished
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
