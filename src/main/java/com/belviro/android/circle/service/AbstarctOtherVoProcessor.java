/*
 * Empty abstract base that declares CircleVoInterface without implementing any of its methods.
 */
package com.belviro.android.circle.service;

import com.belviro.android.circle.CircleVoInterface;

public abstract class AbstarctOtherVoProcessor implements CircleVoInterface{

}
