/*
 * Declares two private pipe-size constants, both set to zero.
 */
package com.example.happy_bird;

public class TopClass {

    private static final int PIPE_WIDTH = 0;

    private static final int PIPE_GAP = 0;

}
