/*
 * Holds two strings, a name and _fam, set once by the constructor.
 */
package com.torsato.Chunggyesan_1;

class MyItem {
	MyItem(String name, String fam) {
		_name = name;
		_fam = fam;
	}
	String _name;
	String _fam;
}
