package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for the Baidu Frontia SDK's application base class (MSApp extends it). It adds nothing
 * to Application here.
 */
public class FrontiaApplication extends Application {
}
