// Stand-in for the common library's tracking interface: only its CohortVariable enum is used. The
// slots are this stand-in's own: COHORT_1, COHORT_2 and COHORT_3.
package com.igaworks.adbrix.interfaces;

public interface ADBrixInterface {
	enum CohortVariable {
		COHORT_1, COHORT_2, COHORT_3
	}
}
