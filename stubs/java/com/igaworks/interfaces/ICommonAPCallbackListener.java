// Stand-in for the common library's ICommonAPCallbackListener: how the common framework hands the
// app's user id (usn) to a module registered with CommonFrameworkImpl.setCommonAPCallbackListener.
package com.igaworks.interfaces;

public interface ICommonAPCallbackListener {
	void OnCommonSetUsn(String usn);
}
