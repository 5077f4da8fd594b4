// Stand-in for the CSSDK simple SDK (not served): server environments.
package com.wanda.cssdk_simple.http.config;

public enum CSServerEnvironment {
    Simple_Uat,
    Simple_Product
}
