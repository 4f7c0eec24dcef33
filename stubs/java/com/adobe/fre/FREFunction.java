// Stand-in for Adobe AIR's native-extension FREFunction: a Java function ActionScript calls.
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
