/*
 * Empty class that declares no fields or methods.
 */
package com.norrevik.earnmoneyforyou.service;

public class myTempJavaClass {

}
