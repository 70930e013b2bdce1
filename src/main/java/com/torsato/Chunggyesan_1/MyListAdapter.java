package com.torsato.Chunggyesan_1;

/**
 * The type of DBTestActivity's MyAdapter field, which the screen declares and never fills.
 */
class MyListAdapter {
}
