package com.a.a.a;

/**
 * Tutorial level 6 has no scripted steps; it runs as a plain GameScreen level.
 */
public class Tutorial6Screen extends GameScreen {
}
